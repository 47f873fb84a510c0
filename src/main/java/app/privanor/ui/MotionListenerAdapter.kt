/*
 * Lets a MotionLayout listener override only what it needs. Three callbacks do nothing,
 * allowsTransition always returns false, and subclasses must supply onTransitionCompleted.
 */
package app.privanor.ui

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionScene

abstract class MotionListenerAdapter : MotionLayout.TransitionListener {
    override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {}
    override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
    override fun onTransitionTrigger(layout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
    override fun allowsTransition(transition: MotionScene.Transition?): Boolean = false
}
