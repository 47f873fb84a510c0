/*
 * Drives the home screen by loading a filtered home facade from the customer repository and
 * turning it into preferences, device lists and alert cards on the view. onStart runs only when a
 * user ID is stored: after the session fetch succeeds it requests the facade and then subscribes
 * to two PubNub streams. Topology events reload the whole facade, and optimization alerts reload
 * only its optimization part. Each download goes through handleDownloadedData, which stores the
 * lateinit `facade` that every helper below reads, so none of them may run before a download
 * succeeds. The `devices` field decides which filter set the next request uses.
 */
package app.homescreen

import android.content.Context
import android.os.Build
import app.core.SessionManager
import app.animation.AppSettings
import app.animation.ListUtils
import app.animation.TimeFormat
import app.config.DefaultFeatureConfig
import app.config.FeatureConfig
import app.core.notification.pubnub.PubNubClient
import app.prefs.AppPreferences
import app.ui.BasePresenter
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.Customer
import com.zenlafen.plume.network.model.HomeFacade
import com.zenlafen.plume.network.model.Node
import com.zenlafen.plume.network.model.Optimization
import com.zenlafen.plume.network.model.SummaryResponse
import com.zenlafen.plume.network.model.UserDevice
import com.zenlafen.plume.notification.alert.AnomalyDetectedCard
import com.zenlafen.plume.notification.alert.DeviceAlertCard
import com.zenlafen.plume.notification.alert.NodeAlertCard
import com.zenlafen.plume.notification.alert.RateThisAppCard
import com.zenlafen.plume.notification.alert.SmartThingsAccountCard
import com.zenlafen.plume.presentation.homescreen.viewstate.ErrorViewType
import com.vodafone.superwifi.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Presenter for Home Screen
 */
class HomeScreenPresenter(
    view: HomeBottomSheetView,
    private var firstDataFetch: Boolean,
    private val topologyEnabledByDefault: Boolean
) : BasePresenter<HomeBottomSheetView>(view), BottomSheetMarker {

    internal lateinit var customerRepository: CustomerRepository
    internal lateinit var userManager: SessionManager
    internal lateinit var appPrefs: AppPreferences
    internal lateinit var partnerPrefs: DefaultFeatureConfig
    /**
     * Stays null until a download or updateDevices supplies a list; while null, fetchHomeFacade
     * asks for the full filter set.
     */
    private var devices: List<UserDevice>? = null
    private lateinit var facade: HomeFacade
    internal lateinit var pubNub: PubNubClient
    /**
     * Set only by showSmartThingsCard when the account is not linked, so reapplyCustomer can show
     * the card again.
     */
    internal var customer: Customer? = null

    /**
     * Both subscriptions go into `disposables`, and each call adds a new pair; errors are reported
     * without a message, and under RxJava they end that stream.
     */
    private fun subscribeToPubNub() {
        disposables.add(pubNub.getTopology()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ fetchHomeFacade() }) { t -> handleError(t, showErrorMessage = false) })

        disposables.add(pubNub.getOptimizationAlerts()
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Each alert becomes one facade request limited to the optimization field.
                fetchOptimization()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ this.handleOptimization(it) }) { t -> handleError(t, showErrorMessage = false) })
    }


    override fun clearAppPrefs() {
        appPrefs.incrementRateCount()
    }

    fun shouldShowTopologyHint(): Boolean {
        // A null view counts as a non-empty list, so the result is false.
        return if (topologyEnabledByDefault && !appPrefs.hasSeenOptimizationCard()) true
        else view?.isDeviceListEmpty() == true
    }

    private fun applyCapabilities() {
        // Without capabilities this returns before clearing alerts; otherwise the cards added
        // later in handleDownloadedData land on a cleared list.
        val capabilities =  facade.capabilities?: return
        appPrefs.saveCapabilities(capabilities)
        view?.clearAlerts()
        view?.scrollToTop()
        view?.setLoadingState(partnerPrefs.isAiSecurityEnabled)
        view?.setRefreshing(partnerPrefs.isMultilocationOrSubscriptionEnabled)
    }

    private fun applyGeoIp() {
        // Coordinates and timezone are saved only when the facade carries geoip, which only the
        // first-load filter set requests.
        val geoIp  = facade.geoIp?: return
        appPrefs.saveLocation(geoIp.latitude, geoIp.longitude)
        appPrefs.setLocation(geoIp.timezone)
    }

    private fun loadDashboard() {
        // The callback fires after 2 seconds, so it runs after the rest of loadDashboard and reads
        // whatever `facade` holds at that moment.
        disposables.add(Observable.timer(2, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (topologyEnabledByDefault && !appPrefs.hasSeenOptimizationCard())
                    view?.showOfflineBanner()
                else if (partnerPrefs.isAutoUpdateEnabled) {
                    // For example, versionCode 5 with 3 claimed nodes gives 5 − 2 = 3, so
                    // showErrorCode(3) is called; versionCode 2 with 3 nodes gives 0, so
                    // showHomeScreen is called.
                    val current = partnerPrefs.versionCode - (facade.summary.nodeClaimedCount - 1)
                    if (current > 0) {
                        view?.showErrorCode(current)
                    } else {
                        view?.showHomeScreen()
                    }
                }
            }))


        val showPanel = partnerPrefs.isHomepassAvailable && !appPrefs.hasSeenMultipassword()
        view?.setPanelVisibility(
            showPanel,
            partnerPrefs.isControlPanelFeatureEnabled, partnerPrefs.isAiSecurityEnabled
        )

        val connectedDeviceCount = UserDevice.getConnectedDeviceCount(facade.devices)
        view?.showDeviceList(
            facade.devices,
            connectedDeviceCount,
            partnerPrefs.isControlPanelFeatureEnabled
        )

        // One card per blacklist entry of each quarantined device; a device with two entries
        // yields two AnomalyDetectedCards.
        facade.devices
            ?.filter { it.isQuarantined && !ListUtils.isNullOrEmpty(it.quarantine.anomalyBlacklist) }
            ?.flatMap { d -> d.quarantine.anomalyBlacklist.map { x -> Pair(d, x) } }
            ?.forEach { (device, quarantineRequest) -> view?.showAlert(AnomalyDetectedCard(device, quarantineRequest.component1())) }

        // A poor-health card for each pod and device that the facade lists under alerts.
        facade.alerts?.nodes?.forEach { node -> Node.getPoorConnectionAlert(node)?.let { view?.showAlert(NodeAlertCard(node, it)) } }
        // Device alerts need a non-null alertChangedAt and must not be snoozed.
        facade.alerts?.devices?.forEach { device ->
            device.alerts?.filter { it.alertChangedAt != null && !it.snoozed }?.forEach { view?.showAlert(DeviceAlertCard(device, it)) }
        }

        handleOptimization(facade.optimization)

        view?.setConnectionState(facade.summary.gatewayConnectionState)

        // Cleared here, so showRetry happens at most once for each presenter instance.
        if (firstDataFetch) {
            firstDataFetch = false
            view?.showRetry()
        }
    }


    private fun applyWifiNetwork() {
        // SSID, key and network status are applied only when the facade includes wifiNetwork.
        val wifiNetwork = facade.wifiNetwork?: return

        appPrefs.setWifiSsid(wifiNetwork.ssid)
        appPrefs.setWifiPassword(wifiNetwork.encryptionKey)
        view?.setNetworkStatus(facade.networkStatus)
    }

    override val isPartnerEnabled: Boolean
        get() = partnerPrefs.isGuestModeEnabled

    /**
     * Runs a facade request limited to "optimization" and emits just that part, delivered on the
     * main thread.
     */
    private fun fetchOptimization(): Observable<Optimization> {
        return customerRepository
            .getHomeFacade(
                "optimization"
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.optimization }
    }

    private fun fetchHomeFacade() {
        // After a download has stored devices, the shorter set omits capabilities and geoip. If
        // the facade returns no devices, `devices` becomes null again and the full set is
        // requested next time.
        val filters =
            if (devices == null) arrayOf("capabilities",
                "devices",
                "summary",
                "optimization",
                "wifiNetwork",
                "nodes",
                "alerts",
                "geoip",
                "forceGraph",
                "persons",
                "networkStatus")
            else arrayOf("nodes",
                "devices",
                "summary",
                "optimization",
                "wifiNetwork",
                "alerts",
                "forceGraph",
                "persons",
                "networkStatus")

        disposables.add(
            customerRepository.getHomeFacade(*filters)
                .flatMap {
                    // The cached customer is zipped in only when the login flag is false and some
                    // node is a connected hub. Otherwise the pair carries a plain Any(), which
                    // handleDownloadedData ignores because it is not a Customer.
                    if (!appPrefs.isSamsungLogin && hasConnectedHub(it.nodes))
                        Observable.just(it)
                            .zipWith(
                                customerRepository.customerFromMemory.toObservable(),
                                BiFunction<HomeFacade, Customer, Pair<HomeFacade, Customer>> { hf, cu -> Pair(hf, cu) }
                            )
                    else
                        Observable.just(Pair(it, Any()))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::handleDownloadedData, {
                        // A failed facade load puts the view in the home-screen offline state
                        // without showing a message.
                        handleError(
                            it,
                            showOfflineState = true,
                            offlineType = ErrorViewType.HOME_SCREEN_OFFLINE,
                            showErrorMessage = false
                        )
                    }
                )
        )
    }

    override fun showPartnerState() {
        view?.updateControls(partnerPrefs.isControlPanelFeatureEnabled, partnerPrefs.isPeopleFeatureEnabled)
    }

    override fun isSessionValid(): Boolean =
        appPrefs.capabilities != null &&
                !partnerPrefs.isHomepassAvailable

    fun hasLinkedAccount(): Boolean = appPrefs.userId != null

    override fun showTopologyView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            view?.setOfflineMode(topologyEnabledByDefault)
        else view?.showMessage(R.string.topology_view_no_avaialble)
    }

    override fun showNetworkDetails(): Boolean {
        // isOnboardingBlocked also refreshes the view when it returns true. The method returns
        // true even when no password is saved and nothing is shown.
        if (!isOnboardingBlocked()) {
            if (appPrefs.wifiPassword != null)
                view?.showDeviceInfo(
                    partnerPrefs.partnerBrandName,
                    appPrefs.userName,
                    appPrefs.wifiSsid,
                    appPrefs.wifiPassword
                )
            return true
        } else return false
    }

    override fun isOnboardingBlocked(): Boolean {
        // When the auto-IP preference is on, the view's content is refreshed as a side effect
        // before returning true.
        if (appPrefs.isAutoIpEnabled) {
            view?.refreshContent()
            return true
        } else
            return false
    }

    override fun refreshOptimization() {
        // No subscribeOn is added here; fetchOptimization already schedules the request on io and
        // delivers on the main thread.
        disposables.add(fetchOptimization()
            .subscribe(
                { this.handleOptimization(it) }, {
                    handleError(
                        it,
                        showOfflineState = true,
                        offlineType = ErrorViewType.HOME_SCREEN_OFFLINE,
                        showErrorMessage = false
                    )
                }
            ))
    }

    override fun reapplyCustomer(){
        // Does nothing until showSmartThingsCard has stored an unlinked customer.
        customer?.let{
            showSmartThingsCard(it)
        }
    }

    override fun getDevices(): List<UserDevice>? = devices

    override fun setDevices(devices: List<UserDevice>?){
        this.devices = devices
    }

    fun updateDevices(devices: List<UserDevice>?) {
        // Stores the list first so that the later fetchHomeFacade call picks its filter set from
        // it; the connected count comes from the same argument.
        this.setDevices(devices)
        val connectedDeviceCount = UserDevice.getConnectedDeviceCount(devices)
        view?.showDeviceList(
            this.devices,
            connectedDeviceCount,
            partnerPrefs.isControlPanelFeatureEnabled
        )
    }

    public override fun onStart() {
        if (hasLinkedAccount()) {
            // The facade load and the PubNub subscriptions start only after this session fetch
            // succeeds, so a failure here leaves the screen offline with no live updates.
            disposables.add(
                userManager.fetchHomeFacade()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        fetchHomeFacade()
                        view?.showControls(partnerPrefs.isOfflineModeEnabled, appPrefs.isSamsungLogin)
                        view?.setLoadingState(partnerPrefs.isAiSecurityEnabled)
                        view?.setRefreshing(partnerPrefs.isMultilocationOrSubscriptionEnabled)
                        subscribeToPubNub()
                    }) {
                        handleError(
                            it,
                            showOfflineState = true,
                            offlineType = ErrorViewType.HOME_SCREEN_OFFLINE
                        )
                    })
        }
    }

    override fun setContext(context: Context?){
        // A null context is ignored.
        context?.let{
            partnerPrefs.openBuyPodPage(context)
        }
    }

    private fun showRatePrompt(facade: HomeFacade) {

        // Example: onboarded more than 604800000 ms ago, 3 claimed and 3 connected nodes, no
        // optimization in progress, no alerts and no earlier view. With topologyScreenSeenCount 1,
        // homepass unused and 9 devices the method returns; with 12 devices it continues.
        if (!partnerPrefs.isDarkThemeEnabled) return

        val createdDate = facade.summary.onboardedAt
        if (createdDate != null && TimeFormat.isOlderThan(
                createdDate.time,
                604800000L
            ) && facade.summary.nodeClaimedCount > 0 &&
            facade.summary.nodeClaimedCount >= facade.summary.nodeConnectedCount &&
            facade.optimization.state != Optimization.State.IN_PROGRESS &&
            !facade.hasNodeAlert() && !facade.hasDeviceAlert()) {
            if (appPrefs.rateThisAppViewedCount < 1) {
                if (appPrefs.topologyScreenSeenCount <= 1
                    && !appPrefs.hasUsedHomepass()
                    && (facade.devices == null || (facade.devices?.size ?: 0) < 10)) return
                // The card appears only once the app start time is more than 10000 ms old and the
                // availability flag is set.
                if (TimeFormat.isOlderThan(AppSettings.getStartTime(), 10000L)) {
                    if (appPrefs.isAvailable) {
                        view?.showAlert(RateThisAppCard())
                        // The error state is shown and marked only on the first automatic
                        // appearance.
                        if (!appPrefs.isRateCardAutoShown) {
                            view?.showErrorState()
                            appPrefs.markRateCardShown()
                        }
                    }
                }
            }
        }
    }

    private fun showSmartThingsCard(customer: Customer) {
        // A linked account returns before `customer` is updated, so an earlier unlinked customer
        // stays stored.
        if (customer.samsungAccountLinked) return
        this.customer = customer
        view?.showAlert(SmartThingsAccountCard())
        // The view auto-opens once, and only while the topology hint is not due.
        if (!appPrefs.isSaHomeScreenCardAutoShown && !shouldShowTopologyHint()) {
            view?.showErrorState()
            appPrefs.markSaHomeScreenCardShown()
        }
    }

    private fun hasConnectedHub(nodes: List<Node>) =
        nodes.any {
            // A hub counts only when its node type is the hub type and it reports CONNECTED.
            it.type == Node.NodeType.SMART_THINGS_HUB && it.connectionState == SummaryResponse.ConnectionState.CONNECTED
        }

    /**
     * Storing an optimization's uuid stops repeat prompts for that same optimization.
     */
    private fun handleOptimization(optimization: Optimization) {
        val uuid = appPrefs.lastOptimizationUuid
        when (partnerPrefs.displayMode) {
            FeatureConfig.DisplayMode.DIALOG -> if (uuid != optimization.uuid) {
                val state = optimization.state
                if (state == Optimization.State.IN_PROGRESS || state == Optimization.State.INITIATED) {
                    // Returns without storing the uuid, so the next event for this optimization is
                    // checked again.
                    if (view?.getIsOnline() == true) {
                        return
                    }
                    appPrefs.setLastOptimizationUuid(optimization.uuid)
                    view?.dismissDialogs()
                }
            }
            // TOAST reacts only to IN_PROGRESS; any other display mode ignores optimizations.
            FeatureConfig.DisplayMode.TOAST -> if (uuid != optimization.uuid && optimization.state == Optimization.State.IN_PROGRESS) {
                appPrefs.setLastOptimizationUuid(optimization.uuid)
                view?.showBadgeCount(R.string.optimizing_wifi)
            }
            else -> {
            }
        }
    }

    private fun handleDownloadedData(it: Pair<HomeFacade, out Any?>) {
        // Must be assigned before the helpers below run, since each of them reads the field.
        facade = it.first
        applyWifiNetwork()
        applyCapabilities()
        applyGeoIp()
        showRatePrompt(facade)
        updateDevices(facade.devices)
        it.second.let {
            if(it is Customer)
                showSmartThingsCard(it)
        }
        // Zero claimed nodes hides the sheet, a gateway that is not CONNECTED shows the setup
        // prompt, and only a connected gateway loads the dashboard.
        if (facade.summary.nodeClaimedCount == 0)
            view?.hideBottomSheet()
        else if (facade.summary.gatewayConnectionState != SummaryResponse.ConnectionState.CONNECTED)
            view?.showSetupPrompt()
        else
            loadDashboard()
    }
}
