package app.core;

import app.di.AppComponentImpl;

import java.io.IOException;

import stubs.cloud.CloudStandIn;

/** Points the running application at a new cloud stand-in, as its host does (README, "Start"). */
public final class StandInHost {
  private StandInHost() {}

  /** Starts the stand-in and writes the app's settings for it; call before the clients are built. */
  public static CloudStandIn start() throws IOException {
    // Android sets the user agent that the app's header interceptor sends; the JVM does not.
    System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
    CloudStandIn cloud = new CloudStandIn();
    cloud.start();
    app.config.AppPreferences settings = component().bleConfig.get();
    settings.setApiUrl(cloud.url());
    settings.setPubnubOrigin(cloud.pubnubOrigin());
    settings.setTrustedCertificate(cloud.certificatePem());
    return cloud;
  }

  public static AppComponentImpl component() {
    return (AppComponentImpl) PlumeApplication.getInstance().getAppComponent();
  }
}
