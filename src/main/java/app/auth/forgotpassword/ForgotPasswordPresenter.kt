/*
 * Drives the forgot-password screen: the email input is registered with a FormValidator, and the
 * reset button stays enabled only while the form is valid. onStart binds the input and subscribes
 * to the validator. sendResetLink then runs validation, and the reset request starts only from the
 * EVENT_SUBMIT_VALIDATION_PASSED event this produces. The request first checks the email with
 * CustomerApi.exists and asks for a reset only when that email is verified. It then shows the sent
 * confirmation, or turns the error into a field or screen message. Every subscription goes into
 * the disposables inherited from MvpPresenter.
 */
package app.auth.forgotpassword

import app.form.validation.FormValidator
import app.form.validation.ValidatorEvent
import app.onboarding.nameemail.PasswordResetView
import app.ui.MvpPresenter
import com.zenlafen.plume.network.api.ApiException
import com.zenlafen.plume.network.api.ConnectionException
import com.zenlafen.plume.network.api.CustomerApi
import com.zenlafen.plume.network.model.CallbackApiError
import com.zenlafen.plume.network.model.ResetRequest
import com.zenlafen.plume.presentation.view.EmailEditText
import com.vodafone.superwifi.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class ForgotPasswordPresenter constructor(
    private val customerApi: CustomerApi
) : MvpPresenter<PasswordResetView>() {

    /**
     * Shared by every method here; this one validator supplies both the change stream and the
     * submit events.
     */
    private val bindings = FormValidator()

    /**
     * Registers the single email input in all three roles, so it is locked during a request, is
     * checked, and must be filled before the form is valid. Without an attached view the validator
     * gets no inputs, but the subscriptions are still made.
     */
    fun bindInputs() {
        view?.let {
            bindings.apply {
                setInteractableViews(
                    it.getEmailValidator()
                )
                setValidatableViews(
                    it.getEmailValidator()
                )
                setRequiredViews(
                    it.getEmailValidator()
                )
            }
        }
        subscribeToRefresh()
        subscribeToValidationEvents()
    }

    /**
     * Only starts validation; the network call follows through the events stream, so
     * subscribeToValidationEvents must already have run.
     */
    fun sendResetLink() {
        bindings.validate()
    }

    // Restore button states
    private fun restoreViewState() {
        // Re-evaluated on each validator change, so the button follows validity as the user types.
        view?.setResetButtonEnabled(
            bindings.isValid()
        )
    }

    fun subscribeToRefresh() {
        disposables.add(
            bindings
                .observeChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    restoreViewState()
                }
        )
    }

    fun subscribeToValidationEvents() {
        disposables.add(
            bindings
                .events
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onValidationEvent(
                        it
                    )
                }
        )
    }

    private fun onValidationEvent(
        event: ValidatorEvent
    ) {
        when (event) {
            // Other events are ignored; only a passed submit reads the email text and starts the
            // request.
            ValidatorEvent.EVENT_SUBMIT_VALIDATION_PASSED -> {

                (view?.getEmailValidator() as EmailEditText).string.also {

                    requestPasswordReset(
                        email = it
                    )
                }
            }
            else -> {}
        }
    }

    private fun requestPasswordReset(
        email: String
    ) {
        // Locks the input and button so a second submit cannot start while the request is running.
        bindings.disableInteractables()
        view?.setResetButtonEnabled(
            isEnabled = false
        )

        // Check if email is a customer

        disposables.add(
            customerApi
                .exists(email)
                .flatMapCompletable { emailExistsResponse ->

                    when {
                        // A verified email leads to the reset call; any other response becomes an
                        // ApiException, so it reaches the same error branch as a server rejection.
                        emailExistsResponse.emailVerified -> {
                            customerApi.resetPassword(
                                ResetRequest(
                                    email
                                )
                            )
                        }
                        else -> {
                            Completable
                                .error(
                                    ApiException(
                                        CallbackApiError()
                                    )
                                )
                        }
                    }
                }
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .doOnComplete(
                    {
                        // return view to normal state
                        bindings.enableInteractables()
                        // Runs only on success; the ApiException and ConnectionException branches
                        // restore the controls themselves.
                        view?.setResetButtonEnabled()
                    }
                )
                .subscribe(
                    {
                        // If the email was sent, transition to the last view
                        view?.showEmailSent(
                            email = email
                        )
                    },
                    { throwable ->

                        when (throwable) {

                            is ApiException -> {
                                bindings.enableInteractables()
                                view?.setResetButtonEnabled()

                                // For example errorId 404 shows the sign-up hint, while any other
                                // id shows the invalid-address message.
                                when (throwable.callbackApiError.errorId) {

                                    404 -> {
                                        view?.showFieldError(
                                            errorId = R.string.email_doesnt_exist_sign_up
                                        )
                                    }

                                    else -> {
                                        view?.showFieldError(
                                            errorId = R.string.invalid_email_address
                                        )
                                    }
                                }
                            }

                            // If there was a network problem...
                            is ConnectionException -> {
                                bindings.enableInteractables()
                                view?.showErrorMessage(
                                    messageId = R.string.error_network_unavailable
                                )
                            }

                            else -> {
                                // Throwables of any other type are only logged.
                                throwable.printStackTrace()
                            }
                        }
                    }
                )
        )
    }

    /**
     * Each start binds the inputs and then syncs the button with the current validity.
     */
    override fun onStart() {
        bindInputs()
        restoreViewState()
    }

}
