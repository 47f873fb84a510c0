// Stand-in for Crashlytics core (com.crashlytics.android.core): keeps the disabled switch; reports go to the local log.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {
  private final boolean disabled;

  CrashlyticsCore(boolean disabled) {
    this.disabled = disabled;
  }

  public boolean isDisabled() {
    return disabled;
  }

  public static class Builder {
    private boolean disabled;

    public Builder disabled(boolean isDisabled) {
      this.disabled = isDisabled;
      return this;
    }

    public CrashlyticsCore build() {
      return new CrashlyticsCore(disabled);
    }
  }
}
