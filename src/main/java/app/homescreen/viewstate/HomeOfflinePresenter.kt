/*
 * Drives an offline home summary screen: onStart picks one of two status views by the login flag,
 * subscribes to PubNub topology events, loads the summary once, and shows a devices prompt when
 * beta access is on. Each topology event triggers another summary load, and handleSummary turns
 * the result into a claim prompt or a connected state. The four lateinit dependencies must be
 * assigned before layoutId or onStart, or reading them throws. Every subscription goes into
 * disposables inherited from BasePresenter.
 */
package app.homescreen.viewstate

import app.config.DefaultFeatureConfig
import app.core.notification.pubnub.PubNubClient
import app.prefs.AppPreferences
import app.ui.BasePresenter
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.HomeFacade
import com.zenlafen.plume.network.model.SummaryResponse
import com.vodafone.superwifi.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeOfflinePresenter(view : HomeSummaryView) : BasePresenter<HomeSummaryView>(view), PresenterMarker {
    lateinit var appPrefs: AppPreferences

    lateinit var partnerPrefs: DefaultFeatureConfig
    lateinit var customerRepository: CustomerRepository
    lateinit var pubNub: PubNubClient
    /**
     * Reads appPrefs, so it shares onStart's requirement that the preferences be assigned first.
     */
    public fun layoutId() = if (appPrefs.isSamsungLogin) R.layout.smartthings_offline_view else R.layout.plume_offline_view

    private fun loadSummary() {
        // No subscribeOn here, so the request runs on the scheduler getHomeFacade itself uses;
        // only the result is moved to the main thread.
        disposables.add(customerRepository.getHomeFacade("summary")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleSummary))
    }

    private fun subscribePubNub()
    {
        disposables.add(pubNub.getTopology()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadSummary() })
    }

    public override fun onStart() {
        val isSsoModel = appPrefs.isSamsungLogin
        if (isSsoModel)
            view?.showSmartThingsStatus(partnerPrefs.isOfflineModeEnabled, isSsoModel)
        else
            view?.showPlumeStatus(partnerPrefs.isOfflineModeEnabled, isSsoModel)

        subscribePubNub()
        loadSummary()
        if (partnerPrefs.isBetaAccessEnabled)
            view?.showDevicesPrompt()
    }

    private fun handleSummary(summary: HomeFacade) {
        val summaryResponse = summary.summary
        // A zero claimed count wins over connection state; with nodes claimed and the gateway not
        // CONNECTED, neither call is made.
        if (summaryResponse.nodeClaimedCount == 0)
        {
            view?.showClaimPrompt()
        }
        else if (summaryResponse.gatewayConnectionState === SummaryResponse.ConnectionState.CONNECTED
        )
        {
            view?.showConnectedState()
        }

    }

}
