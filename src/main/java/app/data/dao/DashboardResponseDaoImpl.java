package app.data.dao;

import android.database.Cursor;

import b.a0.a.f_2;
import b.z.b_2;
import b.z.i_2;
import b.z.l_2;
import b.z.m_2;
import b.z.n_2;
import b.z.q.a_2;

import com.zenlafen.plume.network.api.Converters;
import com.zenlafen.plume.network.model.ActiveDeviceInfo;
import com.zenlafen.plume.network.model.AutoRun;
import com.zenlafen.plume.network.model.Bandwidth;
import com.zenlafen.plume.network.model.Dashboard;
import com.zenlafen.plume.network.model.DashboardResponse;
import com.zenlafen.plume.network.model.Optimization;
import com.zenlafen.plume.network.model.PeriodChart;
import com.zenlafen.plume.network.model.SpeedTestResult;

import h.d.h_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores each DashboardResponse as one flat row of the DashboardResponse table. The nested
 * dashboard, day, week and month objects are spread over column groups on write, and getDashboards
 * rebuilds the nesting from those columns.
 */
public final class DashboardResponseDaoImpl implements DashboardDao {
  public final i_2 __db;

  public final b_2<DashboardResponse> __insertionAdapterOfDashboardResponse;

  public final n_2 __preparedStmtOfDeleteAll;

  public DashboardResponseDaoImpl(i_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfDashboardResponse = new b_2<DashboardResponse>(__db) {
      @Override
      public String d() {
        // 58 columns and 58 placeholders: 2 top-level columns, 11 for the dashboard (positions
        // 3-13), and 15 each for day (14-28), week (29-43) and month (44-58). That gives 2 + 11 +
        // 3 x 15 = 58. Adding a field means changing the column list, the placeholders and every
        // position after it. Under INSERT OR REPLACE, a row that conflicts on a unique key is
        // replaced as a whole.
        return "INSERT OR REPLACE INTO `DashboardResponse`(`primaryKey`,`modificationTimeStamp`,`isp`,`hasBeenOptimized`,`enable`,`uuid`,`_version`,`stateChangedAt`,`state`,`download`,`upload`,`timestamp`,`speedLevel`,`daychart`,`dayhasData`,`dayminIndexDownload`,`daymaxIndexDownload`,`dayminIndexUpload`,`daymaxIndexUpload`,`dayperiodChart_download`,`dayperiodChart_upload`,`dayperiodChart_downloadUnits`,`dayperiodChart_uploadUnits`,`daymostActive`,`daydownload`,`dayupload`,`daydownloadUnits`,`dayuploadUnits`,`weekchart`,`weekhasData`,`weekminIndexDownload`,`weekmaxIndexDownload`,`weekminIndexUpload`,`weekmaxIndexUpload`,`weekperiodChart_download`,`weekperiodChart_upload`,`weekperiodChart_downloadUnits`,`weekperiodChart_uploadUnits`,`weekmostActive`,`weekdownload`,`weekupload`,`weekdownloadUnits`,`weekuploadUnits`,`monthchart`,`monthhasData`,`monthminIndexDownload`,`monthmaxIndexDownload`,`monthminIndexUpload`,`monthmaxIndexUpload`,`monthperiodChart_download`,`monthperiodChart_upload`,`monthperiodChart_downloadUnits`,`monthperiodChart_uploadUnits`,`monthmostActive`,`monthdownload`,`monthupload`,`monthdownloadUnits`,`monthuploadUnits`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(f_2 stmt, DashboardResponse value) {
        // primaryKey and modificationTimeStamp sit outside every nullable nested object, so they
        // are passed on every path.
        stmt.a(1, value.primaryKey);
        stmt.a(2, value.modificationTimeStamp);
        final Dashboard _tmpDashboard = value.dashboard;
        if (_tmpDashboard != null) {
          if (_tmpDashboard.isp == null) {
            stmt.a(3);
          } else {
            stmt.a(3, _tmpDashboard.isp);
          }
          final int _tmp;
          // Whenever a dashboard is present, position 4 always gets 0 or 1. The all-empty check on
          // read therefore never matches a stored dashboard, even if every other dashboard field
          // was null. The read side turns any nonzero value back into true.
          _tmp = _tmpDashboard.hasBeenOptimized ? 1 : 0;
          stmt.a(4, _tmp);
          final AutoRun _tmpAutoRun = _tmpDashboard.autoRun;
          // When autoRun is missing, the enable column gets no value. On read, an empty enable
          // column gives a null AutoRun, while a present AutoRun always writes 0 or 1, so its
          // presence survives the round trip.
          if (_tmpAutoRun != null) {
            final int _tmp_1;
            _tmp_1 = _tmpAutoRun.enable ? 1 : 0;
            stmt.a(5, _tmp_1);
          } else {
            stmt.a(5);
          }
          final Optimization _tmpOptimization = _tmpDashboard.optimization;
          if (_tmpOptimization != null) {
            if (_tmpOptimization.uuid == null) {
              stmt.a(6);
            } else {
              stmt.a(6, _tmpOptimization.uuid);
            }
            if (_tmpOptimization._version == null) {
              stmt.a(7);
            } else {
              stmt.a(7, _tmpOptimization._version);
            }
            stmt.a(8, _tmpOptimization.stateChangedAt);
            // A null result from the converter leaves position 9 without a value. On read, an
            // empty column is passed back to ordinalToOptimizationState as null rather than as 0.
            final Integer _tmp_2 = Converters.optimizationStateToOrdinal(_tmpOptimization.state);
            if (_tmp_2 == null) {
              stmt.a(9);
            } else {
              stmt.a(9, _tmp_2);
            }
          } else {
            // With no Optimization, all four of its positions (6-9) are emptied. On read, four
            // empty columns mean no Optimization.
            stmt.a(6);
            stmt.a(7);
            stmt.a(8);
            stmt.a(9);
          }
          final SpeedTestResult _tmpMostRecent = _tmpDashboard.mostRecent;
          if (_tmpMostRecent != null) {
            stmt.a(10, _tmpMostRecent.download);
            stmt.a(11, _tmpMostRecent.upload);
            stmt.a(12, _tmpMostRecent.timestamp);
            // The same handling as the state at position 9: a null converter result leaves
            // position 13 empty.
            final Integer _tmp_3 = Converters.speedLevelToOrdinal(_tmpMostRecent.speedLevel);
            if (_tmp_3 == null) {
              stmt.a(13);
            } else {
              stmt.a(13, _tmp_3);
            }
          } else {
            stmt.a(10);
            stmt.a(11);
            stmt.a(12);
            stmt.a(13);
          }
        } else {
          // With no dashboard, the whole range 3-13 is emptied, including the AutoRun,
          // Optimization and mostRecent columns nested inside it.
          stmt.a(3);
          stmt.a(4);
          stmt.a(5);
          stmt.a(6);
          stmt.a(7);
          stmt.a(8);
          stmt.a(9);
          stmt.a(10);
          stmt.a(11);
          stmt.a(12);
          stmt.a(13);
        }
        // The day block starts at 14. Week and month repeat the same layout at +15 and +30. For
        // example, hasData sits at 15, 30 and 45, and the uploadUnits of totalConsumption at 28,
        // 43 and 58.
        final PeriodChart _tmpDay = value.day;
        if (_tmpDay != null) {
          final String _tmp_4 = Converters.chartToString(_tmpDay.chart);
          if (_tmp_4 == null) {
            stmt.a(14);
          } else {
            stmt.a(14, _tmp_4);
          }
          final int _tmp_5;
          _tmp_5 = _tmpDay.hasData ? 1 : 0;
          // As at position 4, a present day always fills position 15 with 0 or 1. So a stored day
          // reads back as a non-null PeriodChart even when all its other fields were null.
          stmt.a(15, _tmp_5);
          stmt.a(16, _tmpDay.minIndexDownload);
          stmt.a(17, _tmpDay.maxIndexDownload);
          stmt.a(18, _tmpDay.minIndexUpload);
          stmt.a(19, _tmpDay.maxIndexUpload);
          // average and totalConsumption are both Bandwidth. Their columns are kept apart only by
          // prefix: `dayperiodChart_download` for average and `daydownload` for totalConsumption.
          final Bandwidth _tmpAverage = _tmpDay.average;
          if (_tmpAverage != null) {
            stmt.a(20, _tmpAverage.download);
            stmt.a(21, _tmpAverage.upload);
            final Integer _tmp_6 = Converters.dataUnitToOrdinal(_tmpAverage.downloadUnits);
            if (_tmp_6 == null) {
              stmt.a(22);
            } else {
              stmt.a(22, _tmp_6);
            }
            final Integer _tmp_7 = Converters.dataUnitToOrdinal(_tmpAverage.uploadUnits);
            if (_tmp_7 == null) {
              stmt.a(23);
            } else {
              stmt.a(23, _tmp_7);
            }
          } else {
            stmt.a(20);
            stmt.a(21);
            stmt.a(22);
            stmt.a(23);
          }
          final ActiveDeviceInfo _tmpDevices = _tmpDay.devices;
          if (_tmpDevices != null) {
            final String _tmp_8 = Converters.deviceConsumptionToString(_tmpDevices.mostActive);
            if (_tmp_8 == null) {
              stmt.a(24);
            } else {
              stmt.a(24, _tmp_8);
            }
            // totalConsumption is nested inside devices. If devices is present but
            // totalConsumption is missing, position 24 is still filled and 25-28 are emptied.
            final Bandwidth _tmpTotalConsumption = _tmpDevices.totalConsumption;
            if (_tmpTotalConsumption != null) {
              stmt.a(25, _tmpTotalConsumption.download);
              stmt.a(26, _tmpTotalConsumption.upload);
              final Integer _tmp_9 = Converters.dataUnitToOrdinal(_tmpTotalConsumption.downloadUnits);
              if (_tmp_9 == null) {
                stmt.a(27);
              } else {
                stmt.a(27, _tmp_9);
              }
              final Integer _tmp_10 = Converters.dataUnitToOrdinal(_tmpTotalConsumption.uploadUnits);
              if (_tmp_10 == null) {
                stmt.a(28);
              } else {
                stmt.a(28, _tmp_10);
              }
            } else {
              stmt.a(25);
              stmt.a(26);
              stmt.a(27);
              stmt.a(28);
            }
          } else {
            stmt.a(24);
            stmt.a(25);
            stmt.a(26);
            stmt.a(27);
            stmt.a(28);
          }
        } else {
          // With no day, the whole range 14-28 is emptied, including the nested average and
          // devices columns.
          stmt.a(14);
          stmt.a(15);
          stmt.a(16);
          stmt.a(17);
          stmt.a(18);
          stmt.a(19);
          stmt.a(20);
          stmt.a(21);
          stmt.a(22);
          stmt.a(23);
          stmt.a(24);
          stmt.a(25);
          stmt.a(26);
          stmt.a(27);
          stmt.a(28);
        }
        // Same layout as day, shifted by 15: positions 29-43.
        final PeriodChart _tmpWeek = value.week;
        if (_tmpWeek != null) {
          final String _tmp_11 = Converters.chartToString(_tmpWeek.chart);
          if (_tmp_11 == null) {
            stmt.a(29);
          } else {
            stmt.a(29, _tmp_11);
          }
          final int _tmp_12;
          _tmp_12 = _tmpWeek.hasData ? 1 : 0;
          stmt.a(30, _tmp_12);
          stmt.a(31, _tmpWeek.minIndexDownload);
          stmt.a(32, _tmpWeek.maxIndexDownload);
          stmt.a(33, _tmpWeek.minIndexUpload);
          stmt.a(34, _tmpWeek.maxIndexUpload);
          final Bandwidth _tmpAverage_1 = _tmpWeek.average;
          if (_tmpAverage_1 != null) {
            stmt.a(35, _tmpAverage_1.download);
            stmt.a(36, _tmpAverage_1.upload);
            final Integer _tmp_13 = Converters.dataUnitToOrdinal(_tmpAverage_1.downloadUnits);
            if (_tmp_13 == null) {
              stmt.a(37);
            } else {
              stmt.a(37, _tmp_13);
            }
            final Integer _tmp_14 = Converters.dataUnitToOrdinal(_tmpAverage_1.uploadUnits);
            if (_tmp_14 == null) {
              stmt.a(38);
            } else {
              stmt.a(38, _tmp_14);
            }
          } else {
            stmt.a(35);
            stmt.a(36);
            stmt.a(37);
            stmt.a(38);
          }
          final ActiveDeviceInfo _tmpDevices_1 = _tmpWeek.devices;
          if (_tmpDevices_1 != null) {
            final String _tmp_15 = Converters.deviceConsumptionToString(_tmpDevices_1.mostActive);
            if (_tmp_15 == null) {
              stmt.a(39);
            } else {
              stmt.a(39, _tmp_15);
            }
            final Bandwidth _tmpTotalConsumption_1 = _tmpDevices_1.totalConsumption;
            if (_tmpTotalConsumption_1 != null) {
              stmt.a(40, _tmpTotalConsumption_1.download);
              stmt.a(41, _tmpTotalConsumption_1.upload);
              final Integer _tmp_16 = Converters.dataUnitToOrdinal(_tmpTotalConsumption_1.downloadUnits);
              if (_tmp_16 == null) {
                stmt.a(42);
              } else {
                stmt.a(42, _tmp_16);
              }
              final Integer _tmp_17 = Converters.dataUnitToOrdinal(_tmpTotalConsumption_1.uploadUnits);
              if (_tmp_17 == null) {
                stmt.a(43);
              } else {
                stmt.a(43, _tmp_17);
              }
            } else {
              stmt.a(40);
              stmt.a(41);
              stmt.a(42);
              stmt.a(43);
            }
          } else {
            stmt.a(39);
            stmt.a(40);
            stmt.a(41);
            stmt.a(42);
            stmt.a(43);
          }
        } else {
          stmt.a(29);
          stmt.a(30);
          stmt.a(31);
          stmt.a(32);
          stmt.a(33);
          stmt.a(34);
          stmt.a(35);
          stmt.a(36);
          stmt.a(37);
          stmt.a(38);
          stmt.a(39);
          stmt.a(40);
          stmt.a(41);
          stmt.a(42);
          stmt.a(43);
        }
        // Same layout as day, shifted by 30: positions 44-58.
        final PeriodChart _tmpMonth = value.month;
        if (_tmpMonth != null) {
          final String _tmp_18 = Converters.chartToString(_tmpMonth.chart);
          if (_tmp_18 == null) {
            stmt.a(44);
          } else {
            stmt.a(44, _tmp_18);
          }
          final int _tmp_19;
          _tmp_19 = _tmpMonth.hasData ? 1 : 0;
          stmt.a(45, _tmp_19);
          stmt.a(46, _tmpMonth.minIndexDownload);
          stmt.a(47, _tmpMonth.maxIndexDownload);
          stmt.a(48, _tmpMonth.minIndexUpload);
          stmt.a(49, _tmpMonth.maxIndexUpload);
          final Bandwidth _tmpAverage_2 = _tmpMonth.average;
          if (_tmpAverage_2 != null) {
            stmt.a(50, _tmpAverage_2.download);
            stmt.a(51, _tmpAverage_2.upload);
            final Integer _tmp_20 = Converters.dataUnitToOrdinal(_tmpAverage_2.downloadUnits);
            if (_tmp_20 == null) {
              stmt.a(52);
            } else {
              stmt.a(52, _tmp_20);
            }
            final Integer _tmp_21 = Converters.dataUnitToOrdinal(_tmpAverage_2.uploadUnits);
            if (_tmp_21 == null) {
              stmt.a(53);
            } else {
              stmt.a(53, _tmp_21);
            }
          } else {
            stmt.a(50);
            stmt.a(51);
            stmt.a(52);
            stmt.a(53);
          }
          final ActiveDeviceInfo _tmpDevices_2 = _tmpMonth.devices;
          if (_tmpDevices_2 != null) {
            final String _tmp_22 = Converters.deviceConsumptionToString(_tmpDevices_2.mostActive);
            if (_tmp_22 == null) {
              stmt.a(54);
            } else {
              stmt.a(54, _tmp_22);
            }
            final Bandwidth _tmpTotalConsumption_2 = _tmpDevices_2.totalConsumption;
            if (_tmpTotalConsumption_2 != null) {
              stmt.a(55, _tmpTotalConsumption_2.download);
              stmt.a(56, _tmpTotalConsumption_2.upload);
              final Integer _tmp_23 = Converters.dataUnitToOrdinal(_tmpTotalConsumption_2.downloadUnits);
              if (_tmp_23 == null) {
                stmt.a(57);
              } else {
                stmt.a(57, _tmp_23);
              }
              final Integer _tmp_24 = Converters.dataUnitToOrdinal(_tmpTotalConsumption_2.uploadUnits);
              if (_tmp_24 == null) {
                stmt.a(58);
              } else {
                stmt.a(58, _tmp_24);
              }
            } else {
              stmt.a(55);
              stmt.a(56);
              stmt.a(57);
              stmt.a(58);
            }
          } else {
            stmt.a(54);
            stmt.a(55);
            stmt.a(56);
            stmt.a(57);
            stmt.a(58);
          }
        } else {
          stmt.a(44);
          stmt.a(45);
          stmt.a(46);
          stmt.a(47);
          stmt.a(48);
          stmt.a(49);
          stmt.a(50);
          stmt.a(51);
          stmt.a(52);
          stmt.a(53);
          stmt.a(54);
          stmt.a(55);
          stmt.a(56);
          stmt.a(57);
          stmt.a(58);
        }
      }
    };
    // A single statement object serves every deleteAll call.
    this.__preparedStmtOfDeleteAll = new n_2(__db) {
      @Override
      public String d() {
        // SQLite table names ignore case, so this is the same table the INSERT names
        // `DashboardResponse` and the SELECT names dashboardResponse.
        final String _query = "delete from dashboardresponse";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DashboardResponse dashboard) {
    // __db.m() is reached only if the insert did not throw. __db.e() sits in the finally, so it
    // runs on both paths.
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfDashboardResponse.a(dashboard);
      __db.m();
    } finally {
      __db.e();
    }
  }

  @Override
  public void deleteAll() {
    __db.b();
    // The statement is fetched before the try so the finally can always pass it back, after
    // __db.e(), even when the delete throws.
    final f_2 _stmt = __preparedStmtOfDeleteAll.a();
    __db.c();
    try {
      _stmt.r();
      __db.m();
    } finally {
      __db.e();
      __preparedStmtOfDeleteAll.a(_stmt);
    }
  }

  @Override
  public h_2<List<DashboardResponse>> getDashboards() {
    // There is no WHERE and no ORDER BY. Every stored row is returned, in whatever order SQLite
    // yields.
    final String _sql = "SELECT * FROM dashboardResponse";
    // The 0 matches the query having no placeholders.
    final l_2 _statement = l_2.b(_sql, 0);
    // The table named here is the one the query reads.
    return m_2.a(__db, false, new String[] {"dashboardResponse"}, new Callable<List<DashboardResponse>>() {
      @Override
      public List<DashboardResponse> call() throws Exception {
        final Cursor _cursor = b.z.q.b_2.a(__db, _statement, false);
        try {
          // Indexes are taken by column name, so the column order of SELECT * does not matter.
          final int _cursorIndexOfPrimaryKey = a_2.b(_cursor, "primaryKey");
          final int _cursorIndexOfModificationTimeStamp = a_2.b(_cursor, "modificationTimeStamp");
          final int _cursorIndexOfIsp = a_2.b(_cursor, "isp");
          final int _cursorIndexOfHasBeenOptimized = a_2.b(_cursor, "hasBeenOptimized");
          final int _cursorIndexOfEnable = a_2.b(_cursor, "enable");
          final int _cursorIndexOfUuid = a_2.b(_cursor, "uuid");
          final int _cursorIndexOfVersion = a_2.b(_cursor, "_version");
          final int _cursorIndexOfStateChangedAt = a_2.b(_cursor, "stateChangedAt");
          final int _cursorIndexOfState = a_2.b(_cursor, "state");
          // Suffixes tell the Bandwidth groups apart. No suffix is mostRecent. _1, _3 and _5 are
          // the day, week and month average. _2, _4 and _6 are the day, week and month
          // totalConsumption. For Chart, HasData, MostActive and the min/max indexes, no suffix is
          // day, _1 is week and _2 is month.
          final int _cursorIndexOfDownload = a_2.b(_cursor, "download");
          final int _cursorIndexOfUpload = a_2.b(_cursor, "upload");
          final int _cursorIndexOfTimestamp = a_2.b(_cursor, "timestamp");
          final int _cursorIndexOfSpeedLevel = a_2.b(_cursor, "speedLevel");
          final int _cursorIndexOfChart = a_2.b(_cursor, "daychart");
          final int _cursorIndexOfHasData = a_2.b(_cursor, "dayhasData");
          final int _cursorIndexOfMinIndexDownload = a_2.b(_cursor, "dayminIndexDownload");
          final int _cursorIndexOfMaxIndexDownload = a_2.b(_cursor, "daymaxIndexDownload");
          final int _cursorIndexOfMinIndexUpload = a_2.b(_cursor, "dayminIndexUpload");
          final int _cursorIndexOfMaxIndexUpload = a_2.b(_cursor, "daymaxIndexUpload");
          final int _cursorIndexOfDownload_1 = a_2.b(_cursor, "dayperiodChart_download");
          final int _cursorIndexOfUpload_1 = a_2.b(_cursor, "dayperiodChart_upload");
          final int _cursorIndexOfDownloadUnits = a_2.b(_cursor, "dayperiodChart_downloadUnits");
          final int _cursorIndexOfUploadUnits = a_2.b(_cursor, "dayperiodChart_uploadUnits");
          final int _cursorIndexOfMostActive = a_2.b(_cursor, "daymostActive");
          final int _cursorIndexOfDownload_2 = a_2.b(_cursor, "daydownload");
          final int _cursorIndexOfUpload_2 = a_2.b(_cursor, "dayupload");
          final int _cursorIndexOfDownloadUnits_1 = a_2.b(_cursor, "daydownloadUnits");
          final int _cursorIndexOfUploadUnits_1 = a_2.b(_cursor, "dayuploadUnits");
          final int _cursorIndexOfChart_1 = a_2.b(_cursor, "weekchart");
          final int _cursorIndexOfHasData_1 = a_2.b(_cursor, "weekhasData");
          final int _cursorIndexOfMinIndexDownload_1 = a_2.b(_cursor, "weekminIndexDownload");
          final int _cursorIndexOfMaxIndexDownload_1 = a_2.b(_cursor, "weekmaxIndexDownload");
          final int _cursorIndexOfMinIndexUpload_1 = a_2.b(_cursor, "weekminIndexUpload");
          final int _cursorIndexOfMaxIndexUpload_1 = a_2.b(_cursor, "weekmaxIndexUpload");
          final int _cursorIndexOfDownload_3 = a_2.b(_cursor, "weekperiodChart_download");
          final int _cursorIndexOfUpload_3 = a_2.b(_cursor, "weekperiodChart_upload");
          final int _cursorIndexOfDownloadUnits_2 = a_2.b(_cursor, "weekperiodChart_downloadUnits");
          final int _cursorIndexOfUploadUnits_2 = a_2.b(_cursor, "weekperiodChart_uploadUnits");
          final int _cursorIndexOfMostActive_1 = a_2.b(_cursor, "weekmostActive");
          final int _cursorIndexOfDownload_4 = a_2.b(_cursor, "weekdownload");
          final int _cursorIndexOfUpload_4 = a_2.b(_cursor, "weekupload");
          final int _cursorIndexOfDownloadUnits_3 = a_2.b(_cursor, "weekdownloadUnits");
          final int _cursorIndexOfUploadUnits_3 = a_2.b(_cursor, "weekuploadUnits");
          final int _cursorIndexOfChart_2 = a_2.b(_cursor, "monthchart");
          final int _cursorIndexOfHasData_2 = a_2.b(_cursor, "monthhasData");
          final int _cursorIndexOfMinIndexDownload_2 = a_2.b(_cursor, "monthminIndexDownload");
          final int _cursorIndexOfMaxIndexDownload_2 = a_2.b(_cursor, "monthmaxIndexDownload");
          final int _cursorIndexOfMinIndexUpload_2 = a_2.b(_cursor, "monthminIndexUpload");
          final int _cursorIndexOfMaxIndexUpload_2 = a_2.b(_cursor, "monthmaxIndexUpload");
          final int _cursorIndexOfDownload_5 = a_2.b(_cursor, "monthperiodChart_download");
          final int _cursorIndexOfUpload_5 = a_2.b(_cursor, "monthperiodChart_upload");
          final int _cursorIndexOfDownloadUnits_4 = a_2.b(_cursor, "monthperiodChart_downloadUnits");
          final int _cursorIndexOfUploadUnits_4 = a_2.b(_cursor, "monthperiodChart_uploadUnits");
          final int _cursorIndexOfMostActive_2 = a_2.b(_cursor, "monthmostActive");
          final int _cursorIndexOfDownload_6 = a_2.b(_cursor, "monthdownload");
          final int _cursorIndexOfUpload_6 = a_2.b(_cursor, "monthupload");
          final int _cursorIndexOfDownloadUnits_5 = a_2.b(_cursor, "monthdownloadUnits");
          final int _cursorIndexOfUploadUnits_5 = a_2.b(_cursor, "monthuploadUnits");
          // The row count only sets the initial capacity. An empty table yields an empty list,
          // never null.
          final List<DashboardResponse> _result = new ArrayList<DashboardResponse>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // An embedded object is only left null when all of its columns are null.
            final Dashboard _tmpDashboard;
            // This check spans all 11 columns 3-13, nested ones included. A row whose only value
            // is a speed-test download still yields a Dashboard, with null autoRun and
            // optimization.
            if (! (_cursor.isNull(_cursorIndexOfIsp) && _cursor.isNull(_cursorIndexOfHasBeenOptimized) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfStateChangedAt) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfDownload) && _cursor.isNull(_cursorIndexOfUpload) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfSpeedLevel))) {
              _tmpDashboard = new Dashboard();
              _tmpDashboard.isp = _cursor.getString(_cursorIndexOfIsp);
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfHasBeenOptimized);
              _tmpDashboard.hasBeenOptimized = _tmp != 0;
              final AutoRun _tmpAutoRun;
              // AutoRun depends on the enable column alone.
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
              // If any of the four Optimization columns has a value, an Optimization is built,
              // even when the others are empty.
              if (! (_cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfVersion) && _cursor.isNull(_cursorIndexOfStateChangedAt) && _cursor.isNull(_cursorIndexOfState))) {
                _tmpOptimization = new Optimization();
                _tmpOptimization.uuid = _cursor.getString(_cursorIndexOfUuid);
                _tmpOptimization._version = _cursor.getString(_cursorIndexOfVersion);
                _tmpOptimization.stateChangedAt = _cursor.getLong(_cursorIndexOfStateChangedAt);
                final Integer _tmp_2;
                // An empty state column goes to the converter as null, not 0, so a missing state
                // stays distinct from ordinal 0.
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
              // mostRecent is built when any of its four columns has a value. Its empty speedLevel
              // is again passed on as null.
              if (! (_cursor.isNull(_cursorIndexOfDownload) && _cursor.isNull(_cursorIndexOfUpload) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfSpeedLevel))) {
                _tmpMostRecent = new SpeedTestResult();
                _tmpMostRecent.download = _cursor.getFloat(_cursorIndexOfDownload);
                _tmpMostRecent.upload = _cursor.getFloat(_cursorIndexOfUpload);
                _tmpMostRecent.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final Integer _tmp_3;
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
            // This check spans all 15 day columns, so a value in any nested group is enough to
            // create the PeriodChart.
            if (! (_cursor.isNull(_cursorIndexOfChart) && _cursor.isNull(_cursorIndexOfHasData) && _cursor.isNull(_cursorIndexOfMinIndexDownload) && _cursor.isNull(_cursorIndexOfMaxIndexDownload) && _cursor.isNull(_cursorIndexOfMinIndexUpload) && _cursor.isNull(_cursorIndexOfMaxIndexUpload) && _cursor.isNull(_cursorIndexOfDownload_1) && _cursor.isNull(_cursorIndexOfUpload_1) && _cursor.isNull(_cursorIndexOfDownloadUnits) && _cursor.isNull(_cursorIndexOfUploadUnits) && _cursor.isNull(_cursorIndexOfMostActive) && _cursor.isNull(_cursorIndexOfDownload_2) && _cursor.isNull(_cursorIndexOfUpload_2) && _cursor.isNull(_cursorIndexOfDownloadUnits_1) && _cursor.isNull(_cursorIndexOfUploadUnits_1))) {
              _tmpDay = new PeriodChart();
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfChart);
              _tmpDay.chart = Converters.stringToChart(_tmp_4);
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfHasData);
              _tmpDay.hasData = _tmp_5 != 0;
              _tmpDay.minIndexDownload = _cursor.getInt(_cursorIndexOfMinIndexDownload);
              _tmpDay.maxIndexDownload = _cursor.getInt(_cursorIndexOfMaxIndexDownload);
              _tmpDay.minIndexUpload = _cursor.getInt(_cursorIndexOfMinIndexUpload);
              _tmpDay.maxIndexUpload = _cursor.getInt(_cursorIndexOfMaxIndexUpload);
              final Bandwidth _tmpAverage;
              // average depends only on its own four columns.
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
              // devices is built if mostActive or any of the four totalConsumption columns has a
              // value. totalConsumption is then checked against its four columns alone, so devices
              // can hold a mostActive with a null totalConsumption.
              if (! (_cursor.isNull(_cursorIndexOfMostActive) && _cursor.isNull(_cursorIndexOfDownload_2) && _cursor.isNull(_cursorIndexOfUpload_2) && _cursor.isNull(_cursorIndexOfDownloadUnits_1) && _cursor.isNull(_cursorIndexOfUploadUnits_1))) {
                _tmpDevices = new ActiveDeviceInfo();
                final String _tmp_8;
                _tmp_8 = _cursor.getString(_cursorIndexOfMostActive);
                _tmpDevices.mostActive = Converters.stringToDeviceConsumption(_tmp_8);
                final Bandwidth _tmpTotalConsumption;
                if (! (_cursor.isNull(_cursorIndexOfDownload_2) && _cursor.isNull(_cursorIndexOfUpload_2) && _cursor.isNull(_cursorIndexOfDownloadUnits_1) && _cursor.isNull(_cursorIndexOfUploadUnits_1))) {
                  _tmpTotalConsumption = new Bandwidth();
                  _tmpTotalConsumption.download = _cursor.getFloat(_cursorIndexOfDownload_2);
                  _tmpTotalConsumption.upload = _cursor.getFloat(_cursorIndexOfUpload_2);
                  final Integer _tmp_9;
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
            // Same rules as day, applied to the week columns (the _1, _3 and _4 indexes).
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
            // Same rules as day, applied to the month columns (the _2, _5 and _6 indexes).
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
            // The top-level fields are read on every row, whether or not any nested group is
            // present.
            final DashboardResponse _item;
            _item = new DashboardResponse();
            final int _tmpPrimaryKey;
            _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            _item.primaryKey = _tmpPrimaryKey;
            final long _tmpModificationTimeStamp;
            _tmpModificationTimeStamp = _cursor.getLong(_cursorIndexOfModificationTimeStamp);
            _item.modificationTimeStamp = _tmpModificationTimeStamp;
            // Nested objects found to be all empty are stored as null, matching the objects that
            // were null when written.
            _item.dashboard = _tmpDashboard;
            _item.day = _tmpDay;
            _item.week = _tmpWeek;
            _item.month = _tmpMonth;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared query once the callable is collected.
      @Override
      public void finalize() {
        _statement.b();
      }
    });
  }
}
