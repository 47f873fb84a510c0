/*
 * Watches gateway detection during onboarding and turns scan results into status cards on the
 * view. onStart checks Bluetooth, then either starts the scan and a 90-second still-looking timer
 * or asks the view for a Bluetooth scan. In every case it subscribes to the view's Bluetooth state
 * stream, which PollResultHandler routes back into clearScans or startDelayedRefresh. Each card is
 * shown only when isCardPending or isCardValid returns true; both delegate to
 * StatusHolder.StatusHelper with this presenter. Scan and timer subscriptions go into the base
 * class disposables, while the Bluetooth state subscription sits in its own field, so clearScans
 * leaves it running.
 */
package app.onboarding.detect

import app.animation.BluetoothHelper
import app.animation.LogUtils
import app.config.DefaultFeatureConfig
import app.ui.BasePresenter
import app.membership.found.HomeStatusLoader
import app.membership.found.SheetState
import app.ui.StatusHolder
import app.ui.StatusHolder.ConnectionStatus
import com.zenlafen.plume.network.api.ApiException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

open class DetectGatewayPresenter(view: DetectGatewayView) :
    BasePresenter<DetectGatewayView>(view), DetectGatewayContract {

    /**
     * Holds only the Bluetooth state subscription. disposeAll disposes it after the base class
     * cleanup, and clearScans leaves it alone.
     */
    private var disposable: Disposable? = null
    /**
     * Set at construction, so the still-looking deadline counts from when the presenter was
     * created, not from each monitorOnboarding call.
     */
    private val startTime: Long = System.currentTimeMillis()

    override var status: ConnectionStatus = ConnectionStatus.NONE

    lateinit var partnerPrefs: DefaultFeatureConfig
    lateinit var onBoardingManager: HomeStatusLoader

    override fun disposeAll() {
        super.disposeAll()
        disposable?.dispose()
    }

    /**
     * Open so that a subclass can supply a different timer. monitorOnboarding passes its delay
     * here in milliseconds.
     */
    open fun timerAfter(delay: Long): Observable<Long> {
        return Observable.timer(delay, TimeUnit.MILLISECONDS)
    }

    /**
     * Starts monitoring at once but shows the spinner only after 300 ms, on the main thread.
     */
    fun startDelayedRefresh() {
        monitorOnboarding()
        disposables.add(Completable.timer(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(object : Action {
                    override fun run() {
                        view?.setSpinnerVisible(true)
                    }
                }))
    }

    fun monitorOnboarding() {
        // Example: 30000 ms after construction, waitDuration is 90000 - 30000 = 60000 ms, so a
        // restarted scan waits only for what remains of the 90 s.
        val elapased = System.currentTimeMillis() - startTime
        val waitDuration = (90 * 1000) - elapased
        disposables.add(timerAfter(waitDuration)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(integer: Long?) {
                    // The still-looking card appears only if isCardPending agrees at the moment
                    // the timer fires.
                    if (isCardPending(ConnectionStatus.STILL_LOOKING)) {
                        view?.showStillLooking()
                    }
                }
            }))

        // distinctUntilChanged drops a HomeModel equal to the one before it, so repeated scan
        // results do not re-run the card logic.
        disposables.add(onBoardingManager.startScan(false)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<HomeStatusLoader.HomeModel> {
                override fun accept(homeModel: HomeStatusLoader.HomeModel) {
                    // Results that arrive while the view is not active are dropped without
                    // touching the status.
                    if (view?.isViewActive() == true) {
                        val state = homeModel.eventState
                        if(state is SheetState.HiddenState) {
                            if (isCardValid(ConnectionStatus.NO_NETWORK)) {
                                view?.showConnected()
                            }
                            // This check runs independently of the NO_NETWORK check above, so a
                            // hidden sheet with nodes can show both cards.
                            if (homeModel.nodeList.isNotEmpty()) {
                                view?.showPodsAvailable()
                            }
                        } else if (state == SheetState.ShownState) {
                            if (isCardPending(ConnectionStatus.NO_NETWORK)) {
                                view?.showNoNetwork()
                            }
                        } else if (state == SheetState.ConfirmedState) {
                            if (isCardPending(ConnectionStatus.BLE)) {
                                view?.showBleScan()
                            }
                        } else if (state == SheetState.DismissedState) {
                            if (isCardPending(ConnectionStatus.NO_MEMBERSHIP)) {
                                view?.showPartnerError(partnerPrefs.partnerBrandName)
                            }
                        } else if (state is SheetState.NodeClaimedState) {
                            if (isCardPending(ConnectionStatus.POD_ALREADY_CLAIMED)) {
                                view?.showPartnerDetails(state.id, partnerPrefs.partnerBrandName)
                            }
                        } else if (state is SheetState.ErrorState) {
                            // Unlike the other branches, errors skip the card check and always
                            // reach the view.
                            view?.showError(state.throwable)
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    // Only an ApiException becomes a timeout card. Every error is logged, and the
                    // scan stream ends here.
                    if (throwable is ApiException) {
                        view?.showTimeout()
                    }
                    LogUtils.logException(throwable, "DetectGatewayPresenter")
                }
            }))
    }

    /**
     * Both helpers delegate to StatusHolder.StatusHelper, passing this presenter as the holder.
     * Their Boolean result decides whether a card is shown.
     */
    fun isCardPending(card: ConnectionStatus): Boolean = StatusHolder.StatusHelper.updateStatus(this, card)

    fun isCardValid(card: ConnectionStatus): Boolean = StatusHolder.StatusHelper.resetStatusIfMatches(this, card)

    /**
     * Clears the scan and timer subscriptions but keeps the Bluetooth state subscription, so a
     * later STATE_ON can restart detection.
     */
    internal fun clearScans() = disposables.clear()

    fun startDetection() = onStart()

    fun stopDetection() = disposeAll()

    /**
     * Checks against the current status rather than a fixed card.
     */
    open fun onTimeoutRetry() {
        if (isCardValid(status)) {
            view?.showConnected()
        }
    }

    /**
     * With Bluetooth off, no scan starts here; PollResultHandler starts one when the state stream
     * reports STATE_ON.
     */
    override fun onStart() {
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

        view?.apply {
            // Each call replaces this field with a new subscription.
            this@DetectGatewayPresenter.disposable = this.observeConnectionStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PollResultHandler(this, this@DetectGatewayPresenter))
        }
    }
}
