/*
 * Stores UserDevice objects in one SQLite table of 52 flat columns through Room, and returns the
 * reads as RxJava streams. Writes go through one insertion adapter. It flattens the nested Health,
 * Bandwidth, Freeze, AccessZone and Quarantine objects into fixed column positions. Each of the
 * four readers rebuilds those objects from a cursor, using the same column names. So a column that
 * is added or renamed needs matching changes in the insert SQL, the bind order and all four
 * readers. Every write runs inside a transaction that the same method opens and closes. The two
 * Flowable readers run their query again when Room reports a change to the table, and the two
 * Maybe readers read once per subscription.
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
import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.ConsumptionPeriod;
import com.zenlafen.plume.network.model.Freeze;
import com.zenlafen.plume.network.model.Health;
import com.zenlafen.plume.network.model.Quarantine;
import com.zenlafen.plume.network.model.TimeTemplate;
import com.zenlafen.plume.network.model.TimeoutAutoExpire;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.network.modelDup.Bandwidth;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the reads and writes that UserDeviceDao declares, with SQL written out here, while
 * saveAll wraps the parent's own implementation in a transaction. The class keeps no state beyond
 * the four final fields set in the constructor.
 */
public final class UserDeviceDaoImpl extends UserDeviceDao {
  /**
   * Database on which every query, insert, delete and transaction below runs. The insertion
   * adapter and the shared delete statement are built on this same instance in the constructor, so
   * their writes join the transactions this class opens on it.
   */
  public final RoomDatabase __db;

  /**
   * Owns the compiled INSERT OR REPLACE statement and the bind routine that fills it. Both insert
   * and insertAll write only through this adapter. The column list in createQuery and the
   * parameter indices in bind must stay in the same order: index 1 is mac and index 52 is
   * anomalyWhitelist.
   */
  public final EntityInsertionAdapter<UserDevice> __insertionAdapterOfUserDevice;

  /**
   * Compiled DELETE statement reused across calls to deleteAll. Each acquire must be matched by a
   * release, which deleteAll does in its finally block, or the statement cannot be handed out
   * again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Converter instance for the two date methods, dateToTimestamp on write and fromTimestamp on
   * read. Every other conversion in this class is called statically on Converters, so this field
   * is the only converter object the class holds.
   */
  public final Converters __converters = new Converters();

  /**
   * Builds the adapter and the delete statement up front. Neither compiles its SQL here; Room
   * compiles each statement when it is first acquired.
   */
  public UserDeviceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDevice = new EntityInsertionAdapter<UserDevice>(__db) {
      @Override
      public String createQuery() {
        // The 52 placeholders are filled by position in bind. Column names come from the flattened
        // nested objects: daily_download belongs to the daily ConsumptionPeriod, templateType_id
        // to the suspended TimeTemplate and access_zone_id to the AccessZone. The top-level name
        // field goes to device_name, while the plain name column holds the auto-expire name. With
        // OR REPLACE, a row that breaks a key or unique constraint of the table is deleted and the
        // new one is inserted in its place, so writing an existing device overwrites every column
        // instead of failing.
        return "INSERT OR REPLACE INTO `UserDevice`(`mac`,`hostName`,`icon`,`ip`,`nickname`,`connectionStateChangeAt`,`channel`,`freqBand`,`device_name`,`connectionState`,`leafToRoot`,`alerts`,`accessZoneType`,`keyId`,`medium`,`personId`,`score`,`status`,`daily_download`,`daily_downloadUnits`,`daily_upload`,`daily_uploadUnits`,`weekly_download`,`weekly_downloadUnits`,`weekly_upload`,`weekly_uploadUnits`,`monthly_download`,`monthly_downloadUnits`,`monthly_upload`,`monthly_uploadUnits`,`timeTemplates`,`frozen`,`templateType_id`,`enable`,`schedules`,`customSchedules`,`deleteAllExceptSuspend`,`templateType_name`,`auto_expire_id`,`name`,`auto_expire_enabled`,`expiresAt`,`access_zone_id`,`type`,`description`,`keys`,`accessibleDevicesDecorated`,`accessibleDevices`,`quarantine_enable`,`enableAt`,`anomalyBlacklist`,`anomalyWhitelist`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDevice value) {
        // Strings are null-checked because bindString rejects a null value. A null field is stored
        // as SQL NULL and read back as null through getString.
        if (value.mac == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.mac);
        }
        if (value.hostName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.hostName);
        }
        if (value.icon == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.icon);
        }
        if (value.ip == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.ip);
        }
        if (value.nickname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nickname);
        }
        final Long _tmp;
        // The date goes through the instance converter and is stored as a number. A null result
        // binds NULL, and the readers pass a NULL column back to fromTimestamp as a null Long.
        _tmp = __converters.dateToTimestamp(value.connectionStateChangeAt);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // Bound without a null check, so the stored channel is always a number; the readers take
        // it back with getInt.
        stmt.bindLong(7, value.channel);
        if (value.freqBand == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.freqBand);
        }
        // Index 9 is the device_name column, even though the field is name. The column called name
        // is filled at index 40 from the auto-expire object.
        if (value.name == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.name);
        }
        final Integer _tmp_1;
        // Enum-like values are turned into an Integer by Converters.toOrdinal and stored as
        // integers, and a null result from the converter binds NULL. On read, toConnectionState
        // turns the integer back, so the two converters must agree on the numbering or stored
        // devices come back with a different state.
        _tmp_1 = Converters.toOrdinal(value.connectionState);
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        final String _tmp_2;
        // A list is serialized into one text column by the converter. The readers hand the same
        // text to stringToLeafToRootList, so both sides must use one encoding.
        _tmp_2 = Converters.leafToRootListToString(value.leafToRoot);
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = Converters.alertListToString(value.alerts);
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final Integer _tmp_4;
        // Uses the same integer encoding as connectionState and is read back through
        // toAccessZoneType. This top-level accessZoneType is stored separately from the type of
        // the nested AccessZone at index 44.
        _tmp_4 = Converters.toOrdinal(value.accessZoneType);
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        // keyId is a boxed number, so a missing id binds NULL. The readers restore it to null
        // through an isNull check instead of reading 0.
        if (value.keyId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.keyId);
        }
        final Integer _tmp_5;
        // medium is written with toOrdinal but read back with intToMedium, a different converter
        // pair from the other enum-like columns.
        _tmp_5 = Converters.toOrdinal(value.medium);
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_5);
        }
        // personId is kept as text and null-checked like the other strings.
        if (value.personId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.personId);
        }
        final Health _tmp_6;
        _tmp_6 = value.health;
        // Health fills indices 17 and 18. When it is present, score is bound without a null check,
        // so the score column of a stored health is never NULL and the readers always rebuild a
        // Health for it. Example: score 3.5 with a null status stores 3.5 and NULL. On read, score
        // is non-NULL, so Health comes back with score 3.5 and a status from toStatus(null).
        if (_tmp_6 != null) {
          stmt.bindDouble(17, _tmp_6.score);
          final Integer _tmp_7;
          // status is stored through toOrdinal in slot 18 and restored by toStatus. Whether it is
          // NULL does not depend on score.
          _tmp_7 = Converters.toOrdinal(_tmp_6.status);
          if (_tmp_7 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, _tmp_7);
          }
        } else {
          // No health: both columns are NULL, which the readers turn back into a null health.
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        // Bandwidth spans indices 19 to 30 as three groups of four. Daily is 19 to 22, weekly 23
        // to 26 and monthly 27 to 30, each stored as download, download units, upload and upload
        // units.
        final Bandwidth _tmp_8;
        _tmp_8 = value.bandwidth;
        if (_tmp_8 != null) {
          final ConsumptionPeriod _tmp_9;
          _tmp_9 = _tmp_8.daily;
          if (_tmp_9 != null) {
            // download and upload are bound without a null check whenever the period exists. A
            // stored period therefore always has non-NULL numbers and reads back as a
            // ConsumptionPeriod rather than null.
            stmt.bindDouble(19, _tmp_9.download);
            final Integer _tmp_10;
            // The unit of each amount goes through toOrdinal into the integer column next to it,
            // and the readers restore it with toDataUnit.
            _tmp_10 = Converters.toOrdinal(_tmp_9.downloadUnits);
            if (_tmp_10 == null) {
              stmt.bindNull(20);
            } else {
              stmt.bindLong(20, _tmp_10);
            }
            stmt.bindDouble(21, _tmp_9.upload);
            final Integer _tmp_11;
            _tmp_11 = Converters.toOrdinal(_tmp_9.uploadUnits);
            if (_tmp_11 == null) {
              stmt.bindNull(22);
            } else {
              stmt.bindLong(22, _tmp_11);
            }
          } else {
            // A missing daily period leaves its four columns NULL, while the weekly and monthly
            // groups are still bound from their own objects.
            stmt.bindNull(19);
            stmt.bindNull(20);
            stmt.bindNull(21);
            stmt.bindNull(22);
          }
          // Weekly follows the daily pattern four slots later. A change to one group's layout has
          // to be repeated in the other two groups and in every reader.
          final ConsumptionPeriod _tmp_12;
          _tmp_12 = _tmp_8.weekly;
          if (_tmp_12 != null) {
            stmt.bindDouble(23, _tmp_12.download);
            final Integer _tmp_13;
            _tmp_13 = Converters.toOrdinal(_tmp_12.downloadUnits);
            if (_tmp_13 == null) {
              stmt.bindNull(24);
            } else {
              stmt.bindLong(24, _tmp_13);
            }
            stmt.bindDouble(25, _tmp_12.upload);
            final Integer _tmp_14;
            _tmp_14 = Converters.toOrdinal(_tmp_12.uploadUnits);
            if (_tmp_14 == null) {
              stmt.bindNull(26);
            } else {
              stmt.bindLong(26, _tmp_14);
            }
          } else {
            stmt.bindNull(23);
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
          }
          final ConsumptionPeriod _tmp_15;
          _tmp_15 = _tmp_8.monthly;
          if (_tmp_15 != null) {
            // Monthly group, indices 27 to 30, the last of the three periods.
            stmt.bindDouble(27, _tmp_15.download);
            final Integer _tmp_16;
            _tmp_16 = Converters.toOrdinal(_tmp_15.downloadUnits);
            if (_tmp_16 == null) {
              stmt.bindNull(28);
            } else {
              stmt.bindLong(28, _tmp_16);
            }
            stmt.bindDouble(29, _tmp_15.upload);
            final Integer _tmp_17;
            _tmp_17 = Converters.toOrdinal(_tmp_15.uploadUnits);
            if (_tmp_17 == null) {
              stmt.bindNull(30);
            } else {
              stmt.bindLong(30, _tmp_17);
            }
          } else {
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
            stmt.bindNull(30);
          }
        } else {
          // A missing bandwidth binds the same twelve NULLs as a bandwidth whose three periods are
          // all null. The readers cannot tell these apart: in both cases the row reads back with
          // bandwidth null, not an empty Bandwidth.
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
        // Freeze spans indices 31 to 42. It holds its time-template list and frozen flag, then six
        // columns for the suspended TimeTemplate and four for the auto-expire object. Either
        // nested object can be null on its own while the Freeze itself is stored.
        final Freeze _tmp_18;
        _tmp_18 = value.freeze;
        if (_tmp_18 != null) {
          final String _tmp_19;
          // The template list is reached through getTimeTemplates here and set through
          // setTimeTemplates in the readers, while the rest of Freeze is read and written as
          // fields.
          _tmp_19 = Converters.timeTemplateListToString(_tmp_18.getTimeTemplates());
          if (_tmp_19 == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmp_19);
          }
          final int _tmp_20;
          // Booleans are stored as 1 or 0. Because frozen is always bound when the Freeze exists,
          // a stored Freeze has a non-NULL frozen column. The readers rebuild it even when every
          // other Freeze column is NULL.
          _tmp_20 = _tmp_18.frozen ? 1 : 0;
          stmt.bindLong(32, _tmp_20);
          final TimeTemplate _tmp_21;
          _tmp_21 = _tmp_18.suspended;
          if (_tmp_21 != null) {
            final Integer _tmp_22;
            // The suspended template's id is an enum-like value stored in templateType_id through
            // toOrdinal and read back with toTimeTemplateType.
            _tmp_22 = Converters.toOrdinal(_tmp_21.id);
            if (_tmp_22 == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindLong(33, _tmp_22);
            }
            final int _tmp_23;
            // enable is always bound for a present suspended template, so the template comes back
            // as an object even when its id, schedules and name are all null.
            _tmp_23 = _tmp_21.enable ? 1 : 0;
            stmt.bindLong(34, _tmp_23);
            final String _tmp_24;
            // schedules and customSchedules use the same converter, each into its own text column,
            // 35 and 36.
            _tmp_24 = Converters.scheduleListToString(_tmp_21.schedules);
            if (_tmp_24 == null) {
              stmt.bindNull(35);
            } else {
              stmt.bindString(35, _tmp_24);
            }
            final String _tmp_25;
            _tmp_25 = Converters.scheduleListToString(_tmp_21.customSchedules);
            if (_tmp_25 == null) {
              stmt.bindNull(36);
            } else {
              stmt.bindString(36, _tmp_25);
            }
            final int _tmp_26;
            _tmp_26 = _tmp_21.deleteAllExceptSuspend ? 1 : 0;
            stmt.bindLong(37, _tmp_26);
            // The template's name goes to templateType_name at index 38, separate from both
            // device_name and the plain name column.
            if (_tmp_21.name == null) {
              stmt.bindNull(38);
            } else {
              stmt.bindString(38, _tmp_21.name);
            }
          } else {
            // Null suspended template: its six columns become NULL and the readers leave
            // Freeze.suspended null.
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
            stmt.bindNull(36);
            stmt.bindNull(37);
            stmt.bindNull(38);
          }
          final TimeoutAutoExpire _tmp_27;
          _tmp_27 = _tmp_18.autoExpire;
          // The auto-expire object fills indices 39 to 42. id and expiresAt are stored as text
          // without any date conversion, and its name takes the plain name column.
          if (_tmp_27 != null) {
            if (_tmp_27.id == null) {
              stmt.bindNull(39);
            } else {
              stmt.bindString(39, _tmp_27.id);
            }
            if (_tmp_27.name == null) {
              stmt.bindNull(40);
            } else {
              stmt.bindString(40, _tmp_27.name);
            }
            final int _tmp_28;
            _tmp_28 = _tmp_27.enable ? 1 : 0;
            // enable is stored in auto_expire_enabled as 1 or 0. It is always bound when the
            // object exists, so the object reads back as an object.
            stmt.bindLong(41, _tmp_28);
            if (_tmp_27.expiresAt == null) {
              stmt.bindNull(42);
            } else {
              stmt.bindString(42, _tmp_27.expiresAt);
            }
          } else {
            stmt.bindNull(39);
            stmt.bindNull(40);
            stmt.bindNull(41);
            stmt.bindNull(42);
          }
        } else {
          // With no Freeze, all twelve of its columns are NULL and the readers set freeze to null.
          // A Freeze with a null template list, null suspended and null autoExpire still stores
          // frozen as 0 or 1, so it comes back as an object.
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
        }
        // AccessZone fills indices 43 to 48. Unlike Health, Freeze and Quarantine, it has no
        // column that is bound without a null check. A zone whose id, type, description and lists
        // all end up NULL is stored the same as no zone and reads back as null.
        final AccessZone _tmp_29;
        _tmp_29 = value.accessZone;
        if (_tmp_29 != null) {
          if (_tmp_29.id == null) {
            stmt.bindNull(43);
          } else {
            // id is boxed and is bound as a number only when present.
            stmt.bindLong(43, _tmp_29.id);
          }
          final Integer _tmp_30;
          _tmp_30 = Converters.toOrdinal(_tmp_29.type);
          if (_tmp_30 == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindLong(44, _tmp_30);
          }
          // description is plain text, null-checked like the top-level strings.
          if (_tmp_29.description == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, _tmp_29.description);
          }
          final String _tmp_31;
          // keys are serialized by passwordListToString into one text column and read back by
          // stringToPasswordList.
          _tmp_31 = Converters.passwordListToString(_tmp_29.keys);
          if (_tmp_31 == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, _tmp_31);
          }
          final String _tmp_32;
          // accessibleDevicesDecorated is a list of UserDevice serialized into text inside this
          // same row, not stored as separate rows. accessibleDevices is a plain list of strings in
          // the next column.
          _tmp_32 = Converters.userDeviceListToString(_tmp_29.accessibleDevicesDecorated);
          if (_tmp_32 == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmp_32);
          }
          final String _tmp_33;
          _tmp_33 = Converters.stringListToString(_tmp_29.accessibleDevices);
          if (_tmp_33 == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmp_33);
          }
        } else {
          // No zone: six NULLs, which read back as a null accessZone.
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
        final Quarantine _tmp_34;
        _tmp_34 = value.quarantine;
        // Quarantine fills indices 49 to 52. enable is bound as 1 or 0 without a null check, so a
        // stored Quarantine always reads back as an object.
        if (_tmp_34 != null) {
          final int _tmp_35;
          _tmp_35 = _tmp_34.enable ? 1 : 0;
          stmt.bindLong(49, _tmp_35);
          final Long _tmp_36;
          // enableAt is converted with the same instance date converter as
          // connectionStateChangeAt, so both timestamps share one numeric format.
          _tmp_36 = __converters.dateToTimestamp(_tmp_34.enableAt);
          if (_tmp_36 == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindLong(50, _tmp_36);
          }
          final String _tmp_37;
          // The blacklist and whitelist share quarantinesToString, each in its own column, and the
          // readers reverse both with stringToQuarantines.
          _tmp_37 = Converters.quarantinesToString(_tmp_34.anomalyBlacklist);
          if (_tmp_37 == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmp_37);
          }
          final String _tmp_38;
          _tmp_38 = Converters.quarantinesToString(_tmp_34.anomalyWhitelist);
          if (_tmp_38 == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmp_38);
          }
        } else {
          // No quarantine: the last four slots are NULL, which completes all 52 bindings on this
          // path too.
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
        }
      }
    };
    // Shared DELETE with no parameters. Room hands the compiled statement to each deleteAll call
    // that acquires it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is deleted. SQLite matches table names without regard to
        // case, so userdevice names the UserDevice table that the insert above writes.
        final String _query = "delete from userdevice";
        return _query;
      }
    };
  }

  /**
   * Streams the whole table as a list and emits again after each write that Room reports on the
   * table.
   */
  @Override
  public Flowable<List<UserDevice>> observeAll() {
    final String _sql = "SELECT * FROM userDevice";
    // Pooled query object with zero arguments. It stays held for the life of the returned Flowable
    // and is reused on every re-query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument runs the query outside a transaction. The string array names the table
    // Room watches. After insert, insertAll or deleteAll commits, Room runs call() again and the
    // Flowable emits a fresh list built from new objects.
    return RxRoom.createFlowable(__db, false, new String[]{"userDevice"}, new Callable<List<UserDevice>>() {
      @Override
      public List<UserDevice> call() throws Exception {
        // Runs the query without first copying the cursor into memory; the cursor is closed in the
        // finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up once per query, before the row loop.
          // getColumnIndexOrThrow throws when a name is absent, so a table missing any of these 52
          // columns makes the whole read fail instead of leaving a field unset.
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfConnectionStateChangeAt = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionStateChangeAt");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfFreqBand = CursorUtil.getColumnIndexOrThrow(_cursor, "freqBand");
          // The index names do not match the columns one to one. _cursorIndexOfName reads
          // device_name for UserDevice.name, _cursorIndexOfName_1 reads templateType_name, and
          // _cursorIndexOfName_2 reads the plain name column for the auto-expire name.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
          final int _cursorIndexOfConnectionState = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionState");
          final int _cursorIndexOfLeafToRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "leafToRoot");
          final int _cursorIndexOfAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "alerts");
          final int _cursorIndexOfAccessZoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "accessZoneType");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "medium");
          final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDaily_download = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_download");
          final int _cursorIndexOfDaily_downloadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_downloadUnits");
          final int _cursorIndexOfDaily_upload = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_upload");
          final int _cursorIndexOfDaily_uploadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_uploadUnits");
          final int _cursorIndexOfWeekly_download = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_download");
          final int _cursorIndexOfWeekly_downloadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_downloadUnits");
          final int _cursorIndexOfWeekly_upload = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_upload");
          final int _cursorIndexOfWeekly_uploadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_uploadUnits");
          final int _cursorIndexOfMonthly_download = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_download");
          final int _cursorIndexOfMonthly_downloadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_downloadUnits");
          final int _cursorIndexOfMonthly_upload = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_upload");
          final int _cursorIndexOfMonthly_uploadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_uploadUnits");
          final int _cursorIndexOfTimeTemplates = CursorUtil.getColumnIndexOrThrow(_cursor, "timeTemplates");
          final int _cursorIndexOfFrozen = CursorUtil.getColumnIndexOrThrow(_cursor, "frozen");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType_id");
          // In the same way, _cursorIndexOfEnable is the suspended template's enable column,
          // _cursorIndexOfEnable_1 is auto_expire_enabled and _cursorIndexOfEnable_2 is
          // quarantine_enable. The three id indices map to templateType_id, auto_expire_id and
          // access_zone_id.
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "schedules");
          final int _cursorIndexOfCustomSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "customSchedules");
          final int _cursorIndexOfDeleteAllExceptSuspend = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteAllExceptSuspend");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType_name");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_expire_id");
          final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEnable_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_expire_enabled");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "access_zone_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
          final int _cursorIndexOfAccessibleDevicesDecorated = CursorUtil.getColumnIndexOrThrow(_cursor, "accessibleDevicesDecorated");
          final int _cursorIndexOfAccessibleDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "accessibleDevices");
          final int _cursorIndexOfEnable_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "quarantine_enable");
          final int _cursorIndexOfEnableAt = CursorUtil.getColumnIndexOrThrow(_cursor, "enableAt");
          final int _cursorIndexOfAnomalyBlacklist = CursorUtil.getColumnIndexOrThrow(_cursor, "anomalyBlacklist");
          final int _cursorIndexOfAnomalyWhitelist = CursorUtil.getColumnIndexOrThrow(_cursor, "anomalyWhitelist");
          // Sized to the row count so the list does not grow during the loop. An empty table gives
          // an empty list, not null.
          final List<UserDevice> _result = new ArrayList<UserDevice>(_cursor.getCount());
          // Each row becomes a new UserDevice. The nested objects are built first from their
          // column groups, then the top-level fields are read and the nested objects attached.
          while(_cursor.moveToNext()) {
            final UserDevice _item;
            final Health _tmpHealth;
            // Health is rebuilt when either of its two columns is non-NULL. If status is set but
            // score is NULL, getFloat returns 0 for the NULL column, so score comes back as 0.0
            // rather than missing.
            if (! (_cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfStatus))) {
              _tmpHealth = new Health();
              _tmpHealth.score = _cursor.getFloat(_cursorIndexOfScore);
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
              }
              // The status column becomes an Integer, or null when the column is NULL, before
              // toStatus maps it back.
              _tmpHealth.status = Converters.toStatus(_tmp);
            }  else  {
              _tmpHealth = null;
            }
            final Bandwidth _tmpBandwidth;
            // Bandwidth exists when any one of its twelve columns is non-NULL. Example: only
            // weekly_download is set, to 2.0. The Bandwidth is built, and daily and monthly stay
            // null because their four columns are all NULL. Weekly gets download 2.0, upload 0.0
            // from the NULL column, and both units from toDataUnit(null).
            if (! (_cursor.isNull(_cursorIndexOfDaily_download) && _cursor.isNull(_cursorIndexOfDaily_downloadUnits) && _cursor.isNull(_cursorIndexOfDaily_upload) && _cursor.isNull(_cursorIndexOfDaily_uploadUnits) && _cursor.isNull(_cursorIndexOfWeekly_download) && _cursor.isNull(_cursorIndexOfWeekly_downloadUnits) && _cursor.isNull(_cursorIndexOfWeekly_upload) && _cursor.isNull(_cursorIndexOfWeekly_uploadUnits) && _cursor.isNull(_cursorIndexOfMonthly_download) && _cursor.isNull(_cursorIndexOfMonthly_downloadUnits) && _cursor.isNull(_cursorIndexOfMonthly_upload) && _cursor.isNull(_cursorIndexOfMonthly_uploadUnits))) {
              final ConsumptionPeriod _tmpDaily;
              // Each period is tested on its own four columns, so one period can be null inside a
              // present Bandwidth.
              if (_cursor.isNull(_cursorIndexOfDaily_download) && _cursor.isNull(_cursorIndexOfDaily_downloadUnits) && _cursor.isNull(_cursorIndexOfDaily_upload) && _cursor.isNull(_cursorIndexOfDaily_uploadUnits))  {
                _tmpDaily = null;
              } else {
                _tmpDaily = new ConsumptionPeriod();
                _tmpDaily.download = _cursor.getFloat(_cursorIndexOfDaily_download);
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDaily_downloadUnits)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfDaily_downloadUnits);
                }
                _tmpDaily.downloadUnits = Converters.toDataUnit(_tmp_1);
                _tmpDaily.upload = _cursor.getFloat(_cursorIndexOfDaily_upload);
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDaily_uploadUnits)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfDaily_uploadUnits);
                }
                _tmpDaily.uploadUnits = Converters.toDataUnit(_tmp_2);
              }
              final ConsumptionPeriod _tmpWeekly;
              if (_cursor.isNull(_cursorIndexOfWeekly_download) && _cursor.isNull(_cursorIndexOfWeekly_downloadUnits) && _cursor.isNull(_cursorIndexOfWeekly_upload) && _cursor.isNull(_cursorIndexOfWeekly_uploadUnits))  {
                _tmpWeekly = null;
              } else {
                _tmpWeekly = new ConsumptionPeriod();
                _tmpWeekly.download = _cursor.getFloat(_cursorIndexOfWeekly_download);
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfWeekly_downloadUnits)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfWeekly_downloadUnits);
                }
                _tmpWeekly.downloadUnits = Converters.toDataUnit(_tmp_3);
                _tmpWeekly.upload = _cursor.getFloat(_cursorIndexOfWeekly_upload);
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfWeekly_uploadUnits)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfWeekly_uploadUnits);
                }
                _tmpWeekly.uploadUnits = Converters.toDataUnit(_tmp_4);
              }
              final ConsumptionPeriod _tmpMonthly;
              if (_cursor.isNull(_cursorIndexOfMonthly_download) && _cursor.isNull(_cursorIndexOfMonthly_downloadUnits) && _cursor.isNull(_cursorIndexOfMonthly_upload) && _cursor.isNull(_cursorIndexOfMonthly_uploadUnits))  {
                _tmpMonthly = null;
              } else {
                _tmpMonthly = new ConsumptionPeriod();
                _tmpMonthly.download = _cursor.getFloat(_cursorIndexOfMonthly_download);
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfMonthly_downloadUnits)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfMonthly_downloadUnits);
                }
                _tmpMonthly.downloadUnits = Converters.toDataUnit(_tmp_5);
                _tmpMonthly.upload = _cursor.getFloat(_cursorIndexOfMonthly_upload);
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfMonthly_uploadUnits)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfMonthly_uploadUnits);
                }
                _tmpMonthly.uploadUnits = Converters.toDataUnit(_tmp_6);
              }
              // The Bandwidth is created only after all three periods are settled, and it receives
              // them as they are, null or not.
              _tmpBandwidth = new Bandwidth();
              _tmpBandwidth.daily = _tmpDaily;
              _tmpBandwidth.weekly = _tmpWeekly;
              _tmpBandwidth.monthly = _tmpMonthly;
            }  else  {
              _tmpBandwidth = null;
            }
            final Freeze _tmpFreeze;
            // Freeze exists when any of its twelve columns is non-NULL, including those of its two
            // nested objects. Every Freeze written by bind has frozen set, so it passes this test.
            if (! (_cursor.isNull(_cursorIndexOfTimeTemplates) && _cursor.isNull(_cursorIndexOfFrozen) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfExpiresAt))) {
              final TimeTemplate _tmpSuspended;
              // The suspended template is rebuilt when any of its six columns is non-NULL,
              // independently of the auto-expire group.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName_1))  {
                _tmpSuspended = null;
              } else {
                _tmpSuspended = new TimeTemplate();
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfId);
                }
                _tmpSuspended.id = Converters.toTimeTemplateType(_tmp_7);
                final int _tmp_8;
                // A boolean comes back true for any non-zero integer. A NULL enable column reads
                // as 0 through getInt, so a template rebuilt only because its name is set comes
                // back with enable false.
                _tmp_8 = _cursor.getInt(_cursorIndexOfEnable);
                _tmpSuspended.enable = _tmp_8 != 0;
                // getString returns null for a NULL column, and that null goes straight to
                // stringToScheduleList. What the converter returns for it decides whether the list
                // ends up null or empty.
                _tmpSuspended.schedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfSchedules));
                _tmpSuspended.customSchedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfCustomSchedules));
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfDeleteAllExceptSuspend);
                _tmpSuspended.deleteAllExceptSuspend = _tmp_9 != 0;
                _tmpSuspended.name = _cursor.getString(_cursorIndexOfName_1);
              }
              final TimeoutAutoExpire _tmpAutoExpire;
              // The auto-expire group is tested on its own four columns.
              if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfExpiresAt))  {
                _tmpAutoExpire = null;
              } else {
                _tmpAutoExpire = new TimeoutAutoExpire();
                _tmpAutoExpire.id = _cursor.getString(_cursorIndexOfId_1);
                // The auto-expire name is read from the plain name column through
                // _cursorIndexOfName_2, matching index 40 in bind.
                _tmpAutoExpire.name = _cursor.getString(_cursorIndexOfName_2);
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfEnable_1);
                _tmpAutoExpire.enable = _tmp_10 != 0;
                _tmpAutoExpire.expiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
              }
              _tmpFreeze = new Freeze();
              // frozen is read with getInt, so a NULL frozen column gives false. The Freeze then
              // takes the suspended and auto-expire objects built just above, either of which may
              // be null.
              _tmpFreeze.setTimeTemplates(Converters.stringToTimeTemplateList(_cursor.getString(_cursorIndexOfTimeTemplates)));
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfFrozen);
              _tmpFreeze.frozen = _tmp_11 != 0;
              _tmpFreeze.suspended = _tmpSuspended;
              _tmpFreeze.autoExpire = _tmpAutoExpire;
            }  else  {
              _tmpFreeze = null;
            }
            final AccessZone _tmpAccessZone;
            // AccessZone uses the opposite test shape from Health and Bandwidth but the same rule:
            // it is null only when all six of its columns are NULL.
            if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfAccessibleDevicesDecorated) && _cursor.isNull(_cursorIndexOfAccessibleDevices))  {
              _tmpAccessZone = null;
            } else {
              _tmpAccessZone = new AccessZone();
              if (_cursor.isNull(_cursorIndexOfId_2)) {
                _tmpAccessZone.id = null;
              } else {
                // The zone id stays null when its column is NULL instead of becoming 0.
                _tmpAccessZone.id = _cursor.getInt(_cursorIndexOfId_2);
              }
              final Integer _tmp_12;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getInt(_cursorIndexOfType);
              }
              // The zone type uses the same toAccessZoneType converter as the top-level
              // accessZoneType, reading its own column.
              _tmpAccessZone.type = Converters.toAccessZoneType(_tmp_12);
              _tmpAccessZone.description = _cursor.getString(_cursorIndexOfDescription);
              _tmpAccessZone.keys = Converters.stringToPasswordList(_cursor.getString(_cursorIndexOfKeys));
              // Decorated devices are rebuilt by stringToUserDeviceList from the text in this row;
              // they are not loaded from other rows of the table.
              _tmpAccessZone.accessibleDevicesDecorated = Converters.stringToUserDeviceList(_cursor.getString(_cursorIndexOfAccessibleDevicesDecorated));
              _tmpAccessZone.accessibleDevices = Converters.stringToStringList(_cursor.getString(_cursorIndexOfAccessibleDevices));
            }
            final Quarantine _tmpQuarantine;
            // Quarantine is null only when all four of its columns are NULL.
            if (_cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist))  {
              _tmpQuarantine = null;
            } else {
              _tmpQuarantine = new Quarantine();
              final int _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfEnable_2);
              _tmpQuarantine.enable = _tmp_13 != 0;
              final Long _tmp_14;
              if (_cursor.isNull(_cursorIndexOfEnableAt)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getLong(_cursorIndexOfEnableAt);
              }
              // The timestamp is passed to the instance converter's fromTimestamp as a Long, which
              // is null when the column is NULL.
              _tmpQuarantine.enableAt = __converters.fromTimestamp(_tmp_14);
              _tmpQuarantine.anomalyBlacklist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyBlacklist));
              _tmpQuarantine.anomalyWhitelist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyWhitelist));
            }
            // Top-level fields are read after the nested objects. Strings come straight from
            // getString, so NULL columns become null fields.
            _item = new UserDevice();
            _item.mac = _cursor.getString(_cursorIndexOfMac);
            _item.hostName = _cursor.getString(_cursorIndexOfHostName);
            _item.icon = _cursor.getString(_cursorIndexOfIcon);
            _item.ip = _cursor.getString(_cursorIndexOfIp);
            _item.nickname = _cursor.getString(_cursorIndexOfNickname);
            final Long _tmp_15;
            if (_cursor.isNull(_cursorIndexOfConnectionStateChangeAt)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getLong(_cursorIndexOfConnectionStateChangeAt);
            }
            _item.connectionStateChangeAt = __converters.fromTimestamp(_tmp_15);
            // channel is read with getInt, so a NULL channel column reads as 0.
            _item.channel = _cursor.getInt(_cursorIndexOfChannel);
            _item.freqBand = _cursor.getString(_cursorIndexOfFreqBand);
            _item.name = _cursor.getString(_cursorIndexOfName);
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfConnectionState)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfConnectionState);
            }
            _item.connectionState = Converters.toConnectionState(_tmp_16);
            _item.leafToRoot = Converters.stringToLeafToRootList(_cursor.getString(_cursorIndexOfLeafToRoot));
            _item.alerts = Converters.stringToAlertList(_cursor.getString(_cursorIndexOfAlerts));
            final Integer _tmp_17;
            if (_cursor.isNull(_cursorIndexOfAccessZoneType)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfAccessZoneType);
            }
            _item.accessZoneType = Converters.toAccessZoneType(_tmp_17);
            // keyId is checked for NULL first, so a missing id stays null instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfKeyId)) {
              _item.keyId = null;
            } else {
              _item.keyId = _cursor.getInt(_cursorIndexOfKeyId);
            }
            final Integer _tmp_18;
            if (_cursor.isNull(_cursorIndexOfMedium)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getInt(_cursorIndexOfMedium);
            }
            // medium is mapped back by intToMedium, the partner of toOrdinal in bind.
            _item.medium = Converters.intToMedium(_tmp_18);
            _item.personId = _cursor.getString(_cursorIndexOfPersonId);
            // The nested objects built above are attached last, and each can be null under the
            // rules above.
            _item.health = _tmpHealth;
            _item.bandwidth = _tmpBandwidth;
            _item.freeze = _tmpFreeze;
            _item.accessZone = _tmpAccessZone;
            _item.quarantine = _tmpQuarantine;
            _result.add(_item);
          }
          // The list holds one device per row in the order the cursor returns them. The query has
          // no ORDER BY, so SQLite decides that order.
          return _result;
        } finally {
          // Closed whether the mapping finishes or a converter throws, so a failed read does not
          // leave the cursor open.
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is collected
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the inherited saveAll inside one transaction, so the writes it makes on this database
   * commit together or not at all. insert, insertAll and deleteAll each begin their own
   * transaction. When they are called inside this one on the same thread they nest, and a failure
   * in any of them makes this outer transaction roll back too.
   */
  @Override
  public void saveAll(final List<UserDevice> devices) {
    __db.beginTransaction();
    try {
      super.saveAll(devices);
      // Reached only when super.saveAll returns normally. If it throws, endTransaction rolls
      // back every change it made.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case. It commits only when setTransactionSuccessful ran, and
      // otherwise rolls back.
      __db.endTransaction();
    }
  }

  /**
   * Writes one device inside its own transaction, replacing any row it conflicts with.
   */
  @Override
  public void insert(final UserDevice item) {
    // Room's check that this blocking write is not made from within a suspending transaction. It
    // throws in that case before anything is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its compiled statement, fills all 52 parameters through bind and
      // executes it. Any exception from bind or from the insert propagates past
      // setTransactionSuccessful, so endTransaction rolls back.
      __insertionAdapterOfUserDevice.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction. A committed write notifies Room's observers of the table,
      // which makes observeAll and loadDevice emit again.
      __db.endTransaction();
    }
  }

  /**
   * Reads the whole table once per subscription and does not watch for later changes.
   */
  @Override
  public Maybe<List<UserDevice>> loadAll() {
    final String _sql = "SELECT * FROM userDevice";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Maybe.fromCallable runs the callable once per subscription. Each subscription reads the
    // table afresh through the same pooled query.
    return Maybe.fromCallable(new Callable<List<UserDevice>>() {
      @Override
      public List<UserDevice> call() throws Exception {
        // Uses the same query and row mapping as observeAll, so a change to the mapping must be
        // made in all four readers.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up again on each subscription, because each run gets a
          // fresh cursor.
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfConnectionStateChangeAt = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionStateChangeAt");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfFreqBand = CursorUtil.getColumnIndexOrThrow(_cursor, "freqBand");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
          final int _cursorIndexOfConnectionState = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionState");
          final int _cursorIndexOfLeafToRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "leafToRoot");
          final int _cursorIndexOfAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "alerts");
          final int _cursorIndexOfAccessZoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "accessZoneType");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "medium");
          final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDaily_download = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_download");
          final int _cursorIndexOfDaily_downloadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_downloadUnits");
          final int _cursorIndexOfDaily_upload = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_upload");
          final int _cursorIndexOfDaily_uploadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_uploadUnits");
          final int _cursorIndexOfWeekly_download = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_download");
          final int _cursorIndexOfWeekly_downloadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_downloadUnits");
          final int _cursorIndexOfWeekly_upload = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_upload");
          final int _cursorIndexOfWeekly_uploadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_uploadUnits");
          final int _cursorIndexOfMonthly_download = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_download");
          final int _cursorIndexOfMonthly_downloadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_downloadUnits");
          final int _cursorIndexOfMonthly_upload = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_upload");
          final int _cursorIndexOfMonthly_uploadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_uploadUnits");
          final int _cursorIndexOfTimeTemplates = CursorUtil.getColumnIndexOrThrow(_cursor, "timeTemplates");
          final int _cursorIndexOfFrozen = CursorUtil.getColumnIndexOrThrow(_cursor, "frozen");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType_id");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "schedules");
          final int _cursorIndexOfCustomSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "customSchedules");
          final int _cursorIndexOfDeleteAllExceptSuspend = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteAllExceptSuspend");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType_name");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_expire_id");
          final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEnable_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_expire_enabled");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "access_zone_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
          final int _cursorIndexOfAccessibleDevicesDecorated = CursorUtil.getColumnIndexOrThrow(_cursor, "accessibleDevicesDecorated");
          final int _cursorIndexOfAccessibleDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "accessibleDevices");
          final int _cursorIndexOfEnable_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "quarantine_enable");
          final int _cursorIndexOfEnableAt = CursorUtil.getColumnIndexOrThrow(_cursor, "enableAt");
          final int _cursorIndexOfAnomalyBlacklist = CursorUtil.getColumnIndexOrThrow(_cursor, "anomalyBlacklist");
          final int _cursorIndexOfAnomalyWhitelist = CursorUtil.getColumnIndexOrThrow(_cursor, "anomalyWhitelist");
          // The result list is never null. The Maybe therefore always succeeds with a list, which
          // is empty when the table has no rows, and it never completes without a value.
          final List<UserDevice> _result = new ArrayList<UserDevice>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserDevice _item;
            final Health _tmpHealth;
            // Same two-column test as in the other readers: Health is dropped only when score and
            // status are both NULL.
            if (! (_cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfStatus))) {
              _tmpHealth = new Health();
              _tmpHealth.score = _cursor.getFloat(_cursorIndexOfScore);
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
              }
              _tmpHealth.status = Converters.toStatus(_tmp);
            }  else  {
              _tmpHealth = null;
            }
            final Bandwidth _tmpBandwidth;
            // Twelve-column presence test for Bandwidth. A Bandwidth stored with no periods fails
            // it and comes back null here.
            if (! (_cursor.isNull(_cursorIndexOfDaily_download) && _cursor.isNull(_cursorIndexOfDaily_downloadUnits) && _cursor.isNull(_cursorIndexOfDaily_upload) && _cursor.isNull(_cursorIndexOfDaily_uploadUnits) && _cursor.isNull(_cursorIndexOfWeekly_download) && _cursor.isNull(_cursorIndexOfWeekly_downloadUnits) && _cursor.isNull(_cursorIndexOfWeekly_upload) && _cursor.isNull(_cursorIndexOfWeekly_uploadUnits) && _cursor.isNull(_cursorIndexOfMonthly_download) && _cursor.isNull(_cursorIndexOfMonthly_downloadUnits) && _cursor.isNull(_cursorIndexOfMonthly_upload) && _cursor.isNull(_cursorIndexOfMonthly_uploadUnits))) {
              final ConsumptionPeriod _tmpDaily;
              if (_cursor.isNull(_cursorIndexOfDaily_download) && _cursor.isNull(_cursorIndexOfDaily_downloadUnits) && _cursor.isNull(_cursorIndexOfDaily_upload) && _cursor.isNull(_cursorIndexOfDaily_uploadUnits))  {
                _tmpDaily = null;
              } else {
                _tmpDaily = new ConsumptionPeriod();
                _tmpDaily.download = _cursor.getFloat(_cursorIndexOfDaily_download);
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDaily_downloadUnits)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfDaily_downloadUnits);
                }
                _tmpDaily.downloadUnits = Converters.toDataUnit(_tmp_1);
                _tmpDaily.upload = _cursor.getFloat(_cursorIndexOfDaily_upload);
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDaily_uploadUnits)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfDaily_uploadUnits);
                }
                _tmpDaily.uploadUnits = Converters.toDataUnit(_tmp_2);
              }
              final ConsumptionPeriod _tmpWeekly;
              if (_cursor.isNull(_cursorIndexOfWeekly_download) && _cursor.isNull(_cursorIndexOfWeekly_downloadUnits) && _cursor.isNull(_cursorIndexOfWeekly_upload) && _cursor.isNull(_cursorIndexOfWeekly_uploadUnits))  {
                _tmpWeekly = null;
              } else {
                _tmpWeekly = new ConsumptionPeriod();
                _tmpWeekly.download = _cursor.getFloat(_cursorIndexOfWeekly_download);
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfWeekly_downloadUnits)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfWeekly_downloadUnits);
                }
                _tmpWeekly.downloadUnits = Converters.toDataUnit(_tmp_3);
                _tmpWeekly.upload = _cursor.getFloat(_cursorIndexOfWeekly_upload);
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfWeekly_uploadUnits)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfWeekly_uploadUnits);
                }
                _tmpWeekly.uploadUnits = Converters.toDataUnit(_tmp_4);
              }
              final ConsumptionPeriod _tmpMonthly;
              if (_cursor.isNull(_cursorIndexOfMonthly_download) && _cursor.isNull(_cursorIndexOfMonthly_downloadUnits) && _cursor.isNull(_cursorIndexOfMonthly_upload) && _cursor.isNull(_cursorIndexOfMonthly_uploadUnits))  {
                _tmpMonthly = null;
              } else {
                _tmpMonthly = new ConsumptionPeriod();
                _tmpMonthly.download = _cursor.getFloat(_cursorIndexOfMonthly_download);
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfMonthly_downloadUnits)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfMonthly_downloadUnits);
                }
                _tmpMonthly.downloadUnits = Converters.toDataUnit(_tmp_5);
                _tmpMonthly.upload = _cursor.getFloat(_cursorIndexOfMonthly_upload);
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfMonthly_uploadUnits)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfMonthly_uploadUnits);
                }
                _tmpMonthly.uploadUnits = Converters.toDataUnit(_tmp_6);
              }
              _tmpBandwidth = new Bandwidth();
              _tmpBandwidth.daily = _tmpDaily;
              _tmpBandwidth.weekly = _tmpWeekly;
              _tmpBandwidth.monthly = _tmpMonthly;
            }  else  {
              _tmpBandwidth = null;
            }
            final Freeze _tmpFreeze;
            // Freeze test over its twelve columns, which include the suspended and auto-expire
            // groups.
            if (! (_cursor.isNull(_cursorIndexOfTimeTemplates) && _cursor.isNull(_cursorIndexOfFrozen) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfExpiresAt))) {
              final TimeTemplate _tmpSuspended;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName_1))  {
                _tmpSuspended = null;
              } else {
                _tmpSuspended = new TimeTemplate();
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfId);
                }
                _tmpSuspended.id = Converters.toTimeTemplateType(_tmp_7);
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfEnable);
                _tmpSuspended.enable = _tmp_8 != 0;
                _tmpSuspended.schedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfSchedules));
                _tmpSuspended.customSchedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfCustomSchedules));
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfDeleteAllExceptSuspend);
                _tmpSuspended.deleteAllExceptSuspend = _tmp_9 != 0;
                _tmpSuspended.name = _cursor.getString(_cursorIndexOfName_1);
              }
              final TimeoutAutoExpire _tmpAutoExpire;
              if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfExpiresAt))  {
                _tmpAutoExpire = null;
              } else {
                _tmpAutoExpire = new TimeoutAutoExpire();
                _tmpAutoExpire.id = _cursor.getString(_cursorIndexOfId_1);
                _tmpAutoExpire.name = _cursor.getString(_cursorIndexOfName_2);
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfEnable_1);
                _tmpAutoExpire.enable = _tmp_10 != 0;
                _tmpAutoExpire.expiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
              }
              _tmpFreeze = new Freeze();
              _tmpFreeze.setTimeTemplates(Converters.stringToTimeTemplateList(_cursor.getString(_cursorIndexOfTimeTemplates)));
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfFrozen);
              _tmpFreeze.frozen = _tmp_11 != 0;
              _tmpFreeze.suspended = _tmpSuspended;
              _tmpFreeze.autoExpire = _tmpAutoExpire;
            }  else  {
              _tmpFreeze = null;
            }
            final AccessZone _tmpAccessZone;
            // AccessZone presence test over its six columns.
            if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfAccessibleDevicesDecorated) && _cursor.isNull(_cursorIndexOfAccessibleDevices))  {
              _tmpAccessZone = null;
            } else {
              _tmpAccessZone = new AccessZone();
              if (_cursor.isNull(_cursorIndexOfId_2)) {
                _tmpAccessZone.id = null;
              } else {
                _tmpAccessZone.id = _cursor.getInt(_cursorIndexOfId_2);
              }
              final Integer _tmp_12;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getInt(_cursorIndexOfType);
              }
              _tmpAccessZone.type = Converters.toAccessZoneType(_tmp_12);
              _tmpAccessZone.description = _cursor.getString(_cursorIndexOfDescription);
              _tmpAccessZone.keys = Converters.stringToPasswordList(_cursor.getString(_cursorIndexOfKeys));
              _tmpAccessZone.accessibleDevicesDecorated = Converters.stringToUserDeviceList(_cursor.getString(_cursorIndexOfAccessibleDevicesDecorated));
              _tmpAccessZone.accessibleDevices = Converters.stringToStringList(_cursor.getString(_cursorIndexOfAccessibleDevices));
            }
            final Quarantine _tmpQuarantine;
            if (_cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist))  {
              _tmpQuarantine = null;
            } else {
              _tmpQuarantine = new Quarantine();
              final int _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfEnable_2);
              _tmpQuarantine.enable = _tmp_13 != 0;
              final Long _tmp_14;
              if (_cursor.isNull(_cursorIndexOfEnableAt)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getLong(_cursorIndexOfEnableAt);
              }
              _tmpQuarantine.enableAt = __converters.fromTimestamp(_tmp_14);
              _tmpQuarantine.anomalyBlacklist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyBlacklist));
              _tmpQuarantine.anomalyWhitelist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyWhitelist));
            }
            // Each row gets a new UserDevice, so separate subscriptions never share objects.
            _item = new UserDevice();
            _item.mac = _cursor.getString(_cursorIndexOfMac);
            _item.hostName = _cursor.getString(_cursorIndexOfHostName);
            _item.icon = _cursor.getString(_cursorIndexOfIcon);
            _item.ip = _cursor.getString(_cursorIndexOfIp);
            _item.nickname = _cursor.getString(_cursorIndexOfNickname);
            final Long _tmp_15;
            if (_cursor.isNull(_cursorIndexOfConnectionStateChangeAt)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getLong(_cursorIndexOfConnectionStateChangeAt);
            }
            // Timestamp columns go through the same fromTimestamp conversion as in observeAll.
            _item.connectionStateChangeAt = __converters.fromTimestamp(_tmp_15);
            _item.channel = _cursor.getInt(_cursorIndexOfChannel);
            _item.freqBand = _cursor.getString(_cursorIndexOfFreqBand);
            _item.name = _cursor.getString(_cursorIndexOfName);
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfConnectionState)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfConnectionState);
            }
            _item.connectionState = Converters.toConnectionState(_tmp_16);
            // Text columns are handed to the string-to-list converters as they are, null for a
            // NULL column.
            _item.leafToRoot = Converters.stringToLeafToRootList(_cursor.getString(_cursorIndexOfLeafToRoot));
            _item.alerts = Converters.stringToAlertList(_cursor.getString(_cursorIndexOfAlerts));
            final Integer _tmp_17;
            if (_cursor.isNull(_cursorIndexOfAccessZoneType)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfAccessZoneType);
            }
            _item.accessZoneType = Converters.toAccessZoneType(_tmp_17);
            if (_cursor.isNull(_cursorIndexOfKeyId)) {
              _item.keyId = null;
            } else {
              _item.keyId = _cursor.getInt(_cursorIndexOfKeyId);
            }
            final Integer _tmp_18;
            if (_cursor.isNull(_cursorIndexOfMedium)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getInt(_cursorIndexOfMedium);
            }
            _item.medium = Converters.intToMedium(_tmp_18);
            _item.personId = _cursor.getString(_cursorIndexOfPersonId);
            _item.health = _tmpHealth;
            _item.bandwidth = _tmpBandwidth;
            _item.freeze = _tmpFreeze;
            _item.accessZone = _tmpAccessZone;
            _item.quarantine = _tmpQuarantine;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here ends this subscription's use of the cursor; the pooled query stays held
          // for later subscriptions.
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is collected
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Writes the whole list in one transaction, so either every device is stored or none is.
   */
  @Override
  public void insertAll(final List<UserDevice> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes the same compiled statement once per element, in list
      // order. If two elements conflict on a key, the later one stays in the table, because OR
      // REPLACE overwrites the earlier row. An empty list runs no insert and commits an empty
      // transaction.
      __insertionAdapterOfUserDevice.insert(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Streams the row for one mac and reads it again after every change Room reports on the table,
   * even changes to other devices' rows.
   */
  @Override
  public Flowable<UserDevice> loadDevice(final String mac) {
    final String _sql = "SELECT * FROM userDevice WHERE mac=?";
    // Pooled query with one argument slot, bound below and held for the life of the Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mac binds NULL. In SQL, mac=NULL is never true, so a null argument matches no row and
    // call() returns null.
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    // When call() returns null, RxRoom passes the result through a Maybe, so that round emits
    // nothing instead of a null item. The Flowable stays open and emits once a matching row
    // appears.
    return RxRoom.createFlowable(__db, false, new String[]{"userDevice"}, new Callable<UserDevice>() {
      @Override
      public UserDevice call() throws Exception {
        // Each re-query gets a fresh cursor, but the bound mac stays the one passed to loadDevice
        // for the life of the Flowable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // The 52 column lookups repeat those in observeAll, in the same order and with the same
          // index names.
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfConnectionStateChangeAt = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionStateChangeAt");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfFreqBand = CursorUtil.getColumnIndexOrThrow(_cursor, "freqBand");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
          final int _cursorIndexOfConnectionState = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionState");
          final int _cursorIndexOfLeafToRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "leafToRoot");
          final int _cursorIndexOfAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "alerts");
          final int _cursorIndexOfAccessZoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "accessZoneType");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "medium");
          final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDaily_download = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_download");
          final int _cursorIndexOfDaily_downloadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_downloadUnits");
          final int _cursorIndexOfDaily_upload = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_upload");
          final int _cursorIndexOfDaily_uploadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_uploadUnits");
          final int _cursorIndexOfWeekly_download = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_download");
          final int _cursorIndexOfWeekly_downloadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_downloadUnits");
          final int _cursorIndexOfWeekly_upload = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_upload");
          final int _cursorIndexOfWeekly_uploadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_uploadUnits");
          final int _cursorIndexOfMonthly_download = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_download");
          final int _cursorIndexOfMonthly_downloadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_downloadUnits");
          final int _cursorIndexOfMonthly_upload = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_upload");
          final int _cursorIndexOfMonthly_uploadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_uploadUnits");
          final int _cursorIndexOfTimeTemplates = CursorUtil.getColumnIndexOrThrow(_cursor, "timeTemplates");
          final int _cursorIndexOfFrozen = CursorUtil.getColumnIndexOrThrow(_cursor, "frozen");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType_id");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "schedules");
          final int _cursorIndexOfCustomSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "customSchedules");
          final int _cursorIndexOfDeleteAllExceptSuspend = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteAllExceptSuspend");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType_name");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_expire_id");
          final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEnable_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_expire_enabled");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "access_zone_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
          final int _cursorIndexOfAccessibleDevicesDecorated = CursorUtil.getColumnIndexOrThrow(_cursor, "accessibleDevicesDecorated");
          final int _cursorIndexOfAccessibleDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "accessibleDevices");
          final int _cursorIndexOfEnable_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "quarantine_enable");
          final int _cursorIndexOfEnableAt = CursorUtil.getColumnIndexOrThrow(_cursor, "enableAt");
          final int _cursorIndexOfAnomalyBlacklist = CursorUtil.getColumnIndexOrThrow(_cursor, "anomalyBlacklist");
          final int _cursorIndexOfAnomalyWhitelist = CursorUtil.getColumnIndexOrThrow(_cursor, "anomalyWhitelist");
          // Holds the single mapped device, or null when nothing matched.
          final UserDevice _result;
          // Only the first row the cursor returns is mapped. If several rows share the mac, the
          // rest are not read.
          if(_cursor.moveToFirst()) {
            final Health _tmpHealth;
            // The same nested-object rules as in the list readers, applied to this one row.
            if (! (_cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfStatus))) {
              _tmpHealth = new Health();
              _tmpHealth.score = _cursor.getFloat(_cursorIndexOfScore);
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
              }
              _tmpHealth.status = Converters.toStatus(_tmp);
            }  else  {
              _tmpHealth = null;
            }
            final Bandwidth _tmpBandwidth;
            if (! (_cursor.isNull(_cursorIndexOfDaily_download) && _cursor.isNull(_cursorIndexOfDaily_downloadUnits) && _cursor.isNull(_cursorIndexOfDaily_upload) && _cursor.isNull(_cursorIndexOfDaily_uploadUnits) && _cursor.isNull(_cursorIndexOfWeekly_download) && _cursor.isNull(_cursorIndexOfWeekly_downloadUnits) && _cursor.isNull(_cursorIndexOfWeekly_upload) && _cursor.isNull(_cursorIndexOfWeekly_uploadUnits) && _cursor.isNull(_cursorIndexOfMonthly_download) && _cursor.isNull(_cursorIndexOfMonthly_downloadUnits) && _cursor.isNull(_cursorIndexOfMonthly_upload) && _cursor.isNull(_cursorIndexOfMonthly_uploadUnits))) {
              final ConsumptionPeriod _tmpDaily;
              if (_cursor.isNull(_cursorIndexOfDaily_download) && _cursor.isNull(_cursorIndexOfDaily_downloadUnits) && _cursor.isNull(_cursorIndexOfDaily_upload) && _cursor.isNull(_cursorIndexOfDaily_uploadUnits))  {
                _tmpDaily = null;
              } else {
                _tmpDaily = new ConsumptionPeriod();
                _tmpDaily.download = _cursor.getFloat(_cursorIndexOfDaily_download);
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDaily_downloadUnits)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfDaily_downloadUnits);
                }
                _tmpDaily.downloadUnits = Converters.toDataUnit(_tmp_1);
                _tmpDaily.upload = _cursor.getFloat(_cursorIndexOfDaily_upload);
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDaily_uploadUnits)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfDaily_uploadUnits);
                }
                _tmpDaily.uploadUnits = Converters.toDataUnit(_tmp_2);
              }
              final ConsumptionPeriod _tmpWeekly;
              if (_cursor.isNull(_cursorIndexOfWeekly_download) && _cursor.isNull(_cursorIndexOfWeekly_downloadUnits) && _cursor.isNull(_cursorIndexOfWeekly_upload) && _cursor.isNull(_cursorIndexOfWeekly_uploadUnits))  {
                _tmpWeekly = null;
              } else {
                _tmpWeekly = new ConsumptionPeriod();
                _tmpWeekly.download = _cursor.getFloat(_cursorIndexOfWeekly_download);
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfWeekly_downloadUnits)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfWeekly_downloadUnits);
                }
                _tmpWeekly.downloadUnits = Converters.toDataUnit(_tmp_3);
                _tmpWeekly.upload = _cursor.getFloat(_cursorIndexOfWeekly_upload);
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfWeekly_uploadUnits)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfWeekly_uploadUnits);
                }
                _tmpWeekly.uploadUnits = Converters.toDataUnit(_tmp_4);
              }
              final ConsumptionPeriod _tmpMonthly;
              if (_cursor.isNull(_cursorIndexOfMonthly_download) && _cursor.isNull(_cursorIndexOfMonthly_downloadUnits) && _cursor.isNull(_cursorIndexOfMonthly_upload) && _cursor.isNull(_cursorIndexOfMonthly_uploadUnits))  {
                _tmpMonthly = null;
              } else {
                _tmpMonthly = new ConsumptionPeriod();
                _tmpMonthly.download = _cursor.getFloat(_cursorIndexOfMonthly_download);
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfMonthly_downloadUnits)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfMonthly_downloadUnits);
                }
                _tmpMonthly.downloadUnits = Converters.toDataUnit(_tmp_5);
                _tmpMonthly.upload = _cursor.getFloat(_cursorIndexOfMonthly_upload);
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfMonthly_uploadUnits)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfMonthly_uploadUnits);
                }
                _tmpMonthly.uploadUnits = Converters.toDataUnit(_tmp_6);
              }
              _tmpBandwidth = new Bandwidth();
              _tmpBandwidth.daily = _tmpDaily;
              _tmpBandwidth.weekly = _tmpWeekly;
              _tmpBandwidth.monthly = _tmpMonthly;
            }  else  {
              _tmpBandwidth = null;
            }
            final Freeze _tmpFreeze;
            // The Freeze test covers twelve columns, matching the block that bind fills from 31 to
            // 42.
            if (! (_cursor.isNull(_cursorIndexOfTimeTemplates) && _cursor.isNull(_cursorIndexOfFrozen) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfExpiresAt))) {
              final TimeTemplate _tmpSuspended;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName_1))  {
                _tmpSuspended = null;
              } else {
                _tmpSuspended = new TimeTemplate();
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfId);
                }
                _tmpSuspended.id = Converters.toTimeTemplateType(_tmp_7);
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfEnable);
                _tmpSuspended.enable = _tmp_8 != 0;
                _tmpSuspended.schedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfSchedules));
                _tmpSuspended.customSchedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfCustomSchedules));
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfDeleteAllExceptSuspend);
                _tmpSuspended.deleteAllExceptSuspend = _tmp_9 != 0;
                _tmpSuspended.name = _cursor.getString(_cursorIndexOfName_1);
              }
              final TimeoutAutoExpire _tmpAutoExpire;
              if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfExpiresAt))  {
                _tmpAutoExpire = null;
              } else {
                _tmpAutoExpire = new TimeoutAutoExpire();
                _tmpAutoExpire.id = _cursor.getString(_cursorIndexOfId_1);
                _tmpAutoExpire.name = _cursor.getString(_cursorIndexOfName_2);
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfEnable_1);
                _tmpAutoExpire.enable = _tmp_10 != 0;
                _tmpAutoExpire.expiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
              }
              _tmpFreeze = new Freeze();
              _tmpFreeze.setTimeTemplates(Converters.stringToTimeTemplateList(_cursor.getString(_cursorIndexOfTimeTemplates)));
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfFrozen);
              _tmpFreeze.frozen = _tmp_11 != 0;
              _tmpFreeze.suspended = _tmpSuspended;
              _tmpFreeze.autoExpire = _tmpAutoExpire;
            }  else  {
              _tmpFreeze = null;
            }
            final AccessZone _tmpAccessZone;
            if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfAccessibleDevicesDecorated) && _cursor.isNull(_cursorIndexOfAccessibleDevices))  {
              _tmpAccessZone = null;
            } else {
              _tmpAccessZone = new AccessZone();
              if (_cursor.isNull(_cursorIndexOfId_2)) {
                _tmpAccessZone.id = null;
              } else {
                _tmpAccessZone.id = _cursor.getInt(_cursorIndexOfId_2);
              }
              final Integer _tmp_12;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getInt(_cursorIndexOfType);
              }
              _tmpAccessZone.type = Converters.toAccessZoneType(_tmp_12);
              _tmpAccessZone.description = _cursor.getString(_cursorIndexOfDescription);
              _tmpAccessZone.keys = Converters.stringToPasswordList(_cursor.getString(_cursorIndexOfKeys));
              _tmpAccessZone.accessibleDevicesDecorated = Converters.stringToUserDeviceList(_cursor.getString(_cursorIndexOfAccessibleDevicesDecorated));
              _tmpAccessZone.accessibleDevices = Converters.stringToStringList(_cursor.getString(_cursorIndexOfAccessibleDevices));
            }
            final Quarantine _tmpQuarantine;
            if (_cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist))  {
              _tmpQuarantine = null;
            } else {
              _tmpQuarantine = new Quarantine();
              final int _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfEnable_2);
              _tmpQuarantine.enable = _tmp_13 != 0;
              final Long _tmp_14;
              if (_cursor.isNull(_cursorIndexOfEnableAt)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getLong(_cursorIndexOfEnableAt);
              }
              _tmpQuarantine.enableAt = __converters.fromTimestamp(_tmp_14);
              _tmpQuarantine.anomalyBlacklist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyBlacklist));
              _tmpQuarantine.anomalyWhitelist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyWhitelist));
            }
            // Top-level fields are read as in the list readers but written into _result instead of
            // a list element.
            _result = new UserDevice();
            _result.mac = _cursor.getString(_cursorIndexOfMac);
            _result.hostName = _cursor.getString(_cursorIndexOfHostName);
            _result.icon = _cursor.getString(_cursorIndexOfIcon);
            _result.ip = _cursor.getString(_cursorIndexOfIp);
            _result.nickname = _cursor.getString(_cursorIndexOfNickname);
            final Long _tmp_15;
            if (_cursor.isNull(_cursorIndexOfConnectionStateChangeAt)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getLong(_cursorIndexOfConnectionStateChangeAt);
            }
            // connectionStateChangeAt comes back through the instance date converter, as in the
            // list readers.
            _result.connectionStateChangeAt = __converters.fromTimestamp(_tmp_15);
            _result.channel = _cursor.getInt(_cursorIndexOfChannel);
            _result.freqBand = _cursor.getString(_cursorIndexOfFreqBand);
            _result.name = _cursor.getString(_cursorIndexOfName);
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfConnectionState)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfConnectionState);
            }
            _result.connectionState = Converters.toConnectionState(_tmp_16);
            _result.leafToRoot = Converters.stringToLeafToRootList(_cursor.getString(_cursorIndexOfLeafToRoot));
            _result.alerts = Converters.stringToAlertList(_cursor.getString(_cursorIndexOfAlerts));
            final Integer _tmp_17;
            if (_cursor.isNull(_cursorIndexOfAccessZoneType)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfAccessZoneType);
            }
            _result.accessZoneType = Converters.toAccessZoneType(_tmp_17);
            if (_cursor.isNull(_cursorIndexOfKeyId)) {
              _result.keyId = null;
            } else {
              _result.keyId = _cursor.getInt(_cursorIndexOfKeyId);
            }
            final Integer _tmp_18;
            if (_cursor.isNull(_cursorIndexOfMedium)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getInt(_cursorIndexOfMedium);
            }
            _result.medium = Converters.intToMedium(_tmp_18);
            _result.personId = _cursor.getString(_cursorIndexOfPersonId);
            _result.health = _tmpHealth;
            _result.bandwidth = _tmpBandwidth;
            _result.freeze = _tmpFreeze;
            _result.accessZone = _tmpAccessZone;
            _result.quarantine = _tmpQuarantine;
          } else {
            // No row for this mac.
            _result = null;
          }
          return _result;
        } finally {
          // Closed even when no row matched and nothing was mapped.
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is collected
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Removes every row in one transaction through the shared compiled DELETE.
   */
  @Override
  public void deleteAll() {
    // Same suspending-transaction check as the inserts. It runs before the statement is acquired,
    // so a failing check leaves nothing to release.
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins; the finally block returns it even if the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Runs the DELETE. executeUpdateDelete returns the number of rows removed, and that count is
      // dropped here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is handed back only once the transaction
      // is closed.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Reads the row for one mac once per subscription and does not watch for changes.
   */
  @Override
  public Maybe<UserDevice> findById(final String mac) {
    final String _sql = "SELECT * FROM userDevice WHERE mac=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bound once at call time. Every subscription to the returned Maybe reads with this same mac.
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    // Maybe.fromCallable completes empty when the callable returns null. A missing device or a
    // null mac therefore gives an empty Maybe, not an error.
    return Maybe.fromCallable(new Callable<UserDevice>() {
      @Override
      public UserDevice call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column lookup happens once per subscription, even when the query matches no row.
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfConnectionStateChangeAt = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionStateChangeAt");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfFreqBand = CursorUtil.getColumnIndexOrThrow(_cursor, "freqBand");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
          final int _cursorIndexOfConnectionState = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionState");
          final int _cursorIndexOfLeafToRoot = CursorUtil.getColumnIndexOrThrow(_cursor, "leafToRoot");
          final int _cursorIndexOfAlerts = CursorUtil.getColumnIndexOrThrow(_cursor, "alerts");
          final int _cursorIndexOfAccessZoneType = CursorUtil.getColumnIndexOrThrow(_cursor, "accessZoneType");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "medium");
          final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfDaily_download = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_download");
          final int _cursorIndexOfDaily_downloadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_downloadUnits");
          final int _cursorIndexOfDaily_upload = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_upload");
          final int _cursorIndexOfDaily_uploadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_uploadUnits");
          final int _cursorIndexOfWeekly_download = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_download");
          final int _cursorIndexOfWeekly_downloadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_downloadUnits");
          final int _cursorIndexOfWeekly_upload = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_upload");
          final int _cursorIndexOfWeekly_uploadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_uploadUnits");
          final int _cursorIndexOfMonthly_download = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_download");
          final int _cursorIndexOfMonthly_downloadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_downloadUnits");
          final int _cursorIndexOfMonthly_upload = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_upload");
          final int _cursorIndexOfMonthly_uploadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_uploadUnits");
          final int _cursorIndexOfTimeTemplates = CursorUtil.getColumnIndexOrThrow(_cursor, "timeTemplates");
          final int _cursorIndexOfFrozen = CursorUtil.getColumnIndexOrThrow(_cursor, "frozen");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType_id");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "schedules");
          final int _cursorIndexOfCustomSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "customSchedules");
          final int _cursorIndexOfDeleteAllExceptSuspend = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteAllExceptSuspend");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType_name");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_expire_id");
          final int _cursorIndexOfName_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEnable_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_expire_enabled");
          final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "access_zone_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
          final int _cursorIndexOfAccessibleDevicesDecorated = CursorUtil.getColumnIndexOrThrow(_cursor, "accessibleDevicesDecorated");
          final int _cursorIndexOfAccessibleDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "accessibleDevices");
          final int _cursorIndexOfEnable_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "quarantine_enable");
          final int _cursorIndexOfEnableAt = CursorUtil.getColumnIndexOrThrow(_cursor, "enableAt");
          final int _cursorIndexOfAnomalyBlacklist = CursorUtil.getColumnIndexOrThrow(_cursor, "anomalyBlacklist");
          final int _cursorIndexOfAnomalyWhitelist = CursorUtil.getColumnIndexOrThrow(_cursor, "anomalyWhitelist");
          final UserDevice _result;
          // Maps the first row only, as in loadDevice.
          if(_cursor.moveToFirst()) {
            final Health _tmpHealth;
            // Nested groups are rebuilt under the same all-NULL rules as in the other three
            // readers, so a change to one group's test must be made in all four.
            if (! (_cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfStatus))) {
              _tmpHealth = new Health();
              _tmpHealth.score = _cursor.getFloat(_cursorIndexOfScore);
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
              }
              _tmpHealth.status = Converters.toStatus(_tmp);
            }  else  {
              _tmpHealth = null;
            }
            final Bandwidth _tmpBandwidth;
            if (! (_cursor.isNull(_cursorIndexOfDaily_download) && _cursor.isNull(_cursorIndexOfDaily_downloadUnits) && _cursor.isNull(_cursorIndexOfDaily_upload) && _cursor.isNull(_cursorIndexOfDaily_uploadUnits) && _cursor.isNull(_cursorIndexOfWeekly_download) && _cursor.isNull(_cursorIndexOfWeekly_downloadUnits) && _cursor.isNull(_cursorIndexOfWeekly_upload) && _cursor.isNull(_cursorIndexOfWeekly_uploadUnits) && _cursor.isNull(_cursorIndexOfMonthly_download) && _cursor.isNull(_cursorIndexOfMonthly_downloadUnits) && _cursor.isNull(_cursorIndexOfMonthly_upload) && _cursor.isNull(_cursorIndexOfMonthly_uploadUnits))) {
              final ConsumptionPeriod _tmpDaily;
              if (_cursor.isNull(_cursorIndexOfDaily_download) && _cursor.isNull(_cursorIndexOfDaily_downloadUnits) && _cursor.isNull(_cursorIndexOfDaily_upload) && _cursor.isNull(_cursorIndexOfDaily_uploadUnits))  {
                _tmpDaily = null;
              } else {
                _tmpDaily = new ConsumptionPeriod();
                _tmpDaily.download = _cursor.getFloat(_cursorIndexOfDaily_download);
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDaily_downloadUnits)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getInt(_cursorIndexOfDaily_downloadUnits);
                }
                _tmpDaily.downloadUnits = Converters.toDataUnit(_tmp_1);
                _tmpDaily.upload = _cursor.getFloat(_cursorIndexOfDaily_upload);
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDaily_uploadUnits)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfDaily_uploadUnits);
                }
                _tmpDaily.uploadUnits = Converters.toDataUnit(_tmp_2);
              }
              final ConsumptionPeriod _tmpWeekly;
              if (_cursor.isNull(_cursorIndexOfWeekly_download) && _cursor.isNull(_cursorIndexOfWeekly_downloadUnits) && _cursor.isNull(_cursorIndexOfWeekly_upload) && _cursor.isNull(_cursorIndexOfWeekly_uploadUnits))  {
                _tmpWeekly = null;
              } else {
                _tmpWeekly = new ConsumptionPeriod();
                _tmpWeekly.download = _cursor.getFloat(_cursorIndexOfWeekly_download);
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfWeekly_downloadUnits)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfWeekly_downloadUnits);
                }
                _tmpWeekly.downloadUnits = Converters.toDataUnit(_tmp_3);
                _tmpWeekly.upload = _cursor.getFloat(_cursorIndexOfWeekly_upload);
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfWeekly_uploadUnits)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getInt(_cursorIndexOfWeekly_uploadUnits);
                }
                _tmpWeekly.uploadUnits = Converters.toDataUnit(_tmp_4);
              }
              final ConsumptionPeriod _tmpMonthly;
              if (_cursor.isNull(_cursorIndexOfMonthly_download) && _cursor.isNull(_cursorIndexOfMonthly_downloadUnits) && _cursor.isNull(_cursorIndexOfMonthly_upload) && _cursor.isNull(_cursorIndexOfMonthly_uploadUnits))  {
                _tmpMonthly = null;
              } else {
                _tmpMonthly = new ConsumptionPeriod();
                _tmpMonthly.download = _cursor.getFloat(_cursorIndexOfMonthly_download);
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfMonthly_downloadUnits)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfMonthly_downloadUnits);
                }
                _tmpMonthly.downloadUnits = Converters.toDataUnit(_tmp_5);
                _tmpMonthly.upload = _cursor.getFloat(_cursorIndexOfMonthly_upload);
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfMonthly_uploadUnits)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfMonthly_uploadUnits);
                }
                _tmpMonthly.uploadUnits = Converters.toDataUnit(_tmp_6);
              }
              _tmpBandwidth = new Bandwidth();
              _tmpBandwidth.daily = _tmpDaily;
              _tmpBandwidth.weekly = _tmpWeekly;
              _tmpBandwidth.monthly = _tmpMonthly;
            }  else  {
              _tmpBandwidth = null;
            }
            final Freeze _tmpFreeze;
            if (! (_cursor.isNull(_cursorIndexOfTimeTemplates) && _cursor.isNull(_cursorIndexOfFrozen) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfExpiresAt))) {
              final TimeTemplate _tmpSuspended;
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName_1))  {
                _tmpSuspended = null;
              } else {
                _tmpSuspended = new TimeTemplate();
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfId);
                }
                _tmpSuspended.id = Converters.toTimeTemplateType(_tmp_7);
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfEnable);
                _tmpSuspended.enable = _tmp_8 != 0;
                _tmpSuspended.schedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfSchedules));
                _tmpSuspended.customSchedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfCustomSchedules));
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfDeleteAllExceptSuspend);
                _tmpSuspended.deleteAllExceptSuspend = _tmp_9 != 0;
                _tmpSuspended.name = _cursor.getString(_cursorIndexOfName_1);
              }
              final TimeoutAutoExpire _tmpAutoExpire;
              if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfExpiresAt))  {
                _tmpAutoExpire = null;
              } else {
                _tmpAutoExpire = new TimeoutAutoExpire();
                _tmpAutoExpire.id = _cursor.getString(_cursorIndexOfId_1);
                _tmpAutoExpire.name = _cursor.getString(_cursorIndexOfName_2);
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfEnable_1);
                _tmpAutoExpire.enable = _tmp_10 != 0;
                _tmpAutoExpire.expiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
              }
              _tmpFreeze = new Freeze();
              _tmpFreeze.setTimeTemplates(Converters.stringToTimeTemplateList(_cursor.getString(_cursorIndexOfTimeTemplates)));
              final int _tmp_11;
              _tmp_11 = _cursor.getInt(_cursorIndexOfFrozen);
              _tmpFreeze.frozen = _tmp_11 != 0;
              _tmpFreeze.suspended = _tmpSuspended;
              _tmpFreeze.autoExpire = _tmpAutoExpire;
            }  else  {
              _tmpFreeze = null;
            }
            final AccessZone _tmpAccessZone;
            if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfAccessibleDevicesDecorated) && _cursor.isNull(_cursorIndexOfAccessibleDevices))  {
              _tmpAccessZone = null;
            } else {
              _tmpAccessZone = new AccessZone();
              if (_cursor.isNull(_cursorIndexOfId_2)) {
                _tmpAccessZone.id = null;
              } else {
                _tmpAccessZone.id = _cursor.getInt(_cursorIndexOfId_2);
              }
              final Integer _tmp_12;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getInt(_cursorIndexOfType);
              }
              _tmpAccessZone.type = Converters.toAccessZoneType(_tmp_12);
              _tmpAccessZone.description = _cursor.getString(_cursorIndexOfDescription);
              _tmpAccessZone.keys = Converters.stringToPasswordList(_cursor.getString(_cursorIndexOfKeys));
              _tmpAccessZone.accessibleDevicesDecorated = Converters.stringToUserDeviceList(_cursor.getString(_cursorIndexOfAccessibleDevicesDecorated));
              _tmpAccessZone.accessibleDevices = Converters.stringToStringList(_cursor.getString(_cursorIndexOfAccessibleDevices));
            }
            final Quarantine _tmpQuarantine;
            if (_cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist))  {
              _tmpQuarantine = null;
            } else {
              _tmpQuarantine = new Quarantine();
              final int _tmp_13;
              _tmp_13 = _cursor.getInt(_cursorIndexOfEnable_2);
              _tmpQuarantine.enable = _tmp_13 != 0;
              final Long _tmp_14;
              if (_cursor.isNull(_cursorIndexOfEnableAt)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = _cursor.getLong(_cursorIndexOfEnableAt);
              }
              _tmpQuarantine.enableAt = __converters.fromTimestamp(_tmp_14);
              _tmpQuarantine.anomalyBlacklist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyBlacklist));
              _tmpQuarantine.anomalyWhitelist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyWhitelist));
            }
            _result = new UserDevice();
            // Top-level fields are read from the same first row whose nested groups were just
            // built.
            _result.mac = _cursor.getString(_cursorIndexOfMac);
            _result.hostName = _cursor.getString(_cursorIndexOfHostName);
            _result.icon = _cursor.getString(_cursorIndexOfIcon);
            _result.ip = _cursor.getString(_cursorIndexOfIp);
            _result.nickname = _cursor.getString(_cursorIndexOfNickname);
            final Long _tmp_15;
            if (_cursor.isNull(_cursorIndexOfConnectionStateChangeAt)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getLong(_cursorIndexOfConnectionStateChangeAt);
            }
            _result.connectionStateChangeAt = __converters.fromTimestamp(_tmp_15);
            _result.channel = _cursor.getInt(_cursorIndexOfChannel);
            _result.freqBand = _cursor.getString(_cursorIndexOfFreqBand);
            _result.name = _cursor.getString(_cursorIndexOfName);
            final Integer _tmp_16;
            if (_cursor.isNull(_cursorIndexOfConnectionState)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getInt(_cursorIndexOfConnectionState);
            }
            _result.connectionState = Converters.toConnectionState(_tmp_16);
            _result.leafToRoot = Converters.stringToLeafToRootList(_cursor.getString(_cursorIndexOfLeafToRoot));
            _result.alerts = Converters.stringToAlertList(_cursor.getString(_cursorIndexOfAlerts));
            final Integer _tmp_17;
            if (_cursor.isNull(_cursorIndexOfAccessZoneType)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfAccessZoneType);
            }
            _result.accessZoneType = Converters.toAccessZoneType(_tmp_17);
            if (_cursor.isNull(_cursorIndexOfKeyId)) {
              _result.keyId = null;
            } else {
              _result.keyId = _cursor.getInt(_cursorIndexOfKeyId);
            }
            final Integer _tmp_18;
            if (_cursor.isNull(_cursorIndexOfMedium)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getInt(_cursorIndexOfMedium);
            }
            _result.medium = Converters.intToMedium(_tmp_18);
            _result.personId = _cursor.getString(_cursorIndexOfPersonId);
            _result.health = _tmpHealth;
            _result.bandwidth = _tmpBandwidth;
            _result.freeze = _tmpFreeze;
            _result.accessZone = _tmpAccessZone;
            _result.quarantine = _tmpQuarantine;
          } else {
            // No matching row: the null result becomes an empty completion of the Maybe.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a converter throws and the Maybe
          // fails with that exception.
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is collected
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
