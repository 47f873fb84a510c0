// Stand-in for Cloud Firestore (com.google.firebase.firestore): no network; documents live in memory in this process.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseFirestore {
  private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

  /** Document data by path ("collection/document"). */
  final Map<String, Map<String, Object>> documents = new ConcurrentHashMap<>();

  public static FirebaseFirestore getInstance() {
    return INSTANCE;
  }

  public CollectionReference collection(String collectionPath) {
    return new CollectionReference(this, collectionPath);
  }
}
