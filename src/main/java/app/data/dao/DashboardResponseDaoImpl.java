/*
 * Stores DashboardResponse objects in one flat SQLite table through Room and reads them back.
 * insert walks the nested graph (dashboard with autoRun, optimization and mostRecent, then three
 * PeriodChart values day, week and month, each with average and devices.totalConsumption) and
 * binds 58 positional parameters, writing NULL wherever a sub-object is absent. loadAll does the
 * reverse: it reads every column by name and rebuilds a nested object only when at least one of
 * its columns is non-NULL. State, speed level and unit values pass through Converters into Integer
 * columns, while chart and mostActive become String columns. deleteAll empties the table, and both
 * writes run inside their own transaction.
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
import com.zenlafen.plume.network.model.ActiveDeviceInfo;
import com.zenlafen.plume.network.model.AutoRun;
import com.zenlafen.plume.network.model.Bandwidth;
import com.zenlafen.plume.network.model.Dashboard;
import com.zenlafen.plume.network.model.DashboardResponse;
import com.zenlafen.plume.network.model.Optimization;
import com.zenlafen.plume.network.model.PeriodChart;
import com.zenlafen.plume.network.model.SpeedTestResult;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DashboardDao on top of one RoomDatabase. The two statement helpers are built once in
 * the constructor and reused on every call, so all three methods share __db and no per-call setup
 * is needed beyond the query object in loadAll.
 */
public final class DashboardResponseDaoImpl implements DashboardDao {
  /**
   * The database every method runs against. It is also handed to both statement helpers, so their
   * statements are compiled against the same database that opens the transactions here.
   */
  public final RoomDatabase __db;

  /**
   * Holds the INSERT statement and the bind logic that turns one DashboardResponse into 58
   * parameter values. insert relies on it for the actual write.
   */
  public final EntityInsertionAdapter<DashboardResponse> __insertionAdapterOfDashboardResponse;

  /**
   * Holds the unconditional delete. deleteAll must pair each acquire with a release on this object
   * so the shared statement can be handed out again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the two statement helpers, both tied to the given database. It runs no query itself.
   */
  public DashboardResponseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDashboardResponse = new EntityInsertionAdapter<DashboardResponse>(__db) {
      @Override
      public String createQuery() {
        // The 58 column names and the 58 placeholders must stay in the same order as the
        // bindLong/bindString/bindDouble/bindNull indexes in bind below. Adding a column means
        // updating the list, the placeholder count and every later index. With OR REPLACE, a row
        // that hits a uniqueness conflict replaces the stored row instead of making the insert
        // fail.
        return "INSERT OR REPLACE INTO `DashboardResponse`(`primaryKey`,`modificationTimeStamp`,`isp`,`hasBeenOptimized`,`enable`,`uuid`,`_version`,`stateChangedAt`,`state`,`download`,`upload`,`timestamp`,`speedLevel`,`daychart`,`dayhasData`,`dayminIndexDownload`,`daymaxIndexDownload`,`dayminIndexUpload`,`daymaxIndexUpload`,`dayperiodChart_download`,`dayperiodChart_upload`,`dayperiodChart_downloadUnits`,`dayperiodChart_uploadUnits`,`daymostActive`,`daydownload`,`dayupload`,`daydownloadUnits`,`dayuploadUnits`,`weekchart`,`weekhasData`,`weekminIndexDownload`,`weekmaxIndexDownload`,`weekminIndexUpload`,`weekmaxIndexUpload`,`weekperiodChart_download`,`weekperiodChart_upload`,`weekperiodChart_downloadUnits`,`weekperiodChart_uploadUnits`,`weekmostActive`,`weekdownload`,`weekupload`,`weekdownloadUnits`,`weekuploadUnits`,`monthchart`,`monthhasData`,`monthminIndexDownload`,`monthmaxIndexDownload`,`monthminIndexUpload`,`monthmaxIndexUpload`,`monthperiodChart_download`,`monthperiodChart_upload`,`monthperiodChart_downloadUnits`,`monthperiodChart_uploadUnits`,`monthmostActive`,`monthdownload`,`monthupload`,`monthdownloadUnits`,`monthuploadUnits`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the parameters in fixed blocks. Indexes 1 and 2 hold the top-level fields, 3 to 13
      // hold dashboard, and 14 to 28, 29 to 43 and 44 to 58 hold day, week and month. Each period
      // block has 15 slots: chart, hasData, four min/max indexes, four average slots, mostActive
      // and four totalConsumption slots. Week is day shifted by 15 and month is day shifted by 30.
      @Override
      public void bind(SupportSQLiteStatement stmt, DashboardResponse value) {
        // primaryKey and modificationTimeStamp are bound as plain numbers and are never NULL,
        // unlike every nested field that follows.
        stmt.bindLong(1, value.primaryKey);
        stmt.bindLong(2, value.modificationTimeStamp);
        // A present dashboard always binds hasBeenOptimized as 0 or 1, so slot 4 is never NULL for
        // it. The reader's all-NULL test therefore can never turn a stored Dashboard back into
        // null.
        final Dashboard _tmpDashboard = value.dashboard;
        if (_tmpDashboard != null) {
          if (_tmpDashboard.isp == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpDashboard.isp);
          }
          final int _tmp;
          // Booleans are stored as integers: true becomes 1 and false becomes 0. The read side
          // maps any non-zero value back to true.
          _tmp = _tmpDashboard.hasBeenOptimized ? 1 : 0;
          stmt.bindLong(4, _tmp);
          // A missing autoRun binds NULL in slot 5, which stays distinct from a disabled one (0).
          // The reader recreates AutoRun only when this column is non-NULL.
          final AutoRun _tmpAutoRun = _tmpDashboard.autoRun;
          if (_tmpAutoRun != null) {
            final int _tmp_1;
            _tmp_1 = _tmpAutoRun.enable ? 1 : 0;
            stmt.bindLong(5, _tmp_1);
          } else {
            stmt.bindNull(5);
          }
          final Optimization _tmpOptimization = _tmpDashboard.optimization;
          if (_tmpOptimization != null) {
            // uuid and _version are nullable strings, so each is checked before binding to pick
            // bindString or bindNull.
            if (_tmpOptimization.uuid == null) {
              stmt.bindNull(6);
            } else {
              stmt.bindString(6, _tmpOptimization.uuid);
            }
            if (_tmpOptimization._version == null) {
              stmt.bindNull(7);
            } else {
              stmt.bindString(7, _tmpOptimization._version);
            }
            // stateChangedAt is a number and is bound even when uuid and _version are null. A
            // present Optimization therefore always leaves slot 8 non-NULL and comes back as an
            // object on read.
            stmt.bindLong(8, _tmpOptimization.stateChangedAt);
            // A null result from the converter is stored as SQL NULL in slot 9, not as a number.
            // The reader passes that NULL back to Converters as a null Integer.
            final Integer _tmp_2 = Converters.optimizationStateToOrdinal(_tmpOptimization.state);
            if (_tmp_2 == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindLong(9, _tmp_2);
            }
          } else {
            // Without an optimization, all four of its slots (6 to 9) become NULL, which is
            // exactly the case in which the reader leaves optimization null.
            stmt.bindNull(6);
            stmt.bindNull(7);
            stmt.bindNull(8);
            stmt.bindNull(9);
          }
          // mostRecent fills slots 10 to 13. download and upload are written with bindDouble,
          // while loadAll reads them back with getFloat.
          final SpeedTestResult _tmpMostRecent = _tmpDashboard.mostRecent;
          if (_tmpMostRecent != null) {
            stmt.bindDouble(10, _tmpMostRecent.download);
            stmt.bindDouble(11, _tmpMostRecent.upload);
            stmt.bindLong(12, _tmpMostRecent.timestamp);
            // The speed level goes through Converters to an Integer, and a null result becomes a
            // NULL column rather than a default number.
            final Integer _tmp_3 = Converters.speedLevelToOrdinal(_tmpMostRecent.speedLevel);
            if (_tmp_3 == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindLong(13, _tmp_3);
            }
          } else {
            // When mostRecent is null, all four of its slots are NULL. The reader then finds
            // download, upload, timestamp and speedLevel all NULL and leaves mostRecent null.
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
          }
        } else {
          // With no dashboard, all eleven slots from 3 to 13 are bound NULL one by one. The reader
          // sees every Dashboard column NULL and returns dashboard as null, including its three
          // nested objects.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        // Day occupies slots 14 to 28. A present day always binds hasData and the four index slots
        // as numbers, so a non-null PeriodChart is always rebuilt on read, even if every nested
        // object is null.
        final PeriodChart _tmpDay = value.day;
        if (_tmpDay != null) {
          // The chart is stored as a single String built by Converters, so slot 14 holds text. A
          // null result from the converter becomes NULL.
          final String _tmp_4 = Converters.chartToString(_tmpDay.chart);
          if (_tmp_4 == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmp_4);
          }
          final int _tmp_5;
          _tmp_5 = _tmpDay.hasData ? 1 : 0;
          stmt.bindLong(15, _tmp_5);
          // The four min/max indexes are plain ints bound with bindLong. They have no NULL case
          // while day itself is present.
          stmt.bindLong(16, _tmpDay.minIndexDownload);
          stmt.bindLong(17, _tmpDay.maxIndexDownload);
          stmt.bindLong(18, _tmpDay.minIndexUpload);
          stmt.bindLong(19, _tmpDay.maxIndexUpload);
          // average fills slots 20 to 23 as download, upload, downloadUnits and uploadUnits. Each
          // unit goes through Converters separately, so one unit can be NULL while the other is
          // set.
          final Bandwidth _tmpAverage = _tmpDay.average;
          if (_tmpAverage != null) {
            stmt.bindDouble(20, _tmpAverage.download);
            stmt.bindDouble(21, _tmpAverage.upload);
            final Integer _tmp_6 = Converters.dataUnitToOrdinal(_tmpAverage.downloadUnits);
            if (_tmp_6 == null) {
              stmt.bindNull(22);
            } else {
              stmt.bindLong(22, _tmp_6);
            }
            final Integer _tmp_7 = Converters.dataUnitToOrdinal(_tmpAverage.uploadUnits);
            if (_tmp_7 == null) {
              stmt.bindNull(23);
            } else {
              stmt.bindLong(23, _tmp_7);
            }
          } else {
            // A missing average clears slots 20 to 23, matching the reader's four-column test that
            // leaves average null.
            stmt.bindNull(20);
            stmt.bindNull(21);
            stmt.bindNull(22);
            stmt.bindNull(23);
          }
          // devices fills slot 24 (mostActive as a String) and slots 25 to 28 (its
          // totalConsumption). A null devices object clears all five.
          final ActiveDeviceInfo _tmpDevices = _tmpDay.devices;
          if (_tmpDevices != null) {
            // mostActive is converted to a String by Converters, and a null result is stored as
            // NULL in slot 24.
            final String _tmp_8 = Converters.deviceConsumptionToString(_tmpDevices.mostActive);
            if (_tmp_8 == null) {
              stmt.bindNull(24);
            } else {
              stmt.bindString(24, _tmp_8);
            }
            // totalConsumption uses the same four-slot Bandwidth layout as average, shifted from
            // 20 to 25 within the day block.
            final Bandwidth _tmpTotalConsumption = _tmpDevices.totalConsumption;
            if (_tmpTotalConsumption != null) {
              stmt.bindDouble(25, _tmpTotalConsumption.download);
              stmt.bindDouble(26, _tmpTotalConsumption.upload);
              final Integer _tmp_9 = Converters.dataUnitToOrdinal(_tmpTotalConsumption.downloadUnits);
              if (_tmp_9 == null) {
                stmt.bindNull(27);
              } else {
                stmt.bindLong(27, _tmp_9);
              }
              final Integer _tmp_10 = Converters.dataUnitToOrdinal(_tmpTotalConsumption.uploadUnits);
              if (_tmp_10 == null) {
                stmt.bindNull(28);
              } else {
                stmt.bindLong(28, _tmp_10);
              }
            } else {
              // Clearing only slots 25 to 28 keeps a present devices with an absent
              // totalConsumption distinguishable on read, as long as mostActive converted to a
              // non-null String.
              stmt.bindNull(25);
              stmt.bindNull(26);
              stmt.bindNull(27);
              stmt.bindNull(28);
            }
          } else {
            // devices is null here, so its five slots, 24 to 28, are all NULL and the reader
            // leaves devices null.
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
            stmt.bindNull(27);
            stmt.bindNull(28);
          }
        } else {
          // With no day, all 15 slots from 14 to 28 are NULL, and the reader's 15-column test for
          // day yields null.
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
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
        }
        // Week repeats the day layout 15 slots later. For example, average.download moves from
        // slot 20 to 35, and totalConsumption.uploadUnits moves from 28 to 43.
        final PeriodChart _tmpWeek = value.week;
        if (_tmpWeek != null) {
          // The week chart goes into slot 29 through the same Converters call used for day, and a
          // null result becomes NULL.
          final String _tmp_11 = Converters.chartToString(_tmpWeek.chart);
          if (_tmp_11 == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmp_11);
          }
          final int _tmp_12;
          _tmp_12 = _tmpWeek.hasData ? 1 : 0;
          stmt.bindLong(30, _tmp_12);
          stmt.bindLong(31, _tmpWeek.minIndexDownload);
          stmt.bindLong(32, _tmpWeek.maxIndexDownload);
          stmt.bindLong(33, _tmpWeek.minIndexUpload);
          stmt.bindLong(34, _tmpWeek.maxIndexUpload);
          // Week average takes slots 35 to 38, following the same null rules as the day average.
          final Bandwidth _tmpAverage_1 = _tmpWeek.average;
          if (_tmpAverage_1 != null) {
            stmt.bindDouble(35, _tmpAverage_1.download);
            stmt.bindDouble(36, _tmpAverage_1.upload);
            final Integer _tmp_13 = Converters.dataUnitToOrdinal(_tmpAverage_1.downloadUnits);
            if (_tmp_13 == null) {
              stmt.bindNull(37);
            } else {
              stmt.bindLong(37, _tmp_13);
            }
            final Integer _tmp_14 = Converters.dataUnitToOrdinal(_tmpAverage_1.uploadUnits);
            if (_tmp_14 == null) {
              stmt.bindNull(38);
            } else {
              stmt.bindLong(38, _tmp_14);
            }
          } else {
            stmt.bindNull(35);
            stmt.bindNull(36);
            stmt.bindNull(37);
            stmt.bindNull(38);
          }
          // Week devices takes slot 39 for mostActive and 40 to 43 for totalConsumption.
          final ActiveDeviceInfo _tmpDevices_1 = _tmpWeek.devices;
          if (_tmpDevices_1 != null) {
            final String _tmp_15 = Converters.deviceConsumptionToString(_tmpDevices_1.mostActive);
            if (_tmp_15 == null) {
              stmt.bindNull(39);
            } else {
              stmt.bindString(39, _tmp_15);
            }
            final Bandwidth _tmpTotalConsumption_1 = _tmpDevices_1.totalConsumption;
            if (_tmpTotalConsumption_1 != null) {
              stmt.bindDouble(40, _tmpTotalConsumption_1.download);
              stmt.bindDouble(41, _tmpTotalConsumption_1.upload);
              final Integer _tmp_16 = Converters.dataUnitToOrdinal(_tmpTotalConsumption_1.downloadUnits);
              if (_tmp_16 == null) {
                stmt.bindNull(42);
              } else {
                stmt.bindLong(42, _tmp_16);
              }
              final Integer _tmp_17 = Converters.dataUnitToOrdinal(_tmpTotalConsumption_1.uploadUnits);
              if (_tmp_17 == null) {
                stmt.bindNull(43);
              } else {
                stmt.bindLong(43, _tmp_17);
              }
            } else {
              stmt.bindNull(40);
              stmt.bindNull(41);
              stmt.bindNull(42);
              stmt.bindNull(43);
            }
          } else {
            stmt.bindNull(39);
            stmt.bindNull(40);
            stmt.bindNull(41);
            stmt.bindNull(42);
            stmt.bindNull(43);
          }
        } else {
          // A missing week clears slots 29 to 43 so the reader returns week as null.
          stmt.bindNull(29);
          stmt.bindNull(30);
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
          stmt.bindNull(43);
        }
        // Month repeats the day layout 30 slots later. For example, hasData goes from 15 to 45,
        // and average.download goes from 20 to 50.
        final PeriodChart _tmpMonth = value.month;
        if (_tmpMonth != null) {
          final String _tmp_18 = Converters.chartToString(_tmpMonth.chart);
          if (_tmp_18 == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmp_18);
          }
          final int _tmp_19;
          _tmp_19 = _tmpMonth.hasData ? 1 : 0;
          stmt.bindLong(45, _tmp_19);
          stmt.bindLong(46, _tmpMonth.minIndexDownload);
          stmt.bindLong(47, _tmpMonth.maxIndexDownload);
          stmt.bindLong(48, _tmpMonth.minIndexUpload);
          stmt.bindLong(49, _tmpMonth.maxIndexUpload);
          // Month average takes slots 50 to 53.
          final Bandwidth _tmpAverage_2 = _tmpMonth.average;
          if (_tmpAverage_2 != null) {
            stmt.bindDouble(50, _tmpAverage_2.download);
            stmt.bindDouble(51, _tmpAverage_2.upload);
            final Integer _tmp_20 = Converters.dataUnitToOrdinal(_tmpAverage_2.downloadUnits);
            if (_tmp_20 == null) {
              stmt.bindNull(52);
            } else {
              stmt.bindLong(52, _tmp_20);
            }
            final Integer _tmp_21 = Converters.dataUnitToOrdinal(_tmpAverage_2.uploadUnits);
            if (_tmp_21 == null) {
              stmt.bindNull(53);
            } else {
              stmt.bindLong(53, _tmp_21);
            }
          } else {
            stmt.bindNull(50);
            stmt.bindNull(51);
            stmt.bindNull(52);
            stmt.bindNull(53);
          }
          // Month devices takes slot 54 for mostActive and 55 to 58 for totalConsumption, the last
          // parameter in the INSERT.
          final ActiveDeviceInfo _tmpDevices_2 = _tmpMonth.devices;
          if (_tmpDevices_2 != null) {
            final String _tmp_22 = Converters.deviceConsumptionToString(_tmpDevices_2.mostActive);
            if (_tmp_22 == null) {
              stmt.bindNull(54);
            } else {
              stmt.bindString(54, _tmp_22);
            }
            final Bandwidth _tmpTotalConsumption_2 = _tmpDevices_2.totalConsumption;
            if (_tmpTotalConsumption_2 != null) {
              stmt.bindDouble(55, _tmpTotalConsumption_2.download);
              stmt.bindDouble(56, _tmpTotalConsumption_2.upload);
              final Integer _tmp_23 = Converters.dataUnitToOrdinal(_tmpTotalConsumption_2.downloadUnits);
              if (_tmp_23 == null) {
                stmt.bindNull(57);
              } else {
                stmt.bindLong(57, _tmp_23);
              }
              final Integer _tmp_24 = Converters.dataUnitToOrdinal(_tmpTotalConsumption_2.uploadUnits);
              if (_tmp_24 == null) {
                stmt.bindNull(58);
              } else {
                stmt.bindLong(58, _tmp_24);
              }
            } else {
              stmt.bindNull(55);
              stmt.bindNull(56);
              stmt.bindNull(57);
              stmt.bindNull(58);
            }
          } else {
            stmt.bindNull(54);
            stmt.bindNull(55);
            stmt.bindNull(56);
            stmt.bindNull(57);
            stmt.bindNull(58);
          }
        } else {
          // A missing month clears slots 44 to 58, all 15 of them.
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
        }
      }
    };
    // Shared statement reused by deleteAll. It is acquired and released around each call so it is
    // not rebuilt every time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "delete from dashboardresponse";
        return _query;
      }
    };
  }

  /**
   * Writes one DashboardResponse as a single row. Because the adapter uses INSERT OR REPLACE, a
   * row that hits a uniqueness conflict replaces the stored one.
   */
  @Override
  public void insert(final DashboardResponse dashboard) {
    // __db.setTransactionSuccessful() is reached only if the insert did not throw. __db.endTransaction() sits in the finally, so it
    // runs on both paths.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds all 58 parameters through bind and then executes the insert. Any
      // exception thrown here skips setTransactionSuccessful, so nothing is committed.
      __insertionAdapterOfDashboardResponse.insert(dashboard);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every stored DashboardResponse in one transaction.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is fetched before the try so the finally can always pass it back, after
    // __db.endTransaction(), even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but not used. An empty table
      // simply deletes zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns a Flowable that emits the whole table as a list. RxRoom re-runs the callable when the
   * observed table is invalidated by writes through this database.
   */
  @Override
  public Flowable<List<DashboardResponse>> loadAll() {
    // Uses the name dashboardResponse while insert writes to `DashboardResponse`. SQLite matches
    // table names without regard to case, so both refer to the same table.
    final String _sql = "SELECT * FROM dashboardResponse";
    // The query has no bind arguments, hence the count of 0. The same query object is used by
    // every run of the callable until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means the query is not wrapped in a transaction. The string array names the
    // table whose changes trigger a new emission.
    return RxRoom.createFlowable(__db, false, new String[] {"dashboardResponse"}, new Callable<List<DashboardResponse>>() {
      @Override
      public List<DashboardResponse> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Every column index is looked up by name once per run, before the row loop.
          // getColumnIndexOrThrow throws if any of the 58 names is missing, so a mismatched table
          // fails the whole load instead of filling fields with defaults.
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfModificationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationTimeStamp");
          final int _cursorIndexOfIsp = CursorUtil.getColumnIndexOrThrow(_cursor, "isp");
          final int _cursorIndexOfHasBeenOptimized = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBeenOptimized");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "_version");
          final int _cursorIndexOfStateChangedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stateChangedAt");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "download");
          final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSpeedLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "speedLevel");
          // Index names follow a fixed pattern: plain names belong to day and the _1 suffix to
          // week, apart from the counters of the Dashboard columns, where _1 marks day's average.
          // Download_1 and Download_2 are day's average and totalConsumption, _3 and _4 are
          // week's, and _5 and _6 are month's.
          final int _cursorIndexOfChart = CursorUtil.getColumnIndexOrThrow(_cursor, "daychart");
          final int _cursorIndexOfHasData = CursorUtil.getColumnIndexOrThrow(_cursor, "dayhasData");
          final int _cursorIndexOfMinIndexDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "dayminIndexDownload");
          final int _cursorIndexOfMaxIndexDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "daymaxIndexDownload");
          final int _cursorIndexOfMinIndexUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "dayminIndexUpload");
          final int _cursorIndexOfMaxIndexUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "daymaxIndexUpload");
          final int _cursorIndexOfDownload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dayperiodChart_download");
          final int _cursorIndexOfUpload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dayperiodChart_upload");
          final int _cursorIndexOfDownloadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "dayperiodChart_downloadUnits");
          final int _cursorIndexOfUploadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "dayperiodChart_uploadUnits");
          final int _cursorIndexOfMostActive = CursorUtil.getColumnIndexOrThrow(_cursor, "daymostActive");
          final int _cursorIndexOfDownload_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "daydownload");
          final int _cursorIndexOfUpload_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "dayupload");
          final int _cursorIndexOfDownloadUnits_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "daydownloadUnits");
          final int _cursorIndexOfUploadUnits_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "dayuploadUnits");
          final int _cursorIndexOfChart_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekchart");
          final int _cursorIndexOfHasData_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekhasData");
          final int _cursorIndexOfMinIndexDownload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekminIndexDownload");
          final int _cursorIndexOfMaxIndexDownload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekmaxIndexDownload");
          final int _cursorIndexOfMinIndexUpload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekminIndexUpload");
          final int _cursorIndexOfMaxIndexUpload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekmaxIndexUpload");
          final int _cursorIndexOfDownload_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekperiodChart_download");
          final int _cursorIndexOfUpload_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekperiodChart_upload");
          final int _cursorIndexOfDownloadUnits_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekperiodChart_downloadUnits");
          final int _cursorIndexOfUploadUnits_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekperiodChart_uploadUnits");
          final int _cursorIndexOfMostActive_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekmostActive");
          final int _cursorIndexOfDownload_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekdownload");
          final int _cursorIndexOfUpload_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekupload");
          final int _cursorIndexOfDownloadUnits_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekdownloadUnits");
          final int _cursorIndexOfUploadUnits_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekuploadUnits");
          final int _cursorIndexOfChart_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthchart");
          final int _cursorIndexOfHasData_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthhasData");
          final int _cursorIndexOfMinIndexDownload_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthminIndexDownload");
          final int _cursorIndexOfMaxIndexDownload_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthmaxIndexDownload");
          final int _cursorIndexOfMinIndexUpload_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthminIndexUpload");
          final int _cursorIndexOfMaxIndexUpload_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthmaxIndexUpload");
          final int _cursorIndexOfDownload_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthperiodChart_download");
          final int _cursorIndexOfUpload_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthperiodChart_upload");
          final int _cursorIndexOfDownloadUnits_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthperiodChart_downloadUnits");
          final int _cursorIndexOfUploadUnits_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthperiodChart_uploadUnits");
          final int _cursorIndexOfMostActive_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthmostActive");
          final int _cursorIndexOfDownload_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthdownload");
          final int _cursorIndexOfUpload_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthupload");
          final int _cursorIndexOfDownloadUnits_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthdownloadUnits");
          final int _cursorIndexOfUploadUnits_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthuploadUnits");
          // The list is pre-sized to the row count. An empty table yields an empty list, never
          // null.
          final List<DashboardResponse> _result = new ArrayList<DashboardResponse>(_cursor.getCount());
          // Each row becomes one DashboardResponse. The nested objects are built first and
          // attached to _item at the end.
          while(_cursor.moveToNext()) {
            // An embedded object is only left null when all of its columns are null.
            final Dashboard _tmpDashboard;
            // The test covers all eleven Dashboard columns, slots 3 to 13 of the insert. For
            // example, a row with only hasBeenOptimized = 0 and the rest NULL still produces a
            // Dashboard whose isp, autoRun, optimization and mostRecent are all null.
            if (! (_cursor.isNull(_cursorIndexOfIsp) && _cursor.isNull(_cursorIndexOfHasBeenOptimized) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfStateChangedAt) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfDownload) && _cursor.isNull(_cursorIndexOfUpload) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfSpeedLevel))) {
              _tmpDashboard = new Dashboard();
              _tmpDashboard.isp = _cursor.getString(_cursorIndexOfIsp);
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfHasBeenOptimized);
              // Any non-zero integer reads as true, matching the 1 that bind writes for true.
              _tmpDashboard.hasBeenOptimized = _tmp != 0;
              final AutoRun _tmpAutoRun;
              // AutoRun has a single column, so its presence depends only on whether enable is
              // NULL.
              if (! _cursor.isNull(_cursorIndexOfEnable)) {
                _tmpAutoRun = new AutoRun();
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
                _tmpAutoRun.enable = _tmp_1 != 0;
              } else {
                _tmpAutoRun = null;
              }
              _tmpDashboard.autoRun = _tmpAutoRun;
              final Optimization _tmpOptimization;
              // The test covers uuid, _version, stateChangedAt and state. If any of them holds a
              // value, an Optimization is created and the NULL ones come back as null strings or
              // through the state converter.
              if (! (_cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfStateChangedAt) && _cursor.isNull(_cursorIndexOfState))) {
                _tmpOptimization = new Optimization();
                _tmpOptimization.uuid = _cursor.getString(_cursorIndexOfUuid);
                _tmpOptimization._version = _cursor.getString(_cursorIndexOfVersion);
                _tmpOptimization.stateChangedAt = _cursor.getLong(_cursorIndexOfStateChangedAt);
                final Integer _tmp_2;
                // The NULL check keeps a stored NULL from reaching Converters as 0. The converter
                // receives a null Integer instead.
                if (_cursor.isNull(_cursorIndexOfState)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getInt(_cursorIndexOfState);
                }
                _tmpOptimization.state = Converters.ordinalToOptimizationState(_tmp_2);
              } else {
                _tmpOptimization = null;
              }
              _tmpDashboard.optimization = _tmpOptimization;
              final SpeedTestResult _tmpMostRecent;
              // SpeedTestResult is rebuilt when any of download, upload, timestamp or speedLevel
              // is non-NULL. download and upload are read as floats.
              if (! (_cursor.isNull(_cursorIndexOfDownload) && _cursor.isNull(_cursorIndexOfUpload) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfSpeedLevel))) {
                _tmpMostRecent = new SpeedTestResult();
                _tmpMostRecent.download = _cursor.getFloat(_cursorIndexOfDownload);
                _tmpMostRecent.upload = _cursor.getFloat(_cursorIndexOfUpload);
                _tmpMostRecent.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final Integer _tmp_3;
                // Same NULL handling as for state: a missing speed level reaches
                // ordinalToSpeedLevel as a null Integer.
                if (_cursor.isNull(_cursorIndexOfSpeedLevel)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfSpeedLevel);
                }
                _tmpMostRecent.speedLevel = Converters.ordinalToSpeedLevel(_tmp_3);
              } else {
                _tmpMostRecent = null;
              }
              _tmpDashboard.mostRecent = _tmpMostRecent;
            } else {
              _tmpDashboard = null;
            }
            final PeriodChart _tmpDay;
            // The test covers all 15 day columns. Because bind always writes hasData and the
            // indexes for a present day, a saved non-null day always passes this test and comes
            // back as a PeriodChart.
            if (! (_cursor.isNull(_cursorIndexOfChart) && _cursor.isNull(_cursorIndexOfHasData) && _cursor.isNull(_cursorIndexOfMinIndexDownload) && _cursor.isNull(_cursorIndexOfMaxIndexDownload) && _cursor.isNull(_cursorIndexOfMinIndexUpload) && _cursor.isNull(_cursorIndexOfMaxIndexUpload) && _cursor.isNull(_cursorIndexOfDownload_1) && _cursor.isNull(_cursorIndexOfUpload_1) && _cursor.isNull(_cursorIndexOfDownloadUnits) && _cursor.isNull(_cursorIndexOfUploadUnits) && _cursor.isNull(_cursorIndexOfMostActive) && _cursor.isNull(_cursorIndexOfDownload_2) && _cursor.isNull(_cursorIndexOfUpload_2) && _cursor.isNull(_cursorIndexOfDownloadUnits_1) && _cursor.isNull(_cursorIndexOfUploadUnits_1))) {
              _tmpDay = new PeriodChart();
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfChart);
              // The String from the chart column is turned back into a chart by Converters. A NULL
              // column reaches the converter as a null String.
              _tmpDay.chart = Converters.stringToChart(_tmp_4);
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfHasData);
              _tmpDay.hasData = _tmp_5 != 0;
              _tmpDay.minIndexDownload = _cursor.getInt(_cursorIndexOfMinIndexDownload);
              _tmpDay.maxIndexDownload = _cursor.getInt(_cursorIndexOfMaxIndexDownload);
              _tmpDay.minIndexUpload = _cursor.getInt(_cursorIndexOfMinIndexUpload);
              _tmpDay.maxIndexUpload = _cursor.getInt(_cursorIndexOfMaxIndexUpload);
              final Bandwidth _tmpAverage;
              // average is rebuilt from its four columns only. The day devices columns do not
              // affect whether average exists.
              if (! (_cursor.isNull(_cursorIndexOfDownload_1) && _cursor.isNull(_cursorIndexOfUpload_1) && _cursor.isNull(_cursorIndexOfDownloadUnits) && _cursor.isNull(_cursorIndexOfUploadUnits))) {
                _tmpAverage = new Bandwidth();
                _tmpAverage.download = _cursor.getFloat(_cursorIndexOfDownload_1);
                _tmpAverage.upload = _cursor.getFloat(_cursorIndexOfUpload_1);
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfDownloadUnits)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfDownloadUnits);
                }
                _tmpAverage.downloadUnits = Converters.ordinalToDataUnit(_tmp_6);
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfUploadUnits)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfUploadUnits);
                }
                _tmpAverage.uploadUnits = Converters.ordinalToDataUnit(_tmp_7);
              } else {
                _tmpAverage = null;
              }
              _tmpDay.average = _tmpAverage;
              final ActiveDeviceInfo _tmpDevices;
              // The devices test includes the four totalConsumption columns. ActiveDeviceInfo is
              // therefore created when only totalConsumption has data, and mostActive then comes
              // from converting a null String.
              if (! (_cursor.isNull(_cursorIndexOfMostActive) && _cursor.isNull(_cursorIndexOfDownload_2) && _cursor.isNull(_cursorIndexOfUpload_2) && _cursor.isNull(_cursorIndexOfDownloadUnits_1) && _cursor.isNull(_cursorIndexOfUploadUnits_1))) {
                _tmpDevices = new ActiveDeviceInfo();
                final String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfMostActive);
                _tmpDevices.mostActive = Converters.stringToDeviceConsumption(_tmp_8);
                final Bandwidth _tmpTotalConsumption;
                // totalConsumption repeats the four-column Bandwidth pattern used for average, on
                // the day totalConsumption indexes.
                if (! (_cursor.isNull(_cursorIndexOfDownload_2) && _cursor.isNull(_cursorIndexOfUpload_2) && _cursor.isNull(_cursorIndexOfDownloadUnits_1) && _cursor.isNull(_cursorIndexOfUploadUnits_1))) {
                  _tmpTotalConsumption = new Bandwidth();
                  _tmpTotalConsumption.download = _cursor.getFloat(_cursorIndexOfDownload_2);
                  _tmpTotalConsumption.upload = _cursor.getFloat(_cursorIndexOfUpload_2);
                  final Integer _tmp_9;
                  // Units are null-checked before conversion, so a NULL unit column yields
                  // whatever ordinalToDataUnit returns for null rather than for 0.
                  if (_cursor.isNull(_cursorIndexOfDownloadUnits_1)) {
                    _tmp_9 = null;
                  } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfDownloadUnits_1);
                  }
                  _tmpTotalConsumption.downloadUnits = Converters.ordinalToDataUnit(_tmp_9);
                  final Integer _tmp_10;
                  if (_cursor.isNull(_cursorIndexOfUploadUnits_1)) {
                    _tmp_10 = null;
                  } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfUploadUnits_1);
                  }
                  _tmpTotalConsumption.uploadUnits = Converters.ordinalToDataUnit(_tmp_10);
                } else {
                  _tmpTotalConsumption = null;
                }
                _tmpDevices.totalConsumption = _tmpTotalConsumption;
              } else {
                _tmpDevices = null;
              }
              _tmpDay.devices = _tmpDevices;
            } else {
              _tmpDay = null;
            }
            final PeriodChart _tmpWeek;
            // Week follows the day logic exactly, using the _1 index variables for its own columns
            // and _3 and _4 for its two Bandwidth blocks.
            if (! (_cursor.isNull(_cursorIndexOfChart_1) && _cursor.isNull(_cursorIndexOfHasData_1) && _cursor.isNull(_cursorIndexOfMinIndexDownload_1) && _cursor.isNull(_cursorIndexOfMaxIndexDownload_1) && _cursor.isNull(_cursorIndexOfMinIndexUpload_1) && _cursor.isNull(_cursorIndexOfMaxIndexUpload_1) && _cursor.isNull(_cursorIndexOfDownload_3) && _cursor.isNull(_cursorIndexOfUpload_3) && _cursor.isNull(_cursorIndexOfDownloadUnits_2) && _cursor.isNull(_cursorIndexOfUploadUnits_2) && _cursor.isNull(_cursorIndexOfMostActive_1) && _cursor.isNull(_cursorIndexOfDownload_4) && _cursor.isNull(_cursorIndexOfUpload_4) && _cursor.isNull(_cursorIndexOfDownloadUnits_3) && _cursor.isNull(_cursorIndexOfUploadUnits_3))) {
              _tmpWeek = new PeriodChart();
              final String _tmp_11;
              _tmp_11 = _cursor.getString(_cursorIndexOfChart_1);
              _tmpWeek.chart = Converters.stringToChart(_tmp_11);
              final int _tmp_12;
              _tmp_12 = _cursor.getInt(_cursorIndexOfHasData_1);
              _tmpWeek.hasData = _tmp_12 != 0;
              _tmpWeek.minIndexDownload = _cursor.getInt(_cursorIndexOfMinIndexDownload_1);
              _tmpWeek.maxIndexDownload = _cursor.getInt(_cursorIndexOfMaxIndexDownload_1);
              _tmpWeek.minIndexUpload = _cursor.getInt(_cursorIndexOfMinIndexUpload_1);
              _tmpWeek.maxIndexUpload = _cursor.getInt(_cursorIndexOfMaxIndexUpload_1);
              final Bandwidth _tmpAverage_1;
              // Week average uses the Download_3 group of columns, slots 35 to 38 in the insert.
              if (! (_cursor.isNull(_cursorIndexOfDownload_3) && _cursor.isNull(_cursorIndexOfUpload_3) && _cursor.isNull(_cursorIndexOfDownloadUnits_2) && _cursor.isNull(_cursorIndexOfUploadUnits_2))) {
                _tmpAverage_1 = new Bandwidth();
                _tmpAverage_1.download = _cursor.getFloat(_cursorIndexOfDownload_3);
                _tmpAverage_1.upload = _cursor.getFloat(_cursorIndexOfUpload_3);
                final Integer _tmp_13;
                if (_cursor.isNull(_cursorIndexOfDownloadUnits_2)) {
                  _tmp_13 = null;
                } else {
                  _tmp_13 = _cursor.getInt(_cursorIndexOfDownloadUnits_2);
                }
                _tmpAverage_1.downloadUnits = Converters.ordinalToDataUnit(_tmp_13);
                final Integer _tmp_14;
                if (_cursor.isNull(_cursorIndexOfUploadUnits_2)) {
                  _tmp_14 = null;
                } else {
                  _tmp_14 = _cursor.getInt(_cursorIndexOfUploadUnits_2);
                }
                _tmpAverage_1.uploadUnits = Converters.ordinalToDataUnit(_tmp_14);
              } else {
                _tmpAverage_1 = null;
              }
              _tmpWeek.average = _tmpAverage_1;
              final ActiveDeviceInfo _tmpDevices_1;
              // Week devices uses MostActive_1 and the Download_4 group, slots 39 to 43 in the
              // insert.
              if (! (_cursor.isNull(_cursorIndexOfMostActive_1) && _cursor.isNull(_cursorIndexOfDownload_4) && _cursor.isNull(_cursorIndexOfUpload_4) && _cursor.isNull(_cursorIndexOfDownloadUnits_3) && _cursor.isNull(_cursorIndexOfUploadUnits_3))) {
                _tmpDevices_1 = new ActiveDeviceInfo();
                final String _tmp_15;
                _tmp_15 = _cursor.getString(_cursorIndexOfMostActive_1);
                _tmpDevices_1.mostActive = Converters.stringToDeviceConsumption(_tmp_15);
                final Bandwidth _tmpTotalConsumption_1;
                if (! (_cursor.isNull(_cursorIndexOfDownload_4) && _cursor.isNull(_cursorIndexOfUpload_4) && _cursor.isNull(_cursorIndexOfDownloadUnits_3) && _cursor.isNull(_cursorIndexOfUploadUnits_3))) {
                  _tmpTotalConsumption_1 = new Bandwidth();
                  _tmpTotalConsumption_1.download = _cursor.getFloat(_cursorIndexOfDownload_4);
                  _tmpTotalConsumption_1.upload = _cursor.getFloat(_cursorIndexOfUpload_4);
                  final Integer _tmp_16;
                  if (_cursor.isNull(_cursorIndexOfDownloadUnits_3)) {
                    _tmp_16 = null;
                  } else {
                    _tmp_16 = _cursor.getInt(_cursorIndexOfDownloadUnits_3);
                  }
                  _tmpTotalConsumption_1.downloadUnits = Converters.ordinalToDataUnit(_tmp_16);
                  final Integer _tmp_17;
                  if (_cursor.isNull(_cursorIndexOfUploadUnits_3)) {
                    _tmp_17 = null;
                  } else {
                    _tmp_17 = _cursor.getInt(_cursorIndexOfUploadUnits_3);
                  }
                  _tmpTotalConsumption_1.uploadUnits = Converters.ordinalToDataUnit(_tmp_17);
                } else {
                  _tmpTotalConsumption_1 = null;
                }
                _tmpDevices_1.totalConsumption = _tmpTotalConsumption_1;
              } else {
                _tmpDevices_1 = null;
              }
              _tmpWeek.devices = _tmpDevices_1;
            } else {
              _tmpWeek = null;
            }
            final PeriodChart _tmpMonth;
            // Month follows the same logic with the _2 index variables and the _5 and _6 Bandwidth
            // groups, slots 44 to 58 in the insert.
            if (! (_cursor.isNull(_cursorIndexOfChart_2) && _cursor.isNull(_cursorIndexOfHasData_2) && _cursor.isNull(_cursorIndexOfMinIndexDownload_2) && _cursor.isNull(_cursorIndexOfMaxIndexDownload_2) && _cursor.isNull(_cursorIndexOfMinIndexUpload_2) && _cursor.isNull(_cursorIndexOfMaxIndexUpload_2) && _cursor.isNull(_cursorIndexOfDownload_5) && _cursor.isNull(_cursorIndexOfUpload_5) && _cursor.isNull(_cursorIndexOfDownloadUnits_4) && _cursor.isNull(_cursorIndexOfUploadUnits_4) && _cursor.isNull(_cursorIndexOfMostActive_2) && _cursor.isNull(_cursorIndexOfDownload_6) && _cursor.isNull(_cursorIndexOfUpload_6) && _cursor.isNull(_cursorIndexOfDownloadUnits_5) && _cursor.isNull(_cursorIndexOfUploadUnits_5))) {
              _tmpMonth = new PeriodChart();
              final String _tmp_18;
              _tmp_18 = _cursor.getString(_cursorIndexOfChart_2);
              _tmpMonth.chart = Converters.stringToChart(_tmp_18);
              final int _tmp_19;
              _tmp_19 = _cursor.getInt(_cursorIndexOfHasData_2);
              _tmpMonth.hasData = _tmp_19 != 0;
              _tmpMonth.minIndexDownload = _cursor.getInt(_cursorIndexOfMinIndexDownload_2);
              _tmpMonth.maxIndexDownload = _cursor.getInt(_cursorIndexOfMaxIndexDownload_2);
              _tmpMonth.minIndexUpload = _cursor.getInt(_cursorIndexOfMinIndexUpload_2);
              _tmpMonth.maxIndexUpload = _cursor.getInt(_cursorIndexOfMaxIndexUpload_2);
              final Bandwidth _tmpAverage_2;
              // Month average uses the Download_5 group of columns, slots 50 to 53 in the insert.
              if (! (_cursor.isNull(_cursorIndexOfDownload_5) && _cursor.isNull(_cursorIndexOfUpload_5) && _cursor.isNull(_cursorIndexOfDownloadUnits_4) && _cursor.isNull(_cursorIndexOfUploadUnits_4))) {
                _tmpAverage_2 = new Bandwidth();
                _tmpAverage_2.download = _cursor.getFloat(_cursorIndexOfDownload_5);
                _tmpAverage_2.upload = _cursor.getFloat(_cursorIndexOfUpload_5);
                final Integer _tmp_20;
                if (_cursor.isNull(_cursorIndexOfDownloadUnits_4)) {
                  _tmp_20 = null;
                } else {
                  _tmp_20 = _cursor.getInt(_cursorIndexOfDownloadUnits_4);
                }
                _tmpAverage_2.downloadUnits = Converters.ordinalToDataUnit(_tmp_20);
                final Integer _tmp_21;
                if (_cursor.isNull(_cursorIndexOfUploadUnits_4)) {
                  _tmp_21 = null;
                } else {
                  _tmp_21 = _cursor.getInt(_cursorIndexOfUploadUnits_4);
                }
                _tmpAverage_2.uploadUnits = Converters.ordinalToDataUnit(_tmp_21);
              } else {
                _tmpAverage_2 = null;
              }
              _tmpMonth.average = _tmpAverage_2;
              final ActiveDeviceInfo _tmpDevices_2;
              // Month devices uses MostActive_2 and the Download_6 group, slots 54 to 58 in the
              // insert.
              if (! (_cursor.isNull(_cursorIndexOfMostActive_2) && _cursor.isNull(_cursorIndexOfDownload_6) && _cursor.isNull(_cursorIndexOfUpload_6) && _cursor.isNull(_cursorIndexOfDownloadUnits_5) && _cursor.isNull(_cursorIndexOfUploadUnits_5))) {
                _tmpDevices_2 = new ActiveDeviceInfo();
                final String _tmp_22;
                _tmp_22 = _cursor.getString(_cursorIndexOfMostActive_2);
                _tmpDevices_2.mostActive = Converters.stringToDeviceConsumption(_tmp_22);
                final Bandwidth _tmpTotalConsumption_2;
                if (! (_cursor.isNull(_cursorIndexOfDownload_6) && _cursor.isNull(_cursorIndexOfUpload_6) && _cursor.isNull(_cursorIndexOfDownloadUnits_5) && _cursor.isNull(_cursorIndexOfUploadUnits_5))) {
                  _tmpTotalConsumption_2 = new Bandwidth();
                  _tmpTotalConsumption_2.download = _cursor.getFloat(_cursorIndexOfDownload_6);
                  _tmpTotalConsumption_2.upload = _cursor.getFloat(_cursorIndexOfUpload_6);
                  final Integer _tmp_23;
                  if (_cursor.isNull(_cursorIndexOfDownloadUnits_5)) {
                    _tmp_23 = null;
                  } else {
                    _tmp_23 = _cursor.getInt(_cursorIndexOfDownloadUnits_5);
                  }
                  _tmpTotalConsumption_2.downloadUnits = Converters.ordinalToDataUnit(_tmp_23);
                  final Integer _tmp_24;
                  if (_cursor.isNull(_cursorIndexOfUploadUnits_5)) {
                    _tmp_24 = null;
                  } else {
                    _tmp_24 = _cursor.getInt(_cursorIndexOfUploadUnits_5);
                  }
                  _tmpTotalConsumption_2.uploadUnits = Converters.ordinalToDataUnit(_tmp_24);
                } else {
                  _tmpTotalConsumption_2 = null;
                }
                _tmpDevices_2.totalConsumption = _tmpTotalConsumption_2;
              } else {
                _tmpDevices_2 = null;
              }
              _tmpMonth.devices = _tmpDevices_2;
            } else {
              _tmpMonth = null;
            }
            // The top-level object is always created, even when dashboard, day, week and month are
            // all null, so each row yields exactly one list element.
            final DashboardResponse _item;
            _item = new DashboardResponse();
            final int _tmpPrimaryKey;
            // primaryKey is read back with getInt, although bind wrote it with bindLong.
            _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            _item.primaryKey = _tmpPrimaryKey;
            final long _tmpModificationTimeStamp;
            // modificationTimeStamp is read as a long, matching the bindLong in slot 2.
            _tmpModificationTimeStamp = _cursor.getLong(_cursorIndexOfModificationTimeStamp);
            _item.modificationTimeStamp = _tmpModificationTimeStamp;
            // The four nested references are attached here as built above, and any of them may be
            // null.
            _item.dashboard = _tmpDashboard;
            _item.day = _tmpDay;
            _item.week = _tmpWeek;
            _item.month = _tmpMonth;
            _result.add(_item);
          }
          // Returns a new list on each run, so each emission from the Flowable is a separate list.
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released even when a column lookup or a
          // Converters call throws partway through the rows.
          _cursor.close();
        }
      }

      // Releases the shared query once the callable is collected.
      @Override
      public void finalize() {
        // Releasing here rather than at the end of call lets the same query object serve every
        // re-run of the callable while the Flowable is in use.
        _statement.release();
      }
    });
  }
}
