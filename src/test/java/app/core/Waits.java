/*
 * Polls a condition every 50 ms of real time and idles the main looper between checks. After a
 * minute it returns without failing.
 */
package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** How the tests wait for the app's work on other threads (the stand-in's answers, Rx schedulers). */
public final class Waits {
  /** Real time a wait may take on a loaded machine; then the test goes on and its asserts fail. */
  private static final long LIMIT_MILLIS = 60_000;

  private Waits() {}

  /** Until the condition holds, runs the main looper's due tasks every 50 ms. */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    waitFor(condition, Duration.ZERO);
  }

  /** As waitFor, and the main looper's clock moves on by clockStep each time (for delayed tasks). */
  public static void waitFor(BooleanSupplier condition, Duration clockStep) throws InterruptedException {
    // A condition that never holds returns after 60 000 ms of real time, roughly 1200 polls of 50
    // ms each.
    long end = System.currentTimeMillis() + LIMIT_MILLIS;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      Thread.sleep(50);
      // With Duration.ZERO only tasks already due run. A larger step advances the looper clock: at
      // 1 s per poll, a task delayed 5 s runs after five polls.
      shadowOf(Looper.getMainLooper()).idleFor(clockStep);
    }
  }
}
