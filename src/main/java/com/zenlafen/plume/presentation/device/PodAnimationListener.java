/*
 * Second link of the troubleshooting screen's entry animation: when the pod label's scale-in ends,
 * it scales in the add-pod label and passes on to ScaleEndListener. It also carries the activity
 * and views that the later slide and styling steps read from its fields.
 */
package com.zenlafen.plume.presentation.device;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.vodafone.superwifi.R;

public class PodAnimationListener extends AnimatorListenerAdapter {
    public final DeviceTroubleshootingActivity activity;
    public final TextView addPodText;
    public final View deviceLayout;
    public final TextView podText;
    public final TextView deviceNameText;
    public final ImageView deviceIcon;

    public PodAnimationListener(DeviceTroubleshootingActivity activity,
                                TextView addPodText, View deviceLayout,
                                TextView podText, TextView deviceNameText,
                                ImageView deviceIcon) {
        this.activity = activity;
        this.addPodText = addPodText;
        this.deviceLayout = deviceLayout;
        this.podText = podText;
        this.deviceNameText = deviceNameText;
        this.deviceIcon = deviceIcon;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Same delay, duration and overshoot as the first step, so the add-pod label starts one
        // normal duration after the pod label finishes.
        addPodText.animate()
                .scaleY(1)
                .scaleX(1)
                .setStartDelay(activity.getResources().getInteger(R.integer.anim_normal_duration))
                .setDuration(activity.getResources().getInteger(R.integer.anim_twice_normal_duration))
                .setInterpolator(new OvershootInterpolator())
                .setListener(new ScaleEndListener(this));
    }
}
