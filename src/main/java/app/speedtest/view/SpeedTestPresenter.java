/*
 * Callbacks that SpeedTestPresenterImpl makes on its view. They cover test lifecycle events, live
 * and final speeds, and the stored dashboard result, plus the JavaScript bridge and a preparation
 * hook.
 */
package app.speedtest.view;

import com.zenlafen.plume.presentation.deviceSpeedTest.SpeedTestJsInterface;

import app.ui.screen.Presenter;

public interface SpeedTestPresenter extends Presenter<SpeedTestView> {
    SpeedTestJsInterface getSpeedTestJsInterface();

    void onDownloadStarted();
    void onDownloadFinished();
    void onUploadStarted();
    void onTestCompleted(boolean success);
    void onTestFailed();
    void onTestResumed();
    void onTimeout();

    /**
     * passed is false for each live reading and true for the final value, sent once the phase
     * reports it has finished.
     */
    void showDownloadSpeed(double speed, boolean passed);
    void showUploadSpeed(double speed, boolean passed);
    void showDashboardResults(String isp, double download, double upload);

    void prepareSpeedTest();
}
