/*
 * Animates TextView text changes with fades, and expands or collapses views by animating their
 * layout height. Each text fade runs twice, once out and once in, using the
 * anim_duration_half_normal resource each time. The height animations run for a fixed 300 ms.
 * Expand and collapse read sizes when they start, so the view or its parent must already be laid
 * out.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.vodafone.superwifi.R;

import app.home.alerts.AnimationEndListener;

public class ViewAnimations {
    /**
     * Fades the view out, sets the text when the fade ends, then fades back in. setListener(null)
     * is needed because a view's animator keeps its listener across animations; without it, the
     * end of the fade-in would run this callback again and loop.
     */
    public static void fadeSetText(final TextView view, final String text) {
        final int duration = view.getResources().getInteger(R.integer.anim_duration_half_normal);

        view.animate()
                .alpha(0)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        view.setText(text);
                        view.animate().alpha(1).setDuration(duration).setListener(null);
                    }
                });
    }

    /**
     * Same sequence as fadeSetText, using a string resource id.
     */
    public static void fadeSetTextRes(final TextView view, final int strId) {
        final int duration = view.getResources().getInteger(R.integer.anim_duration_half_normal);

        view.animate()
                .alpha(0)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        view.setText(strId);
                        view.animate().alpha(1).setDuration(duration).setListener(null);
                    }
                });
    }

    /**
     * Cross-fades from oldView to newView. Old fades out first; new is then set to alpha 0 before
     * becoming visible so it does not flash fully opaque. It gets the text and fades in while old
     * is removed from layout.
     */
    public static void fadeSwapText(final TextView newView, final TextView oldView, final String text) {

        final int duration = newView.getResources().getInteger(R.integer.anim_duration_half_normal);

        oldView.animate()
                .alpha(0)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        newView.setAlpha(0);
                        newView.setVisibility(View.VISIBLE);
                        newView.setText(text);
                        newView.animate().alpha(1).setDuration(duration).setListener(null);
                        oldView.setVisibility(View.GONE);
                    }
                });
    }

    public static void expandView(final ViewGroup view) {
        expandContent(view, false);
    }

    /**
     * Measures the view at the parent's exact width. With flexHeight it uses the parent's exact
     * height, otherwise its natural height. A parent not yet laid out reports 0 width.
     */
    public static void expandContent(final ViewGroup view, boolean flexHeight) {

        final View parent = (View) view.getParent();
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                flexHeight ? View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // Height starts at 1 px and the view is made visible before the animation, so it grows
        // from almost nothing.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // grows towards the measured height and ends on wrap content
                view.getLayoutParams().height =
                        interpolatedTime == 1 ?
                                ViewGroup.LayoutParams.WRAP_CONTENT :
                                (int) (targetHeight * interpolatedTime);
                // Each frame's height only takes effect after a layout pass; for a 200 px target,
                // the frame at 0.5 sets 100 px.
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }

        };
        // Children are hidden when the height animation starts and faded in after it ends, so
        // content appears only once there is room for it.
        a.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                for (int i = 0; i < view.getChildCount(); i++) {
                    view.getChildAt(i).animate().alpha(1).start();
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                for (int i = 0; i < view.getChildCount(); i++) {
                    view.getChildAt(i).setAlpha(0);
                }
            }
        });
        a.setDuration(300);
        view.startAnimation(a);
    }

    public static void collapseView(final View view) {
        // Starts from the height measured in the last layout pass and shrinks linearly: from 120
        // px, the frame at 0.25 sets 90 px. The last frame hides the view instead of setting 0,
        // which leaves the height parameter at its last value until expandContent overwrites it.
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(300);
        view.startAnimation(a);
    }

    /**
     * Same collapse as collapseView, with the given listener notified of the animation's start and
     * end.
     */
    public static void collapseWithListener(final View view, AnimationEndListener listener) {
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {

                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(300);
        a.setAnimationListener(listener);
        view.startAnimation(a);
    }

    /**
     * Runs the fade-in animation, then starts the rotate animation on the same view once the
     * fade-in ends.
     */
    public static void fadeInAndRotate(Context context, View fadeIn) {
        final Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate);
        final Animation fade_in = AnimationUtils.loadAnimation(context, R.anim.starfield_fade_in);
        fade_in.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                fadeIn.startAnimation(rotate);
            }
        });
        fadeIn.startAnimation(fade_in);
        fadeIn.setVisibility(View.VISIBLE);
    }

}
