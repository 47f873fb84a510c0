/*
 * Holds no state, and all three callbacks are empty, so an instance that overrides nothing ignores
 * every event of the animation it listens to.
 */
package app.home.alerts;

import android.view.animation.Animation;

/**
 * Provides empty implementations for {@link Animation.AnimationListener}, so subclasses override
 * only the callbacks they need, usually {@link #onAnimationEnd(Animation)}.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
