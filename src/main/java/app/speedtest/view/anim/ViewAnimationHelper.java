/*
 * Starts an endless 500 ms reversing fade between transparent and opaque on a view. resetAlpha
 * clears that animation and leaves the view at the given alpha.
 */
package app.speedtest.view.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewAnimationHelper {

    public void startBlink(View view) {
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);

        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);
        fadeIn.setRepeatMode(Animation.REVERSE);
        fadeIn.setRepeatCount(Animation.INFINITE);
        view.startAnimation(fadeIn);
    }

    public void resetAlpha(View view, float alpha) {
        view.clearAnimation();
        view.setAlpha(alpha);
    }
}
