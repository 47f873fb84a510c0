/*
 * Screen contract for the password step: the greeting, the hand-off after sign-up, and errors
 * given by string resource.
 */
package app.onboarding.password

import androidx.annotation.StringRes
import app.ui.BaseView

interface PasswordView : BaseView {
    fun displayCredentials(firstName: String?, message: String)
    fun onSignUpSuccess(email: String, password: String)
    fun showError(@StringRes messageId: Int)
}
