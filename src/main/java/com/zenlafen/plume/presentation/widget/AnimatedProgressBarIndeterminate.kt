/*
 * Inflates a horizontal progress layout into itself and, once started, slides its line child
 * across in an endless loop. startAnimation replaces any running animator with one that moves the
 * line's translationX linearly from -150 to 1000 every 1000 ms. Detaching from the window cancels
 * it.
 */
package com.zenlafen.plume.presentation.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import com.vodafone.superwifi.R

import app.core.ResourceIds

/**
 * A Horizontal Progress Bar which has animated progress
 */
class AnimatedProgressBarIndeterminate @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {

    private var animator: ValueAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.horizontal_progress_layout, this , true)
    }

    fun startAnimation() {
        animator?.cancel()
        // Cancels first, so repeated calls keep only one animator running.
        animator = ValueAnimator.ofFloat(-150f, 1000f)
        animator?.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            // Looks up the line on every frame; if it is absent, the safe call skips the update.
            val progressBar = findViewById<View>(ResourceIds.progressiveLine)
            progressBar?.translationX = progress
        }

        animator?.interpolator = LinearInterpolator()
        animator?.duration = 1000
        // Repeats without end, so only cancel() stops it.
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.start()
    }

    /**
     * An endless animator would keep running after detach, so it is stopped here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

}
