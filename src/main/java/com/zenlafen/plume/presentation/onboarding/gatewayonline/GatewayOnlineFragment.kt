/*
 * Implements GatewayOnlineView. The presenter calls the show methods, and each one becomes status
 * text, a progress bar, a dynamic card state, a snackbar or navigation. The presenter is built and
 * injected in onViewCreated, started in onResume and disposed in onPause, so its work runs only
 * while the screen is in the foreground. Errors stop the presenter and offer Retry, which starts
 * it again. The private extension properties at the end look up the views, and each looks its view
 * up again on every access.
 */
package com.zenlafen.plume.presentation.onboarding.gatewayonline

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.animation.UiHelper
import app.core.PlumeApplication
import app.gateway.online.GatewayOnlinePresenter
import app.gateway.online.GatewayOnlineView
import app.ui.BaseFragment
import com.google.android.material.snackbar.Snackbar
import com.zenlafen.plume.presentation.onboarding.FragmentHeaderConstraintLayout
import com.zenlafen.plume.presentation.onboarding.connectPieces.ConnectPiecesDynamicCard
import com.vodafone.superwifi.R

/**
 * Onboarding screen that waits for the gateway to come online after the Wi-Fi was set up;
 * GatewayOnlinePresenter drives it and the summary of pods follows once the gateway is connected.
 */
class GatewayOnlineFragment : BaseFragment(), GatewayOnlineView {
    override fun getLayoutId() = R.layout.fragment_gateway_online

    private lateinit var presenter: GatewayOnlinePresenter
    private var snackbar: Snackbar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs before onResume, so the lateinit presenter is set before onStart uses
        // it. Reading it any earlier throws.
        presenter = GatewayOnlinePresenter(this)
        (requireActivity().applicationContext as PlumeApplication).appComponent.inject(presenter)
    }

    override fun onResume() {
        super.onResume()
        // Paired with disposeAll in onPause, each return to the screen starts the presenter
        // afresh.
        presenter.onStart()
    }

    override fun onPause() {
        presenter.disposeAll()
        super.onPause()
    }

    // As on the other onboarding screens, back (pressed twice) signs out.
    override fun getBackPressCallback(): (() -> Unit)? = presenter::logoutUser

    /**
     * Returns the wall-clock time at each call, not a stored moment.
     */
    override fun getClaimedTimeMillis(): Long = System.currentTimeMillis()

    override fun showNetworkName(name: String) {
        header.setSubtitle(getString(R.string.gateway_online_network_name, name))
    }

    override fun showOnline() {
        // Leaves this screen along the action to addMoreWifiFragment once the presenter reports
        // the gateway online.
        NavHostFragment.findNavController(this).navigate(R.id.action_gateWayOnlineFragment_to_addMoreWifiFragment)
    }

    override fun showTimeRemaining(state: Int) {
        // state is both the plural selector and the format argument. For example, 1 picks the
        // singular form and 5 the plural form, and each shows its number.
        statusText.text = resources.getQuantityString(R.plurals.gateway_online_minutes_left, state, state)
    }

    override fun showWaitMessage() {
        statusText.text = getString(R.string.gateway_online_taking_longer)
    }

    override fun showGatewayId(name: String) {
        statusText.text = getString(R.string.gateway_online_check_gateway, name)
    }

    override fun showSlowLoading() {
        loadingProgressBar.visibility = View.VISIBLE
    }

    override fun showTimeoutMessage() {
        // The header must contain headerTextView, or the !! throws.
        header.findViewById<TextView>(R.id.headerTextView)!!.text = getString(R.string.gateway_online_title)
    }

    override fun showOfflineMessage() {
        dynamicCard.showAfterLayout()
    }

    override fun showNoNetwork() {
        // Passing ::contactSupport lets the card's offline state start a support call.
        dynamicCard.showOfflineState(context, ::contactSupport)
    }

    override fun showPodAlreadyClaimed(podId: String, brandName: String) {
        dynamicCard.bindContent(getString(R.string.claimed_pod_found),
            getString(R.string.pod_already_claimed_desc, podId) + "\n\n" +
                getString(R.string.the_original_owner_needs_to_delete_the_pod, brandName),
            primaryAction = getString(R.string.dialog_okay),
            primaryCallback = { dynamicCard.showAfterLayout() })
    }

    override fun showError(throwable: Throwable) {
        // The message may be null, and it is passed on unchanged.
        showRetry(throwable.message)
    }

    override fun showConnectionError() {
        showRetry(getString(R.string.wpa_security_not_configured_content))
    }

    private fun showRetry(message: String?) {
        // The presenter stops until Retry starts it again; a snackbar already shown stays.
        presenter.disposeAll()
        // The test is true only when a snackbar exists and is visible. A null or dismissed
        // snackbar lets a new one be made.
        if (snackbar?.isShown == true) return
        snackbar = UiHelper.makeActionSnackbar(requireContext(), dynamicCard, message, R.string.retry,
            View.OnClickListener { presenter.onStart(); snackbar?.dismiss() })
        snackbar?.show()
    }

    private fun contactSupport() {
        UiHelper.callSupport(context)
    }
}

// View lookups of fragment_gateway_online.
private val GatewayOnlineFragment.header: FragmentHeaderConstraintLayout get() = requireView().findViewById(R.id.header)!!
/**
 * Each access calls requireView, so using these before the view exists or after it is destroyed
 * throws IllegalStateException.
 */
private val GatewayOnlineFragment.statusText: TextView get() = requireView().findViewById(R.id.instructionsTextView)!!
private val GatewayOnlineFragment.loadingProgressBar: ProgressBar get() = requireView().findViewById(R.id.loadingProgressBar)!!
private val GatewayOnlineFragment.dynamicCard: ConnectPiecesDynamicCard get() = requireView().findViewById(R.id.dynamicCard)!!
