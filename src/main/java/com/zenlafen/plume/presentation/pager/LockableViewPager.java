/*
 * Extends ViewPager with a swipe lock. While swipeLocked is true, it reports no horizontal
 * scrolling and ignores touch input. The lock can come from a layout attribute or be changed at
 * runtime.
 */
package com.zenlafen.plume.presentation.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.core.Styleable;

public class LockableViewPager extends ViewPager {

  /**
   * Read on every touch and scroll query, so a change takes effect on the next event.
   */
  public boolean swipeLocked;

  public LockableViewPager(Context context) {
    super(context);
  }

  public LockableViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Only this constructor reads layout attributes; the one-argument constructor leaves the lock
    // false.
    parseAttributes(context, attrs);
  }

  public final void parseAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, Styleable.LockableViewPager);
    try {
      // Reads index 0 of the styleable array, with default false.
      swipeLocked = a.getBoolean(0, false);
    } finally {
      a.recycle();
    }
  }

  @Override
  public boolean canScrollHorizontally(int direction) {
    return !swipeLocked && super.canScrollHorizontally(direction);
  }

  public boolean getSwipeLocked() {
    return swipeLocked;
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning false while locked means the pager never steals a gesture, so child views keep
    // getting the touches.
    return !swipeLocked && super.onInterceptTouchEvent(ev);
  }

  @Override public boolean onTouchEvent(MotionEvent ev) {
    return !swipeLocked && super.onTouchEvent(ev);
  }

  public void setSwipeLocked(boolean swipeLocked) {
    this.swipeLocked = swipeLocked;
  }
}
