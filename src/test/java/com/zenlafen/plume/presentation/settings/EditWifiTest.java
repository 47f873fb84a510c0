/*
 * Opens the Wi-Fi edit screen from the Intent that EditWifiActivity.start records on a plain
 * caller. Before that, the network is created in the cloud and its name and password are stored in
 * the session. A name that is too long leaves an error on the field; a valid one is sent, and the
 * test polls the cloud's network until its ssid changes. The cloud is shut down in finally.
 */
package com.zenlafen.plume.presentation.settings;

import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.model.WifiNetworkRequest;

import app.core.StandInHost;
import app.di.AppComponentImpl;
import app.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStandIn;

/** Wi-Fi name: the edit screen shows it, saves a new one and rejects a too long one. */
@RunWith(RobolectricTestRunner.class)
public class EditWifiTest {

  @Test
  public void showsTheNetworkNameSavesANewOneAndRejectsATooLongOne() throws Exception {
    CloudStandIn cloud = StandInHost.start();
    try {
      AppComponentImpl component = StandInHost.component();
      StandInHost.signedIn(cloud);
      AppPreferences session = component.preferences.get();
      component.customerApi.get().createWifiNetwork(session.getUserId(), session.getLocationId(),
          new WifiNetworkRequest("Lee Home", "garden-gate-42")).blockingFirst();
      // What the home screen stores from the location's network.
      session.setWifiSsid("Lee Home");
      session.setWifiPassword("garden-gate-42");

      // The Wi-Fi settings screen starts it from its name row.
      android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).create().get();
      // Started with false as the flag, the screen labels its back button Back, as checked below.
      EditWifiActivity.start(caller, false);
      Intent edit = shadowOf(caller).getNextStartedActivity();
      EditWifiActivity activity = Robolectric.buildActivity(EditWifiActivity.class, edit).setup().get();
      assertEquals("Lee Home", activity.nameEditText.getString());
      assertEquals(activity.getString(R.string.back), activity.backButton.getText().toString());

      // This name is 39 characters, and Next answers it with the too-long error on the field.
      activity.nameEditText.setText("This name is far too long for any Wi-Fi");
      // Idles after setting the text, so the queued work runs before Next is pressed.
      shadowOf(Looper.getMainLooper()).idle();
      activity.nextButton.performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(activity.getString(R.string.wifi_name_too_long), String.valueOf(activity.nameEditText.getError()));

      activity.nameEditText.setText("Lee Garden");
      shadowOf(Looper.getMainLooper()).idle();
      activity.nextButton.performClick();
      // The save completes asynchronously, so the cloud is polled until its ssid changes.
      waitFor(() -> "Lee Garden".equals(component.customerApi.get()
          .getWifiNetwork(session.getUserId(), session.getLocationId()).blockingGet().wifiNetwork.ssid));
      assertEquals("Lee Garden", component.customerApi.get()
          .getWifiNetwork(session.getUserId(), session.getLocationId()).blockingGet().wifiNetwork.ssid);
    } finally {
      cloud.shutdown();
    }
  }
}
