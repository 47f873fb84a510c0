/*
 * Lets the user ask for a password reset link by email. Button taps and the keyboard Done action
 * are forwarded to the injected presenter, which calls back through the view methods to enable the
 * button, flag the field, or show the sent or error dialogs. An email passed in the navigation
 * arguments fills the field once the view exists. After the sent dialog's second button opens an
 * email app chooser, the result that comes back under the shared request code sends the user back
 * from this screen.
 */
package com.zenlafen.plume.presentation.onboarding.resetPassword

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import app.core.PlumeApplication
import app.auth.forgotpassword.ForgotPasswordPresenter
import app.ui.BaseMvpFragment
import app.ui.ErrorDialogHelper
import app.dialog.ApproveDialog
import app.ui.extensions.setToolbar
import app.membership.found.StaggerAnimator
import app.onboarding.nameemail.PasswordResetView
import com.zenlafen.plume.presentation.view.EmailEditText
import com.vodafone.superwifi.R
import io.reactivex.disposables.CompositeDisposable

/**
 * Screen for the user to request a reset password link.
 */
class ResetPasswordFragment : BaseMvpFragment<ForgotPasswordPresenter>(), PasswordResetView {
    /**
     * Built on the first animator request and reused for later transitions, so the view IDs are
     * registered only once.
     */
    private var animationHelper: StaggerAnimator? = null

    override fun onCreateAnimator(transit: Int, enter: Boolean,
        nextAnim: Int): Animator? {
        if (animationHelper == null) {
            animationHelper = StaggerAnimator().apply {
                referenceViews(
                    resources.getInteger(R.integer.anim_normal_duration),
                    R.id.toolbar,
                    R.id.emailImageView,
                    R.id.emailValidateEditText,
                    R.id.resetPasswordMessage,
                    R.id.sendResetLinkButton
                )
            }
        }
        // Needs the fragment's view to exist, because view!! throws if an animator is requested
        // while there is no view.
        return animationHelper!!.createAnimator(nextAnim, view!!)
    }

    /**
     * Shows a dialog telling the user that the reset link has been sent. Its second button
     * opens an email client.
     *
     * @param email the email in question
     */
    override fun showEmailSent(email: String) {
        val emailSentDialog = ApproveDialog.newInstance(
            getString(R.string.reset_password_title),
            getString(R.string.verify_email_reset_subtitle, email),
            getString(R.string.ok),
            getString(R.string.open_email_app)
        )
        // Only a NegativeClicked result is acted on: the dialog is dismissed before the email app
        // chooser opens, and other results are ignored here.
        CompositeDisposable().add(emailSentDialog.observeResult().subscribe {
            if (it == ApproveDialog.ApproveResult.NegativeClicked) {
                emailSentDialog.dismiss()
                openEmailClient()
            }
        })
        // Shown through the fragment's own manager under the tag reset_password, and throws if the
        // fragment has no manager.
        emailSentDialog.show(fragmentManager!!, "reset_password")
    }

    /**
     * Shows the given message as error on the email field.
     */
    override fun showFieldError(text: Int) {
        // The argument is a string resource ID that is resolved here, not literal text.
        view!!.findViewById<EmailEditText>(R.id.emailValidateEditText)!!.error =
            getString(text)
    }

    /**
     * Enables or disables the send button to match the flag the presenter passes.
     */
    override fun setResetButtonEnabled(isValid: Boolean) {
        view!!.findViewById<MaterialButton>(R.id.sendResetLinkButton)!!.isEnabled =
            isValid
    }

    fun openEmailClient() {
        val emailIntent = Intent.makeMainSelectorActivity(
            Intent.ACTION_MAIN,
            Intent.CATEGORY_APP_EMAIL
        )
        // NEW_TASK together with CLEAR_TASK starts the mail app in its own fresh task rather than
        // on top of this one.
        emailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Returns silently when the fragment has no activity. Otherwise it offers the chooser only
        // if at least one app resolves the email selector intent, and shows an error dialog when
        // none does.
        val resInfos = activity?.packageManager?.queryIntentActivities(emailIntent, 0) ?: return
        if (resInfos.size > 0) {
            // Started for a result under emailRequestCode so that onActivityResult can recognise
            // the return.
            startActivityForResult(Intent.createChooser(emailIntent, ""), emailRequestCode)
        } else {
            ErrorDialogHelper.showErrorDialog(
                fragmentManager,
                R.string.error_no_email_client_available
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any return from the email chooser, whatever its result code, sends the user back from
        // this screen. Other request codes go to the superclass.
        if (requestCode == emailRequestCode) {
            activity?.onBackPressed()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Injection runs before the listeners below are set, and those listeners are what call
        // into the presenter.
        PlumeApplication.getInstance().appComponent.inject(this)

        (activity as? AppCompatActivity)?.setToolbar(
            view.findViewById<Toolbar>(R.id.toolbar), true,
            R.drawable.ic_icon_back, R.color.text_primary
        )

        view.findViewById<MaterialButton>(R.id.sendResetLinkButton)!!
            .setOnClickListener { presenter.sendResetLink() }
        view.findViewById<EmailEditText>(R.id.emailValidateEditText)!!
            .setOnEditorActionListener { _, actionId,
                _ ->
                return@setOnEditorActionListener when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        val emailEditText = view!!.findViewById<EmailEditText>(
                            R.id.emailValidateEditText)!!
                        if (emailEditText.text.isNotEmpty()) {
                            presenter.sendResetLink()
                            true
                        } else {
                            false
                        }
                    }
                    else -> false
                }
            }
        // Without arguments the email stays null and the field keeps its layout contents.
        // Otherwise the navigation args class supplies the email that fills the field.
        val email = arguments?.let {
            ResetPasswordFragmentArgs.fromBundle(it).email
        }
        if (email != null) {
            view.findViewById<EmailEditText>(R.id.emailValidateEditText)!!
                .setText(email)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Unlike showEmailSent, this uses the activity's fragment manager with the tag error and
     * observes no result.
     */
    override fun showErrorMessage(@StringRes message: Int) {
        val generalErrorDialog =
            ApproveDialog.newInstance(
                getString(
                    R.string.generic_api_error_title
                ),
                getString(message)
                )

        generalErrorDialog.show(activity!!.supportFragmentManager, "error")
    }

    override fun getLayoutId(): Int = R.layout.fragment_reset_password

    /**
     * Gives callers the live email field and throws if the view does not exist.
     */
    override fun getEmailValidator(): EmailEditText =
        view!!.findViewById(R.id.emailValidateEditText)!!


    companion object {
        /**
         * Shared request code for the email chooser. It lives in the companion, so every instance
         * reads the same value.
         */
        var emailRequestCode = 1111
    }
}
