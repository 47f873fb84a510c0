/*
 * Runs the login screen: the email and password inputs are bound to a FormValidator, a passed
 * submit logs in, and the resulting home facade decides which onboarding screen comes next. The
 * SessionManager login stream is concatenated with the view's partner-login Completable and run on
 * the io scheduler. When the facade has no wifi network details, it is fetched again from
 * CustomerRepository. On the main thread the wifi credentials are saved to AppPreferences, a route
 * is picked from the summary, and a Firebase token is registered. onStart must run before
 * clearBindings, so that the validation events are already subscribed.
 */
package app.auth.login

import app.config.DefaultFeatureConfig
import app.core.SessionManager
import app.form.validation.FormValidator
import app.form.validation.ValidatorEvent
import app.prefs.AppPreferences
import app.ui.MvpPresenter
import com.google.firebase.iid.FirebaseInstanceId
import com.zenlafen.plume.network.api.ApiException
import com.zenlafen.plume.network.api.ConnectionException
import com.zenlafen.plume.network.api.CustomerApi
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.DeviceToken
import com.zenlafen.plume.network.model.ResendEmailVerificationRequest
import com.zenlafen.plume.network.model.SummaryResponse
import com.zenlafen.plume.presentation.view.EmailEditText
import com.zenlafen.plume.presentation.view.PasswordEditText
import com.vodafone.superwifi.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LoginPresenter constructor(

    private val customerApi: CustomerApi,

    private val appPrefs: AppPreferences,

    private val customerRepository: CustomerRepository,

    private val userManager: SessionManager,

    private val partnerPrefs: DefaultFeatureConfig

) : MvpPresenter<LoginView>() {

    private val tag = this::class.java.simpleName

    // Basic validation provider
    val bindings = FormValidator()

    // Setup rx streams
    override fun onStart() {
        bindInputs()
        restoreViewState()
    }

    // Setup form/input validation
    private fun bindInputs() {
        // Both inputs take all three roles: they are locked during login, checked, and required
        // before the form counts as valid.
        view?.let {
            bindings.apply {
                setInteractableViews(
                    it.getPasswordValidator(),
                    it.getEmailValidator()
                )
                setValidatableViews(
                    it.getPasswordValidator(),
                    it.getEmailValidator()
                )
                setRequiredViews(
                    it.getPasswordValidator(),
                    it.getEmailValidator()
                )
            }
        }
        subscribeToRefresh()
        subscribeToValidationEvents()
    }

    /**
     * Runs validation of all bound inputs; a pass emits EVENT_SUBMIT_VALIDATION_PASSED, which
     * reaches login through subscribeToValidationEvents.
     */
    fun clearBindings() {
        bindings.validate()
    }

    // Restore button states
    private fun restoreViewState() {
        // Called on each validator change, so the next button is enabled only while both inputs
        // are valid.
        view?.enableNextButton(
            bindings.isValid()
        )
    }

    private fun subscribeToRefresh() {
        disposables.add(
            bindings
                .observeChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    restoreViewState()
                }
        )
    }

    private fun subscribeToValidationEvents() {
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
            // The view builds a partner-login Completable from the stored user and partner fields,
            // with a fixed brand; the result, possibly null, is passed to login as it is.
            ValidatorEvent.EVENT_SUBMIT_VALIDATION_PASSED -> {

                (view?.getEmailValidator() as EmailEditText).string.let { email ->

                    (view?.getPasswordValidator() as PasswordEditText).string.let { password ->

                        view?.requestPartnerLogin(
                            userId = appPrefs.userId,
                            userName = appPrefs.userName,
                            userEmail = appPrefs.userEmail,
                            brand = "vodafone",
                            partnerId = appPrefs.partnerId
                        ).apply {

                            login(
                                email,
                                password,
                                this
                            )
                        }
                    }
                }
            }
            else -> {}
        }
    }

    // Login and handle errors so validation passes / etc
    private fun login(
        email: String,
        password: String,
        completable: Completable?
    ) {
        // Locks both inputs and the button until the success or error handler restores them.
        bindings.disableInteractables()
        view?.enableNextButton(
            isEnabled = false
        )

        // concat subscribes to the partner Completable only after the login stream completes; a
        // Completable emits no items, so downstream sees only login results.
        disposables.add(
            Observable
                .concat(

                    userManager
                        .loginStream(
                            email,
                            password
                        )
                        .toObservable(),

                    completable?.toObservable()
                )
                .subscribeOn(
                    Schedulers.io()
                )
                .flatMap { loginResult ->
                    val facade = loginResult.homeFacade

                    // Fetch the facade again when the login result has no wifi network

                    if (facade.wifiNetwork == null) {

                        // The refetch asks for the "summary" and "wifiNetwork" parts, the two that
                        // the success handler reads.
                        customerRepository
                            .getHomeFacade(
                                "summary",
                                "wifiNetwork"
                            )
                    } else {
                        Observable
                            .just(
                                facade
                            )
                    }
                }
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe(
                    { facade ->

                            when(facade.wifiNetwork) {

                                // When even the refetched facade has no wifi network, the stored
                                // credentials are left unchanged.
                                null -> {
                                    // No network details to save
                                }

                                else -> {
                                    // Save access point name / ssid
                                    appPrefs.wifiSsid = facade
                                        .wifiNetwork
                                        .ssid
                                    appPrefs.wifiPassword = facade
                                        .wifiNetwork
                                        .encryptionKey
                                }
                            }

                        facade.summary.apply {

                            // Branches are tried in order, so each later test assumes the earlier
                            // ones failed. For example, a gateway that is connected but not
                            // provisioned skips the second branch, since one side of the OR holds,
                            // and lands on wifi setup. Provisioned but not connected lands on the
                            // disconnected screen. Both fine with status PODS_ADDED goes to the
                            // partner screen when subscriptions are enabled, and to add pods
                            // otherwise.
                            when {
                                onboardingStatus == SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE -> {
                                    view?.showOnboardingComplete()
                                }

                                // If the gateway or network isnt ready yet..
                                !(gatewayConnectionState == SummaryResponse.ConnectionState.CONNECTED
                                    ||
                                    wifiNetworkProvisioned
                                ) -> {
                                    // Reached only when the gateway is not connected and the
                                    // network is also not provisioned.
                                    view?.showGatewayNotConnected()
                                }

                                // If the gateway is ok but the network isnt provisioned...
                                !wifiNetworkProvisioned -> {
                                    view?.showWifiSetupScreen()
                                }

                                // Disconnected
                                gatewayConnectionState !=
                                    SummaryResponse.ConnectionState.CONNECTED -> {
                                    view?.showGatewayDisconnected()
                                }

                                // Propmt for pods
                                !(
                                    onboardingStatus ==
                                        SummaryResponse.OnboardingStatus.PODS_ADDED
                                ) -> {
                                    view?.showAddPodsScreen()
                                }

                                // partner check after wifi
                                partnerPrefs.isSubscriptionEnabled -> {
                                    view?.showPartnerScreen()
                                }

                                else -> {
                                    view?.showAddPodsScreen()
                                }
                            }
                        }

                        // The token getter can return null, in which case no registration is sent.
                        FirebaseInstanceId
                            .getInstance()
                            .token
                            ?.also {
                                registerFirebaseToken(
                                    firebaseToken = it
                                )
                            }

                        // CLEAN UP
                        view?.enableNextButton()
                        // The controls are restored after routing, as handleLoginError does on
                        // failure.
                        bindings.enableInteractables()
                    }
                    ,
                    { throwable ->

                        handleLoginError(
                            throwable = throwable
                        )
                    }
                )
        )
    }

    /**
     * Restores the controls before showing any error, so the user can retry. ApiException codes
     * pick the display: an unverified email and a plain failed login get their own screens, while
     * other codes and connection errors show the network-down message. Any other throwable only
     * restores the controls.
     */
    private fun handleLoginError(
        throwable: Throwable
    ) {

        // return view to normal state
        bindings.enableInteractables()
        view?.enableNextButton()

        // decorate view accordingly
        when (throwable) {

            is ApiException -> {
                throwable.callbackApiError.apply {

                    when (code) {

                        "LOGIN_FAILED_EMAIL_NOT_VERIFIED" -> {
                            view?.showEmailNotVerified()
                        }

                        "LOGIN_FAILED" -> {
                            view?.showLoginFailed()
                        }

                        else -> {
                            view?.showErrorMessage(
                                messageId = R.string.plume_network_down
                            )
                        }
                    }
                }
            }

            is ConnectionException -> {
                view?.showErrorMessage(
                    messageId = R.string.plume_network_down
                )
            }
        }
    }

    /**
     * No-op completion handler for resendVerificationEmail, where only failures are acted on.
     */
    private object EmptyAction : Action {
        override fun run() {}
    }

    /**
     * Prints failures of the resend call as a stack trace.
     */
    private object ErrorPrintConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps the token in a DeviceToken and sends it on the io scheduler with no handlers, so its
     * outcome is not acted on here.
     */
    fun registerFirebaseToken(
        firebaseToken: String
    ) {
        DeviceToken().apply {
            id = firebaseToken
        }.also {
            disposables.add(
                customerRepository
                    .updateFirebaseDeviceToken(
                        it
                    )
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            )
        }
    }

    /**
     * Requests a new verification email; completion does nothing and failures are only printed
     * through ErrorPrintConsumer.
     */
    fun resendVerificationEmail(
        email: String
    ) {
        disposables.add(
            customerApi
                .resendEmailVerification(
                    ResendEmailVerificationRequest(
                        email
                    )
                )
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe(
                    EmptyAction,
                    ErrorPrintConsumer
                )
        )
    }
}
