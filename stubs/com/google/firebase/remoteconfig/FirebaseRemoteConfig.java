// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): no network; a fetch brings no values, so reads give the defaults that were set.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
  private static final int LAST_FETCH_STATUS_SUCCESS = -1;
  private static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;

  private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

  private final Map<String, String> defaults = new HashMap<>();
  private final Map<String, String> activated = new HashMap<>();
  private Map<String, String> fetched;
  private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
  private long fetchTimeMillis = -1L;
  private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

  public static FirebaseRemoteConfig getInstance() {
    return INSTANCE;
  }

  public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    // Stored but never read here; in the real class, developer mode lifts fetch throttling.
    this.settings = settings;
  }

  /** Reads the defaults from an XML resource: a defaultsMap of entry elements with key and value. */
  public void setDefaults(int resourceId) {
    Map<String, String> parsed = new HashMap<>();
    Context context = FirebaseApp.getInstance().getApplicationContext();
    XmlResourceParser parser = context.getResources().getXml(resourceId);
    try {
      String tag = null;
      String key = null;
      String value = null;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = parser.getName();
        } else if (event == XmlPullParser.END_TAG) {
          if ("entry".equals(parser.getName())) {
            if (key != null && value != null) {
              parsed.put(key, value);
            }
            key = null;
            value = null;
          }
          tag = null;
        } else if (event == XmlPullParser.TEXT && tag != null) {
          if ("key".equals(tag)) {
            key = parser.getText();
          } else if ("value".equals(tag)) {
            value = parser.getText();
          }
        }
      }
    } catch (Exception e) {
      // Throws on a bad defaults file; the real class logs the parse error instead.
      throw new IllegalArgumentException("Remote config defaults could not be read", e);
    } finally {
      parser.close();
    }
    synchronized (this) {
      defaults.clear();
      defaults.putAll(parsed);
    }
  }

  /** There is no server to ask: the fetch succeeds and brings no values. */
  public Task<Void> fetch(long cacheExpirationSeconds) {
    // cacheExpirationSeconds is ignored; the real fetch reuses cached values younger than it.
    synchronized (this) {
      fetched = new HashMap<>();
      fetchTimeMillis = System.currentTimeMillis();
      lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
    }
    return Tasks.forResult(null);
  }

  /** Makes the last fetched values the active ones; false when nothing was fetched since. */
  public synchronized boolean activateFetched() {
    if (fetched == null) {
      return false;
    }
    activated.clear();
    activated.putAll(fetched);
    fetched = null;
    return true;
  }

  public Task<Boolean> fetchAndActivate() {
    fetch(0L);
    return Tasks.forResult(activateFetched());
  }

  public synchronized FirebaseRemoteConfigInfo getInfo() {
    return new FirebaseRemoteConfigInfo(fetchTimeMillis, lastFetchStatus);
  }

  public synchronized String getString(String key) {
    String value = activated.get(key);
    if (value == null) {
      value = defaults.get(key);
    }
    return value == null ? "" : value;
  }

  public boolean getBoolean(String key) {
    String value = getString(key).trim().toLowerCase();
    switch (value) {
      case "1":
      case "true":
      case "t":
      case "yes":
      case "y":
      case "on":
        return true;
      default:
        return false;
    }
  }
}
