/*
 * Fragment that shows devices in a tabbed pager under a collapsing toolbar, with a stats line that
 * fades as the bar collapses. onCreateView builds the view once and caches it in rootView, so
 * later calls return it without adding listeners again or resending the first analytics event.
 * Tabs are hidden when the session's capabilities mark port forwarding disabled. Page selections
 * and the initial page are tracked in Segment Analytics under the page title.
 */
package app.device.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.vodafone.superwifi.R;

import javax.inject.Inject;

import app.core.PlumeApplication;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import app.home.alerts.PageChangeListener;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

public class DeviceGridFragment extends Fragment {

    public static DeviceGridFragment newInstance() {
        DeviceGridFragment fragment = new DeviceGridFragment();
        return fragment;
    }

    public DeviceListPagerAdapter deviceAdapter;
    public View rootView;
    public TextView statsView;
    /**
     * Kept so setStatsText can be called before the view exists; onCreateView applies it when it
     * builds statsView.
     */
    public String statsText;
    @Inject public AppPreferences sessionStore;
    @Inject public DefaultFeatureConfig deviceFilter;

    public void setStatsText(String statsText) {
        this.statsText = statsText;
        if (this.statsView != null) {
            this.statsView.setText(statsText);
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Injection runs on every call, even when rootView is reused. This ensures sessionStore and
     * deviceFilter are set before the first-build block reads them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((PlumeApplication) getActivity().getApplication()).getAppComponent().inject(this);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_all_devices, container, false);

            statsView = rootView.findViewById(R.id.deviceStats_TextView);
            if (statsText != null) {
                statsView.setText(statsText);
            }

            CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(R.id.CollapsingToolbar_deviceGrid);
            collapsingToolbar.setTitleEnabled(false);

            Toolbar toolbar = rootView.findViewById(R.id.Toolbar_deviceGrid);
            toolbar.setTitle(R.string.my_devices);
            toolbar.setNavigationIcon(R.drawable.icon_point_down_dark);
            toolbar.setNavigationOnClickListener((view) -> {
                dismiss();
            });

            ViewPager pager = rootView.findViewById(R.id.ViewPager_deviceGrid);
            deviceAdapter = new DeviceListPagerAdapter(getChildFragmentManager(), deviceFilter);
            pager.setAdapter(deviceAdapter);
            // Keeps up to three pages on each side of the current one alive, so switching tabs
            // does not recreate them.
            pager.setOffscreenPageLimit(3);

            TabLayout tabLayout = rootView.findViewById(R.id.TabLayout);
            if (sessionStore.getCapabilities().networkConfiguration.portForward.disabled) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setupWithViewPager(pager);
            }

            pager.addOnPageChangeListener(new PageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    Properties properties = new Properties();
                    properties.put("Access zone type", deviceAdapter.getPageTitle(i));
                    Analytics.with(getActivity()).track("Network - Connected Devices", properties);
                }
            });

            bindCollapseAlpha();

            // ViewPager does not call onPageSelected for the initial page, so page 0 is tracked
            // here by hand.
            Properties properties = new Properties();
            properties.put("Access zone type", deviceAdapter.getPageTitle(0));
            Analytics.with(getActivity()).track("Network - Connected Devices", properties);
        }

        return rootView;
    }

    /**
     * Alpha is 1 minus twice the collapsed fraction, so the stats text is gone at half the scroll
     * range. With a range of 200, an offset of -50 gives 1 - 100/200 = 0.5, and an offset of -100
     * gives 0.
     */
    public final void bindCollapseAlpha() {
        AppBarLayout appBarLayout = rootView.findViewById(R.id.AppBarLayout_toolbar);
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            float totalScrollRange = (float) layout.getTotalScrollRange();
            statsView.setAlpha((float) (1 - 2 * Math.abs(verticalOffset) / totalScrollRange));
        });
    }

    /**
     * Removes just this fragment with a plain commit, which runs asynchronously, so the view stays
     * until the transaction executes.
     */
    public void dismiss() {
        FragmentTransaction fragmentTransaction = getActivity()
                .getSupportFragmentManager()
                .beginTransaction();

        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
    }

    public static DeviceListPagerAdapter getAdapter(DeviceGridFragment fragment) {
        return fragment.deviceAdapter;
    }
}
