/*
 * Plays an endless ripple of seven circles that grow, thin out and fade, in two alternating
 * colors. initView creates each circle with a start delay spread over the 6000 ms cycle. Each
 * circle's animator set is kept in animatorSets, so attach, detach, pause and resume act on all of
 * them. The sets start when created, are cancelled on detach and start again on reattach if they
 * are not running.
 */
package com.zenlafen.plume.presentation.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vodafone.superwifi.R;

import java.util.ArrayList;

public class MembershipAnimationView extends RelativeLayout  {

    public int layoutRes = R.layout.view_membership_animation;
    public FrameLayout animationContainer;
    public ArrayList<AnimatorSet> animatorSets = new ArrayList<>();

    public MembershipAnimationView(Context context) {
        super(context);
        initView(context);
    }

    public MembershipAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MembershipAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(layoutRes, this, true);

        animationContainer = findViewById(R.id.animation_place_holder);

        int maxDuration = 6000;
        int maxOffset = 7;
        // Integer division gives 6000 / 7 = 857 ms, so circle i starts at i*857 ms (0, 857, ...
        // 5142), spreading the seven rings across one cycle.
        int intervalDuration = maxDuration / maxOffset;
        for (int i = 0; i < maxOffset; i++) {
            // Even indexes 0, 2, 4 and 6 use the secondary color and odd ones the primary, giving
            // four secondary and three primary circles.
            if (i % 2 == 0) {
                addCircle(R.color.membership_secondary_circle, R.drawable.membership_secondary_circle, i * intervalDuration, maxDuration);
            } else {
                addCircle(R.color.hot_primary, R.drawable.membership_hot_primary_circle, i * intervalDuration, maxDuration);
            }
        }
    }

    public final void addCircle(final int colorId, int drawable, int offset, int duration) {
        final ImageView circleView = new ImageView(getContext());
        circleView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        animationContainer.addView(circleView);
        circleView.setImageResource(drawable);
        // mutate gives this view's drawable its own state, so the stroke and alpha changes below
        // do not reach other users of the same drawable resource.
        circleView.getDrawable().mutate();
        // Stays hidden during the start delay and becomes visible when the stroke animator starts.
        circleView.setVisibility(INVISIBLE);

        // Stroke width falls from 20 px to 0 in each cycle and restarts forever; the drawable must
        // be a GradientDrawable for the cast below.
        ValueAnimator strokeAnim = ValueAnimator.ofInt(20, 0);
        strokeAnim.setDuration(duration);
        strokeAnim.setRepeatCount(ValueAnimator.INFINITE);
        strokeAnim.setRepeatMode(ValueAnimator.RESTART);
        strokeAnim.setInterpolator(new DecelerateInterpolator());
        strokeAnim.addUpdateListener(animation -> {
            GradientDrawable strokeGradientDrawable = (GradientDrawable) circleView.getDrawable();
            int strokeWidth = (Integer) animation.getAnimatedValue();
            strokeGradientDrawable.setStroke(strokeWidth, getResources().getColor(colorId));
        });

        strokeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                circleView.setVisibility(VISIBLE);
            }
        });

        // Both axes scale from 20% to full size while the drawable alpha drops from 255 to 0.
        // Alpha accelerates, so the fade comes late, while size and stroke decelerate.
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(circleView, "ScaleX", 0.2f, 1f);
        scaleAnimX.setDuration(duration);
        scaleAnimX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleAnimX.setRepeatMode(ObjectAnimator.RESTART);
        scaleAnimX.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(circleView, "ScaleY", 0.2f, 1f);
        scaleAnimY.setDuration(duration);
        scaleAnimY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleAnimY.setRepeatMode(ObjectAnimator.RESTART);
        scaleAnimY.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator alphaAnim = ObjectAnimator.ofInt(circleView.getDrawable(), "alpha", 255, 0);
        alphaAnim.setDuration(duration);
        alphaAnim.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnim.setRepeatMode(ObjectAnimator.RESTART);
        alphaAnim.setInterpolator(new AccelerateInterpolator());

        AnimatorSet circleAnimSet = new AnimatorSet();
        // Kept so the lifecycle methods can reach every circle.
        animatorSets.add(circleAnimSet);
        circleAnimSet.setStartDelay(offset);
        circleAnimSet.play(strokeAnim).with(alphaAnim).with(scaleAnimX).with(scaleAnimY);
        circleAnimSet.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts again the sets that the detach cancelled.
        for (AnimatorSet animationSet : animatorSets) {
            if (!animationSet.isStarted()) {
                animationSet.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (AnimatorSet animationSet : animatorSets) {
            animationSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void pauseAnimations() {
        for (AnimatorSet animationSet : animatorSets) {
            animationSet.pause();
        }
    }

    public void resumeAnimations() {
        for (AnimatorSet animationSet : animatorSets) {
            // Resumes only sets that are paused.
            if (animationSet.isPaused()) {
                animationSet.resume();
            }
        }
    }
}
