/*
 * Declares what the add-pod screen exposes: loading and error display, navigation, home model and
 * summary rendering, the exit spinner, and the next button's enabled state.
 */
package app.onboarding.addpod

import app.membership.found.HomeStatusLoader
import app.ui.BaseView
import com.zenlafen.plume.network.api.ApiException
import com.zenlafen.plume.presentation.custom.ExitOnboardingSpinner
import io.reactivex.Observable

interface AddPodView : BaseView {
    fun showApiError(e: ApiException)

    fun showLoading()

    fun navigateNext()

    /**
     * Gives a stream of pod counts from the view, which a caller can subscribe to.
     */
    fun observePodCount(): Observable<Int>

    fun showSummary(eventState: HomeStatusLoader.EventState)

    fun showHomeModel(model: HomeStatusLoader.HomeModel)

    fun showError(e: Throwable)

    fun hideLoading()

    fun showMessage(title: String, message: String)

    fun close()

    fun setNextEnabled(enabled: Boolean)

    fun showExitSpinner(state: ExitOnboardingSpinner.OnboardingState)

    fun isAddingPod(): Boolean

    fun goBack()
}
