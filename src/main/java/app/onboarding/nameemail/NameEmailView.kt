/*
 * Contract for the name and email screen: it supplies the two validated inputs and the submit
 * click stream, and setNextButtonEnabled enables the button by default.
 */
package app.onboarding.nameemail

import app.form.events.ValidatedInput
import app.ui.BaseView
import io.reactivex.Observable

interface NameEmailView: BaseView {

    val nameField: ValidatedInput
    val emailField: ValidatedInput

    fun submitClicks(): Observable<Any>
    fun setNextButtonEnabled(enable: Boolean = true)
    fun proceedWithEmail(email: String)
    fun showErrorMessage(messageId: Int)
    fun showEmailError(messageId: Int)
    fun showEmailAvailable()
}
