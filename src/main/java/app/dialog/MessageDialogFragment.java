/*
 * Builds an alert dialog with a title, a message and one positive button, labelled from the ok
 * string, that dismisses it. newInstance stores resource ids in the fragment arguments.
 * onCreateDialog reads them back, together with optional literal strings kept under separate keys.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.vodafone.superwifi.R;

import app.animation.UiHelper;

public class MessageDialogFragment extends DialogFragment {
    /**
     * Both ids are unboxed, so passing null throws a NullPointerException before the fragment
     * exists.
     */
    public static MessageDialogFragment newInstance(Integer nameResId, Integer msgResId) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("name_res_id", nameResId.intValue());
        args.putInt("message_res_id", msgResId.intValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A missing int key reads as 0, which the checks below treat as no resource.
        int nameId = getArguments().getInt("name_res_id");
        String nameValue = getArguments().getString("name_string");
        int msgId = getArguments().getInt("message_res_id");
        String msgValue = getArguments().getString("message_string");
        if (nameId != 0) {
            builder.setCustomTitle(UiHelper.createDialogTitle(getContext(), getString(nameId)));
        }
        // This runs after the id check, so a literal title replaces one set from a resource id;
        // the message is applied in the same order.
        if (nameValue != null) {
            builder.setCustomTitle(UiHelper.createDialogTitle(getContext(), nameValue));
        }
        if (msgId != 0) {
            builder.setMessage(msgId);
        }
        if (msgValue != null) {
            builder.setMessage(msgValue);
        }
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MessageDialogFragment.this.dismiss();
            }
        });
        return builder.create();
    }
}
