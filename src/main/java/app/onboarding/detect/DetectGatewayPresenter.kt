package app.onboarding.detect

import app.animation.BluetoothHelper
import app.animation.LogUtils
import app.prefs.PartnerPrefs
import app.ui.BasePresenter
import app.ui.StatusHolder.ConnectionStatus
import app.ui.onboarding.OnBoarding
import app.ui.onboarding.ScanState
import com.zenlafen.plume.network.api.ApiException
import h.d.b_2
import h.d.i0.c_2
import h.d.l0.a_2
import h.d.l0.f_2
import h.d.p
import java.util.concurrent.TimeUnit

open class DetectGatewayPresenter(view: DetectGatewayView) :
    BasePresenter<DetectGatewayView>(view), DetectGatewayContract {

    /**
     * Kept outside disposables; disposeAll handles it separately, after the base class.
     */
    private var disposable: c_2? = null
    /**
     * Captured once at construction, so the 90 s deadline in monitorOnboarding counts from here,
     * not from each call.
     */
    private val startTime: Long = System.currentTimeMillis()

    override var status: ConnectionStatus = ConnectionStatus.NONE

    lateinit var partnerPrefs: PartnerPrefs
    lateinit var onBoardingManager: OnBoarding

    override fun disposeAll() {
        super.disposeAll()
        disposable?.c()
    }

    /**
     * Open, so a subclass can replace the timer that monitorOnboarding uses.
     */
    open fun timerAfter(delay: Long): p<Long> {
        return p.d(delay, TimeUnit.MILLISECONDS)
    }

    fun startDelayedRefresh() {
        monitorOnboarding()
        // The spinner turns on 300 ms after scanning is restarted.
        disposables.b(b_2.a(300L, TimeUnit.MILLISECONDS, h.d.h0.c.a_2.a())
                .d(object : a_2 {
                    override fun run() {
                        view?.setSpinnerVisible(true)
                    }
                }))
    }

    fun monitorOnboarding() {
        val elapased = System.currentTimeMillis() - startTime
        // Time left in a 90 000 ms window, e.g. 25 000 ms elapsed leaves 65 000; past 90 s the
        // value goes negative.
        val waitDuration = (90 * 1000) - elapased
        disposables.b(timerAfter(waitDuration)
            .a(h.d.h0.c.a_2.a())
            .e(object : f_2<Long> {
                override fun a(integer: Long?) {
                    // The still-looking card appears only if that card is still pending when the
                    // timer fires.
                    if (isCardPending(ConnectionStatus.STILL_LOOKING)) {
                        view?.showStillLooking()
                    }
                }
            }))

        disposables.b(onBoardingManager.startScan(false)
            .g()
            .b(h.d.r0.b_2.b())
            .a(h.d.h0.c.a_2.a())
            .a(object : f_2<OnBoarding.HomeModel> {
                override fun a(homeModel: OnBoarding.HomeModel) {
                    // Results arriving while the view is inactive are ignored.
                    if (view?.isViewActive() == true) {
                        val state = homeModel.eventState
                        // For HiddenState the two checks are independent, so it can both confirm
                        // the network card and show pods.
                        if(state is ScanState.HiddenState) {
                            if (isCardValid(ConnectionStatus.NO_NETWORK)) {
                                view?.showConnected()
                            }
                            if (homeModel.nodeList.isNotEmpty()) {
                                view?.showPodsAvailable()
                            }
                        } else if (state == ScanState.ShownState) {
                            if (isCardPending(ConnectionStatus.NO_NETWORK)) {
                                view?.showNoNetwork()
                            }
                        } else if (state == ScanState.ConfirmedState) {
                            if (isCardPending(ConnectionStatus.BLE)) {
                                view?.showBleScan()
                            }
                        } else if (state == ScanState.DismissedState) {
                            if (isCardPending(ConnectionStatus.NO_MEMBERSHIP)) {
                                view?.showPartnerError(partnerPrefs.partnerBrandName)
                            }
                        } else if (state is ScanState.NodeClaimedState) {
                            if (isCardPending(ConnectionStatus.POD_ALREADY_CLAIMED)) {
                                view?.showPartnerDetails(state.id, partnerPrefs.partnerBrandName)
                            }
                        } else if (state is ScanState.ErrorState) {
                            // Errors carried in the state are shown without any card check.
                            view?.showError(state.throwable)
                        }
                    }
                }
            }, object : f_2<Throwable> {
                override fun a(throwable: Throwable) {
                    // Only ApiException shows the timeout card; every error is logged regardless.
                    if (throwable is ApiException) {
                        view?.showTimeout()
                    }
                    LogUtils.logException(throwable, "DetectGatewayPresenter")
                }
            }))
    }

    /**
     * Validates whichever card status currently names, not a fixed one.
     */
    open fun onTimeoutRetry() {
        if (isCardValid(status)) {
            view?.showConnected()
        }
    }

    override fun onStart() {
        // With Bluetooth on, the BLE card is validated and scanning starts; with it off, the BLE
        // prompt is shown instead.
        if (BluetoothHelper.isBluetoothEnabled()) {
            if (isCardValid(ConnectionStatus.BLE)) {
                view?.showConnected()
            }
            if (view?.isViewActive() == true) {
                startDelayedRefresh()
            }
        } else if (isCardPending(ConnectionStatus.BLE)) {
            view?.showBleScan()
        }

        // The status observer is set up in either branch, and its handler repeats the same BLE
        // logic on later state changes.
        view?.apply {
            this@DetectGatewayPresenter.disposable = this.observeConnectionStatus()
                .a(h.d.h0.c.a_2.a())
                .e(PollResultHandler(this, this@DetectGatewayPresenter))
        }
    }
}
