/*
 * Animates pager pages by setting alpha, horizontal translation and scale from each page's offset
 * position.
 */
package app.home.alerts;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    // Pages on the left fade out quickly; pages on the right fade, slide back and shrink.
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1.0f) {
            view.setAlpha(0.0f);
        } else if (position <= 0.0f) {
            // The page fades four times faster than it moves: at -0.1 alpha is 0.6, and from -0.25
            // onward it is clamped to 0.
            float alpha = position * 4.0f + 1.0f;
            view.setAlpha(alpha < 0.0f ? 0.0f : alpha);
            view.setTranslationX(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        } else if (position <= 1.0f) {
            view.setAlpha(1.0f - position);
            // Cancels the pager's own offset so the incoming page stays in place while it grows;
            // at 0.5 the scale is 0.75 + 0.5 × 0.25 = 0.875.
            view.setTranslationX(((float) pageWidth) * (-position));
            float scaleFactor = (((1.0f - Math.abs(position)) * 0.25f) + 0.75f);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(0.0f);
        }
    }
}
