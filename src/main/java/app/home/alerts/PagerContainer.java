/*
 * A FrameLayout that holds a ViewPager as its first child and forwards every touch it receives to
 * that pager, shifted so each gesture appears to start at the container's centre. onFinishInflate
 * captures the pager, onSizeChanged records the centre, and onTouchEvent combines both with the
 * point where the gesture went down.
 */
package app.home.alerts;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout {
    public ViewPager pager;
    public Point center = new Point();
    public Point lastTouchPoint = new Point();

    public PagerContainer(Context context) {
        super(context);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        try {
            // A first child of another type is reported as an IllegalStateException with a clear
            // message instead of a cast error.
            pager = (ViewPager) getChildAt(0);
        } catch (ClassCastException e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN updates the stored point, so every later event in the gesture is
        // shifted by the same amount. In a 400 by 200 container the centre is (200, 100): a down
        // at (50, 80) moves to the centre, and a move to (90, 80) arrives at (240, 100).
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchPoint.x = (int) ev.getX();
            lastTouchPoint.y = (int) ev.getY();
        }

        // Forward the touch to the pager as if the gesture started at its centre
        ev.offsetLocation(center.x - lastTouchPoint.x, center.y - lastTouchPoint.y);
        return pager.dispatchTouchEvent(ev);
    }
}
