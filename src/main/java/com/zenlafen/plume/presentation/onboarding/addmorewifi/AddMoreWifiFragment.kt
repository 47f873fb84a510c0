/*
 * A screen in the onboarding and add-pod flow that lists the home's nodes and shows one
 * dialog-like state at a time, driven by OnboardingSummaryPresenter through the AddPodView
 * callbacks. The presenter is built and injected in onViewCreated, started in onResume and
 * disposed in onPause, so its work runs only while the fragment is resumed. A single
 * ConnectPiecesDynamicCard over a BlurView is reused for every prompt, and showBlurOverlay or
 * hideOverlay disables or re-enables the subheader and list around it. navigateNext waits on a
 * connectivity receiver before asking the presenter to proceed. Errors share one retry snackbar
 * held in errorSnackbar.
 */
package com.zenlafen.plume.presentation.onboarding.addmorewifi

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import io.reactivex.Observable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.zenlafen.plume.network.api.ApiException
import com.zenlafen.plume.network.api.NetworkHelper
import com.zenlafen.plume.presentation.common.WebActivity
import com.zenlafen.plume.presentation.custom.ExitOnboardingSpinner
import com.zenlafen.plume.presentation.main.MainActivity
import com.zenlafen.plume.presentation.onboarding.connectPieces.ConnectPiecesDynamicCard
import com.zenlafen.plume.presentation.view.SpringAnimatedViewPager
import com.vodafone.superwifi.R
import app.analytics.Analytics
import app.core.PlumeApplication
import app.ui.BaseFragment
import app.ui.extensions.bleStatusChanges
import app.membership.found.HomeStatusLoader
import app.membership.found.StaggerAnimator
import app.onboarding.addpod.AddMoreWifiFragmentArgs
import app.onboarding.addpod.AddMoreWifiFragmentDirections
import app.onboarding.addpod.AddPodAdapter
import app.onboarding.addpod.AddPodView
import app.onboarding.addpod.OnboardingSummaryPresenter
import app.onboarding.slides.SlidesPagerAdapter
import app.animation.BluetoothHelper
import app.animation.LinkSpans
import app.animation.UiHelper
import app.animation.ViewUtils
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur

class AddMoreWifiFragment : BaseFragment(), AddPodView {
    /**
     * Assigned in onViewCreated, so every lifecycle callback and view callback below depends on
     * that having run first.
     */
    private lateinit var presenter: OnboardingSummaryPresenter
    private lateinit var adapter: AddPodAdapter
    private val args: AddMoreWifiFragmentArgs by navArgs()

    /**
     * Created only by navigateNext and set back to null once a network is seen; onPause and
     * onResume unregister and re-register it, so it listens only while resumed.
     */
    private var connectivityReceiver: BroadcastReceiver? = null

    override fun getLayoutId(): Int = R.layout.fragment_add_more_wifi

    private var enterExitAnimator: StaggerAnimator? = null
    /**
     * Builds the StaggerAnimator once and reuses it, so each transition staggers the same four
     * views (header, list, tips, done button) over anim_normal_duration.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        if (enterExitAnimator == null) {
            enterExitAnimator = StaggerAnimator().apply {
                referenceViews(
                    resources.getInteger(R.integer.anim_normal_duration),
                    R.id.header,
                    R.id.podListRecylerView,
                    R.id.placementTips,
                    R.id.doneButton
                )
            }
        }
        // requireView throws if no view exists when the transition is created.
        return enterExitAnimator!!.createAnimator(nextAnim, requireView())
    }

    override fun onPause() {
        super.onPause()
        // Pairs with presenter.onStart in onResume; without it, subscriptions would keep running
        // while paused.
        presenter.disposeAll()
        // The reference is kept after unregistering, so onResume can register the same receiver
        // again.
        connectivityReceiver?.let { activity?.unregisterReceiver(connectivityReceiver) }
    }

    override fun onResume() {
        super.onResume()

        presenter.onStart()
        // Registers nothing until navigateNext has created the receiver.
        connectivityReceiver?.let { requireActivity().registerReceiver(it, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // args.addPod also chooses the back behaviour and the fromOnboarding flag; injection must
        // follow construction because onResume calls presenter.onStart.
        presenter = OnboardingSummaryPresenter(this@AddMoreWifiFragment, args.addPod)
        (requireActivity().applicationContext as PlumeApplication).appComponent.inject(presenter)
        // Always starts enabled; showExitSpinner later leaves it enabled only in the Cancel state.
        view.findViewById<MaterialButton>(R.id.doneButton)!!.apply {
            isEnabled = true
            setOnClickListener { presenter.proceedToNextStep() }
        }

        setupHeader()

        adapter = AddPodAdapter(requireContext())
        view.findViewById<RecyclerView>(R.id.podListRecylerView)!!.adapter = adapter

        // The blur samples addMoreWifiMain with radius 20 and auto-updates, so the overlay follows
        // content changes; it stays hidden until showBlurOverlay makes it visible.
        requireView().findViewById<BlurView>(R.id.blurView)!!
                .setupWith(view.findViewById<ConstraintLayout>(R.id.addMoreWifiMain))
                .setFrameClearDrawable(requireActivity().window.decorView.background)
                .setBlurAlgorithm(RenderScriptBlur(activity))
                .setBlurRadius(20f)
                .setBlurAutoUpdate(true)

        // Moves the card's top to the screen height, e.g. y = 2340 on a 2340px screen, which parks
        // it just below the visible area.
        view.findViewById<ConnectPiecesDynamicCard>(R.id.dynamicCard)!!.apply {
            y = ViewUtils.getScreenHeight(requireContext()).toFloat()
        }
    }

    private fun showBlurOverlay() {
        requireView().findViewById<BlurView>(R.id.blurView)!!.visibility = View.VISIBLE
        // Disabling the subheader stops its click listener from reopening placement tips while the
        // overlay is up.
        requireView().findViewById<TextView>(R.id.subHeaderTextView)!!.isEnabled = false
        requireView().findViewById<RecyclerView>(R.id.podListRecylerView)!!.isEnabled = false
    }

    private fun hideOverlay() {
        // Null-safe lookups let this run from animation-end callbacks even after the view is gone.
        view?.findViewById<BlurView>(R.id.blurView)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.subHeaderTextView)?.isEnabled = true
        view?.findViewById<RecyclerView>(R.id.podListRecylerView)?.isEnabled = true
    }

    private fun setupPlacementTips() {
        showBlurOverlay()
        val pagerWidth = resources.displayMetrics.widthPixels
        // Example: a 1080px wide screen gives 135px per side; with clipToPadding off, neighbouring
        // slides show in that margin.
        val sidePadding = pagerWidth / 8

        requireView().findViewById<SpringAnimatedViewPager>(R.id.placementTips)!!.apply {
            setPadding(sidePadding, 0, sidePadding, 0)
            clipToPadding = false
            adapter = SlidesPagerAdapter(childFragmentManager, 4)
        }

        // The first tap on the blur starts hiding the tips; setupPlacementListener then swaps in a
        // no-op so later taps don't restart the hide.
        requireView().findViewById<BlurView>(R.id.blurView)!!.setOnClickListener { setupPlacementListener() }
        requireView().findViewById<SpringAnimatedViewPager>(R.id.placementTips)!!.showWithAnimation()
    }

    private fun setupPlacementListener() {
        requireView().findViewById<SpringAnimatedViewPager>(R.id.placementTips)!!.hideWithAnimation(object : SpringAnimatedViewPager.AnimationEndListener {
            // The overlay is removed only after the tips finish animating out.
            override fun onAnimationEnd() = hideOverlay()
        })
        requireView().findViewById<BlurView>(R.id.blurView)!!.setOnClickListener {
            // no op
        }
    }

    private fun clearPlacementListener() {
        // Hides the tips but keeps the overlay, because a card prompt is about to use the blur;
        // taps on the blur then do nothing.
        requireView().findViewById<SpringAnimatedViewPager>(R.id.placementTips)!!.hideWithAnimation(null)
        requireView().findViewById<BlurView>(R.id.blurView)!!.setOnClickListener {
            // no op
        }
    }

    private fun setupHeader() {
        requireView().findViewById<TextView>(R.id.headerTextView)!!.text = getString(R.string.add_more_wifi)
        requireView().findViewById<TextView>(R.id.subHeaderTextView)!!.apply {
            // The subtitle is coloured with hot_primary and parsed as HTML; tapping it opens the
            // placement tips.
            text = Html.fromHtml(LinkSpans.getColoredString(requireContext(), R.string.add_more_wifi_subtitle, R.color.hot_primary))
            setOnClickListener { setupPlacementTips() }
        }
    }

    private fun learnMore() {
        WebActivity.launch(context, context?.getString(R.string.app_name), context?.getString(R.string.claimed_pod_found_url))
        Analytics.getInstance(context).track("Learn More tapped")
    }

    /**
     * The description joins two strings with a blank line, one formatted with the serial and one
     * with the partner brand; Learn more opens a web page and OK forwards to
     * presenter.onDismissDialog.
     */
    override fun showMessage(serial: String, partnerBrandName: String) {
        requireView().findViewById<ConnectPiecesDynamicCard>(R.id.dynamicCard)!!.apply {
            showBlurOverlay()

            bindContent(
                    title = getString(R.string.claimed_pod_found),
                    desc = "${getString(R.string.pod_already_claimed_desc, serial)}\n\n${getString(R.string.the_original_owner_needs_to_delete_the_pod, partnerBrandName)}",
                    clearAction = getString(R.string.learn_more),
                    primaryAction = getString(R.string.dialog_okay),
                    clearCallback = { learnMore() },
                    primaryCallback = { dismissDialog() }
            )
            clearPlacementListener()
        }
    }

    private fun dismissDialog() {
        presenter.onDismissDialog()
    }

    override fun observePodCount(): Observable<Int> = requireActivity().bleStatusChanges()

    /**
     * hideLoading runs first, so the card shows the offline state while waiting for a network.
     */
    override fun navigateNext() {
        hideLoading()

        // The receiver is created once but registered on every call.
        if (connectivityReceiver == null) {
            connectivityReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    if (NetworkHelper.isAnyNetworkAvailable(context)) {
                        // Unregistering and nulling here means onPause sees null and skips a
                        // second unregister, which Android would reject for a receiver that is not
                        // registered.
                        requireActivity().unregisterReceiver(connectivityReceiver)
                        connectivityReceiver = null

                        // Proceeds only after some network is available; CONNECTIVITY_ACTION is
                        // sticky, so registration usually delivers the current state at once.
                        presenter.proceedToNextStep()
                    }
                }
            }
        }

        IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            requireActivity().registerReceiver(connectivityReceiver, this)
        }
    }

    override fun showSummary(destinations: HomeStatusLoader.EventState) {
        // Any other EventState is ignored and the screen stays as it is.
        when (destinations) {
            HomeStatusLoader.EventState.OnboardingExit -> navigateToHomeScreen()
            HomeStatusLoader.EventState.Membership -> navigateToMembership()
            HomeStatusLoader.EventState.FirmwareUpgrade -> navigateToFirmwareUpgrade()
            HomeStatusLoader.EventState.Back -> findNavController().navigateUp()
            else -> {
            }
        }
    }

    override fun getBackPressCallback(): (() -> Unit)? {
        // In add-pod mode, null leaves back handling to the default; during onboarding, back calls
        // presenter.logout.
        return if (args.addPod) {
            null
        } else {
            presenter::logout
        }
    }

    private fun turnOnBluetooth() {
        BluetoothHelper.requestBluetoothEnable(activity)
    }

    private fun contactSupport() {
        UiHelper.callSupport(context)
        Analytics.getInstance(context).track("Onboarding - Call us")
    }

    /**
     * Returns the host's location permission check, or false when the host is not MainActivity.
     */
    override fun isAddingPod(): Boolean = (activity as? MainActivity)?.checkLocationPermission() ?: false

    override fun showLoading() {
        requireView().findViewById<ConnectPiecesDynamicCard>(R.id.dynamicCard)!!.apply {
            showBlurOverlay()
            // Shows a progress card whose secondary action calls
            // presenter.dismissReplaceWithSuperPod.
            bindContent(
                    title = getString(R.string.replace_with_superpod),
                    desc = getString(R.string.replace_pod_with_superpod_message),
                    secondaryAction = getString(R.string.no_thanks_i_am_good),
                    secondaryCallback = presenter::dismissReplaceWithSuperPod,
                    showProgress = true,
                    progressText = getString(R.string.switch_to_superpod_progress_message)
            )
        }
    }

    override fun setNextEnabled(enabled: Boolean) {
        // true shows the waiting container and false removes it from layout.
        requireView().findViewById<LinearLayout>(R.id.WaitingContainer)!!.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun close() {
        // Calls the card's showAfterLayout, then removes the overlay and re-enables the list and
        // subheader.
        requireView().findViewById<ConnectPiecesDynamicCard>(R.id.dynamicCard)!!.showAfterLayout()
        hideOverlay()
    }

    override fun showError(throwable: Throwable) {
        // The presenter stops before the snackbar appears, and Retry restarts it through onStart.
        presenter.disposeAll()

        // While a snackbar is shown or queued, later errors are dropped, though the presenter has
        // already been disposed.
        if (errorSnackbar?.isShownOrQueued == true) {
            return
        }

        errorSnackbar = UiHelper.makeActionSnackbar(requireContext(), requireView().findViewById(R.id.dynamicCard),
            throwable.message,
            R.string.retry,
            View.OnClickListener {
                presenter.onStart()
                errorSnackbar?.dismiss()
            })
        errorSnackbar?.show()
    }

    override fun showExitSpinner(status: ExitOnboardingSpinner.OnboardingState) {
        requireView().findViewById<MaterialButton>(R.id.doneButton)!!.apply {
            // The done button is usable only in the Cancel state.
            isEnabled = status == ExitOnboardingSpinner.OnboardingState.Cancel
        }

        requireView().findViewById<ExitOnboardingSpinner>(R.id.addMoreWifiConnectingToPlumeLayout)!!
            .setOnboardingState(status)
    }

    private fun navigateToHomeScreen() {
        val action = AddMoreWifiFragmentDirections.actionAddMoreWifiToHomeScreen()
        // fromOnboarding is true when the screen is not in add-pod mode.
        action.setFromOnboarding(!args.addPod)

        findNavController().navigate(action)
    }

    private fun navigateToMembership() {
        findNavController().navigate(R.id.action_addMoreWifiFragment_to_membershipFragment)
    }

    private fun navigateToFirmwareUpgrade() {
        findNavController().navigate(R.id.action_addMoreWifiFragment_to_downloadUpdateFragment)
    }

    /**
     * Same flow as showError, but the message comes from callbackApiError.
     */
    override fun showApiError(apiException: ApiException) {
        presenter.disposeAll()

        if (errorSnackbar?.isShownOrQueued == true) {
            return
        }

        errorSnackbar = UiHelper.makeActionSnackbar(requireContext(), requireView().findViewById(R.id.dynamicCard),
            apiException.callbackApiError.message,
            R.string.retry,
            View.OnClickListener {
                presenter.onStart()
                errorSnackbar?.dismiss()
            })
        errorSnackbar?.show()
    }

    override fun goBack() {
        // Shows a Bluetooth prompt whose button calls BluetoothHelper.requestBluetoothEnable, then
        // hides the tips.
        showBlurOverlay()

        requireView().findViewById<ConnectPiecesDynamicCard>(R.id.dynamicCard)!!.bindContent(
                title = getString(R.string.please_turn_on_bluetooth),
                desc = getString(R.string.one_more_thing),
                primaryAction = getString(R.string.turn_on_bluetooth),
                primaryCallback = { turnOnBluetooth() }
        )
        clearPlacementListener()
    }

    override fun hideLoading() {
        showBlurOverlay()
        // The offline state's action calls support and tracks an analytics event.
        requireView().findViewById<ConnectPiecesDynamicCard>(R.id.dynamicCard)!!.showOfflineState(context) { contactSupport() }
        clearPlacementListener()
    }

    override fun showHomeModel(model: HomeStatusLoader.HomeModel) {
        adapter.setNodeData(model)
        // Scrolls to the last node so the newest one is in view after each update.
        requireView().findViewById<RecyclerView>(R.id.podListRecylerView)!!.scrollToPosition(model.nodeList.size-1)
    }

    /**
     * Shared by showError and showApiError, so the two never stack snackbars.
     */
    private var errorSnackbar: Snackbar? = null
}
