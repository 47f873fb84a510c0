/*
 * Drives the screen shown at the end of onboarding: on start it polls the home summary and offers
 * to continue once any node is reported. checkFirmware then either asks for a firmware upgrade or
 * runs the completion call, which moves the spinner from Start to Complete or Cancel. Connection
 * and API failures become view errors. Poll results are kept in state, which the firmware check
 * reads. Polling runs in its own disposable set, so completion can stop it and disposeAll ends it
 * too.
 */
package app.onboarding.exit

import app.animation.LogUtils
import app.animation.WifiConnector
import app.config.DefaultFeatureConfig
import app.membership.found.HomeStatusLoader
import app.membership.found.SheetState
import app.ui.BasePresenter
import com.zenlafen.plume.network.api.ApiException
import com.zenlafen.plume.network.api.ConnectionException
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.FirmwareInfo
import com.zenlafen.plume.network.model.Node
import com.zenlafen.plume.network.model.Subscription
import com.zenlafen.plume.network.model.SummaryResponse
import com.zenlafen.plume.presentation.custom.ExitOnboardingSpinner
import com.vodafone.superwifi.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ExitOnboardingPresenter(view: ExitOnboardingView) : BasePresenter<ExitOnboardingView>(view), ExitOnboardingPresenterContract {

    lateinit var onBoardingManager: HomeStatusLoader

    lateinit var customerRepository: CustomerRepository

    lateinit var networkUtil: WifiConnector

    lateinit var partnerPrefs: DefaultFeatureConfig

    /**
     * Kept apart from the inherited disposables so that starting completion cancels only the home
     * polling.
     */
    private val pollingDisposables = CompositeDisposable()
    /**
     * Starts with an empty node list, so a firmware check made before the first poll result sees
     * no nodes and depends on upgradeRecommended alone.
     */
    private var state: HomeStatusLoader.HomeModel =
        HomeStatusLoader.HomeModel(mutableSetOf(), mutableListOf(), SummaryResponse(), Subscription(), SheetState.HiddenState)

    private fun updateOnboardingStatus() {

        // Stops polling first, so a late poll result can no longer replace state or show the
        // continue prompt while completion runs.
        pollingDisposables.clear()
        view?.setSpinnerState(ExitOnboardingSpinner.OnboardingState.Start)
        disposables.add(
            onBoardingManager.completeOnboarding(networkUtil, 5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        view?.setSpinnerState(ExitOnboardingSpinner.OnboardingState.Complete)
                        view?.showOnboardingComplete() },
                    { exc: Throwable ->
                        view?.setSpinnerState(ExitOnboardingSpinner.OnboardingState.Cancel)
                        // Only connection failures offer a retry; API failures are logged and
                        // shown, and anything else is only logged.
                        when (exc) {
                            is ConnectionException -> {
                                view?.showNetworkError()
                                view?.showRetryPrompt()
                            }
                            is ApiException -> {
                                LogUtils.logException(exc, "updateOnboardingStatus failed")
                                view?.showApiError()
                            }
                            else -> LogUtils.logException(exc, "updateOnboardingStatus failed")
                        }
                    }
                )
        )
    }

    fun checkFirmware() {

        disposables.add(
            customerRepository.firmwareInfo
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // When an upgrade is needed the completion call is not started here.
                        if (shouldUpgradeFirmware(it)) {
                            view?.showFirmwareUpdate()
                        } else {
                            updateOnboardingStatus()
                        }
                    },
                    {
                        when (it) {
                            is ConnectionException -> {
                                view?.showNetworkError()
                                view?.showRetryPrompt()
                            }
                            is ApiException -> {
                                view?.showApiError()
                                LogUtils.logException(it, "updateOnboardingStatus failed")
                            }
                        }
                    }
                )
        )
    }

    /**
     * Example: upgradeRecommended false with nodes [connected SUPER_POD, disconnected SUPER_POD]
     * returns true because of the second node; nodes of other types never count, whatever their
     * state.
     */
    private fun shouldUpgradeFirmware(it: FirmwareInfo): Boolean =
        if (it.upgradeRecommended)
            true
        else
            state.nodeList.any { node -> node.type == Node.NodeType.SUPER_POD && node.connectionState != SummaryResponse.ConnectionState.CONNECTED }

    private fun loadOnboardingState() {

        pollingDisposables.add(
            onBoardingManager.pollHomeFacade()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Each emission replaces the whole model, and the continue prompt is shown
                    // again on every emission that has at least one node.
                    state = it
                    if (state.nodeList.isNotEmpty())
                        view?.showContinueOnboarding()
                }
        )
    }

    public override fun onStart() {
        // Polling runs from here until updateOnboardingStatus or disposeAll clears it.
        loadOnboardingState()
        view?.showMessage(R.string.membership_starts_now, partnerPrefs.partnerBrandName)
    }

    override fun disposeAll() {
        super.disposeAll()
        // The polling set is private to this class, so it is cleared here as well as the base set.
        pollingDisposables.clear()
    }

}
