/*
 * Shows a non-cancellable dialog explaining why a permission or setting is needed, with text and
 * buttons chosen by the Permission given to newInstance. newInstance wraps the enum with Parceler
 * into the fragment arguments under EXTRA_PERMISSION, and onCreateView unwraps it to pick one of
 * three sets of text and click handlers. Button taps pass a new marker action object to
 * LogHelper.logError, and the retry and cancel taps also dismiss the dialog. onCreateView reads
 * the arguments without a null check, so the fragment must be created through newInstance.
 */
package com.zenlafen.plume.presentation.fragments;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.vodafone.superwifi.R;

import app.core.notification.LogHelper;
import androidx.core.content.ContextCompat;
import org.parceler.Parcels;

public class NeedPermissionDialogFragment extends DialogFragment {
    /**
     * Keeping the enum in arguments, rather than a field, lets it survive the system recreating
     * the fragment.
     */
    public static NeedPermissionDialogFragment newInstance(Permission permission) {
        NeedPermissionDialogFragment needPermissionDialogFragment = new NeedPermissionDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PERMISSION, Parcels.wrap(permission));
        needPermissionDialogFragment.setArguments(args);
        return needPermissionDialogFragment;
    }

    private static final String EXTRA_PERMISSION = "EXTRA_PERMISSION";

    /**
     * Only these three values have a branch in onCreateView; a new constant would leave
     * description and done untouched and give done no click handler.
     */
    public enum Permission {
        REQUEST_LOCATION_PERMISSION,
        REQUEST_CONTACTS_PERMISSION,
        ENABLE_LOCATION
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog; only the retry and cancel
        // handlers call dismiss.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The no-title feature has to be requested before the dialog's content is set, which
            // DialogFragment does after onCreateView; when the fragment is not shown as a dialog,
            // getDialog is null and this step is skipped.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.fragment_need_permission_dialog, container, false);
        TextView description = view.findViewById(R.id.TextView_description);
        TextView callSupport = view.findViewById(R.id.TextView_callSupport);
        TextView done = view.findViewById(R.id.TextView_done);
        // The default callSupport handler; the contacts branch below replaces it with a cancel
        // handler.
        callSupport.setOnClickListener(v -> LogHelper.logError(new CallSupportAction()));
        // A null Permission matches no branch, so the view keeps its layout defaults.
        Permission permission = Parcels.unwrap(getArguments().getParcelable(EXTRA_PERMISSION));
        if (permission == Permission.ENABLE_LOCATION) {
            description.setText(R.string.location_service_explanation);
            done.setText(R.string.go_to_settings);
            // This handler does not call dismiss, so the dialog stays open after the tap.
            done.setOnClickListener(v -> LogHelper.logError(new GoToSettingsAction()));
        } else if (permission == Permission.REQUEST_LOCATION_PERMISSION) {
            description.setText(R.string.plume_needs_ble_activated_to_detect);
            done.setText(R.string.try_again);
            done.setOnClickListener(v -> {
                LogHelper.logError(new RetryAction());
                dismiss();
            });
        } else if (permission == Permission.REQUEST_CONTACTS_PERMISSION) {
            // Only this branch recolours the window background, and it calls getDialog without the
            // null check used above, so this case requires the fragment to be shown as a dialog.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.dialog_background)));
            description.setText(R.string.contact_permission_explanation);
            done.setText(R.string.try_again);
            done.setOnClickListener(v -> {
                LogHelper.logError(new RetryAction());
                dismiss();
            });
            // callSupport is relabelled and its earlier handler replaced, so this case offers
            // retry and cancel instead of call support.
            callSupport.setText(R.string.cancel);
            callSupport.setOnClickListener(v -> {
                LogHelper.logError(new CancelAction());
                dismiss();
            });
        }
        return view;
    }

    /**
     * Empty marker types whose only use in this file is to be instantiated and passed to
     * LogHelper.logError on each tap.
     */
    public static class CallSupportAction {
    }

    public static class GoToSettingsAction {
    }

    public static class RetryAction {
    }

    public static class CancelAction {
    }
}
