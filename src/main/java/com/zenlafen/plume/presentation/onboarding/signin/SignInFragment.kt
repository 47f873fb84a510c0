/*
 * Runs the onboarding sign-in screen as the passive view of a LoginPresenter. It wires the email
 * and password fields, the Done key, the next button and the forgot-password link. The presenter
 * calls back through the LoginView methods to toggle the button, show dialogs or errors, or
 * navigate onward. The fragment is injected through the application component in onViewCreated,
 * before any listener is set. The two input views double as the presenter's validators. The
 * wrong-password and unverified-email dialogs report their buttons through an Rx stream that is
 * disposed once the dialog is dismissed.
 */
package com.zenlafen.plume.presentation.onboarding.signin

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.zenlafen.plume.presentation.view.EmailEditText
import com.zenlafen.plume.presentation.view.PasswordEditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import app.analytics.Analytics
import app.core.PlumeApplication
import app.core.AppNavDirections as OnboardingDirections
import app.ui.BaseMvpFragment
import app.dialog.ApproveDialog
import app.ui.extensions.setToolbar
import app.membership.found.StaggerAnimator
import app.auth.login.LoginPresenter
import app.auth.login.LoginView
import app.form.events.ValidatedInput
import app.animation.AnalyticsHelper
import app.animation.ViewUtils
import com.zenlafen.plume.presentation.onboarding.verifyemail.VerifyEmailType
import com.vodafone.superwifi.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

class SignInFragment : BaseMvpFragment<LoginPresenter>(), LoginView {

    /**
     * Created on the first transition and reused for every later enter and exit animation.
     */
    private var animationHelper: StaggerAnimator? = null

    override fun getLayoutId(): Int = R.layout.fragment_sign_in

    /**
     * Builds the transition animator lazily, listing view IDs in the order the stagger steps
     * through them with the shared normal duration; view!! means the fragment's view must already
     * exist when this runs.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        if (animationHelper == null) {
            animationHelper = StaggerAnimator().apply {
                referenceViews(
                        resources.getInteger(R.integer.anim_normal_duration),
                        R.id.toolbar,
                        R.id.emailImageView,
                        R.id.emailEditText,
                        R.id.passwordImageView,
                        R.id.passwordEditText,
                        R.id.forgotPasswordTextView,
                        R.id.nextButton
                )
            }
        }
        return animationHelper!!.createAnimator(nextAnim, view!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection happens before any listener is attached, so injected members are ready by the
        // first tap.
        PlumeApplication.getInstance().appComponent.inject(this)

        arguments?.apply {
            if (containsKey("email")) {
                getString("email")?.let { email ->
                    emailEditText.setText(email.trim())
                }
            }
        }
        // The Done key makes the same presenter call as the next button and consumes the event;
        // any other IME action returns false so default handling still runs.
        passwordEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    presenter.clearBindings()
                    true
                }
                else -> false
            }

        }
        (activity as? AppCompatActivity)?.apply {
            // Toolbar setup is skipped when the host activity is not an AppCompatActivity.
            setToolbar(this@SignInFragment.toolbar, true, R.drawable.ic_icon_back, R.color.text_primary)
        }

        nextButton.setOnClickListener {
            presenter.clearBindings()
        }

        forgotPasswordTextView.setOnClickListener {
            navigateToForgotPasswordWithEmail()
        }

        Analytics.getInstance(context).trackScreen("OnBoarding", "Onboarding - Sign In")
    }

    override fun enableNextButton(isEnabled: Boolean) {
        nextButton.isEnabled = isEnabled
    }

    /**
     * Returns the analytics Completable for the partner login, or an already completed one when
     * the fragment has no context, so the presenter's chain can still finish.
     */
    override fun requestPartnerLogin(userId: String?, userName: String?,
                                     userEmail: String?, brand: String, partnerId: String?): Completable {
        val currentContext = context
        return if (currentContext != null) {
            AnalyticsHelper.logOnboardingLogin(currentContext, userId, userName, userEmail, brand, partnerId)
        } else Completable.complete()
    }

    override fun showGatewayNotConnected() {
        findNavController().navigate(R.id.action_signInFragment_to_connectCablesFragment)
    }

    override fun showGatewayDisconnected() {
        findNavController().navigate(R.id.action_signInFragment_to_gatewayOnlineFragment)
    }

    override fun showAddPodsScreen() {
        findNavController().navigate(R.id.action_signInFragment_to_addMoreWifiFragment)
    }

    override fun showWifiSetupScreen() {
        findNavController().navigate(R.id.action_signInFragment_to_wifiSetupFragment)
    }

    override fun showPartnerScreen() {
        findNavController().navigate(R.id.action_signInFragment_to_membershipFragment)
    }

    override fun showLoginFailed() {

        val approveDialog = ApproveDialog.newInstance(
                getString(R.string.incorrect_password),
                getString(R.string.incorrect_password_dialog_message),
                getString(R.string.try_again),
                getString(R.string.reset)
        )

        // Each dialog gets its own CompositeDisposable that only DialogDismissed clears, so the
        // subscription survives button clicks and ends when the dialog closes.
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(approveDialog.approveResult.subscribe { approveResult ->
            when (approveResult) {
                // Try again only empties the password field; the typed email is kept.
                ApproveDialog.ApproveResult.PositiveClicked -> {
                    passwordEditText.editText!!.text.clear()
                }
                // Reset closes the dialog first, then leaves for the reset-password screen
                // carrying the typed email.
                ApproveDialog.ApproveResult.NegativeClicked -> {
                    approveDialog.dismiss()
                    navigateToForgotPasswordWithEmail()
                }
                ApproveDialog.ApproveResult.DialogDismissed -> {
                    compositeDisposable.dispose()
                }
                else -> {}
            }
        })
        approveDialog.show(fragmentManager!!, "incorrectPasswordDialog")
    }

    override fun showOnboardingComplete() {
        OnboardingDirections.signInToHomeAction(false).apply {
            findNavController().navigate(this)
        }
        Analytics.getInstance(context).trackScreen("Home", "Home")
    }

    override fun showEmailNotVerified() {

        val approveDialog = ApproveDialog.newInstance(
                getString(R.string.email_not_verified_warning_title),
                getString(R.string.email_not_verified_warning_description),
                getString(R.string.resend_verification),
                getString(R.string.dismiss)
        )

        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(approveDialog.approveResult.subscribe { approveResult ->
            when (approveResult) {
                // Resending asks the presenter to send a new verification mail, then opens the
                // verify-email screen with the typed email and password and the SIGN_UP type.
                ApproveDialog.ApproveResult.PositiveClicked -> {
                    approveDialog.dismiss()

                    presenter.resendVerificationEmail(emailEditText.string)

                    OnboardingDirections.signInToVerifyEmailAction(emailEditText.string, passwordEditText.string, VerifyEmailType.SIGN_UP)
                            .apply {
                                findNavController().navigate(this)
                            }
                }
                ApproveDialog.ApproveResult.DialogDismissed -> {
                    compositeDisposable.dispose()
                }
                else -> {}
            }
        })
        approveDialog.show(fragmentManager!!, "emailNotVerifiedDialog")
    }

    override fun showErrorMessage(messageResId: Int) {
        Toast.makeText(context, messageResId, Toast.LENGTH_LONG).apply {
            show()
        }
    }

    /**
     * The custom input views implement ValidatedInput themselves, so the presenter validates and
     * reads them directly.
     */
    override fun getEmailValidator(): ValidatedInput = emailEditText

    override fun getPasswordValidator(): ValidatedInput = passwordEditText
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Hides the keyboard only when the focused view is an EditText, then passes the current email
     * text, which may be empty, to the reset-password screen.
     */
    fun navigateToForgotPasswordWithEmail() {
        ViewUtils.hideKeyboard(context, activity?.currentFocus as? EditText)
        findNavController().navigate(OnboardingDirections.signInToResetPasswordAction(emailEditText.text.toString()))
    }

    companion object

}

// View lookups of fragment_sign_in.
private val SignInFragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)!!
/**
 * Each lookup queries the view tree on every access and caches nothing, so it throws if the view
 * is gone (requireView) or the ID is missing from the layout (!!).
 */
private val SignInFragment.emailEditText: EmailEditText get() = requireView().findViewById(R.id.emailEditText)!!
private val SignInFragment.passwordEditText: PasswordEditText get() = requireView().findViewById(R.id.passwordEditText)!!
private val SignInFragment.forgotPasswordTextView: TextView get() = requireView().findViewById(R.id.forgotPasswordTextView)!!
private val SignInFragment.nextButton: MaterialButton get() = requireView().findViewById(R.id.nextButton)!!
