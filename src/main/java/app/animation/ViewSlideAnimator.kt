/*
 * Builds spring-physics slide animations for Android views with the androidx dynamic-animation
 * library. Each entry point in the companion object creates a leader SpringAnimation through
 * createSpringAnimation, which makes the view visible and fixes its start and end values. Some
 * entry points also add follower springs from createSpringWithRatio, which have no target until an
 * update listener on the leader calls animateToFinalPosition on every frame. The private listener
 * classes carry that per-frame coupling and the end work: shifting and hiding a view, emitting
 * Unit on an optional PublishSubject, or calling an EndAction. Completion is signalled only from
 * the leader's end listener, so followers may still be settling when it fires.
 */
package app.animation

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import io.reactivex.subjects.PublishSubject

class ViewSlideAnimator {

    /**
     * Runs when the swap's leading spring ends, canceled or not. It adds offset to y, which moves
     * the view a further offset down, then hides the view and emits Unit if a subject was given.
     */
    private class OffsetHideEndListener(private val view: View,
                                        private val offset: Float,
                                        private val callback: PublishSubject<Any>?) : DynamicAnimation.OnAnimationEndListener {

        override fun onAnimationEnd(animation: DynamicAnimation<*>, canceled: Boolean, value: Float, velocity: Float) {
            view.y = view.y + offset
            view.visibility = View.INVISIBLE
            callback?.onNext(Unit)
        }
    }

    private class SwapUpdateListener(private val spring: SpringAnimation,
                                     private val offset: Float) : DynamicAnimation.OnAnimationUpdateListener {

        /**
         * Keeps the follower exactly offset above the leader. With offset 400, a leader value of
         * 100 sends the follower toward -300, and the final leader value of 400 leaves it at 0.
         */
        override fun onAnimationUpdate(animation: DynamicAnimation<*>?, value: Float, velocity: Float) {
            spring.animateToFinalPosition(value - offset)
        }
    }

    private class ReverseSwapUpdateListener(private val spring: SpringAnimation,
                                            private val offset: Float) : DynamicAnimation.OnAnimationUpdateListener {

        /**
         * In the reverse swap the leader runs from offset to 0, so the follower's target runs from
         * 0 to -offset.
         */
        override fun onAnimationUpdate(animation: DynamicAnimation<*>, value: Float, velocity: Float) {
            spring.animateToFinalPosition(value - offset)
        }
    }

    /**
     * Only signals completion, and the bottom view stays visible at translation 0.
     */
    private class ReverseSwapEndListener(private val callback: PublishSubject<Any>?) : DynamicAnimation.OnAnimationEndListener {

        override fun onAnimationEnd(animation: DynamicAnimation<*>, canceled: Boolean, value: Float, velocity: Float) {
            callback?.onNext(Unit)
        }
    }

    private class HideOffsetEndListener(private val view: View,
                                        private val offset: Float,
                                        private val callback: PublishSubject<Any>?) : DynamicAnimation.OnAnimationEndListener {

        /**
         * Same steps as OffsetHideEndListener but hides before the shift; slideOut passes the
         * spring's end value as offset.
         */
        override fun onAnimationEnd(animation: DynamicAnimation<*>, canceled: Boolean, value: Float, velocity: Float) {
            view.visibility = View.INVISIBLE
            view.y = view.y + offset
            callback?.onNext(Unit)
        }
    }

    private class SlideEndListener(private val callback: PublishSubject<Any>?) : DynamicAnimation.OnAnimationEndListener {

        /**
         * Signals completion only, and the view stays where the spring settled.
         */
        override fun onAnimationEnd(animation: DynamicAnimation<*>, canceled: Boolean, value: Float, velocity: Float) {
            callback?.onNext(Unit)
        }
    }

    private class SpringPositionListener(private val spring: SpringAnimation) : DynamicAnimation.OnAnimationUpdateListener {

        /**
         * Makes the follower chase its predecessor's current value. animateToFinalPosition also
         * starts the follower on the first call, because its spring has no final position until
         * then.
         */
        override fun onAnimationUpdate(animation: DynamicAnimation<*>, value: Float, velocity: Float) {
            spring.animateToFinalPosition(value)
        }
    }

    private class StaggerEndListener(private val endAction: EndAction?) : DynamicAnimation.OnAnimationEndListener {

        /**
         * Runs when the leading spring ends, including on cancel, without waiting for the
         * followers.
         */
        override fun onAnimationEnd(animation: DynamicAnimation<*>, canceled: Boolean, value: Float, velocity: Float) {
            endAction?.onEnd()
        }
    }

    companion object {

        /**
         * With height 400 and relativeOffset 100, the view moves from translation -100 to 300 on
         * the stiffer 750 spring. The end listener then adds another 300 to y and hides the view.
         */
        fun slideOut(view: View, relativeOffset: Float, callback: PublishSubject<Any>?) {
            val endValue = getViewHeight(view) - relativeOffset
            val slideOut = createSpringAnimation(DynamicAnimation.TRANSLATION_Y, view, 0f - relativeOffset, endValue, 750f, 0.7f)
            slideOut.addEndListener(HideOffsetEndListener(view, endValue, callback))
            slideOut.start()
        }

        /**
         * Mirror of slideOut on the softer 200 spring: with height 400 and relativeOffset 100, the
         * view rises from 300 to -100 and stays visible.
         */
        fun slideIn(view: View, relativeOffset: Float, callback: PublishSubject<Any>?) {
            val startValue = getViewHeight(view) - relativeOffset
            val slideIn = createSpringAnimation(DynamicAnimation.TRANSLATION_Y, view, startValue, 0f - relativeOffset, 200f, 0.7f)
            slideIn.addEndListener(SlideEndListener(callback))
            slideIn.start()
        }

        /**
         * The bottom view slides down by its own height while the top view follows one height
         * above it, so the top view ends at translation 0.
         */
        fun swapViews(bottomView: View, topView: View, callback: PublishSubject<Any>?) {
            val offset = getViewHeight(bottomView)

            // Move bottom view down by its height
            val slideUpSpring = ViewSlideAnimator.createSpringAnimation(DynamicAnimation.TRANSLATION_Y, bottomView, 0f, offset, 750f, 0.7f)

            // Top view follows the bottom view
            val slideUpFromBottom = ViewSlideAnimator.createSpringWithRatio(DynamicAnimation.TRANSLATION_Y, topView, 750f, 0.7f)

            // Sync them
            slideUpSpring.addUpdateListener(ViewSlideAnimator.SwapUpdateListener(slideUpFromBottom, offset))

            // The callback fires when the bottom spring ends, even if the top spring is still
            // moving.
            slideUpSpring.addEndListener(ViewSlideAnimator.OffsetHideEndListener(bottomView, offset, callback))

            slideUpSpring.start()
        }

        fun reverseSwapViews(bottomView: View, topView: View, callback: PublishSubject<Any>?) {
            // The bottom view restarts from translation offset whatever its current position, and
            // it is made visible again if an earlier swap hid it.
            val offset = getViewHeight(bottomView)

            // Move bottom view back up
            val slideDownSpring = ViewSlideAnimator.createSpringAnimation(DynamicAnimation.TRANSLATION_Y, bottomView, offset, 0f, 750f, 0.7f)

            // Top view follows the bottom view
            val slideUpFromBottom = ViewSlideAnimator.createSpringWithRatio(DynamicAnimation.TRANSLATION_Y, topView, 750f, 0.7f)

            // Sync them
            slideDownSpring.addUpdateListener(ReverseSwapUpdateListener(slideUpFromBottom, offset))

            slideDownSpring.addEndListener(ReverseSwapEndListener(callback))

            slideDownSpring.start()
        }


        /**
         * The list must not be empty, because its first element supplies the context for the
         * width.
         */
        fun slideOutViews(endAction: EndAction?, animatedViews: List<View>) {
            val width = ViewUtils.getScreenWidth(animatedViews[0].context)
            // toList copies the list, so later changes to the caller's list don't change which
            // views are chained.
            val animatedViewCopies = animatedViews.toList()
            return animateViewsTranslation(endAction, animatedViewCopies, 0f, width + 1f)
        }

        fun slideInViews(endAction: EndAction?, animatedViews: List<View>) {
            val width = ViewUtils.getScreenWidth(animatedViews[0].context)
            // Reverse of slideOutViews: views come in from one pixel past the width to 0, using
            // the caller's list directly.
            return animateViewsTranslation(endAction, animatedViews, width + 1f, 0f)
        }

        fun animateViewsTranslation(endAction: EndAction?, animatedViews: List<View>, startValue: Float, endValue: Float) {
            val maxCount = animatedViews.size

            // Create spring animation with right stiffness and damping ratio and anchor it to the first view
            val firstSpring = createSpringAnimation(DynamicAnimation.TRANSLATION_X, animatedViews[0], startValue, endValue, 200f, 0.7f)
            // Each new spring hangs off the previous one, so with three views, view 1 tracks view
            // 0 and view 2 tracks view 1, which gives a staggered trail.
            var lastSpring = firstSpring
            // Each following view springs towards the current position of the one before it
            for (i in 1 until maxCount) {
                // Followers use damping ratio 0.8 against the leader's 0.7, so they overshoot
                // less.
                val next = createSpringWithRatio(DynamicAnimation.TRANSLATION_X, animatedViews[i], 200f, 0.8f)
                lastSpring.addUpdateListener(SpringPositionListener(next))
                lastSpring = next
            }

            // Only the first spring reports its end, so endAction can run while later views are
            // still moving.
            firstSpring.addEndListener(StaggerEndListener(endAction))

            firstSpring.start()
        }

        fun createSpringAnimation(
            prop: DynamicAnimation.ViewProperty,
            view: View,
            startValue: Float,
            endValue: Float,
            stiffness: Float,
            dampingRatio: Float
        ): SpringAnimation {

            // Making the view visible here lets slideIn and reverseSwapViews show a view that an
            // earlier end listener hid.
            if (view.visibility != View.VISIBLE) view.visibility = View.VISIBLE

            val spring = SpringAnimation(view, prop, endValue)
            spring.spring.setStiffness(stiffness)
            spring.spring.setDampingRatio(dampingRatio)
            // The explicit start value overrides wherever the view currently sits.
            spring.setStartValue(startValue)
            return spring
        }

        fun createSpringWithRatio(
            prop: DynamicAnimation.ViewProperty,
            view: View,
            stiffness: Float,
            dampingRatio: Float
        ): SpringAnimation {

            if (view.visibility != View.VISIBLE) view.visibility = View.VISIBLE

            // No final position is set, so calling start() directly would throw. These springs
            // start only through animateToFinalPosition from a leader's update listener, beginning
            // at the view's current property value.
            val spring = SpringAnimation(view, prop)
            val springForce = SpringForce().apply {
                setStiffness(stiffness)
                setDampingRatio(dampingRatio)
            }
            spring.setSpring(springForce)
            return spring
        }

        /**
         * Returns 0 for a null view. A view not yet laid out also reports height 0, which makes
         * the vertical slides and swaps cover no distance.
         */
        fun getViewHeight(view: View?): Float {
            view?.let {
                return view.height.toFloat()
            }
            return 0f
        }
    }

    /**
     * Callback that StaggerEndListener runs when the leading spring of animateViewsTranslation
     * ends.
     */
    interface EndAction {
        fun onEnd()
    }
}
