/*
 * Shows the onboarding screen that asks the user to confirm their email address. It passes button
 * taps to a presenter and reacts to the presenter's VerifyEmailView callbacks. onViewCreated
 * injects the presenter and then initializes it from the email, password and type arguments; if
 * there is no email argument, it goes to the splash screen instead. The presenter follows the
 * fragment's lifecycle: onStart in onResume, disposeAll in onPause and destroy in onDestroy. Back
 * press logs out, and openHome logs analytics before navigating to the cable connection screen.
 */
package com.zenlafen.plume.presentation.onboarding.verifyemail

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.navigation.fragment.findNavController
import app.analytics.Analytics
import app.core.PlumeApplication
import app.ui.BaseFragment
import app.dialog.ApproveDialog
import app.membership.found.StaggerAnimator
import app.onboarding.verifyemail.VerifyEmailFragmentArgs
import app.onboarding.verifyemail.VerifyEmailPresenter
import app.onboarding.verifyemail.VerifyEmailView
import app.animation.AnalyticsHelper
import app.animation.UiHelper
import com.google.android.material.snackbar.Snackbar
import com.zenlafen.plume.network.model.HomeFacade
import com.zenlafen.plume.presentation.common.ConnectionErrorActivity
import com.vodafone.superwifi.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action

class VerifyEmailFragment : BaseFragment(), VerifyEmailView {

    /**
     * Built with the fragment as its view when the fragment is constructed, so it exists before
     * injection and before initialize.
     */
    private val presenter = VerifyEmailPresenter(this)
    /**
     * Created on the first onCreateAnimator call and reused for every later transition.
     */
    private var animationHelper: StaggerAnimator? = null

    /**
     * Disposes the whole composite it holds; openHome uses it in doFinally so its one subscription
     * is released after completion, error or disposal.
     */
    class DisposeAction(private val disposables: CompositeDisposable) : Action {
        override fun run() {
            disposables.dispose()
        }
    }

    /**
     * Returned as the back press handler; each invocation calls presenter.logout.
     */
    class LogoutAction(private val presenter: VerifyEmailPresenter) : () -> Unit {
        override fun invoke() {
            presenter.logout()
        }
    }

    override fun getLayoutId() = R.layout.fragment_verify_email

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The application must be PlumeApplication or this cast throws. The presenter is injected
        // before initialize is called below.
        val appComponent = (activity!!.applicationContext as PlumeApplication).appComponent
        appComponent.inject(presenter)

        if (!arguments!!.containsKey("email")) {
            // no email address to check
            findNavController().navigate(R.id.action_verifyEmailFragment_to_splashScreenFragment)
            // Returning here leaves the presenter uninitialized and the buttons without click
            // listeners.
            return
        }
        // Only email is checked above; password and type are read from the same bundle without a
        // check.
        val safeArgs = VerifyEmailFragmentArgs.fromBundle(arguments!!)
        presenter.initialize(safeArgs.email, safeArgs.password, safeArgs.type)

        Analytics.getInstance(context).logAction("OnBoarding", "Onboarding - Verify Email Screen")

        openMailButton.setOnClickListener { openMailClient() }

        // The background is cleared only while the fragment has a context.
        context?.let {
            resendEmailButton.background = null
        }

        resendEmailButton.setOnClickListener {
            Analytics.getInstance(context).logAction("OnBoarding", "Onboarding - Resend verification email tap")
            presenter.resendVerificationEmail()
        }

        headerTextView.setText(R.string.verify_email_title)
        // The email address fills the format placeholder in the subtitle string.
        subHeaderTextView.text = getString(R.string.verify_email_subtitle, safeArgs.email)
    }

    private fun openMailClient() {
        Analytics.getInstance(context).logAction("OnBoarding", "Onboarding - Open Mail Tap")
        context?.let {
            // Builds a launcher intent whose selector targets apps in the email category, so the
            // main screen of a mail app opens rather than a compose screen.
            val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val resolvedActivityList = it.packageManager.queryIntentActivities(intent, 0)
            // The chooser starts only when at least one activity resolves; with an empty list, a
            // dialog says no email client is available.
            if (resolvedActivityList.size > 0) {
                startActivity(Intent.createChooser(intent, ""));
            } else {
                val dialog = ApproveDialog.newInstance(
                        getString(R.string.generic_api_error_title),
                        getString(R.string.error_no_email_client_available))
                dialog.show(activity!!.supportFragmentManager, "error")
            }
        }
    }

    override fun getBackPressCallback(): () -> Unit {
        return LogoutAction(presenter)
    }

    override fun onResume() {
        super.onResume()
        presenter.onStart()
    }

    override fun onPause() {
        super.onPause()
        presenter.disposeAll()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    /**
     * Staggers the header, email container and both buttons using the normal animation duration;
     * view!! throws if this runs while the fragment has no view.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        if (animationHelper == null) {
            animationHelper = StaggerAnimator().apply {
                referenceViews(resources.getInteger(R.integer.anim_normal_duration), R.id.header, R.id.emailContainer, R.id.resendEmailButton, R.id.openMailButton)
            }
        }
        return animationHelper!!.createAnimator(nextAnim, view!!)
    }

    override fun showLoadingIndicator() {
        // animate a simple popup badge
        with(badgePopup) {
            // The badge stays hidden at zero scale until the set starts, then pops in: each
            // property goes 1 → 1.4 → 1, and the overshoot interpolator pushes past those values.
            scaleX = 0f
            scaleY = 0f

            val scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.4f, 1f)
            val scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.4f, 1f)
            val textScaleXAnim = ObjectAnimator.ofFloat(this, "textScaleX", 1f, 1.4f, 1f)

            with(AnimatorSet()) {
                interpolator = OvershootInterpolator()
                playTogether(scaleXAnim, scaleYAnim, textScaleXAnim)
                // The 800 ms applies to every child animator, and they run together.
                duration = 800
                start()
            }
        }
    }

    override fun showErrorMessage(message: String) {
        activity?.let {
            val errorKind = Snackbar.LENGTH_SHORT
            // The snackbar is anchored on emailContainer, and its layout params are cast to
            // CoordinatorLayout params so the gravity moves it to the top center.
            UiHelper.makeSnackbar(it, it.findViewById<CoordinatorLayout>(R.id.emailContainer), message, errorKind).apply {
                (view.layoutParams as CoordinatorLayout.LayoutParams).gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                show()
            }
        }
    }

    /**
     * Disables the button and shows the sent confirmation through the same snackbar used for
     * errors.
     */
    override fun showResending() {
        resendEmailButton.isEnabled = false
        showErrorMessage(getString(R.string.email_sent_again))
    }

    override fun showResendSuccess() {
        resendEmailButton.isEnabled = true
    }

    override fun setResendEnabled(enabled: Boolean) {
        resendEmailButton.isEnabled = enabled
        // The label follows the state: enabled shows the resend link text, disabled shows the sent
        // text.
        resendEmailButton.setText(if (enabled) R.string.resend_verivification_link else R.string.email_sent)
    }

    override fun showConnectionError() {
        ConnectionErrorActivity.start(context)
    }

    override fun openHome(homeFacade: HomeFacade, userId: String?, userName: String?, userEmail: String?, partnerId: String?) {
        context?.let {
            // The verified event is logged synchronously; the login logging below runs as a
            // stream.
            Analytics.getInstance(it).logEvent("Onboarding - Email Verified")

            val disposables = CompositeDisposable()
            disposables.add(
                    AnalyticsHelper.logOnboardingLogin(it, userId, userName, userEmail, "vodafone", partnerId)
                            .doFinally(DisposeAction(disposables))
                            .subscribe {
                                // Navigation runs only from the subscriber callback, so it waits
                                // for the login logging stream to deliver.
                                findNavController().navigate(R.id.action_verifyEmailFragment_to_connectCablesFragment)
                            })
        }
    }
}

// View lookups of fragment_verify_email.
private val VerifyEmailFragment.openMailButton: Button get() = requireView().findViewById(R.id.openMailButton)!!
/**
 * Each getter looks the view up again on every access; requireView throws when there is no view,
 * and !! throws if the id is missing.
 */
private val VerifyEmailFragment.resendEmailButton: Button get() = requireView().findViewById(R.id.resendEmailButton)!!
private val VerifyEmailFragment.headerTextView: TextView get() = requireView().findViewById(R.id.headerTextView)!!
private val VerifyEmailFragment.subHeaderTextView: TextView get() = requireView().findViewById(R.id.subHeaderTextView)!!
private val VerifyEmailFragment.badgePopup: TextView get() = requireView().findViewById(R.id.badgePopup)!!
