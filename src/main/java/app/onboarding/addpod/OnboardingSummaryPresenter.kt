/*
 * Coordinates the summary step of adding pods during onboarding: it polls home state while a pod
 * is being added, keeps the newest home model, and reports onboarding completion to the customer
 * backend when the user moves on. onStart starts polling and subscribes to pod count events from
 * the view. Each poll result goes through setModel, which updates podCount and the node order used
 * by needsFirmwareUpgrade and the Next button. proceedToNextStep then picks one of three
 * completion chains, each of which sends podCount with the PODS_ADDED status.
 */
package app.onboarding.addpod

import app.animation.BluetoothHelper
import app.animation.LogUtils
import app.animation.WifiConnector
import app.config.DefaultFeatureConfig
import app.core.SessionManager
import app.membership.found.HomeStatusLoader
import app.membership.found.SheetState
import app.ui.BasePresenter
import app.ui.StatusHolder
import com.zenlafen.plume.network.api.ApiException
import com.zenlafen.plume.network.api.ConnectionException
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.FirmwareInfo
import com.zenlafen.plume.network.model.Node
import com.zenlafen.plume.network.model.Node.NodeType
import com.zenlafen.plume.network.model.OnboardingStatusRequest
import com.zenlafen.plume.network.model.Subscription
import com.zenlafen.plume.network.model.SummaryResponse
import com.zenlafen.plume.network.model.SummaryResponse.ConnectionState
import com.zenlafen.plume.network.model.SummaryResponse.OnboardingStatus
import com.zenlafen.plume.presentation.custom.ExitOnboardingSpinner
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Card visibility checks and dialog dismissal come from CardDialog. Network work runs on RxJava
 * and is tied to two composite disposables so that polling can be stopped apart from the
 * completion calls.
 */
class OnboardingSummaryPresenter(view: AddPodView, val membershipFlow: Boolean) :
    BasePresenter<AddPodView>(view), CardDialog {
    lateinit var onBoardingManager: HomeStatusLoader
    lateinit var customerRepository: CustomerRepository
    lateinit var partnerPrefs: DefaultFeatureConfig
    lateinit var networkUtil: WifiConnector
    lateinit var userManager: SessionManager
    /**
     * Holds only the loadSummary polling subscriptions, so they can be cleared on their own
     * without cancelling the completion requests tracked in disposables.
     */
    private val disposables2 = CompositeDisposable()
    /**
     * Starts as an empty model so needsFirmwareUpgrade can iterate a node list before the first
     * poll result arrives.
     */
    private var model = HomeStatusLoader.HomeModel(
        LinkedHashSet(),
        ArrayList(),
        SummaryResponse(),
        Subscription(),
        SheetState.HiddenState,
    )

    /**
     * Copied from seenPods.size in setModel and sent in every OnboardingStatusRequest; it stays 0
     * until a HiddenState poll result is applied.
     */
    private var podCount = 0

    /**
     * Kept apart from the composites so disposeAll can end the pod count subscription explicitly.
     */
    private var refreshDisposable: Disposable? = null

    override var status: StatusHolder.ConnectionStatus = StatusHolder.ConnectionStatus.NONE

    public override fun onStart() {
        // With Bluetooth on, an enabled BLE card is closed and polling starts if a pod is being
        // added; with Bluetooth off, a visible BLE card sends the view back instead.
        if (BluetoothHelper.isBluetoothEnabled()) {
            if (isCardEnabled(StatusHolder.ConnectionStatus.BLE)) {
                view?.close()
            }
            view?.let {
                if (it.isAddingPod()) {
                    loadSummary()
                }
            }
        } else if (isCardVisible(StatusHolder.ConnectionStatus.BLE)) {
            view?.goBack()
        }
        view?.let { v ->
            refreshDisposable =
                v.observePodCount()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // An emitted 13 stops all requests and polling, and an emitted 12 resets
                        // status to NONE and restarts polling; any other value is ignored.
                        when (it) {
                            13 -> {
                                disposables.clear()
                                disposables2.clear()
                                if (isCardVisible(StatusHolder.ConnectionStatus.BLE)) {
                                    v.goBack()
                                }
                            }
                            12 -> {
                                v.close()
                                status = StatusHolder.ConnectionStatus.NONE
                                if (v.isAddingPod()) {
                                    loadSummary()
                                }
                            }
                        }
                    }
        }
    }

    override fun onDismissDialog(card: StatusHolder.ConnectionStatus?) {
        // A null card falls back to the current status, which is how dismissReplaceWithSuperPod
        // dismisses whatever card is showing.
        if (isCardEnabled(card ?: status)) {
            view?.close()
        }
    }

    override fun isCardEnabled(cardNo: StatusHolder.ConnectionStatus): Boolean {
        // Explicitly selects the CardDialog implementation of the check.
        return super<CardDialog>.isCardEnabled(cardNo)
    }

    override fun isCardVisible(cardNo: StatusHolder.ConnectionStatus): Boolean {
        return super<CardDialog>.isCardVisible(cardNo)
    }

    override fun disposeAll() {
        // Clears the polling composite and disposes the pod count subscription in addition to the
        // base cleanup.
        super.disposeAll()
        disposables2.clear()
        refreshDisposable?.dispose()
    }

    private fun completeOnboardingBack() {
        val ob = OnboardingStatusRequest(OnboardingStatus.PODS_ADDED, podCount)
        disposables.add(
            customerRepository.updateOnboardingStatus(ob)
                .flatMap { customerRepository.getCustomerWithPartner() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.showSummary(HomeStatusLoader.EventState.Back)
                }, {
                    // A ConnectionException still moves the view forward, an ApiException is
                    // logged and shown, and any other error is only logged.
                    when (it) {
                        is ConnectionException -> {
                            view?.hideLoading()
                            view?.navigateNext()
                        }
                        is ApiException -> {
                            LogUtils.logException(it, "updateOnboardingStatus failed")
                            view?.showApiError(it)
                        }
                        else -> LogUtils.logException(it, "updateOnboardingStatus failed")
                    }
                }),
        )
    }

    private fun completeOnboardingNext() {
        val ob = OnboardingStatusRequest(OnboardingStatus.PODS_ADDED, podCount)
        disposables.add(
            customerRepository.updateOnboardingStatus(ob)
                .flatMap { customerRepository.getCustomerWithPartner() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Inside the membership flow the result is Back; otherwise the view is routed
                    // to Membership.
                    if (membershipFlow) view?.showSummary(HomeStatusLoader.EventState.Back)
                    else view?.showSummary(HomeStatusLoader.EventState.Membership)
                }, {
                    when (it) {
                        is ConnectionException -> {
                            view?.hideLoading()
                            view?.navigateNext()
                        }
                        is ApiException -> {
                            LogUtils.logException(it, "updateOnboardingStatus failed")
                            view?.showApiError(it)
                        }
                        else -> LogUtils.logException(it, "updateOnboardingStatus failed")
                    }
                }),
        )
    }

    private fun completeOnboardingExit() {
        val ob = OnboardingStatusRequest(OnboardingStatus.PODS_ADDED, podCount)
        disposables.add(
            customerRepository.updateOnboardingStatus(ob)
                .subscribeOn(Schedulers.io())
                .flatMap { customerRepository.getCustomerWithPartner() }
                .flatMap { customerRepository.getFirmwareInfo() }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { firmwareInfoResponse ->
                    when {
                        // Firmware upgrade is checked before membershipFlow, so a needed upgrade
                        // wins even in the membership flow.
                        needsFirmwareUpgrade(firmwareInfoResponse) ->
                            Single.just(HomeStatusLoader.EventState.FirmwareUpgrade)
                        membershipFlow -> Single.just(HomeStatusLoader.EventState.Back)
                        else -> {
                            view?.showExitSpinner(ExitOnboardingSpinner.OnboardingState.Start)
                            // Polling stops before completeOnboarding so that no further poll
                            // results update the model while onboarding finishes.
                            disposables2.clear()
                            return@flatMap onBoardingManager.completeOnboarding(networkUtil, 5)
                                .toSingleDefault(HomeStatusLoader.EventState.OnboardingExit)
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The Complete spinner state is shown for every successful result, including
                    // FirmwareUpgrade and Back.
                    view?.showExitSpinner(ExitOnboardingSpinner.OnboardingState.Complete)
                    view?.showSummary(it)
                }, {
                    // The spinner is cancelled before the error is routed, whatever kind of error
                    // occurred.
                    view?.showExitSpinner(ExitOnboardingSpinner.OnboardingState.Cancel)
                    when (it) {
                        is ConnectionException -> {
                            view?.hideLoading()
                            view?.navigateNext()
                        }
                        is ApiException -> {
                            LogUtils.logException(it, "updateOnboardingStatus failed")
                            view?.showApiError(it)
                        }
                        else -> LogUtils.logException(it, "updateOnboardingStatus failed")
                    }
                }),
        )
    }

    private var superPodHandled = false //keep track of whether we've checked if they've provided a superpod already

    fun dismissReplaceWithSuperPod() {
        // Set before dismissing so that later setModel calls no longer prompt for replacement.
        superPodHandled = true
        onDismissDialog()
    }

    fun logout() {
        userManager.logout()
    }

    fun proceedToNextStep() {
        // Subscription support takes priority over membershipFlow, and the exit chain runs only
        // when neither applies.
        if (partnerPrefs.isSubscriptionEnabled) {
            completeOnboardingNext()
        } else if (membershipFlow) {
            completeOnboardingBack()
        } else {
            completeOnboardingExit()
        }
    }

    private fun promptSuperPodReplacement() {
        // Shows loading only while the replacement card is visible. superPodHandled is not set
        // here, so each later poll can prompt again until the card is dismissed or a gateway super
        // pod appears.
        if (isCardVisible(StatusHolder.ConnectionStatus.REPLACE_WITH_SUPERPOD)) {
            view?.showLoading()
        }
    }

    /** Polls the home state and updates the view while a pod is being added. */
    fun loadSummary() {
        // Each result is ignored unless the view still reports that it is adding a pod. An error
        // ends this poll stream: an ApiException is shown, every error is logged, and polling
        // resumes only when loadSummary is called again.
        disposables2
            .add(
                onBoardingManager.pollHomeFacade()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { r ->
                            view?.let { v ->
                                if (v.isAddingPod()) {
                                    // Only HiddenState replaces the model. ShownState and
                                    // NodeClaimedState act only when their card is visible, and
                                    // unlisted states are dropped.
                                    when (val b = r.eventState) {
                                        SheetState.HiddenState -> {
                                            if (isCardEnabled(StatusHolder.ConnectionStatus.NO_NETWORK)) {
                                                v.close()
                                            }
                                            setModel(r)
                                        }
                                        SheetState.ShownState -> {
                                            if (isCardVisible(StatusHolder.ConnectionStatus.NO_NETWORK)
                                            ) {
                                                v.hideLoading()
                                            }
                                        }
                                        is SheetState.NodeClaimedState -> {
                                            if (isCardVisible(StatusHolder.ConnectionStatus.POD_ALREADY_CLAIMED)
                                            ) {
                                                v.showMessage(b.id, partnerPrefs.partnerBrandName)
                                            }
                                        }
                                        is SheetState.ErrorState -> {
                                            v.showError(b.throwable)
                                        }
                                        else -> {}
                                    }
                                }
                            }
                        },
                        { t ->
                            if (t is ApiException) {
                                view?.showApiError(t)
                            }
                            LogUtils.logException(t, "AddMoreWifiPresenter")
                        },
                    ),
            )
    }

    /**
     * Uses the model from the last setModel call. For example, with upgradeRecommended false and
     * one SUPER_POD that is not CONNECTED, the result is true; with the initial empty model, the
     * result is upgradeRecommended alone.
     */
    private fun needsFirmwareUpgrade(firmwareInfoResponse: FirmwareInfo): Boolean {
        if (firmwareInfoResponse.upgradeRecommended) {
            return true
        } else {
            val nodeList = model.nodeList
            for (node in nodeList) {
                if (node.type == NodeType.SUPER_POD &&
                    node.connectionState != ConnectionState.CONNECTED
                ) {
                    return true
                }
            }
            return false
        }
    }

    fun setModel(homeModel: HomeStatusLoader.HomeModel) {
        model = homeModel
        podCount = homeModel.seenPods.size
        // If a super pod is present and one of the super pods is the gateway, the replacement card
        // is dismissed and the check is marked handled. If super pods are present but none is the
        // gateway, replacement is prompted.
        val hasGatewaySuperPod =
            model.nodeList.any { it.type == NodeType.SUPER_POD && it.isGateway == true }
        val hasSuperPod = model.nodeList.any { it.type == NodeType.SUPER_POD }
        if (hasSuperPod && !superPodHandled) {
            if (!hasGatewaySuperPod) {
                promptSuperPodReplacement()
            } else {
                onDismissDialog(StatusHolder.ConnectionStatus.REPLACE_WITH_SUPERPOD)
                superPodHandled = true
            }
        }

        // gateways first, then connected pods, then pods already seen
        homeModel.nodeList = homeModel.nodeList
            .sortedWith(
                compareBy<Node>(
                    { !it.isGateway },
                    { !it.isConnected },
                    { !homeModel.seenPods.contains(it) },
                ),
            )
        // Comparing booleans puts false first, so every key is negated to bring true to the front.
        // For example, a connected non-gateway pod A and a disconnected gateway B sort as B, A.
        // Because model refers to this same homeModel, needsFirmwareUpgrade later sees the sorted
        // list.
        view?.showHomeModel(homeModel)
        updateSummaryView(homeModel)
    }

    private fun updateSummaryView(homeModel: HomeStatusLoader.HomeModel) {
        // With 2 pods seen out of 3 nodes, Next is enabled. With 3 of 3, it stays disabled unless
        // membershipFlow is true.
        view?.setNextEnabled(
            homeModel.seenPods.size < homeModel.nodeList.size || membershipFlow,
        )
    }
}
