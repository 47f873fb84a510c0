/*
 * Shows a message dialog with the generic API error title and the caller's content string, under
 * the tag dialog_success.
 */
package app.ui;

import androidx.fragment.app.FragmentManager;

import app.dialog.MessageDialogFragment;

import com.vodafone.superwifi.R;

public class ErrorDialogHelper {
    public static void showErrorDialog(FragmentManager fm, int contentStringId) {
        MessageDialogFragment
                .newInstance(R.string.generic_api_error_title, contentStringId)
                .show(fm, "dialog_success");
    }

}
