/*
 * Runs a looping three-beam animation over an inflated layout, and fades the whole view out on
 * request. startBeams starts an intro on each beam and chains all later steps from listeners on
 * the middle beam's animations. When the middle intro or back animation ends, the right and middle
 * beams play away and the left beam plays back. When the middle away animation ends, the left beam
 * plays away and the other two play back. Because the back step leads into the away step again,
 * the code has no end condition for the cycle. fadeOut animates alpha to 0 and reports to
 * offListener, and startBeams resets alpha to 1.
 */
package com.zenlafen.plume.presentation.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vodafone.superwifi.R;

import app.home.alerts.AnimationEndListener;

public class TractorBeamView extends RelativeLayout {

    /**
     * Receives the callbacks of the fade started by fadeOut; set it through setOffListener before
     * calling fadeOut.
     */
    public Animator.AnimatorListener offListener;

    public TractorBeamView(Context context) {
        super(context);
        inflateView();
    }

    public TractorBeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public TractorBeamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView();
    }

    public final void inflateView() {
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.tractor_beams_view, this, true);
    }

    /**
     * The duration comes from the anim_normal_duration integer resource, and the
     * ViewPropertyAnimator starts by itself without an explicit start call.
     */
    public void fadeOut() {
        this.animate()
                .alpha(0.0f)
                .setDuration(getResources().getInteger(R.integer.anim_normal_duration))
                .setListener(offListener);
    }

    public void startBeams() {
        Context context = getContext();

        // Each call loads fresh Animation instances, so the listeners attached below belong to
        // this call's animations only.
        final ImageView leftBeam = findViewById(R.id.ImageView_leftTractorBeam);
        Animation leftBeamIntro = AnimationUtils.loadAnimation(context, R.anim.left_beam_intro);
        Animation leftBeamAway = AnimationUtils.loadAnimation(context, R.anim.left_beam_away);
        Animation leftBeamBack = AnimationUtils.loadAnimation(context, R.anim.left_beam_back);

        final ImageView middleBeam = findViewById(R.id.ImageView_middleTractorBeam);
        Animation middleBeamIntro = AnimationUtils.loadAnimation(context, R.anim.middle_beam_intro);
        Animation middleBeamAway = AnimationUtils.loadAnimation(context, R.anim.middle_beam_away);
        Animation middleBeamBack = AnimationUtils.loadAnimation(context, R.anim.middle_beam_back);

        final ImageView rightBeam = findViewById(R.id.ImageView_rightTractorBeam);
        Animation rightBeamIntro = AnimationUtils.loadAnimation(context, R.anim.right_beam_intro);
        Animation rightBeamAway = AnimationUtils.loadAnimation(context, R.anim.right_beam_away);
        Animation rightBeamBack = AnimationUtils.loadAnimation(context, R.anim.right_beam_back);

        // Only the middle beam's animations carry listeners, so its timing drives all three beams.
        // startAnimation on the left and right beams replaces whatever they are playing at that
        // moment.
        middleBeamIntro.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Intro animation is done, so move the right and middle beams in one direction and the left
                // beam in the opposite direction
                rightBeam.startAnimation(rightBeamAway);
                leftBeam.startAnimation(leftBeamBack);
                middleBeam.startAnimation(middleBeamAway);
            }
        });

        middleBeamAway.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Start the left beam moving in its main direction and the middle and right beams
                // moving back
                leftBeam.startAnimation(leftBeamAway);
                rightBeam.startAnimation(rightBeamBack);
                middleBeam.startAnimation(middleBeamBack);
            }
        });

        middleBeamBack.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Start the right and middle beams moving in their main direction and the left
                // beam moving back
                rightBeam.startAnimation(rightBeamAway);
                leftBeam.startAnimation(leftBeamBack);
                middleBeam.startAnimation(middleBeamAway);
            }
        });

        // The three intros start together, and the end of the middle intro triggers the first away
        // step.
        leftBeam.startAnimation(leftBeamIntro);
        rightBeam.startAnimation(rightBeamIntro);
        middleBeam.startAnimation(middleBeamIntro);

        // Restores full opacity after an earlier fadeOut has left the view transparent.
        setAlpha(1f);
    }

    public void setOffListener(Animator.AnimatorListener offListener) {
        this.offListener = offListener;
    }
}
