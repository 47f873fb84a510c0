/*
 * Drives the Wi-Fi setup form: it validates the SSID and password inputs, checks the gateway state
 * and saves the entered credentials on the server and in preferences. onStart polls the home
 * status, registers both inputs with one FormValidator and subscribes to its change and event
 * streams. A passed submit validation then either warns that the SSID is already in the scan
 * results or sends the credentials. The isFromSummaryOrDashboard flag, set by the status poll,
 * decides where the view navigates once saving succeeds. The three lateinit dependencies must be
 * assigned before onStart or any save, or Kotlin throws on access.
 */
package app.person.injection

import app.animation.LogUtils
import app.form.events.ValidationEvent
import app.form.validation.FormValidator
import app.form.validation.ValidatorEvent
import app.membership.found.HomeStatusLoader
import app.membership.found.SheetState
import app.prefs.AppPreferences
import app.ui.BasePresenter
import com.zenlafen.plume.network.api.ApiException
import com.zenlafen.plume.network.api.ConnectionException
import com.zenlafen.plume.network.api.CustomerApi
import com.zenlafen.plume.network.model.SummaryResponse
import com.zenlafen.plume.network.model.WifiNetwork
import com.zenlafen.plume.network.model.WifiNetworkRequest
import com.zenlafen.plume.presentation.onboarding.wifisetup.WiFiSetupFragment
import com.vodafone.superwifi.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class WiFiSetupPresenter(view: WiFiSetupView) :
    BasePresenter<WiFiSetupView>(view),
    WiFiSetupActions {

    private val fragmentTag = WiFiSetupFragment::class.java.name

    /**
     * One validator is shared by binding, validity checks and the enabling or disabling of the
     * inputs during a save.
     */
    private val setupState = FormValidator()

    lateinit var customerApi: CustomerApi
    lateinit var appPrefs: AppPreferences
    lateinit var onboardingManager: HomeStatusLoader

    private var isFromSummaryOrDashboard = false

    // ---------------- Validation binding ----------------

    fun bindValidationEvents() {
        view?.let {
            // Both inputs are registered in all three roles, so each field takes part in
            // interaction, validation and the required check.
            setupState.setInteractableViews(it.ssidField, it.passwordField)
            setupState.setValidatableViews(it.ssidField, it.passwordField)
            setupState.setRequiredViews(it.ssidField, it.passwordField)
        }

        observeTextValidation()
        observeEventValidation()
    }

    fun clearSubscriptions() {
        setupState.validate()
    }

    // ---------------- Save credentials ----------------

    fun saveCredentialsFromUser() {
        // The inputs stay disabled until the request ends; the error and success handlers below
        // re-enable them.
        setupState.disableInteractables()

        // The SSID and password are read once here, so the create call, the 409 fallback and
        // saveCredentials all use the same values.
        val userId = appPrefs.userId
        val locationId = appPrefs.locationId
        val ssid = view?.ssid
        val password = view?.password

        disposables.add(
            customerApi.createWifiNetwork(
                userId,
                locationId,
                WifiNetworkRequest(ssid, password)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Function<Throwable, ObservableSource<out WifiNetwork>> { throwable ->

                    // an already existing network is updated instead
                    if (throwable is ApiException && throwable.callbackApiError.errorId == 409) {
                        // A 409 error id is treated as an existing network: the same request is
                        // retried as an update, and its result reaches the success handler just
                        // like a create.
                        return@Function customerApi.updateWifiNetwork(
                            userId,
                            locationId,
                            WifiNetworkRequest(ssid, password)
                        )
                    }

                    when (throwable) {

                        is ConnectionException -> {
                            setupState.enableInteractables()
                            view?.showErrorMessage(R.string.error_network_unavailable)
                        }

                        else -> {
                            setupState.enableInteractables()
                            throwable.printStackTrace()
                        }
                    }

                    // Handled errors end the stream empty, so the success handler and
                    // saveCredentials are skipped and the subscribe error handler is not reached;
                    // only errors from the update fallback get there.
                    Observable.empty()
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        setupState.enableInteractables()
                        // This runs for each emitted network, so the credentials go to preferences
                        // only after the server has returned a result.
                        saveCredentials(ssid, password)
                    },
                    { throwable ->

                        setupState.enableInteractables()

                        when (throwable) {
                            is ConnectionException ->
                                view?.showErrorMessage(
                                    R.string.error_network_unavailable
                                )

                            else ->
                                throwable.printStackTrace()
                        }
                    }
                )
        )
    }

    // ---------------- Check connection ----------------

    fun checkConnection() {
        // Example: a HiddenState response whose gateway is CONNECTED sets the flag true, so a
        // later save navigates to the summary. Any other gateway state sets the flag false, and
        // any other sheet state leaves it unchanged.
        disposables.add(
            onboardingManager.pollHomeFacade()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->

                        if (response.eventState is SheetState.HiddenState) {

                            setIsFromSummaryOrDashboard(
                                response.summary.gatewayConnectionState ==
                                        SummaryResponse.ConnectionState.CONNECTED
                            )
                        }
                    },
                    { error ->
                        if (error is ApiException) {
                            // Only an ApiException shows the connection error, but every error is
                            // logged.
                            view?.showConnectionError()
                        }
                        LogUtils.logException(error, "WiFiSetupPresenter")
                    }
                )
        )
    }

    // ---------------- WiFi scan check ----------------

    @SuppressWarnings("MissingPermission")
    fun checkIfSsidIsInScanResults(): Boolean {

        // A missing view or a null scan list counts as not found, which lets the save go ahead.
        val wifiManager = view?.wifiManager ?: return false

        val scanResultList = wifiManager.scanResults ?: return false

        val filteredScanResultList = scanResultList.filter {
            // This is an exact, case-sensitive match against the SSID the user typed.
            it.SSID == view?.ssid
        }

        return filteredScanResultList.isNotEmpty()
    }

    // ---------------- Setters ----------------

    fun setIsFromSummaryOrDashboard(isFrom: Boolean) {
        isFromSummaryOrDashboard = isFrom
    }

    // ---------------- Text validation ----------------

    fun observeTextValidation() {

        disposables.add(
            setupState.observeChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    handleTextValidation(event)
                }
        )
    }

    fun saveCredentials(ssid: String?, password: String?) {

        appPrefs.wifiSsid = ssid
        appPrefs.wifiPassword = password

        if (isFromSummaryOrDashboard) {
            view?.navigateToSummary()
        } else {
            view?.navigateToNext()
        }
    }

    fun handleTextValidation(event: ValidationEvent) {

        when (event) {

            ValidationEvent.TEXT_POPULATED,
            ValidationEvent.TEXT_CLEARED -> {

                // Only fill or clear events recompute the form's validity and pass it to
                // setGatewayConnected; other events are ignored.
                view?.setGatewayConnected(setupState.isValid())
            }
            else -> {}
        }
    }

    // ---------------- Event validation ----------------

    fun observeEventValidation() {

        disposables.add(
            setupState.events
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    handleEventValidation(event)
                }
        )
    }

    fun handleEventValidation(event: ValidatorEvent) {

        // If the SSID is absent from the scan results, the credentials are saved; if it is found,
        // the already-exists notice is shown instead.
        if (event === ValidatorEvent.EVENT_SUBMIT_VALIDATION_PASSED) {

            if (!checkIfSsidIsInScanResults()) {
                saveCredentialsFromUser()
            } else {
                view?.showNetworkAlreadyExists(true)
            }
        }
    }

    // ---------------- Lifecycle ----------------

    public override fun onStart() {
        checkConnection()
        bindValidationEvents()
        // This runs after binding, so the initial state reflects the registered fields.
        view?.setGatewayConnected(setupState.isValid())
    }
}
