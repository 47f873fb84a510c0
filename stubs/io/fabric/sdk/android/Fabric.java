// Stand-in for Fabric (io.fabric.sdk.android): starts the given kits locally; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fabric {
  private static volatile Fabric singleton;

  private final Context context;
  private final List<Kit> kits;

  private Fabric(Context context, List<Kit> kits) {
    this.context = context;
    this.kits = kits;
  }

  public static Fabric with(Context context, Kit... kits) {
    if (singleton == null) {
      synchronized (Fabric.class) {
        if (singleton == null) {
          Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
          List<Kit> started = new ArrayList<>();
          Collections.addAll(started, kits);
          for (Kit kit : started) {
            // Kits start synchronously here; Fabric runs their start-up on background threads.
            kit.onStart(appContext);
          }
          singleton = new Fabric(appContext, started);
        }
      }
    }
    return singleton;
  }
}
