/*
 * Starts a CloudStandIn and points the app's stored API URL, PubNub origin and trusted certificate
 * at it. It then builds account state step by step: verifiedAccount creates and verifies the fixed
 * user, signedIn adds a login through SessionManager, and claimedOnline claims a pod and marks it
 * online. Every call blocks until its request completes. All calls go through the application's
 * AppComponentImpl.
 */
package app.core;

import com.zenlafen.plume.network.model.NodeClaimRequest;
import com.zenlafen.plume.network.model.SignUpRequest;

import app.di.AppComponentImpl;

import java.io.IOException;

import stubs.cloud.CloudStandIn;

/** Points the running application at a new cloud stand-in, as its host does (README, "Start"). */
public final class StandInHost {
  public static final String EMAIL = "ann@example.com";
  public static final String PASSWORD = "secret123";

  private StandInHost() {}

  /** Starts the stand-in and writes the app's settings for it; call before the clients are built. */
  public static CloudStandIn start() throws IOException {
    // Android sets the user agent that the app's header interceptor sends; the JVM does not.
    System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
    CloudStandIn cloud = new CloudStandIn();
    cloud.start();
    // The settings come from the component's bleConfig provider. They must be written before the
    // clients that read them are created.
    app.config.AppPreferences settings = component().bleConfig.get();
    settings.setApiUrl(cloud.url());
    settings.setPubnubOrigin(cloud.pubnubOrigin());
    settings.setTrustedCertificate(cloud.certificatePem());
    return cloud;
  }

  /** Ann Lee's account on the stand-in, with the address verified as by the mail's link. */
  public static void verifiedAccount(CloudStandIn cloud) {
    // blockingGet waits for the sign-up answer and rethrows its error, so a failed sign-up fails
    // the calling test at this line.
    component().customerApi.get().createUser(new SignUpRequest(EMAIL, "Ann Lee", PASSWORD)).blockingGet();
    cloud.verifyEmail(EMAIL);
  }

  /** The verified account, logged in as the login screen does it (token and ids stored). */
  public static void signedIn(CloudStandIn cloud) {
    verifiedAccount(cloud);
    component().getSessionManager().loginStream(EMAIL, PASSWORD).blockingGet();
  }

  /** A pod claimed for the signed-in session's location, as the app claims it, then online. */
  public static void claimedOnline(CloudStandIn cloud, String serial) {
    // Reads the user and location ids that signedIn stored, so signedIn has to run first.
    app.prefs.AppPreferences session = component().preferences.get();
    component().customerApi.get().claimNode(session.getUserId(), session.getLocationId(),
        new NodeClaimRequest(serial, null, null, null, null, null, null, false)).blockingGet();
    cloud.podOnline(serial, null);
  }

  public static AppComponentImpl component() {
    // The cast holds only while the application's component is an AppComponentImpl. Otherwise it
    // throws ClassCastException.
    return (AppComponentImpl) PlumeApplication.getInstance().getAppComponent();
  }
}
