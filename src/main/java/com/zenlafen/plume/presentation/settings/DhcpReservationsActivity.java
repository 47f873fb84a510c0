/*
 * Lists a location's DHCP reservations, fetched through CustomerApiClient on every resume and
 * shown in a RecyclerView through ReservationAdapter. A deletion starts when a
 * ReservationAdapter.ReservationItem reaches the Otto @Subscribe method. The request is keyed by
 * the reservation's MAC address, and on success the list is fetched again rather than taken from
 * the response. One row opens SelectDeviceActivity to add a reservation, and the toolbar elevation
 * follows the scroll position.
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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.DhcpReservation;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.ui.adapter.ReservationAdapter;
import app.ui.screen.BaseSwipeContentActivity;

import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class DhcpReservationsActivity extends BaseSwipeContentActivity<List<DhcpReservation>> {

    @Inject
    public AppPreferences session;
    public RecyclerView reservationList;
    public ReservationAdapter adapter;
    public TextView existingLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableToolbarElevation();

        ((PlumeApplication) getApplicationContext()).getAppComponent().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadContent();
    }


    @Override
    public void bindContentView(View content, List<DhcpReservation> localContent) {
        // Both views are made visible on each bind, so an empty list still shows the label with no
        // rows.
        existingLabel.setVisibility(View.VISIBLE);
        reservationList.setVisibility(View.VISIBLE);

        // The adapter's list is replaced as a whole, and notifyDataSetChanged redraws every row.
        adapter.setReservations(localContent);
        adapter.notifyDataSetChanged();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DhcpReservationsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void fetchData() {
        // Success goes to onDataLoaded, an API error to showApiError, and a transport failure to
        // handleNetworkError.
        CustomerApiClient.getDhcpReservations(session.getUserId(), PreferencesStore.getLocationId(), new NetworkCallback<List<DhcpReservation>>() {
            @Override
            public void success(List<DhcpReservation> localContent) {
                onDataLoaded(localContent);
            }

            @Override
            public void apiError(CallbackApiError error) {
                error.getMessage();
                showApiError();
            }

            @Override
            public void failure(Throwable t) {
                t.getMessage();
                handleNetworkError(t);
            }
        }, this);
    }

    @Override
    public View createContentView(ViewGroup parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_dhcp_reservations, parent, false);

        reservationList = view.findViewById(R.id.RecyclerView_ipReservations);
        existingLabel = view.findViewById(R.id.TextView_existing);
        // The adapter is created once here; later binds only swap its data.
        adapter = new ReservationAdapter(this);
        reservationList.setAdapter(adapter);
        reservationList.setLayoutManager(new LinearLayoutManager(this));
        reservationList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .drawable(R.drawable.line_divider)
                .colorResId(R.color.grey_supa_light)
                .showLastDivider()
                .sizeResId(R.dimen.one_dp)
                .build());

        view.findViewById(R.id.LinearLayout_createNewIPReservation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDeviceActivity.start(DhcpReservationsActivity.this);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });

        ((NestedScrollView) view.findViewById(R.id.root_layout)).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // A scrollY of 0 means the content is at the top, so the toolbar lies flat;
                    // any other offset raises it.
                    if(scrollY == 0){
                        disableToolbarElevation();
                    } else {
                        enableToolbarElevation();
                    }
        });

        // Tracked each time the content view is created, not once per activity.
        Analytics.getInstance(this).track("Advanced Settings", "Advanced Settings - DHCP");

        return view;
    }

    @Subscribe
    public void onDeleteDhcpReserveration(ReservationAdapter.ReservationItem item) {
        // The event carries the reservation whose row asked to be deleted.
        DhcpReservation dhcpReservation = item.getReservation();
        deleteReservation(dhcpReservation);
    }

    public final void deleteReservation(DhcpReservation dhcpReservation) {
        // The reservation is identified by its mac only. On an API error or failure nothing is
        // reloaded, so the list stays as it was.
        CustomerApiClient.deleteDhcpReservation(session.getUserId(), PreferencesStore.getLocationId(), dhcpReservation.mac, new NetworkCallback<List<DhcpReservation>>() {
            @Override
            public void success(List<DhcpReservation> dhcpReservations) {
                // The returned list is ignored; reloadContent fetches and binds again.
                reloadContent();
            }

            @Override
            public void apiError(CallbackApiError error) {
                error.getMessage();
            }

            @Override
            public void failure(Throwable t) {
                t.getMessage();
            }
        }, this);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Sends the toolbar home arrow through onBackPressed, so it plays the same exit
                // animation as the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
