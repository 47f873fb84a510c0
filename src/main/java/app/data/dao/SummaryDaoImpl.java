/*
 * Stores SummaryResponse rows in a Room database; this class only writes and clears them and
 * offers no query. The constructor builds an insertion adapter that flattens a summary, including
 * its nested Optimization, into fifteen columns of an INSERT OR REPLACE. It also builds a shared
 * DELETE for the whole table. insert and deleteAll each wrap one statement in a transaction that
 * rolls back if it throws.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenlafen.plume.network.api.Converters;
import com.zenlafen.plume.network.model.Optimization;
import com.zenlafen.plume.network.model.SummaryResponse;

@SuppressWarnings("unchecked")
public final class SummaryDaoImpl implements SummaryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SummaryResponse> __insertionAdapterOfSummaryResponse;

  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SummaryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSummaryResponse = new EntityInsertionAdapter<SummaryResponse>(__db) {
      @Override
      public String createQuery() {
        // The fifteen placeholders map in order to the listed columns, so any change to the column
        // list or to bind must keep the positions aligned. The last four columns hold the
        // Optimization fields.
        return "INSERT OR REPLACE INTO `SummaryResponse`(`primaryKey`,`wifiNetworkProvisioned`,`onboardingStatus`,`nodeConnectedCount`,`nodeClaimedCount`,`gatewayConnectionState`,`networkModeProvisioned`,`networkModeRealized`,`connectedDeviceCount`,`onboardedAt`,`monitorMode`,`uuid`,`_version`,`stateChangedAt`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SummaryResponse value) {
        stmt.bindLong(1, value.primaryKey);
        final Integer _tmp;
        // The nullable Boolean becomes 1, 0 or NULL. For example, false binds 0 and a missing
        // value binds NULL.
        final Boolean _tmp_1 = value.wifiNetworkProvisioned;
        if (_tmp_1 == null) {
          _tmp = null;
        } else {
          _tmp = _tmp_1 ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        // Enum-typed fields are stored as Integers from the Converters methods, with NULL whenever
        // the converter returns null.
        final Integer _tmp_2 = Converters.toOrdinal(value.onboardingStatus);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_2);
        }
        stmt.bindLong(4, value.nodeConnectedCount);
        stmt.bindLong(5, value.nodeClaimedCount);
        final Integer _tmp_3 = Converters.toOrdinal(value.gatewayConnectionState);
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        final Integer _tmp_4 = Converters.toOrdinal(value.networkModeProvisioned);
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_4);
        }
        final Integer _tmp_5 = Converters.toOrdinal(value.networkModeRealized);
        if (_tmp_5 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_5);
        }
        stmt.bindLong(9, value.connectedDeviceCount);
        final Long _tmp_6 = __converters.dateToTimestamp(value.onboardedAt);
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_6);
        }
        // monitorMode is a primitive, so it always binds 1 or 0 and never NULL.
        final int _tmp_7 = value.monitorMode ? 1 : 0;
        stmt.bindLong(11, _tmp_7);
        // Optimization has no table of its own. Its uuid, _version, stateChangedAt and state are
        // written into columns 12 to 15 of the same row.
        final Optimization _tmpOptimization = value.optimization;
        if (_tmpOptimization != null) {
          if (_tmpOptimization.uuid == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpOptimization.uuid);
          }
          if (_tmpOptimization._version == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpOptimization._version);
          }
          stmt.bindLong(14, _tmpOptimization.stateChangedAt);
          final Integer _tmp_8 = Converters.optimizationStateToOrdinal(_tmpOptimization.state);
          if (_tmp_8 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, _tmp_8);
          }
        } else {
          // With no Optimization, all four of its columns are NULL. This includes stateChangedAt,
          // which otherwise always receives a number.
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from summaryResponse";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SummaryResponse summaryResponse) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSummaryResponse.insert(summaryResponse);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement comes from the shared pool and is released in finally after endTransaction, so
    // repeated deleteAll calls reuse one prepared statement.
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
}
