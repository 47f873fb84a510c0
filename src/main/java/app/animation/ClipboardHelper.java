/*
 * Copies text to the system clipboard through the application context, so no Activity is needed,
 * and by default confirms with a short toast.
 */
package app.animation;

import android.content.Context;
import android.widget.Toast;

import com.vodafone.superwifi.R;

import app.core.PlumeApplication;

public class ClipboardHelper {

    static public void copyToClipboard(String myString, boolean showToast) {
        Context context = PlumeApplication.getInstance();
        final android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is a description attached to the clip, not part of the copied text.
        android.content.ClipData clip = android.content.ClipData.newPlainText("CLIPBOARD_COPY", myString);
        clipboard.setPrimaryClip(clip);

        if (showToast)
            Toast.makeText(context, context.getResources().getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
    }

    /**
     * The single-argument form always shows the toast.
     */
    static public void copyToClipboard(String myString) {
        copyToClipboard(myString, true);
    }

}
