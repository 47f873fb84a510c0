/*
 * Runs the membership onboarding screen by handing its work to an ExitOnboardingPresenter, which
 * calls back through the ExitOnboardingView methods to navigate, report errors or update the
 * spinner and done button. The presenter is built in onViewCreated, started in onResume and
 * disposed in onPause, so it must exist before the first resume. A retry prompt installs a
 * connectivity receiver. While that receiver exists, it is unregistered on pause and registered
 * again on resume. Once any network is reported, it removes itself, hides the blur overlay and
 * runs the firmware check again.
 */
package com.zenlafen.plume.presentation.onboarding.membership

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.analytics.Analytics
import app.core.PlumeApplication
import app.core.ResourceIds
import app.ui.BaseFragment
import app.membership.found.StaggerAnimator
import app.onboarding.exit.ExitOnboardingPresenter
import app.onboarding.exit.ExitOnboardingView
import app.onboarding.exit.MembershipFragmentDirections
import app.animation.UiHelper
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.zenlafen.plume.network.api.NetworkHelper
import com.zenlafen.plume.presentation.custom.ExitOnboardingSpinner
import com.zenlafen.plume.presentation.onboarding.FragmentHeaderConstraintLayout
import com.zenlafen.plume.presentation.onboarding.connectPieces.ConnectPiecesDynamicCard
import com.vodafone.superwifi.R
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur

class MembershipFragment : BaseFragment(), ExitOnboardingView {
    /**
     * Kept so showApiError can tell whether an earlier retry snackbar is still shown or queued and
     * avoid stacking another.
     */
    private var snackbar: Snackbar? = null

    private lateinit var presenter: ExitOnboardingPresenter

    private var animationHelper: StaggerAnimator? = null

    /**
     * Non-null only from showRetryPrompt until a callback sees a network, and onPause/onResume use
     * that nullness to decide whether to touch the registration.
     */
    private var networkReceiver: BroadcastReceiver? = null

    override fun getLayoutId() = R.layout.fragment_show_membership

    override fun onPause() {
        super.onPause()
        presenter.disposeAll()
        networkReceiver?.let {
            activity!!.unregisterReceiver(networkReceiver)
        }
    }

    /**
     * The StaggerAnimator is built on the first transition and reused afterwards; view!! requires
     * the fragment's view to exist at that point.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        if (animationHelper == null) {
            animationHelper = StaggerAnimator().apply {
                referenceViews(
                    resources.getInteger(R.integer.anim_normal_duration),
                    R.id.header,
                    R.id.membership_animation,
                    R.id.doneButton
                )
            }
        }
        return animationHelper!!.createAnimator(nextAnim, view!!)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the presenter because onPause disposed its work, then re-enables the done
        // button; the receiver is registered again only while a retry prompt is pending.
        presenter.onStart()
        showContinueOnboarding()
        networkReceiver?.run {
            registerNetworkReceiver()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter takes this fragment as its view and is injected before any call reaches
        // it.
        presenter = ExitOnboardingPresenter(this).apply {
            PlumeApplication.getInstance().appComponent.inject(this)
        }
        val rootView = requireView()
        rootView.findViewById<MaterialButton>(ResourceIds.doneButton)!!.run {
            setOnClickListener {
                // Tapping done starts the firmware check.
                presenter.checkFirmware()
            }
        }
        // run returns the result of setupWith, so the chain below configures the blur view. Its
        // source is the header's parent, the window background is drawn behind it, and it uses
        // radius 20 with automatic updates.
        val windowBackground = activity!!.window.decorView.background
        val blurView = requireView().findViewById<BlurView>(ResourceIds.blurView)!!
        requireView().findViewById<FragmentHeaderConstraintLayout>(ResourceIds.header)!!
            .parent.let { it as ViewGroup }.run {
                blurView.setupWith(this)
            }
            .setFrameClearDrawable(windowBackground)
            .setBlurAlgorithm(RenderScriptBlur(activity))
            .setBlurRadius(20f)
            .setBlurAutoUpdate(true)
    }

    override fun showFirmwareUpdate() {
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_membershipFragment_to_downloadUpdateFragment)
    }

    override fun showOnboardingComplete() {
        // Sends the home screen the extra-from-onboarding flag set to true.
        val action = MembershipFragmentDirections.actionMembershipToHomeScreen().apply {
            setExtraFromOnboarding(true)
        }
        NavHostFragment.findNavController(this)
            .navigate(action)
    }

    override fun showNetworkError() {
        // Shows the blur overlay behind the offline card, whose secondary action calls support.
        val blurView = requireView().findViewById<BlurView>(ResourceIds.blurView)!!
        blurView.visibility = View.VISIBLE
        requireView().findViewById<ConnectPiecesDynamicCard>(ResourceIds.dynamicCard)!!.run {
           showOfflineState(this@MembershipFragment.context, secondaryAction = {
               contactSupport()
           })
        }
    }

    override fun showApiError() {
        // Stops pending presenter work, which is why the retry action below calls onStart before
        // checking again.
        presenter.disposeAll()
        // A new snackbar is made only when none exists or the previous one is neither shown nor
        // queued, so repeated API errors show one at a time.
        if (snackbar == null || snackbar?.isShownOrQueued == false) {
            snackbar = UiHelper.makeActionSnackbar(
                context!!,
                requireView().findViewById(ResourceIds.dynamicCard),
                R.string.wpa_security_not_configured_content,
                R.string.retry,
                View.OnClickListener {
                    presenter.onStart()
                    presenter.checkFirmware()
                    snackbar?.dismiss()
                }
            )
            
            snackbar?.show()
        }
    }
    
    override fun showRetryPrompt() {
        showNetworkError()
        // The elvis run creates a receiver only if none exists, so repeated prompts keep a single
        // registration.
        networkReceiver ?: run {
            networkReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {

                    if (NetworkHelper.isAnyNetworkAvailable(context)) {
                        // Unregistering and clearing the field before retrying stops onPause and
                        // onResume from touching a receiver that is gone.
                        activity!!.unregisterReceiver(networkReceiver)
                        networkReceiver = null
                        hideBlurView()
                        presenter.checkFirmware()
                    }
                }
            }
            registerNetworkReceiver()
        }
    }

    fun hideBlurView() {
        requireView().findViewById<ConnectPiecesDynamicCard>(ResourceIds.dynamicCard)!!
            .showAfterLayout()
        requireView().findViewById<BlurView>(ResourceIds.blurView)!!.let {
            it.visibility = View.GONE
        }
    }

    /**
     * Listens for the connectivity-change broadcast and registers the current networkReceiver,
     * which must be non-null here.
     */
    fun registerNetworkReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        activity!!.registerReceiver(networkReceiver, intentFilter)
    }

    override fun setSpinnerState(status: ExitOnboardingSpinner.OnboardingState) {
        requireView().findViewById<MaterialButton>(ResourceIds.doneButton)!!.run {
            // The done button is enabled only while the spinner is in the Cancel state.
            isEnabled = status == ExitOnboardingSpinner.OnboardingState.Cancel
        }

        requireView().findViewById<ExitOnboardingSpinner>(ResourceIds.membershipConnectingToPlumeLayout)!!.run {
            setOnboardingState(status)
        }
    }

    override fun showContinueOnboarding() {
        requireView().findViewById<MaterialButton>(ResourceIds.doneButton)!!.isEnabled = true
    }

    override fun showMessage(messageRes: Int, partnerName: String) {
        requireView().findViewById<TextView>(ResourceIds.headerTextView)!!.run {
            text = getString(messageRes, partnerName)
        }
    }

    fun contactSupport() {
        UiHelper.callSupport(context)
        Analytics.getInstance(context).track("Onboarding - Call us")
    }
}
