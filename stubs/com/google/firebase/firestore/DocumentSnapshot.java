// Stand-in for Cloud Firestore (com.google.firebase.firestore): a document's data at one moment, mapped onto a class by its field names.
package com.google.firebase.firestore;

import com.google.gson.Gson;

import java.util.Map;

public class DocumentSnapshot {
  private final DocumentReference reference;
  private final Map<String, Object> data;

  DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
    this.reference = reference;
    this.data = data;
  }

  /** Null when the document does not exist. */
  public <T> T toObject(Class<T> valueType) {
    if (data == null) {
      return null;
    }
    Gson gson = new Gson();
    // Gson maps by field names; real Firestore uses its own bean mapper.
    return gson.fromJson(gson.toJsonTree(data), valueType);
  }
}
