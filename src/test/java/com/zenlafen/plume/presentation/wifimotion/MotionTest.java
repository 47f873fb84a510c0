package com.zenlafen.plume.presentation.wifimotion;

import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.StandInHost;
import app.di.AppComponentImpl;
import app.prefs.AppPreferences;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStandIn;

/** Wi-Fi motion settings: opened from the drawer, shows the location's settings, sends the user's change and shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class MotionTest {

  @Test
  public void showsTheLocationsMotionSettingsAndSendsTheUsersChange() throws Exception {
    CloudStandIn cloud = StandInHost.start();
    try {
      AppComponentImpl component = StandInHost.component();
      // setup() takes the main activity through create, start and resume before the user signs in.
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      shadowOf(Looper.getMainLooper()).idle();
      // The launcher's splash ends any session; then the user signs in.
      StandInHost.signedIn(cloud);
      AppPreferences session = component.preferences.get();
      // The drawer's physical security row.
      activity.findViewById(R.id.securityPhysical).performClick();
      // The drawer click swaps in the fragment asynchronously, so the current fragment's type is
      // polled.
      waitFor(() -> activity.getCurrentFragment() instanceof WifiMotionSettingsFragment);
      Fragment fragment = activity.getCurrentFragment();
      TextView description = fragment.getView().findViewById(R.id.motionDescription);
      // The description stays empty until the location's settings have loaded.
      waitFor(() -> description.getText().length() > 0);
      // A new location has automatic motion detection off, medium sensitivity.
      assertEquals(activity.getString(R.string.no_motion_will_be_detected), description.getText().toString());
      assertEquals(activity.getString(R.string.pet_sens_medium), ((TextView) fragment.getView()
          .findViewById(R.id.motionSensitivity).findViewById(R.id.statusView)).getText().toString());

      // Clicking the switch's inner view turns automatic detection on.
      fragment.getView().findViewById(R.id.motionDetectionSwitch).findViewById(R.id.switchWiew).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // The cloud's stored value is polled until auto is true, then asserted.
      waitFor(() -> component.customerApi.get()
          .getWifiMotionDetection(session.getUserId(), session.getLocationId()).blockingGet().getAuto());
      assertTrue(component.customerApi.get()
          .getWifiMotionDetection(session.getUserId(), session.getLocationId()).blockingGet().getAuto());
      // The screen then reads the cloud's answer.
      waitFor(() -> activity.getString(R.string.all_motion_will_be_detected).equals(description.getText().toString()));
      assertEquals(activity.getString(R.string.all_motion_will_be_detected), description.getText().toString());
    } finally {
      cloud.shutdown();
    }
  }
}
