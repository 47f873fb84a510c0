// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): the settings the app sets.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
  /**
   * No getter here, unlike the real class's isDeveloperModeEnabled().
   */
  private final boolean developerModeEnabled;

  FirebaseRemoteConfigSettings(boolean developerModeEnabled) {
    this.developerModeEnabled = developerModeEnabled;
  }

  public static class Builder {
    private boolean developerModeEnabled;

    public Builder setDeveloperModeEnabled(boolean enabled) {
      this.developerModeEnabled = enabled;
      return this;
    }

    public FirebaseRemoteConfigSettings build() {
      return new FirebaseRemoteConfigSettings(developerModeEnabled);
    }
  }
}
