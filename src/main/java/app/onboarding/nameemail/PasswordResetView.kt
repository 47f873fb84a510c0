/*
 * Contract for a password reset screen: an email input to validate, a reset button whose enabling
 * defaults to true, and feedback for errors and for a sent email.
 */
package app.onboarding.nameemail

import app.form.events.ValidatedInput
import app.ui.BaseView

interface PasswordResetView: BaseView {

    fun getEmailValidator(): ValidatedInput

    fun setResetButtonEnabled(isEnabled: Boolean = true)
    fun showErrorMessage(messageId: Int)
    fun showEmailSent(email: String)
    fun showFieldError(errorId: Int)
}
