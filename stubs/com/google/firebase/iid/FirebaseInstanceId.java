// Stand-in for Firebase Instance ID (com.google.firebase.iid): no network; the id and token are made locally and kept until deleted.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

  private String id;
  private String token;

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  public synchronized String getId() {
    if (id == null) {
      id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
    }
    return id;
  }

  public synchronized String getToken() {
    if (token == null) {
      token = getId() + ":" + UUID.randomUUID().toString().replace("-", "");
    }
    return token;
  }

  public synchronized void deleteInstanceId() throws IOException {
    // Only forgets the local values; the real call is a blocking network request.
    id = null;
    token = null;
  }
}
