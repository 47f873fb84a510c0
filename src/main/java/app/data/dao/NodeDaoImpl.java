/*
 * Stores and reads network Node records in a Room-managed SQLite table, implementing NodeDao with
 * hand-built statements and cursor mapping. Writes go through insertionAdapter, whose INSERT OR
 * REPLACE binds a Node's fields into 26 positional placeholders, and through two shared DELETE
 * statements that are acquired and released around a transaction. Reads run SELECT * and map each
 * row back field by field. observeNode wraps the query in a Flowable that re-runs whenever the
 * node table changes, while loadNode and loadAll run once per subscription. Converters sits
 * between both directions, turning state values, dates and lists into column values and back, so
 * each write function and its read counterpart must stay inverse to each other.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenlafen.plume.network.api.Converters;
import com.zenlafen.plume.network.model.Health;
import com.zenlafen.plume.network.model.Node;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NodeDaoImpl implements NodeDao {
  // Single database handle shared by every method: the write methods open transactions on it and
  // the read callables query through it, so writes made here invalidate the node table that
  // observeNode listens to.
  public final RoomDatabase database;

  // Built once in the constructor. Because its SQL is INSERT OR REPLACE, inserting a Node that
  // conflicts with an existing row on a primary or unique key replaces that whole row instead of
  // failing, so insert and insertAll act as upserts.
  public final EntityInsertionAdapter<Node> insertionAdapter;

  // This instance is used only for the date and timestamp conversions; the state, type, status and
  // list conversions in this class are static calls on Converters.
  public final Converters converters = new Converters();

  // Precompiled DELETE reused across calls; each acquire must be paired with a release, as
  // deleteAll does in its finally block.
  public final SharedSQLiteStatement deleteAllStatement;

  // Same pooling as deleteAllStatement, but with one placeholder that delete binds to the id
  // before each execution.
  public final SharedSQLiteStatement deleteByIdStatement;

  public NodeDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Node>(database) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indexes: the n-th listed column receives index n in
        // bind, from id at 1 to status at 26. Adding or reordering a column means changing this
        // list, every index in bind and the cursor mapping in all three read methods together, or
        // values land in the wrong columns.
        return "INSERT OR REPLACE INTO `Node`(`id`,`mac`,`ip`,`wanIp`,`ethernet1Mac`,`nickname`,`defaultName`,`firmwareVersion`,`channel`,`model`,`platformVersion`,`connectionState`,`connectionStateChangeAt`,`channel2g`,`channel5g`,`backhaulType`,`connectedDeviceCount`,`leafToRoot`,`alerts`,`claimedAt`,`radioMac24`,`radioMac50`,`radioMac50L`,`radioMac50U`,`score`,`status`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Node entity) {
        if (entity.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.id);
        }
        if (entity.mac == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.mac);
        }
        if (entity.getIp() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getIp());
        }
        if (entity.getWanIp() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getWanIp());
        }
        if (entity.getEthernet1Mac() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getEthernet1Mac());
        }
        if (entity.nickname == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.nickname);
        }
        if (entity.defaultName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.defaultName);
        }
        if (entity.firmwareVersion == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.firmwareVersion);
        }
        if (entity.channel == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.channel);
        }
        if (entity.model == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.model);
        }
        if (entity.platformVersion == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.platformVersion);
        }
        // The connection state is stored as the Integer from Converters.toOrdinal and read back
        // through Converters.toConnectionState. A null from the converter writes NULL, which the
        // read side turns back into a null Integer before conversion.
        final Integer _tmp = Converters.toOrdinal(entity.connectionState);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        // Dates are stored as the Long from dateToTimestamp and restored with fromTimestamp; a
        // null result leaves the column NULL.
        final Long _tmp_1 = converters.dateToTimestamp(entity.connectionStateChangeAt);
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_1);
        }
        // channel2g and channel5g are boxed integers, so a missing value and 0 are kept apart:
        // null writes NULL and 0 writes 0, and the read side separates them again with isNull.
        if (entity.channel2g == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, entity.channel2g);
        }
        if (entity.channel5g == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, entity.channel5g);
        }
        // backhaulType is written with toOrdinal but read with intToNodeBackhaulType, so those two
        // functions have to agree on the integer each value maps to.
        final Integer _tmp_2 = Converters.toOrdinal(entity.backhaulType);
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_2);
        }
        // Bound with no null branch, unlike the boxed fields; the read side likewise takes it with
        // getDouble and no isNull test.
        stmt.bindDouble(17, entity.connectedDeviceCount);
        // Both lists are flattened to one text column each, and the read methods rebuild them with
        // stringToLeafToRootList and stringToAlertList, so the string format is the contract
        // between each pair of converters.
        final String _tmp_3 = Converters.leafToRootListToString(entity.leafToRoot);
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_3);
        }
        final String _tmp_4 = Converters.alertListToString(entity.alerts);
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_4);
        }
        final Long _tmp_5 = converters.dateToTimestamp(entity.getClaimedAt());
        if (_tmp_5 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_5);
        }
        if (entity.getRadioMac24() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, entity.getRadioMac24());
        }
        if (entity.getRadioMac50() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getRadioMac50());
        }
        if (entity.getRadioMac50L() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getRadioMac50L());
        }
        if (entity.getRadioMac50U() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getRadioMac50U());
        }
        // Embedded health: both columns are null when the node has no health
        final Health _tmpHealth = entity.health;
        // The score binds as a double directly while the status can still be NULL. A Health whose
        // status converts to null is therefore stored as a score plus a NULL status, and because
        // only one column is NULL it is rebuilt as a Health on read.
        if (_tmpHealth != null) {
          stmt.bindDouble(25, _tmpHealth.score);
          final Integer _tmp_6 = Converters.toOrdinal(_tmpHealth.status);
          if (_tmp_6 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindLong(26, _tmp_6);
          }
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause, so executing it empties the whole table in one statement.
        final String _query = "delete from node";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // delete binds the id at index 1 before each run; rows with any other id are untouched.
        final String _query = "delete from node WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Node node) {
    // Room check made before opening a blocking transaction on the calling thread.
    database.assertNotSuspendingTransaction();
    // The order is begin, mark successful, then end in finally. If insertionAdapter.insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back, so nothing is half
    // written.
    database.beginTransaction();
    try {
      insertionAdapter.insert(node);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Node> nodes) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole list goes through one transaction, so it commits all or nothing. For example,
      // with three nodes where binding or inserting the second throws, the first is rolled back as
      // well and the table is left as it was.
      insertionAdapter.insert(nodes);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it returns to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void delete(String id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL. Because id=NULL is never true in SQL, delete(null) runs normally
    // but removes no rows.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public Flowable<Node> observeNode(String id) {
    final String _sql = "SELECT * FROM node WHERE id=?";
    // Pooled query sized for one argument. It is released only in the callable's finalize below,
    // because the Flowable may run call again on every table change and needs the bound statement
    // each time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL and matches no row, so call returns null every time it runs.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The table list names node, so any committed write to that table, including insert,
    // insertAll, deleteAll and delete here, makes Room run call again and emit the fresh row.
    // RxRoom feeds each run through a Maybe of the callable, so a null result, such as a missing
    // row, produces no emission rather than an error.
    return RxRoom.createFlowable(database, false, new String[]{"node"}, new Callable<Node>() {
      @Override
      public Node call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          // Indexes are looked up once per run by column name. getColumnIndexOrThrow fails the
          // read with an exception if a column is absent, rather than reading from a wrong
          // position.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfWanIp = CursorUtil.getColumnIndexOrThrow(_cursor, "wanIp");
          final int _cursorIndexOfEthernet1Mac = CursorUtil.getColumnIndexOrThrow(_cursor, "ethernet1Mac");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultName");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPlatformVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "platformVersion");
          final int _cursorIndexOfConnectionState = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionState");
          final int _cursorIndexOfConnectionStateChangeAt = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionStateChangeAt");
          final int _cursorIndexOfChannel2g = CursorUtil.getColumnIndexOrThrow(_cursor, "channel2g");
          final int _cursorIndexOfChannel5g = CursorUtil.getColumnIndexOrThrow(_cursor, "channel5g");
          final int _cursorIndexOfBackhaulType = CursorUtil.getColumnIndexOrThrow(_cursor, "backhaulType");
          final int _cursorIndexOfConnectedDeviceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedDeviceCount");
          final int _cursorIndexOfLeafToRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "leafToRoot");
          final int _cursorIndexOfAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "alerts");
          final int _cursorIndexOfClaimedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "claimedAt");
          final int _cursorIndexOfRadioMac24 = CursorUtil.getColumnIndexOrThrow(_cursor, "radioMac24");
          final int _cursorIndexOfRadioMac50 = CursorUtil.getColumnIndexOrThrow(_cursor, "radioMac50");
          final int _cursorIndexOfRadioMac50L = CursorUtil.getColumnIndexOrThrow(_cursor, "radioMac50L");
          final int _cursorIndexOfRadioMac50U = CursorUtil.getColumnIndexOrThrow(_cursor, "radioMac50U");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final Node _result;
          // Only the first row is mapped and any further rows are ignored; an empty cursor yields
          // null.
          if(_cursor.moveToFirst()) {
            final Health _tmpHealth;
            // For example, a score of 0.8 with a NULL status gives a Health with score 0.8 and
            // whatever toStatus(null) returns. A NULL score with a status present still builds a
            // Health, with the score taken from getFloat on a NULL column.
            if (_cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfStatus)) {
              _tmpHealth = null;
            } else {
              _tmpHealth = new Health();
              _tmpHealth.score = _cursor.getFloat(_cursorIndexOfScore);
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
              }
              _tmpHealth.status = Converters.toStatus(_tmp);
            }
            _result = new Node();
            // Text columns need no isNull test because getString returns null for NULL, so
            // nullable strings round-trip directly.
            _result.id = _cursor.getString(_cursorIndexOfId);
            _result.mac = _cursor.getString(_cursorIndexOfMac);
            _result.setIp(_cursor.getString(_cursorIndexOfIp));
            _result.setWanIp(_cursor.getString(_cursorIndexOfWanIp));
            _result.setEthernet1Mac(_cursor.getString(_cursorIndexOfEthernet1Mac));
            _result.nickname = _cursor.getString(_cursorIndexOfNickname);
            _result.defaultName = _cursor.getString(_cursorIndexOfDefaultName);
            _result.firmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            _result.channel = _cursor.getString(_cursorIndexOfChannel);
            _result.model = _cursor.getString(_cursorIndexOfModel);
            _result.platformVersion = _cursor.getString(_cursorIndexOfPlatformVersion);
            final Integer _tmp_1;
            // The isNull test comes before getInt because getInt on a NULL column yields 0, which
            // would turn a missing state into whatever the converter maps 0 to.
            if (_cursor.isNull(_cursorIndexOfConnectionState)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfConnectionState);
            }
            _result.connectionState = Converters.toConnectionState(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfConnectionStateChangeAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfConnectionStateChangeAt);
            }
            // fromTimestamp receives null for a NULL column, restoring a null date.
            _result.connectionStateChangeAt = converters.fromTimestamp(_tmp_2);
            // Same guard for the boxed channels: without it, a NULL channel would come back as 0
            // instead of null.
            if (_cursor.isNull(_cursorIndexOfChannel2g)) {
              _result.channel2g = null;
            } else {
              _result.channel2g = _cursor.getInt(_cursorIndexOfChannel2g);
            }
            if (_cursor.isNull(_cursorIndexOfChannel5g)) {
              _result.channel5g = null;
            } else {
              _result.channel5g = _cursor.getInt(_cursorIndexOfChannel5g);
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBackhaulType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfBackhaulType);
            }
            _result.backhaulType = Converters.intToNodeBackhaulType(_tmp_3);
            // Read without an isNull guard, matching the unconditional bindDouble on the write
            // side.
            _result.connectedDeviceCount = _cursor.getDouble(_cursorIndexOfConnectedDeviceCount);
            // getString may hand null to the list converters when the column is NULL; what they
            // return in that case is decided in Converters.
            _result.leafToRoot = Converters.stringToLeafToRootList(_cursor.getString(_cursorIndexOfLeafToRoot));
            _result.alerts = Converters.stringToAlertList(_cursor.getString(_cursorIndexOfAlerts));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfClaimedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfClaimedAt);
            }
            _result.setClaimedAt(converters.fromTimestamp(_tmp_4));
            _result.setRadioMac24(_cursor.getString(_cursorIndexOfRadioMac24));
            _result.setRadioMac50(_cursor.getString(_cursorIndexOfRadioMac50));
            _result.setRadioMac50L(_cursor.getString(_cursorIndexOfRadioMac50L));
            _result.setRadioMac50U(_cursor.getString(_cursorIndexOfRadioMac50U));
            // The health object is built before the Node itself and attached last; it stays null
            // when both embedded columns were NULL.
            _result.health = _tmpHealth;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when a converter or a column lookup
          // throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the query once per subscription and does not re-run on later table changes. No matching
  // row, or a null id, completes the Maybe empty. The row mapping matches observeNode.
  @Override
  public Maybe<Node> loadNode(String id) {
    final String _sql = "SELECT * FROM node WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Maybe.fromCallable invokes call on each subscription, so every new subscriber queries again
    // with the same bound statement.
    return Maybe.fromCallable(new Callable<Node>() {
      @Override
      public Node call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfWanIp = CursorUtil.getColumnIndexOrThrow(_cursor, "wanIp");
          final int _cursorIndexOfEthernet1Mac = CursorUtil.getColumnIndexOrThrow(_cursor, "ethernet1Mac");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultName");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPlatformVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "platformVersion");
          final int _cursorIndexOfConnectionState = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionState");
          final int _cursorIndexOfConnectionStateChangeAt = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionStateChangeAt");
          final int _cursorIndexOfChannel2g = CursorUtil.getColumnIndexOrThrow(_cursor, "channel2g");
          final int _cursorIndexOfChannel5g = CursorUtil.getColumnIndexOrThrow(_cursor, "channel5g");
          final int _cursorIndexOfBackhaulType = CursorUtil.getColumnIndexOrThrow(_cursor, "backhaulType");
          final int _cursorIndexOfConnectedDeviceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedDeviceCount");
          final int _cursorIndexOfLeafToRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "leafToRoot");
          final int _cursorIndexOfAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "alerts");
          final int _cursorIndexOfClaimedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "claimedAt");
          final int _cursorIndexOfRadioMac24 = CursorUtil.getColumnIndexOrThrow(_cursor, "radioMac24");
          final int _cursorIndexOfRadioMac50 = CursorUtil.getColumnIndexOrThrow(_cursor, "radioMac50");
          final int _cursorIndexOfRadioMac50L = CursorUtil.getColumnIndexOrThrow(_cursor, "radioMac50L");
          final int _cursorIndexOfRadioMac50U = CursorUtil.getColumnIndexOrThrow(_cursor, "radioMac50U");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final Node _result;
          if(_cursor.moveToFirst()) {
            final Health _tmpHealth;
            if (_cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfStatus)) {
              _tmpHealth = null;
            } else {
              _tmpHealth = new Health();
              _tmpHealth.score = _cursor.getFloat(_cursorIndexOfScore);
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
              }
              _tmpHealth.status = Converters.toStatus(_tmp);
            }
            _result = new Node();
            _result.id = _cursor.getString(_cursorIndexOfId);
            _result.mac = _cursor.getString(_cursorIndexOfMac);
            _result.setIp(_cursor.getString(_cursorIndexOfIp));
            _result.setWanIp(_cursor.getString(_cursorIndexOfWanIp));
            _result.setEthernet1Mac(_cursor.getString(_cursorIndexOfEthernet1Mac));
            _result.nickname = _cursor.getString(_cursorIndexOfNickname);
            _result.defaultName = _cursor.getString(_cursorIndexOfDefaultName);
            _result.firmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            _result.channel = _cursor.getString(_cursorIndexOfChannel);
            _result.model = _cursor.getString(_cursorIndexOfModel);
            _result.platformVersion = _cursor.getString(_cursorIndexOfPlatformVersion);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfConnectionState)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfConnectionState);
            }
            _result.connectionState = Converters.toConnectionState(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfConnectionStateChangeAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfConnectionStateChangeAt);
            }
            _result.connectionStateChangeAt = converters.fromTimestamp(_tmp_2);
            if (_cursor.isNull(_cursorIndexOfChannel2g)) {
              _result.channel2g = null;
            } else {
              _result.channel2g = _cursor.getInt(_cursorIndexOfChannel2g);
            }
            if (_cursor.isNull(_cursorIndexOfChannel5g)) {
              _result.channel5g = null;
            } else {
              _result.channel5g = _cursor.getInt(_cursorIndexOfChannel5g);
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBackhaulType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfBackhaulType);
            }
            _result.backhaulType = Converters.intToNodeBackhaulType(_tmp_3);
            _result.connectedDeviceCount = _cursor.getDouble(_cursorIndexOfConnectedDeviceCount);
            _result.leafToRoot = Converters.stringToLeafToRootList(_cursor.getString(_cursorIndexOfLeafToRoot));
            _result.alerts = Converters.stringToAlertList(_cursor.getString(_cursorIndexOfAlerts));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfClaimedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfClaimedAt);
            }
            _result.setClaimedAt(converters.fromTimestamp(_tmp_4));
            _result.setRadioMac24(_cursor.getString(_cursorIndexOfRadioMac24));
            _result.setRadioMac50(_cursor.getString(_cursorIndexOfRadioMac50));
            _result.setRadioMac50L(_cursor.getString(_cursorIndexOfRadioMac50L));
            _result.setRadioMac50U(_cursor.getString(_cursorIndexOfRadioMac50U));
            _result.health = _tmpHealth;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same release rule as in observeNode: the statement lives as long as the callable, since
      // every subscription reuses it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<Node>> loadAll() {
    final String _sql = "SELECT * FROM node";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // call always returns a list and never null. This Maybe therefore emits an empty list for an
    // empty table, rather than completing empty as loadNode does for a missing row.
    return Maybe.fromCallable(new Callable<List<Node>>() {
      @Override
      public List<Node> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfWanIp = CursorUtil.getColumnIndexOrThrow(_cursor, "wanIp");
          final int _cursorIndexOfEthernet1Mac = CursorUtil.getColumnIndexOrThrow(_cursor, "ethernet1Mac");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfDefaultName = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultName");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfPlatformVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "platformVersion");
          final int _cursorIndexOfConnectionState = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionState");
          final int _cursorIndexOfConnectionStateChangeAt = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionStateChangeAt");
          final int _cursorIndexOfChannel2g = CursorUtil.getColumnIndexOrThrow(_cursor, "channel2g");
          final int _cursorIndexOfChannel5g = CursorUtil.getColumnIndexOrThrow(_cursor, "channel5g");
          final int _cursorIndexOfBackhaulType = CursorUtil.getColumnIndexOrThrow(_cursor, "backhaulType");
          final int _cursorIndexOfConnectedDeviceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedDeviceCount");
          final int _cursorIndexOfLeafToRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "leafToRoot");
          final int _cursorIndexOfAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "alerts");
          final int _cursorIndexOfClaimedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "claimedAt");
          final int _cursorIndexOfRadioMac24 = CursorUtil.getColumnIndexOrThrow(_cursor, "radioMac24");
          final int _cursorIndexOfRadioMac50 = CursorUtil.getColumnIndexOrThrow(_cursor, "radioMac50");
          final int _cursorIndexOfRadioMac50L = CursorUtil.getColumnIndexOrThrow(_cursor, "radioMac50L");
          final int _cursorIndexOfRadioMac50U = CursorUtil.getColumnIndexOrThrow(_cursor, "radioMac50U");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          // The capacity comes from the row count, so the list does not grow while rows are added.
          final List<Node> _result = new ArrayList<Node>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once. The order
          // is whatever SQLite returns, since the query has no ORDER BY.
          while(_cursor.moveToNext()) {
            final Node _item;
            final Health _tmpHealth;
            // Same rule as in observeNode: health is null only when score and status are both NULL.
            if (_cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfStatus)) {
              _tmpHealth = null;
            } else {
              _tmpHealth = new Health();
              _tmpHealth.score = _cursor.getFloat(_cursorIndexOfScore);
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
              }
              _tmpHealth.status = Converters.toStatus(_tmp);
            }
            _item = new Node();
            _item.id = _cursor.getString(_cursorIndexOfId);
            _item.mac = _cursor.getString(_cursorIndexOfMac);
            _item.setIp(_cursor.getString(_cursorIndexOfIp));
            _item.setWanIp(_cursor.getString(_cursorIndexOfWanIp));
            _item.setEthernet1Mac(_cursor.getString(_cursorIndexOfEthernet1Mac));
            _item.nickname = _cursor.getString(_cursorIndexOfNickname);
            _item.defaultName = _cursor.getString(_cursorIndexOfDefaultName);
            _item.firmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            _item.channel = _cursor.getString(_cursorIndexOfChannel);
            _item.model = _cursor.getString(_cursorIndexOfModel);
            _item.platformVersion = _cursor.getString(_cursorIndexOfPlatformVersion);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfConnectionState)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfConnectionState);
            }
            _item.connectionState = Converters.toConnectionState(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfConnectionStateChangeAt)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfConnectionStateChangeAt);
            }
            _item.connectionStateChangeAt = converters.fromTimestamp(_tmp_2);
            if (_cursor.isNull(_cursorIndexOfChannel2g)) {
              _item.channel2g = null;
            } else {
              _item.channel2g = _cursor.getInt(_cursorIndexOfChannel2g);
            }
            if (_cursor.isNull(_cursorIndexOfChannel5g)) {
              _item.channel5g = null;
            } else {
              _item.channel5g = _cursor.getInt(_cursorIndexOfChannel5g);
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBackhaulType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfBackhaulType);
            }
            _item.backhaulType = Converters.intToNodeBackhaulType(_tmp_3);
            _item.connectedDeviceCount = _cursor.getDouble(_cursorIndexOfConnectedDeviceCount);
            _item.leafToRoot = Converters.stringToLeafToRootList(_cursor.getString(_cursorIndexOfLeafToRoot));
            _item.alerts = Converters.stringToAlertList(_cursor.getString(_cursorIndexOfAlerts));
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfClaimedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfClaimedAt);
            }
            _item.setClaimedAt(converters.fromTimestamp(_tmp_4));
            _item.setRadioMac24(_cursor.getString(_cursorIndexOfRadioMac24));
            _item.setRadioMac50(_cursor.getString(_cursorIndexOfRadioMac50));
            _item.setRadioMac50L(_cursor.getString(_cursorIndexOfRadioMac50L));
            _item.setRadioMac50U(_cursor.getString(_cursorIndexOfRadioMac50U));
            _item.health = _tmpHealth;
            // Each mapped row is appended in cursor order. The field mapping above is the same as
            // in observeNode, so a change there must be made here too.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
