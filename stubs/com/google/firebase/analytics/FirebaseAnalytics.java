// Stand-in for Firebase Analytics (com.google.firebase.analytics): no network; the user id and properties are kept in memory.
package com.google.firebase.analytics;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseAnalytics {
  private static volatile FirebaseAnalytics instance;

  private final Map<String, String> userProperties = new ConcurrentHashMap<>();
  private volatile String userId;

  private FirebaseAnalytics() {
  }

  /**
   * The context goes unused in this stub.
   */
  public static FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      synchronized (FirebaseAnalytics.class) {
        if (instance == null) {
          instance = new FirebaseAnalytics();
        }
      }
    }
    return instance;
  }

  public void setUserId(String id) {
    this.userId = id;
  }

  /** A null value removes the property. */
  public void setUserProperty(String name, String value) {
    if (value == null) {
      userProperties.remove(name);
    } else {
      userProperties.put(name, value);
    }
  }
}
