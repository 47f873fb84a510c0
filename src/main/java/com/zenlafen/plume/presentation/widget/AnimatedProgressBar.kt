/*
 * A determinate ProgressBar that works in hundredths of a unit, so whole-percent targets animate
 * smoothly, and that reports each finished animation through an Rx stream. setMax stores 100 times
 * the given maximum. setProgressAnimated cancels any running animator, then animates the
 * "progress" property from its raw value to the scaled target. Each animator's end is pushed to
 * subscribers of animationEndObservable, and a cancelled animator also counts as ended.
 */
package com.zenlafen.plume.presentation.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar

import com.vodafone.superwifi.R

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A modification of progress bar which may setup animated increasing progress
 */
class AnimatedProgressBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ProgressBar(context, attributeSet) {
    private var animator: ValueAnimator? = null

    /**
     * A subject which emits an object each time current animation has ended
     */
    private val animationEndSubject = PublishSubject.create<Any>()

    /**
     * Observable which may be subscribed to know when current animation has ended
     */
    val animationEndObservable: Observable<Any>
        get() = animationEndSubject.hide()

    init {
        isIndeterminate = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    /**
     * Scales the maximum by 100, so setMax(100) gives a raw range of 0..10000.
     */
    override fun setMax(max: Int) {
        super.setMax(max * 100)
    }

    fun setProgressAnimated(progressPercent: Int) {
        animator?.cancel()
        // Animates from the raw, already scaled progress to the scaled target; for example, a
        // target of 40 animates to 4000.
        animator = ObjectAnimator.ofInt(this, "progress", progress, progressPercent * 100)
        animator?.duration = resources.getInteger(R.integer.anim_normal_duration).toLong()
        animator?.interpolator = DecelerateInterpolator()
        animator?.start()
        // Android calls onAnimationEnd after a cancel as well, so a new call or a detach still
        // emits an event for the interrupted animation.
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animationEndSubject.onNext(Any())
            }
        })
    }

    fun setReversedProgressAnimated(progressPercent: Int) {
        // Dividing by 100 recovers the unscaled maximum; with setMax(100), an input of 30 animates
        // to 70.
        setProgressAnimated(max / 100 - progressPercent)
    }
}
