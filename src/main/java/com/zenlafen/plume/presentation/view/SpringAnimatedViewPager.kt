/*
 * A ViewPager that slides its attached page views in or out with ViewSlideAnimator.
 * showWithAnimation makes the pager visible before animating. hideWithAnimation resets to the
 * first page, animates out, and only sets the pager GONE and notifies the listener when the
 * animation ends. With no child views, nothing is animated; on hide, the pager then stays visible
 * and the listener is never called.
 */
package com.zenlafen.plume.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.animation.ViewSlideAnimator

class SpringAnimatedViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    fun showWithAnimation() {
        visibility = View.VISIBLE

        val views: MutableList<View> = mutableListOf()
        // Only the page views currently attached as children are collected, not every page the
        // adapter could supply.
        for (i in 0 until childCount) {
            getChildAt(i)?.let { views.add(it) }
        }
        if (views.isNotEmpty()) {
            ViewSlideAnimator.slideInViews(endAction = null, animatedViews = views)
        }
    }

    fun hideWithAnimation(animationEndListener: AnimationEndListener?) {
        // Jumping to page 0 before collecting children means the views that slide out are the
        // pages around the first item.
        currentItem = 0
        val views: MutableList<View> = mutableListOf()
        for (i in 0 until childCount) {
            getChildAt(i)?.let { views.add(it) }
        }
        if (views.isNotEmpty()) {
            ViewSlideAnimator.slideOutViews(
                endAction = object :
                    ViewSlideAnimator.EndAction {
                    override fun onEnd() {
                        visibility = View.GONE
                        animationEndListener?.onAnimationEnd()
                    }
                },
                animatedViews = views
            )
        }
    }

    interface AnimationEndListener {
        fun onAnimationEnd()
    }
}
