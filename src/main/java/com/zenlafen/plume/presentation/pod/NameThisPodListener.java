/*
 * Runs when the first pod image has finished fading in, on Lollipop and later. It hides the
 * found-pod layout and starts the naming activity for the stored node, using shared-element
 * transition options.
 */
package com.zenlafen.plume.presentation.pod;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;

public class NameThisPodListener extends AnimatorListenerAdapter {

    public final FoundPodAnimationListener listener;

    public NameThisPodListener(FoundPodAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // If the user left the screen during the fade, nothing happens and no naming screen is
        // opened.
        if (listener.activity.isResumed()) {
            listener.activity.getFoundPodLayout().setVisibility(View.INVISIBLE);
            Intent intent = NameThisPodActivity.createIntentForSn(listener.activity, listener.node.id, listener.node.nickname, listener.activity.getNodes());
            // Request code 5 makes PodNamingActivity.onActivityResult pick up the edited names.
            listener.activity.startActivityForResult(intent, 5, listener.activity.createTransitionOptions(false));
        }
    }
}
