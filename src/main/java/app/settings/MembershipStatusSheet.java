/*
 * Bottom sheet that shows one location's name and membership status and offers rename and delete
 * actions. newInstance packs the name and a parceled Location into the arguments. onCreateView
 * unpacks them, injects dependencies through the application component, binds the views, starts
 * the shimmer and builds the presenter. onResume starts the presenter's subscription load and
 * onPause disposes it, so each visible period issues a fresh request. The presenter calls back
 * through the MembershipStatusView methods, and the three display methods stop the shimmer. A
 * confirmed delete leads to onLocationDeleted, which notifies the listener and closes the sheet.
 */
package app.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Location;
import com.zenlafen.plume.presentation.view.MembershipAnimationView;
import com.zenlafen.plume.presentation.view.PlumeShimmerLayout;
import com.vodafone.superwifi.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.prefs.AppPreferences;
import app.config.DefaultFeatureConfig;
import app.core.PlumeApplication;
import app.di.factory.LocationActionListener;
import app.onboarding.ui.MessageDialogFragment;

import org.parceler.Parcels;

import javax.inject.Inject;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet showing the membership status of a location.
 */
public class MembershipStatusSheet extends BottomSheetDialogFragment implements MembershipStatusView
{

    /**
     * Argument key for the location.
     */
    private static final String EXTRA_LOCATION = "EXTRA_LOCATION";

    /**
     * Argument key for the location name.
     */
    private static final String EXTRA_LOCATION_NAME = "EXTRA_LOCATION_NAME";

    /**
     * Presenter that handles the logic for this View.
     */
    private MembershipStatusPresenterImpl presenter;

    /**
     * Customer repository.
     */
    @Inject
    CustomerRepository customerRepository;

    /**
     * Customer API.
     */
    @Inject
    CustomerApi customerApi;
    /**
     * Used to compare the shown location with the session's current location, and to supply the
     * user id when deleting.
     */
    @Inject
    AppPreferences session;
    /**
     * Passed to the presenter, which hides membership info when subscriptions are disabled.
     */
    @Inject
    DefaultFeatureConfig settings;

    /**
     * View that displays the location.
     */
    private TextView nameView;

    /**
     * View that displays membership effective date.
     */
    private TextView effectiveDateView;

    /**
     * View that displays the membership status.
     */
    private TextView statusView;

    /**
     * View that displays the membership animation.
     */
    private MembershipAnimationView animationView;

    /**
     * The location rendered.
     */
    private Location location;

    /**
     * The name of the location rendered.
     */
    private String locationName;

    /**
     * Dialog showing deleting Location
     */
    private MessageDialogFragment deleteDialog;
    /**
     * Loading placeholder started in onCreateView and hidden by stopShimmer once a membership
     * result arrives.
     */
    private PlumeShimmerLayout shimmerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        final Bundle arguments = getArguments();
        // The arguments come from newInstance; the Location travels as a Parceler wrapper and is
        // unwrapped here.
        location = Parcels.unwrap(arguments.getParcelable(EXTRA_LOCATION));
        locationName = arguments.getString(EXTRA_LOCATION_NAME);

        // Injection follows the inflate and must come before the presenter is built, because the
        // presenter takes the injected repository, API and settings.
        final View v = inflater.inflate(R.layout.membership_status_bottom_sheet, container, false);

        ((PlumeApplication) getActivity().getApplication()).getAppComponent()
                .inject(this);

        nameView = v.findViewById(R.id.locationName);
        nameView.setText(locationName);
        effectiveDateView = v.findViewById(R.id.TextView_membership_account_effectiveData);
        statusView = v.findViewById(R.id.TextView_membership_account_status);
        animationView = v.findViewById(R.id.membership_animation);
        shimmerLayout = v.findViewById(R.id.shimmer_layout);
        shimmerLayout.startShimmer();

        /**
         * Create presenter to handle UI changes.
         */
        presenter = new MembershipStatusPresenterImpl(this, customerRepository,
                customerApi, getString(R.string.effective_date_format), location.getId(), settings);

        /**
         * Handling Rename location
         */
        v.findViewById(R.id.renameLocation).setOnClickListener(this::onRenameLocation);

        /**
         * If current location is active hides the delete button
         */
        if (!location.getId().equals(session.getLocationId()))
        {
            // Reached only when this is not the session's current location; the current location
            // gets no delete button.
            v.findViewById(R.id.deleteLocation).setOnClickListener(this::onDeleteLocation);
        }
        else
        {
            v.findViewById(R.id.deleteLocation).setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // findViewById returns null when the layout has no view with this id, so the animation
        // calls are guarded.
        if (animationView != null)
        {
            animationView.resumeAnimations();
        }
        // Each resume starts a new load, because onPause disposed the previous one.
        presenter.onStart();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (animationView != null)
        {
            animationView.pauseAnimations();
        }

        // Disposes pending load and delete requests so that no view callback arrives while the
        // sheet is paused.
        presenter.disposeAll();
    }

    public static MembershipStatusSheet newInstance(final String locationName, final Location location)
    {
        final MembershipStatusSheet frag = new MembershipStatusSheet();
        final Bundle args = new Bundle();
        args.putString(EXTRA_LOCATION_NAME, locationName);
        args.putParcelable(EXTRA_LOCATION, Parcels.wrap(location));
        frag.setArguments(args);
        return frag;
    }

    private LocationActionListener listener;

    /**
     * OnClick rename location
     *
     * @param v The clicked view.
     */
    private void onRenameLocation(android.view.View v)
    {
        // Rename clicks are ignored until a listener is set through setListener.
        if (listener == null)
        {
            return;
        }

        listener.openRenameLocation(locationName, location.getId());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The show listener runs after layout, so the sheet's height is known; setting the peek
        // height to the full height and expanding shows the whole sheet rather than a collapsed
        // part.
        dialog.setOnShowListener(dialogInterface ->
        {
            final FrameLayout bottomSheet = dialog.findViewById(com.zendesk.sdk.R.id.design_bottom_sheet);
            // If the sheet container is not found, the default behaviour is kept.
            if (bottomSheet != null)
            {
                final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setPeekHeight(bottomSheet.getHeight());
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    /**
     * Set the listener for this bottom sheet
     *
     * @param listener The listener for location actions.
     */
    public void setListener(LocationActionListener listener)
    {
        this.listener = listener;
    }

    private void onDeleteLocation(android.view.View v)
    {
        // Example: the positive button calls the presenter's delete with the session user id and
        // this location's id; the neutral and negative buttons just dismiss the dialog.
        deleteDialog = MessageDialogFragment.newInstance(getString(R.string.delete_this_location_title),
                getString(R.string.delete_this_location_msg), R.string.delete, R.string.cancel);

        deleteDialog.setListener(new MessageDialogFragment.DialogActionListener()
        {
            @Override
            public void onPositive()
            {
                // The confirmation dialog stays open until onLocationDeleted dismisses it.
                presenter.deleteLocation(session.getUserId(), location.getId());
            }

            @Override
            public void onNeutral()
            {
                deleteDialog.dismiss();
            }

            @Override
            public void onNegative()
            {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.show(getChildFragmentManager(), "delete location");
    }

    @Override
    public void showMembershipDates(String effectiveAt, String expiresAt)
    {
        // The effective date fills the effective-date format string, and the expiry date fills the
        // status format string.
        effectiveDateView.setText(String.format(getString(R.string.membership_account_effective_date), effectiveAt));
        statusView.setText(String.format(getString(R.string.membership_account_status), expiresAt));
        stopShimmer();
    }

    @Override
    public void showLifetimeMembership(String effectiveDate)
    {
        effectiveDateView.setText(String.format(getString(R.string.membership_account_effective_date), effectiveDate));
        statusView.setText(getString(R.string.membership_lifetime_account_status));
        stopShimmer();
    }

    @Override
    public void hideMembershipInfo()
    {
        // The show methods do not make these views visible again.
        effectiveDateView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        stopShimmer();
    }

    private void stopShimmer()
    {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
    }

    @Override
    public void showConnectionError()
    {
    }

    @Override
    public void showApiError()
    {
    }

    @Override
    public void onLocationDeleted()
    {
        // deleteDialog is set by onDeleteLocation, which runs before any delete request reaches
        // the presenter.
        deleteDialog.dismiss();

        if (listener != null)
        {
            // The listener refreshes its data before the sheet dismisses itself.
            listener.onRefresh();
        }

        dismiss();
    }
}
