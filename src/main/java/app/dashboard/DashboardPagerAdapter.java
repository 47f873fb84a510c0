/*
 * Builds the three dashboard pages (24 hours, 7 days, 30 days) from one DashboardResponse, and
 * shows no pages until setDashboard supplies it. Each page gets its period's total data, a
 * most-active-device list backed by ActiveDevicesAdapter, a speed-test label, a speed-test button,
 * an auto-run switch and a CalvaVia chart. The shared fields isDownload, state and chart are read
 * each time a page is instantiated. Starting a speed test calls the ISP speed-test API, and on
 * success it schedules a 150-second check that posts a FAILED chart holder if state is still
 * ACTIVE. setChart cancels that pending check. Rx subscriptions go into disposables, which dispose
 * clears.
 */
package app.dashboard;

import android.app.Activity;
import android.os.Handler;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.AutoRun;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.Chart;
import com.zenlafen.plume.network.model.DashboardResponse;
import com.zenlafen.plume.network.model.DeviceConsumption;
import com.zenlafen.plume.network.model.EmptyResponse;
import com.zenlafen.plume.network.model.PeriodChart;
import com.zenlafen.plume.network.model.SpeedTestResult;
import com.zenlafen.plume.network.model.SpeedTestSettingResponse;
import com.zenlafen.plume.notification.pubnub.model.DashboardModel;
import com.zenlafen.plume.notification.pubnub.model.DashboardObject;
import com.zenlafen.plume.presentation.ispSpeedTest.DashboardActivity;
import com.zenlafen.plume.presentation.ispSpeedTest.CalvaVia;
import com.vodafone.superwifi.R;

import app.animation.SizeFormatter;
import app.core.notification.LogHelper;
import app.messaging.models.DashboardHolder;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.calvavia.ChartPeriod;
import app.calvavia.DashboardCharts;

import java.util.HashMap;
import java.util.List;

public class DashboardPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

	/**
	 * Used only as the first argument to DashboardCharts.speedLabel in bindMostRecentTest.
	 */
	public static final DashboardState DEFAULT_PERIOD = DashboardState.ACTIVE_DAY;
	public final Activity activity;
	public final String[] tabTitles;
	public final LayoutInflater inflater;
	/**
	 * Keeps each inflated page by position, and entries are only ever added, so a position reuses
	 * its first view for the adapter's lifetime.
	 */
	public final HashMap<Integer, View> pageViews;
	/**
	 * Changing this does not rebind anything. Pages show the new mode the next time
	 * instantiateItem runs for them.
	 */
	public boolean isDownload = true;
	public SpeedTestState state = SpeedTestState.INACTIVE;
	public CalvaVia calvaVia;
	public Chart chart;
	public io.reactivex.disposables.CompositeDisposable disposables;
	public View checkSpeedView;
	public AppPreferences userSession;
	public CustomerRepository customerRepository;
	/**
	 * Replaced on every successful speed-test request, so setChart can cancel only the latest
	 * timeout.
	 */
	public Handler handler;

	public DashboardResponse response;

	public DashboardPagerAdapter(Activity activity, CustomerRepository customerRepository, AppPreferences userSession) {
		this.activity = activity;
		this.customerRepository = customerRepository;
		this.userSession = userSession;
		this.tabTitles = new String[] {
			activity.getString(R.string.tab_twenty_four_hrs),
			activity.getString(R.string.tab_seven_days),
			activity.getString(R.string.tab_thirty_days) };
		this.inflater = LayoutInflater.from(this.activity);
		this.pageViews = new HashMap<>();
		disposables = new io.reactivex.disposables.CompositeDisposable();
	}

	@Override
	public int getCount() {
		// Returning 0 until setDashboard runs keeps instantiateItem from reading a null response.
		return response == null ? 0 : 3;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (!pageViews.containsKey(position)) {
			View itemView = inflater.inflate(R.layout.dashboard_pager_item, container, false);

			// The remote-config flag is read only when a page is first inflated, so cached pages
			// keep the visibility they got then.
			final boolean isIspSpeedTestEnabled = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("isp_speed_test_enabled");
			if (!isIspSpeedTestEnabled){
				itemView.findViewById(R.id.barChartContainer).setVisibility(View.GONE);
			}
			pageViews.put(position, itemView);
		}

		final View itemView = pageViews.get(position);
		// calvaVia keeps only the most recently instantiated page's chart, and setState updates
		// just that one.
		calvaVia = (CalvaVia) itemView.findViewById(R.id.CalvaViaItem);

		String logMessage = "Active speed test value " + state.toString();
		container.addView(itemView);

		// The position maps to a period through periodFromIndex, in the same order as tabTitles.
		ChartPeriod chartPeriod = DashboardCharts.periodFromIndex(position);
		PeriodChart periodChart = DashboardCharts.chartForPeriod(chartPeriod, response);

		TextView totalDataValue = (TextView) itemView.findViewById(R.id.TextView_totalDataValue);
		TextView totalDataPeriod = (TextView) itemView.findViewById(R.id.TextView_totalDataConsumed);

		int dataSuffix = isDownload ? R.string.total_data_downloaded_last_x : R.string.total_data_uploaded_last_x;

		totalDataPeriod.setText(activity.getString(dataSuffix, DashboardCharts.periodLabel(chartPeriod, activity)));

		// This field is overwritten on every instantiation, so later button updates reach only the
		// last page bound.
		checkSpeedView = itemView.findViewById(R.id.View_checkSpeed);

		// While a test runs, the button is disabled and dimmed to 40% opacity.
		if (state == SpeedTestState.ACTIVE) {
			checkSpeedView.setEnabled(false);
			checkSpeedView.setAlpha(.4f);
		} else {
			checkSpeedView.setEnabled(true);
			checkSpeedView.setAlpha(1f);
		}

		//bind most recent test
		bindMostRecentTest(itemView, chartPeriod, state);

		// Takes the period's total download or upload, depending on the current mode.
		totalDataValue.setText(SizeFormatter.formatBytes(isDownload ? periodChart.devices.totalConsumption.download : periodChart.devices.totalConsumption.upload));

		bindActiveDevices(itemView, periodChart, isDownload);

		//bind speed test button
		bindSpeedTestButton(itemView, response.dashboard.autoRun);

		bindAutoRunSwitch(itemView);

		calvaVia.updateChart(response, chartPeriod, isDownload, state, chart);
		return itemView;
	}

	/**
	 * A null or empty mostActive list shows the empty view and hides both the list and the percent
	 * caption.
	 */
	public final void bindActiveDevices(View itemView, final PeriodChart periodChart, boolean isDownload) {

		RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.RecyclerView_activeDevice);
		TextView percentValue = (TextView) itemView.findViewById(R.id.TextView_percentDenotes);
		View emptyView = itemView.findViewById(R.id.View_emptyMostActiveList);

		List<DeviceConsumption> mostActive = periodChart.devices.mostActive;
		if (mostActive == null || mostActive.isEmpty()) {
			recyclerView.setVisibility(View.GONE);
			percentValue.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {

			recyclerView.setVisibility(View.VISIBLE);
			percentValue.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// The page views are reused, so this check stops a second divider from being added
			// when the same page is bound again.
			if (recyclerView.getItemDecorationCount() == 0) {
				recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(activity)
					.drawable(R.drawable.line_divider)
					.colorResId(R.color.grey_supa_light)
					.showLastDivider()
					.sizeResId(R.dimen.one_dp)
					.build());
			}

			recyclerView.setNestedScrollingEnabled(false);
			// Runs on the full list before it is handed to the adapter, whose arcs read
			// cumulativeDownload or cumulativeUpload.
			DashboardCharts.computeCumulative(periodChart.devices.mostActive);
			RecyclerView.Adapter adapter = new ActiveDevicesAdapter(activity, periodChart.devices.mostActive, periodChart.devices.totalConsumption, isDownload);
			recyclerView.setAdapter(adapter);
			// With vertical scrolling off here and nested scrolling off above, the list of at most
			// five rows does not scroll on its own inside the page.
			LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
				@Override
				public boolean canScrollVertically() {
					return false;
				}
			};
			recyclerView.setLayoutManager(layoutManager);
			adapter.notifyDataSetChanged();

		}
	}

	/**
	 * There are three outcomes. When the test is inactive or the page is not the day page, the
	 * label shows mostRecent, but only if speedLabel returns non-null. On the day page with state
	 * COMPLETED, chart must already be set, and only a SUCCESS status replaces the label with the
	 * bolded current Mbps. On the day page with state ACTIVE, the label is left as it is.
	 */
	public final void bindMostRecentTest(final View itemView, final ChartPeriod period, SpeedTestState state) {
		TextView recentTestLabel = (TextView) itemView.findViewById(R.id.TextView_mostRecentTest);
		SpeedTestResult mostRecent = response.dashboard.mostRecent;

		if (state == SpeedTestState.INACTIVE || period != ChartPeriod.DAY) {
			float subjectSpeed = isDownload ? mostRecent.download : mostRecent.upload;
			Spannable spannable = DashboardCharts.speedLabel(DEFAULT_PERIOD, subjectSpeed, activity);
			if (spannable != null) {
				recentTestLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.text_secondary));
				recentTestLabel.setText(spannable);
			}
		} else {
			if (state != SpeedTestState.ACTIVE) {
				if (chart.status == DashboardObject.Status.SUCCESS) {
					recentTestLabel.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.text_primary));
					String currentDownload = activity.getResources().getString(R.string.x_mbps, isDownload ? chart.download : chart.upload);
					String valueToBold = activity.getString(R.string.current_speed, currentDownload);
					recentTestLabel.setText(DashboardCharts.boldSpan(valueToBold, currentDownload, activity));

				}
			}
		}
	}

	public final void bindAutoRunSwitch(final View itemView) {
		SwitchCompat autoRunSwitch = (SwitchCompat) itemView.findViewById(R.id.Switch_autoTest);
		autoRunSwitch.setChecked(response.dashboard.autoRun.enable);
		autoRunSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean enabled) {

				com.segment.analytics.Properties properties = new com.segment.analytics.Properties();
				properties.putValue("Freeze Expiration Type", enabled);

				com.segment.analytics.Analytics.with(activity).track("Network - Autorun Speedtest Tap", properties);

				// Analytics fires on every toggle, but the server is called only when the new
				// value differs from the enable flag in the response.
				if (enabled != response.dashboard.autoRun.enable) {
					updateAutoRun(enabled);
				}
			}
		});
	}

	public final void updateAutoRun(boolean enabled) {
		String userId = userSession.getUserId();
		String locationId = PreferencesStore.getLocationId();

		// The request runs on the io scheduler and its toast shows on the main thread. Adding the
		// subscription to disposables lets dispose cancel it.
		disposables.add(customerRepository.changeIspSpeedTest(enabled, response)
			.subscribeOn(io.reactivex.schedulers.Schedulers.io())
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe((io.reactivex.functions.Consumer<SpeedTestSettingResponse>) response -> Toast.makeText(activity, R.string.successfully_updated, Toast.LENGTH_SHORT).show(),
				(io.reactivex.functions.Consumer<Throwable>) throwable -> Toast.makeText(activity, R.string.update_failed, Toast.LENGTH_SHORT).show()));
	}

	public final void bindSpeedTestButton(final View itemView, AutoRun autoRun) {
		//handle speed test button
		checkSpeedView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startIspSpeedTest();
				v.setEnabled(false);
				v.setAlpha(0f);
				LogHelper.logError(new DashboardActivity.SpeedTestEvent());
				com.segment.analytics.Analytics.with(activity).track("Network - Speedtest Tap");
			}
		});
	}

	public final void startIspSpeedTest() {
		// Keeps the screen on while the test runs, and reportSpeedTestFailed clears the flag.
		activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		CustomerApiClient.ispSpeedTest(userSession.getUserId(), PreferencesStore.getLocationId(), new NetworkCallback<EmptyResponse>() {
			@Override
			public void success(EmptyResponse response) {
				// report the test as failed if it is still running after the delay
				handler = new Handler();
				// 150000 ms is 150 seconds. If setChart has not cancelled this by then and state
				// is still ACTIVE, a FAILED chart is wrapped and passed to LogHelper.logError.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (state == SpeedTestState.ACTIVE) {
							DashboardModel dashboardModel = new DashboardModel();
							Chart chart = new Chart();
							chart.status = DashboardObject.Status.FAILED;
							dashboardModel.object = chart;

							LogHelper.logError(new DashboardHolder(dashboardModel));
						}
					}
				}, 150000L);
			}

			@Override
			public void apiError(CallbackApiError callbackApiError) {
				String errorMessage = callbackApiError.getMessage();
				reportSpeedTestFailed();
			}

			@Override
			public void failure(Throwable throwable) {
				String message = throwable.getMessage();
				reportSpeedTestFailed();
			}
		}, activity);
	}

	/**
	 * Shared by the API-error and failure paths. It clears the keep-screen-on flag, restores the
	 * button and posts a FAILED chart holder.
	 */
	private void reportSpeedTestFailed() {
		activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		checkSpeedView.setEnabled(true);
		checkSpeedView.setAlpha(1f);
		DashboardModel dashboardModel = new DashboardModel();
		Chart chart = new Chart();
		chart.status = DashboardObject.Status.FAILED;
		dashboardModel.object = chart;
		LogHelper.logError(new DashboardHolder(dashboardModel));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object mObject) {
		return view == mObject;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles[position];
	}

	/**
	 * Because no page keeps its position, every notifyDataSetChanged makes the ViewPager destroy
	 * and re-instantiate pages, which rebinds the cached views with the current fields.
	 */
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE: pages are always recreated
		return -2;
	}

	/**
	 * The notification moves getCount from 0 to 3 on the first call and rebinds pages on later
	 * calls.
	 */
	public void setDashboard(DashboardResponse response) {
		this.response = response;
		this.notifyDataSetChanged();
	}

	public void setDownload(boolean isDown) {
		this.isDownload = isDown;
		String logMessage = "Setting download to :" + isDown;
	}

	/**
	 * Requires a page to have been instantiated first, since calvaVia is assigned only there.
	 */
	public void setState(SpeedTestState state) {
		// The new state is also what later page binds and the pending timeout check read.
		this.state = state;
		calvaVia.setChartState(state);
	}

	/**
	 * Clearing every pending callback stops the 150-second check, so a result that arrives in time
	 * is not followed by a FAILED report. checkSpeedView must already be set by an instantiated
	 * page.
	 */
	public void setChart(Chart chart) {
		this.chart = chart;
		checkSpeedView.setEnabled(true);
		checkSpeedView.setAlpha(1f);

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	public void dispose() {
		if (disposables != null) {
			// clear disposes the current subscriptions but leaves the composite usable, so
			// updateAutoRun can still add new ones afterwards.
			disposables.clear();
		}
	}

	public enum DashboardState {
		FIRST_TIME,
		ACTIVE_DAY,
		ACTIVE_WEEK,
		ACTIVE_MONTH,
		NO_DATA
	}

	/**
	 * ACTIVE disables the button on bind and keeps the timeout check live. INACTIVE, the initial
	 * value, shows the most recent result. COMPLETED lets the day page show the current chart
	 * speed.
	 */
	public enum SpeedTestState {
		ACTIVE,
		COMPLETED,
		INACTIVE
	}

}
