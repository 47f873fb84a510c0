/*
 * Pulses a TextView between regular and medium fonts while a speed is being measured.
 * startAnimating runs an endless, reversing integer animation from 0 to 2. Each update posts to
 * the main looper, where value 0 selects the regular font and any other value the medium one. The
 * text view is held weakly, so once it has been collected every font change is skipped. The posted
 * runnable, stopAnimating and applyTypeface all lock this instance, so a font change from an
 * update and one from a stop cannot interleave.
 */
package app.speedtest.view.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.vodafone.superwifi.R;

import java.lang.ref.WeakReference;

public class SpeedTextAnimator {

    public WeakReference<TextView> viewRef;
    public ValueAnimator animator;

    public SpeedTextAnimator (TextView target) {
        viewRef = new WeakReference<>(target);
    }

    public void startAnimating (int duration) {
        // A start while already running is ignored, so the first call's duration stays in effect.
        if (animator != null && animator.isRunning()) {
            return;
        }

        animator = ValueAnimator.ofInt(0, 2);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized(SpeedTextAnimator.this) {
                            // The post can run after stopAnimating cancelled the animator; this
                            // check stops a late update from overriding the font that
                            // stopAnimating set.
                            if (!animation.isRunning()) {
                                return;
                            }
                            applyTypeface((Integer) animation.getAnimatedValue() == 0);
                        }
                    }
                });
            }
        });
        animator.start();
    }

    public synchronized void stopAnimating (boolean regular) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        applyTypeface(regular);
    }

    public final synchronized void applyTypeface (boolean regular) {
        TextView view = viewRef.get();
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        Typeface regularTf = ResourcesCompat.getFont(context, R.font.wigrum_regular);
        Typeface mediumTf = ResourcesCompat.getFont(context, R.font.wigrum_medium);

        // A view with no typeface yet always gets the regular font, whatever was requested.
        if (view.getTypeface() == null) {
            view.setTypeface(regularTf);
            return;
        }

        // Comparison is with equals against the freshly loaded medium font. A regular request
        // changes only a view showing medium, and a medium request changes any other.
        if (regular) {
            if (view.getTypeface().equals(mediumTf)) {
                view.setTypeface(regularTf);
            }
        } else {
            if (!view.getTypeface().equals(mediumTf)) {
                view.setTypeface(mediumTf);
            }
        }
    }
}
