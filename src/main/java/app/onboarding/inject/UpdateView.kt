/*
 * Callbacks UpdatePresenter drives: spinner state, the progress bar, firmware checking, the
 * offline-pod count, upgrade or up-to-date prompts, the timeout and navigation by action id.
 */
package app.onboarding.inject

import app.ui.BaseView
import com.zenlafen.plume.presentation.custom.ExitOnboardingSpinner

interface UpdateView : BaseView {
    fun setSpinnerState(onboardingState: ExitOnboardingSpinner.OnboardingState)

    fun showUpToDate()

    fun showUpgradePrompt()

    fun showPodUpdateStart()

    fun showPodCount(podCount: Int)

    fun showUpdateComplete()

    fun navigateToUpdatingPods(actionId: Int)

    fun onTimerElapsed()

    fun showCheckingFirmware()

    fun showDownloadingProgressBar(show: Boolean = true)

    fun enableNext(enable: Boolean = true)

}
