/*
 * Loads a location's subscription and drives the membership view from it, and deletes a location
 * on request. onStart creates a fresh CompositeDisposable and starts the load, and disposeAll
 * disposes it, so each onStart/disposeAll pair bounds one set of requests. loadSubscription and
 * deleteLocation must run only after onStart has created that container. Results arrive on the
 * Android main thread and become calls on MembershipStatusView. Failures from either request go
 * through onDeleteError, which maps ApiException and ConnectionException to the view's error
 * methods.
 */
package app.settings;

import com.zenlafen.plume.network.api.ApiException;
import com.zenlafen.plume.network.api.ConnectionException;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Subscription;

import app.config.DefaultFeatureConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import io.reactivex.schedulers.Schedulers;

/**
 * Controller class to handle network API calls in the background.
 */
public class MembershipStatusPresenterImpl implements MembershipStatusPresenter
{
    /**
     * View abstraction to manage user interactions.
     */
    private MembershipStatusView view;

    /**
     * Repository for customer data.
     */
    private CustomerRepository customerRepository;

    /**
     * Customer API.
     */
    private CustomerApi customerApi;

    /**
     * Composite disposable which tracks all rx subscriptions.
     */
    private CompositeDisposable disposables;

    /**
     * Format for the date to display on view.
     */
    private String dateFormat;

    /**
     * Id of the location to fetch subscription.
     */
    private String locationId;

    /**
     * Feature configuration; when subscriptions are disabled, the membership info is hidden
     * whatever the server returns.
     */
    private DefaultFeatureConfig settings;

    /**
     * Instantiates a presenter with the associated view.
     *
     * @param view         Instance of the view.
     */
    public MembershipStatusPresenterImpl(MembershipStatusView view,
                                         final CustomerRepository customerRepository,
                                         final CustomerApi customerApi,
                                         final String dateFormat,
                                         final String locationId,
                                         final DefaultFeatureConfig settings)
    {
        this.view = view;
        this.customerRepository = customerRepository;
        this.customerApi = customerApi;
        this.dateFormat = dateFormat;
        this.locationId = locationId;
        this.settings = settings;
    }

    @Override
    public void onStart()
    {
        // A new container is needed on each start, because a disposed CompositeDisposable
        // immediately disposes anything added to it afterwards.
        disposables = new CompositeDisposable();
        loadSubscription();
    }

    @Override
    public void disposeAll()
    {
        // Requires a prior onStart, which is where the container is created.
        disposables.dispose();
    }


    /**
     * Load Subscription information for the
     * My Subscription request, which will respond through the view.
     */
    public void loadSubscription()
    {
        // The repository call runs on the io scheduler and its result is delivered on the main
        // thread so the view can be updated; errors share the delete error handler.
        disposables.add(customerRepository.getSubscriptionByLocationId(locationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubscriptionLoaded, this::onDeleteError));
    }

    private void onSubscriptionLoaded(Subscription subscription)
    {
        // Checked first, so with subscriptions disabled no status is read and no date is
        // formatted.
        if(!settings.isSubscriptionEnabled())
        {
            view.hideMembershipInfo();
            return;
        }

        if (subscription.status == null)
        {
            view.hideMembershipInfo();
            return;
        }

        // Example: a MEMBERSHIP status shows both the effective and expiry dates in dateFormat;
        // GRANDFATHERED and LIFETIME both show only the effective date with the lifetime text; any
        // other status hides the info.
        switch (subscription.status)
        {
            case GRANDFATHERED:
            {
                // The SimpleDateFormat is built from the pattern passed to the constructor and
                // uses the default locale.
                final SimpleDateFormat dateFormat = new SimpleDateFormat(this.dateFormat);
                final String effectiveDate = dateFormat.format(subscription.effectiveAt);
                view.showLifetimeMembership(effectiveDate);
            }
            break;
            case MEMBERSHIP:
            {
                final SimpleDateFormat dateFormat = new SimpleDateFormat(this.dateFormat);
                final String effectiveDate = dateFormat.format(subscription.effectiveAt);
                final String expiresDate = dateFormat.format(subscription.expiresAt);
                view.showMembershipDates(effectiveDate, expiresDate);
            }
            break;
            case LIFETIME:
            {
                final SimpleDateFormat dateFormat = new SimpleDateFormat(this.dateFormat);
                final String effectiveDate = dateFormat.format(subscription.effectiveAt);
                view.showLifetimeMembership(effectiveDate);
            }
            break;
            default:
            {
                view.hideMembershipInfo();
            }
        }
    }

    /**
     * Delete a location.
     * @param userId Id of the user owning the location.
     * @param locationId Id of the location to delete.
     */
    public void deleteLocation(final String userId, final String locationId)
    {
        // Completion is delivered on the main thread, where the view is told that the location is
        // gone.
        disposables.add(customerApi.deleteLocation(userId, locationId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() ->
                {
                    view.onLocationDeleted();
                }, this::onDeleteError));
    }

    private void onDeleteError(Throwable error)
    {
        // A null error is ignored; ApiException and ConnectionException map to their view
        // messages, and any other throwable is only printed.
        if (error != null)
        {
            if (error instanceof ApiException)
            {
                view.showApiError();

            }
            else if (error instanceof ConnectionException)
            {
                view.showConnectionError();
            }
            else
            {
                error.printStackTrace();
            }
        }
    }
}
