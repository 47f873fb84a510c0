/*
 * Builds a DHCP reservation for one device and lists the port forwards attached to its MAC. The
 * device arrives as EXTRA_DEVICE, or is an empty UserDevice if that is absent. createContentView
 * binds the rows, fills them from the device and sets how enabled the nickname and add-port rows
 * look. Each row opens an editor under request code 1 (nickname), 2 (IP/MAC reservation) or 3
 * (port forward). onActivityResult writes the result back into the views and userDevice, or
 * refetches the list. fetchData passes forwards for userDevice.mac to onDataLoaded, and
 * bindContentView loads them into the adapter. Delete events from the adapter call the server,
 * then reload the content.
 */
package com.zenlafen.plume.presentation.settings;

import app.analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.DhcpReservation;
import com.zenlafen.plume.network.model.PortForward;
import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.ui.adapter.PortForwardAdapter;
import app.ui.screen.BaseSwipeContentActivity;
import app.onboarding.ui.MessageDialogFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;
import androidx.core.content.ContextCompat;

/**
 * Form for reserving an IP for a device and managing its port forwards. The list data is the
 * device's port forwards from fetchData.
 */
public class NewDeviceReservationActivity extends BaseSwipeContentActivity<List<PortForward>> {
    /**
     * Supplies the user id and the capabilities; the port-forward capability decides whether
     * adding forwards is allowed.
     */
    @Inject public AppPreferences session;

    public TextView deviceNameView;
    public TextView ipAddressView;
    public TextView macAddressView;
    public TextView addPortAssignmentView;
    public TextView nicknameTitleView;
    public View nicknameRow;
    public MessageDialogFragment disabledDialog;
    public PortForwardAdapter portForwardAdapter;

    /**
     * Device being edited, never null after onCreate. Its mac and ip change only through a
     * reservation result (request 2). Adding forwards, the add-row colour and fetchData all read
     * it.
     */
    public UserDevice userDevice;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PlumeApplication) getApplication()).getAppComponent().inject(this);

        userDevice = (UserDevice) Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_DEVICE"));

        // If no device arrives, an empty one is used, so the later checks see empty fields instead
        // of a null object.
        if( userDevice == null) {
            userDevice = new UserDevice();
        }
    }

    /**
     * Order matters: bindViews must assign the TextViews before fillFromDevice and the two update
     * methods read them.
     */
    @Override public View createContentView(ViewGroup parent) {
        final View view = LayoutInflater.from(this).inflate(R.layout.activity_new_device_reservation, parent, false);

        bindViews(view);
        updatePortAssignmentColor();
        fillFromDevice(userDevice);
        updateNicknameEnabled();

        Analytics.getInstance(this).track("Advanced Settings", "Advanced Settings - New Device Reservation");

        return view;
    }

    /**
     * The setup calls run before the value views are looked up. This is safe for their click
     * listeners, which read the views only when tapped. macAddressView is assigned inside
     * setupMacAddressRow instead.
     */
    public final void bindViews(View root) {

        setupNicknameRow(root);
        setupIpAddressRow(root);
        setupAddPortAssignment(root);
        setupMacAddressRow(root);
        setupPortForwardList(root);

        deviceNameView = (TextView) root.findViewById(R.id.device_name_value);
        ipAddressView = (TextView) root.findViewById(R.id.ip_address_value);
        addPortAssignmentView = (TextView) root.findViewById(R.id.TextView_addPortAssignment);
        nicknameTitleView = (TextView) root.findViewById(R.id.TextView_nicknameTitle);

    }

    public final void setupPortForwardList(View root) {

        final RecyclerView portAssignmentList = (RecyclerView) root.findViewById(R.id.RecyclerView_portAssignments);

        // Tapping an existing forward opens its editor with the MAC and IP shown on screen, under
        // request code 3, so a saved edit refetches the list.
        portForwardAdapter = new PortForwardAdapter(this, new PortForwardAdapter.PortForwardListener() {
            @Override
            public void onForwardClicked(PortForward portForward) {
                String mac = macAddressView.getText().toString();
                String ip = ipAddressView.getText().toString();
                Intent intent = EditPortAssignmentActivity.newIntent(NewDeviceReservationActivity.this, mac, ip, portForward);
                startActivityForResult(intent, 3);
            }
        });

        portAssignmentList.setAdapter(portForwardAdapter);
        portAssignmentList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration itemDecoration = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .drawable(R.drawable.line_divider)
                .colorResId(R.color.grey_supa_light)
                .showLastDivider()
                .sizeResId(R.dimen.one_dp)
                .build();
        portAssignmentList.addItemDecoration(itemDecoration);
        portForwardAdapter.notifyDataSetChanged();
    }

    public final void setupIpAddressRow(View root) {
        View ipAddress = root.findViewById(R.id.LinearLayout_ipAddress);

        // The IP row always opens the reservation editor with the current form values. Its result
        // comes back under request code 2.
        ipAddress.setOnClickListener(view -> {
            startActivityForResult(EditIpReservationActivity.createIntent(this, readDeviceFromForm()), 2);

            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        });
    }

    public final void setupMacAddressRow(View root) {
        final View macAddressRow = root.findViewById(R.id.LinearLayout_macAddress);
        TextView macAddressTitle = (TextView) root.findViewById(R.id.TextView_macAddressTitle);
        macAddressView = (TextView) root.findViewById(R.id.TextView_macAddressValue);

        // The MAC row is clickable, and its title uses the primary colour, only when the device
        // has no MAC yet. A known device's MAC cannot be changed from this row.
        if( userDevice == null || TextUtils.isEmpty(userDevice.mac)) {
            macAddressRow.setOnClickListener(view -> {
                startActivityForResult(EditIpReservationActivity.createIntent(this, readDeviceFromForm()), 2);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            });
            macAddressTitle.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        }
    }

    public final void setupNicknameRow(View root) {
        nicknameRow = root.findViewById(R.id.LinearLayout_nickname);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 returns only a new name. The row is disabled by
                // updateNicknameEnabled while no MAC is shown.
                Intent intent = EditNicknameActvity.createIntent(NewDeviceReservationActivity.this, readDeviceFromForm());
                startActivityForResult(intent, 1);

                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        };

        nicknameRow.setOnClickListener(listener);
    }

    public final void setupAddPortAssignment(View root) {

        View addPortAssignmentRow = root.findViewById(R.id.LinearLayout_addPortAssignments);

        addPortAssignmentRow.setOnClickListener(view -> {
            // The capability check comes first: when port forwarding is disabled, the
            // server-supplied reason is shown. Otherwise the editor opens only when userDevice has
            // both MAC and IP, and the tap does nothing if either is empty. A null forward asks
            // the editor to create a new one.
            if(session.getCapabilities().networkConfiguration.portForward.disabled) {
                showDisabledDialog(session.getCapabilities().networkConfiguration.portForward.reason);
            }else {
                if(userDevice != null  && !TextUtils.isEmpty(userDevice.mac ) && !TextUtils.isEmpty(userDevice.ip)) {
                    startActivityForResult(EditPortAssignmentActivity.newIntent(this, macAddressView.getText().toString(), ipAddressView.getText().toString(), null), 3);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
            }
        });
    }

    public final void showDisabledDialog(String reason) {
        disabledDialog = MessageDialogFragment.newInstance(getString(R.string.function_not_available_title), reason, R.string.got_it);
        disabledDialog.show(getSupportFragmentManager(), "disabled function");
    }

    /**
     * Builds a new UserDevice from the three text views, so the editors receive what is displayed,
     * including a name or IP changed by earlier results.
     */
    public final UserDevice readDeviceFromForm(){
        UserDevice device = new UserDevice();
        device.name = deviceNameView.getText().toString();
        device.ip = ipAddressView.getText().toString();
        device.mac = macAddressView.getText().toString();

        return device;
    }

    public final void fillFromDevice(UserDevice device) {

        if(userDevice != null) {
            if (!TextUtils.isEmpty(device.name)) {
                deviceNameView.setText(device.name);
            }

            if (!TextUtils.isEmpty(device.ip)) {
                ipAddressView.setText(PreferencesStore.getSubnet() + device.ip.substring(device.ip.lastIndexOf(".")));
            }

            if (!TextUtils.isEmpty(device.mac)) {
                macAddressView.setText(device.mac);
            }
        }
    }

    @Override public void bindContentView(View contentView, List<PortForward> data) {
        // Each load replaces the adapter's whole list, so a refetch after an edit or delete shows
        // the server's current forwards.
        portForwardAdapter.setForwards(data);
        portForwardAdapter.notifyDataSetChanged();
    }

    @Override public void fetchData() {
        // Without a MAC there is nothing to look up, so an empty list is delivered at once and no
        // request is made.
        if( userDevice == null || userDevice.mac == null) {
            onDataLoaded(new ArrayList<>());
        }else {
            CustomerApiClient.getPortForwards(session.getUserId(), PreferencesStore.getLocationId(), userDevice.mac, new NetworkCallback<List<PortForward>>() {
                @Override
                public void success(List<PortForward> item) {
                    onDataLoaded(item);
                }

                @Override
                public void apiError(CallbackApiError e) {

                    // A 404 is shown as an empty list
                    if(e.getErrorId() == 404) {
                        onDataLoaded(new ArrayList<>());
                    }else {
                        // Any other API error just stops the refresh indicator; no message is
                        // shown.
                        e.getMessage();
                        setRefreshing(false);
                    }
                }

                @Override
                public void failure(Throwable throwable) {
                    throwable.getMessage();
                    // Transport failures go to the base class's handleNetworkError.
                    handleNetworkError(throwable);
                }
            }, this);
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

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }else {
            super.onBackPressed();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled editor leaves the form unchanged.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    deviceNameView.setText(data.getStringExtra("EXTRA_NICKNAME"));
                    break;
                // A reservation can change both IP and MAC, so this case updates the views and
                // userDevice and then re-evaluates both row states.
                case 2:
                    DhcpReservation reservation = (DhcpReservation) Parcels.unwrap(data.getParcelableExtra("EXTRA_DHCP_RESERVATION"));
                    ipAddressView.setText(reservation.ip);
                    macAddressView.setText(reservation.mac);
                    // Copying the values into userDevice matters: the add-port click check and
                    // updatePortAssignmentColor read userDevice, not the text views.
                    userDevice.mac = reservation.mac;
                    userDevice.ip = reservation.ip;
                    updatePortAssignmentColor();
                    updateNicknameEnabled();
                    break;
                case 3:
                    // A saved port forward has changed on the server, so the list is fetched
                    // again.
                    fetchData();
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Enablement follows the MAC text on screen, so the nickname row stays greyed out and disabled
     * until a reservation supplies a MAC.
     */
    public final void updateNicknameEnabled() {
        if(TextUtils.isEmpty(macAddressView.getText().toString())) {
            nicknameTitleView.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
            nicknameRow.setEnabled(false);
        }else {
            nicknameTitleView.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
            nicknameRow.setEnabled(true);
        }
    }

    public final void updatePortAssignmentColor() {
        // Primary colour only when MAC and IP are both set and port forwarding is not disabled.
        // These are the same conditions under which tapping the add row opens the editor.
        if(userDevice != null && !TextUtils.isEmpty(userDevice.mac ) && !TextUtils.isEmpty(userDevice.ip) && !session.getCapabilities().networkConfiguration.portForward.disabled) {
            addPortAssignmentView.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        }else {
            addPortAssignmentView.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        }
    }

    public static void launch(Context context, UserDevice device) {
        Intent intent = new Intent(context, NewDeviceReservationActivity.class);
        // The device travels as the Parceler-wrapped EXTRA_DEVICE, which onCreate unwraps.
        intent.putExtra("EXTRA_DEVICE", Parcels.wrap(device));
        context.startActivity(intent);
    }

    public final void deletePortForward(PortForward portForward) {
        // Deletion uses the MAC shown on screen, not userDevice.mac. Only success triggers
        // reloadContent; errors are not reported to the user.
        String mac = macAddressView.getText().toString();

        CustomerApiClient.deletePortForward(session.getUserId(), PreferencesStore.getLocationId(), mac, portForward, new NetworkCallback<List<PortForward>>() {
            @Override
            public void success(List<PortForward> item) {
                reloadContent();
            }

            @Override
            public void apiError(CallbackApiError e) {
                e.getMessage();
            }

            @Override
            public void failure(Throwable throwable) {
                throwable.getMessage();
            }
        }, this);
    }


    @Override public void onResume() {
        // Content reloads on every resume, including each return from an editor.
        super.onResume();
        reloadContent();
    }

    /**
     * Delete events posted by the adapter reach this screen through this subscription.
     */
    @Subscribe public void onDeletePortForward(PortForwardAdapter.PortForwardEvent event) {
        deletePortForward(event.getForward());
    }

}
