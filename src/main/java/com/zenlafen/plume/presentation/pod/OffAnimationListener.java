/*
 * Runs when the found-pod layout has slid onto the magnet. If the screen is still resumed, it
 * fades the beam out with an OffAnimationCallback so that the naming screen opens after the beam
 * is gone.
 */
package com.zenlafen.plume.presentation.pod;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class OffAnimationListener extends AnimatorListenerAdapter {

    public final String[] serials;
    public final PodNamingActivity activity;

    public OffAnimationListener(PodNamingActivity activity, String[] serials) {
        this.activity = activity;
        this.serials = serials;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.isResumed()) {
            // The off listener is set before fadeOut starts so that the callback is in place when
            // the fade ends.
            activity.getTractorBeam().setOffListener(new OffAnimationCallback(this));
            activity.getTractorBeam().fadeOut();
        }
    }
}
