/*
 * Lets a coordinator layout also act as a nested scrolling child, so scrolls and flings from its
 * descendants reach both its own behaviours and an ancestor nested scrolling parent. Each incoming
 * callback first runs CoordinatorLayout's handling, then repeats the event upward. It does this
 * through a NestedScrollingChildHelper, which every dispatch, start, stop and enable method
 * delegates to. Pre-scroll consumption from both sides is added together. Start and fling calls
 * report true when either side accepts.
 */
package com.zenlafen.plume.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper

class NestedCoordinatorLayout : CoordinatorLayout, NestedScrollingChild {
    /**
     * Tracks the ancestor parent and the enabled flag for this view's role as a child.
     */
    private val childHelper: NestedScrollingChildHelper

    constructor(context: Context) : super(context) {
        childHelper = NestedScrollingChildHelper(this)
        // Runs after the helper is assigned, because setNestedScrollingEnabled is overridden to
        // delegate to it.
        this.isNestedScrollingEnabled = true
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        childHelper = NestedScrollingChildHelper(this)
        this.isNestedScrollingEnabled = true
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        childHelper = NestedScrollingChildHelper(this)
        this.isNestedScrollingEnabled = true
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        // Passes the descendant's consumed and unconsumed distances upward unchanged after the
        // behaviours have seen them, with no window offset tracking.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(
        dx: Int, dy: Int, consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int,
        dxUnconsumed: Int, dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return childHelper.dispatchNestedScroll(
            dxConsumed, dyConsumed,
            dxUnconsumed, dyUnconsumed, offsetInWindow
        )
    }

    override fun hasNestedScrollingParent(): Boolean {
        return childHelper.hasNestedScrollingParent();
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled()
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        val mytmp = super.onNestedFling(target, velocityX, velocityY, consumed)
        // The upward dispatch is the left operand, so it always runs; the result is true if either
        // the ancestor or the coordinator consumed the fling.
        return dispatchNestedFling(velocityX, velocityY, consumed) || mytmp
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val mytmp = super.onNestedPreFling(target, velocityX, velocityY)
        // Same pattern as onNestedFling: both sides always see the pre-fling, and either one can
        // claim it.
        return dispatchNestedPreFling(velocityX, velocityY) || mytmp
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        // Row 0 collects what the coordinator's behaviours consume and row 1 what the ancestor
        // consumes; both are offered the full dx and dy.
        val mypvtConsumed = Array(2) { IntArray(2) }
        super.onNestedPreScroll(target, dx, dy, mypvtConsumed[0])
        dispatchNestedPreScroll(dx, dy, mypvtConsumed[1], null);
        //just put in "consumed" the info. We don't check if we can consume or not the parent
        consumed[0] = mypvtConsumed[0][0] + mypvtConsumed[1][0];
        // For example, dy 30 with the behaviours taking 10 and the ancestor taking 15 reports
        // consumed[1] as 25.
        consumed[1] = mypvtConsumed[0][1] + mypvtConsumed[1][1];
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        val mytmp = super.onStartNestedScroll(child, target, axes)
        // Starts the upward scroll whenever a descendant starts one, and accepts if either the
        // ancestor or CoordinatorLayout does.
        return startNestedScroll(axes) || mytmp
    }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
        // Ends the upward scroll begun in onStartNestedScroll.
        stopNestedScroll()
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.setNestedScrollingEnabled(enabled)
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return childHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        childHelper.stopNestedScroll()
    }

    /**
     * Called when a nested scroll has completed in the given type of view.
     *
     * param type The nested scroll type
     */
    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        stopNestedScroll()
    }

    /**
     * Called when a nested scroll in the given type is being started;
     * return true if this ViewGroup is interested in tracking the scroll.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        val mytmp = super.onStartNestedScroll(child, target, axes, type)
        return startNestedScroll(axes) || mytmp
    }

    /**
     * Called when a nested scroll in the given type will start consuming pixels.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        val mypvtConsumed = Array(2) { IntArray(2) }
        // Same two-row accounting as the untyped version; type reaches only CoordinatorLayout's
        // handling, not the upward dispatch.
        super.onNestedPreScroll(target, dx, dy, mypvtConsumed[0], type)
        dispatchNestedPreScroll(dx, dy, mypvtConsumed[1], null);
        //just put in "consumed" the info. We don't check if we can consume or not the parent
        consumed[0] = mypvtConsumed[0][0] + mypvtConsumed[1][0];
        consumed[1] = mypvtConsumed[0][1] + mypvtConsumed[1][1];
    }

}
