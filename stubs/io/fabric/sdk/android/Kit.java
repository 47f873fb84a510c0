// Stand-in for Fabric (io.fabric.sdk.android): the base of the kits that Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
  protected Context context;

  /** Called by Fabric.with once, with the application context. */
  protected void onStart(Context context) {
    this.context = context;
  }
}
