/*
 * Opens the debug settings screen the way the app does, through its static starter and the intent
 * it hands the caller. It then checks that on this build the screen finishes without writing the
 * environment into its view. It also checks that the stored environment stays production.
 */
package com.zenlafen.plume.presentation.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.vodafone.superwifi.R;

import app.config.FeatureConfig;
import app.core.StandInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Debug settings: the production gate closes the screen that its starter opens. */
@RunWith(RobolectricTestRunner.class)
public class DebugSettingsTest {

  @Test
  public void productionGateClosesTheScreenFromItsStarter() {
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    DebugSettingsActivity.start(caller);
    DebugSettingsActivity screen = Robolectric.buildActivity(DebugSettingsActivity.class,
        shadowOf(caller).getNextStartedActivity()).setup().get();

    // This build is not a non-production one: the screen finishes before it shows the host.
    assertTrue(screen.isFinishing());
    assertEquals("", ((TextView) screen.findViewById(R.id.environmentTextView)).getText().toString());
    // The partner preferences still report production, so the closed screen changed nothing
    // stored.
    assertEquals(FeatureConfig.Environment.PROD, StandInHost.component().partnerPrefs.get().getEnvironment());
  }
}
