/*
 * Runs the verify-email screen. initialize must set the email, invite code and type before onStart
 * uses them. For SIGN_UP, onStart polls customerApi.exists until the email is verified, then logs
 * in and opens home. resendVerificationEmail reports its result through the view, with failures
 * routed to handleError. destroy stops the poll and clears the polling access token unless a login
 * succeeded.
 */
package app.onboarding.verifyemail

import app.core.SessionManager
import app.prefs.AppPreferences
import app.ui.BasePresenter
import com.zenlafen.plume.network.api.ApiException
import com.zenlafen.plume.network.api.ConnectionException
import com.zenlafen.plume.network.api.CustomerApi
import com.zenlafen.plume.network.model.ResendEmailVerificationRequest
import com.zenlafen.plume.presentation.onboarding.verifyemail.VerifyEmailType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class VerifyEmailPresenter(view: VerifyEmailView) : BasePresenter<VerifyEmailView>(view) {
    lateinit var appPrefs: AppPreferences
    lateinit var userManager: SessionManager
    lateinit var customerApi: CustomerApi
    /**
     * Set only after the one-second delay completes, so a later onStart shows the indicator
     * without waiting again.
     */
    var loadingDelayPassed = false
    /**
     * Becomes true only after the sign-up poll logs in; destroy reads it to decide whether to keep
     * the polling token.
     */
    var keepLoggedIn = false

    var email: String? = null
    var inviteCode: String? = null
    private var verifyEmailType: VerifyEmailType? = null

    private val compositeDisposable = CompositeDisposable()

    public override fun onStart() {
        if (!loadingDelayPassed) {
            disposables.add(Completable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        loadingDelayPassed = true
                        view?.showLoadingIndicator()
                    })
        }

        when (verifyEmailType) {
            VerifyEmailType.SIGN_UP -> {
                // Cleared first, so a repeated onStart does not run two polls at once; clear()
                // leaves the container usable, unlike dispose().
                compositeDisposable.clear()
                checkEmailAndLogin()
            }
            else -> { }
        }
    }

    fun destroy() {
        compositeDisposable.clear()
        if (!keepLoggedIn) {
            appPrefs.pollingAccessToken = null
        }
    }

    fun logout() {
        userManager.logout()
    }

    fun resendVerificationEmail() {
        view?.showResending()
        // onNext is ignored, including the 0 put first by startWith; success appears only when the
        // stream completes, and the resend button is then disabled.
        disposables.add(customerApi.resendEmailVerification(ResendEmailVerificationRequest(email))
                .startWith(Observable.just(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, this::handleError, {
                    view?.showResendSuccess()
                    view?.setResendEnabled(false)
                }))
    }

    private fun checkEmailAndLogin() {
        // The flatMap turns an unverified email into an error so that retryWhen handles it.
        compositeDisposable.add(customerApi.exists(email).toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    if (it.emailVerified)
                        userManager.loginStream(email, inviteCode).toObservable()
                    else
                        Observable.error(Exception("Email not Verified"))
                }
                .retryWhen {
                    // Every error, whether unverified, network or login failure, resubscribes
                    // after 5 seconds, so the poll ends only on success or when
                    // compositeDisposable is cleared.
                    it.delay(5, TimeUnit.SECONDS)
                }
                .subscribe({
                    keepLoggedIn = true
                    appPrefs.authToken = appPrefs.authToken
                    view?.openHome(it.homeFacade, appPrefs.userId, appPrefs.userName, appPrefs.userEmail, appPrefs.partnerId)
                }, {
                    it.printStackTrace()
                }))
    }

    private fun handleError(throwable: Throwable) {
        if (throwable is ApiException) {
            val apiError = throwable.getCallbackApiError()
            // An unverified email keeps the session so the user can retry; every other API error
            // logs out. The message is shown in both cases, and errors of other types are ignored.
            if (apiError.code != "LOGIN_FAILED_EMAIL_NOT_VERIFIED") {
                userManager.logout()
            }
            view?.showErrorMessage(apiError.message)
        } else if (throwable is ConnectionException) {
            view?.showConnectionError()
        }
    }

    /**
     * If this is not called, verifyEmailType stays null and onStart never starts the sign-up poll.
     */
    fun initialize(email: String, inviteCode: String?, type: VerifyEmailType) {
        this.email = email
        this.inviteCode = inviteCode
        this.verifyEmailType = type
    }
}
