/*
 * Keeps every activity a test launches, newest first, so last() returns the latest and close()
 * tears all of them down. launch sets the activity up through Robolectric, then idles the main
 * looper. The static helpers read the nav controller's current destination and force a view
 * through measure and layout.
 */
package app.core;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.vodafone.superwifi.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The screens a test opens, as the system opens them, and where the launcher's navigation stands. */
public final class Screens {
  private final List<ActivityController<?>> opened = new ArrayList<>();

  /** The launcher's current destination in its navigation graph. */
  public static int destination(FragmentActivity activity) {
    // getCurrentDestination is null until a graph is set, and this call would then throw
    // NullPointerException.
    return Navigation.findNavController(activity, R.id.my_nav_host_fragment).getCurrentDestination().getId();
  }

  /** The view measured and laid out on a phone's 1080 x 1920 screen. */
  public static <V extends View> V laidOut(V view) {
    // EXACTLY specs make the view take exactly 1080 by 1920 pixels, whatever its layout params ask
    // for.
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 1080, 1920);
    return view;
  }

  /** Opens the screen for the intent (which must be there) and runs its due tasks. */
  public <T extends Activity> T launch(Class<T> type, Intent intent) {
    assertNotNull(intent);
    ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
    // Inserting at index 0 keeps the newest first, so last() reads index 0 and close() destroys
    // from newest to oldest.
    opened.add(0, controller);
    // Runs the main-thread tasks posted during setup that are due now.
    shadowOf(Looper.getMainLooper()).idle();
    return controller.get();
  }

  /** The screen opened last. */
  public ActivityController<?> last() {
    // Throws IndexOutOfBoundsException when nothing has been launched.
    return opened.get(0);
  }

  /** Screens leave the app's event bus as they do when paused, so none hears a later test's events. */
  public void close() {
    for (ActivityController<?> screen : opened) {
      // Pause, stop and destroy follow the system's teardown order.
      screen.pause().stop().destroy();
    }
  }
}
