/*
 * Drives the locations screen. On start it subscribes to the view's row and options click streams
 * and adjusts visible actions by the Samsung-login preference and partner config. It also loads
 * locations and reads the cached customer for the Samsung link row. Repository calls run on the io
 * scheduler and deliver on the Android main thread. Each subscription is added to the inherited
 * disposables. Failures go through handleError, which tells the view about connection or API
 * errors.
 */
package app.di.factory

import app.config.DefaultFeatureConfig
import app.core.SessionManager
import app.prefs.AppPreferences
import app.ui.MvpPresenter
import app.onboarding.home.HomeFacadeRouter
import com.zenlafen.plume.network.api.ApiException
import com.zenlafen.plume.network.api.ConnectionException
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.Location
import com.zenlafen.plume.network.model.SummaryResponse
import com.zenlafen.plume.network.model.hallasan.SamsungAccountLink
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class LocationsPresenter(
    private val customerRepository: CustomerRepository,
    private val appPrefs: AppPreferences,
    private val userManager: SessionManager,
    private val partnerPrefs: DefaultFeatureConfig
) : MvpPresenter<LocationsView>(), PresenterMarker {

    /**
     * When the fragment's connectivity receiver calls this again, it adds fresh subscriptions. The
     * fragment disposes the earlier ones in showNoConnection first.
     */
    override fun onStart() {
        view?.let { view ->
            disposables.add(
                view.observeItemClicks()
                    .subscribe { location ->
                        routeByOnboarding(location)
                    }
            )
            disposables.add(
                view.observeOptionsClicks().subscribe { location ->
                    refreshMembershipStatus(location)
                }
            )
            // Non-Samsung logins get no add-location button.
            if (!appPrefs.isSamsungLogin) {
                view.hideAddLocationButton()
            }

            if (partnerPrefs.isSubscriptionEnabled)
                view.showPartnerFeature()
        }
        // Runs even when no view is attached. Results are then dropped through the null-safe view
        // calls.
        loadLocations()
        // Reads the cached customer. A null accountId is passed to the view as an empty string.
        disposables.add(customerRepository.customerFromMemory
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { customer ->
                    view?.showSamsungAccountLink(customer.samsungAccountLinked,
                        customer.accountId ?: "")
                })
            { throwable -> handleError(throwable) })
    }

    /**
     * Reads the same preference as isSamsungLogin.
     */
    val isOnboardingDone: Boolean get() = appPrefs.isSamsungLogin

    fun loadLocations() {
        // Example: for locations A, B and C with appPrefs.locationId equal to B, the details show
        // B and the list shows A and C. If no location matches, an empty Location() is shown as
        // the details and the whole list stays.
        disposables.add(customerRepository.getLocations()
            .subscribeOn(Schedulers.io())
            .map { locations ->
                // Split the current location off from the rest of the list
                val currLoc = locations.find { it.id == appPrefs.locationId }
                // remove changes the list emitted by the repository itself, not a copy.
                currLoc?.let { locations.remove(it) }

                return@map Pair (currLoc ?: Location(), locations)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair ->
                view?.showLocationDetails(pair.first!!)
                view?.showLocations(pair.second)
                // Only non-Samsung logins get the options row for the current location.
                if (!appPrefs.isSamsungLogin)
                    view?.showLocationOptions(pair.first!!)
            }) { throwable -> handleError(throwable) })
    }

    fun linkSamsungAccount() {
        // Sends a link update built from a random UUID string and false. The customer returned by
        // the repository refreshes the Samsung row.
        disposables.add(customerRepository.updateSamsungAccountLink(SamsungAccountLink(UUID.randomUUID().toString(), false))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { customer ->
                    view?.showSamsungAccountLink(customer.samsungAccountLinked, customer.accountId ?: "")
                },
                { throwable -> handleError(throwable) }))
    }

    /**
     * For a Samsung login with unfinished onboarding, opens the Samsung app without switching
     * location. For other unfinished onboarding, switches the session to the location and lets
     * HomeFacadeRouter navigate using its summary. Finished onboarding switches the location and
     * goes back.
     */
    fun routeByOnboarding(location: Location) {
        if (appPrefs.isSamsungLogin && location.summary.onboardingStatus != SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE)
            view?.openSamsungApp()
        else if (location.summary.onboardingStatus != SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE) {
            userManager.changeLocation(location.id)
            val summary = location.summary
            view?.let {
                HomeFacadeRouter(it.getNavController(), summary, ArrayList(), false, false).navigate()
            }
        } else {
            userManager.changeLocation(location.id)
            view?.navigateBack()
        }
    }

    /**
     * Only opens the membership sheet; nothing is reloaded.
     */
    fun refreshMembershipStatus(location: Location) {
        view?.showMembershipStatus(location)
    }

    /**
     * Checks run in this order. An ApiException leads to the call-us snackbar through
     * hideNoConnection. A ConnectionException starts the wait-for-network flow. Any other error is
     * only printed, and a null throwable is ignored.
     */
    private fun handleError(throwable: Throwable?) {
        throwable?.let {
            if (it is ApiException)
                view?.hideNoConnection()
            else if (it is ConnectionException)
                view?.showNoConnection()
            else
                it.printStackTrace()
        }
    }
}
