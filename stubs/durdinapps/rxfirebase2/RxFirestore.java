// Stand-in for RxFirebase (durdinapps.rxfirebase2): Firestore reads as Rx streams.
package durdinapps.rxfirebase2;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class RxFirestore {
  /** Emits the document as it is now; the stream stays open like a snapshot listener. */
  public static Flowable<DocumentSnapshot> observeDocumentRef(DocumentReference ref) {
    // Emits once; RxFirebase emits again whenever the document changes.
    return Flowable.create(emitter -> emitter.onNext(ref.get().getResult()),
        BackpressureStrategy.LATEST);
  }
}
