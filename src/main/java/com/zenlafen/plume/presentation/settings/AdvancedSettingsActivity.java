/*
 * Shows a location's network setup (network mode, subnet, DNS, UPnP, DHCP reservations, LAN IP)
 * and opens the screen that edits each one when its row is tapped. fetchData first loads the
 * capabilities and saves them in the session, then loads the NetworkConfig and passes it to
 * onDataLoaded. bindContentView fills the views from that config. Each tap gate, except factory
 * reset, and updateTextColors read the capabilities saved in the session. A tap on a blocked
 * feature opens a dialog with the reason instead of the editor. UPnP changes are sent straight
 * from the switch listener, and previousUpnpState tells real changes apart from repeats.
 */
package com.zenlafen.plume.presentation.settings;

import app.analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zenlafen.plume.network.api.ApiException;
import com.zenlafen.plume.network.api.ConnectionException;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.model.Capabilities;
import com.zenlafen.plume.network.model.NetworkConfig;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.onboarding.ui.MessageDialogFragment;
import app.ui.screen.BaseSwipeContentActivity;
import app.settings.UpnpCallback;
import app.animation.AppSettings;

import javax.inject.Inject;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import androidx.core.content.ContextCompat;

public class AdvancedSettingsActivity extends BaseSwipeContentActivity<NetworkConfig>{

    public TextView networkModeText;
    public TextView dnsText;
    public Switch upnpSwitch;
    public TextView dhcpReservationTitle;
    public TextView networkModeTitle;
    public TextView dnsTitle;
    public TextView upnpTitle;
    public TextView subnetText;
    public TextView lanIpText;
    public View networkModeLayout;
    /**
     * Last checked value of the UPnP switch. It is null until the first bind or change, and while
     * it is null a switch change sends no request.
     */
    public Boolean previousUpnpState;
    /**
     * Holds the dialog most recently built by showDisabledDialog; each call replaces it.
     */
    public MessageDialogFragment disabledDialog;

    /**
     * Supplies the user id, location id and saved capabilities that gate every row except factory
     * reset.
     */
    @Inject
    public AppPreferences session;
    @Inject
    public CustomerApi customerApi;
    @Inject
    public DefaultFeatureConfig featureFlags;
    /**
     * Holds the fetchData subscriptions so that onDestroy can dispose any request still running.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PlumeApplication) getApplication()).getAppComponent().inject(this);

        setActionBarTitle(R.string.advanced_settings);

        disableToolbarElevation();

        Analytics.getInstance(this).track("Advanced Settings", "Advanced Settings");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so values changed in the screens opened from
        // here are fetched again.
        reloadContent();
    }

    @Override
    public void onDestroy() {
        // Disposing first stops a pending fetch from calling onDataLoaded or the error handlers
        // after the activity is gone.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void bindContentView(View view, NetworkConfig localContent) {

        // Auto mode shows the realized mode; any other provisioned mode is router only unless realized as bridge
        int networkModeStringId = R.string.auto_bridge_mode;
        // Example traces: provisioned AUTO and realized ROUTER gives auto_router_mode; AUTO with
        // BRIDGE keeps the auto_bridge_mode default; provisioned ROUTER and realized ROUTER gives
        // router_only_mode; a non-AUTO mode realized as BRIDGE keeps auto_bridge_mode.
        if (localContent.networkModeProvisioned == SummaryResponse.NetworkMode.AUTO) {
            if (localContent.networkModeRealized == SummaryResponse.NetworkMode.ROUTER) {
                networkModeStringId = R.string.auto_router_mode;
            }
        } else if (localContent.networkModeRealized != SummaryResponse.NetworkMode.BRIDGE) {
            networkModeStringId = R.string.router_only_mode;
        }
        networkModeText.setText(networkModeStringId);
        // The listener captures the provisioned mode, so each bind replaces it with the current
        // value.
        setupNetworkModeClick(localContent.networkModeProvisioned);

        // A null subnet leaves the earlier text in place; a subnet of "10.0.0" shows as
        // "10.0.0.x".
        if (localContent.subnet != null) {
            subnetText.setText(localContent.subnet + ".x");
        }

        // dnsServers and upnp are dereferenced without checks, so the config must carry both.
        if (localContent.dnsServers.enabled) {
            dnsText.setText(R.string.custom_dns);
        } else {
            dnsText.setText(R.string.isp_dns_default);
        }

        upnpSwitch.setChecked(localContent.upnp.enabled);
        // Syncs the stored state with the bound value, so the next tap is compared against what
        // the server reported.
        previousUpnpState = upnpSwitch.isChecked();

        updateTextColors();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AdvancedSettingsActivity.class);
        context.startActivity(intent);
    }



    @Override
    public void fetchData() {
        // The capabilities call runs on the io scheduler. flatMap saves them before asking for the
        // network config, so updateTextColors, reached from bindContentView, sees the fresh flags.
        disposables.add(customerApi.getCapabilities(session.getUserId(), session.getLocationId())
                .subscribeOn(Schedulers.io())
                .flatMap((Capabilities capabilities) -> {
                    session.saveCapabilities(capabilities);
                    return customerApi.getNetworkConfig(session.getUserId(), session.getLocationId());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((NetworkConfig localContent) -> {
                    onDataLoaded(localContent);
                    // Runs after onDataLoaded and caches the subnet string, which may be null.
                    AppSettings.setCachedString(localContent.subnet);
                }, (Throwable e) -> {
                    // Only ConnectionException and ApiException reach a handler; any other error
                    // type gets neither.
                    if (e instanceof ConnectionException) {
                        handleNetworkError(e);
                    } else if (e instanceof ApiException) {
                        showApiError();
                    }
                }));
    }

    @Override
    public View createContentView(ViewGroup parent) {
        // Views are looked up and listeners attached once here. The network-mode listener is set
        // in bindContentView instead, because it needs the loaded mode.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_advanced_settings, parent, false);

        networkModeText = view.findViewById(R.id.TextView_networkMode);
        dnsText = view.findViewById(R.id.TextView_dns);
        upnpSwitch = view.findViewById(R.id.Switch_upnp);
        dhcpReservationTitle = view.findViewById(R.id.TextView_dhcpReservationTitle);
        networkModeTitle = view.findViewById(R.id.TextView_networkModeTitle);
        dnsTitle = view.findViewById(R.id.TextView_dnsTitle);
        upnpTitle = view.findViewById(R.id.TextView_upnpTitle);
        subnetText = view.findViewById(R.id.TextView_subnet_address);
        lanIpText = view.findViewById(R.id.TextView_lan_ip);

        networkModeLayout = view.findViewById(R.id.LinearLayout_networkMode);

        setupReservations(view);
        setupLanIp(view);
        setupDns(view);
        setupUpnp(view);
        setupFactoryReset(view);

        return view;
    }

    public final void setupNetworkModeClick(SummaryResponse.NetworkMode networkMode) {
        // The capability check runs at tap time, so it uses whatever capabilities the session
        // holds then.
        networkModeLayout.setOnClickListener(v -> {
            if (session.getCapabilities().networkConfiguration.networkMode.disabled) {
                showDisabledDialog(session.getCapabilities().networkConfiguration.networkMode.reason);
            } else {
                NetworkModeActivity.launch(AdvancedSettingsActivity.this, networkMode);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    public final void setupReservations(View view) {
        view.findViewById(R.id.LinearLayout_reservationsAndPortForwarding).setOnClickListener(v -> {
            if (session.getCapabilities().networkConfiguration.dhcpReservations.disabled) {
                showDisabledDialog(session.getCapabilities().networkConfiguration.dhcpReservations.reason);
            } else {
                DhcpReservationsActivity.start(AdvancedSettingsActivity.this);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    public final void setupLanIp(View view) {
        LinearLayout lanLayout = view.findViewById(R.id.LinearLayout_lan_ip);
        lanLayout.setOnClickListener(v -> {
            // LAN IP is gated by the dhcpReservations capability, the same flag updateTextColors
            // uses to grey lanIpText.
            if (session.getCapabilities().networkConfiguration.dhcpReservations.disabled) {
                showDisabledDialog(session.getCapabilities().networkConfiguration.dhcpReservations.reason);
            } else {
                SubnetIPSettingsActivity.start(AdvancedSettingsActivity.this);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    public final void setupDns(View view) {
        view.findViewById(R.id.LinearLayout_dns).setOnClickListener(v -> {
            if (session.getCapabilities().networkConfiguration.dnsServers.disabled) {
                showDisabledDialog(session.getCapabilities().networkConfiguration.dnsServers.reason);
            } else {
                DnsActivity.start(AdvancedSettingsActivity.this, getData().dnsServers);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    public final void setupUpnp(View view) {
        // A row tap toggles the switch, which runs the checked-change listener below; the gate
        // here keeps a blocked feature from toggling.
        view.findViewById(R.id.RelativeLayout_upNp).setOnClickListener(v -> {
            if (session.getCapabilities().networkConfiguration.upnp.disabled) {
                showDisabledDialog(session.getCapabilities().networkConfiguration.upnp.reason);
            } else {
                upnpSwitch.toggle();
            }
        });

        upnpSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Sends only when a previous state is known and the value really changed; e.g.
            // previous false and the user turns it on gives a request with true.
            if (previousUpnpState != null && isChecked != previousUpnpState) {
                if (session.getCapabilities().networkConfiguration.upnp.disabled) {
                    showDisabledDialog(session.getCapabilities().networkConfiguration.upnp.reason);
                } else {
                    CustomerApiClient.updateUpnp(session.getUserId(), PreferencesStore.getLocationId(),
                            isChecked, new UpnpCallback(this), this);
                }
            }
            // Always updated, after a dialog or a request alike, so a repeated event with the same
            // value sends nothing.
            previousUpnpState = isChecked;
        });
    }

    public final void setupFactoryReset(View view) {
        View resetLayout = view.findViewById(R.id.LinearLayout_resetToFactory);
        // Factory reset is gated by the feature flag, not by capabilities; when the flag is off
        // the row is removed rather than greyed.
        if (featureFlags.isFactoryResetEnabled()) {
            resetLayout.setOnClickListener(v -> ResetAllPodsActivity.start(AdvancedSettingsActivity.this));
        } else {
            resetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The message is the reason string taken from the blocked capability.
     */
    public final void showDisabledDialog(String message) {
        disabledDialog = MessageDialogFragment.newInstance(
                getString(R.string.function_not_available_title),
                message,
                R.string.got_it
        );
        disabledDialog.show(getSupportFragmentManager(), "disabled function");
    }

    /**
     * Secondary colour marks a blocked feature. Only UPnP also disables its control; the other
     * rows stay tappable so they can show the reason dialog.
     */
    public final void updateTextColors() {
        if ((session.getCapabilities().networkConfiguration.dhcpReservations).disabled) {
            dhcpReservationTitle.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        } else {
            dhcpReservationTitle.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        }
        if ((session.getCapabilities().networkConfiguration.networkMode).disabled) {
            networkModeTitle.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        } else {
            networkModeTitle.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        }
        if ((session.getCapabilities().networkConfiguration.dnsServers).disabled) {
            dnsTitle.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        } else {
            dnsTitle.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        }
        if ((session.getCapabilities().networkConfiguration.dhcpReservations).disabled) {
            lanIpText.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        } else {
            lanIpText.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        }
        if ((session.getCapabilities().networkConfiguration.upnp).disabled) {
            upnpTitle.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
            upnpSwitch.setEnabled(false);
        } else {
            upnpTitle.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            upnpSwitch.setEnabled(true);
        }
    }
}
