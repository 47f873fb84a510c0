// Stand-in for Cloud Firestore (com.google.firebase.firestore): a document by its path.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {
  private final FirebaseFirestore firestore;
  private final String path;

  DocumentReference(FirebaseFirestore firestore, String path) {
    this.firestore = firestore;
    this.path = path;
  }

  /** The document as stored now, as a finished task (no data when it does not exist). */
  public Task<DocumentSnapshot> get() {
    Map<String, Object> data = firestore.documents.get(path);
    // Completes at once from process memory; real Firestore's get() reads the server or cache
    // asynchronously.
    return Tasks.forResult(new DocumentSnapshot(this, data));
  }
}
