package app.firmware.update.list

import app.animation.NetworkUtil
import app.ui.BasePresenter
import app.ui.onboarding.OnBoarding
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.FirmwareInfo
import com.zenlafen.plume.network.model.NodeFwInfo
import com.zenlafen.plume.presentation.custom.ExitOnboardingSpinner
import h.d.i0.b_2
import h.d.l0.a_2
import h.d.l0.f_2
import h.d.l0.j_2
import h.d.p

class FirmwarePresenter(view: FirmwareUpdateView) : BasePresenter<FirmwareUpdateView>(view), FirmwareUpdateMarker {
    /**
     * Handed to both startFirmwareUpdate and getFirmwareInfoPolling; its unit is set by the
     * repository.
     */
    var pollInterval: Long = 2L
    lateinit var repository: CustomerRepository
    lateinit var onBoardingManager: OnBoarding
    lateinit var networkUtil: NetworkUtil

    /**
     * Firmware polling and pollHomeFacade both go into this container, so the finished check in
     * onFwInfoReceived acts on both.
     */
    private val firmwareDisposable: b_2 = b_2()
    private val exitDisposable: b_2 = b_2()
    private val nextDisposable: b_2 = b_2()

    fun onFwInfoReceived(firmwareInfo: FirmwareInfo) {
        view?.showFirmwareLoading()
        view?.showFirmwareInfo(firmwareInfo)
        if (isFinished(firmwareInfo)) {
            firmwareDisposable.a()
        }
        if (isTerminal(firmwareInfo)) {
            view?.setLoading(true)
        }
    }

    /**
     * Same four states as isTerminal; changing one alone splits the two branches in
     * onFwInfoReceived.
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
     * Any state outside these four, terminal ones included, makes onStart call startFirmwareUpdate
     * instead of polling.
     */
    fun isInProgress(firmwareInfo: FirmwareInfo): Boolean {
        return when(firmwareInfo.summaryState) {
            NodeFwInfo.State.DOWNLOADING, NodeFwInfo.State.UPDATING, NodeFwInfo.State.AWAITING_REBOOT, NodeFwInfo.State.REBOOTING -> true
            else -> false
        }
    }

    fun nextButtonHandler(o: Any?) {
        // Loading is set false before completion and true only on success; on failure it stays
        // false and the spinner shows Cancel.
        view?.setLoading(false)
        view?.showSpinnerState(ExitOnboardingSpinner.OnboardingState.Start)
        exitDisposable.b(onBoardingManager.completeOnboarding(networkUtil, 5)
            .b(h.d.r0.b_2.b())
            .a(h.d.h0.c.a_2.a())
            .a(object : a_2 {
                override fun run() {
                    view?.showSpinnerState(ExitOnboardingSpinner.OnboardingState.Complete)
                    view?.setLoading(true)
                    view?.showUpdateComplete()
                }

            }, object : f_2<Throwable> {
                override fun a(t: Throwable) {
                    view?.showError(t)
                    view?.showSpinnerState(ExitOnboardingSpinner.OnboardingState.Cancel)
                }
            }))
    }

    fun onError(t: Throwable) {
        t.printStackTrace()
        view?.showError(t)
    }

    override fun onStart() {
        view?.showUpdateStarted()
        firmwareDisposable.b(repository.getFirmwareInfo()
            .a(h.d.h0.c.a_2.a())
            .c(object : j_2<FirmwareInfo, p<FirmwareInfo>> {
                override fun apply(t: FirmwareInfo): p<FirmwareInfo> {
                    return if (!this@FirmwarePresenter.isInProgress(t)) {
                        repository.startFirmwareUpdate(pollInterval)
                    } else {
                        repository.getFirmwareInfoPolling(pollInterval)
                    }
                }
            })
            .a(h.d.h0.c.a_2.a())
            .a(object : f_2<FirmwareInfo> {
                override fun a(t: FirmwareInfo) {
                    onFwInfoReceived(t)
                }

            }, object : f_2<Throwable> {
                override fun a(t: Throwable) {
                    onError(t)
                }
            }))
        // Without a view no Next subscription is made, but firmware polling still starts.
        view?.observeNextClicks()?.let {
            nextDisposable.b(it.e(object : f_2<Any?> {
                override fun a(o: Any?) {
                    nextButtonHandler(o)
                }
            }))
        }
        firmwareDisposable.b(onBoardingManager.pollHomeFacade().o())
    }

    override fun disposeAll() {
        firmwareDisposable.a()
        exitDisposable.a()
        nextDisposable.a()
    }
}
