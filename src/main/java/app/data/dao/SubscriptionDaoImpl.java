/*
 * Stores Subscription rows in a Room database and reads them back. The constructor prepares two
 * reusable pieces: an insertion adapter that binds a subscription's five fields to an INSERT OR
 * REPLACE, and a shared DELETE statement for the whole table. insert and deleteAll each run one of
 * these inside a transaction of their own. loadByLocationId binds its argument at once but waits
 * to run the query until the returned Maybe is subscribed. It then maps the first matching row
 * back to a Subscription through the same Converters used for writing.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenlafen.plume.network.api.Converters;
import com.zenlafen.plume.network.model.Subscription;

import io.reactivex.Maybe;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SubscriptionDaoImpl implements SubscriptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Subscription> __insertionAdapterOfSubscription;

  /**
   * This instance converter handles the two date columns, while the status column goes through
   * static Converters methods.
   */
  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubscriptionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscription = new EntityInsertionAdapter<Subscription>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Subscription`(`keyLocationid`,`status`,`term`,`effectiveAt`,`expiresAt`) VALUES (?,?,?,?,?)";
      }

      // Binds fields in the order of the column list, starting at index 1. Any value that is null,
      // or that converts to null, becomes SQL NULL, while term is always bound as a number.
      @Override
      public void bind(SupportSQLiteStatement stmt, Subscription value) {
        if (value.keyLocationid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.keyLocationid);
        }
        final Integer _tmp = Converters.toOrdinal(value.status);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindLong(3, value.term);
        // Dates are stored as Long timestamps, and the same converter's fromTimestamp turns them
        // back into dates on read.
        final Long _tmp_1 = __converters.dateToTimestamp(value.effectiveAt);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Long _tmp_2 = __converters.dateToTimestamp(value.expiresAt);
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from subscription";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Subscription subscription) {
    // The transaction commits only if setTransactionSuccessful is reached. An exception in the
    // insert therefore rolls it back, while endTransaction still runs in finally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubscription.insert(subscription);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and released in finally, so it goes
    // back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Maybe<Subscription> loadByLocationId(final String keyLocationid) {
    final String _sql = "SELECT * FROM subscription where keyLocationid = ?";
    // The argument is bound here, at call time. Each subscription to the returned Maybe therefore
    // reruns the query with this same argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (keyLocationid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyLocationid);
    }
    // When the callable returns null, Maybe.fromCallable completes without a value. A missing row
    // therefore shows up as an empty Maybe rather than an error.
    return Maybe.fromCallable(new Callable<Subscription>() {
      @Override
      public Subscription call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up by name. A missing column throws, and the Maybe delivers
          // that as an error.
          final int _cursorIndexOfKeyLocationid = CursorUtil.getColumnIndexOrThrow(_cursor, "keyLocationid");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "term");
          final int _cursorIndexOfEffectiveAt = CursorUtil.getColumnIndexOrThrow(_cursor, "effectiveAt");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final Subscription _result;
          // Only the first row is read, and the cursor is closed in finally whatever happens
          // during mapping.
          if(_cursor.moveToFirst()) {
            _result = new Subscription();
            _result.keyLocationid = _cursor.getString(_cursorIndexOfKeyLocationid);
            final Integer _tmp;
            // Nullable columns are checked before reading, so a NULL status or date reaches the
            // converter as null instead of as a default number.
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfStatus);
            }
            _result.status = Converters.intToSubscriptionStatus(_tmp);
            _result.term = _cursor.getInt(_cursorIndexOfTerm);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEffectiveAt)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEffectiveAt);
            }
            _result.effectiveAt = __converters.fromTimestamp(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfExpiresAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfExpiresAt);
            }
            _result.expiresAt = __converters.fromTimestamp(_tmp_2);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
