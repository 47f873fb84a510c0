/*
 * Shows the device grid bottom sheet. onCreateView injects dependencies, inflates the layout once
 * and keeps it in rootView, pads it below the status bar, shows the stored subtitle and connects
 * the toolbar to the BottomSheetListener. setupContent, which runs after that, fills a tabbed
 * ViewPager with the device pages and reports each selected page to analytics. bindScrollFade
 * fades the stats text as the app bar collapses.
 */
package app.topology.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenlafen.plume.presentation.view.CoordinatorLayoutBottomSheetBehavior;
import com.vodafone.superwifi.R;

import app.device.details.DeviceListPagerAdapter;
import app.home.alerts.PageChangeListener;
import app.core.PlumeApplication;
import app.animation.DisplayUtils;
import app.prefs.AppPreferences;
import app.config.DefaultFeatureConfig;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import javax.inject.Inject;

public class DeviceGridBottomSheetFragment extends BaseBottomSheetFragment {

    /**
     * statsText and rootView are created in the first onCreateView and reused on later calls, so
     * the views and their listeners are built only once per instance.
     */
    public TextView statsText;
    public View rootView;
    public DeviceListPagerAdapter deviceAdapter;

    /**
     * Set by the app component inject call at the start of each onCreateView.
     */
    @Inject
    public AppPreferences analytics;

    /**
     * setupContent builds the adapter and decides tab visibility from this field, so setupContent
     * has to run after onCreateView has injected it.
     */
    @Inject
    public DefaultFeatureConfig appSettings;

    public static DeviceGridBottomSheetFragment newInstance() {
        return new DeviceGridBottomSheetFragment();
    }

    /**
     * Needs rootView and appSettings, so it only works after onCreateView. Because of the null
     * check on deviceAdapter, calls after the first do nothing.
     */
    @Override
    public void setupContent() {
        if (deviceAdapter == null) {
            deviceAdapter = new DeviceListPagerAdapter(getActivity().getSupportFragmentManager(), appSettings);
            ViewPager viewPager = rootView.findViewById(R.id.ViewPager_deviceGrid);
            TabLayout tabLayout = rootView.findViewById(R.id.TabLayout);
            viewPager.setAdapter(deviceAdapter);
            // Keeps up to three pages on each side of the current page alive, so switching between
            // them does not rebuild them.
            viewPager.setOffscreenPageLimit(3);
            tabLayout.setupWithViewPager(viewPager);

            // When this is false the tab strip is hidden, and the pages are still reachable by
            // swiping.
            if (appSettings.isHomepassAvailable()) {
                tabLayout.setupWithViewPager(viewPager);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
            viewPager.addOnPageChangeListener(new PageChangeListener() {
                // Called when a page becomes selected
                @Override
                public void onPageSelected(int position) {
                    // Sends the adapter's title for the selected position under the "Access zone
                    // type" property.
                    Properties properties = new Properties();
                    properties.put("Access zone type", DeviceGridBottomSheetFragment.this.deviceAdapter.getPageTitle(position));

                    Analytics.with(getContext()).track("Network - Connected Devices", properties);
                }
            });
        }
    }

    /**
     * The alpha is 1 - 2*|offset|/range, so the text is opaque when the bar is expanded and
     * transparent at half the scroll range. Example: with a range of 300, an offset of -75 gives
     * 150/300 = 0.5 and an alpha of 0.5, and an offset of -150 gives an alpha of 0.
     */
    public final void bindScrollFade() {
        AppBarLayout appBarLayout = rootView.findViewById(R.id.toolbar);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            float valueInRange = Math.abs(verticalOffset) * 2 / (float) layout.getTotalScrollRange();
            double alpha = 1.0d - (double) valueInRange;
            statsText.setAlpha((float) alpha);
        });
    }

    @Override
    public void setSubtitle(String subtitle) {
        super.setSubtitle(subtitle);
        // statsText is null before onCreateView, so earlier calls only store the value. The value stored
        // by super is applied when the view is created.
        if (statsText != null) {
            statsText.setText(subtitle);
        }
    }

    /**
     * Injection runs on every call, before the rootView check, so the fields are set even when the
     * cached view is returned.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((PlumeApplication)getActivity().getApplication()).getAppComponent().inject(DeviceGridBottomSheetFragment.this);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_bottomsheet_device_only, container, false);

            statsText = rootView.findViewById(R.id.deviceStats_TextView);
            statsText.setText(subtitle);

            CoordinatorLayout coordinatorView = rootView.findViewById(R.id.CoordinatorLayout_deviceGrid);
            // A top padding equal to the status bar height keeps the sheet's content from drawing
            // under the status bar.
            coordinatorView.setPadding(0,DisplayUtils.getStatusBarHeight(getContext()),0,0);

            bottomSheetBehavior = CoordinatorLayoutBottomSheetBehavior.from(coordinatorView);
            CollapsingToolbarLayout toolbarLayout = rootView.findViewById(R.id.CollapsingToolbar_deviceGrid);
            toolbarLayout.setTitleEnabled(false);
            Toolbar toolbar = rootView.findViewById(R.id.Toolbar_deviceGrid);
            toolbar.setTitle(R.string.my_devices);
            toolbar.setNavigationIcon(R.drawable.icon_point_down_dark);
            // Both handlers read listener at tap time, so setListener may be called either before
            // or after the view exists.
            toolbar.setNavigationOnClickListener(view -> {
                if (listener != null) {
                    listener.onPrimaryAction();
                }
            });
            toolbar.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onSecondaryAction();
                }
            });

            // Runs after statsText is bound, because the offset callback changes its alpha.
            bindScrollFade();
        }

        return rootView;
    }
}
