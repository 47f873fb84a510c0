/*
 * startShimmer runs one ObjectAnimator that takes alpha from 1 to 0.4 and back, 800 ms each way,
 * until stopShimmer cancels it. A second start while one is running is ignored, so only one
 * animator exists at a time. stopShimmer sets full alpha, because cancel leaves alpha wherever the
 * pulse stood.
 */
package com.zenlafen.plume.presentation.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Placeholder container that pulses its alpha while content loads.
 */
public class PlumeShimmerLayout extends FrameLayout {

    private ObjectAnimator shimmerAnimator;

    public PlumeShimmerLayout(Context context) {
        super(context);
    }

    public PlumeShimmerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShimmer() {
        if (shimmerAnimator != null && shimmerAnimator.isRunning()) {
            return;
        }
        shimmerAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f);
        shimmerAnimator.setDuration(800L);
        shimmerAnimator.setRepeatMode(ValueAnimator.REVERSE);
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAnimator.start();
    }

    public void stopShimmer() {
        if (shimmerAnimator != null) {
            shimmerAnimator.cancel();
            shimmerAnimator = null;
        }
        setAlpha(1f);
    }
}
