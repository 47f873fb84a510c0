/*
 * Confirmation dialog that asks whether to remove all pods at the current location. Confirming
 * sends deleteAllNodes with the user id from the injected preferences and the location id from
 * PreferencesStore; cancelling just dismisses. Every callback outcome sets shouldRefresh; a
 * visible dialog shows its own message and dismisses at once, while a hidden one is dismissed by
 * onResume when it comes back. The preferences are injected in onCreateView, before the click
 * handlers that read them can run.
 */
package app.onboarding.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.EmptyResponse;
import com.vodafone.superwifi.R;

import javax.inject.Inject;

import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.ui.BaseDialogFragment;
import app.core.PlumeApplication;

public class DeleteAllPodsDialog extends BaseDialogFragment {

    /**
     * Every callback outcome sets this. If the response arrives while the dialog is hidden,
     * onResume calls dismiss once the dialog is shown again.
     */
    public boolean shouldRefresh = false;

    /**
     * Filled through the app component in onCreateView; the delete click reads it.
     */
    @Inject
    public AppPreferences repository;

    public static DeleteAllPodsDialog newInstance() {
        return new DeleteAllPodsDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((PlumeApplication) getContext().getApplicationContext()).getAppComponent().inject(this);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Hides the window title of the dialog when a dialog exists.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        View view = inflater.inflate(R.layout.fragment_warning_dialog, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // True once any response has arrived, so a dialog that missed it while hidden closes as
        // soon as it resumes.
        if(shouldRefresh) {
            dismiss();
        }

    }

    public void bindViews(View view) {
        TextView description = (TextView) view.findViewById(R.id.TextView_description);
        TextView title = (TextView) view.findViewById(R.id.TextView_title);
        TextView deletePod = (TextView) view.findViewById(R.id.TextView_deletePod);
        TextView cancel = (TextView) view.findViewById(R.id.TextView_cancelPodWarning);

        // The shared warning layout is reused, with its title, text and button label replaced for
        // this question.
        title.setText(R.string.delete_all_pods_question);
        description.setText(R.string.warning_factory_reset);
        deletePod.setText(R.string.delete);

        cancel.setOnClickListener(v -> dismiss());
        // Both ids are read at click time, so the values current at confirmation are sent.
        deletePod.setOnClickListener(v -> deleteAllPods(repository.getUserId(), PreferencesStore.getLocationId()));
    }


    public void deleteAllPods(String userId, String locationId) {
        // All three outcomes set shouldRefresh. Only while the dialog is visible do they show
        // their own message and call dismiss.
        NetworkCallback<EmptyResponse> callback = new NetworkCallback<EmptyResponse>() {
            @Override
            public void apiError(CallbackApiError error) {
                shouldRefresh = true;
                // When not visible, the message is skipped and dismissal is left to onResume.
                if (isVisible()) {
                    showMessage(null, R.string.plume_network_down);
                    dismiss();
                }
            }

            @Override
            public void failure(Throwable throwable) {
                shouldRefresh = true;
                if (isVisible()) {
                    showMessage(null, R.string.no_internet);
                    dismiss();
                }
            }

            @Override
            public void success(EmptyResponse response) {
                shouldRefresh = true;
                if (isVisible()) {
                    showMessage(null, R.string.all_pods_have_been_removed);
                    dismiss();
                }
            }
        };

        // The request runs asynchronously; its result reaches the callback above.
        CustomerApiClient.deleteAllNodes(userId, locationId, callback, getContext());
    }
}
