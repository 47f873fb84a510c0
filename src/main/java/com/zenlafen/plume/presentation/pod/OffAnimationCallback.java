/*
 * This is the last step of the found-pods chain: when the tractor beam's fade-out ends, it passes
 * the serials held by OffAnimationListener to openNamingScreen.
 */
package com.zenlafen.plume.presentation.pod;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class OffAnimationCallback extends AnimatorListenerAdapter {

    public final OffAnimationListener listener;

    public OffAnimationCallback(OffAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        listener.activity.openNamingScreen(listener.serials);
    }
}
