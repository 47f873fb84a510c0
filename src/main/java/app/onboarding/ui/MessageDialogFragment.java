/*
 * Builds a rounded alert dialog from a message, an optional title and up to three button labels
 * given as string resource IDs. The newInstance factories store these in the fragment's arguments.
 * onCreateDialog reads them back, always adds the positive button, and adds the negative and
 * neutral ones only when given. Each click is logged via LogHelper before the optional
 * DialogActionListener is called.
 */
package app.onboarding.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.vodafone.superwifi.R;

import app.core.notification.LogHelper;
import app.animation.UiHelper;

@Deprecated
public class MessageDialogFragment extends DialogFragment {
    /**
     * Argument keys shared by the factories and onCreateDialog.
     */
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    private static final String EXTRA_POS_RES_ID = "EXTRA_POS_RES_ID";
    private static final String EXTRA_NEG_RES_ID = "EXTRA_NEG_RES_ID";
    private static final String EXTRA_NEU_RES_ID = "EXTRA_NEU_RES_ID";

    /**
     * The dialog built by the most recent onCreateDialog call.
     */
    public AlertDialog dialog;
    /**
     * The listener is not stored in the arguments, so a recreated fragment has none until
     * setListener runs again. Until then, clicks are only logged.
     */
    public DialogActionListener listener;

    public static MessageDialogFragment newInstance(String message, int posResId) {
        MessageDialogFragment fragment = new MessageDialogFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_MESSAGE, message);
        args.putInt(EXTRA_POS_RES_ID, posResId);
        fragment.setArguments(args);

        return fragment;
    }

    public static MessageDialogFragment newInstance(String title, String message, int posResId) {
        MessageDialogFragment fragment = new MessageDialogFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MESSAGE, message);
        args.putInt(EXTRA_POS_RES_ID, posResId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The only factory that accepts any CharSequence as the message; onCreateDialog reads every
     * message as a CharSequence, which also covers the String ones.
     */
    public static MessageDialogFragment newInstance(String title, CharSequence message, int posResId, int negResId) {
        MessageDialogFragment fragment = new MessageDialogFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putCharSequence(EXTRA_MESSAGE, message);
        args.putInt(EXTRA_POS_RES_ID, posResId);
        args.putInt(EXTRA_NEG_RES_ID, negResId);
        fragment.setArguments(args);

        return fragment;
    }

    public static MessageDialogFragment newInstance(String title, String message, int posResId, int negResId, int neuResId) {
        MessageDialogFragment fragment = new MessageDialogFragment();

        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MESSAGE, message);
        args.putInt(EXTRA_POS_RES_ID, posResId);
        args.putInt(EXTRA_NEG_RES_ID, negResId);
        args.putInt(EXTRA_NEU_RES_ID, neuResId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Requires the arguments set by a newInstance factory.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        CharSequence message = args.getCharSequence(EXTRA_MESSAGE);
        int posResId = args.getInt(EXTRA_POS_RES_ID);
        // -1 marks that there is no neutral button, since only the five-argument factory stores
        // one.
        int neuResId = args.getInt(EXTRA_NEU_RES_ID, -1);
        int negResId = args.getInt(EXTRA_NEG_RES_ID);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialog_Rounded);
        builder.setMessage(message);
        builder.setPositiveButton(posResId, (dialog, which) -> {
            LogHelper.logError(new PositiveClickEvent(getTag()));
            if (listener != null) {
                listener.onPositive();
            }
        });
        // The negative button depends on the key being present, so factories without negResId get
        // none, and the default of 0 read above goes unused.
        if (args.containsKey(EXTRA_NEG_RES_ID)) {
            builder.setNegativeButton(negResId, (dialog, which) -> {
                LogHelper.logError(new NegativeClickEvent(getTag()));
                if (listener != null) {
                    listener.onNegative();
                }
            });
        }

        dialog = builder.create();
        // When a title is given, a custom title view from UiHelper replaces the default header;
        // without one, no title is set.
        String title = args.getString(EXTRA_TITLE);
        if (title != null) {
            dialog.setCustomTitle(UiHelper.createDialogTitle(getContext(), title));
        }

        // The neutral button is added to the created dialog rather than through the builder, using
        // the resolved label text.
        if (neuResId != -1) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                    getString(neuResId),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogHelper.logError(new NeutralClickEvent());
                            if (listener != null) {
                                listener.onNeutral();
                            }
                        }
                    });
        }

        return dialog;
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public interface DialogActionListener {
        void onPositive();

        void onNegative();

        void onNeutral();
    }

    /**
     * Dummy listener.
     *
     * Use this as a convenience if you want to implement only some of the listener actions
     * (the other actions can be ignored by not overriding those methods).
     */
    public static class NoOpDialogActionListener implements DialogActionListener {

        @Override
        public void onPositive() {

        }

        @Override
        public void onNegative() {

        }

        @Override
        public void onNeutral() {

        }

    }

    /**
     * Event objects passed to LogHelper.logError on clicks; they carry no fields.
     */
    public class PositiveClickEvent {
        public PositiveClickEvent(String tag) {

        }
    }

    public static class NegativeClickEvent {
        public NegativeClickEvent(String tag) {

        }
    }

    public static class NeutralClickEvent {

    }
}
