/*
 * Hosts the onboarding step where the app looks for a nearby gateway and shows the outcome on
 * screen. The fragment builds a DetectGatewayPresenter and injects it, starts detection on resume
 * and stops it on pause. The presenter calls back through the DetectGatewayView methods. Most of
 * these rebind one dynamic card with a title, a body, action labels and callbacks. Others navigate
 * on, or show a retry snackbar that restarts detection. The two cards are linked to each other so
 * they can animate as a pair.
 */
package com.zenlafen.plume.presentation.onboarding.detectgateway

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import app.core.PlumeApplication
import app.onboarding.detect.DetectGatewayPresenter
import app.onboarding.detect.DetectGatewayView
import androidx.navigation.fragment.NavHostFragment
import com.segment.analytics.Analytics
import com.zenlafen.plume.presentation.onboarding.connectPieces.ConnectPiecesDynamicCard
import com.zenlafen.plume.presentation.onboarding.connectPieces.DetectPodsCard
import app.ui.BaseFragment
import app.ui.extensions.bleStatusChanges
import com.zenlafen.plume.presentation.common.WebActivity
import com.zenlafen.plume.presentation.main.MainActivity
import app.membership.found.StaggerAnimator
import app.animation.BluetoothHelper
import app.animation.UiHelper
import app.animation.ViewUtils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import com.vodafone.superwifi.R

class DetectGatewayFragment : BaseFragment(), DetectGatewayView {
  override fun getLayoutId() = R.layout.fragment_detect_gateway

  /**
   * Created lazily on the first onCreateAnimator call and reused for every later transition.
   */
  private var cardAnimation: StaggerAnimator? = null
  /**
   * Holds the last retry snackbar so that timeouts and errors do not stack a second one on top of
   * it.
   */
  private var snackbar: Snackbar? = null
  private val disposables = CompositeDisposable()
  /**
   * Assigned in onCreateView, so any call that reaches the presenter before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var presenter: DetectGatewayPresenter

  override fun isViewActive(): Boolean {
    // Returns false when there is no activity or the host is not a MainActivity; otherwise the
    // result is whatever the host's location permission check returns.
    return if (activity is MainActivity) (activity as MainActivity).checkLocationPermission() else false
  }

  /**
   * Throws if the fragment is detached, because the activity is force-unwrapped.
   */
  override fun observeConnectionStatus(): Observable<Int> = activity!!.bleStatusChanges()

  override fun showPartnerDetails(serial: String, partnerBrandName: String) {
    // Builds the body from two messages separated by a blank line. OK goes to dismissDialog and
    // Learn more goes to learnMore.
    dynamicCard.bindContent(getString(
        R.string.claimed_pod_found), getString(
            R.string.pod_already_claimed_desc, serial
        ) + "\n\n"
        + getString(
            R.string.the_original_owner_needs_to_delete_the_pod, partnerBrandName),
        clearAction = getString(R.string.learn_more),
        primaryAction = getString(R.string.dialog_okay),
        primaryCallback = ::dismissDialog,
        clearCallback = ::learnMore)
  }

  override fun showPodsAvailable() {
    NavHostFragment.findNavController(this).navigate(R.id.action_detectGatewayFragment_to_wifiSetupFragment)
  }

  override fun setSpinnerVisible(visible: Boolean) {
    if (visible)
      detectPodsCard.animateOutWhenReady()
    else
      detectPodsCard.animateInWhenReady()
  }

  override fun showStillLooking() {
    // Joins three hints with blank lines and offers only a secondary contact-support action, with
    // no primary button.
    dynamicCard.bindContent(
        getString(R.string.still_looking_for_pod),
        getString(R.string.stay_close_to_pod) + "\n" + "\n" + getString(R.string.check_power_outlet) + " " + getString(
            R.string.try_another_pod) + "\n" +
            "\n" + getString(R.string.does_problem_sitll_persist),
        secondaryAction = getString(R.string.contact_support_button),
        secondaryCallback = ::contactSupport)
  }

  override fun showBleScan() {
    // Brings the pods card back in first, then replaces the dynamic card with a Bluetooth prompt.
    setSpinnerVisible(false)
    dynamicCard.bindContent(getString(R.string.please_turn_on_bluetooth),
        getString(R.string.one_more_thing),
        primaryAction = getString(R.string.turn_on_bluetooth),
        primaryCallback = ::turnOnBluetooth)
  }

  override fun showPartnerError(partnerBrandName: String) {
    dynamicCard.bindContent(
        getString(R.string.membership_not_found), getString(R.string.if_you_dont_have_membership_pack),
        primaryAction = getString(R.string.buy_membership, partnerBrandName),
        primaryCallback = ::joinPlume)
    Analytics.with(activity).screen("OnBoarding", "Onboarding - Membership not found")
  }

  override fun showTimeout() {
    detectPodsCard.animateInWhenReady()
    // Detection stops while the retry prompt is up; the Retry action restarts it and then calls
    // dismiss() on the snackbar.
    presenter.stopDetection()
    // keep the snackbar that is already on screen
    if (snackbar != null && snackbar!!.isShown()) {
      return
    }

    // Anchors the snackbar to the dynamic card. The listener reads the snackbar field when tapped,
    // so it dismisses whichever snackbar is current at that moment.
    snackbar = UiHelper.makeActionSnackbar(context!!,
        dynamicCard,
        R.string.wpa_security_not_configured_content,
        R.string.retry,
        View.OnClickListener { presenter.startDetection(); snackbar?.dismiss() })
    snackbar?.show()
  }

  override fun showNoNetwork() {
    dynamicCard.showOfflineState(context, ::contactSupport)
  }

  override fun showConnected() {
    dynamicCard.showAfterLayout()
  }

  override fun showError(throwable: Throwable) {
    // If a snackbar is already shown, it stays and this error's message is not shown.
    presenter.stopDetection()
    if (snackbar != null && snackbar!!.isShown()) {
      return
    }

    // The message comes from the throwable as is.
    snackbar = UiHelper.makeActionSnackbar(context!!,
        dynamicCard,
        throwable.message,
        R.string.retry,
        View.OnClickListener { presenter.startDetection(); snackbar?.dismiss() })
    snackbar?.show()
  }

  override fun onCreateAnimator(transit: Int,
                                enter: Boolean,
                                nextAnim: Int): Animator? {
    if (cardAnimation == null) {
      cardAnimation = StaggerAnimator().apply {
        referenceViews(
            resources.getInteger(R.integer.anim_normal_duration),
            R.id.detectPodsCard,
            R.id.dynamicCard)
      }
    }
    // Requires a view to exist. The same animator helper serves both enter and exit transitions,
    // chosen by nextAnim.
    return cardAnimation!!.createAnimator(nextAnim, view!!)
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    val v = super.onCreateView(inflater, container, savedInstanceState)
    // Must run before onResume, which calls presenter.startDetection. The presenter is injected
    // only after it is constructed with this view.
    presenter = DetectGatewayPresenter(this)
    (activity!!.applicationContext as PlumeApplication).appComponent.inject(presenter)
    return v
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clears only this fragment's disposables; the presenter's detection is stopped separately in
    // onPause.
    disposables.clear()
  }

  override fun onPause() {
    // Stops detection before the base pause, so no presenter callbacks arrive while the fragment
    // is not in front.
    presenter.stopDetection()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    presenter.startDetection()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    showBlurView()
    // Needs the views created in onCreateView, because the card lookups call requireView.
    setupEntangledCards()
  }

  private fun contactSupport() {
    UiHelper.callSupport(context)
    Analytics.with(context).track("Onboarding - Call us")
  }

  private fun turnOnBluetooth() {
    BluetoothHelper.requestBluetoothEnable(activity)
  }

  private fun dismissDialog() {
    // The OK button on the claimed-pod card restarts detection through the presenter's
    // timeout-retry path; nothing is dismissed here directly.
    presenter.onTimeoutRetry()
  }

  fun joinPlume() {
    NavHostFragment.findNavController(this).navigate(R.id.action_detectGatewayFragment_to_searchForMembershipFragment)
  }

  private fun learnMore() {
    WebActivity.launch(context, context?.getString(com.zendesk.sdk.R.string.app_name),
        context?.getString(R.string.claimed_pod_found_url))
    Analytics.with(context).track("Learn More tapped")
  }

  fun setupEntangledCards() {
    // Parks the dynamic card just below the bottom of the screen, with y equal to the screen
    // height, until it is animated in.
    dynamicCard.y = ViewUtils.getScreenHeight(context).toFloat()
    // Each card references the other, so the link is set in both directions.
    detectPodsCard.entangledView = dynamicCard
    dynamicCard.entangledView = detectPodsCard
  }

  fun showBlurView() {
    detectGatewayBlurView.alpha = 1.0f
    detectGatewayBlurView.visibility = View.VISIBLE
  }
}

// View lookups of fragment_detect_gateway.
private val DetectGatewayFragment.dynamicCard: ConnectPiecesDynamicCard get() = requireView().findViewById(R.id.dynamicCard)!!
/**
 * Each access calls requireView and findViewById again with no caching, and throws
 * IllegalStateException outside the view's lifetime.
 */
private val DetectGatewayFragment.detectPodsCard: DetectPodsCard get() = requireView().findViewById(R.id.detectPodsCard)!!
private val DetectGatewayFragment.detectGatewayBlurView: View get() = requireView().findViewById(R.id.detectGatewayBlurView)!!
