/*
 * Screen contract driven by LoginPresenter: navigation for each onboarding state, error displays,
 * button control, the two validated inputs, and a factory for the partner-login Completable that
 * runs after login.
 */
package app.auth.login

import app.form.events.ValidatedInput
import app.ui.BaseView
import io.reactivex.Completable

interface LoginView : BaseView {

    fun showEmailNotVerified()

    fun showGatewayNotConnected()

    fun showAddPodsScreen()

    fun showWifiSetupScreen()

    fun showPartnerScreen()

    fun showOnboardingComplete()

    fun showGatewayDisconnected()

    fun showLoginFailed()

    fun requestPartnerLogin(
        userId: String?,
        userName: String?,
        userEmail: String?,
        brand: String,
        partnerId: String?
    ) : Completable?

    fun enableNextButton(isEnabled: Boolean = true)

    fun showErrorMessage(messageId: Int)

    fun getEmailValidator(): ValidatedInput

    fun getPasswordValidator(): ValidatedInput
}
