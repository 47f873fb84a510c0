/*
 * Third link of the entry animation: when the add-pod label finishes scaling, starts the slide
 * with the views the PodAnimationListener holds.
 */
package com.zenlafen.plume.presentation.device;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ScaleEndListener extends AnimatorListenerAdapter {
    public final PodAnimationListener podListener;

    public ScaleEndListener(PodAnimationListener podAnimationListener) {
        this.podListener = podAnimationListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        podListener.activity.slideViews(podListener.deviceLayout, podListener.podText, podListener.deviceNameText, podListener.deviceIcon);
    }
}
