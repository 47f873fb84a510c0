/*
 * Empty interface implemented by SpeedTestDownloadViewImpl; it declares no methods.
 */
package app.speedtest.view;

public interface SpeedTestDownloadDisplay {}
