/*
 * Screen callbacks invoked by VerifyEmailPresenter for loading, resend progress and result, error
 * display, and opening home with the home facade and stored profile fields.
 */
package app.onboarding.verifyemail

import app.ui.BaseView
import com.zenlafen.plume.network.model.HomeFacade

interface VerifyEmailView: BaseView {
    fun showLoadingIndicator()
    fun showResending()
    fun showResendSuccess()
    fun showErrorMessage(message: String)
    fun setResendEnabled(enabled: Boolean)
    fun openHome(home: HomeFacade, userId: String?, userName: String?, userEmail: String?, partnerId: String?)
    fun showConnectionError()
}
