/*
 * Shows an alert card's device, pod and how long the problem has lasted, links to buying a pod,
 * and lets the user mark performance acceptable, which returns the card to the caller. The entry
 * animation is a chain: the device layout and pod label scale in, PodAnimationListener then scales
 * the add-pod label, ScaleEndListener calls slideViews, and the slide's end calls applyStyle. Each
 * step starts from the previous step's end callback, so listeners, not delays, fix the order.
 */
package com.zenlafen.plume.presentation.device;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlafen.plume.notification.alert.DeviceAlertCard;
import com.zenlafen.plume.presentation.common.WebActivity;
import com.vodafone.superwifi.R;

import app.ui.screen.BaseToolbarActivity;
import app.animation.DisplayUtils;
import app.animation.TimeFormat;
import app.animation.ViewUtils;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import com.segment.analytics.Analytics;
import org.parceler.Parcels;

public class DeviceTroubleshootingActivity extends BaseToolbarActivity {

    /** Opens the card's troubleshooting; the caller gets the card back as result 1343. */
    public static void start(Activity activity, DeviceAlertCard alertCard) {
        Intent intent = new Intent(activity, DeviceTroubleshootingActivity.class);
        intent.putExtra("EXTRA_ALERT_CARD", Parcels.wrap(alertCard));
        activity.startActivityForResult(intent, 1343);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_device_troubleshooting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHomeButtonEnabled(true);

        // The card is used without a null check, so this screen must be opened through start,
        // which puts the wrapped card under this key.
        final DeviceAlertCard alertCard = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_ALERT_CARD"));

        TextView textDevice = findViewById(R.id.TextView_device);
        textDevice.setText(alertCard.deviceName);
        TextView textOngoingSince = findViewById(R.id.TextView_ongoingSince);
        // The alert's change time is passed as epoch milliseconds to the relative-time formatter.
        String date = TimeFormat.getRelativeTimeLabel(alertCard.alert.alertChangedAt.getTime(), false);
        textOngoingSince.setText(date);

        final ImageView deviceIconView = findViewById(R.id.ImageView_device);
        ViewUtils.setDeviceIcon(deviceIconView, alertCard.deviceIcon, null, true, false, ViewUtils.IconStyle.DASHBOARD);

        findViewById(R.id.TextView_buyPod).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.launch(DeviceTroubleshootingActivity.this, getString(R.string.app_name), getResources().getString(R.string.buy_pod_url));
                // Tracked after launching the web screen, which is titled with the app name.
                Analytics.with(DeviceTroubleshootingActivity.this).track("Support - Buy a Pod");
            }
        });

        findViewById(R.id.TextView_performanceAcceptable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the card under the same key start used, so the caller can tell which
                // alert was acknowledged; leaving with back sets no RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("EXTRA_ALERT_CARD", Parcels.wrap(alertCard));
                setResult(RESULT_OK, intent);
                Analytics.with(DeviceTroubleshootingActivity.this).track("Performance acceptable tapped");
                finish();
            }
        });

        // add pod animation
        final TextView addPodText = findViewById(R.id.TextView_addPod);

        final TextView podText = findViewById(R.id.TextView_pod);
        final View deviceLayout = findViewById(R.id.RelativeLayout_device);
        Resources resources = getResources();
        podText.setText(alertCard.podName);

        // Both views scale to 1 after one normal duration, taking twice that long, with overshoot
        // bouncing past full size; only podText gets a listener, so its end alone drives the rest
        // of the chain.
        deviceLayout.animate().scaleY(1)
                .scaleX(1)
                .setStartDelay(resources.getInteger(R.integer.anim_normal_duration))
                .setDuration(resources.getInteger(R.integer.anim_twice_normal_duration))
                .setInterpolator(new OvershootInterpolator());

        podText.animate()
                .scaleY(1)
                .scaleX(1)
                .setStartDelay(resources.getInteger(R.integer.anim_normal_duration))
                .setDuration(resources.getInteger(R.integer.anim_twice_normal_duration))
                .setInterpolator(new OvershootInterpolator())
                .setListener(new PodAnimationListener(this, addPodText, deviceLayout, podText, textDevice, deviceIconView));
    }

    /**
     * Moves the device layout and pod label by the same dp amount in opposite directions over one
     * normal duration.
     */
    public final void slideViews(final View deviceLayout, final TextView podText, final TextView deviceNameText, final ImageView deviceIcon) {
        deviceLayout.animate()
                .translationXBy(DisplayUtils.dpToPx(getResources().getInteger(R.integer.device_ts_translateX)))
                .setInterpolator(new LinearInterpolator())
                .setDuration(getResources().getInteger(R.integer.anim_normal_duration))
                .setListener(null);

        podText.animate()
                .translationXBy(-DisplayUtils.dpToPx(getResources().getInteger(R.integer.device_ts_translateX)))
                .setInterpolator(new LinearInterpolator())
                .setDuration(getResources().getInteger(R.integer.anim_normal_duration))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cleared first so later animations of podText don't apply the style
                        // again.
                        podText.animate().setListener(null);
                        applyStyle(podText, deviceNameText, deviceIcon);
                    }
                });
    }

    /**
     * Last step: primary text color on both labels, the pod drawable under the pod label, the same
     * color as tint on the device icon's current drawable, and the halo image.
     */
    public final void applyStyle(TextView podText, TextView deviceNameText, ImageView deviceIcon) {
        podText.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        deviceNameText.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        podText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.poor_conx_pod);
        Drawable icon = deviceIcon.getDrawable();
        DrawableCompat.setTint(icon, ContextCompat.getColor(this, R.color.text_primary));

        ((ImageView) findViewById(R.id.ImageView_halo)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.device_halo));
    }
}
