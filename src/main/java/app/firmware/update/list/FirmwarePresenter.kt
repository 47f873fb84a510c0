/*
 * Drives a firmware update screen. onStart reads the current firmware info, then either starts an
 * update or, if one is already running, only polls, and sends each emitted FirmwareInfo to
 * onFwInfoReceived on the main thread. A finished summary state clears firmwareDisposable, which
 * ends that polling, and turns loading back on through setLoading(true). Next clicks from the view
 * run completeOnboarding on the io scheduler and report Start, Complete or Cancel through the exit
 * spinner. Three CompositeDisposable fields keep the update stream, the exit call and the click
 * stream apart, and disposeAll clears all three.
 */
package app.firmware.update.list

import app.animation.WifiConnector
import app.ui.BasePresenter
import app.membership.found.HomeStatusLoader
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.FirmwareInfo
import com.zenlafen.plume.network.model.NodeFwInfo
import com.zenlafen.plume.presentation.custom.ExitOnboardingSpinner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class FirmwarePresenter(view: FirmwareUpdateView) : BasePresenter<FirmwareUpdateView>(view), FirmwareUpdateMarker {
    /**
     * Passed unchanged to startFirmwareUpdate or getFirmwareInfoPolling. It is read when the first
     * info arrives after onStart, so change it before then.
     */
    var pollInterval: Long = 2L
    /**
     * These three must be assigned before use: onStart reads repository and onBoardingManager, and
     * a Next click reads onBoardingManager and networkUtil. Reading one before it is set makes
     * lateinit access throw.
     */
    lateinit var repository: CustomerRepository
    lateinit var onBoardingManager: HomeStatusLoader
    lateinit var networkUtil: WifiConnector

    /**
     * Holds both the update stream and the pollHomeFacade subscription, so clearing it on a
     * finished state ends both. Using clear rather than dispose keeps the composite usable for a
     * later onStart.
     */
    private val firmwareDisposable: CompositeDisposable = CompositeDisposable()
    private val exitDisposable: CompositeDisposable = CompositeDisposable()
    private val nextDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * showFirmwareLoading comes before every showFirmwareInfo, and both state checks run on every
     * emission.
     */
    fun onFwInfoReceived(firmwareInfo: FirmwareInfo) {
        view?.showFirmwareLoading()
        view?.showFirmwareInfo(firmwareInfo)
        if (isFinished(firmwareInfo)) {
            firmwareDisposable.clear()
        }
        if (isTerminal(firmwareInfo)) {
            view?.setLoading(true)
        }
    }

    /**
     * isFinished and isTerminal accept the same four states: UPDATED, COMPLETED, FAILED and
     * SKIPPED. Any other state, including the in-progress ones, yields false.
     */
    fun isFinished(firmwareInfo: FirmwareInfo): Boolean {
        return when(firmwareInfo.summaryState) {
            NodeFwInfo.State.UPDATED, NodeFwInfo.State.COMPLETED, NodeFwInfo.State.FAILED, NodeFwInfo.State.SKIPPED -> true
            else -> false
        }
    }

    fun isTerminal(firmwareInfo: FirmwareInfo): Boolean {
        return when(firmwareInfo.summaryState) {
            NodeFwInfo.State.UPDATED, NodeFwInfo.State.COMPLETED, NodeFwInfo.State.FAILED, NodeFwInfo.State.SKIPPED -> true
            else -> false
        }
    }

    /**
     * Only these four states count as running. onStart uses this check to join an update that is
     * already running instead of starting a new one.
     */
    fun isInProgress(firmwareInfo: FirmwareInfo): Boolean {
        return when(firmwareInfo.summaryState) {
            NodeFwInfo.State.DOWNLOADING, NodeFwInfo.State.UPDATING, NodeFwInfo.State.AWAITING_REBOOT, NodeFwInfo.State.REBOOTING -> true
            else -> false
        }
    }

    /**
     * Loading is set to false for the length of the call and set back to true only on success. On
     * failure it stays false while the spinner shows Cancel. Each click adds another subscription
     * to exitDisposable.
     */
    fun nextButtonHandler(o: Any?) {
        view?.setLoading(false)
        view?.showSpinnerState(ExitOnboardingSpinner.OnboardingState.Start)
        exitDisposable.add(onBoardingManager.completeOnboarding(networkUtil, 5)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action {
                override fun run() {
                    view?.showSpinnerState(ExitOnboardingSpinner.OnboardingState.Complete)
                    view?.setLoading(true)
                    view?.showUpdateComplete()
                }

            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    view?.showError(t)
                    view?.showSpinnerState(ExitOnboardingSpinner.OnboardingState.Cancel)
                }
            }))
    }

    /**
     * Prints the stack trace, then passes the error to the view. By the time this runs, the update
     * stream has already terminated.
     */
    fun onError(t: Throwable) {
        t.printStackTrace()
        view?.showError(t)
    }

    override fun onStart() {
        view?.showUpdateStarted()
        // The first observeOn makes the in-progress check and the repository call inside apply run
        // on the main thread. For example, a DOWNLOADING state leads to polling, while UPDATED
        // starts a new update.
        firmwareDisposable.add(repository.getFirmwareInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapObservable(object : Function<FirmwareInfo, Observable<FirmwareInfo>> {
                override fun apply(t: FirmwareInfo): Observable<FirmwareInfo> {
                    return if (!this@FirmwarePresenter.isInProgress(t)) {
                        repository.startFirmwareUpdate(pollInterval)
                    } else {
                        repository.getFirmwareInfoPolling(pollInterval)
                    }
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<FirmwareInfo> {
                override fun accept(t: FirmwareInfo) {
                    onFwInfoReceived(t)
                }

            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    onError(t)
                }
            }))
        // A null view yields null here, so no click subscription is made.
        view?.observeNextClicks()?.let {
            nextDisposable.add(it.subscribe(object : Consumer<Any> {
                override fun accept(o: Any) {
                    nextButtonHandler(o)
                }
            }))
        }
        // Its emissions are ignored. Because it lives in firmwareDisposable, a finished firmware
        // state also stops it.
        firmwareDisposable.add(onBoardingManager.pollHomeFacade().subscribe())
    }

    override fun disposeAll() {
        firmwareDisposable.clear()
        exitDisposable.clear()
        nextDisposable.clear()
    }
}
