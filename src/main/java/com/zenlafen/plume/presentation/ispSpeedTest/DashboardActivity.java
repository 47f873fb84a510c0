/*
 * Shows an ISP speed dashboard: a tabbed pager of chart pages, a download/upload toggle, a
 * speed-level summary and a speed-test bottom sheet. fetchData loads the dashboard list on an io
 * thread and hands the first entry to onDataLoaded. bindContentView then wires the buttons, the
 * summary text and the pager adapter, and subscribes to the location's dashboard channel. Otto
 * events drive the speed test. SpeedTestEvent sets the adapter ACTIVE. A DashboardHolder result
 * merges into the day chart, sets COMPLETED, and after a 5-second timer and a dashboard request
 * resets to INACTIVE. onPause drops the channel subscription, both Rx subscriptions and the
 * adapter's own resources, and onResume resubscribes once data exists.
 */
package com.zenlafen.plume.presentation.ispSpeedTest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.zenlafen.plume.network.api.ApiException;
import com.zenlafen.plume.network.api.ConnectionException;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Chart;
import com.zenlafen.plume.network.model.Dashboard;
import com.zenlafen.plume.network.model.DashboardResponse;
import com.zenlafen.plume.network.model.SpeedLevel;
import com.zenlafen.plume.network.model.SpeedTestResult;
import com.zenlafen.plume.notification.pubnub.model.DashboardObject;
import com.zenlafen.plume.presentation.view.SpeedTestBottomSheet;
import com.vodafone.superwifi.R;

import app.analytics.Analytics;
import com.segment.analytics.Properties;
import app.core.PlumeApplication;
import app.animation.TextTruncate;
import app.animation.TimeFormat;
import app.animation.UiHelper;
import app.animation.ViewUtils;
import app.core.notification.pubnub.PubNubClient;
import app.messaging.models.DashboardHolder;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.dashboard.DashboardPagerAdapter;
import app.ui.screen.BaseSwipeContentActivity;
import app.home.alerts.PageChangeListener;
import app.calvavia.DashboardCharts;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DashboardActivity extends BaseSwipeContentActivity<DashboardResponse> {
  public static final String TAG = DashboardActivity.class.getSimpleName();

  public MaterialButton downloadButton;
  public MaterialButton uploadButton;
  public TextView speedLevelText;
  public SpeedTestBottomSheet speedTestBottomSheet;

  @Inject public AppPreferences appSettings;
  @Inject public PubNubClient pubNubChannels;
  @Inject public CustomerRepository customerRepository;

  public Disposable dashboardSubscription;
  public ViewPager viewPager;
  public DashboardPagerAdapter pagerAdapter;
  public Disposable speedTestTimerSubscription;

  /**
   * The boolean is stored under the "EXTRA_FROM_ONBOARDING" key of the launch intent.
   */
  public static void start(Context context, boolean fromOnboarding) {
    Intent intent = new Intent(context, DashboardActivity.class);
    intent.putExtra("EXTRA_FROM_ONBOARDING", fromOnboarding);
    context.startActivity(intent);
  }

  /**
   * Builds the view hierarchy, links the tab strip to the pager and installs the toolbar with an
   * empty title and a back button. The greeting combines a time-of-day string with the first word
   * of the stored user name.
   */
  @Override public View createContentView(ViewGroup container) {
    View currentView =
        LayoutInflater.from(this).inflate(R.layout.activity_isp_speed_test, container, false);
    viewPager = (ViewPager) currentView.findViewById(R.id.ViewPager_graph);
    final TabLayout tabLayout = (TabLayout) currentView.findViewById(R.id.sliding_tabs);
    tabLayout.setupWithViewPager(viewPager);
    Toolbar toolbar = (Toolbar) currentView.findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle("");
      ViewUtils.setupBackButton(this, actionBar, R.color.icon);
    }

    TextView greetingViewText = (TextView) currentView.findViewById(R.id.TextView_greeting);
    String truncatedFirstName = TextTruncate.truncateFirstWord(appSettings.getUserName());
    greetingViewText.setText(
        getString(R.string.name_greeting, getString(TimeFormat.getGreetingStringRes()),
            truncatedFirstName));

      // showDashboard, onSpeedTest and resetSpeedTest use these fields, so this method must run
      // before any of them.
      speedLevelText = currentView.findViewById(R.id.TextView_speedLevel);

      speedTestBottomSheet =
              currentView.findViewById(R.id.View_checkSpeed);

      pagerAdapter = new DashboardPagerAdapter(this, customerRepository, appSettings);
    viewPager.setAdapter(pagerAdapter);
    // Keeps up to two pages on each side of the current one alive, so switching tabs does not
    // rebuild their charts.
    viewPager.setOffscreenPageLimit(2);
    viewPager.addOnPageChangeListener(new PageChangeListener() {
      // Each page change sends an analytics event carrying that page's title as "Time View".
      @Override public void onPageSelected(int position) {
        Properties properties = new Properties();
        properties.put("Time View", getPagerAdapter(DashboardActivity.this).getPageTitle(position));
        Analytics.getInstance(DashboardActivity.this)
            .trackEvent("Network", "Network - Dashboard ", properties);
      }
    });

    // When the remote-config flag "isp_speed_test_enabled" is false, the greeting group is hidden.
    if (!com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("isp_speed_test_enabled")){
      currentView.findViewById(R.id.greetingViewGroup).setVisibility(View.GONE);
    }

    return currentView;
  }

  /**
   * Reports the first page as the initial view, since no page-change callback fires for it. It
   * then fills the UI and adapter from the loaded response and subscribes to the channel
   * "<locationId>.dashboard".
   */
  @Override public void bindContentView(View contentView, DashboardResponse fetchedData) {
    Properties properties = new Properties();
    properties.put("Time View", pagerAdapter.getPageTitle(0));
    Analytics.getInstance(this)
        .trackEvent("Network", "Network - Dashboard ", properties);
      bindTapButtons(contentView);
      showDashboard(fetchedData);
    pagerAdapter.setDashboard(fetchedData);
    pubNubChannels.subscribe(new String[]{PreferencesStore.getLocationId() + ".dashboard"});
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((PlumeApplication) getApplication()).getAppComponent().inject(this);
    hideToolbar();
    setRefreshEnabled(false);
  }

  /**
   * Only the first dashboard is used, and an empty list leaves the screen unchanged. Indices are
   * computed before onDataLoaded, so bound views see min and peak positions. ApiException shows
   * the API error screen, ConnectionException shows the offline screen, and any other error is
   * only printed. The Disposable is kept so onPause can cancel the request.
   */
  @Override public void fetchData() {
    dashboardSubscription = customerRepository.getDashboard()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(dashboards -> {
          if (!dashboards.isEmpty()) {
            DashboardCharts.computeIndices(dashboards.get(0));
            onDataLoaded(dashboards.get(0));
          }
        }, throwable -> {
          if (throwable instanceof ApiException) {
            ((ApiException) throwable).getCallbackApiError().getMessage();
            showApiError();
          } else if (throwable instanceof ConnectionException) {
            showOfflineScreen();
          } else {
            throwable.printStackTrace();
          }
        });
  }

  /**
   * Static accessors let the anonymous listeners reach the adapter and bottom sheet through an
   * explicit activity reference.
   */
  public static DashboardPagerAdapter getPagerAdapter(DashboardActivity activity) {
    return activity.pagerAdapter;
  }

  public static SpeedTestBottomSheet getSpeedTestBottomSheet(DashboardActivity activity) {
    return activity.speedTestBottomSheet;
  }

  /**
   * Picks one of three texts. A network that is not optimized gets the preparing message. An
   * optimized one without a speed level gets the awaiting message. Otherwise the full summary is
   * shown. mostRecent must be non-null, since its speedLevel is read before any check.
   */
  public final void showDashboard(DashboardResponse data) {
    Dashboard dashboard = data.dashboard;
    SpeedTestResult mostRecent = dashboard.mostRecent;
    SpeedLevel speedLevel = mostRecent.speedLevel;
    if (!dashboard.hasBeenOptimized) {
      speedLevelText.setText(getString(R.string.your_wifi_is_preparing_for));
    } else if (speedLevel == null) {
      speedLevelText.setText(getString(R.string.awaiting_speed_data));
    } else {
      showSpeedLevel(mostRecent.download, data, speedLevel);
    }
    speedLevelText.setVisibility(View.VISIBLE);
    speedLevelText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The dialog layout depends on whether the user signed in through Samsung, and the bottom
        // sheet is animated at the same time.
        UiHelper.showFullScreenDialog(DashboardActivity.this, appSettings.isSamsungLogin() ? R.layout.speed_level_desc_smartthings : R.layout.speed_level_desc);
        getSpeedTestBottomSheet(DashboardActivity.this).animate();
      }
    });
  }


  /**
   * An empty ISP name falls back to a generic label. With day data, the text states download, ISP,
   * level title and description. Without it, a stale variant prefixes the relative time of the
   * most recent result. colorSpan highlights the level title inside the text.
   */
  public final void showSpeedLevel(float download, DashboardResponse data, SpeedLevel speedLevel) {
    String levelTitle = getString(speedLevel.titleStringRes);
    String levelDesc = getString(speedLevel.descStringRes);
    String isp = data.dashboard.isp;
    if (isp.isEmpty()) {
      isp = getString(R.string.your_isp);
    }
    if (data.day.hasData) {
      String speedLevelInfo =
          getString(R.string.speed_level_info, download, isp, levelTitle, levelDesc);
      speedLevelText.setText(DashboardCharts.colorSpan(speedLevelInfo, levelTitle, this));
    } else {
      String timestamp =
          TimeFormat.getRelativeTimeLabel(data.dashboard.mostRecent.timestamp, true);
      String speedLevelInfo =
          getString(R.string.speed_level_info_stale, timestamp, download, isp, levelTitle,
              levelDesc);
      speedLevelText.setText(DashboardCharts.colorSpan(speedLevelInfo, levelTitle, this));
    }
  }

  @Override public void onResume() {
    super.onResume();
    DashboardResponse data = getData();
    // The first subscription happens in bindContentView; this only restores the one removed in
    // onPause, and only after data has loaded.
    if (data != null) {
      pubNubChannels.subscribe(new String[]{PreferencesStore.getLocationId() + ".dashboard"});
    }
  }

    /**
     * Tapping a button disables it and enables the other, so the disabled button marks the shown
     * direction. The adapter is notified so its pages redraw for that direction.
     */
    public final void bindTapButtons(View contentView) {
        downloadButton = contentView.findViewById(R.id.Button_download);
        uploadButton = contentView.findViewById(R.id.Button_upload);
        downloadButton.setOnClickListener(v -> {
            v.setEnabled(false);
            uploadButton.setEnabled(true);
            pagerAdapter.setDownload(true);
            pagerAdapter.notifyDataSetChanged();
            Analytics.getInstance(this).trackEvent("Network - Upload Tap");
        });
        uploadButton.setOnClickListener(v -> {
            v.setEnabled(false);
            downloadButton.setEnabled(true);
            pagerAdapter.setDownload(false);
            pagerAdapter.notifyDataSetChanged();
            Analytics.getInstance(this).trackEvent("Network - Dowload Tap");
        });
    }

  @Override public void onPause() {
    super.onPause();
    // The unsubscribe runs before the null checks, because the channel name depends only on the
    // location id.
    pubNubChannels.unsubscribe(PreferencesStore.getLocationId() + ".dashboard");
    if (dashboardSubscription != null) {
      dashboardSubscription.dispose();
    }
    if (speedTestTimerSubscription != null) {
      speedTestTimerSubscription.dispose();
    }
    if (pagerAdapter != null) {
      pagerAdapter.dispose();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Starts a test display. It selects download mode, jumps to the first page, marks the adapter
   * ACTIVE and slides the sheet in. A pending reset timer from an earlier result is disposed, so
   * it cannot switch this new test to INACTIVE.
   */
  @com.squareup.otto.Subscribe public void onSpeedTest(SpeedTestEvent speedTest) {
    downloadButton.setEnabled(false);
    viewPager.invalidate();
    viewPager.setCurrentItem(0, true);
    uploadButton.setEnabled(true);
    viewPager.clearFocus();
      pagerAdapter.setDownload(true);
    pagerAdapter.setState(DashboardPagerAdapter.SpeedTestState.ACTIVE);
    pagerAdapter.notifyDataSetChanged();
    speedTestBottomSheet.animateIn();
    if (speedTestTimerSubscription != null) {
      speedTestTimerSubscription.dispose();
    }
  }

  /**
   * A result with a zero upload or download is marked FAILED before the success check. A
   * successful result replaces the last point of the day chart. For example, 24 points become 23
   * and then 24 again with the new result last, so the day chart must not be empty. Indices are
   * recomputed and mostRecent's speeds are updated so the summary text shows the new values.
   */
  @com.squareup.otto.Subscribe
public void onDashboardEvent(DashboardHolder dashboardHolder) {
    // Clearing FLAG_KEEP_SCREEN_ON lets the screen turn off again now that the test has ended.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    Chart chart = dashboardHolder.dashboardModel.object;
    // A result without upload or download speed counts as a failed test
    if (chart.upload == 0 || chart.download == 0){
        dashboardHolder.dashboardModel.object.status = DashboardObject.Status.FAILED;
    }
    boolean success =
        dashboardHolder.dashboardModel.object.status == DashboardObject.Status.SUCCESS;
    if (success) {
        getData().day.chart.remove(getData().day.chart.size() -1);
        getData().day.chart.add(dashboardHolder.dashboardModel.object);
        DashboardCharts.computeIndices(getData());
        getData().dashboard.mostRecent.download = dashboardHolder.dashboardModel.object.download;
        getData().dashboard.mostRecent.upload = dashboardHolder.dashboardModel.object.upload;
    }
    Properties properties = new Properties();
    properties.put("Speed Test Success", success);
    Analytics.getInstance(this).trackEvent("Network - Speedtest Complete", properties);

    // Data merging and analytics happen even when paused, but sheet, pager and summary updates
    // happen only while resumed. The timer is stored so a new test or onPause can cancel the
    // reset.
    if (isResumed()) {
        speedTestBottomSheet.showResult(success);
        pagerAdapter.setChart(dashboardHolder.dashboardModel.object);
        pagerAdapter.setState(DashboardPagerAdapter.SpeedTestState.COMPLETED);
        pagerAdapter.notifyDataSetChanged();
        showDashboard(getData());
        // After 5 seconds reload the dashboard and reset the speed test state
        speedTestTimerSubscription = Observable.timer(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The CompositeDisposable disposes itself in doFinally once the request ends.
                    // Success and error both reset the test, and the response itself is not read.
                    CompositeDisposable disposable = new CompositeDisposable();
                    disposable.add(customerRepository.getDashboardApi()
                            .subscribeOn(Schedulers.io())
                            .doFinally(disposable::dispose)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(dashboardResponse -> resetSpeedTest(),
                                    throwable -> resetSpeedTest()));
                });
    }
  }

  /**
   * Hides the sheet only if it is visible, then returns the pager to INACTIVE so charts drop the
   * test highlight.
   */
  public final void resetSpeedTest() {
    if (speedTestBottomSheet.getVisibility() == View.VISIBLE) {
      speedTestBottomSheet.setVisibility(View.GONE);
    }
    pagerAdapter.setState(DashboardPagerAdapter.SpeedTestState.INACTIVE);
    pagerAdapter.notifyDataSetChanged();
  }

  /**
   * A marker event with no fields; posting it triggers onSpeedTest.
   */
  public static class SpeedTestEvent {}
}
