/*
 * Runs a device speed test whose measurements arrive from a JavaScript bridge as four Rx streams.
 * It turns them into view callbacks and stores the final download and upload speeds. Construction
 * fetches the stored dashboard result. onTestStarted sets the phase flags, arms a 30-second start
 * timeout and subscribes, on the main thread, to speed samples, phase-finished events, the final
 * result and status messages. The flags decide which events still reach the view. disposeAll and
 * onStart work as a pair around a pause: stopping mid-test marks the test as resumable, and
 * onStart reports the resume plus any timeout still pending.
 */
package app.speedtest.view;

import android.util.Log;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.deviceSpeedTest.SpeedTestJsInterface;

import app.animation.LogUtils;
import app.animation.TimeFormat;
import app.prefs.AppPreferences;
import plume.analytics.AnalyticsTracker;

import com.crashlytics.android.Crashlytics;
import com.segment.analytics.Properties;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SpeedTestPresenterImpl implements SpeedTestView {
    public SpeedTestPresenter view;
    public AppPreferences resultStore;
    public AnalyticsTracker analytics;

    /**
     * Holds the dashboard fetch and the four bridge subscriptions. clear() disposes them all at
     * once but keeps the container usable for the next start.
     */
    public CompositeDisposable disposables;
    public SpeedTestJsInterface speedTestJsInterface;
    /**
     * Kept outside disposables, so clearing those on failure does not cancel the timer; only
     * disposeAll disposes it.
     */
    public Disposable timeoutDisposable;
    public boolean timeoutPending;
    /**
     * -1 until a test starts. logSuccessfulEvent measures from this mark and then moves it
     * forward, so each sample reports the time since the previous one.
     */
    public long startTime = -1L;

    public boolean testRunning;     //used to check if test finished or failed
    public boolean downloadRunning; //used to show results only when download is running, prevent double calls
    public boolean uploadRunning;   //same as download
    public boolean downloadStartPending; //used to visually start the download only once, prevent double call
    public boolean uploadStartPending;   //same as download
    public boolean resumeNeeded;    //used to pause and resume speedTest
    public double downloadSpeed;
    public double uploadSpeed;
    public String connectionType;

    public SpeedTestPresenterImpl
            (SpeedTestPresenter view, CustomerRepository customerRepository,
             AppPreferences resultStore, AnalyticsTracker tracker, String connectionType) {
        this.view = view;
        this.connectionType = connectionType;
        this.resultStore = resultStore;
        this.analytics = tracker;

        // Fetch the latest dashboard results
        disposables = new CompositeDisposable();
        disposables.add(customerRepository.getDashboard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        dashboards -> {
                            // An empty list shows nothing. Otherwise only the first dashboard's
                            // ISP and its most recent speeds are used.
                            if (!dashboards.isEmpty()) {
                                view.showDashboardResults(dashboards.get(0).dashboard.isp, dashboards.get(0).dashboard.mostRecent.download,
                                        dashboards.get(0).dashboard.mostRecent.upload);
                            }
                        },
                        throwable -> LogUtils.logException(throwable, "device speed test: getDashboard failed")
                ));
    }

    @Override
    public void onTestStarted() {
        startTime = System.currentTimeMillis();

        // All flags are set before any subscription exists, so the first event of each kind sees
        // them armed.
        downloadStartPending = true;
        uploadStartPending = true;
        testRunning = true;
        downloadRunning = true;
        uploadRunning = true;

        view.prepareSpeedTest();

        speedTestJsInterface = view.getSpeedTestJsInterface();

        // If no download sample has arrived 30 seconds after start, the test is declared failed
        // and all subscriptions are dropped. Once a sample clears downloadStartPending, the tick
        // does nothing.
        timeoutDisposable = Observable.timer(30L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iTick -> {
                    if (downloadStartPending) {
                        testRunning = false;
                        view.onTestFailed();
                        disposables.clear();
                    }
                });

        disposables.add(speedTestJsInterface.getSpeedResultPublishSubject()
                .observeOn(AndroidSchedulers.mainThread()) // run on UI thread
                .subscribe(result -> {
                    // Runs for every sample of either phase before parsing, logging the time since
                    // the previous sample.
                    logSuccessfulEvent();
                    JSONObject resultItem = new JSONObject(result);

                    // Example: {"test":"download","value":42.5} shows 42.5 as a live reading, and
                    // the first such sample also tells the view the download has started. Download
                    // samples arriving after downloadFinished are ignored, because downloadRunning
                    // is then false.
                    if (((String)resultItem.get("test")).compareTo("download") == 0 && downloadRunning) {
                        if (downloadStartPending) {
                            view.onDownloadStarted();
                            downloadStartPending = false;
                        }
                        downloadSpeed = ((Number)resultItem.get("value")).doubleValue();
                        view.showDownloadSpeed(downloadSpeed, false);
                    } else if (((String) resultItem.get("test")).compareTo("upload") == 0 && uploadRunning) {
                        if (uploadStartPending) {
                            view.onUploadStarted();
                            uploadStartPending = false;
                        }
                        uploadSpeed = ((Number)resultItem.get("value")).doubleValue();
                        view.showUploadSpeed(uploadSpeed, false);
                    }
                }, throwable -> {
                    // A malformed message or a throwing callback ends this subscription. The error
                    // goes to analytics and Crashlytics, and later samples are no longer received.
                    Properties properties = new Properties();
                    properties.putValue("Event status", throwable.getLocalizedMessage());
                    analytics.trackEventWithProperties("Speed Test - Failed event", properties);
                    Crashlytics.log(Log.ERROR, "Speed Test - Failed event", throwable.getLocalizedMessage());
                })
        );
        disposables.add(speedTestJsInterface.getTestStartPublishSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(testStart -> {
                    if (testStart.compareTo("downloadFinished") == 0) {
                        // The last stored sample is sent again as the final value, and download
                        // samples stop being shown from here on.
                        downloadRunning = false;
                        // send final download speed result to the view
                        view.showDownloadSpeed(downloadSpeed, true);
                        view.onDownloadFinished();
                    } else if (testStart.compareTo("uploadFinished") == 0) {
                        uploadRunning = false;
                        // send final upload speed result to the view
                        view.showUploadSpeed(uploadSpeed, true);
                    }
                }));
        disposables.add(speedTestJsInterface.getTestResultPublishSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(testResult -> {
                    if (testResult.compareTo("failed") == 0) {
                        // A failure before any download sample counts as a failed start and drops
                        // all subscriptions. After the download has begun, it is reported as an
                        // unsuccessful completion instead.
                        if (downloadStartPending) {
                            view.onTestFailed();
                            disposables.clear();
                        } else {
                            view.onTestCompleted(false);
                        }
                    } else if (testResult.compareTo("completed") == 0) {
                        // Results are stored only on success, using the last samples received.
                        saveResults();
                        view.onTestCompleted(true);
                    }
                    // Cleared for either outcome, so a later disposeAll does not report the test
                    // as interrupted.
                    testRunning = false;
                }));
        disposables.add(speedTestJsInterface.getStatusHandlerPublishSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    // Because && binds tighter than ||, a status containing "Couldn't find the
                    // element" fails the test at any point. A status containing "failed" does so
                    // only before the first download sample.
                    if (status.contains("Couldn't find the element") || (status.contains("failed")) && downloadStartPending) {
                        Properties properties = new Properties();
                        properties.putValue("Event status", status);
                        analytics.trackEventWithProperties("Speed Test - Failed event", properties);
                        testRunning = false;
                        view.onTestFailed();
                        disposables.clear();
                    }
                }));
    }

    /**
     * Sends the milliseconds since startTime to analytics, then restarts the mark at the current
     * time.
     */
    public final void logSuccessfulEvent() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - startTime;

        Properties properties = new Properties();
        properties.putValue("Event time difference", timeDiff);
        analytics.trackEventWithProperties("Speed Test - Successful event", properties);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onTestDelayed() {
        // timeoutPending stays set until the timeout is reported, so onStart can report it if the timer was stopped.
        timeoutPending = true;
        // If 8 seconds pass, the pending flag is cleared and the view is told about the timeout.
        timeoutDisposable = Observable.timer(8L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iTick -> {
                    timeoutPending = false;
                    view.onTimeout();
                });
    }

    @Override
    public void disposeAll() {
        // Subscriptions are dropped first, so no bridge event can arrive after the test has been
        // reported stopped.
        disposables.clear();

        // A test stopped mid-run is reported as unsuccessful and flagged, so the next onStart
        // calls onTestResumed.
        if (testRunning) {
            testRunning = false;
            resumeNeeded = true;
            view.onTestCompleted(false);
        }

        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
    }

    /**
     * Restores the view after a pause: reports an interrupted test as resumable
     * and fires the timeout again if one was scheduled.
     */
    @Override
    public void onStart() {
        if (resumeNeeded) {
            view.onTestResumed();
            resumeNeeded = false;
        }

        if (timeoutPending) {
            timeoutPending = false;
            view.onTimeout();
        }
    }

    public final void saveResults() {
        // The double samples are stored as float, and the timestamp is taken at the moment of
        // saving.
        resultStore.setDeviceDownloadSpeed((float) downloadSpeed);
        resultStore.setDeviceUploadSpeed((float) uploadSpeed);
        resultStore.setDeviceSpeedSource(connectionType);
        resultStore.setDeviceSpeedTimestamp(TimeFormat.nowMillis());
    }
}
