/*
 * Opens advanced settings directly from an Intent against a newly started cloud and waits for the
 * location's network configuration to load. It then toggles UPnP and polls the cloud until UPnP is
 * reported disabled. The cloud is shut down in finally, so a failed assertion does not leave it
 * running.
 */
package com.zenlafen.plume.presentation.settings;

import static app.core.Waits.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.core.StandInHost;
import app.di.AppComponentImpl;
import app.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStandIn;

/** Advanced settings: UPnP as the location has it, and the user's change sent to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingsTest {

  @Test
  public void showsTheLocationsUpnpAndSendsTheUsersChange() throws Exception {
    CloudStandIn cloud = StandInHost.start();
    try {
      AppComponentImpl component = StandInHost.component();
      StandInHost.signedIn(cloud);
      AppPreferences session = component.preferences.get();

      Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvancedSettingsActivity.class);
      AdvancedSettingsActivity activity = Robolectric.buildActivity(AdvancedSettingsActivity.class, intent).setup().get();
      // previousUpnpState turns non-null once the configuration has loaded, so the switch shows
      // the cloud's value.
      waitFor(() -> activity.previousUpnpState != null);
      // A new location has UPnP on.
      assertTrue(activity.upnpSwitch.isChecked());

      activity.findViewById(com.vodafone.superwifi.R.id.RelativeLayout_upNp).performClick();
      // Idling runs the work the click queued, but the save finishes later, so the cloud is then
      // polled until it reports the change.
      shadowOf(Looper.getMainLooper()).idle();
      waitFor(() -> !component.customerApi.get()
          .getNetworkConfig(session.getUserId(), session.getLocationId()).blockingGet().upnp.enabled);
      assertFalse(component.customerApi.get()
          .getNetworkConfig(session.getUserId(), session.getLocationId()).blockingGet().upnp.enabled);
    } finally {
      cloud.shutdown();
    }
  }
}
