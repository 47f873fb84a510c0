/*
 * Runs the firmware-update step of onboarding and watches offline super pods. startUpdate asks the
 * repository whether an upgrade is recommended: if so it navigates to the updating-pods screen,
 * otherwise it completes onboarding and shows the complete state. onStart starts two streams, a
 * home poll that passes disconnected super pods to handleSuperPods, and a 120-second timer.
 * Whichever finishes first ends the other: an empty pod list disposes the timer, and the timer
 * firing disposes the poll. The inherited disposables hold one-shot firmware requests,
 * compositeDisposable holds the poll and timerDisposable holds the timer, and disposeAll releases
 * all three.
 */
package app.onboarding.inject

import app.animation.LogUtils
import app.animation.WifiConnector
import app.ui.BasePresenter
import app.membership.found.HomeStatusLoader
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.Node
import com.zenlafen.plume.network.model.SummaryResponse
import com.zenlafen.plume.presentation.custom.ExitOnboardingSpinner
import com.vodafone.superwifi.R
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

open class UpdatePresenter(view: UpdateView): BasePresenter<UpdateView>(view), UpdateContract {
    lateinit var onBoardingManager: HomeStatusLoader
    lateinit var repository: CustomerRepository
    lateinit var networkUtil: WifiConnector
    /**
     * Stays 0 until the first non-empty offline list arrives, then holds that list's size, so
     * showPodUpdateStart fires only once per presenter.
     */
    private var offlineSuperPodCount = 0
    private val compositeDisposable = CompositeDisposable()
    private val timerDisposable = CompositeDisposable()
    private val timerDelaySeconds = 120L

    override fun disposeAll() {
        super.disposeAll()
        compositeDisposable.dispose()
        timerDisposable.dispose()
    }

    open fun startUpdate() {
        view?.showDownloadingProgressBar(true)
        view?.showCheckingFirmware()
        // The firmware answer is reduced to its upgradeRecommended flag before the branch below.
        disposables.add(repository.getFirmwareInfo().subscribeOn(Schedulers.io()).map {
            it.upgradeRecommended
        }.observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // no upgrade recommended: finish onboarding
                    if (!it) {
                        view?.setSpinnerState(ExitOnboardingSpinner.OnboardingState.Start)
                        // Ends the home poll started in onStart, because onboarding is finishing
                        // here.
                        compositeDisposable.dispose()
                        // Completing onboarding gives false, so the subscriber shows the complete
                        // state; its errors reach the error branch.
                        onBoardingManager.completeOnboarding(networkUtil, 5).toSingleDefault(false)
                    } else Single.just(it)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // true comes only from upgradeRecommended.
                    if (it) {
                        // The view receives the navigation action id and performs the move to the
                        // updating-pods screen itself.
                        view?.navigateToUpdatingPods(R.id.action_downloadUpdateFragment_to_updatingPodsFragment)
                    } else {
                        // no update needed
                        view?.setSpinnerState(ExitOnboardingSpinner.OnboardingState.Complete)
                        view?.showUpdateComplete()
                    }
                    view?.showDownloadingProgressBar(false)
                }, {
                    // Reached for getFirmwareInfo and completeOnboarding failures.
                    view?.setSpinnerState(ExitOnboardingSpinner.OnboardingState.Cancel)
                    LogUtils.logException(it, "update plume")
                    view?.showDownloadingProgressBar(false)
                }))
    }

    public override fun onStart() {
        // Example: a poll returning two super pods, one CONNECTED and one not, plus a non-super
        // node yields a one-element list, and the view shows a count of 1.
        compositeDisposable.add(onBoardingManager.pollHomeFacade().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // keep only the super pods that are not connected
                    Observable.just(it.nodeList.filter { node -> node.type == Node.NodeType.SUPER_POD && node.connectionState != SummaryResponse.ConnectionState.CONNECTED})
                }.subscribe({
            handleSuperPods(it)
        }, { it.printStackTrace() }))

        // The timer emits a single value after 120 seconds unless handleSuperPods disposes it
        // first when the pods come back.
        timerDisposable.add(startTimer(timerDelaySeconds).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Stops the poll so handleSuperPods is not called again after the view has been told
            // time ran out.
            compositeDisposable.dispose()
            view?.onTimerElapsed()
        })
    }

    private fun handleSuperPods(it: List<Node>) {
        // An empty list means no super pod is disconnected. The poll is not stopped here, so each
        // further empty result sends another firmware request.
        if (it.isEmpty()) {
            // no super pod is offline anymore
            timerDisposable.dispose()
            disposables.add(repository.getFirmwareInfo().subscribeOn(Schedulers.io()).map { firmwareInfoResponseData ->
                firmwareInfoResponseData.upgradeRecommended
            }.observeOn(AndroidSchedulers.mainThread())
                    .subscribe { recommended ->
                        if (recommended) {
                            // Resets the displayed count to zero before asking the user to
                            // upgrade.
                            view?.showPodCount(0)
                            view?.showUpgradePrompt()
                        } else {
                            view?.showUpToDate()
                        }
                    })
        } else {
            // countdown
            if (offlineSuperPodCount == 0) {
                offlineSuperPodCount = it.size
                view?.showPodUpdateStart()
            }
            view?.showPodCount(it.size)
        }
    }

    /**
     * Open, so a subclass can supply a different timer; the returned Observable emits one 0L after
     * the delay.
     */
    open fun startTimer(delay: Long): Observable<Long> {
        return Observable.timer(delay, TimeUnit.SECONDS)
    }


}
