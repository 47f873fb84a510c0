/*
 * The static initializer lets Retrofit pick its Android platform. onCreate clears static state
 * left by earlier tests before the normal start-up runs. INTERNET is granted first, and the
 * Segment and RetrofitHelper clients are cleared, so super.onCreate builds fresh ones for the
 * current cloud.
 */
package app.core;

import android.Manifest;

import com.segment.analytics.Analytics;

import java.util.List;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/**
 * The application as a device starts it: in a process of its own, with the normal permissions that
 * the manifest asks for granted (Robolectric grants none by itself, and runs every test's
 * application in one process, where Segment and RetrofitHelper keep their clients in static fields).
 */
public class TestPlumeApplication extends PlumeApplication {
  static {
    // Retrofit picks its platform once, by the VM's name: as on a device, its callbacks are to come on
    // the main thread. Only Retrofit's platform is chosen under that name (OkHttp's stays the JVM's).
    String vm = System.getProperty("java.vm.name");
    System.setProperty("java.vm.name", "Dalvik");
    try {
      // Loading the class runs its static initializer, which reads the VM name at that moment. The
      // finally block restores the real name even if loading fails.
      Class.forName("retrofit2.Platform");
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    } finally {
      System.setProperty("java.vm.name", vm);
    }
  }

  @Override
  public void onCreate() {
    Shadows.shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
    // Clearing both the singleton and the INSTANCES list lets super.onCreate set Analytics up
    // again as in a new process.
    ReflectionHelpers.setStaticField(Analytics.class, "singleton", null);
    ((List<?>) ReflectionHelpers.getStaticField(Analytics.class, "INSTANCES")).clear();
    // The legacy Retrofit helper keeps its client (with the last stand-in's certificate) statically too.
    com.zenlafen.plume.network.api.RetrofitHelper.mOkHttpClient = null;
    super.onCreate();
  }
}
