/*
 * Runs a device Wi‑Fi speed test in a WebView and shows its progress on two arc gauges and two
 * result rows, one for download and one for upload. onCreate wires the views, builds a
 * SpeedTestPresenterImpl around this activity and starts a test at once. From then on the
 * presenter drives the screen by calling back into the SpeedTestPresenter methods here, from
 * prepareSpeedTest through the download and upload phases to onTestCompleted, onTestFailed or
 * onTimeout. getSpeedTestJsInterface hands the presenter a SpeedTestJsInterface bridge whose
 * events come from the page script. Two ConstraintSets switch the root layout between a collapsed
 * gauge view and an expanded results view.
 */
package com.zenlafen.plume.presentation.deviceSpeedTest;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.ispSpeedTest.DashboardActivity;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import plume.analytics.AnalyticsTracker;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import app.ui.screen.BaseToolbarActivity;
import app.speedtest.view.SpeedArcController;
import app.speedtest.view.SpeedTestDownloadViewImpl;
import app.speedtest.view.SpeedTestPresenter;
import app.speedtest.view.SpeedTestPresenterImpl;
import app.speedtest.view.SpeedTestView;
import app.speedtest.view.anim.ViewAnimationHelper;
import app.animation.AssetReader;
import app.animation.TimeFormat;
import app.animation.ViewUtils;
import com.segment.analytics.Properties;

/**
 * Perform device speed test
 */
public class DeviceSpeedTestActivity extends BaseToolbarActivity implements SpeedTestPresenter {

    /**
     * Set by showResults once the expanded layout is shown; onResume then calls onTimeout, which
     * collapses the layout again and clears this flag.
     */
    public boolean showResultsOnResume;

    public FloatingActionButton speedTestButton;

    public TextView testResultsText;
    public TextView cometaryResultsText;
    public TextView cometaryLevelText;
    public TextView ispTitleText;
    public TextView prepareText;

    public LinearLayout ispResultsLayout;
    public SpeedArcController downloadGauge;
    public SpeedArcController uploadGauge;

    public SpeedTestDownloadViewImpl downloadResults;
    public SpeedTestDownloadViewImpl uploadResults;
    public SpeedTestDownloadViewImpl ispDownloadResults;
    public SpeedTestDownloadViewImpl ispUploadResults;

    /**
     * Time of the last gauge update, in epoch milliseconds, shared by the upload and download
     * handlers to throttle redraws; 0 makes the next sample pass the throttle.
     */
    public long lastUpdateTime;

    /**
     * Drives the blinking and alpha resets of prepareText.
     */
    public ViewAnimationHelper viewFader = new ViewAnimationHelper();

    // Used to animate view transitions
    public ConstraintLayout rootLayout2;

    /**
     * collapsedScene is cloned from the inflated layout in onCreate and expandedScene from the
     * expand layout; applying one or the other to rootLayout2 swaps the whole arrangement.
     */
    public ConstraintSet collapsedScene = new ConstraintSet();
    public ConstraintSet expandedScene = new ConstraintSet();

    public WebView webView;

    /**
     * These collaborators are not assigned anywhere in this class; the inject call at the top of
     * onCreate comes before any use, so moving code above it would read null.
     */
    public CustomerRepository customerRepository;
    public AppPreferences speedTestResults;
    public DefaultFeatureConfig urlProvider;
    public AnalyticsTracker analyticsTracker;

    /**
     * The presenter that owns the test flow; it is created in onCreate, paused with disposeAll in
     * onPause and resumed with onStart in onResume.
     */
    public SpeedTestView speedTestController;

    public String podSerialNumber;

    /**
     * Passes the label of the network being tested and the pod serial as extras; onCreate reads
     * both back, and the empty Bundle goes through as start options.
     */
    public static void start(Context context, String speedSource, String podSerialNumber) {
        Intent intent = new Intent(context, DeviceSpeedTestActivity.class);
        intent.putExtra("EXTRA_SPEED_SOURCE", speedSource);
        intent.putExtra("EXTRA_POD_SN", podSerialNumber);
        Bundle bundle = new Bundle();
        context.startActivity(intent, bundle);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_speed_test;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injection call must precede the presenter construction and showLastTestSummary
        // below, since both read the injected fields.
        super.onCreate(savedInstanceState);

        ((PlumeApplication) getApplication()).getAppComponent().inject(this);

        setHomeButtonEnabled(true);
        ViewUtils.setupBackButton(this, getSupportActionBar(), R.color.icon);

        rootLayout2 = findViewById(R.id.ConstraintLayout_root);
        // Snapshot of the layout as inflated, used later by onTimeout to collapse back to it.
        collapsedScene.clone(rootLayout2);
        expandedScene.clone(this, R.layout.activity_speed_test_expand);

        webView = findViewById(R.id.speed_test_webview);

        ispResultsLayout = findViewById(R.id.LinearLayout_ispResults_new);
        // The ISP results block stays visible only when the remote config flag is true.
        if (!FirebaseRemoteConfig.getInstance().getBoolean("isp_speed_test_enabled")) {
            ispResultsLayout.setVisibility(View.GONE);
        }

        // Both arcs start at 0; the outer one is marked as the download arc and the inner one as
        // the upload arc.
        ArcView downloadArc = findViewById(R.id.ArcView_outer);
        downloadArc.setValue(0);
        downloadArc.setEndValue(0);
        downloadArc.animateToEndValue();
        downloadArc.setDownloadArc(true);
        downloadArc.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        ArcView uploadArc = findViewById(R.id.ArcView_inner);
        uploadArc.setValue(0);
        uploadArc.setEndValue(0);
        uploadArc.setDownloadArc(false);
        uploadArc.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));

        prepareText = findViewById(R.id.speed_test_prepare_text);

        TextView connectedPodText = findViewById(R.id.TextView_connectedPod);
        podSerialNumber = getIntent().getStringExtra("EXTRA_POD_SN");
        String speedTestSource = getIntent().getStringExtra("EXTRA_SPEED_SOURCE");
        connectedPodText.setText(getString(R.string.connected_to, speedTestSource));
        // A null or empty source hides the "connected to" line, though its text has already been
        // set.
        if (speedTestSource == null || speedTestSource.isEmpty()) {
            connectedPodText.setVisibility(View.GONE);
        }

        ispTitleText = findViewById(R.id.isp_result_title);
        ispTitleText.setText(String.format(getString(R.string.isp_result_title), "Xfinity"));

        addResultViews();
        addIspResultViews();

        testResultsText = findViewById(R.id.TextView_testResults);
        cometaryLevelText = findViewById(R.id.TextView_cometaryLevel);
        cometaryResultsText = findViewById(R.id.TextView_cometaryResults);

        downloadGauge = new SpeedArcController(downloadArc);
        uploadGauge = new SpeedArcController(uploadArc);

        speedTestButton = findViewById(R.id.FloatingActionButton_speedTest);
        // Manual restart: shows the preparing message and asks the presenter to begin a new test.
        speedTestButton.setOnClickListener(view -> {
            prepareText.setText(getString(R.string.preparing_to_check_wifi_speed));
            speedTestController.onTestStarted();
        });

        // Shows the stored result of the previous test until the new one finishes.
        showLastTestSummary(testResultsText);

        // Create the speed test controller
        speedTestController = new SpeedTestPresenterImpl(
                this,
                customerRepository,
                speedTestResults,
                analyticsTracker,
                speedTestSource);

        // Start speed test
        speedTestButton.hide();
        // The test starts as soon as the screen is created; the button was hidden just above, and
        // onTimeout or showStoppedState shows it again.
        speedTestController.onTestStarted();

        analyticsTracker.trackEvent("Network", "Network - Devicespeedtest");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the presenter's running work so nothing updates the views while the activity is
        // paused.
        speedTestController.disposeAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        speedTestController.onStart();
        if (showResultsOnResume) {
            // Returning after results were shown collapses the layout and brings the start button
            // back.
            onTimeout();
        }
    }

    @Override
    public void prepareSpeedTest() {
        // Clears the ISP row's click handler while a test runs; onTestCompleted sets it again.
        ispResultsLayout.setOnClickListener(null);

        speedTestButton.hide();
        downloadGauge.reset();
        uploadGauge.reset();
        downloadResults.hideResults();
        uploadResults.hideResults();
        downloadResults.resetViews();
        uploadResults.resetViews();

        viewFader.startBlink(prepareText);

        // Keeps the screen awake during the test; onTestCompleted and showStoppedState clear the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @NonNull
    @Override
    public SpeedTestJsInterface getSpeedTestJsInterface() {
        // Each call builds a fresh bridge and registers it under "appInterface", the same name as
        // SpeedTestJsInterface.JS_NAME, before loading the page.
        SpeedTestJsInterface speedTestJsInterface = new SpeedTestJsInterface(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.addJavascriptInterface(speedTestJsInterface, "appInterface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once any page finishes loading, the bundled speed test script is read from
                // assets and injected into it.
                webView.evaluateJavascript(
                        loadSpeedTestScript(),
                        null);
            }
        });

        webView.loadUrl(urlProvider.getSpeedTestUrl());
        return speedTestJsInterface;
    }

    @Override
    public void onTestResumed() {
        downloadGauge.reset();
        uploadGauge.reset();
        downloadResults.hideResults();
        downloadResults.resetResultsAlpha();
        downloadResults.resetIconAlpha();
        downloadResults.stopPulse();
        uploadResults.hideResults();
        uploadResults.resetResultsAlpha();
        uploadResults.resetIconAlpha();
        uploadResults.stopPulse();
    }

    @Override
    public void onDownloadStarted() {
        // Resetting the throttle lets the first download sample reach the gauge without waiting
        // 500 ms.
        lastUpdateTime = 0;
        downloadResults.showFinalResult(true);
        downloadResults.fadeInIcon();
        uploadResults.showResults();
        uploadResults.hideFraction();
        viewFader.resetAlpha(prepareText, 0.0f);
    }

    @Override
    public void onUploadStarted() {
        // As with download, the first upload sample is drawn immediately.
        lastUpdateTime = 0;
        uploadResults.showFinalResult(true);
        uploadResults.resetResultsAlpha();
        uploadResults.fadeInIcon();
        uploadResults.showFraction();
    }

    @Override
    public void showUploadSpeed(double speed, boolean tenfold) {
        // Redraws at most once every 500 ms unless tenfold is true; for example, samples at 100,
        // 400 and 700 ms after an update taken at 0 show only the one at 700.
        if (System.currentTimeMillis() - lastUpdateTime > 500 || tenfold) {
            lastUpdateTime = System.currentTimeMillis();
            uploadResults.setSpeedValue(speed);
            uploadGauge.animateToValue((float) speed, false);
            // The value row pulses while the gauge reports its reading as past the arc's limit.
            if (uploadGauge.isOverLimit()) {
                uploadResults.startPulse();
            } else {
                uploadResults.stopPulse();
            }
        }
    }

    @Override
    public void showDownloadSpeed(double speed, boolean tenfold) {
        if (System.currentTimeMillis() - lastUpdateTime > 500 || tenfold) {
            lastUpdateTime = System.currentTimeMillis();
            downloadResults.setSpeedValue(speed);
            downloadGauge.animateToValue((float) speed, false);
            if (downloadGauge.isOverLimit()) {
                downloadResults.startPulse();
            } else {
                downloadResults.stopPulse();
            }
        }
    }

    @Override
    public void showDashboardResults(String providerName, double download, double upload) {
        ispTitleText.setText(String.format(getString(R.string.isp_result_title), providerName));

        ispDownloadResults.showFinalResult(false);
        ispUploadResults.showFinalResult(false);

        ispDownloadResults.setSpeedValue(download);
        ispUploadResults.setSpeedValue(upload);

        float maxDownloadArc;
        float maxUploadArc;

        if (download == 0) {
            maxDownloadArc = 100.0f;
        } else {
            // The gauge maximum is rounded up to the next multiple of 10, with the int cast
            // applied before the division: 47.3 gives (47/10 + 1) * 10 = 50, and exactly 50 gives
            // 60.
            maxDownloadArc = (((int) download / 10) + 1) * 10f;
        }

        // Upload scaling: 0 gives 20, below 100 the floor plus one (12.7 gives 13), and from 100
        // up the same next-multiple-of-10 rule as download (150.2 gives 160).
        if (upload == 0) {
            maxUploadArc = 20.0f;
        } else if (upload < 100.0) {
            maxUploadArc = 1.0f + (float) Math.floor((float) upload);
        } else {
            maxUploadArc = (((int) upload / 10) + 1) * 10f;
        }

        // Color bands split at a quarter and three quarters of the maximum, rounded; a maximum of
        // 50 gives stops at 0, 13, 38 and 50.
        downloadGauge.setArcColors(0,
                Math.round(maxDownloadArc * 0.25f),
                Math.round(maxDownloadArc * 0.75f),
                maxDownloadArc);

        uploadGauge.setArcColors(0,
                Math.round(maxUploadArc * 0.25f),
                Math.round(maxUploadArc * 0.75f),
                maxUploadArc);

        downloadGauge.showWithinLimit();
        uploadGauge.showWithinLimit();
    }

    @Override
    public void onTimeout() {
        // Clearing the flag keeps the next onResume from collapsing again.
        showResultsOnResume = false;

        Transition transition = new AutoTransition();
        transition.setInterpolator(new AccelerateDecelerateInterpolator());

        TransitionManager.beginDelayedTransition(rootLayout2);
        // Returns the layout to the collapsed arrangement captured in onCreate.
        collapsedScene.applyTo(rootLayout2);

        // Re-hides the ISP block if the remote flag is off, since the applied constraint set may
        // change its visibility.
        if (!FirebaseRemoteConfig.getInstance().getBoolean("isp_speed_test_enabled")) {
            ispResultsLayout.setVisibility(View.GONE);
        }

        speedTestButton.show();
    }

    @Override
    public void onTestFailed() {
        showStoppedState(true);
    }

    @Override
    public void onDownloadFinished() {
        downloadResults.resetIconAlpha();
        downloadResults.stopPulse();
        uploadResults.fadeInResults();
    }

    @Override
    public void onTestCompleted(boolean success) {
        uploadResults.resetResultsAlpha();
        uploadResults.resetIconAlpha();
        uploadResults.stopPulse();

        // Both descriptions are picked from the download gauge's end value, so they describe
        // download speed only.
        cometaryResultsText.setText(getDeviceDescription());
        cometaryLevelText.setText(getSpeedDescription());

        if (success) {
            showLastTestSummary(testResultsText);
            showResults();

            // The analytics event sends the download and upload values read back from stored
            // preferences, not the gauge values.
            Properties properties = new Properties();
            properties.put("connectedTo", podSerialNumber);
            properties.put("download", speedTestResults.getDeviceDownloadSpeed());
            properties.put("upload", speedTestResults.getDeviceUploadSpeed());
            analyticsTracker.trackEventWithProperties("Network - Devicespeedtest Results", properties);
        } else {
            showStoppedState(false);
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // View more ISP results button
        ispResultsLayout.setOnClickListener(view -> DashboardActivity.start(this, false));
    }

    public final void addResultViews() {
        LinearLayout downloadResultsLayout = findViewById(R.id.download);
        // Each container gets its own inflated copy of speed_results, and both rows begin with the
        // same download icon.
        View newDownload = getLayoutInflater().inflate(R.layout.speed_results, downloadResultsLayout, false);
        downloadResultsLayout.addView(newDownload);

        LinearLayout uploadResultsLayout = findViewById(R.id.upload);
        View newUpload = getLayoutInflater().inflate(R.layout.speed_results, uploadResultsLayout, false);
        uploadResultsLayout.addView(newUpload);

        // This search goes through the upload container, so it finds the icon in the copy just
        // added there and swaps in the upload image.
        ImageView icon = uploadResultsLayout.findViewById(R.id.speed_test_download_icon);
        icon.setImageResource(R.drawable.mbps_upload);

        downloadResults = new SpeedTestDownloadViewImpl(newDownload);
        uploadResults = new SpeedTestDownloadViewImpl(newUpload);
    }

    public final void addIspResultViews() {
        LinearLayout ispDownloadResultsLayout = findViewById(R.id.isp_download);
        // Same pattern as addResultViews for the ISP rows, with the upload icon also tinted to the
        // secondary text color.
        View newIspDownload = getLayoutInflater().inflate(R.layout.isp_speed_results, ispDownloadResultsLayout, false);
        ispDownloadResultsLayout.addView(newIspDownload);

        LinearLayout ispUploadResultsLayout = findViewById(R.id.isp_upload);
        View newIspUpload = getLayoutInflater().inflate(R.layout.isp_speed_results, ispUploadResultsLayout, false);
        ispUploadResultsLayout.addView(newIspUpload);

        ImageView icon = ispUploadResultsLayout.findViewById(R.id.speed_test_download_icon);
        icon.setImageResource(R.drawable.mbps_upload);
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.text_secondary)));

        ispDownloadResults = new SpeedTestDownloadViewImpl(newIspDownload);
        ispUploadResults = new SpeedTestDownloadViewImpl(newIspUpload);
    }

    public final void showResults() {
        Transition transition = new AutoTransition();
        transition.setInterpolator(new AccelerateDecelerateInterpolator());

        // Animates the change to the expanded results layout, then tells the presenter the result
        // view is being held.
        TransitionManager.beginDelayedTransition(rootLayout2, transition);
        expandedScene.applyTo(rootLayout2);

        speedTestController.onTestDelayed();

        showResultsOnResume = true;
    }

    public final void showStoppedState(boolean error) {
        // Makes the status line fully visible again after the download phase faded it to 0.
        viewFader.resetAlpha(prepareText, 1.0f);
        prepareText.setVisibility(View.VISIBLE);

        if (error) {
            int color = ContextCompat.getColor(this, R.color.sore);
            // toHexString gives AARRGGBB for an opaque color, and dropping the first two digits
            // leaves the RRGGBB the HTML font tag expects.
            String hexColor = Integer.toHexString(color).substring(2);

            String html = String.format("<font color='#%s'>%s</font>",
                    hexColor,
                    getString(R.string.speed_test_failed_to_init));

            prepareText.setText(Html.fromHtml(html), TextView.BufferType.SPANNABLE);

        } else {
            int color = ContextCompat.getColor(this, R.color.hot_primary);
            String hexColor = Integer.toHexString(color).substring(2);

            // Without an error the message reads as "interrupted" followed by a bold restart
            // prompt in the primary color.
            String html = String.format("%s <font color='#%s'><b>%s</b></font>",
                    getString(R.string.speed_test_interrupted),
                    hexColor,
                    getString(R.string.speed_test_restart_now));

            prepareText.setText(Html.fromHtml(html), TextView.BufferType.SPANNABLE);
        }

        // Tapping the message restarts the test once; the handler removes itself so a second tap
        // does nothing.
        prepareText.setOnClickListener(view -> {
            prepareText.setText(getString(R.string.preparing_to_check_wifi_speed));
            prepareText.setOnClickListener(null);
            speedTestController.onTestStarted();
        });

        downloadResults.resetViews();
        uploadResults.resetViews();

        speedTestButton.show();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final int getDeviceDescription() {
        float downloadSpeed = downloadGauge.getEndValue();

        // Bands: above 75 is the fastest, 30 to 75 is speedy, 10 up to but not including 30 is
        // decent, and anything else is basic; for example, 29.5 is decent and 9.9 is basic.
        if (downloadSpeed > 75) {
            return R.string.blazing_fast_device_desc;
        } else if (downloadSpeed >= 30 && downloadSpeed <= 75) {
            return R.string.speedy_device_desc;
        } else if (downloadSpeed >= 10 && downloadSpeed < 30) {
            return R.string.decent_device_desc;
        } else {
            return R.string.basic_device_desc;
        }
    }

    public final int getSpeedDescription() {
        float downloadSpeed = downloadGauge.getEndValue();

        if (downloadSpeed > 75) {
            return R.string.blazing_fast_speed;
        } else if (downloadSpeed >= 30 && downloadSpeed <= 75) {
            return R.string.thats_speedy;
        } else if (downloadSpeed >= 10 && downloadSpeed < 30) {
            return R.string.hd_streaming_is_no_problem;
        } else {
            return R.string.basic_speed_for_browsing;
        }
    }

    public final String loadSpeedTestScript() {
        // Returns the text of the script that getSpeedTestJsInterface injects after each page
        // load.
        return new AssetReader().readAsset(getAssets(), "javascript/plume_speed_test.js");
    }

    public final void showLastTestSummary(@NonNull TextView text) {
        float lastUpload = speedTestResults.getDeviceUploadSpeed();
        float lastDownload = speedTestResults.getDeviceDownloadSpeed();
        long lastTestTimestamp = speedTestResults.getDeviceSpeedTimestamp();
        String lastTestProviderName = speedTestResults.getDeviceSpeedSource();

        // If any stored upload, download or timestamp value is 0, no complete past result exists,
        // so a waiting message is shown instead.
        if (lastUpload == 0
                || lastDownload == 0
                || lastTestTimestamp == 0) {
            text.setText(getString(R.string.awaiting_device_speed_test_data));
        } else {
            // The timestamp is turned into a relative label, which fills the "ago" slot of the
            // summary string.
            String when = TimeFormat.getRelativeTimeLabel(lastTestTimestamp, true);

            text.setText(getString(R.string.download_upload_ago_connected_to_x,
                    lastDownload,
                    lastUpload,
                    when,
                    lastTestProviderName));
        }
    }

}
