/*
 * Runs the name and email form: a submit click validates the form, and passing validation checks
 * the email with the customer API. The reply decides whether the view proceeds or shows an error.
 * FormValidator holds the field state. Its change and event streams and the view's click stream
 * are subscribed into the inherited disposables. Constructing the presenter clears the stored auth
 * token.
 */
package app.onboarding.nameemail

import app.form.validation.FormValidator
import app.form.validation.ValidatorEvent
import app.prefs.AppPreferences
import app.ui.MvpPresenter
import com.zenlafen.plume.network.api.ApiException
import com.zenlafen.plume.network.api.ConnectionException
import com.zenlafen.plume.network.api.CustomerApi
import com.zenlafen.plume.presentation.onboarding.namemail.NameAndEmailFragment
import com.zenlafen.plume.presentation.view.EmailEditText
import com.vodafone.superwifi.R
import io.reactivex.android.schedulers.AndroidSchedulers

class NameEmailPresenter(
    private val customerApi: CustomerApi,
    appPrefs: AppPreferences
) : MvpPresenter<NameEmailView>() {

    private var form = FormValidator()
    private val screenName = NameAndEmailFragment::class.java.name

    init {
        appPrefs.clearAuthToken()
    }

    override fun onStart() {
        bindView()
        populateEmail()

    }

    fun resetForm() {
        form.validate()
    }

    /**
     * The same two inputs are registered as interactable, validatable and required before the
     * three streams are subscribed.
     */
    private fun bindView() {
        view?.apply {
            form.setInteractableViews(nameField, emailField)
            form.setValidatableViews(nameField, emailField)
            form.setRequiredViews(nameField, emailField)
        }
        observeNameChanges()
        observeValidation()
        observeSubmitClicks()
    }

    private fun populateEmail() {
        // The next button follows form validity; observeNameChanges calls this again on each form
        // change.
        view?.setNextButtonEnabled(form.isValid())
    }

    /**
     * Each click runs form.validate, whose result comes back through form.events to
     * onValidationEvent; if the view is absent when this runs, no click stream is subscribed.
     */
    fun observeSubmitClicks() {
        view?.apply {
            disposables.add(
                submitClicks()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { resetForm() }
            )
        }
    }

    fun observeNameChanges() {

        disposables.add(
            form.observeChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { populateEmail() }
        )
    }

    fun observeValidation() {

        disposables.add(
            form.events.observeOn(AndroidSchedulers.mainThread())
                .subscribe { validatorEvent: ValidatorEvent ->
                    onValidationEvent(validatorEvent)
                }
        )

    }

    private fun onValidationEvent(validatorEvent: ValidatorEvent) {
        // Every other validator event is ignored.
        if (validatorEvent == ValidatorEvent.EVENT_SUBMIT_VALIDATION_PASSED) {
            // Expects emailField to be an EmailEditText; the cast throws otherwise.
            checkEmailExists((view?.emailField as EmailEditText).string)
        }
    }

    fun checkEmailExists(email: String) {

        // The inputs and the next button stay disabled until doFinally, which runs after success
        // or error alike.
        form.disableInteractables()
        view?.setNextButtonEnabled(false)

        disposables.add(
            customerApi.exists(email)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    form.enableInteractables()
                    // Called with no argument, so the default of true enables the button again.
                    view?.setNextButtonEnabled()
                }
                .subscribe(
                    {
                        // A successful exists reply lets the view go on with the email; an API
                        // error with errorId 404 shows the email as available, and any other API
                        // error shows the invalid address message.
                        view?.proceedWithEmail(email)
                    },
                    {
                        if (it is ApiException) {
                            val error = it.callbackApiError
                            if (error.errorId == 404) {
                                view?.showEmailAvailable()
                            } else {
                                view?.showEmailError(R.string.invalid_email_address)
                            }
                        } else if (it is ConnectionException) {
                            form.enableInteractables()
                            view?.showErrorMessage(R.string.error_network_unavailable)
                        } else {
                            // Errors of any other type are only printed.
                            it.printStackTrace()
                        }
                    }
                )
        )
    }
}
