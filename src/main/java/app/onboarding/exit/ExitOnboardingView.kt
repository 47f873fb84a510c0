/*
 * Callbacks that ExitOnboardingPresenter drives: the spinner goes from Start to Complete or
 * Cancel, and showMessage gets a string resource id plus the brand name to fill it.
 */
package app.onboarding.exit

import androidx.annotation.StringRes
import app.ui.BaseView
import com.zenlafen.plume.presentation.custom.ExitOnboardingSpinner

interface ExitOnboardingView : BaseView {
    fun showContinueOnboarding()
    fun setSpinnerState(state: ExitOnboardingSpinner.OnboardingState)
    fun showFirmwareUpdate()
    fun showOnboardingComplete()
    fun showNetworkError()
    fun showApiError()
    fun showMessage(@StringRes messageId: Int, brandName: String)
    fun showRetryPrompt()
}
