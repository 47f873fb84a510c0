/*
 * Implements PersonWithDevicesDao on a Room database, storing Person and UserDevice objects in two
 * tables by flattening their nested objects into columns, and reading each person back with the
 * devices whose personId equals that person's id. Every read selects person rows and collects
 * their ids into an ArrayMap of empty lists. It passes that map to __fillDeviceMap, which fills
 * the lists with one or more IN queries, and then pairs each person with its list. All reads and
 * writes run inside database transactions on the one __db handle. The two observing queries re-run
 * whenever the UserDevice or person table changes.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenlafen.plume.network.api.Converters;
import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.ConsumptionPeriod;
import com.zenlafen.plume.network.model.Freeze;
import com.zenlafen.plume.network.model.Health;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.Quarantine;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.TimeTemplate;
import com.zenlafen.plume.network.model.TimeoutAutoExpire;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.network.modelDup.Bandwidth;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

/**
 * The insertion adapters and delete statements are built once in the constructor and shared by
 * every call. Each write therefore only binds values and executes, and each read builds its own
 * query object per method call.
 */
public final class PersonDaoImpl extends PersonWithDevicesDao {
  /**
   * Every query, write and transaction in this class goes through this handle. The adapters and
   * shared statements built in the constructor are tied to this same instance, so they all take
   * part in its transactions.
   */
  public final RoomDatabase __db;

  /**
   * Writes UserDevice objects one row each with INSERT OR REPLACE. Its bind calls must stay in
   * step with the 52 columns named in its query, because each value is placed by position, not by
   * name.
   */
  public final EntityInsertionAdapter __insertionAdapterOfUserDevice;

  /**
   * Writes Person objects one row each with INSERT OR REPLACE across 23 columns. The person's
   * devices are not part of this row and go through insertDevices instead.
   */
  public final EntityInsertionAdapter __insertionAdapterOfPerson;

  /**
   * Reusable compiled statement that removes every person row. deleteAllPersons acquires it for
   * each call and hands it back in its finally block, so the next caller can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeletePerson;

  /**
   * Reusable compiled statement that removes every device row. It is used the same way by
   * deleteAllDevices: acquire, execute inside a transaction, then release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteUserDevice;

  /**
   * Used only for the date conversions (dateToTimestamp on write, fromTimestamp on read), which
   * are called on an instance. Every other conversion in this class is a static Converters call.
   */
  public final Converters __converters = new Converters();

  /**
   * Only creates the adapter and statement objects and keeps the database reference. No SQL is
   * executed here; the statements run only when a write or delete method is called.
   */
  public PersonDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // If a new row conflicts on the table's key or on any unique constraint, SQLite removes the
    // existing row and inserts the new one. Saving a device again therefore overwrites every
    // column, including NULLing the columns of any nested object that is now null.
    this.__insertionAdapterOfUserDevice = new EntityInsertionAdapter<UserDevice>(__db) {
      @Override
      public String createQuery() {
        // The columns hold the device's own fields, then its embedded health, bandwidth, freeze,
        // access zone and quarantine blocks, in that order. UserDevice.name is stored as
        // device_name, while the plain name column holds the auto-expire name from the freeze
        // block.
        return "INSERT OR REPLACE INTO `UserDevice`(`mac`,`hostName`,`icon`,`ip`,`nickname`,`connectionStateChangeAt`,`channel`,`freqBand`,`device_name`,`connectionState`,`leafToRoot`,`alerts`,`accessZoneType`,`keyId`,`medium`,`personId`,`score`,`status`,`daily_download`,`daily_downloadUnits`,`daily_upload`,`daily_uploadUnits`,`weekly_download`,`weekly_downloadUnits`,`weekly_upload`,`weekly_uploadUnits`,`monthly_download`,`monthly_downloadUnits`,`monthly_upload`,`monthly_uploadUnits`,`timeTemplates`,`frozen`,`templateType_id`,`enable`,`schedules`,`customSchedules`,`deleteAllExceptSuspend`,`templateType_name`,`auto_expire_id`,`name`,`auto_expire_enabled`,`expiresAt`,`access_zone_id`,`type`,`description`,`keys`,`accessibleDevicesDecorated`,`accessibleDevices`,`quarantine_enable`,`enableAt`,`anomalyBlacklist`,`anomalyWhitelist`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserDevice value) {
        // Positions are 1-based and match the column list one to one. A nullable field binds NULL
        // when null and its value otherwise, so swapping two bind calls would silently store data
        // under the wrong column name.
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
        // Dates are turned into a Long by the converter instance. A null result from the converter
        // is stored as NULL, not as 0, and fromTimestamp receives that null back on read.
        final Long _tmp = __converters.dateToTimestamp(value.connectionStateChangeAt);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        // channel is bound with no null check, so this column always receives a number.
        stmt.bindLong(7, value.channel);
        if (value.freqBand == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.freqBand);
        }
        if (value.name == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.name);
        }
        // Enum-like values are stored as the integer that toOrdinal returns. On read,
        // __fillDeviceMap passes that integer to toConnectionState and the other matching
        // converters, so the numbering on both sides must agree.
        final Integer _tmp_1 = Converters.toOrdinal(value.connectionState);
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        // Lists are stored as a single string built by a converter. The matching stringTo
        // converter rebuilds the list on read, and a null string from the converter becomes a NULL
        // column.
        final String _tmp_2 = Converters.leafToRootListToString(value.leafToRoot);
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final String _tmp_3 = Converters.alertListToString(value.alerts);
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        final Integer _tmp_4 = Converters.toOrdinal(value.accessZoneType);
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        // keyId is a nullable number here and comes back from the cursor through getInt, or as
        // null when the column is NULL.
        if (value.keyId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.keyId);
        }
        final Integer _tmp_5 = Converters.toOrdinal(value.medium);
        if (_tmp_5 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_5);
        }
        // personId is the column __fillDeviceMap matches against person ids. A device stored with
        // a NULL personId is never attached to any person on read.
        if (value.personId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.personId);
        }
        // An embedded object fills a fixed block of columns, and a null object NULLs the whole
        // block (here 17 and 18). That is how a read tells an absent Health from a present one.
        // For example, a Health with score 0 and a null status still stores 0.0 in column 17, so
        // it reads back as a non-null Health with score 0.
        final Health _tmpHealth = value.health;
        if (_tmpHealth != null) {
          stmt.bindDouble(17, _tmpHealth.score);
          final Integer _tmp_6 = Converters.toOrdinal(_tmpHealth.status);
          if (_tmp_6 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, _tmp_6);
          }
        } else {
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        // Bandwidth spans columns 19 to 30 as three four-column periods, daily, weekly and
        // monthly. Each period holds download, download units, upload and upload units. A null
        // period NULLs only its own four columns, and a null Bandwidth NULLs all twelve.
        final Bandwidth _tmpBandwidth = value.bandwidth;
        if (_tmpBandwidth != null) {
          final ConsumptionPeriod _tmpDaily = _tmpBandwidth.daily;
          if (_tmpDaily != null) {
            stmt.bindDouble(19, _tmpDaily.download);
            final Integer _tmp_7 = Converters.toOrdinal(_tmpDaily.downloadUnits);
            if (_tmp_7 == null) {
              stmt.bindNull(20);
            } else {
              stmt.bindLong(20, _tmp_7);
            }
            stmt.bindDouble(21, _tmpDaily.upload);
            final Integer _tmp_8 = Converters.toOrdinal(_tmpDaily.uploadUnits);
            if (_tmp_8 == null) {
              stmt.bindNull(22);
            } else {
              stmt.bindLong(22, _tmp_8);
            }
          } else {
            stmt.bindNull(19);
            stmt.bindNull(20);
            stmt.bindNull(21);
            stmt.bindNull(22);
          }
          final ConsumptionPeriod _tmpWeekly = _tmpBandwidth.weekly;
          if (_tmpWeekly != null) {
            stmt.bindDouble(23, _tmpWeekly.download);
            final Integer _tmp_9 = Converters.toOrdinal(_tmpWeekly.downloadUnits);
            if (_tmp_9 == null) {
              stmt.bindNull(24);
            } else {
              stmt.bindLong(24, _tmp_9);
            }
            stmt.bindDouble(25, _tmpWeekly.upload);
            final Integer _tmp_10 = Converters.toOrdinal(_tmpWeekly.uploadUnits);
            if (_tmp_10 == null) {
              stmt.bindNull(26);
            } else {
              stmt.bindLong(26, _tmp_10);
            }
          } else {
            stmt.bindNull(23);
            stmt.bindNull(24);
            stmt.bindNull(25);
            stmt.bindNull(26);
          }
          final ConsumptionPeriod _tmpMonthly = _tmpBandwidth.monthly;
          if (_tmpMonthly != null) {
            stmt.bindDouble(27, _tmpMonthly.download);
            final Integer _tmp_11 = Converters.toOrdinal(_tmpMonthly.downloadUnits);
            if (_tmp_11 == null) {
              stmt.bindNull(28);
            } else {
              stmt.bindLong(28, _tmp_11);
            }
            stmt.bindDouble(29, _tmpMonthly.upload);
            final Integer _tmp_12 = Converters.toOrdinal(_tmpMonthly.uploadUnits);
            if (_tmp_12 == null) {
              stmt.bindNull(30);
            } else {
              stmt.bindLong(30, _tmp_12);
            }
          } else {
            stmt.bindNull(27);
            stmt.bindNull(28);
            stmt.bindNull(29);
            stmt.bindNull(30);
          }
        } else {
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
        // Freeze spans columns 31 to 42: time templates and the frozen flag, then six columns for
        // the suspended TimeTemplate and four for the auto-expire settings. Each sub-block is
        // NULLed on its own when its object is null, so a Freeze with no suspended template still
        // keeps its flag.
        final Freeze _tmpFreeze = value.freeze;
        if (_tmpFreeze != null) {
          final String _tmp_13 = Converters.timeTemplateListToString(_tmpFreeze.getTimeTemplates());
          if (_tmp_13 == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmp_13);
          }
          // Booleans are stored as 1 or 0. On read any non-zero value counts as true, so a stored
          // 2 would also come back as true.
          final int _tmp_14 = _tmpFreeze.frozen ? 1 : 0;
          stmt.bindLong(32, _tmp_14);
          final TimeTemplate _tmpSuspended = _tmpFreeze.suspended;
          if (_tmpSuspended != null) {
            // The template id is written through toOrdinal and read back through
            // toTimeTemplateType.
            final Integer _tmp_15 = Converters.toOrdinal(_tmpSuspended.id);
            if (_tmp_15 == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindLong(33, _tmp_15);
            }
            final int _tmp_16 = _tmpSuspended.enable ? 1 : 0;
            stmt.bindLong(34, _tmp_16);
            final String _tmp_17 = Converters.scheduleListToString(_tmpSuspended.schedules);
            if (_tmp_17 == null) {
              stmt.bindNull(35);
            } else {
              stmt.bindString(35, _tmp_17);
            }
            final String _tmp_18 = Converters.scheduleListToString(_tmpSuspended.customSchedules);
            if (_tmp_18 == null) {
              stmt.bindNull(36);
            } else {
              stmt.bindString(36, _tmp_18);
            }
            final int _tmp_19 = _tmpSuspended.deleteAllExceptSuspend ? 1 : 0;
            stmt.bindLong(37, _tmp_19);
            if (_tmpSuspended.name == null) {
              stmt.bindNull(38);
            } else {
              stmt.bindString(38, _tmpSuspended.name);
            }
          } else {
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
            stmt.bindNull(36);
            stmt.bindNull(37);
            stmt.bindNull(38);
          }
          // The auto-expire id, name and expiresAt are stored as text exactly as held and are read
          // back with getString, with no conversion.
          final TimeoutAutoExpire _tmpAutoExpire = _tmpFreeze.autoExpire;
          if (_tmpAutoExpire != null) {
            if (_tmpAutoExpire.id == null) {
              stmt.bindNull(39);
            } else {
              stmt.bindString(39, _tmpAutoExpire.id);
            }
            if (_tmpAutoExpire.name == null) {
              stmt.bindNull(40);
            } else {
              stmt.bindString(40, _tmpAutoExpire.name);
            }
            final int _tmp_20 = _tmpAutoExpire.enable ? 1 : 0;
            stmt.bindLong(41, _tmp_20);
            if (_tmpAutoExpire.expiresAt == null) {
              stmt.bindNull(42);
            } else {
              stmt.bindString(42, _tmpAutoExpire.expiresAt);
            }
          } else {
            stmt.bindNull(39);
            stmt.bindNull(40);
            stmt.bindNull(41);
            stmt.bindNull(42);
          }
        } else {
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
        // Access zone columns run from 43 to 48. Its id is a nullable number read back as an
        // Integer, and its keys, decorated devices and device ids are each stored as one converter
        // string.
        final AccessZone _tmpAccessZone = value.accessZone;
        if (_tmpAccessZone != null) {
          if (_tmpAccessZone.id == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindLong(43, _tmpAccessZone.id);
          }
          final Integer _tmp_21 = Converters.toOrdinal(_tmpAccessZone.type);
          if (_tmp_21 == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindLong(44, _tmp_21);
          }
          if (_tmpAccessZone.description == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, _tmpAccessZone.description);
          }
          final String _tmp_22 = Converters.passwordListToString(_tmpAccessZone.keys);
          if (_tmp_22 == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, _tmp_22);
          }
          final String _tmp_23 = Converters.userDeviceListToString(_tmpAccessZone.accessibleDevicesDecorated);
          if (_tmp_23 == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmp_23);
          }
          final String _tmp_24 = Converters.stringListToString(_tmpAccessZone.accessibleDevices);
          if (_tmp_24 == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmp_24);
          }
        } else {
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
        // The last four columns, 49 to 52, hold the quarantine. They use the same column names as
        // the quarantine block inside the Person table's security policy.
        final Quarantine _tmpQuarantine = value.quarantine;
        if (_tmpQuarantine != null) {
          final int _tmp_25 = _tmpQuarantine.enable ? 1 : 0;
          stmt.bindLong(49, _tmp_25);
          final Long _tmp_26 = __converters.dateToTimestamp(_tmpQuarantine.enableAt);
          if (_tmp_26 == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindLong(50, _tmp_26);
          }
          final String _tmp_27 = Converters.quarantinesToString(_tmpQuarantine.anomalyBlacklist);
          if (_tmp_27 == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmp_27);
          }
          final String _tmp_28 = Converters.quarantinesToString(_tmpQuarantine.anomalyWhitelist);
          if (_tmp_28 == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmp_28);
          }
        } else {
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
        }
      }
    };
    // Person rows follow the same INSERT OR REPLACE rule as devices: a conflicting row is removed
    // and fully rewritten. Any column of a nested object that is null on the new Person ends up
    // NULL.
    this.__insertionAdapterOfPerson = new EntityInsertionAdapter<Person>(__db) {
      @Override
      public String createQuery() {
        // The person's own fields come first, then the flattened security policy in columns 6 to
        // 11 and the freeze in 12 to 23. The freeze uses the same column names as in UserDevice,
        // which is why the read code looks up both tables' freeze columns by the same names.
        return "INSERT OR REPLACE INTO `Person`(`id`,`nickname`,`imageId`,`primaryDevice`,`assignedDevices`,`secureAndProtect`,`iotProtect`,`quarantine_enable`,`enableAt`,`anomalyBlacklist`,`anomalyWhitelist`,`timeTemplates`,`frozen`,`templateType_id`,`enable`,`schedules`,`customSchedules`,`deleteAllExceptSuspend`,`templateType_name`,`auto_expire_id`,`name`,`auto_expire_enabled`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.nickname == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nickname);
        }
        if (value.imageId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.imageId);
        }
        if (value.primaryDevice == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.primaryDevice);
        }
        // The assigned device ids are stored as one converter string and rebuilt with
        // stringToStringList on read.
        final String _tmp = Converters.stringListToString(value.assignedDevices);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // SecurityPolicy covers columns 6 to 11: its two flags, then its nested Quarantine in 8 to
        // 11. A policy whose quarantine is null still writes both flags, so it reads back as a
        // policy with a null quarantine rather than as no policy.
        final SecurityPolicy _tmpSecurityPolicy = value.securityPolicy;
        if (_tmpSecurityPolicy != null) {
          final int _tmp_1 = _tmpSecurityPolicy.secureAndProtect ? 1 : 0;
          stmt.bindLong(6, _tmp_1);
          final int _tmp_2 = _tmpSecurityPolicy.iotProtect ? 1 : 0;
          stmt.bindLong(7, _tmp_2);
          final Quarantine _tmpQuarantine = _tmpSecurityPolicy.quarantine;
          if (_tmpQuarantine != null) {
            final int _tmp_3 = _tmpQuarantine.enable ? 1 : 0;
            stmt.bindLong(8, _tmp_3);
            final Long _tmp_4 = __converters.dateToTimestamp(_tmpQuarantine.enableAt);
            if (_tmp_4 == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindLong(9, _tmp_4);
            }
            final String _tmp_5 = Converters.quarantinesToString(_tmpQuarantine.anomalyBlacklist);
            if (_tmp_5 == null) {
              stmt.bindNull(10);
            } else {
              stmt.bindString(10, _tmp_5);
            }
            final String _tmp_6 = Converters.quarantinesToString(_tmpQuarantine.anomalyWhitelist);
            if (_tmp_6 == null) {
              stmt.bindNull(11);
            } else {
              stmt.bindString(11, _tmp_6);
            }
          } else {
            stmt.bindNull(8);
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        // The freeze block here is the same as in the UserDevice adapter, shifted to columns 12 to
        // 23, with the same NULLing per sub-block. The reads rebuild it by column name, so only
        // the pairing of positions with the column list here must be kept.
        final Freeze _tmpFreeze = value.freeze;
        if (_tmpFreeze != null) {
          final String _tmp_7 = Converters.timeTemplateListToString(_tmpFreeze.getTimeTemplates());
          if (_tmp_7 == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmp_7);
          }
          final int _tmp_8 = _tmpFreeze.frozen ? 1 : 0;
          stmt.bindLong(13, _tmp_8);
          final TimeTemplate _tmpSuspended = _tmpFreeze.suspended;
          if (_tmpSuspended != null) {
            // Column 14 is templateType_id, and the read maps it back through toTimeTemplateType.
            final Integer _tmp_9 = Converters.toOrdinal(_tmpSuspended.id);
            if (_tmp_9 == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindLong(14, _tmp_9);
            }
            final int _tmp_10 = _tmpSuspended.enable ? 1 : 0;
            stmt.bindLong(15, _tmp_10);
            final String _tmp_11 = Converters.scheduleListToString(_tmpSuspended.schedules);
            if (_tmp_11 == null) {
              stmt.bindNull(16);
            } else {
              stmt.bindString(16, _tmp_11);
            }
            final String _tmp_12 = Converters.scheduleListToString(_tmpSuspended.customSchedules);
            if (_tmp_12 == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmp_12);
            }
            final int _tmp_13 = _tmpSuspended.deleteAllExceptSuspend ? 1 : 0;
            stmt.bindLong(18, _tmp_13);
            if (_tmpSuspended.name == null) {
              stmt.bindNull(19);
            } else {
              stmt.bindString(19, _tmpSuspended.name);
            }
          } else {
            stmt.bindNull(14);
            stmt.bindNull(15);
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
          }
          // Columns 20 to 23 are auto_expire_id, name, auto_expire_enabled and expiresAt. The bare
          // name column in the Person table is therefore the auto-expire name, not the person's
          // nickname.
          final TimeoutAutoExpire _tmpAutoExpire = _tmpFreeze.autoExpire;
          if (_tmpAutoExpire != null) {
            if (_tmpAutoExpire.id == null) {
              stmt.bindNull(20);
            } else {
              stmt.bindString(20, _tmpAutoExpire.id);
            }
            if (_tmpAutoExpire.name == null) {
              stmt.bindNull(21);
            } else {
              stmt.bindString(21, _tmpAutoExpire.name);
            }
            final int _tmp_14 = _tmpAutoExpire.enable ? 1 : 0;
            stmt.bindLong(22, _tmp_14);
            if (_tmpAutoExpire.expiresAt == null) {
              stmt.bindNull(23);
            } else {
              stmt.bindString(23, _tmpAutoExpire.expiresAt);
            }
          } else {
            stmt.bindNull(20);
            stmt.bindNull(21);
            stmt.bindNull(22);
            stmt.bindNull(23);
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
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
        }
      }
    };
    // Takes no parameters, so the one compiled statement can be reused across calls without
    // rebinding. With no WHERE clause it removes every person row.
    this.__preparedStmtOfDeletePerson = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from person";
        return _query;
      }
    };
    // Removes every device row and leaves person rows in place. Persons read afterwards come back
    // with empty device lists, because __fillDeviceMap then finds no matching rows.
    this.__preparedStmtOfDeleteUserDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from userdevice";
        return _query;
      }
    };
  }

  /**
   * Emits the full list once per subscription and completes. Unlike observeAll, it does not re-run
   * when the tables change. Each Person row gives one item, in the order SQLite returns them.
   */
  @Override
  public Maybe<List<PersonWithDevices>> findAll() {
    final String _sql = "SELECT * from person";
    // Acquired once when this method is called and reused by every subscription to the returned
    // Maybe. It is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs once per subscription. It wraps the person query and the device queries of
    // __fillDeviceMap in one transaction, so both read the same committed state.
    return Maybe.fromCallable(new Callable<List<PersonWithDevices>>() {
      @Override
      public List<PersonWithDevices> call() throws Exception {
        __db.beginTransaction();
        try {
          // Column indexes are looked up by name once per run, so the column order of SELECT *
          // does not matter. A renamed or missing column throws here before any row is read.
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
            final int _cursorIndexOfPrimaryDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryDevice");
            final int _cursorIndexOfAssignedDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "assignedDevices");
            final int _cursorIndexOfSecureAndProtect = CursorUtil.getColumnIndexOrThrow(_cursor, "secureAndProtect");
            final int _cursorIndexOfIotProtect = CursorUtil.getColumnIndexOrThrow(_cursor, "iotProtect");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "quarantine_enable");
            final int _cursorIndexOfEnableAt = CursorUtil.getColumnIndexOrThrow(_cursor, "enableAt");
            final int _cursorIndexOfAnomalyBlacklist = CursorUtil.getColumnIndexOrThrow(_cursor, "anomalyBlacklist");
            final int _cursorIndexOfAnomalyWhitelist = CursorUtil.getColumnIndexOrThrow(_cursor, "anomalyWhitelist");
            final int _cursorIndexOfTimeTemplates = CursorUtil.getColumnIndexOrThrow(_cursor, "timeTemplates");
            final int _cursorIndexOfFrozen = CursorUtil.getColumnIndexOrThrow(_cursor, "frozen");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType_id");
            final int _cursorIndexOfEnable_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
            final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "schedules");
            final int _cursorIndexOfCustomSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "customSchedules");
            final int _cursorIndexOfDeleteAllExceptSuspend = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteAllExceptSuspend");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType_name");
            final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_expire_id");
            final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEnable_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_expire_enabled");
            final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
            // Keyed by person id. It first holds an empty list for each distinct id, and
            // __fillDeviceMap then adds devices into those same list objects.
            final ArrayMap<String, ArrayList<UserDevice>> _collectionDevices = new ArrayMap<String, ArrayList<UserDevice>>();
            // The first pass over the person rows only collects ids. Rows with a NULL id get no
            // entry, and a repeated id reuses the list already stored for it.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<UserDevice> _tmp = _collectionDevices.get(_tmpKey);
                if (_tmp == null) {
                  _tmp = new ArrayList<UserDevice>();
                  _collectionDevices.put(_tmpKey, _tmp);
                }
              }
            }
            // Rewinds to before the first row so the second loop's moveToNext starts again at row
            // 0. Without this rewind the second loop would find the cursor already past the end
            // and return an empty list.
            _cursor.moveToPosition(-1);
            // All devices for the collected ids are loaded before any item is built, so every list
            // handed out below is already complete.
            __fillDeviceMap(_collectionDevices);
            // Each person row yields exactly one item, even when its Person turns out null, so the
            // row count is the final size.
            final List<PersonWithDevices> _result = new ArrayList<PersonWithDevices>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PersonWithDevices _item;
              final ArrayList<UserDevice> _tmpDevices_1;
              final Person _tmpPerson;
              final String _tmpId;
              // A Person is built unless all 23 of its columns are NULL. In that case the item
              // carries a null person but still receives a device list.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfImageId) && _cursor.isNull(_cursorIndexOfPrimaryDevice) && _cursor.isNull(_cursorIndexOfAssignedDevices) && _cursor.isNull(_cursorIndexOfSecureAndProtect) && _cursor.isNull(_cursorIndexOfIotProtect) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist) && _cursor.isNull(_cursorIndexOfTimeTemplates) && _cursor.isNull(_cursorIndexOfFrozen) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfExpiresAt))) {
                final SecurityPolicy _tmpSecurityPolicy;
                // Each embedded object is created when at least one of its own columns is
                // non-NULL, and left null otherwise. This matches the adapters, which NULL a whole
                // block when the object is missing.
                if (! (_cursor.isNull(_cursorIndexOfSecureAndProtect) && _cursor.isNull(_cursorIndexOfIotProtect) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist))) {
                  final Quarantine _tmpQuarantine;
                  // Quarantine is tested on its four columns alone. A row with the two policy
                  // flags set and all quarantine columns NULL gives a policy whose quarantine is
                  // null.
                  if (! (_cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist))) {
                    _tmpQuarantine = new Quarantine();
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
                    _tmpQuarantine.enable = _tmp_1 != 0;
                    final Long _tmp_2;
                    // A NULL enableAt is passed on as null, not as 0, so fromTimestamp gets the
                    // same null that dateToTimestamp produced on write.
                    if (_cursor.isNull(_cursorIndexOfEnableAt)) {
                      _tmp_2 = null;
                    } else {
                      _tmp_2 = _cursor.getLong(_cursorIndexOfEnableAt);
                    }
                    _tmpQuarantine.enableAt = __converters.fromTimestamp(_tmp_2);
                    _tmpQuarantine.anomalyBlacklist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyBlacklist));
                    _tmpQuarantine.anomalyWhitelist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyWhitelist));
                  } else {
                    _tmpQuarantine = null;
                  }
                  _tmpSecurityPolicy = new SecurityPolicy();
                  final int _tmp_3;
                  _tmp_3 = _cursor.getInt(_cursorIndexOfSecureAndProtect);
                  _tmpSecurityPolicy.secureAndProtect = _tmp_3 != 0;
                  final int _tmp_4;
                  _tmp_4 = _cursor.getInt(_cursorIndexOfIotProtect);
                  _tmpSecurityPolicy.iotProtect = _tmp_4 != 0;
                  _tmpSecurityPolicy.quarantine = _tmpQuarantine;
                } else {
                  _tmpSecurityPolicy = null;
                }
                final Freeze _tmpFreeze;
                // Freeze is tested on all twelve of its columns, then its two sub-objects are each
                // tested on their own subset. For example, a row with frozen = 0 and every other
                // freeze column NULL gives a Freeze with no suspended template and no auto-expire.
                if (! (_cursor.isNull(_cursorIndexOfTimeTemplates) && _cursor.isNull(_cursorIndexOfFrozen) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfExpiresAt))) {
                  final TimeTemplate _tmpSuspended;
                  if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName))) {
                    _tmpSuspended = new TimeTemplate();
                    final Integer _tmp_5;
                    if (_cursor.isNull(_cursorIndexOfId_1)) {
                      _tmp_5 = null;
                    } else {
                      _tmp_5 = _cursor.getInt(_cursorIndexOfId_1);
                    }
                    // The stored integer, or null, goes back through toTimeTemplateType, the
                    // reverse of the toOrdinal used when binding.
                    _tmpSuspended.id = Converters.toTimeTemplateType(_tmp_5);
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfEnable_1);
                    _tmpSuspended.enable = _tmp_6 != 0;
                    _tmpSuspended.schedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfSchedules));
                    _tmpSuspended.customSchedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfCustomSchedules));
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfDeleteAllExceptSuspend);
                    _tmpSuspended.deleteAllExceptSuspend = _tmp_7 != 0;
                    _tmpSuspended.name = _cursor.getString(_cursorIndexOfName);
                  } else {
                    _tmpSuspended = null;
                  }
                  final TimeoutAutoExpire _tmpAutoExpire;
                  if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfExpiresAt))) {
                    _tmpAutoExpire = new TimeoutAutoExpire();
                    _tmpAutoExpire.id = _cursor.getString(_cursorIndexOfId_2);
                    _tmpAutoExpire.name = _cursor.getString(_cursorIndexOfName_1);
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfEnable_2);
                    _tmpAutoExpire.enable = _tmp_8 != 0;
                    _tmpAutoExpire.expiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
                  } else {
                    _tmpAutoExpire = null;
                  }
                  // The Freeze is assembled after its sub-objects because they are assigned into
                  // it. Time templates go through the setter, mirroring the getter used on write.
                  _tmpFreeze = new Freeze();
                  _tmpFreeze.setTimeTemplates(Converters.stringToTimeTemplateList(_cursor.getString(_cursorIndexOfTimeTemplates)));
                  final int _tmp_9;
                  _tmp_9 = _cursor.getInt(_cursorIndexOfFrozen);
                  _tmpFreeze.frozen = _tmp_9 != 0;
                  _tmpFreeze.suspended = _tmpSuspended;
                  _tmpFreeze.autoExpire = _tmpAutoExpire;
                } else {
                  _tmpFreeze = null;
                }
                // The person's own text fields are copied as stored, and NULL columns give null
                // fields.
                _tmpPerson = new Person();
                final String _tmp_10;
                _tmp_10 = _cursor.getString(_cursorIndexOfId);
                _tmpPerson.id = _tmp_10;
                final String _tmp_11;
                _tmp_11 = _cursor.getString(_cursorIndexOfNickname);
                _tmpPerson.nickname = _tmp_11;
                final String _tmp_12;
                _tmp_12 = _cursor.getString(_cursorIndexOfImageId);
                _tmpPerson.imageId = _tmp_12;
                final String _tmp_13;
                _tmp_13 = _cursor.getString(_cursorIndexOfPrimaryDevice);
                _tmpPerson.primaryDevice = _tmp_13;
                _tmpPerson.assignedDevices = Converters.stringToStringList(_cursor.getString(_cursorIndexOfAssignedDevices));
                _tmpPerson.securityPolicy = _tmpSecurityPolicy;
                _tmpPerson.freeze = _tmpFreeze;
              } else {
                _tmpPerson = null;
              }
              // Looks up the device list for this row's id. Any id seen in the first pass already
              // has an entry, so only a NULL id reaches the fallback, which gives a fresh empty
              // list. As a result, devices is never null.
              final ArrayList<UserDevice> _tmp_14;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _tmp_14 = _collectionDevices.get(_tmpId);
              } else {
                _tmp_14 = null;
              }
              if (_tmp_14 == null) {
                _tmpDevices_1 = new ArrayList<UserDevice>();
              } else {
                _tmpDevices_1 = _tmp_14;
              }
              _item = new PersonWithDevices();
              _item.person = _tmpPerson;
              _item.devices = _tmpDevices_1;
              _result.add(_item);
            }
            // Marks the read transaction successful before returning. The finally blocks then
            // close the cursor and end the transaction, in that order.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Runs only when the callable object is garbage-collected. The acquired query therefore
      // stays out of Room's pool for as long as the returned Maybe is reachable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a Flowable that runs the same read as findAll on subscription and again each time Room
   * reports a change to the UserDevice or person table. It emits a freshly built list each time.
   */
  @Override
  public Flowable<List<PersonWithDevices>> observeAll() {
    final String _sql = "SELECT * from person";
    // Acquired once per observeAll call and shared by every re-run. It has no parameters, so
    // nothing needs rebinding between runs, and it is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The listed table names decide which writes trigger a re-run. A change to either table
    // re-emits the whole list, so a device-only update also refreshes every person.
    return RxRoom.createFlowable(__db, true, new String[]{"UserDevice","person"}, new Callable<List<PersonWithDevices>>() {
      @Override
      public List<PersonWithDevices> call() throws Exception {
        // The explicit transaction keeps the person rows and their device rows from one state,
        // even if a write lands between the person query and the device query.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
            final int _cursorIndexOfPrimaryDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryDevice");
            final int _cursorIndexOfAssignedDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "assignedDevices");
            final int _cursorIndexOfSecureAndProtect = CursorUtil.getColumnIndexOrThrow(_cursor, "secureAndProtect");
            final int _cursorIndexOfIotProtect = CursorUtil.getColumnIndexOrThrow(_cursor, "iotProtect");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "quarantine_enable");
            final int _cursorIndexOfEnableAt = CursorUtil.getColumnIndexOrThrow(_cursor, "enableAt");
            final int _cursorIndexOfAnomalyBlacklist = CursorUtil.getColumnIndexOrThrow(_cursor, "anomalyBlacklist");
            final int _cursorIndexOfAnomalyWhitelist = CursorUtil.getColumnIndexOrThrow(_cursor, "anomalyWhitelist");
            final int _cursorIndexOfTimeTemplates = CursorUtil.getColumnIndexOrThrow(_cursor, "timeTemplates");
            final int _cursorIndexOfFrozen = CursorUtil.getColumnIndexOrThrow(_cursor, "frozen");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType_id");
            final int _cursorIndexOfEnable_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
            final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "schedules");
            final int _cursorIndexOfCustomSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "customSchedules");
            final int _cursorIndexOfDeleteAllExceptSuspend = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteAllExceptSuspend");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType_name");
            final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_expire_id");
            final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEnable_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_expire_enabled");
            final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
            // Same two-pass scheme as findAll: the first loop records each distinct non-NULL id
            // with an empty list, and __fillDeviceMap fills those lists.
            final ArrayMap<String, ArrayList<UserDevice>> _collectionDevices = new ArrayMap<String, ArrayList<UserDevice>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<UserDevice> _tmp = _collectionDevices.get(_tmpKey);
                if (_tmp == null) {
                  _tmp = new ArrayList<UserDevice>();
                  _collectionDevices.put(_tmpKey, _tmp);
                }
              }
            }
            // Rewind needed before the second pass, since the first loop left the cursor after the
            // last row.
            _cursor.moveToPosition(-1);
            __fillDeviceMap(_collectionDevices);
            final List<PersonWithDevices> _result = new ArrayList<PersonWithDevices>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final PersonWithDevices _item;
              final ArrayList<UserDevice> _tmpDevices_1;
              final Person _tmpPerson;
              final String _tmpId;
              // A row yields a null Person only when every one of the 23 columns is NULL. Nested
              // objects are rebuilt with the same all-columns-NULL rule used in findAll.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfImageId) && _cursor.isNull(_cursorIndexOfPrimaryDevice) && _cursor.isNull(_cursorIndexOfAssignedDevices) && _cursor.isNull(_cursorIndexOfSecureAndProtect) && _cursor.isNull(_cursorIndexOfIotProtect) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist) && _cursor.isNull(_cursorIndexOfTimeTemplates) && _cursor.isNull(_cursorIndexOfFrozen) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfExpiresAt))) {
                final SecurityPolicy _tmpSecurityPolicy;
                if (! (_cursor.isNull(_cursorIndexOfSecureAndProtect) && _cursor.isNull(_cursorIndexOfIotProtect) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist))) {
                  final Quarantine _tmpQuarantine;
                  if (! (_cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist))) {
                    _tmpQuarantine = new Quarantine();
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
                    _tmpQuarantine.enable = _tmp_1 != 0;
                    final Long _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfEnableAt)) {
                      _tmp_2 = null;
                    } else {
                      _tmp_2 = _cursor.getLong(_cursorIndexOfEnableAt);
                    }
                    _tmpQuarantine.enableAt = __converters.fromTimestamp(_tmp_2);
                    _tmpQuarantine.anomalyBlacklist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyBlacklist));
                    _tmpQuarantine.anomalyWhitelist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyWhitelist));
                  } else {
                    _tmpQuarantine = null;
                  }
                  _tmpSecurityPolicy = new SecurityPolicy();
                  final int _tmp_3;
                  _tmp_3 = _cursor.getInt(_cursorIndexOfSecureAndProtect);
                  _tmpSecurityPolicy.secureAndProtect = _tmp_3 != 0;
                  final int _tmp_4;
                  _tmp_4 = _cursor.getInt(_cursorIndexOfIotProtect);
                  _tmpSecurityPolicy.iotProtect = _tmp_4 != 0;
                  _tmpSecurityPolicy.quarantine = _tmpQuarantine;
                } else {
                  _tmpSecurityPolicy = null;
                }
                final Freeze _tmpFreeze;
                if (! (_cursor.isNull(_cursorIndexOfTimeTemplates) && _cursor.isNull(_cursorIndexOfFrozen) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfExpiresAt))) {
                  final TimeTemplate _tmpSuspended;
                  if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName))) {
                    _tmpSuspended = new TimeTemplate();
                    final Integer _tmp_5;
                    if (_cursor.isNull(_cursorIndexOfId_1)) {
                      _tmp_5 = null;
                    } else {
                      _tmp_5 = _cursor.getInt(_cursorIndexOfId_1);
                    }
                    _tmpSuspended.id = Converters.toTimeTemplateType(_tmp_5);
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfEnable_1);
                    _tmpSuspended.enable = _tmp_6 != 0;
                    _tmpSuspended.schedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfSchedules));
                    _tmpSuspended.customSchedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfCustomSchedules));
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfDeleteAllExceptSuspend);
                    _tmpSuspended.deleteAllExceptSuspend = _tmp_7 != 0;
                    _tmpSuspended.name = _cursor.getString(_cursorIndexOfName);
                  } else {
                    _tmpSuspended = null;
                  }
                  final TimeoutAutoExpire _tmpAutoExpire;
                  if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfExpiresAt))) {
                    _tmpAutoExpire = new TimeoutAutoExpire();
                    _tmpAutoExpire.id = _cursor.getString(_cursorIndexOfId_2);
                    _tmpAutoExpire.name = _cursor.getString(_cursorIndexOfName_1);
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfEnable_2);
                    _tmpAutoExpire.enable = _tmp_8 != 0;
                    _tmpAutoExpire.expiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
                  } else {
                    _tmpAutoExpire = null;
                  }
                  _tmpFreeze = new Freeze();
                  _tmpFreeze.setTimeTemplates(Converters.stringToTimeTemplateList(_cursor.getString(_cursorIndexOfTimeTemplates)));
                  final int _tmp_9;
                  _tmp_9 = _cursor.getInt(_cursorIndexOfFrozen);
                  _tmpFreeze.frozen = _tmp_9 != 0;
                  _tmpFreeze.suspended = _tmpSuspended;
                  _tmpFreeze.autoExpire = _tmpAutoExpire;
                } else {
                  _tmpFreeze = null;
                }
                _tmpPerson = new Person();
                final String _tmp_10;
                _tmp_10 = _cursor.getString(_cursorIndexOfId);
                _tmpPerson.id = _tmp_10;
                final String _tmp_11;
                _tmp_11 = _cursor.getString(_cursorIndexOfNickname);
                _tmpPerson.nickname = _tmp_11;
                final String _tmp_12;
                _tmp_12 = _cursor.getString(_cursorIndexOfImageId);
                _tmpPerson.imageId = _tmp_12;
                final String _tmp_13;
                _tmp_13 = _cursor.getString(_cursorIndexOfPrimaryDevice);
                _tmpPerson.primaryDevice = _tmp_13;
                _tmpPerson.assignedDevices = Converters.stringToStringList(_cursor.getString(_cursorIndexOfAssignedDevices));
                _tmpPerson.securityPolicy = _tmpSecurityPolicy;
                _tmpPerson.freeze = _tmpFreeze;
              } else {
                _tmpPerson = null;
              }
              // Persons with a NULL id get a new empty list. Other ids take the list filled by
              // __fillDeviceMap, which stays empty when no device row names that id.
              final ArrayList<UserDevice> _tmp_14;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _tmp_14 = _collectionDevices.get(_tmpId);
              } else {
                _tmp_14 = null;
              }
              if (_tmp_14 == null) {
                _tmpDevices_1 = new ArrayList<UserDevice>();
              } else {
                _tmpDevices_1 = _tmp_14;
              }
              _item = new PersonWithDevices();
              _item.person = _tmpPerson;
              _item.devices = _tmpDevices_1;
              _result.add(_item);
            }
            // Committing before return lets the finally blocks close the cursor first and then end
            // the transaction. An exception anywhere above skips this line, so the transaction
            // ends without success.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the shared query to Room's pool only once the callable is garbage-collected, not
      // after each emission.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * All rows are written in one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row of this call. For example, a failure on the
   * third of five persons also undoes the first two. An empty list commits an empty transaction.
   */
  @Override
  public void insertPersons(List<Person> persons) {
    // Room's guard against running this blocking write inside a suspending transaction. It runs
    // before the transaction begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its INSERT OR REPLACE once per element, in list order. A
      // later duplicate id therefore replaces the row written for an earlier one.
      __insertionAdapterOfPerson.insert(persons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing rule as insertPersons, applied to device rows. Devices are attached to
   * persons on read only through their personId column.
   */
  @Override
  public void insertDevices(List<UserDevice> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserDevice.insert(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared delete statement before the transaction and releases it after
   * endTransaction, so a failed delete still returns the statement for reuse.
   */
  @Override
  public void deleteAllPersons() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePerson.acquire();
    __db.beginTransaction();
    try {
      // Runs the unconditional delete; a rollback in endTransaction restores the rows if the
      // commit is not reached.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePerson.release(_stmt);
    }
  }

  /**
   * Wraps the parent's replaceAll in one transaction. Android SQLite transactions nest into the
   * outermost one, so every statement the parent runs on this database commits or rolls back
   * together. A failure part way through leaves the tables as they were.
   */
  @Override
  public void replaceAll(List<Person> persons, List<UserDevice> devices) {
    __db.beginTransaction();
    try {
      // The body lives in PersonWithDevicesDao. This override only supplies the surrounding
      // transaction and marks it successful when the parent returns normally.
      super.replaceAll(persons, devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same acquire, transaction and release pattern as deleteAllPersons, applied to the userdevice
   * table.
   */
  @Override
  public void deleteAllDevices() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserDevice.acquire();
    __db.beginTransaction();
    try {
      // Removes all device rows only; persons stay, and later reads give them empty device lists.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUserDevice.release(_stmt);
    }
  }

  /**
   * Emits the person whose id equals personId, together with that person's devices. It re-runs
   * whenever UserDevice or Person changes, using the same read steps as findAll but mapping only
   * one row.
   */
  @Override
  public Flowable<PersonWithDevices> findById(String personId) {
    final String _sql = "SELECT * FROM Person WHERE id=?";
    // One placeholder, bound here once before the Flowable is built, so every re-run queries the
    // same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null personId binds NULL. In SQL, id = NULL is never true, so the query then matches no
    // row and the result below is null.
    if (personId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, personId);
    }
    // The same two tables trigger re-runs here as in observeAll. A change to any device, not just
    // this person's, re-emits the result.
    return RxRoom.createFlowable(__db, true, new String[]{"UserDevice","Person"}, new Callable<PersonWithDevices>() {
      @Override
      public PersonWithDevices call() throws Exception {
        // Holding a transaction keeps the person row and the device rows loaded for it from the
        // same database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
            final int _cursorIndexOfPrimaryDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryDevice");
            final int _cursorIndexOfAssignedDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "assignedDevices");
            final int _cursorIndexOfSecureAndProtect = CursorUtil.getColumnIndexOrThrow(_cursor, "secureAndProtect");
            final int _cursorIndexOfIotProtect = CursorUtil.getColumnIndexOrThrow(_cursor, "iotProtect");
            final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "quarantine_enable");
            final int _cursorIndexOfEnableAt = CursorUtil.getColumnIndexOrThrow(_cursor, "enableAt");
            final int _cursorIndexOfAnomalyBlacklist = CursorUtil.getColumnIndexOrThrow(_cursor, "anomalyBlacklist");
            final int _cursorIndexOfAnomalyWhitelist = CursorUtil.getColumnIndexOrThrow(_cursor, "anomalyWhitelist");
            final int _cursorIndexOfTimeTemplates = CursorUtil.getColumnIndexOrThrow(_cursor, "timeTemplates");
            final int _cursorIndexOfFrozen = CursorUtil.getColumnIndexOrThrow(_cursor, "frozen");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType_id");
            final int _cursorIndexOfEnable_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
            final int _cursorIndexOfSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "schedules");
            final int _cursorIndexOfCustomSchedules = CursorUtil.getColumnIndexOrThrow(_cursor, "customSchedules");
            final int _cursorIndexOfDeleteAllExceptSuspend = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteAllExceptSuspend");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "templateType_name");
            final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_expire_id");
            final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEnable_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_expire_enabled");
            final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expiresAt");
            // The first pass still walks every returned row, even though only the first is mapped
            // below. Each distinct id gets an empty list that __fillDeviceMap fills.
            final ArrayMap<String, ArrayList<UserDevice>> _collectionDevices = new ArrayMap<String, ArrayList<UserDevice>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                ArrayList<UserDevice> _tmp = _collectionDevices.get(_tmpKey);
                if (_tmp == null) {
                  _tmp = new ArrayList<UserDevice>();
                  _collectionDevices.put(_tmpKey, _tmp);
                }
              }
            }
            // Rewinds before moveToFirst is reached, and __fillDeviceMap runs in between, so the
            // device lists are loaded before the row is mapped.
            _cursor.moveToPosition(-1);
            __fillDeviceMap(_collectionDevices);
            final PersonWithDevices _result;
            // Only the first row is mapped. When the query matched nothing, moveToFirst fails and
            // the result is null.
            if(_cursor.moveToFirst()) {
              final ArrayList<UserDevice> _tmpDevices;
              final Person _tmpPerson;
              final String _tmpId_1;
              // The null-person rule is the same as in the list queries: a Person exists unless
              // all 23 columns are NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfImageId) && _cursor.isNull(_cursorIndexOfPrimaryDevice) && _cursor.isNull(_cursorIndexOfAssignedDevices) && _cursor.isNull(_cursorIndexOfSecureAndProtect) && _cursor.isNull(_cursorIndexOfIotProtect) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist) && _cursor.isNull(_cursorIndexOfTimeTemplates) && _cursor.isNull(_cursorIndexOfFrozen) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfExpiresAt))) {
                final SecurityPolicy _tmpSecurityPolicy;
                if (! (_cursor.isNull(_cursorIndexOfSecureAndProtect) && _cursor.isNull(_cursorIndexOfIotProtect) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist))) {
                  final Quarantine _tmpQuarantine;
                  if (! (_cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist))) {
                    _tmpQuarantine = new Quarantine();
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
                    _tmpQuarantine.enable = _tmp_1 != 0;
                    final Long _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfEnableAt)) {
                      _tmp_2 = null;
                    } else {
                      _tmp_2 = _cursor.getLong(_cursorIndexOfEnableAt);
                    }
                    _tmpQuarantine.enableAt = __converters.fromTimestamp(_tmp_2);
                    _tmpQuarantine.anomalyBlacklist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyBlacklist));
                    _tmpQuarantine.anomalyWhitelist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyWhitelist));
                  } else {
                    _tmpQuarantine = null;
                  }
                  _tmpSecurityPolicy = new SecurityPolicy();
                  final int _tmp_3;
                  _tmp_3 = _cursor.getInt(_cursorIndexOfSecureAndProtect);
                  _tmpSecurityPolicy.secureAndProtect = _tmp_3 != 0;
                  final int _tmp_4;
                  _tmp_4 = _cursor.getInt(_cursorIndexOfIotProtect);
                  _tmpSecurityPolicy.iotProtect = _tmp_4 != 0;
                  _tmpSecurityPolicy.quarantine = _tmpQuarantine;
                } else {
                  _tmpSecurityPolicy = null;
                }
                final Freeze _tmpFreeze;
                if (! (_cursor.isNull(_cursorIndexOfTimeTemplates) && _cursor.isNull(_cursorIndexOfFrozen) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfExpiresAt))) {
                  final TimeTemplate _tmpSuspended;
                  if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName))) {
                    _tmpSuspended = new TimeTemplate();
                    final Integer _tmp_5;
                    if (_cursor.isNull(_cursorIndexOfId_1)) {
                      _tmp_5 = null;
                    } else {
                      _tmp_5 = _cursor.getInt(_cursorIndexOfId_1);
                    }
                    _tmpSuspended.id = Converters.toTimeTemplateType(_tmp_5);
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfEnable_1);
                    _tmpSuspended.enable = _tmp_6 != 0;
                    _tmpSuspended.schedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfSchedules));
                    _tmpSuspended.customSchedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfCustomSchedules));
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfDeleteAllExceptSuspend);
                    _tmpSuspended.deleteAllExceptSuspend = _tmp_7 != 0;
                    _tmpSuspended.name = _cursor.getString(_cursorIndexOfName);
                  } else {
                    _tmpSuspended = null;
                  }
                  final TimeoutAutoExpire _tmpAutoExpire;
                  if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfExpiresAt))) {
                    _tmpAutoExpire = new TimeoutAutoExpire();
                    _tmpAutoExpire.id = _cursor.getString(_cursorIndexOfId_2);
                    _tmpAutoExpire.name = _cursor.getString(_cursorIndexOfName_1);
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfEnable_2);
                    _tmpAutoExpire.enable = _tmp_8 != 0;
                    _tmpAutoExpire.expiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
                  } else {
                    _tmpAutoExpire = null;
                  }
                  _tmpFreeze = new Freeze();
                  _tmpFreeze.setTimeTemplates(Converters.stringToTimeTemplateList(_cursor.getString(_cursorIndexOfTimeTemplates)));
                  final int _tmp_9;
                  _tmp_9 = _cursor.getInt(_cursorIndexOfFrozen);
                  _tmpFreeze.frozen = _tmp_9 != 0;
                  _tmpFreeze.suspended = _tmpSuspended;
                  _tmpFreeze.autoExpire = _tmpAutoExpire;
                } else {
                  _tmpFreeze = null;
                }
                _tmpPerson = new Person();
                final String _tmp_10;
                _tmp_10 = _cursor.getString(_cursorIndexOfId);
                _tmpPerson.id = _tmp_10;
                final String _tmp_11;
                _tmp_11 = _cursor.getString(_cursorIndexOfNickname);
                _tmpPerson.nickname = _tmp_11;
                final String _tmp_12;
                _tmp_12 = _cursor.getString(_cursorIndexOfImageId);
                _tmpPerson.imageId = _tmp_12;
                final String _tmp_13;
                _tmp_13 = _cursor.getString(_cursorIndexOfPrimaryDevice);
                _tmpPerson.primaryDevice = _tmp_13;
                _tmpPerson.assignedDevices = Converters.stringToStringList(_cursor.getString(_cursorIndexOfAssignedDevices));
                _tmpPerson.securityPolicy = _tmpSecurityPolicy;
                _tmpPerson.freeze = _tmpFreeze;
              } else {
                _tmpPerson = null;
              }
              // As in the list queries, a NULL id falls back to a new empty list, so devices on
              // the result is never null.
              final ArrayList<UserDevice> _tmp_14;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                _tmpId_1 = _cursor.getString(_cursorIndexOfId);
                _tmp_14 = _collectionDevices.get(_tmpId_1);
              } else {
                _tmp_14 = null;
              }
              if (_tmp_14 == null) {
                _tmpDevices = new ArrayList<UserDevice>();
              } else {
                _tmpDevices = _tmp_14;
              }
              _result = new PersonWithDevices();
              _result.person = _tmpPerson;
              _result.devices = _tmpDevices;
            } else {
              _result = null;
            }
            // Commits the read even when the result is null. The cursor is closed and the
            // transaction ended by the finally blocks that follow.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the bound query only when the callable is collected. Until then every re-run
      // reuses the same binding of personId.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fills each list in map, in place, with the UserDevice rows whose personId equals that list's
   * key. The lists are the same objects the callers later put into PersonWithDevices, so nothing
   * is returned.
   */
  public final void __fillDeviceMap(ArrayMap<String, ArrayList<UserDevice>> map) {
    final Set<String> __mapKeySet = map.keySet();
    // An empty map needs no query, and returning here avoids building an IN clause with no
    // placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits the number of bind parameters, so large key sets are loaded in chunks
    if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into chunks of at most MAX_BIND_PARAMETER_CNT entries and calls this
      // method again on each chunk.
      ArrayMap<String, ArrayList<UserDevice>> _tmpInnerMap = new ArrayMap<String, ArrayList<UserDevice>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = map.size();
      while (_mapIndex < _limit) {
        // keyAt and valueAt hand over references, so each chunk map shares the original list
        // objects. Filling a chunk therefore fills map itself.
        _tmpInnerMap.put(map.keyAt(_mapIndex), map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // For example, with Room's limit of 999 and 2000 keys, chunks are flushed after entries
        // 999 and 1998. The remaining 2 are handled by the call after the loop, since _tmpIndex
        // ends at 2.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fillDeviceMap(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<UserDevice>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk. When the size is an exact multiple of the limit, _tmpIndex
      // is 0 here and nothing more is queried.
      if (_tmpIndex > 0) {
        __fillDeviceMap(_tmpInnerMap);
      }
      // Returns so the oversize map is never queried in one statement. The chunked calls above
      // have already filled all its lists.
      return;
    }
    // Builds the IN query for this batch. A map of exactly MAX_BIND_PARAMETER_CNT keys still
    // arrives here, since only larger maps are split.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `mac`,`hostName`,`icon`,`ip`,`nickname`,`connectionStateChangeAt`,`channel`,`freqBand`,`device_name`,`connectionState`,`leafToRoot`,`alerts`,`accessZoneType`,`keyId`,`medium`,`personId`,`score`,`status`,`daily_download`,`daily_downloadUnits`,`daily_upload`,`daily_uploadUnits`,`weekly_download`,`weekly_downloadUnits`,`weekly_upload`,`weekly_uploadUnits`,`monthly_download`,`monthly_downloadUnits`,`monthly_upload`,`monthly_uploadUnits`,`timeTemplates`,`frozen`,`templateType_id`,`enable`,`schedules`,`customSchedules`,`deleteAllExceptSuspend`,`templateType_name`,`auto_expire_id`,`name`,`auto_expire_enabled`,`expiresAt`,`access_zone_id`,`type`,`description`,`keys`,`accessibleDevicesDecorated`,`accessibleDevices`,`quarantine_enable`,`enableAt`,`anomalyBlacklist`,`anomalyWhitelist` FROM `UserDevice` WHERE `personId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key; for example, 3 keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The keys are the statement's only parameters, so the argument count equals the number of
    // keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in key-set iteration order starting at index 1. Order does not matter for an IN
    // list. Keys come from non-NULL cursor values, so the null branch only guards the binding.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // No transaction is opened here. Every caller in this class already holds one, which keeps
    // these device rows consistent with the person rows that supplied the keys.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // Unlike the OrThrow variant, this lookup reports a missing column as -1. The method then
      // returns with the lists still empty, and the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "personId");
      if (_itemKeyIndex == -1) {
        return;
      }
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
      final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_download");
      final int _cursorIndexOfDownloadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_downloadUnits");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_upload");
      final int _cursorIndexOfUploadUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_uploadUnits");
      final int _cursorIndexOfDownload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_download");
      final int _cursorIndexOfDownloadUnits_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_downloadUnits");
      final int _cursorIndexOfUpload_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_upload");
      final int _cursorIndexOfUploadUnits_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "weekly_uploadUnits");
      final int _cursorIndexOfDownload_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_download");
      final int _cursorIndexOfDownloadUnits_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_downloadUnits");
      final int _cursorIndexOfUpload_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_upload");
      final int _cursorIndexOfUploadUnits_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly_uploadUnits");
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
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          // Only rows whose personId is a key in map are added, and they are appended in cursor
          // order. Several rows for the same person all go into that person's one list.
          final ArrayList<UserDevice> _tmpRelation = map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Health _tmpHealth;
            // Health exists when score or status is non-NULL. A NULL status inside an existing
            // Health goes through toStatus(null), and the score is read with getFloat.
            if (! (_cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfStatus))) {
              _tmpHealth = new Health();
              _tmpHealth.score = _cursor.getFloat(_cursorIndexOfScore);
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfStatus);
              }
              _tmpHealth.status = Converters.toStatus(_tmp_6);
            } else {
              _tmpHealth = null;
            }
            final Bandwidth _tmpBandwidth;
            // Bandwidth is null only when all twelve period columns are NULL. Otherwise each of
            // the three periods is rebuilt or left null on its own four columns, for example only
            // weekly present when daily and monthly are all NULL.
            if (! (_cursor.isNull(_cursorIndexOfDownload) && _cursor.isNull(_cursorIndexOfDownloadUnits) && _cursor.isNull(_cursorIndexOfUpload) && _cursor.isNull(_cursorIndexOfUploadUnits) && _cursor.isNull(_cursorIndexOfDownload_1) && _cursor.isNull(_cursorIndexOfDownloadUnits_1) && _cursor.isNull(_cursorIndexOfUpload_1) && _cursor.isNull(_cursorIndexOfUploadUnits_1) && _cursor.isNull(_cursorIndexOfDownload_2) && _cursor.isNull(_cursorIndexOfDownloadUnits_2) && _cursor.isNull(_cursorIndexOfUpload_2) && _cursor.isNull(_cursorIndexOfUploadUnits_2))) {
              final ConsumptionPeriod _tmpDaily;
              if (! (_cursor.isNull(_cursorIndexOfDownload) && _cursor.isNull(_cursorIndexOfDownloadUnits) && _cursor.isNull(_cursorIndexOfUpload) && _cursor.isNull(_cursorIndexOfUploadUnits))) {
                _tmpDaily = new ConsumptionPeriod();
                _tmpDaily.download = _cursor.getFloat(_cursorIndexOfDownload);
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDownloadUnits)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getInt(_cursorIndexOfDownloadUnits);
                }
                // Unit columns are stored as ordinals and turned back through toDataUnit. A NULL
                // unit column passes null to the converter.
                _tmpDaily.downloadUnits = Converters.toDataUnit(_tmp_7);
                _tmpDaily.upload = _cursor.getFloat(_cursorIndexOfUpload);
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfUploadUnits)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getInt(_cursorIndexOfUploadUnits);
                }
                _tmpDaily.uploadUnits = Converters.toDataUnit(_tmp_8);
              } else {
                _tmpDaily = null;
              }
              final ConsumptionPeriod _tmpWeekly;
              if (! (_cursor.isNull(_cursorIndexOfDownload_1) && _cursor.isNull(_cursorIndexOfDownloadUnits_1) && _cursor.isNull(_cursorIndexOfUpload_1) && _cursor.isNull(_cursorIndexOfUploadUnits_1))) {
                _tmpWeekly = new ConsumptionPeriod();
                _tmpWeekly.download = _cursor.getFloat(_cursorIndexOfDownload_1);
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfDownloadUnits_1)) {
                  _tmp_9 = null;
                } else {
                  _tmp_9 = _cursor.getInt(_cursorIndexOfDownloadUnits_1);
                }
                _tmpWeekly.downloadUnits = Converters.toDataUnit(_tmp_9);
                _tmpWeekly.upload = _cursor.getFloat(_cursorIndexOfUpload_1);
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfUploadUnits_1)) {
                  _tmp_10 = null;
                } else {
                  _tmp_10 = _cursor.getInt(_cursorIndexOfUploadUnits_1);
                }
                _tmpWeekly.uploadUnits = Converters.toDataUnit(_tmp_10);
              } else {
                _tmpWeekly = null;
              }
              final ConsumptionPeriod _tmpMonthly;
              if (! (_cursor.isNull(_cursorIndexOfDownload_2) && _cursor.isNull(_cursorIndexOfDownloadUnits_2) && _cursor.isNull(_cursorIndexOfUpload_2) && _cursor.isNull(_cursorIndexOfUploadUnits_2))) {
                _tmpMonthly = new ConsumptionPeriod();
                _tmpMonthly.download = _cursor.getFloat(_cursorIndexOfDownload_2);
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfDownloadUnits_2)) {
                  _tmp_11 = null;
                } else {
                  _tmp_11 = _cursor.getInt(_cursorIndexOfDownloadUnits_2);
                }
                _tmpMonthly.downloadUnits = Converters.toDataUnit(_tmp_11);
                _tmpMonthly.upload = _cursor.getFloat(_cursorIndexOfUpload_2);
                final Integer _tmp_12;
                if (_cursor.isNull(_cursorIndexOfUploadUnits_2)) {
                  _tmp_12 = null;
                } else {
                  _tmp_12 = _cursor.getInt(_cursorIndexOfUploadUnits_2);
                }
                _tmpMonthly.uploadUnits = Converters.toDataUnit(_tmp_12);
              } else {
                _tmpMonthly = null;
              }
              _tmpBandwidth = new Bandwidth();
              _tmpBandwidth.daily = _tmpDaily;
              _tmpBandwidth.weekly = _tmpWeekly;
              _tmpBandwidth.monthly = _tmpMonthly;
            } else {
              _tmpBandwidth = null;
            }
            final Freeze _tmpFreeze;
            // The parenthesised grouping does not change the test. The Freeze is null only when
            // all twelve of its columns are NULL, the same rule the person queries use.
            if (! ((_cursor.isNull(_cursorIndexOfTimeTemplates) && _cursor.isNull(_cursorIndexOfFrozen) && _cursor.isNull(_cursorIndexOfId)) && (_cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfExpiresAt)))) {
              final TimeTemplate _tmpSuspended;
              // The suspended template's six columns include enable, which here is the template
              // flag. The quarantine flag is the separate quarantine_enable column.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName_1))) {
                _tmpSuspended = new TimeTemplate();
                final Integer _tmp_13;
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmp_13 = null;
                } else {
                  _tmp_13 = _cursor.getInt(_cursorIndexOfId);
                }
                _tmpSuspended.id = Converters.toTimeTemplateType(_tmp_13);
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfEnable);
                _tmpSuspended.enable = _tmp_14 != 0;
                _tmpSuspended.schedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfSchedules));
                _tmpSuspended.customSchedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfCustomSchedules));
                final int _tmp_15;
                _tmp_15 = _cursor.getInt(_cursorIndexOfDeleteAllExceptSuspend);
                _tmpSuspended.deleteAllExceptSuspend = _tmp_15 != 0;
                _tmpSuspended.name = _cursor.getString(_cursorIndexOfName_1);
              } else {
                _tmpSuspended = null;
              }
              final TimeoutAutoExpire _tmpAutoExpire;
              // The auto-expire block uses auto_expire_id, name, auto_expire_enabled and
              // expiresAt. Here name is the auto-expire name, not the device name.
              if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_2) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfExpiresAt))) {
                _tmpAutoExpire = new TimeoutAutoExpire();
                _tmpAutoExpire.id = _cursor.getString(_cursorIndexOfId_1);
                _tmpAutoExpire.name = _cursor.getString(_cursorIndexOfName_2);
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfEnable_1);
                _tmpAutoExpire.enable = _tmp_16 != 0;
                _tmpAutoExpire.expiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
              } else {
                _tmpAutoExpire = null;
              }
              _tmpFreeze = new Freeze();
              _tmpFreeze.setTimeTemplates(Converters.stringToTimeTemplateList(_cursor.getString(_cursorIndexOfTimeTemplates)));
              final int _tmp_17;
              _tmp_17 = _cursor.getInt(_cursorIndexOfFrozen);
              _tmpFreeze.frozen = _tmp_17 != 0;
              _tmpFreeze.suspended = _tmpSuspended;
              _tmpFreeze.autoExpire = _tmpAutoExpire;
            } else {
              _tmpFreeze = null;
            }
            final AccessZone _tmpAccessZone;
            // AccessZone exists when any of its six columns is non-NULL. Its id stays null when
            // access_zone_id is NULL instead of defaulting to 0.
            if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfKeys) && _cursor.isNull(_cursorIndexOfAccessibleDevicesDecorated) && _cursor.isNull(_cursorIndexOfAccessibleDevices))) {
              _tmpAccessZone = new AccessZone();
              final Integer _tmpId_1;
              if (_cursor.isNull(_cursorIndexOfId_2)) {
                _tmpId_1 = null;
              } else {
                _tmpId_1 = _cursor.getInt(_cursorIndexOfId_2);
              }
              _tmpAccessZone.id = _tmpId_1;
              final Integer _tmp_18;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_18 = null;
              } else {
                _tmp_18 = _cursor.getInt(_cursorIndexOfType);
              }
              _tmpAccessZone.type = Converters.toAccessZoneType(_tmp_18);
              final String _tmpDescription;
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              _tmpAccessZone.description = _tmpDescription;
              _tmpAccessZone.keys = Converters.stringToPasswordList(_cursor.getString(_cursorIndexOfKeys));
              _tmpAccessZone.accessibleDevicesDecorated = Converters.stringToUserDeviceList(_cursor.getString(_cursorIndexOfAccessibleDevicesDecorated));
              _tmpAccessZone.accessibleDevices = Converters.stringToStringList(_cursor.getString(_cursorIndexOfAccessibleDevices));
            } else {
              _tmpAccessZone = null;
            }
            final Quarantine _tmpQuarantine;
            // Built from the quarantine_enable, enableAt and two list columns, using the same rule
            // and converters as the person-side quarantine.
            if (! (_cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist))) {
              _tmpQuarantine = new Quarantine();
              final int _tmp_22;
              _tmp_22 = _cursor.getInt(_cursorIndexOfEnable_2);
              _tmpQuarantine.enable = _tmp_22 != 0;
              final Long _tmp_23;
              if (_cursor.isNull(_cursorIndexOfEnableAt)) {
                _tmp_23 = null;
              } else {
                _tmp_23 = _cursor.getLong(_cursorIndexOfEnableAt);
              }
              _tmpQuarantine.enableAt = __converters.fromTimestamp(_tmp_23);
              _tmpQuarantine.anomalyBlacklist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyBlacklist));
              _tmpQuarantine.anomalyWhitelist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyWhitelist));
            } else {
              _tmpQuarantine = null;
            }
            // The device's own columns are copied after its embedded objects are built. Those
            // objects are then attached so the finished device can be appended in one step.
            final UserDevice _item_1 = new UserDevice();
            _item_1.mac = _cursor.getString(_cursorIndexOfMac);
            _item_1.hostName = _cursor.getString(_cursorIndexOfHostName);
            _item_1.icon = _cursor.getString(_cursorIndexOfIcon);
            _item_1.ip = _cursor.getString(_cursorIndexOfIp);
            _item_1.nickname = _cursor.getString(_cursorIndexOfNickname);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfConnectionStateChangeAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfConnectionStateChangeAt);
            }
            // A NULL connectionStateChangeAt passes null to fromTimestamp, mirroring the NULL
            // bound when dateToTimestamp returned null.
            _item_1.connectionStateChangeAt = __converters.fromTimestamp(_tmp);
            _item_1.channel = _cursor.getInt(_cursorIndexOfChannel);
            _item_1.freqBand = _cursor.getString(_cursorIndexOfFreqBand);
            // The device_name column maps back to UserDevice.name, mirroring bind position 9 in
            // the insertion adapter.
            _item_1.name = _cursor.getString(_cursorIndexOfName);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfConnectionState)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfConnectionState);
            }
            _item_1.connectionState = Converters.toConnectionState(_tmp_1);
            _item_1.leafToRoot = Converters.stringToLeafToRootList(_cursor.getString(_cursorIndexOfLeafToRoot));
            _item_1.alerts = Converters.stringToAlertList(_cursor.getString(_cursorIndexOfAlerts));
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfAccessZoneType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfAccessZoneType);
            }
            _item_1.accessZoneType = Converters.toAccessZoneType(_tmp_4);
            // keyId is read as an Integer only when the column holds a value. A NULL keeps the
            // field null instead of turning it into 0.
            if (_cursor.isNull(_cursorIndexOfKeyId)) {
              _item_1.keyId = null;
            } else {
              _item_1.keyId = _cursor.getInt(_cursorIndexOfKeyId);
            }
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfMedium)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfMedium);
            }
            _item_1.medium = Converters.intToMedium(_tmp_5);
            _item_1.personId = _cursor.getString(_cursorIndexOfPersonId);
            _item_1.health = _tmpHealth;
            _item_1.bandwidth = _tmpBandwidth;
            _item_1.freeze = _tmpFreeze;
            _item_1.accessZone = _tmpAccessZone;
            _item_1.quarantine = _tmpQuarantine;
            // Appends to the shared list taken from map, which is the list the caller later puts
            // into PersonWithDevices.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the cursor on every path, including the early return when personId is missing and
      // any exception from a converter.
      _cursor.close();
    }
  }
}
