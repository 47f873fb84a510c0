// Stand-in for room-rxjava2 (androidx.room.RxRoom): runs a query as a Flowable that runs it again whenever the InvalidationTracker reports a change to one of its tables.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {
  /** What the table stream emits: only that something changed. */
  private static final Object NOTHING = new Object();

  /**
   * Emits the query's result at once and again after each change to one of the tables; a null
   * result is skipped. The query runs on the database's query executor, or its transaction
   * executor when inTransaction.
   */
  public static <T> Flowable<T> createFlowable(final RoomDatabase database, final boolean inTransaction,
      final String[] tableNames, final Callable<T> callable) {
    Executor executor = inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor();
    Scheduler scheduler = Schedulers.from(executor);
    final Maybe<T> maybe = Maybe.fromCallable(callable);
    return createFlowable(database, tableNames)
        .subscribeOn(scheduler)
        .unsubscribeOn(scheduler)
        .observeOn(scheduler)
        .flatMapMaybe(o -> maybe);
  }

  private static Flowable<Object> createFlowable(final RoomDatabase database, final String... tableNames) {
    return Flowable.create(emitter -> {
      final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
        @Override
        public void onInvalidated(Set<String> tables) {
          if (!emitter.isCancelled()) {
            emitter.onNext(NOTHING);
          }
        }
      };
      if (!emitter.isCancelled()) {
        database.getInvalidationTracker().addObserver(observer);
        emitter.setDisposable(Disposables.fromAction(
            () -> database.getInvalidationTracker().removeObserver(observer)));
      }
      if (!emitter.isCancelled()) {
        emitter.onNext(NOTHING);
      }
    }, BackpressureStrategy.LATEST);
  }
}
