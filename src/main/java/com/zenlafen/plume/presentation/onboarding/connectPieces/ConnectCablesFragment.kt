/*
 * Shows the onboarding screen that lists the cable-connection steps and routes the user from it. A
 * header, three step cards and a done button are tied to a staggered transition animator that is
 * built on first use. Each card opens its own step screen, and the done button moves on to gateway
 * detection. `onViewCreated` first injects the session and preference objects, which
 * `onBackPressed` later relies on. Back handling has three outcomes, depending on whether the user
 * has locations or a previous location id.
 */
package com.zenlafen.plume.presentation.onboarding.connectPieces

import android.animation.Animator
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.core.PlumeApplication
import app.core.ResourceIds
import app.core.SessionManager
import app.membership.found.StaggerAnimator
import app.onboarding.cables.nav.ConnectCablesFragmentDirections
import app.prefs.AppPreferences
import app.ui.BaseFragment
import com.google.android.material.button.MaterialButton
import com.zenlafen.plume.presentation.onboarding.StepsCardView
import com.vodafone.superwifi.R
import javax.inject.Inject

class ConnectCablesFragment : BaseFragment() {
    /**
     * Created on the first `onCreateAnimator` call and reused for every later transition of this
     * fragment instance.
     */
    private var mTransitionHelper: StaggerAnimator? = null

    @Inject
    lateinit var userManager: SessionManager

    @Inject
    lateinit var appPrefs: AppPreferences

    override fun getLayoutId(): Int {
        return R.layout.fragment_connect_cables
    }

    /**
     * The helper is configured once, with the normal animation duration and the view ids in the
     * listed order, and `createAnimator` then uses the current root view, so `view` must already
     * exist when the animator is requested.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        if (mTransitionHelper == null) {
            mTransitionHelper = StaggerAnimator()
            mTransitionHelper!!.referenceViews(
                resources.getInteger(R.integer.anim_normal_duration),
                R.id.header,
                R.id.restartModemStepCard,
                R.id.connectPodToModemCard,
                R.id.plugPodIntoPowerCard,
                R.id.doneButton
            )
        }
        return mTransitionHelper!!.createAnimator(nextAnim, view!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must run before `appPrefs` is read below and before `onBackPressed` uses
        // `userManager`; otherwise the lateinit fields throw on access. The cast requires the
        // application to be a `PlumeApplication`.
        activity!!.applicationContext.let {
            (it as PlumeApplication).appComponent.inject(this)
        }
        view.findViewById<MaterialButton>(ResourceIds.doneButton)!!.setOnClickListener {
            findNavController().navigate(R.id.action_connectCablesFragment_to_detectGatewayFragment)
        }
        view.findViewById<StepsCardView>(ResourceIds.restartModemStepCard)!!.setOnClickListener {
            findNavController().navigate(R.id.action_connectCablesFragment_to_restartModemFragment)
        }
        view.findViewById<StepsCardView>(ResourceIds.connectPodToModemCard)!!.setOnClickListener {
            findNavController().navigate(R.id.action_connectCablesFragment_to_connectToModemFragment)
        }
        view.findViewById<StepsCardView>(ResourceIds.plugPodIntoPowerCard)!!.setOnClickListener {
            findNavController().navigate(R.id.action_connectCablesFragment_to_connectPowerFragment)
        }

        // Reset to false each time the view is created; the back path that leaves for the home
        // screen sets it back to true.
        appPrefs.setOptimizationCardSeen(false)

        // The back button is made visible and wired only here, when a previous location id is
        // stored; otherwise its layout visibility is left untouched.
        if(appPrefs.previousLocationId != null){
            view.findViewById<MaterialButton>(ResourceIds.backButton)!!.apply {
                visibility = View.VISIBLE
                setOnClickListener { activity?.onBackPressed() }
            }
        }
    }

    /**
     * If the user has locations, the login is undone and false is returned. Otherwise true is
     * returned after one of two actions: with a stored previous location id, the login is undone,
     * the card is marked seen and the app navigates home; without one, the activity is finished.
     */
    override fun onBackPressed(): Boolean {
        if(userManager.hasLocations()){
            userManager.undoLogin()
            return false
        }

        if(appPrefs.previousLocationId != null){
            userManager.undoLogin()
            appPrefs.setOptimizationCardSeen(true)
            val action =
                ConnectCablesFragmentDirections.actionConnectCablesToHomeScreen(false)
            findNavController().navigate(action)
        } else {
            activity?.finish()
        }

        return true
    }
}
