/*
 * Lets the user switch the network between router and auto mode, then waits for the gateway to
 * come back before returning the chosen mode. The launcher passes the current mode, and setupViews
 * adds a click listener only to the row for the other mode. A tap stores the choice in networkMode
 * and shows a restart confirmation. The positive-click subscriber sends that mode to the server;
 * on success reloadHome polls the home data until the gateway's connection-change timestamp moves
 * past the first one seen, then sets RESULT_OK with NETWORK_MODE and finishes. onPause stops the
 * poll, and onResume restarts it once refreshPending is set.
 */
package com.zenlafen.plume.presentation.settings;

import app.analytics.Analytics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.EmptyResponse;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.ui.screen.BaseToolbarActivity;
import app.onboarding.ui.MessageDialogFragment;
import app.animation.UiHelper;
import com.squareup.otto.Subscribe;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.parceler.Parcels;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NetworkModeActivity extends BaseToolbarActivity {
    @Inject public AppPreferences session;
    @Inject public CustomerApi customerApi;
    public ProgressDialog progressDialog;
    /**
     * Handle of the poll started by reloadHome. It is disposed before each new poll starts, when
     * the gateway change is detected, and in onPause, so at most one poll runs.
     */
    public Disposable homeSubscription;
    /**
     * Mode chosen by the last row tap. onPosClick reads it when the confirmation is accepted, and
     * it is returned in the result extra.
     */
    public SummaryResponse.NetworkMode networkMode;
    /**
     * Set once a mode change has succeeded so that onResume restarts the poll. It is only ever set
     * to true, so every later resume restarts polling.
     */
    public boolean refreshPending;
    /**
     * Baseline gateway change time. It is null until the first CONNECTED poll stores it; after
     * that, polling ends only on a strictly later timestamp.
     */
    public Date lastConnectionChangeAt;

    /**
     * The current mode travels as the Parceler-wrapped MODE_EXTRA, which setupViews unwraps to
     * decide which row is clickable.
     */
    public static void launch(Activity context, SummaryResponse.NetworkMode currentMode){
        Intent intent = new Intent(context, NetworkModeActivity.class);
        intent.putExtra("MODE_EXTRA", Parcels.wrap(currentMode));
        context.startActivity(intent);
    }

    @Override public int getContentLayoutId() {
        return R.layout.select_networking_mode;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PlumeApplication) getApplication()).getAppComponent().inject(this);

        Analytics.getInstance(this).track("Advanced Settings", "Advanced Settings - Network Mode");
        setupViews();
    }

    public final void setupViews() {
        SummaryResponse.NetworkMode modeExtra = (SummaryResponse.NetworkMode) Parcels.unwrap(getIntent().getParcelableExtra("MODE_EXTRA"));
        View auto = findViewById(R.id.LinearLayout_autoMode);

        // Only the row for the mode the network is not in gets a listener: from ROUTER only auto
        // is offered, and from any other value only router.
        if (modeExtra == SummaryResponse.NetworkMode.ROUTER) {
            auto.setOnClickListener(v -> {
                networkMode = SummaryResponse.NetworkMode.AUTO;

                Analytics.getInstance(this).track("Tapped to select auto mode");
                showRebootDialog();
            });
        }else {
            View router = findViewById(R.id.LinearLayout_routerMode);
            router.setOnClickListener(v -> {
                networkMode = SummaryResponse.NetworkMode.ROUTER;

                showRebootDialog();
                Analytics.getInstance(this).track("Tapped to select router mode");
            });
        }

        setActionBarTitle(getString(R.string.select_networking_mode));
        disableToolbarElevation();
    }

    public final void showRebootDialog() {
        MessageDialogFragment dlg = MessageDialogFragment.newInstance(
                getString(R.string.switch_networking_mode),
                getString(R.string.a_network_reboot_reqd),
                R.string.restart,
                R.string.alert_dialog_cancel_label);
        dlg.show(getSupportFragmentManager(), "switchModeDialog");
    }

    /**
     * Cancelling sends nothing; networkMode keeps the tapped value, and the user can tap the row
     * again.
     */
    @Subscribe public void onNegClick(MessageDialogFragment.NegativeClickEvent evnt) {

    }

    /**
     * Sends whichever mode the last row tap stored; showRebootDialog is the only dialog this class
     * shows.
     */
    @Subscribe public void onPosClick(MessageDialogFragment.PositiveClickEvent evnt) {
        applyNetworkMode(networkMode);
    }

    public final void applyNetworkMode(SummaryResponse.NetworkMode networkMode) {
        String userId = session.getUserId();
        CustomerApiClient.putNetworkMode(userId, PreferencesStore.getLocationId(), networkMode, new NetworkCallback<EmptyResponse>() {
            @Override
            public void success(EmptyResponse item) {
                // The progress dialog appears only while the activity is resumed. Polling starts
                // either way, and the poll dismisses the dialog later if one was created.
                if(isResumed()) {
                    progressDialog = new ProgressDialog(NetworkModeActivity.this);
                    progressDialog.setMessage(getString(R.string.this_can_take_up_to_90_seconds));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.setCustomTitle(UiHelper.createDialogTitle(NetworkModeActivity.this, getString(R.string.restarting_plume)));
                    progressDialog.show();
                }

                // Clearing the baseline makes the next CONNECTED poll record the gateway's current
                // timestamp, so the restart counts only when a later change appears.
                lastConnectionChangeAt = null;
                reloadHome();
            }

            @Override
            public void apiError(CallbackApiError e) {
                showMessage(R.string.plume_network_down, null);
            }

            @Override
            public void failure(Throwable throwable) {
                showMessage(R.string.no_internet, null);
            }
        }, this);
    }

    public final void reloadHome() {
        final List<String> divisions = new ArrayList<>();

        divisions.add("summary");
        divisions.add("nodes");

        // Lets onResume restart this poll after onPause has disposed it.
        refreshPending = true;
        if(homeSubscription != null) {
            homeSubscription.dispose();
        }
        // Polls every five seconds, also after errors, until the gateway reports a newer connection state change
        homeSubscription = customerApi.getHomeFacade(session.getUserId(), session.getLocationId(), TextUtils.join(",", divisions))
                .toObservable().observeOn(AndroidSchedulers.mainThread())
                .repeatWhen(linkedHomeObservable -> linkedHomeObservable.delay(5, TimeUnit.SECONDS))
                .retryWhen(linkedHomeObservable -> linkedHomeObservable.flatMap(t -> Observable.timer(5, TimeUnit.SECONDS)))
                .subscribe(homeFacade -> {
                    // A result counts only when the summary reports CONNECTED and some node is
                    // flagged as the gateway. Any other result is ignored and the five-second
                    // repeat continues.
                    if(homeFacade.summary.gatewayConnectionState != null &&
                            homeFacade.summary.gatewayConnectionState == SummaryResponse.ConnectionState.CONNECTED) {
                        Node gateway = null;

                        for(Node node : homeFacade.nodes) {
                            if(node.isGateway()) {
                                gateway = node;
                                break;
                            }
                        }

                        if(gateway != null) {
                            // Example: the first CONNECTED poll sees 10:00:00 and stores it. A
                            // later poll showing 10:00:00 again keeps polling, while one showing
                            // 10:01:30 compares greater and ends the flow.
                            if(lastConnectionChangeAt == null) {
                                lastConnectionChangeAt = gateway.connectionStateChangeAt;
                            }

                            if(gateway.connectionStateChangeAt.compareTo(lastConnectionChangeAt) > 0) {
                                // Disposing first stops any further poll emissions before the
                                // activity finishes.
                                homeSubscription.dispose();
                                if(progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                Intent intent = new Intent();
                                intent.putExtra("NETWORK_MODE", Parcels.wrap(networkMode));
                                // The caller receives the applied mode under NETWORK_MODE, wrapped
                                // with Parceler like the launch extra.
                                setResult(RESULT_OK, intent);

                                finish();
                            }
                        }
                    }
                });
    }

    /**
     * Stops polling while the activity is in the background; onResume starts a fresh poll if a
     * mode change is pending.
     */
    @Override public void onPause() {
        super.onPause();

        if(homeSubscription != null) {
            homeSubscription.dispose();
        }
    }

    @Override public void onResume() {
        super.onResume();

        if(refreshPending) {
            reloadHome();
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();

        // On Lollipop and later the exit also runs finishAfterTransition with a left-to-right
        // slide.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }else {
            super.onBackPressed();
        }
    }
}
