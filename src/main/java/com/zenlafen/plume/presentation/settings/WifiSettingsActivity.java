/*
 * Shows the Wi-Fi settings screen for the current location: an SSID header that fades as the app
 * bar collapses, and a pager of access-zone pages with matching tabs. fetchData builds or
 * downloads a WiFiDashboard and hands it to onDataLoaded, and bindContentView fills the header and
 * pager from it. Password and zone actions arrive as @Subscribe events from cards and adapters,
 * pass through confirmation dialogs where needed, and then call CustomerApiClient. Each of those
 * calls ends in reloadContent plus a snackbar. The location's wifiNetwork and topology channels
 * are subscribed only between onResume and onPause.
 */
package com.zenlafen.plume.presentation.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.EmptyResponse;
import com.zenlafen.plume.network.model.Password;
import com.zenlafen.plume.network.model.PasswordInvitation;
import com.zenlafen.plume.network.model.WiFiDashboard;
import com.zenlafen.plume.presentation.device.DeviceDetailsActivity;
import com.vodafone.superwifi.R;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.squareup.otto.Subscribe;
import app.core.PlumeApplication;
import app.config.DefaultFeatureConfig;
import app.core.notification.pubnub.PubNubClient;
import app.messaging.models.ForceGraphReceiver;
import app.messaging.models.WifiNetworkEvent;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.ui.adapter.GuestDeviceAdapter2;
import app.ui.adapter.GuestPasswordAdapter;
import app.onboarding.ui.MessageDialogFragment;
import app.home.alerts.PasswordCard;
import app.ui.screen.BaseSwipeContentActivity;
import app.settings.DevicesBottomSheet;
import app.settings.WifiZonePagerAdapter;
import app.animation.UiHelper;
import app.animation.ViewUtils;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class WifiSettingsActivity extends BaseSwipeContentActivity<WiFiDashboard> {

    /**
     * Supplies the user id, user name, location and the auto-IP flag that switches both fetching
     * and binding to a reduced SSID-only mode.
     */
    public AppPreferences session;
    /**
     * Client used only to subscribe and unsubscribe the location's live channels around resume and
     * pause.
     */
    public PubNubClient dashboardStore;
    /**
     * Read only for the partner brand name placed in the share subject.
     */
    public DefaultFeatureConfig appConfig;
    public TextView ssidView;
    /**
     * Assigned in createContentView, after the add-password listener is set. That listener only
     * reads it on a later tap, so the order is harmless.
     */
    public ViewPager categoryPager;

    /**
     * Maps pager positions to access zones. zoneAt returning null is treated everywhere in this
     * class as the guest zone.
     */
    public WifiZonePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base screen's refresh; reloads here come from resume, live events and
        // finished API calls instead.
        setRefreshEnabled(false);
        ((PlumeApplication) getApplication()).getAppComponent().inject(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.text_primary));

        ViewUtils.setupBackButton(this, getSupportActionBar(), R.color.icon);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Channel names are the location id plus a fixed suffix. Location 42 gives
        // "42.wifiNetwork" and "42.topology", the same pair onResume subscribed.
        dashboardStore.unsubscribe(PreferencesStore.getLocationId() + ".wifiNetwork",
                PreferencesStore.getLocationId() + ".topology");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in PasswordActivity or EditWifiActivity appear
        // when the user returns.
        reloadContent();
        dashboardStore.subscribe(PreferencesStore.getLocationId() + ".wifiNetwork",
                PreferencesStore.getLocationId() + ".topology");
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, WifiSettingsActivity.class));
        // The flag is set as soon as the launch is requested, not when the screen actually shows.
        PreferencesStore.setMultipasswordSeen(true);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        View content = LayoutInflater.from(this).inflate(R.layout.wifi_settings_activity, parent, false);

        ssidView = content.findViewById(R.id.TextView_ssid);
        ssidView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the SSID opens the Wi-Fi edit screen; the false argument is passed
                // through unchanged.
                EditWifiActivity.start(WifiSettingsActivity.this, false);
            }
        });

        setupHeaderFade(content);

        FloatingActionButton addPassword = content.findViewById(R.id.FloatingActionButton_addPassword);
        addPassword.setOnClickListener(v -> {
            // Picks the zone of the visible page. A null zone means the guest page, so a guest
            // password is created and the analytics type is recorded as GUEST.
            AccessZone accessZone = pagerAdapter.zoneAt(categoryPager.getCurrentItem());
            Properties properties = new Properties();
            if (accessZone == null) {
                PasswordActivity.startForGuest(this);
                properties.put("Access zone type", AccessZone.Type.GUEST.name());
            } else {
                PasswordActivity.startForZone(this, accessZone);
                properties.put("Access zone type", accessZone.type.name());
            }
            Analytics.with(this).track("Homepass - New PW", properties);
        });

        categoryPager = content.findViewById(R.id.ViewPager_category);
        // Only onPageSelected reports anything; it records the selected zone type, again mapping a
        // null zone to GUEST.
        categoryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AccessZone zone = pagerAdapter.zoneAt(position);
                Properties properties = new Properties();
                properties.put("Access zone type", (zone == null ? AccessZone.Type.GUEST : zone.type).name());
                Analytics.with(WifiSettingsActivity.this).track("Homepass - Header Home", properties);
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // Created after the listener is attached, which is fine because the listener only fires
        // once the user changes pages.
        pagerAdapter = new WifiZonePagerAdapter(getSupportFragmentManager());
        categoryPager.setAdapter(pagerAdapter);
        return content;
    }

    /**
     * Registers an app bar offset listener that fades the SSID block, the access label and the
     * divider together.
     */
    public final void setupHeaderFade(View parent) {
        AppBarLayout appBarLayout = parent.findViewById(R.id.AppBarLayout_toolbar);

        final LinearLayout linearLayout = parent.findViewById(R.id.LinearLayout_ssid);
        final TextView wifiAccess = parent.findViewById(R.id.TextView_wifiAccess);
        final View divider = parent.findViewById(R.id.divider);

        linearLayout.setVisibility(View.VISIBLE);


        // Fade the header out as the app bar collapses
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float total = appBarLayout.getTotalScrollRange();
                // The alpha is (1 − |offset| / total)^6, so the fade is steep. With a 200 px
                // scroll range and an offset of −100 the base is 0.5 and the alpha is 0.015625.
                // The header is fully opaque at offset 0 and fully transparent when fully
                // collapsed.
                float alpha = (float) Math.pow(1.0 - (Math.abs(verticalOffset) / total), 6);
                linearLayout.setAlpha(alpha);
                wifiAccess.setAlpha(alpha);
                divider.setAlpha(alpha);
            }
        });
    }

    @Override
    public void bindContentView(View contentView, WiFiDashboard dashboard) {
        // The SSID is bound in both modes; in auto-IP mode it is the only field fetchData fills.
        ssidView.setText(dashboard.ssid);
        // In auto-IP mode only the SSID is bound. The pager has no zone pages to show, so it is
        // hidden.
        if (session.isAutoIpEnabled()) {
            categoryPager.setVisibility(View.GONE);
            return;
        }
        // The pager adapter receives the whole dashboard and builds the zone pages from it.
        pagerAdapter.setDashboard(dashboard);

        TabLayout tabLayout = contentView.findViewById(R.id.TabLayout);
        // Called on every bind, so the tabs are rebuilt to match the adapter after each reload.
        tabLayout.setupWithViewPager(categoryPager);

    }

    @Override
    public void fetchData() {
        String customerId = session.getUserId();
        String locationId = PreferencesStore.getLocationId();
        // In auto-IP mode no request is made. A dashboard holding only the SSID stored in
        // preferences is delivered at once, which matches bindContentView's early return in that
        // mode.
        if (session.isAutoIpEnabled()) {
            WiFiDashboard dash = new WiFiDashboard();
            dash.ssid = PreferencesStore.getWifiSsid();
            onDataLoaded(dash);
            return;
        }
        // Three outcomes: success binds the data, an API error goes to the base class's load-error
        // path, and a transport failure goes to its network-error handling.
        CustomerApiClient.getWiFiDashboard(customerId, locationId, new NetworkCallback<WiFiDashboard>() {
            @Override
            public void success(WiFiDashboard wiFiDashboard) {
                onDataLoaded(wiFiDashboard);
            }

            @Override
            public void apiError(CallbackApiError error) {
                notifyLoadError();
            }

            @Override
            public void failure(Throwable t) {
                handleNetworkError(t);
            }
        }, this);
    }

    /**
     * Deletes a single password. Both success and API error reload, so the list always reflects
     * the server, and the snackbar shows either the fixed text or the server's message.
     */
    public final void deletePassword(Password password) {
        String customerId = session.getUserId();
        String locationId = PreferencesStore.getLocationId();

        CustomerApiClient.deletePassword(customerId, locationId, password, new NetworkCallback<List<Password>>() {
            @Override
            public void success(List<Password> passwords) {
                reloadContent();
                UiHelper.makeSnackbar(WifiSettingsActivity.this, categoryPager, R.string.password_deleted, 0).show();
            }

            @Override
            public void apiError(CallbackApiError error) {
                reloadContent();
                UiHelper.makeSnackbar(WifiSettingsActivity.this, categoryPager, error.getMessage(), 0).show();
            }

            @Override
            public void failure(Throwable t) {
                handleNetworkError(t);
            }
        }, this);
    }

    /**
     * Sends the password's current state, which callers set to enabled or disabled, and shows the
     * given message resource on success.
     */
    public final void updatePassword(Password password, int message) {
        String customerId = session.getUserId();
        String locationId = PreferencesStore.getLocationId();

        Date expirationDate = password.expiresAt;

        // Shift the expiry by the location's time zone offset
        if (expirationDate != null) {
            // TimeZone.getTimeZone falls back to GMT for an id it does not recognise, giving an
            // offset of 0 and leaving the expiry unchanged.
            TimeZone tz = TimeZone.getTimeZone(session.getLocation());
            int offset = tz.getOffset(password.expiresAt.getTime());
            // Subtracts the location's offset at that instant. With an offset of +2 h (7,200,000
            // ms), an expiry of 12:00 UTC becomes 10:00 UTC. The passed Password object itself is
            // changed, not a copy.
            password.expiresAt = new Date(password.expiresAt.getTime() - offset);
        }

        CustomerApiClient.updatePassword(customerId, locationId, password, new NetworkCallback<List<Password>>() {
            @Override
            public void success(List<Password> passwords) {
                reloadContent();
                UiHelper.makeSnackbar(WifiSettingsActivity.this, categoryPager, message, 0).show();
            }

            @Override
            public void apiError(CallbackApiError error) {
                reloadContent();
                UiHelper.makeSnackbar(WifiSettingsActivity.this, categoryPager, error.getMessage(), 0).show();
            }

            @Override
            public void failure(Throwable t) {
                handleNetworkError(t);
            }
        }, this);
    }

    /**
     * Removes a whole access zone, then reloads and shows the caller's message; API errors reload
     * and show the server's message instead.
     */
    public final void deleteAccessZone(final AccessZone zone, final int message) {
        String customerId = session.getUserId();
        String locationId = PreferencesStore.getLocationId();
        CustomerApiClient.deleteAccessZone(customerId, locationId, zone, new NetworkCallback<List<EmptyResponse>>() {
            @Override
            public void success(List<EmptyResponse> emptyResponses) {
                reloadContent();
                UiHelper.makeSnackbar(WifiSettingsActivity.this, categoryPager, message, 0).show();
            }

            @Override
            public void apiError(CallbackApiError error) {
                reloadContent();
                UiHelper.makeSnackbar(WifiSettingsActivity.this, categoryPager, error.getMessage(), 0).show();
            }

            @Override
            public void failure(Throwable t) {
                handleNetworkError(t);
            }
        }, this);
    }

    /**
     * Asks the server for an invitation link and shares the link's URL rather than the password's
     * key.
     */
    public final void createPasswordInvitation(Password password) {
        String customerId = session.getUserId();
        String locationId = PreferencesStore.getLocationId();
        CustomerApiClient.createPasswordInvitation(customerId, locationId, password, new NetworkCallback<PasswordInvitation>() {
            @Override
            public void success(PasswordInvitation passwordInvitation) {
                sharePassword(passwordInvitation.url);
            }

            @Override
            public void apiError(CallbackApiError error) {
                // The API error is shown only while the screen is resumed, so a late reply after
                // the user has left does not reload or show a snackbar.
                if (isResumed()) {
                    reloadContent();
                    UiHelper.makeSnackbar(WifiSettingsActivity.this, categoryPager, error.getMessage(), 0).show();
                }
            }

            @Override
            public void failure(Throwable t) {
                handleNetworkError(t);
            }
        }, this);
    }

    /**
     * The parameter receives the invitation URL from createPasswordInvitation and is inserted into
     * the message body after the stored SSID.
     */
    public final void sharePassword(String password) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_password_body, PreferencesStore.getWifiSsid(), password));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_wifi_subject, appConfig.getPartnerBrandName(), session.getUserName()));
        intent.setType("text/plain");
        // Wrapping the intent in a chooser lets the user pick the sharing app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.share_chooser_title)));
        Analytics.with(this).track("Homepass - PW Share");
    }

    /**
     * Shows a delete dialog naming the password's key; deletion happens only on the positive
     * button.
     */
    public final void confirmDeletePassword(final Password password) {
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(getString(R.string.delete_password),
                getString(R.string.deleting_password_will_disconnect, password.encryptionKey),
                R.string.delete,
                R.string.cancel);
        dialogFragment.setListener(new MessageDialogFragment.NoOpDialogActionListener() {
            @Override
            public void onPositive() {
                deletePassword(password);
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "DELETE_PASSWORD_TAG");
    }

    /**
     * Disabling is sent as an update, so it goes through updatePassword and its expiry time-zone
     * shift.
     */
    public final void confirmDisablePassword(final Password password) {
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(getString(R.string.disable_password),
                getString(R.string.diabling_password_will_freeze, password.encryptionKey),
                R.string.disable,
                R.string.cancel);
        dialogFragment.setListener(new MessageDialogFragment.NoOpDialogActionListener() {
            @Override
            public void onPositive() {
                updatePassword(password, R.string.password_disabled);
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "DISABLE_PASSWORD_TAG");
    }

    /**
     * The dialog names the password's key when one is given, otherwise the zone's description.
     * Either way the confirmed action deletes the whole zone.
     */
    public final void confirmDeleteAccessZone(final AccessZone zone, final Password password) {
        String description;
        if (password == null) {
            description = getString(R.string.deleting_password_will_disconnect, zone.description);
        } else {
            description = getString(R.string.deleting_password_will_disconnect, password.encryptionKey);
        }
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(getString(R.string.delete_password),
                description,
                R.string.delete,
                R.string.cancel);
        dialogFragment.setListener(new MessageDialogFragment.NoOpDialogActionListener() {
            @Override
            public void onPositive() {
                deleteAccessZone(zone, R.string.password_deleted);
                Analytics.with(WifiSettingsActivity.this).track("Homepass - PW Delete");
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "DELETE_PASSWORD_TAG");
    }

    @Subscribe
    public void onCreatePasssword(GuestPasswordAdapter.ZoneCreateEvent event) {
        PasswordActivity.start(this, event.zone, false);
        Properties properties = new Properties();
        properties.put("Access zone type", event.zone.type.name());
        Analytics.with(this).track("Homepass - New PW", properties);
    }

    @Subscribe
    public void onEditAccessZoneEvent(GuestPasswordAdapter.ZoneEditEvent event) {
        PasswordActivity.start(this, event.zone, true);
    }

    @Subscribe
    public void onPasswordEdited(PasswordCard.EditPasswordEvent event) {
        PasswordActivity.startForPassword(this, event.password, event.zone);
    }

    /**
     * Enabling needs no confirmation and is sent straight to updatePassword, unlike disabling,
     * which asks first.
     */
    @Subscribe
    public void onPasswordEnabled(PasswordCard.EnablePasswordEvent event) {
        updatePassword(event.password, R.string.password_enabled);
    }

    @Subscribe
    public void onPasswordDisabled(PasswordCard.DisablePasswordEvent event) {
        confirmDisablePassword(event.password);
    }

    @Subscribe
    public void onPasswordDeleted(PasswordCard.DeletePasswordEvent event) {
        confirmDeletePassword(event.password);
    }

    @Subscribe
    public void onAccessZoneDeleted(PasswordCard.DeleteGuestPasswordEvent event) {
        confirmDeleteAccessZone(event.zone, event.password);
    }

    @Subscribe
    public void onShare(PasswordCard.SharePasswordEvent event) {
        createPasswordInvitation(event.password);
    }

    @Subscribe
    public void onShowConnectedDevices(PasswordCard.ShowDevicesEvent event) {
        // Lists the devices using this password in a bottom sheet titled with the password's key.
        DevicesBottomSheet.newInstance(event.password.devices, getString(R.string.x_is_used_by, event.password.encryptionKey), null, false).show(getSupportFragmentManager(), "DevicesBottomSheet");
    }

    @Subscribe
    public void onTopologyEvent(ForceGraphReceiver forceGraphReceiver) {
        // Topology and Wi-Fi network events both simply refetch the whole dashboard.
        reloadContent();
    }

    @Subscribe
    public void onWifiNetworkEvent(WifiNetworkEvent wifiSsidReceiver) {
        reloadContent();
    }

    @Subscribe
    public void onDeviceSelectedEvent(GuestDeviceAdapter2.SelectedMac event) {
        DeviceDetailsActivity.startForMac(this, event.mac);
        Analytics.with(this).track("Tapped on Device");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 1 with RESULT_OK is handled. It shows the returned
            // SNACK_BAR_MESSAGE_EXTRA text, anchored to the pager.
            if(requestCode == 1) {
                // The pager is null until createContentView has run, so the snackbar is skipped if
                // there is no view to anchor it to.
                if(categoryPager != null) {
                    UiHelper.makeSnackbar(this, categoryPager, data.getStringExtra("SNACK_BAR_MESSAGE_EXTRA"), 0).show();
                }
            }
        }
    }
}
