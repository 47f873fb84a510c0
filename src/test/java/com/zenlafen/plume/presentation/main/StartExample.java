/*
 * Starts a CloudStandIn, prints its URL, and launches MainActivity through the real application.
 * It waits until the splash's launch actions are visible, then walks the window's views and prints
 * every visible non-empty text. It asserts nothing and only prints.
 */
package com.zenlafen.plume.presentation.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vodafone.superwifi.R;

import java.time.Duration;

import app.core.StandInHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStandIn;

/**
 * Starts the program as its host would (README): the cloud stand-in on this machine, the app's API
 * host pointed at it by its settings, then the launcher through the real application; prints what
 * the first screen shows. Run only by name (-Dtest=StartExample).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

  @Test
  public void start() throws Exception {
    CloudStandIn cloud = StandInHost.start();
    try {
      System.out.println("API host: " + cloud.url());

      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      // The splash plays its logo animations (about 2 s and more) before the carousel and the
      // buttons come in.
      View actions = activity.findViewById(R.id.launchActionsLayout);
      // Each round sleeps 100 ms of real time and advances the looper clock by 100 ms, for at most
      // 100 rounds, about ten seconds. It stops early once the actions show, and prints anyway if
      // they never do.
      for (int i = 0; i < 100 && actions.getVisibility() != View.VISIBLE; i++) {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      }
      System.out.println("First screen:");
      print(activity.getWindow().getDecorView());
    } finally {
      cloud.shutdown();
    }
  }

  private static void print(View view) {
    // An invisible view stops the walk for its whole subtree, so children of hidden containers are
    // never printed.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // Buttons are TextViews too, so their labels print alongside plain text.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
