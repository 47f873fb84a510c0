/*
 * Shows the onboarding step for plugging a device into power, with a staggered transition over its
 * title, image, description, help link and dismiss button. The animator is built once, on the
 * first transition, and then reused. The dismiss button pops the back stack to return to the
 * previous screen, and the help text opens `ModemHelpActivity`.
 */
package com.zenlafen.plume.presentation.onboarding.connectPieces

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.core.ResourceIds
import app.membership.found.StaggerAnimator
import app.ui.BaseFragment
import com.zenlafen.plume.presentation.setUp.ModemHelpActivity
import com.vodafone.superwifi.R

class ConnectPowerFragment : BaseFragment() {
    private var mTransitionHelper: StaggerAnimator? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_connect_power
    }

    /**
     * Same lazy pattern as the cables screen: it is configured once with the normal duration and
     * these view ids, then reused, and it needs the fragment's view to exist.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        if (mTransitionHelper == null) {
            mTransitionHelper = StaggerAnimator()
            mTransitionHelper!!.referenceViews(
                resources.getInteger(R.integer.anim_normal_duration),
                R.id.connectPowerTitle,
                R.id.plugPodImg,
                R.id.connectPowerDesc,
                R.id.needHelp,
                R.id.dismissButton
            )
        }
        return mTransitionHelper!!.createAnimator(nextAnim, view!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(ResourceIds.dismissButton)!!.setOnClickListener {
            // Pops the back stack rather than navigating to a fixed destination, so the user
            // returns to whichever screen opened this step.
            findNavController().popBackStack()
        }
        view.findViewById<TextView>(ResourceIds.needHelp)!!.setOnClickListener {
            // `context` is nullable here and is passed through as is; the fragment adds no check
            // before starting the help activity.
            ModemHelpActivity.start(context)
        }
    }


}
