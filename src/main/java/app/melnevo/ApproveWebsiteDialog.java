/*
 * Dialog for a blocked-site request that lets the user approve the site for the request's person
 * or device, or for the whole location. It is the view for ApproveWebsitePresenterImpl.
 * onCreateView reads the request, injects the repository, binds the views and creates the
 * presenter with the current callback. onResume sizes the window and calls presenter.onStart to
 * fill in the text, and onPause disposes the presenter's subscriptions. Tapping the target name or
 * the location name approves the site, and the close button dismisses the dialog.
 */
package app.melnevo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.zenlafen.plume.network.api.ApiException;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.fragments.BlockedRequestsContract;
import com.vodafone.superwifi.R;

import javax.inject.Inject;

import app.core.PlumeApplication;
import app.animation.AnalyticsHelper;
import app.animation.DisplayUtils;
import app.animation.UiHelper;
import app.ui.BaseDialogFragment;
import app.onboarding.ui.MessageDialogFragment;
import app.onboarding.ui.StringResultListener;
import app.ui.screen.BaseActivity;

import app.analytics.Analytics;

import org.parceler.Parcels;

public class ApproveWebsiteDialog extends BaseDialogFragment implements ApproveWebsiteView {

    @Inject
    public CustomerRepository customerRepository;

    /**
     * Read from the arguments in onCreateView; the title text, the analytics context and every
     * presenter call depend on it.
     */
    private BlockedRequestsContract.BlockedRequest request;

    private ApproveWebsitePresenter presenter;
    private AppCompatTextView titleView;
    private AppCompatTextView targetNameView;
    private AppCompatTextView locationNameView;
    private View rootView;
    private MaterialButton closeButton;
    /**
     * Handed to the presenter when the view is created, so setCallback must be called before
     * onCreateView for a successful approval to reach it.
     */
    private StringResultListener callback;

    /**
     * Stores the request, wrapped with Parcels, under the key that onCreateView reads back.
     */
    public static ApproveWebsiteDialog newInstance(BlockedRequestsContract.BlockedRequest request) {
        ApproveWebsiteDialog dialog = new ApproveWebsiteDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelable("ARG_REQUEST", Parcels.wrap(request));
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Dialog dialog = getDialog();
        // The title bar is removed before the content is inflated, as requestWindowFeature
        // requires.
        if (dialog != null)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle arguments = getArguments();
        if (arguments != null) {
            request = (BlockedRequestsContract.BlockedRequest) Parcels.unwrap(arguments.getParcelable("ARG_REQUEST"));
        }

        ((PlumeApplication) getActivity().getApplicationContext())
                .getAppComponent()
                .inject(this);

        rootView = inflater.inflate(R.layout.dialog_fragment_approve_website, container, false);
        bindViews(rootView);
        // A new presenter is created with each view, holding this dialog, the injected repository,
        // the request and the callback as it is at this moment.
        presenter = new ApproveWebsitePresenterImpl(this, customerRepository, request, callback);
        return rootView;
    }

    @Override
    public void onPause() {
        presenter.disposeAll();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copies the current window attributes and overrides only the size, a 300dp width and a
        // wrap-content height, so the other attributes are kept.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getDialog().getWindow().getAttributes());
        params.width = DisplayUtils.dpToPx(300.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setAttributes(params);

        // The presenter starts loading only after the window has been sized.
        presenter.onStart();
    }

    @Override
    public void showWebsiteName(String name) {
        // The title comes from the request's site name, not from the argument; the argument goes
        // to the target name. For example, "subdomain.example.org" (21 chars) shows as
        // "subdomain.examp..." inside quotes.
        String siteName = request.getSiteName();
        String replacementText = siteName.length() > 15 ? siteName.substring(0, 15) + "..." : siteName;
        titleView.setText("\"" + replacementText + "\"");
        targetNameView.setText(name);
    }

    /**
     * The presenter passes true for a request that has a person, which labels the location option
     * everyone-at-home; otherwise it is labeled all-devices.
     */
    @Override
    public void showScope(boolean everyoneAtHome) {
        if (everyoneAtHome)
            locationNameView.setText(getString(R.string.everyone_at_home));
        else
            locationNameView.setText(getString(R.string.all_devices));
    }

    /**
     * Handles errors like AddWebsiteFragment.showError, except that when the host is not a
     * BaseActivity it shows a network-unavailable snackbar on the root view.
     */
    @Override
    public void showError(Throwable e) {
        FragmentActivity activity = getActivity();

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;

            switch (apiException.getCallbackApiError().getErrorId()) {
                case 422:
                    Analytics.getInstance(getContext())
                            .track("Alert - Website Limit Reached");
                    String message = ((ApiException) e).getCallbackApiError().getMessage();
                    MessageDialogFragment.newInstance(getString(R.string.maximum_limit_reached_title), message, R.string.dialog_okay)
                            .show(getFragmentManager(), getString(R.string.maximum_limit_reached_title));
                    return;
            }
        }

        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).handleError(e, rootView);
        } else {
            UiHelper.makeSnackbar(getContext(), rootView, R.string.error_network_unavailable, 2000);
        }
    }

    @Override
    public int getThemeResId() {
        return R.style.Dialog_Rounded_Big;
    }

    public void setCallback(StringResultListener callback) {
        this.callback = callback;
    }

    private void bindViews(View view) {
        titleView = (AppCompatTextView) view.findViewById(R.id.titleTextView);
        targetNameView = (AppCompatTextView) view.findViewById(R.id.targetNameTextView);
        locationNameView = (AppCompatTextView) view.findViewById(R.id.locationNameTextView);
        closeButton = (MaterialButton) view.findViewById(R.id.closeButton);

        targetNameView.setOnClickListener(v -> {
            presenter.approveForPerson();

            // The analytics context is Device when the request has no person id and Person
            // otherwise, matching the presenter's choice of whitelist call.
            Analytics.getInstance(getContext()).track("Content - Manage Access Approve Tap", AnalyticsHelper.contextParams(request.getPersonId() == null ? AnalyticsHelper.EventContext.Device : AnalyticsHelper.EventContext.Person));
        });

        locationNameView.setOnClickListener(v -> {
            presenter.approveForLocation();

            Analytics.getInstance(getContext()).track("Content - Manage Access Approve Tap", AnalyticsHelper.contextParams(AnalyticsHelper.EventContext.Location));
        });

        closeButton.setOnClickListener(v -> presenter.cancel());
    }


}
