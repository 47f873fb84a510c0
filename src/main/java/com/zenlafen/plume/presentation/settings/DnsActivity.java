/*
 * Edits a location's DNS setting: a custom-DNS switch plus primary and secondary addresses. The
 * DnsServer passed to start is unwrapped from the intent and shown. Turning the switch off at once
 * sends a disabled DnsServer to the API. Turning it on only changes the UI, and the address rows
 * then open EditDnsActivity. showServer fills the texts, syncs the switch and picks the colours;
 * it runs on the initial value, on the server's reply after a save, and on a result that returns
 * with request code 1. The switch state also decides whether the address rows respond.
 */
package com.zenlafen.plume.presentation.settings;

import app.analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.DnsServer;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.ui.screen.BaseToolbarActivity;

import javax.inject.Inject;

import org.parceler.Parcels;
import androidx.core.content.ContextCompat;

public class DnsActivity extends BaseToolbarActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_dns;
    }

    public Switch customDnsSwitch;
    public TextView dnsTitle;
    public TextView primaryDnsText;
    public TextView secondaryDnsText;
    public TextView primaryDnsTitle;
    public TextView secondaryDnsTitle;

    @Inject
    public AppPreferences session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PlumeApplication) getApplicationContext()).getAppComponent().inject(this);

        customDnsSwitch = findViewById(R.id.Switch_CustomDns);
        dnsTitle = findViewById(R.id.TextView_dnsTitle);
        primaryDnsText = findViewById(R.id.TextView_primaryDNS);
        secondaryDnsText = findViewById(R.id.TextView_secondaryDNS);
        primaryDnsTitle = findViewById(R.id.TextView_primaryDnsTitle);
        secondaryDnsTitle = findViewById(R.id.TextView_secondaryDnsTitle);

        setTitle2(getString(R.string.dns));

        disableToolbarElevation();

        // Needs every view looked up above, since it reads and sets them all.
        setupDnsViews();

        Analytics.getInstance(this).track("Advanced Settings", "Advanced Settings - Select DNS");
    }

    public final void setupDnsViews() {
        findViewById(R.id.RelativeLayout_customDns).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDnsSwitch.toggle();
            }
        });

        // The DnsServer has to arrive under EXTRA_DNS_SERVER; the next lines dereference it
        // directly.
        DnsServer dnsServer = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_DNS_SERVER));

        // Set before the listener is attached, so showing the initial value sends no save request.
        customDnsSwitch.setChecked(dnsServer.enabled);
        showServer(dnsServer);

        customDnsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showCustomDnsUi();
                } else {
                    // Only enabled is set; the addresses keep the DnsServer defaults, since
                    // disabling needs none.
                    DnsServer dnsServer = new DnsServer();
                    dnsServer.enabled = false;
                    saveServer(dnsServer);
                }
            }
        });

        findViewById(R.id.LinearLayout_primary_dns).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both address rows act only while custom DNS is on, and both open the same editor
                // with the current values from buildDnsServer.
                if (customDnsSwitch.isChecked()) {
                    EditDnsActivity.start(DnsActivity.this, buildDnsServer());
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
            }
        });

        findViewById(R.id.LinearLayout_secondary_dns).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDnsSwitch.isChecked()) {
                    EditDnsActivity.start(DnsActivity.this, buildDnsServer());
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
            }
        });
    }

    /**
     * The same key is used for start's extra and for the result intent read in onActivityResult.
     */
    private static final String EXTRA_DNS_SERVER = "EXTRA_DNS_SERVER";

    public static void start(Context context, DnsServer dnsServer) {
        Intent intent = new Intent(context, DnsActivity.class);
        intent.putExtra(EXTRA_DNS_SERVER, Parcels.wrap(dnsServer));
        context.startActivity(intent);
    }

    public final void showServer(DnsServer dnsServer) {

        primaryDnsText.setText(dnsServer.primaryDns);
        secondaryDnsText.setText(dnsServer.secondaryDns);
        // Toggles only on a mismatch; e.g. the switch on and enabled true leaves it alone. With
        // the listener attached, a toggle here runs it as a tap would.
        if (customDnsSwitch.isChecked() != dnsServer.enabled) {
            customDnsSwitch.toggle();
        }
        if (dnsServer.enabled) {
            showCustomDnsUi();
        } else {
            showDefaultDnsUi();
        }
    }

    public final void saveServer(DnsServer dnsServer) {
        // The request carries the user id from session and the location id from PreferencesStore.
        CustomerApiClient.updateDnsServers(session.getUserId(), PreferencesStore.getLocationId(), dnsServer, new NetworkCallback<DnsServer>() {
            @Override
            public void success(DnsServer localContent) {
                // After a save, the UI shows the state the server returned. On error a disable
                // request puts the switch back on, and the error is shown.
                showServer(localContent);
            }

            @Override
            public void apiError(CallbackApiError error) {
                error.toString();
                restoreSwitchAfterError(dnsServer);
                showMessage(null, error.getMessage());
            }

            @Override
            public void failure(Throwable t) {
                t.toString();
                restoreSwitchAfterError(dnsServer);
                showMessage(R.string.no_internet, null);
            }
        }, this);
    }

    /**
     * Switch changes in this activity call saveServer only with enabled false. So only the case
     * "disable failed, switch still off" is undone, by turning the switch back on.
     */
    private void restoreSwitchAfterError(DnsServer requested) {
        // Turning the switch back on only changes the UI and sends no request.
        if (!requested.enabled && !customDnsSwitch.isChecked()) {
            customDnsSwitch.setChecked(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is read, and it expects a DnsServer under
        // EXTRA_DNS_SERVER; every result still reaches super.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                DnsServer dnsServer = Parcels.unwrap(data.getParcelableExtra(EXTRA_DNS_SERVER));
                showServer(dnsServer);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void showDefaultDnsUi() {
        // The grey address titles mark the rows as inactive while the ISP default is in use.
        dnsTitle.setText(R.string.isp_dns_default);
        primaryDnsTitle.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        secondaryDnsTitle.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
    }

    public final void showCustomDnsUi() {
        dnsTitle.setText(R.string.custom_dns);
        primaryDnsTitle.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        secondaryDnsTitle.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
    }

    /**
     * Built from the texts currently shown, so it reflects the last showServer call or the initial
     * intent value.
     */
    public final DnsServer buildDnsServer() {

        DnsServer dnsServer = new DnsServer();
        dnsServer.enabled = customDnsSwitch.isChecked();
        dnsServer.primaryDns = primaryDnsText.getText().toString();
        dnsServer.secondaryDns = secondaryDnsText.getText().toString();
        return dnsServer;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The toolbar home arrow uses the same back path and exit animation as the back
                // key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        } else {
            super.onBackPressed();
        }
    }
}
