/*
 * Collects the password for a new account and hands it to the presenter, which answers through the
 * PasswordView callbacks below. When the view is created, the name and email from the navigation
 * arguments are passed to the presenter. On each resume the presenter refreshes the header through
 * displayCredentials, and a text-change subscription enables the next button only while the field
 * holds text. Submitting from the button or the keyboard's Done key validates the field, disables
 * the button and calls signUp. Then onSignUpSuccess navigates to email verification, or showError
 * shows a toast, and both re-enable the button.
 */
package com.zenlafen.plume.presentation.onboarding.pickpassword

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.zenlafen.plume.presentation.widget.PasswordStrengthEditText
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import app.analytics.Analytics
import app.core.PlumeApplication
import app.animation.TextTruncate
import app.animation.ViewUtils
import com.zenlafen.plume.presentation.onboarding.verifyemail.VerifyEmailType
import app.ui.BaseMvpFragment
import app.membership.found.StaggerAnimator
import app.onboarding.password.PasswordFragmentArgs
import app.onboarding.password.PasswordFragmentDirections
import app.onboarding.password.PasswordPresenter
import app.onboarding.password.PasswordView
import com.vodafone.superwifi.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PasswordFragment : BaseMvpFragment<PasswordPresenter>(), PasswordView {

    private val disposables: CompositeDisposable = CompositeDisposable()

    private var animationHelper: StaggerAnimator? = null

    override fun getLayoutId() = R.layout.fragment_password

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection runs here, before any presenter call later in this method.
        PlumeApplication.getInstance().appComponent.inject(this)

        //Retrieve from the args and record for future reference
        presenter.setCredentials(PasswordFragmentArgs.fromBundle(arguments!!).name, PasswordFragmentArgs.fromBundle(arguments!!).email)

        // Set listener on specific text view editor done button click
        passwordEditText.getPasswordEditText().setMinimumCharRequirement(6)
        // Returning true consumes the Done action so it is handled only by onSubmitRequested; any
        // other action returns false and keeps its default keyboard behaviour.
        passwordEditText.getPasswordEditText().setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onSubmitRequested()
                true
            } else {
                false
            }
        }

        nextButton.setOnClickListener { onSubmitRequested() }
        Analytics.getInstance(activity).trackEvent("OnBoarding", "Password");
    }

    override fun onResume() {
        super.onResume()
        // The presenter refreshes the view on every resume, so the header is filled again after
        // returning to this screen.
        presenter.refreshView()

        // A new subscription is added on every resume and cleared in onPause, so only one is
        // active at a time. A null or empty text such as "" disables the button, and any non-empty
        // text enables it.
        disposables.add(
            passwordEditText.getTextChangedObservable().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe {
                nextButton.apply {
                    isEnabled = !it.isNullOrEmpty()
                }
            }
        )
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the current subscription but leaves the composite reusable for the next
        // onResume.
        disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

      /**
       * A non-null validation error marks the field invalid and returns early, leaving the button
       * enabled and the presenter untouched. Otherwise the button is disabled to block repeat
       * submissions until onSignUpSuccess or showError enables it again.
       */
      fun onSubmitRequested() {
        Analytics.getInstance(activity).trackEvent("OnBoarding", "Onboarding - Confirm Sign Up");
        val errors = passwordEditText.getPasswordEditText().validationError

        if (errors != null) {
            passwordEditText.getPasswordEditText().setInvalid(errors)
            return
        }
        nextButton.apply { isEnabled = false }
        ViewUtils.hideKeyboard(context, passwordEditText.getPasswordEditText())
        presenter.signUp(passwordEditText.getPasswordEditText().text.toString())
    }

    /**
     * The stagger helper is built once, for the header, password field and next button, and is
     * reused for every transition. The view!! call requires the fragment view to exist whenever an
     * animator is requested.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        if (animationHelper == null) {
            animationHelper = StaggerAnimator().also {
                it.referenceViews(
                    resources.getInteger(R.integer.anim_normal_duration),
                    R.id.header,
                    R.id.passwordEditText,
                    R.id.nextButton
                )
            }
        }
        return animationHelper!!.createAnimator(nextAnim, view!!)
    }

    override fun displayCredentials(firstName: String?, message: String) {
        //do not show the last name.
        headerTextView.text = getString(R.string.signup_greeting, TextTruncate.truncateFirstWord(firstName))

        // The presenter's message is shown as given, with no truncation.
        subHeaderTextView.text = message
    }

    override fun onSignUpSuccess(email: String, password: String) {
        // The button is re-enabled so it works if the user comes back to this screen.
        nextButton.isEnabled = true
        // The email and the password just submitted are forwarded to the verification screen,
        // marked as a sign-up.
        val action = PasswordFragmentDirections.actionToVerifyEmail(email, password, VerifyEmailType.SIGN_UP)
        findNavController().navigate(action)
    }

    override fun showError(@StringRes messageId: Int) {
        // Re-enabling the button lets the user try again after the toast.
        nextButton.isEnabled = true
        Toast.makeText(context, messageId, Toast.LENGTH_LONG).show()
    }
}

// View lookups of fragment_password.
private val PasswordFragment.passwordEditText: PasswordStrengthEditText get() = requireView().findViewById(R.id.passwordEditText)!!
/**
 * Each lookup calls findViewById on every access, so it throws when the view is not created or the
 * id is absent from the layout.
 */
private val PasswordFragment.nextButton: MaterialButton get() = requireView().findViewById(R.id.nextButton)!!
private val PasswordFragment.headerTextView: TextView get() = requireView().findViewById(R.id.headerTextView)!!
private val PasswordFragment.subHeaderTextView: TextView get() = requireView().findViewById(R.id.subHeaderTextView)!!
