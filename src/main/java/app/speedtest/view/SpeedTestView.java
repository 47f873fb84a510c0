/*
 * Contract for starting a test and signalling a delay, on top of ManagedPresenter's lifecycle
 * calls.
 */
package app.speedtest.view;

import app.ui.screen.ManagedPresenter;

public interface SpeedTestView extends ManagedPresenter {
    void onTestStarted();
    void onTestDelayed();
}
