/*
 * Onboarding screen that collects a Wi-Fi network name and password and lets a presenter drive the
 * setup from them. The presenter is created and injected in onViewCreated, started on every resume
 * and has its subscriptions disposed on every pause. It reads the current input and the input
 * widgets through the view properties, which look the widgets up on each access. It answers by
 * enabling the Next button, showing an error dialog, a blurred "network already exists" card or a
 * retry snackbar, or by navigating to one of two destinations.
 */
package com.zenlafen.plume.presentation.onboarding.wifisetup

import android.animation.Animator
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.zenlafen.plume.presentation.custom.BlurredConstraintLayout
import com.zenlafen.plume.presentation.onboarding.connectPieces.ConnectPiecesDynamicCard
import com.zenlafen.plume.presentation.widget.PasswordStrengthEditText
import com.zenlafen.plume.presentation.widget.ValidateEditText
import com.vodafone.superwifi.R
import app.core.PlumeApplication
import app.person.injection.WiFiSetupPresenter
import app.person.injection.WiFiSetupView
import androidx.navigation.fragment.NavHostFragment
import com.segment.analytics.Analytics
import app.core.ResourceIds
import app.ui.BaseFragment
import app.form.events.ValidatedInput
import app.form.validation.SsidValidator
import app.dialog.ApproveDialog
import app.membership.found.StaggerAnimator
import app.animation.UiHelper
import app.animation.ViewUtils

class WiFiSetupFragment : BaseFragment(), WiFiSetupView {

    /**
     * Assigned only in onViewCreated, so onResume, onPause and the listeners depend on the view
     * having been created first.
     */
    lateinit var presenter: WiFiSetupPresenter

    /**
     * Built lazily on the first transition and then reused for all later enter and exit
     * animations.
     */
    private var transitionAnimator: StaggerAnimator? = null

    /**
     * Held so that showConnectionError can check whether a snackbar is already visible and the
     * retry action can dismiss it.
     */
    private var snackbar: Snackbar? = null

    override fun getLayoutId() = R.layout.fragment_wifi_setup

    /**
     * Looked up from the context on every read, and requireContext throws if the fragment is not
     * attached.
     */
    override val wifiManager: WifiManager
        get() {
        return requireContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    /**
     * The stagger animator is configured once with the normal duration and the header, name,
     * password and Next views. Each call then builds an animator for nextAnim against the current
     * view, so this needs an existing view.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        if (transitionAnimator == null) {
            transitionAnimator = StaggerAnimator().also {
                it.referenceViews(
                        resources.getInteger(R.integer.anim_normal_duration),
                        R.id.header,
                        R.id.nameLayout,
                        R.id.passwordValidateEditText,
                        R.id.nextButton
                )
            }
        }

        return transitionAnimator!!.createAnimator(nextAnim, requireView())
    }

    override fun onResume() {
        super.onResume()
        presenter.onStart()
    }

    override fun onPause() {
        super.onPause()
        presenter.disposeAll()
    }

    /**
     * Listeners are wired before the presenter exists, which works because they only read the
     * presenter when an action fires. The presenter is given this view before injection, and an
     * analytics screen event is sent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        presenter = WiFiSetupPresenter(this)
        (requireActivity().applicationContext as PlumeApplication).appComponent.inject(presenter)
        Analytics.with(context).screen("OnBoarding", "Onboarding - Name SSID")
    }

    /**
     * Reads the live text on every access, so the presenter always sees the current input.
     */
    override val ssid: String
        get() {
        return requireView().findViewById<ValidateEditText>(ResourceIds.wifiNameValidateEditText)!!.string
    }

    override val password: String
        get() {
        return requireView()
                .findViewById<PasswordStrengthEditText>(ResourceIds.passwordValidateEditText)!!
                .passwordEditText
                .string
    }

    /**
     * Returns the widgets themselves as ValidatedInput rather than their text.
     */
    override val ssidField: ValidatedInput
        get() {
        return requireView().findViewById<ValidateEditText>(ResourceIds.wifiNameValidateEditText)!!
    }

    override val passwordField: ValidatedInput
        get() {
        return requireView()
                .findViewById<PasswordStrengthEditText>(ResourceIds.passwordValidateEditText)!!
                .passwordEditText
    }

    /**
     * The Next action on the name field moves focus to the password field and consumes the event.
     * The Done action on the password field is consumed only while the Next button is enabled. In
     * that case it hides the keyboard and calls clearSubscriptions. Otherwise it returns false, so
     * the default handling applies.
     */
    private fun setEditorActionListeners() {
        requireView()
                .findViewById<ValidateEditText>(ResourceIds.wifiNameValidateEditText)!!
                .editText!!
                .setOnEditorActionListener { _, actionId, _ ->
                    return@setOnEditorActionListener when (actionId) {
                        EditorInfo.IME_ACTION_NEXT -> {
                            requireView().findViewById<PasswordStrengthEditText>(ResourceIds.passwordValidateEditText)!!
                                    .passwordEditText
                                    .requestFocus()
                            true
                        }
                        else -> false
                    }
                }

        requireView()
                .findViewById<PasswordStrengthEditText>(ResourceIds.passwordValidateEditText)!!
                .passwordEditText
                .setOnEditorActionListener { _, actionId, _ ->
                    return@setOnEditorActionListener when (actionId) {
                        EditorInfo.IME_ACTION_DONE -> {
                            if (requireView().findViewById<MaterialButton>(ResourceIds.nextButton)!!.isEnabled) {
                                ViewUtils.hideKeyboard(context,
                                        requireView().findViewById<PasswordStrengthEditText>(ResourceIds.passwordValidateEditText)!!
                                                .passwordEditText)
                                presenter.clearSubscriptions()
                                true
                            } else {
                                false
                            }
                        }
                        else -> false
                    }
                }
    }

    private fun setupViews() {
        setEditorActionListeners()

        // The SSID validator is attached only when the fragment has an activity, using the
        // application context.
        activity?.let {
            it.findViewById<ValidateEditText>(ResourceIds.wifiNameValidateEditText)!!.setClientSideValidator(SsidValidator(it.applicationContext))
        }

        // Clicking Next calls the same presenter method as the Done action.
        requireView().findViewById<MaterialButton>(ResourceIds.nextButton)!!.setOnClickListener {
            presenter.clearSubscriptions()
        }
    }

    /**
     * The connected state also gates the keyboard Done action, which checks this button's enabled
     * flag.
     */
    override fun setGatewayConnected(connected: Boolean) {
        requireView().findViewById<MaterialButton>(ResourceIds.nextButton)!!.isEnabled = connected
    }

    override fun showErrorMessage(@StringRes errorResource : Int) {
        // Shows a generic error title above the given message, under the fragment tag "error".
        ApproveDialog.newInstance(
                getString(R.string.generic_api_error_title),
                getString(errorResource)
        ).show(requireActivity().supportFragmentManager, "error")
    }

    override fun navigateToSummary() {
        NavHostFragment.findNavController(this).navigate(R.id.action_wifiSetupFragment_to_addMoreWifiFragment)
    }

    override fun navigateToNext() {
        NavHostFragment.findNavController(this).navigate(R.id.action_wifiSetupFragment_to_gateWayOnlineFragment)
    }

    /**
     * With true, both inputs are cleared, the blur is shown and the card is bound with a try-again
     * button. That button's callback calls this method with false. With false, the blur is hidden
     * and the card's showAfterLayout is called.
     */
    override fun showNetworkAlreadyExists(show: Boolean) {
        if (show) {
            clearInputs()

            setBlurVisible(show)
            requireView().findViewById<ConnectPiecesDynamicCard>(ResourceIds.dynamicDialogCard)!!.bindContent(
                    getString(R.string.wifi_already_exists_title),
                    getString(R.string.wifi_already_exists_desc),
                    null,
                    getString(R.string.try_again),
                    null, null, null, null,
                    {
                        showNetworkAlreadyExists(false)
                    },
                    null,
                    null,
                    false,
                    false,
                    null
            )


        } else {

            setBlurVisible(show)
            requireView().findViewById<ConnectPiecesDynamicCard>(ResourceIds.dynamicDialogCard)!!.showAfterLayout()
        }
    }

    override fun showConnectionError() {
        // Presenter subscriptions are disposed before the snackbar is shown. The retry action
        // restarts them through onStart and then dismisses the snackbar.
        presenter.disposeAll()

        // A new snackbar is built only when there is none yet or the current one is not shown,
        // so repeated connection errors don't stack snackbars.
        if (snackbar == null || !snackbar!!.isShown()) {
            // The snackbar is anchored on the dynamic card view and offers a retry action.
            snackbar = UiHelper.makeActionSnackbar(
                    requireContext(),
                    requireView().findViewById<ConnectPiecesDynamicCard>(ResourceIds.dynamicDialogCard),
                    R.string.wpa_security_not_configured_content,
                    R.string.retry,
                    View.OnClickListener {
                        presenter.onStart()
                        snackbar?.dismiss()
                    })
            snackbar?.show()
        }

    }

    /**
     * Empties both fields; called before the "already exists" card is shown so the rejected name
     * and password are not kept.
     */
    private fun clearInputs() {
        requireView().findViewById<ValidateEditText>(ResourceIds.wifiNameValidateEditText)!!.setText("")
        requireView().findViewById<PasswordStrengthEditText>(ResourceIds.passwordValidateEditText)!!.passwordEditText.setText("")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Showing applies a blur of 25f, sets full opacity and makes the overlay visible. Hiding only
     * sets it to GONE.
     */
    private fun setBlurVisible(showBlur: Boolean) {
        if (showBlur) {
            requireView().findViewById<BlurredConstraintLayout>(ResourceIds.wiFiSetupBlurView)!!.applyBlur(25f)
            requireView().findViewById<ViewGroup>(ResourceIds.wiFiSetupBlurView)!!.alpha = 1f
            requireView().findViewById<ViewGroup>(ResourceIds.wiFiSetupBlurView)!!.visibility = View.VISIBLE
        } else {
            requireView().findViewById<ViewGroup>(ResourceIds.wiFiSetupBlurView)!!.visibility = View.GONE
        }
    }
}
