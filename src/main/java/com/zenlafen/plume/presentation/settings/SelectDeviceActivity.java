/*
 * Lists the devices of the current user at the current location and opens
 * NewDeviceReservationActivity for a tapped device, or for a new one. fetchData asks
 * CustomerApiClient for the devices using the injected session's user id and the stored location
 * id, then hands the response to the base class through onDataLoaded, or reports the error.
 * bindContentView fills the adapter and shows or hides the empty-list text. createContentView must
 * run before bindContentView, because it creates the adapter and noDevicesText that binding writes
 * to.
 */
package com.zenlafen.plume.presentation.settings;

import app.analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.zenlafen.plume.network.model.GetDevicesResponse;
import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.ui.adapter.DeviceListAdapter;
import app.ui.screen.BaseSwipeContentActivity;

public class SelectDeviceActivity extends BaseSwipeContentActivity<GetDevicesResponse> {

    /**
     * Opens this screen from any Context with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SelectDeviceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Filled by the app component injection in onCreate; fetchData reads the user id from it.
     */
    public AppPreferences session;
    public TextView noDevicesText;
    public DeviceListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PlumeApplication) getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void fetchData() {
        // The request is keyed by the session's user id plus the location id from
        // PreferencesStore, and the activity itself is passed as the last argument alongside the
        // callback.
        CustomerApiClient.getDevices(session.getUserId(), PreferencesStore.getLocationId(), new NetworkCallback<GetDevicesResponse>() {
            @Override
            public void success(GetDevicesResponse response) {
                onDataLoaded(response);
            }

            @Override
            public void apiError(CallbackApiError error) {
                error.getMessage();
                // API-level errors only trigger the generic load-error notice, while transport
                // failures pass the throwable on to handleNetworkError.
                notifyLoadError();
            }

            @Override
            public void failure(Throwable t) {
                t.getMessage();
                handleNetworkError(t);
            }
        }, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow is handled as a back press, so both paths play the same exit
            // animation.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // On Lollipop and newer the screen finishes after any running transition and slides out to
        // the right, reversing the right-to-left entry used when the reservation screen opens.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.finishAfterTransition();
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public View createContentView(ViewGroup root) {

        View view = LayoutInflater.from(this).inflate(R.layout.activity_select_device, root, false);

        RecyclerView recyclerView = view.findViewById(R.id.RecyclerView_connectedDevices);
        noDevicesText = view.findViewById(R.id.TextView_noConnectedDevicesText);

        // This row starts a reservation for a new device, which is why launch receives null
        // instead of a device.
        View linearLayout_newDevice = view.findViewById(R.id.LinearLayout_newDevice);

        linearLayout_newDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewDeviceReservationActivity.launch(SelectDeviceActivity.this, null);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });

        // Tapping a listed device passes that UserDevice to the reservation screen.
        adapter = new DeviceListAdapter(new DeviceListAdapter.OnDeviceClickListener() {
            @Override
            public void onDeviceClick(UserDevice device) {

                NewDeviceReservationActivity.launch(SelectDeviceActivity.this, device);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(SelectDeviceActivity.this));

        // A one-dp grey divider is drawn between rows, and also after the last row.
        recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).drawable(R.drawable.line_divider).colorResId(R.color.grey_supa_light).showLastDivider().sizeResId(R.dimen.one_dp).build());

        adapter.notifyDataSetChanged();

        Analytics.getInstance(this).track("Advanced Settings", "Advanced Settings - Select Device");

        return view;
    }

    @Override
    public void bindContentView(View contentView, GetDevicesResponse data) {

        // A response without a device list is normalised to an empty list, so the adapter never
        // gets null and the size check below shows the "no devices" text.
        if (data.devices == null) data.devices = new java.util.ArrayList<>();
        adapter.setDevices(data.devices);
        adapter.notifyDataSetChanged();

        if(data.devices.size() > 0) {
            noDevicesText.setVisibility(View.GONE);
        } else {
            noDevicesText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is fetched again each time the screen returns to the foreground, for example
        // after the reservation screen closes.
        reloadContent();
    }
}
