/*
 * Shows a home-network status card made of a pulsing node, a connecting line and one of two status
 * texts, which inflates and fades in when constructed. Callers pass the device list to
 * updateDevices. It looks for this device among the connected devices and compares the saved Wi-Fi
 * SSID with the phone's current one to decide whether the line shows. It then hands the match and
 * its health to updateStatusText, which picks between a signal-quality text and a "connected to"
 * text. Every constructor runs initViews, so the child fields are set before any other method is
 * called, except in the layout editor, where they stay null.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlafen.plume.network.api.NetworkHelper;
import com.zenlafen.plume.network.model.Health;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.ui.extensions.ViewExtensionsKt;

import java.util.List;

public class HomeNetworkView extends RelativeLayout {
    /**
     * Filled by the application's dependency injection in initViews; read only to choose the
     * device image.
     */
    public AppPreferences appSettings;

    public DefaultFeatureConfig deviceMonitor;

    public TextView connectedToText, signalStrengthText;
    public PulseNodeView pulseView;
    public View lineView;

    /**
     * Create HomeNetworkView instance.
     */

    public HomeNetworkView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Initialize views.
     */
    public final void initViews() {
        // With attachToRoot true the layout is added to this view and rootView is this view
        // itself, so the lookups below search its children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.home_network_view, this, true);
        // Returns early in the layout editor preview, which skips injection, the child lookups and
        // the fade-in, so those fields stay null there.
        if (isInEditMode()) return;
        ((PlumeApplication) getContext().getApplicationContext()).getAppComponent().inject(this);
        connectedToText = rootView.findViewById(R.id.connectedTo_TextView);
        signalStrengthText = rootView.findViewById(R.id.signalStrength);
        pulseView = rootView.findViewById(R.id.pulsing_FragmentLayout);
        lineView =  rootView.findViewById(R.id.line_View);

        ImageView mThisDeviceImageView = rootView.findViewById(R.id.thisDevice_ImageView);
        // Swaps the default device image when the preferences report that login type.
        if (appSettings.isSamsungLogin()) {
            mThisDeviceImageView.setImageResource(R.drawable.gfx_ob_setup_complete_device_this);
        }

        // Fades the whole view from transparent to opaque over the anim_duration_200 resource,
        // after a delay of the anim_duration_100 resource.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(getResources().getInteger(R.integer.anim_duration_200));
        fadeIn.setStartOffset(getResources().getInteger(R.integer.anim_duration_100));

        startAnimation(fadeIn);

    }

    /**
     * Pause the pulse and fade out the status text and line.
     */
    public void hideContent() {
        pulseView.pauseAnimation();
        ViewExtensionsKt.hideFadeOut(connectedToText, 300, 0f);
        ViewExtensionsKt.hideFadeOut(lineView, 300, 0f);
    }

    public void stopPulse() {
        pulseView.resumeAnimation();
    }

    /**
     * Initialize
     *
     * @param context
     * @param attrs
     */
    public HomeNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    /**
     * Initialize
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public HomeNetworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * A null list, or a list with no entry that is both CONNECTED and matched by
     * UserDevice.isThisDevice on its MAC, leaves the flag false and health null; the first match
     * wins and supplies the health.
     */
    public void updateDevices(List<UserDevice> devices) {
        boolean thisRouterIsConnected = false;
        Health health = null;
        if (devices != null) {
            for (UserDevice device : devices) {
                if (device.connectionState == SummaryResponse.ConnectionState.CONNECTED && UserDevice.isThisDevice(device.mac)) {
                    thisRouterIsConnected = true;
                    health = device.health;
                    break;
                }
            }
        }

        // True only when a saved SSID exists and equals the SSID the phone is currently joined to;
        // a null saved SSID gives false without calling equals.
        boolean homeConnectedToNetwork = PreferencesStore.getWifiSsid() != null && PreferencesStore.getWifiSsid().equals(NetworkHelper.getConnectedSSID(getContext()));

        // The line shows when either check passes, for example when the phone is on the saved
        // network but missing from the device list; it is hidden only when both fail, and
        // INVISIBLE keeps its space in the layout.
        if (!homeConnectedToNetwork && !thisRouterIsConnected) {
            lineView.setVisibility(INVISIBLE);
        } else {
            lineView.setVisibility(VISIBLE);
            ViewExtensionsKt.showfadeIn(lineView, 300, 1f);
        }

        updateStatusText(thisRouterIsConnected, health);
    }

    /**
     * When the connected flag is true, health is dereferenced, so callers must pass the health
     * found together with that flag, as updateDevices does.
     */
    public final void updateStatusText(boolean thisRouterIsConnected, Health health) {

        if (thisRouterIsConnected) {
            // EXCELLENT or GOOD shows the status's own string inside the signal text and hides the
            // connected text; any other status falls back to "connected to" with the saved SSID.
            if (health.status == Health.Status.EXCELLENT || health.status == Health.Status.GOOD) {
                signalStrengthText.setText(getContext().getString(R.string.x_signal, getContext().getString(health.status.string)));
                signalStrengthText.setVisibility(VISIBLE);
                connectedToText.setVisibility(GONE);
            } else {
                connectedToText.setText(getContext().getString(R.string.connected_to_x, PreferencesStore.getWifiSsid()));
                connectedToText.setVisibility(VISIBLE);
                signalStrengthText.setVisibility(GONE);
                ViewExtensionsKt.showfadeIn(connectedToText, 300, 1f);
            }
        } else {
            connectedToText.setVisibility(VISIBLE);
            signalStrengthText.setVisibility(GONE);

            // Not matched as connected: shows the phone's current SSID, or a generic Wi-Fi or
            // not-connected message when that SSID is null or empty.
            String currentSsid = NetworkHelper.getConnectedSSID(getContext());

            if (currentSsid == null || currentSsid.length() < 1) {
                if (NetworkHelper.isWiFiConnected(getContext())) {
                    connectedToText.setText(getContext().getString(R.string.connected_to_wifi));
                } else {
                    connectedToText.setText(getContext().getString(R.string.not_connected));
                }
            } else {
                connectedToText.setText(getContext().getString(R.string.connected_to_x, currentSsid));
            }

            ViewExtensionsKt.showfadeIn(connectedToText, 300, 1f);
        }
    }
}
