/*
 * Shows a breathing pulse made of two wave images. Every constructor runs initViews, which fills
 * the injected preferences field through the application component, inflates one of two layouts by
 * the login flag on those preferences, finds both waves and starts the pulse at once.
 * startAnimation plays four endlessly reversing scale animators as one set, and pauseAnimation and
 * resumeAnimation act on that set.
 */
package com.zenlafen.plume.presentation.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vodafone.superwifi.R;

import javax.inject.Inject;

import app.core.PlumeApplication;
import app.prefs.AppPreferences;

public class PulseNodeView extends RelativeLayout {

    public ImageView topWave;
    public ImageView bottomWave;
    /**
     * Stays null until startAnimation runs, which never happens in edit mode, hence the null
     * checks in pause and resume.
     */
    public AnimatorSet pulseAnimator;

    @Inject
    public AppPreferences presenter;



    /**
     * The bottom wave swings between 0.95 and 1.3 times its size and the top wave between 1.15 and
     * 1.85, on both axes alike so each keeps its proportions; all four share one duration, so the
     * waves breathe in step.
     */
    public void startAnimation() {
        pulseAnimator = new AnimatorSet();

        Animator scaleDownX = createPulseAnimator(bottomWave, "scaleX", 0.95f, 1.3f);
        Animator scaleDownY = createPulseAnimator(bottomWave, "scaleY", 0.95f, 1.3f);

        Animator scaleDownXTop = createPulseAnimator(topWave, "scaleX", 1.15f, 1.85f);
        Animator scaleDownYTop = createPulseAnimator(topWave, "scaleY", 1.15f, 1.85f);

        pulseAnimator.playTogether(scaleDownX, scaleDownY, scaleDownXTop, scaleDownYTop);
        pulseAnimator.start();
    }

    public PulseNodeView(Context context) {
        super(context);
        initViews();
    }

    public PulseNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PulseNodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final void initViews() {

        LayoutInflater inflater = LayoutInflater.from(getContext());

        View view;
        // The layout editor gets only the default layout: no injection, no wave lookup and no
        // animation.
        if (isInEditMode()) {
            inflater.inflate(R.layout.pulse_node_view, this, true);
            return;
        }
        // Must run before presenter is read below, or that field is still null.
        PlumeApplication.getInstance().getAppComponent().inject(this);

        if (presenter.isSamsungLogin()) {
            view = inflater.inflate(R.layout.pulse_smartthings_view, this, true);
        } else {
            view = inflater.inflate(R.layout.pulse_node_view, this, true);
        }

        topWave = view.findViewById(R.id.waveTop);
        bottomWave = view.findViewById(R.id.waveBottom);
        startAnimation();
    }

    public final ObjectAnimator createPulseAnimator(View target, String propertyname, float fromScale, float toScale) {
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(target,propertyname,fromScale,toScale).setDuration(getResources().getInteger(R.integer.breathing_duration));
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // With REVERSE each cycle runs from fromScale to toScale and back, and INFINITE means the
        // set never ends on its own.
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return scaleAnimator;
    }

    public void pauseAnimation() {
        if (pulseAnimator != null)
            pulseAnimator.pause();
    }

    public void resumeAnimation() {
        if (pulseAnimator != null)
            pulseAnimator.resume();
    }
}
