// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): a received message, read from its extras bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
  private final Bundle bundle;
  private Map<String, String> data;

  public RemoteMessage(Bundle bundle) {
    this.bundle = bundle == null ? new Bundle() : bundle;
  }

  public String getFrom() {
    return bundle.getString("from");
  }

  /** The message's data pairs: every string extra but "from" and the "google."/"gcm." ones. */
  public Map<String, String> getData() {
    if (data == null) {
      Map<String, String> pairs = new HashMap<>();
      for (String key : bundle.keySet()) {
        Object value = bundle.get(key);
        if (value instanceof String && !key.equals("from") && !key.startsWith("google.")
            && !key.startsWith("gcm.")) {
          pairs.put(key, (String) value);
        }
      }
      data = Collections.unmodifiableMap(pairs);
    }
    return data;
  }

  /** The notification part, or null when the message has none. */
  public Notification getNotification() {
    String body = bundle.getString("gcm.notification.body");
    // Only the body is read; the real Notification also carries a title and other fields.
    return body == null ? null : new Notification(body);
  }

  public static class Notification {
    private final String body;

    Notification(String body) {
      this.body = body;
    }

    public String getBody() {
      return body;
    }
  }
}
