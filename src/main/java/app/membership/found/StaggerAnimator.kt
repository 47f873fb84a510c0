package app.membership.found

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.os.Build
import android.view.View
import com.vodafone.superwifi.R

class StaggerAnimator {

    private val animationDurationFactor = 0.3F

    private val staggerFraction = 0.1F

    /**
     * Replaces any earlier list. The order of the ids is the order in which the views animate, and
     * the duration sets only shortDurationMs.
     */
    fun referenceViews(durationInMilliseconds: Int, vararg referencedViewIds: Int): StaggerAnimator {
        this.referencedViewIds = referencedViewIds.toMutableList()
        shortDurationMs = durationInMilliseconds.toLong()
        return this
    }


    fun createAnimator(transitionAnimation: Int, parentView: View): Animator {
        val anim = AnimatorInflater.loadAnimator(parentView.context, R.animator.stagger_empty)
        // Returns the inflated empty animator without staggering when no animation is given or on
        // KitKat and below.
        if (transitionAnimation == 0 ||
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) return anim
        applyAnimation(transitionAnimation, parentView, anim)
        return anim
    }

    fun applyAnimation(transitionAnimation: Int, view: View, animator: Animator) {

        // Views must be registered with referenceViews first.
        if (referencedViewIds.isEmpty())
            throw RuntimeException("Did you forget to register views to be animated ?!")

        when (transitionAnimation) {
            R.animator.stagger_empty ->  Unit
            R.animator.stagger_fade_out -> startWithDelay(view, transitionAnimation, shortDurationMs)
            R.animator.stagger_fade_in -> startWithDelay(view, transitionAnimation, shortDurationMs)
            // The transition animator takes the total stagger duration, so the transition lasts as
            // long as the views.
            R.animator.stagger_enter_from_right, R.animator.stagger_enter_from_left -> animator.duration =
                playStaggered(view, transitionAnimation, shortDurationMs)
            // Views start at alpha 0 so they stay hidden until their delayed step begins.
            R.animator.stagger_enter_from_bottom ->
                playStaggeredAlpha(view, transitionAnimation, true, 0)

            R.animator.stagger_exit_to_right, R.animator.stagger_exit_to_left -> animator.duration =
                playStaggered(view, transitionAnimation, 0)
            R.animator.stagger_exit_to_bottom -> {
                // Reverses the stored list in place, so the last registered view exits first, and
                // later calls also see the reversed order.
                referencedViewIds.reverse()
                animator.duration = playStaggeredAlpha(view, transitionAnimation, false, 0)
            }
            else -> throw RuntimeException("Fragment transaction animation unknown to StaggerAnimator has been set !!!")
        }
    }

    fun startWithDelay(view: View, animator: Int, msDelay: Long) {

        val animation = AnimatorInflater.loadAnimator(view.context, animator)
        animation.startDelay = msDelay
        animation.setTarget(view)
        animation.start()
    }

    var referencedViewIds: MutableList<Int> = mutableListOf()

    var shortDurationMs: Long = 300

    var longDurationMs: Long = 400

    /**
     * Reusable method starts and runs a staggered view transition with a given animation
     */
    fun playStaggered(parentView: View, animatorRes: Int, startDelay: Long): Long {

        val animatorSet = AnimatorSet()
        val childAnimators: MutableList<Animator> = mutableListOf()

        val stepDuration = computeStepDuration(
            shortDurationMs.toFloat(), animationDurationFactor, referencedViewIds.size - 1
        )
        val delay = scaleDuration(stepDuration, animationDurationFactor)
        var pendingDelay = 0L

        referencedViewIds.forEach { id ->

            val animator = AnimatorInflater.loadAnimator(parentView.context, animatorRes) as AnimatorSet

            val view = parentView.findViewById<View>(id)!!

            // A non-zero startDelay is applied to child animations 1 and 2 only, so the inflated
            // set needs at least three children. Otherwise the whole set is delayed.
            if (startDelay != 0L) {
                animator.childAnimations[1].startDelay = startDelay + pendingDelay
                animator.childAnimations[2].startDelay = startDelay + pendingDelay
            } else {
                animator.startDelay = pendingDelay
            }
            animator.setTarget(view)
            animator.duration = stepDuration
            childAnimators.add(animator)
            // the next view starts one step delay later
            pendingDelay += delay
        }

        animatorSet.playTogether(childAnimators)
        animatorSet.start()

        // The returned total does not include startDelay.
        return shortDurationMs
    }

    /**
     * Reusable method starts and runs a staggered alpha view transition with a given animation
     */
    fun playStaggeredAlpha(
        parentView: View,
        animatorRes: Int,
        invisible: Boolean,
        startDelay: Long
    ): Long {
        val animatorSet = AnimatorSet()
        val childAnimators: MutableList<Animator> = mutableListOf()

        val stepDuration = computeStepDuration(
            longDurationMs.toFloat(),
            staggerFraction,
            referencedViewIds.size - 1
        )
        val delay = scaleDuration(stepDuration, staggerFraction)
        var pendingDelay: Long = 0

        for (id in referencedViewIds) {

            val animator = AnimatorInflater.loadAnimator(parentView.context, animatorRes) as AnimatorSet

            val animatedView = parentView.findViewById<View>(id)!!
            if (invisible) {
                animatedView.alpha = 0f
            }
            animator.duration = stepDuration
            animator.startDelay = pendingDelay
            animator.setTarget(animatedView)
            childAnimators.add(animator)
            // the next view starts one step delay later
            pendingDelay += delay
        }

        // Delays the whole set, and the per-view stagger comes on top of that.
        animatorSet.startDelay = startDelay
        animatorSet.playTogether(childAnimators)
        animatorSet.start()

        return longDurationMs
    }


    /**
     * Computes the duration of a single step so that the whole staggered animation fits into [initialDuration].
     *
     * @param initialDuration the duration of the whole staggered animation
     * @param degressionRate the fraction of a step by which each following step is delayed
     * @param n the number of delayed steps
     * @return the duration of a single step
     */
    fun computeStepDuration(initialDuration: Float, degressionRate: Float, n: Int): Long {
        // For example, 300 ms, factor 0.3 and five views (n = 4) give 300 / 2.2 = 136 ms per step.
        // The delay is 136 × 0.3 = 40 ms, so the last view starts at 160 ms and ends at 296 ms,
        // within 300 ms.
        return (initialDuration / (1 + degressionRate * n)).toLong()
    }

    /**
     * Scales a duration by the given factor.
     * @param duration the duration of a single step
     * @param degressionRate the factor to apply
     * @return the delay between two consecutive steps
     */
    fun scaleDuration(duration: Long, degressionRate: Float): Long {
        // Truncates toward zero, for example 285 × 0.1 = 28.5, which becomes 28.
        return (duration * degressionRate).toLong()
    }
}
