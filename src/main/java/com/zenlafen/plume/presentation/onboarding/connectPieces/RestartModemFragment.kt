/*
 * Shows the restart-modem onboarding screen. Its transitions stagger the title, image,
 * description, help link and dismiss button through a StaggerAnimator that is created once.
 * Dismissing pops the navigation back stack, and the help link starts ModemHelpActivity with the
 * fragment's context.
 */
package com.zenlafen.plume.presentation.onboarding.connectPieces

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.core.ResourceIds
import app.ui.BaseFragment
import app.membership.found.StaggerAnimator
import androidx.navigation.fragment.NavHostFragment
import com.zenlafen.plume.presentation.setUp.ModemHelpActivity
import com.vodafone.superwifi.R

class RestartModemFragment : BaseFragment() {

    /**
     * Built lazily on the first onCreateAnimator call and kept for later enter and exit
     * transitions of this instance.
     */
    private var animationHelper: StaggerAnimator? = null

    override fun getLayoutId(): Int = R.layout.fragment_restart_modem

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {

        if (animationHelper == null) {
            animationHelper = StaggerAnimator().also {
                it.referenceViews(
                    resources.getInteger(R.integer.anim_normal_duration),
                    R.id.restartModemTitle,
                    R.id.restartImg,
                    R.id.restartModemDesc,
                    R.id.needHelp,
                    R.id.dismissButton
                )
            }
        }

        // nextAnim goes straight to the helper, and view!! throws if no view exists when the
        // animator is requested.
        return animationHelper!!.createAnimator(nextAnim, view!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(ResourceIds.dismissButton)!!.setOnClickListener {
            NavHostFragment.findNavController(this).popBackStack()
        }
        requireView().findViewById<TextView>(ResourceIds.needHelp)!!.setOnClickListener {
            ModemHelpActivity.start(context)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
