package app.onboarding.nameemail

import app.form.events.ValidatedInput
import app.ui.BaseView

interface PasswordResetView: BaseView {

    val passwordField: ValidatedInput

    /**
     * Defaults to true, so a call without arguments enables the reset button.
     */
    fun setResetButtonEnabled(enable: Boolean = true)
    fun showErrorMessage(messageId: Int)
    fun showEmailSent(email: String)
    fun showFieldError(messageId: Int)
}
