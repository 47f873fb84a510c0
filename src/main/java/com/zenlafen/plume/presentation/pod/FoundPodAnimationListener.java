/*
 * When the tractor beam's fade-out ends after a pod is picked, this listener fades in the first
 * pod image and leads on to the naming screen for that node. Below Lollipop it starts the naming
 * activity at once and the fade gets no listener. From Lollipop on, a NameThisPodListener starts
 * the activity after the fade instead.
 */
package com.zenlafen.plume.presentation.pod;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.zenlafen.plume.network.model.Node;
import com.vodafone.superwifi.R;

public class FoundPodAnimationListener extends AnimatorListenerAdapter {

    public final PodNamingActivity activity;

    public final Node node;

    public FoundPodAnimationListener(PodNamingActivity activity, Node node) {
        this.activity = activity;
        this.node = node;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = NameThisPodActivity.createIntentForSn(activity, node.id, node.nickname, activity.getNodes());
            // Request code 5 is the one onActivityResult checks before it reloads the node list
            // from the result.
            activity.startActivityForResult(intent, 5, activity.createTransitionOptions(false));
        }
        activity.getFirstPodImage().setVisibility(View.VISIBLE);
        // Alpha is forced to 0 first so that the fade always runs from transparent to opaque, even
        // if the image was already showing.
        activity.getFirstPodImage().setAlpha(0f);
        activity.getFirstPodImage().animate()
        .alpha(1)
        .setDuration(activity.getResources().getInteger(R.integer.anim_normal_duration))
        .setListener(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? null : new NameThisPodListener(this));
    }
}
