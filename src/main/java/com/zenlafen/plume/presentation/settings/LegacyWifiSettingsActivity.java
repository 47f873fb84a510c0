/*
 * Shows the WiFi settings screen: the network name, a password row whose text is a fixed string
 * resource plus a copy-to-clipboard action, and an optional upgrade banner. createContentView
 * builds and wires the views. fetchData hands a FirmwareInfo to onDataLoaded, either a local
 * placeholder or one from CustomerApiClient, and bindContentView uses it to show or hide the
 * banner. Edits open EditWifiActivity for result, and onActivityResult then refreshes the
 * displayed name or reloads the content.
 */
package com.zenlafen.plume.presentation.settings;

import app.analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.FirmwareInfo;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.animation.AppSettings;
import app.animation.ClipboardHelper;
import app.animation.ViewUtils;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.ui.screen.BaseSwipeContentActivity;

import javax.inject.Inject;

public class LegacyWifiSettingsActivity extends BaseSwipeContentActivity<FirmwareInfo> {

    public TextView ssidTextView;
    @Inject public AppPreferences appConfig;
    @Inject public DefaultFeatureConfig user;

    public static void start(Context context) {
        Intent intent = new Intent(context, LegacyWifiSettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Injection runs before super.onCreate here, so appConfig and user are already set while the
     * base onCreate runs.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        ((PlumeApplication) getApplication()).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.navbar_wifi);
            ViewUtils.setupBackButton(this, getSupportActionBar(), R.color.icon);
        }
    }

    @Override public int getContentLayoutId() {
        return R.layout.activity_legacy_wifi_setting;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6755 triggers a full reload. 3435 is the code this screen passes to EditWifiActivity; on
        // its return, only the name text is refreshed from PreferencesStore, whatever the result
        // code. The null check covers a return before createContentView has assigned ssidTextView.
        if (requestCode == 6755) {
            reloadContent();
        } else if (requestCode == 3435) {
            if (ssidTextView != null) {
                ssidTextView.setText(PreferencesStore.getWifiSsid());
            }
        }
    }

    @Override public View createContentView(ViewGroup parent) {
        View settingsContainer = LayoutInflater.from(this)
                .inflate(R.layout.activity_legacy_wifi_setting, parent, false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.navbar_wifi);

        View wifiNameView = settingsContainer.findViewById(R.id.LinearLayout_wifi);
        // Every edit and copy action first checks isAutoIpEnabled. When it is true, the action
        // only sends the broadcast and returns, skipping the edit screen, the copy and the
        // analytics event.
        wifiNameView.setOnClickListener(view -> {
            if (appConfig.isAutoIpEnabled()) {
                appConfig.sendLanguageBroadcast(getApplicationContext());
                return;
            }
            // The boolean selects the edit target: false for the name, here and on the
            // editWifiName view, and true for the password row.
            EditWifiActivity.startForResult(this, false, 3435);
            Analytics.getInstance(this).track("User taps to edit WiFi name");
        });
        settingsContainer.findViewById(R.id.editWifiName).setOnClickListener(view -> {
            if (appConfig.isAutoIpEnabled()) {
                appConfig.sendLanguageBroadcast(getApplicationContext());
                return;
            }
            EditWifiActivity.startForResult(this, false, 3435);
            Analytics.getInstance(this).track("User taps to edit WiFi name");
        });
        ssidTextView = (TextView) wifiNameView.findViewById(R.id.yourSsid_TextView);
        ssidTextView.setText(PreferencesStore.getWifiSsid());

        View editWifiPasswordView = settingsContainer.findViewById(R.id.password_LinearLayout);
        editWifiPasswordView.setOnClickListener(view -> {
            if (appConfig.isAutoIpEnabled()) {
                appConfig.sendLanguageBroadcast(getApplicationContext());
                return;
            }
            EditWifiActivity.startForResult(this, true, 3435);
            Analytics.getInstance(this).track("User taps to edit WiFi password");
        });
        TextView passwordTextView = (TextView) editWifiPasswordView.findViewById(R.id.yourPassword_TextView);
        passwordTextView.setText(R.string.display_password);

        ImageView copyPasswordView = (ImageView) settingsContainer.findViewById(R.id.copy_ImageView);
        copyPasswordView.setOnClickListener(view -> {
            if (appConfig.isAutoIpEnabled()) {
                appConfig.sendLanguageBroadcast(getApplicationContext());
                return;
            }
            Analytics.getInstance(this).track("User tapped copy to clipboard");
            // Copies the stored password, not the fixed text shown in passwordTextView.
            ClipboardHelper.copyToClipboard(PreferencesStore.getWifiPassword());
        });

        return settingsContainer;
    }

    @Override public void fetchData() {
        String userId = appConfig.getUserId();
        String locationId = PreferencesStore.getLocationId();
        // When AppSettings.isEnabled is true, no network call is made. A blank FirmwareInfo with
        // upgradeRecommended false is delivered, so bindContentView hides the banner.
        if (AppSettings.isEnabled()) {
            FirmwareInfo firmwareInfo = new FirmwareInfo();
            firmwareInfo.upgradeRecommended = false;
            onDataLoaded(firmwareInfo);
        } else {
            // An API error goes to notifyLoadError and a transport failure to handleNetworkError;
            // only success reaches onDataLoaded.
            CustomerApiClient.getFirmwareInfo(userId, locationId, new NetworkCallback<FirmwareInfo>() {
                @Override
                public void success(FirmwareInfo result) {
                    onDataLoaded(result);
                }

                @Override
                public void apiError(CallbackApiError callbackApiError) {
                    callbackApiError.getMessage();
                    notifyLoadError();
                }

                @Override
                public void failure(Throwable error) {
                    error.getMessage();
                    handleNetworkError(error);
                }
            }, this);
        }
    }

    @Override public void bindContentView(View contentView, FirmwareInfo firmwareInfo) {
        LinearLayout homepassView = (LinearLayout) contentView.findViewById(R.id.LinearLayout_homePass);
        // The banner shows only when WiFi setup is enabled, an upgrade is recommended and the
        // remote config flag homepass_enabled is true. For example, upgradeRecommended false hides
        // it whatever the other two values are.
        if (user.isWifiSetupEnabled() && firmwareInfo.upgradeRecommended
                && com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("homepass_enabled")) {
            homepassView.setVisibility(View.VISIBLE);
            TextView upgradeDescriptionView = (TextView) contentView.findViewById(R.id.intro_homepass);
            upgradeDescriptionView.setText(
                    getString(R.string.introducing_plume_homepass, user.getPartnerBrandName()));

            TextView upgradeFirmwareView = (TextView) contentView.findViewById(R.id.TextView_update);
            upgradeFirmwareView.setOnClickListener(button -> {
            });
        } else {
            homepassView.setVisibility(View.GONE);
        }
    }
}
