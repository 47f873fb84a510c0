/*
 * Runs the name and email onboarding step for a NameEmailPresenter through the NameEmailView
 * interface. The fragment exposes the next-button clicks and the two validated inputs. The
 * presenter calls back to enable the button, show errors, or report whether the email is free or
 * already in use. Entered values live in a NameEmailViewModel scoped to the activity, so the
 * fields are refilled from it when the view is rebuilt. A free email stores both values and opens
 * the password step. An email in use opens a dialog: its positive choice goes to sign-in with that
 * email, and its negative choice clears the email field.
 */
package com.zenlafen.plume.presentation.onboarding.namemail

import android.animation.Animator
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import app.analytics.Analytics
import com.squareup.otto.Subscribe
import app.core.PlumeApplication
import app.core.ResourceIds
import app.ui.BaseMvpFragment
import app.dialog.ApproveDialog
import app.membership.found.StaggerAnimator
import app.onboarding.nameemail.NameAndEmailDirections
import app.onboarding.nameemail.NameEmailPresenter
import app.onboarding.nameemail.NameEmailView
import app.onboarding.nameemail.NameEmailViewModel
import app.form.events.ValidatedInput
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding2.view.RxView
import com.zenlafen.plume.presentation.view.EmailEditText
import com.zenlafen.plume.presentation.view.NameEditText
import com.vodafone.superwifi.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class NameAndEmailFragment : BaseMvpFragment<NameEmailPresenter>(), NameEmailView {

    private var animationHelper: StaggerAnimator? = null
    /**
     * Set in onViewCreated and must be set before the field bindings or showEmailAvailable read
     * it.
     */
    private lateinit var viewModel: NameEmailViewModel

    override fun getLayoutId() = R.layout.fragment_name_and_email

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        if (animationHelper == null) {
            animationHelper = StaggerAnimator().apply {
                referenceViews(
                    resources.getInteger(R.integer.anim_normal_duration),
                    R.id.header,
                    R.id.nameLayout,
                    R.id.emailLayout,
                    R.id.btnNext
                )
            }
        }
        return animationHelper!!.createAnimator(nextAnim, view!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection runs before setupFields so the fields are bound on an injected fragment; with
        // no activity the step fails with a Throwable.
        PlumeApplication.getInstance().appComponent.inject(this)
        activity?.let {
            viewModel = ViewModelProviders.of(it).get(NameEmailViewModel::class.java)
            setupFields()
            Analytics.getInstance(context).track(
                "OnBoarding",
                "Onboarding - Sign Up"
            )
        } ?: throw Throwable("Invalid Activity")
    }

    private fun setupFields() {
        // Capitalises each word of the name.
        requireView().findViewById<NameEditText>(ResourceIds.fullNameValidateEditText)!!
            .setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        setHeaderTexts()
        bindNameField()
        bindEmailField()
    }

    /**
     * Clicks are delivered on the main thread so subscribers can touch views directly.
     */
    override fun submitClicks(): Observable<Any> =
        RxView.clicks(requireView().findViewById<MaterialButton>(ResourceIds.nextButton)!!)
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Each read looks the view up again, so these properties need the view to exist.
     */
    override val nameField: ValidatedInput
        get() = requireView().findViewById<NameEditText>(ResourceIds.fullNameValidateEditText)!!

    override val emailField: ValidatedInput
        get() = requireView().findViewById<EmailEditText>(ResourceIds.emailValidateEditText)!!

    override fun showErrorMessage(messageRes: Int) {
        val dialog: ApproveDialog = ApproveDialog.Builder.create(
            type = ApproveDialog.TYPE,
            title = getString(R.string.generic_api_error_title),
            content = getString(messageRes)
        )
        dialog.show(activity!!.supportFragmentManager, "error")
    }

    override fun showEmailError(messageRes: Int) {
        requireView().findViewById<EmailEditText>(ResourceIds.emailValidateEditText)!!.run {
            error = getString(messageRes)
        }
    }

    private fun bindEmailField() {
        requireView().findViewById<EmailEditText>(ResourceIds.emailValidateEditText)!!.run {
            // value!! requires the email LiveData in the view model to already hold a value, which
            // it must also do for the name.
            setText(viewModel.getEmailData().value!!)
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    // The keyboard's Done key counts only while next is enabled. In that case it
                    // calls presenter.resetForm and consumes the action; otherwise returning false
                    // leaves default handling in place.
                    EditorInfo.IME_ACTION_DONE -> {
                        if (requireView().findViewById<MaterialButton>(ResourceIds.nextButton)!!.isEnabled) {
                            presenter.resetForm()
                            true
                        } else {
                            false
                        }
                    }
                    else -> {
                        false
                    }
                }
            }
        }
    }

    private fun bindNameField() {
        requireView().findViewById<NameEditText>(ResourceIds.fullNameValidateEditText)!!.run {
            setText(viewModel.getNameData().value!!)
        }
    }

    private fun navigateWithEmail() {
        requireView().findViewById<EmailEditText>(ResourceIds.emailValidateEditText)!!.let {
            // Passes the email as currently typed to the sign-in step.
            val action = NameAndEmailDirections.actionNameAndEmailToSignIn(it.string)
            NavHostFragment.findNavController(
                this
            ).navigate(action)
        }
    }

    private fun setHeaderTexts() {
        requireView().findViewById<TextView>(ResourceIds.headerTextView)!!.run {
            text = getString(R.string.name_and_email_title)
        }

        requireView().findViewById<TextView>(ResourceIds.subHeaderTextView)!!.run {
            text = getString(R.string.name_and_email_subtitle)
        }
    }

    override fun setNextButtonEnabled(enabled: Boolean) {
        requireView().findViewById<MaterialButton>(ResourceIds.nextButton)!!.run {
            isEnabled = enabled
        }
    }

    public override fun proceedWithEmail(email: String) {
        Analytics.getInstance(context)
            .track("OnBoarding", "Onboarding - E-mail In Use Alert")

        val dialog: ApproveDialog = ApproveDialog.Builder.create(
            type = ApproveDialog.TYPE,
            title = getString(R.string.email_already_in_use),
            content = getString(R.string.email_exists_warning_description, email),
            positiveButtonText = getString(R.string.sign_in),
            negativeButtonText = getString(R.string.try_again)
        )

        // The subscription's own disposable is handed to the result handler so it can dispose
        // itself when the dialog is dismissed.
        val dialogDisposable = CompositeDisposable()
        dialogDisposable.add(dialog.results().subscribe {
            handleDialogResult(it, dialogDisposable)
        })
        dialog.show(activity!!.supportFragmentManager, "emailRegisteredDialog")
    }

    private fun handleDialogResult(event: ApproveDialog.ApproveResult, disposable: CompositeDisposable) {
        // Positive opens sign-in and negative clears the email; only dismissal disposes the
        // subscription, and any other result is ignored.
        when (event) {
            ApproveDialog.ApproveResult.PositiveClicked -> navigateWithEmail()
            ApproveDialog.ApproveResult.NegativeClicked -> onNegClick()
            ApproveDialog.ApproveResult.DialogDismissed -> disposable.dispose()
            else -> {}
        }
    }

    /**
     * Also called directly from handleDialogResult; editText!! requires the inner edit text to
     * exist.
     */
    @Subscribe
    fun onNegClick() {
        requireView().findViewById<EmailEditText>(ResourceIds.emailValidateEditText)!!.run {
            editText!!.text.clear()
        }
    }

    override fun showEmailAvailable() {
        Analytics.getInstance(context).track(
            "OnBoarding",
            "Onboarding - Confirm E-mail/Name Tap"
        )

        // Saves both values to the view model first, so the fields are refilled if the user comes
        // back to this step.
        requireView().findViewById<NameEditText>(ResourceIds.fullNameValidateEditText)!!.run {
            viewModel.setName(string)
        }

        requireView().findViewById<EmailEditText>(ResourceIds.emailValidateEditText)!!.run {
            viewModel.setEmail(string)
        }

        // Reads the name and then the email again, and passes both to the password step.
        requireView().findViewById<NameEditText>(ResourceIds.fullNameValidateEditText)!!.run {
            val name = string
            requireView().findViewById<EmailEditText>(ResourceIds.emailValidateEditText)!!.run {
                val action = NameAndEmailDirections.actionNameAndEmailToPassword(
                    name,
                    string
                )
                NavHostFragment.findNavController(
                    this@NameAndEmailFragment
                ).navigate(action)
            }

        }
    }
}
