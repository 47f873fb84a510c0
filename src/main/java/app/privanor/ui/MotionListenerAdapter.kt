package app.privanor.ui

import androidx.constraintlayout.motion.widget.MotionLayout
import b.f.a.b.s

/**
 * Gives empty or false defaults for every callback, so subclasses override only the ones they
 * need.
 */
abstract class MotionListenerAdapter : MotionLayout.d {
    override fun a(layout: MotionLayout?, startId: Int, endId: Int) {}
    override fun a(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
    override fun a(layout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
    override fun a(transition: s.b?): Boolean = false
}
