/*
 * Holds the name and email from the earlier steps and creates the account once the user supplies a
 * password. setCredentials must run before signUp. On success the returned name and email are
 * saved to preferences and the view gets the local email and the typed password; any failure shows
 * one error message.
 */
package app.onboarding.password

import app.prefs.AppPreferences
import app.ui.MvpPresenter
import app.ui.StringProvider
import com.zenlafen.plume.network.api.CustomerApi
import com.zenlafen.plume.network.model.SignUpRequest
import com.vodafone.superwifi.R
import io.reactivex.android.schedulers.AndroidSchedulers

class PasswordPresenter(
    private val stringCompositions: StringProvider,
    private val customerApi: CustomerApi,
    private val appPrefs: AppPreferences
) : MvpPresenter<PasswordView>() {
    private var name: String? = null
    private var email: String? = null

    fun refreshView() {
        // The name is still null here if setCredentials has not run yet.
        view?.displayCredentials(name, stringCompositions.getPasswordPromptDesc())
    }

    fun setCredentials(name: String, email: String) {
        this.email = email
        this.name = name
    }

    fun signUp(password: String) {
        // The fields are copied to locals so the null check below can smart-cast them, which
        // Kotlin does not allow for mutable properties.
        val email = this@PasswordPresenter.email
        val name = this@PasswordPresenter.name
        if (email != null && name != null) {
            disposables.add(customerApi.createUser(
                SignUpRequest(email = email, name = name, password = password))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    appPrefs.userName = user.name
                    appPrefs.userEmail = user.email
                    view?.onSignUpSuccess(email, password)
                }, {
                        view?.showError(R.string.signup_error_description)
                    }))
        }
    }
}
