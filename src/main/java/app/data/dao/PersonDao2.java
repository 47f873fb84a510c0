/*
 * Stores and loads Person and UserDevice records in a Room database, flattening each nested object
 * (security policy, quarantine, freeze, suspension template, auto-expiry, health, bandwidth
 * periods, access zone) into columns of a single table row. Two insertion adapters bind entity
 * fields to numbered positions of prepared INSERT OR REPLACE statements, and the insert methods
 * run those adapters inside transactions. observeAll reads every person row back and rebuilds a
 * nested object only when at least one of its columns is non-NULL. Two shared delete statements
 * are acquired, run in a transaction and then released. Converters turns lists, dates and typed
 * values into column values and back, so the write and read sides depend on it matching in both
 * directions.
 */
package app.data.dao;

import android.database.Cursor;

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

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete PersonDao whose fields are all final and set once in the constructor. The compiled
 * statements they hold are reused across calls through Room's acquire/release pooling, so every
 * method that takes a statement must hand it back.
 */
public final class PersonDao2 extends PersonDao {
    /**
     * Instance used for the date/timestamp conversions, which are the only instance calls here;
     * every other conversion goes through static Converters methods. The two binders and the read
     * callable share this one instance.
     */
    public final Converters mConverters = new Converters();

    /**
     * Source of every transaction and query below; the adapters and shared statements are also
     * created against it, so all of them run on this same database.
     */
    public final RoomDatabase mDatabase;

    /**
     * Writes Person rows with 23 bound columns. Room's insert(list) binds and executes once per
     * element in list order, reusing one compiled statement.
     */
    public final EntityInsertionAdapter<Person> mPersonInsertionAdapter;

    /**
     * Writes UserDevice rows with 52 bound columns, following the same binding pattern as the
     * Person adapter.
     */
    public final EntityInsertionAdapter<UserDevice> mUserDeviceInsertionAdapter;

    /**
     * Unconditional delete of the whole person table, compiled on first use and reused after that.
     */
    public final SharedSQLiteStatement mDeleteAllPersonsStatement;

    /**
     * Delete of a single person row, with the id bound at position 1 for each call.
     */
    public final SharedSQLiteStatement mDeletePersonByIdStatement;

    /**
     * Only builds the statement holders. Room compiles each SQL string lazily, the first time a
     * statement is acquired, so no database work happens here.
     */
    public PersonDao2(final RoomDatabase database) {
        this.mDatabase = database;
        // Bind positions are 1-based and must follow the column order in createQuery() exactly. Inserting or
        // moving a column means renumbering every later position here and in the read code.
        mPersonInsertionAdapter = new EntityInsertionAdapter<Person>(database) {
            // Called once per entity against a reused statement. Every branch binds every position
            // from 1 to 23, including explicit NULLs, so a value left over from the previously
            // inserted entity cannot carry into this row.
            public void bind(final SupportSQLiteStatement statement, final Person value) {
                // Plain string fields follow one rule throughout: a Java null becomes SQL NULL,
                // and any other value is bound as text.
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.id);
                }
                if (value.nickname == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.nickname);
                }
                if (value.imageId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.imageId);
                }
                if (value.primaryDevice == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.primaryDevice);
                }
                // The device list is stored as one text column through the converter. If the
                // converter returns null, the column holds NULL.
                final String _tmp = Converters.stringListToString(value.assignedDevices);
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                // SecurityPolicy fills positions 6 to 11, and its nested Quarantine takes 8 to 11
                // of those. The read side decides whether these objects exist by checking whether
                // these same columns are all NULL.
                final SecurityPolicy _tmpSecurityPolicy = value.securityPolicy;
                // When the policy is present, positions 6 and 7 always get 1 or 0 and are never
                // NULL. For example, a policy with a null quarantine binds 6 and 7 from its
                // booleans and 8 to 11 as NULL, and it reads back as a policy whose quarantine is
                // null.
                if (_tmpSecurityPolicy != null) {
                    statement.bindLong(6, _tmpSecurityPolicy.secureAndProtect ? 1L : 0L);
                    statement.bindLong(7, _tmpSecurityPolicy.iotProtect ? 1L : 0L);
                    // A present Quarantine always writes 1 or 0 at position 8, so on read its
                    // quarantine_enable column is non-NULL and the Quarantine is rebuilt even when
                    // every other field of it was null.
                    final Quarantine _tmpQuarantine = _tmpSecurityPolicy.quarantine;
                    if (_tmpQuarantine != null) {
                        statement.bindLong(8, _tmpQuarantine.enable ? 1L : 0L);
                        // A null date gives a null timestamp here, and that is bound as NULL
                        // rather than 0, so the read side can tell a missing date apart from the
                        // epoch.
                        final Long _tmp_1 = mConverters.dateToTimestamp(_tmpQuarantine.enableAt);
                        if (_tmp_1 == null) {
                            statement.bindNull(9);
                        } else {
                            statement.bindLong(9, _tmp_1);
                        }
                        // The block list and the allow list are serialised by the same converter
                        // into separate text columns, 10 and 11.
                        final String _tmp_2 = Converters.quarantinesToString(_tmpQuarantine.anomalyBlacklist);
                        if (_tmp_2 == null) {
                            statement.bindNull(10);
                        } else {
                            statement.bindString(10, _tmp_2);
                        }
                        final String _tmp_3 = Converters.quarantinesToString(_tmpQuarantine.anomalyWhitelist);
                        if (_tmp_3 == null) {
                            statement.bindNull(11);
                        } else {
                            statement.bindString(11, _tmp_3);
                        }
                    } else {
                        // A missing quarantine nulls exactly its four columns, which is the
                        // condition the reader uses to leave the quarantine null.
                        statement.bindNull(8);
                        statement.bindNull(9);
                        statement.bindNull(10);
                        statement.bindNull(11);
                    }
                } else {
                    // A missing policy nulls all six policy columns, matching the reader's
                    // all-NULL test, so a null policy round-trips as null.
                    statement.bindNull(6);
                    statement.bindNull(7);
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                    statement.bindNull(11);
                }
                // Freeze fills positions 12 to 23: the template list and frozen flag (12 and 13),
                // the suspended TimeTemplate (14 to 19) and the auto-expiry (20 to 23).
                final Freeze _tmpFreeze = value.freeze;
                if (_tmpFreeze != null) {
                    // The template list is read through its getter, while the other Freeze fields
                    // are read directly. A null converter result is stored as NULL.
                    final String _tmp_4 = Converters.timeTemplateListToString(_tmpFreeze.getTimeTemplates());
                    if (_tmp_4 == null) {
                        statement.bindNull(12);
                    } else {
                        statement.bindString(12, _tmp_4);
                    }
                    // Because frozen is always bound as 1 or 0 whenever a Freeze exists, a
                    // non-null Freeze always reads back as non-null, even if everything else
                    // inside it is null.
                    statement.bindLong(13, _tmpFreeze.frozen ? 1L : 0L);
                    // A present suspended template always writes its enable flag (15) and
                    // deleteAllExceptSuspend (18) as 1 or 0, so the reader rebuilds it. Only a
                    // null template leaves all six columns from 14 to 19 NULL.
                    final TimeTemplate _tmpSuspended = _tmpFreeze.suspended;
                    if (_tmpSuspended != null) {
                        // The template id is stored as whatever Integer Converters.toOrdinal
                        // returns, and the read side turns it back with toTimeTemplateType. Both
                        // converters have to agree for the value to round-trip.
                        final Integer _tmp_5 = Converters.toOrdinal(_tmpSuspended.id);
                        if (_tmp_5 == null) {
                            statement.bindNull(14);
                        } else {
                            statement.bindLong(14, _tmp_5);
                        }
                        statement.bindLong(15, _tmpSuspended.enable ? 1L : 0L);
                        final String _tmp_6 = Converters.scheduleListToString(_tmpSuspended.schedules);
                        if (_tmp_6 == null) {
                            statement.bindNull(16);
                        } else {
                            statement.bindString(16, _tmp_6);
                        }
                        final String _tmp_7 = Converters.scheduleListToString(_tmpSuspended.customSchedules);
                        if (_tmp_7 == null) {
                            statement.bindNull(17);
                        } else {
                            statement.bindString(17, _tmp_7);
                        }
                        // The suspended template's name goes to the templateType_name column, not
                        // to name. In this table the name column belongs to the auto-expiry entry.
                        statement.bindLong(18, _tmpSuspended.deleteAllExceptSuspend ? 1L : 0L);
                        if (_tmpSuspended.name == null) {
                            statement.bindNull(19);
                        } else {
                            statement.bindString(19, _tmpSuspended.name);
                        }
                    } else {
                        // A null suspended template clears positions 14 to 19 only. The template
                        // list and frozen flag bound above stay as they are.
                        statement.bindNull(14);
                        statement.bindNull(15);
                        statement.bindNull(16);
                        statement.bindNull(17);
                        statement.bindNull(18);
                        statement.bindNull(19);
                    }
                    // The auto-expiry entry takes positions 20 to 23, and its enable flag goes to
                    // the auto_expire_enabled column.
                    final TimeoutAutoExpire _tmpAutoExpire = _tmpFreeze.autoExpire;
                    if (_tmpAutoExpire != null) {
                        if (_tmpAutoExpire.id == null) {
                            statement.bindNull(20);
                        } else {
                            statement.bindString(20, _tmpAutoExpire.id);
                        }
                        if (_tmpAutoExpire.name == null) {
                            statement.bindNull(21);
                        } else {
                            statement.bindString(21, _tmpAutoExpire.name);
                        }
                        // Written as 1 or 0 whenever the auto-expiry exists, so the reader's
                        // all-NULL test over positions 20 to 23 fails and the entry is rebuilt.
                        statement.bindLong(22, _tmpAutoExpire.enable ? 1L : 0L);
                        if (_tmpAutoExpire.expiresAt == null) {
                            statement.bindNull(23);
                        } else {
                            statement.bindString(23, _tmpAutoExpire.expiresAt);
                        }
                    } else {
                        statement.bindNull(20);
                        statement.bindNull(21);
                        statement.bindNull(22);
                        statement.bindNull(23);
                    }
                } else {
                    // No Freeze means all twelve columns are NULL, which is exactly the condition
                    // the reader uses to leave freeze null.
                    statement.bindNull(12);
                    statement.bindNull(13);
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                }
            }

            // Column order here defines positions 1 to 23. Both the bind code above and the column
            // names looked up in observeAll must follow it. OR REPLACE means that when a new row
            // clashes with an existing row on a unique key, SQLite deletes the existing row and
            // inserts the new one.
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Person`(`id`,`nickname`,`imageId`,`primaryDevice`,`assignedDevices`,`secureAndProtect`,`iotProtect`,`quarantine_enable`,`enableAt`,`anomalyBlacklist`,`anomalyWhitelist`,`timeTemplates`,`frozen`,`templateType_id`,`enable`,`schedules`,`customSchedules`,`deleteAllExceptSuspend`,`templateType_name`,`auto_expire_id`,`name`,`auto_expire_enabled`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Same binding rules as the Person adapter. It uses 52 positions: device fields first,
        // then health, bandwidth, freeze, access zone and quarantine.
        mUserDeviceInsertionAdapter = new EntityInsertionAdapter<UserDevice>(database) {
            // Every position from 1 to 52 is bound on every path, including explicit NULLs,
            // because the compiled statement is reused for the next device in the list.
            public void bind(final SupportSQLiteStatement statement, final UserDevice value) {
                if (value.mac == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.mac);
                }
                if (value.hostName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.hostName);
                }
                if (value.icon == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.icon);
                }
                if (value.ip == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.ip);
                }
                if (value.nickname == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.nickname);
                }
                // Converted with the same instance converter as the quarantine date, so a null
                // date is stored as NULL rather than 0.
                final Long _tmp = mConverters.dateToTimestamp(value.connectionStateChangeAt);
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, _tmp);
                }
                // The channel has no null branch, so column 7 always receives a number for each
                // inserted device.
                statement.bindLong(7, value.channel);
                // The frequency band is stored as text, with NULL when absent.
                if (value.freqBand == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.freqBand);
                }
                // The device's own name goes to the device_name column. The plain name column
                // (position 40) holds the auto-expiry name from the embedded Freeze.
                if (value.name == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.name);
                }
                // The connection state, the access-zone type and the medium are each stored as the
                // Integer from Converters.toOrdinal, and a null result becomes NULL.
                final Integer _tmp_1 = Converters.toOrdinal(value.connectionState);
                if (_tmp_1 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_1);
                }
                // List-valued fields, such as the path to the root and the alerts, are each stored
                // as one text column produced by their own converter.
                final String _tmp_2 = Converters.leafToRootListToString(value.leafToRoot);
                if (_tmp_2 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_2);
                }
                final String _tmp_3 = Converters.alertListToString(value.alerts);
                if (_tmp_3 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_3);
                }
                // The device-level accessZoneType (position 13) is separate from the embedded
                // AccessZone's own type, which goes to position 44.
                final Integer _tmp_4 = Converters.toOrdinal(value.accessZoneType);
                if (_tmp_4 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, _tmp_4);
                }
                // keyId is a boxed number: NULL when absent, otherwise bound as an integer.
                if (value.keyId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.keyId);
                }
                final Integer _tmp_5 = Converters.toOrdinal(value.medium);
                if (_tmp_5 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmp_5);
                }
                if (value.personId == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.personId);
                }
                // Health takes positions 17 and 18. The score is bound as a double whenever Health
                // exists, and both columns are NULL when it does not.
                final Health _tmpHealth = value.health;
                if (_tmpHealth != null) {
                    // The score is bound as a real value whenever Health exists, so a non-null
                    // Health never leaves column 17 NULL.
                    statement.bindDouble(17, _tmpHealth.score);
                    final Integer _tmp_6 = Converters.toOrdinal(_tmpHealth.status);
                    if (_tmp_6 == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindLong(18, _tmp_6);
                    }
                } else {
                    statement.bindNull(17);
                    statement.bindNull(18);
                }
                // Bandwidth takes positions 19 to 30: three periods of four columns each
                // (download, download units, upload, upload units), in the order daily (19 to 22),
                // weekly (23 to 26), monthly (27 to 30).
                final Bandwidth _tmpBandwidth = value.bandwidth;
                if (_tmpBandwidth != null) {
                    // Each period is handled separately, so a null daily period clears only
                    // positions 19 to 22 and leaves the weekly and monthly columns bound.
                    final ConsumptionPeriod _tmpDaily = _tmpBandwidth.daily;
                    if (_tmpDaily != null) {
                        statement.bindDouble(19, _tmpDaily.download);
                        final Integer _tmp_7 = Converters.toOrdinal(_tmpDaily.downloadUnits);
                        if (_tmp_7 == null) {
                            statement.bindNull(20);
                        } else {
                            statement.bindLong(20, _tmp_7);
                        }
                        statement.bindDouble(21, _tmpDaily.upload);
                        final Integer _tmp_8 = Converters.toOrdinal(_tmpDaily.uploadUnits);
                        if (_tmp_8 == null) {
                            statement.bindNull(22);
                        } else {
                            statement.bindLong(22, _tmp_8);
                        }
                    } else {
                        statement.bindNull(19);
                        statement.bindNull(20);
                        statement.bindNull(21);
                        statement.bindNull(22);
                    }
                    // The weekly period uses the same four-column layout, shifted by four
                    // positions to 23 to 26.
                    final ConsumptionPeriod _tmpWeekly = _tmpBandwidth.weekly;
                    if (_tmpWeekly != null) {
                        statement.bindDouble(23, _tmpWeekly.download);
                        final Integer _tmp_9 = Converters.toOrdinal(_tmpWeekly.downloadUnits);
                        if (_tmp_9 == null) {
                            statement.bindNull(24);
                        } else {
                            statement.bindLong(24, _tmp_9);
                        }
                        statement.bindDouble(25, _tmpWeekly.upload);
                        final Integer _tmp_10 = Converters.toOrdinal(_tmpWeekly.uploadUnits);
                        if (_tmp_10 == null) {
                            statement.bindNull(26);
                        } else {
                            statement.bindLong(26, _tmp_10);
                        }
                    } else {
                        statement.bindNull(23);
                        statement.bindNull(24);
                        statement.bindNull(25);
                        statement.bindNull(26);
                    }
                    // The monthly period fills the last four bandwidth positions, 27 to 30.
                    final ConsumptionPeriod _tmpMonthly = _tmpBandwidth.monthly;
                    if (_tmpMonthly != null) {
                        statement.bindDouble(27, _tmpMonthly.download);
                        final Integer _tmp_11 = Converters.toOrdinal(_tmpMonthly.downloadUnits);
                        if (_tmp_11 == null) {
                            statement.bindNull(28);
                        } else {
                            statement.bindLong(28, _tmp_11);
                        }
                        statement.bindDouble(29, _tmpMonthly.upload);
                        final Integer _tmp_12 = Converters.toOrdinal(_tmpMonthly.uploadUnits);
                        if (_tmp_12 == null) {
                            statement.bindNull(30);
                        } else {
                            statement.bindLong(30, _tmp_12);
                        }
                    } else {
                        statement.bindNull(27);
                        statement.bindNull(28);
                        statement.bindNull(29);
                        statement.bindNull(30);
                    }
                } else {
                    // With no Bandwidth at all, all twelve period columns from 19 to 30 are NULL.
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                }
                // The Freeze layout repeats the Person adapter's exactly, but at positions 31 to
                // 42 instead of 12 to 23. The column names are the same, so a change to one layout
                // has to be mirrored in the other.
                final Freeze _tmpFreeze = value.freeze;
                if (_tmpFreeze != null) {
                    final String _tmp_13 = Converters.timeTemplateListToString(_tmpFreeze.getTimeTemplates());
                    if (_tmp_13 == null) {
                        statement.bindNull(31);
                    } else {
                        statement.bindString(31, _tmp_13);
                    }
                    statement.bindLong(32, _tmpFreeze.frozen ? 1L : 0L);
                    final TimeTemplate _tmpSuspended = _tmpFreeze.suspended;
                    if (_tmpSuspended != null) {
                        final Integer _tmp_14 = Converters.toOrdinal(_tmpSuspended.id);
                        if (_tmp_14 == null) {
                            statement.bindNull(33);
                        } else {
                            statement.bindLong(33, _tmp_14);
                        }
                        statement.bindLong(34, _tmpSuspended.enable ? 1L : 0L);
                        final String _tmp_15 = Converters.scheduleListToString(_tmpSuspended.schedules);
                        if (_tmp_15 == null) {
                            statement.bindNull(35);
                        } else {
                            statement.bindString(35, _tmp_15);
                        }
                        final String _tmp_16 = Converters.scheduleListToString(_tmpSuspended.customSchedules);
                        if (_tmp_16 == null) {
                            statement.bindNull(36);
                        } else {
                            statement.bindString(36, _tmp_16);
                        }
                        statement.bindLong(37, _tmpSuspended.deleteAllExceptSuspend ? 1L : 0L);
                        if (_tmpSuspended.name == null) {
                            statement.bindNull(38);
                        } else {
                            statement.bindString(38, _tmpSuspended.name);
                        }
                    } else {
                        statement.bindNull(33);
                        statement.bindNull(34);
                        statement.bindNull(35);
                        statement.bindNull(36);
                        statement.bindNull(37);
                        statement.bindNull(38);
                    }
                    final TimeoutAutoExpire _tmpAutoExpire = _tmpFreeze.autoExpire;
                    if (_tmpAutoExpire != null) {
                        if (_tmpAutoExpire.id == null) {
                            statement.bindNull(39);
                        } else {
                            statement.bindString(39, _tmpAutoExpire.id);
                        }
                        if (_tmpAutoExpire.name == null) {
                            statement.bindNull(40);
                        } else {
                            statement.bindString(40, _tmpAutoExpire.name);
                        }
                        statement.bindLong(41, _tmpAutoExpire.enable ? 1L : 0L);
                        if (_tmpAutoExpire.expiresAt == null) {
                            statement.bindNull(42);
                        } else {
                            statement.bindString(42, _tmpAutoExpire.expiresAt);
                        }
                    } else {
                        statement.bindNull(39);
                        statement.bindNull(40);
                        statement.bindNull(41);
                        statement.bindNull(42);
                    }
                } else {
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                    statement.bindNull(34);
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                    statement.bindNull(38);
                    statement.bindNull(39);
                    statement.bindNull(40);
                    statement.bindNull(41);
                    statement.bindNull(42);
                }
                // The embedded access zone takes positions 43 to 48. Its id goes to access_zone_id
                // and its type to the type column.
                final AccessZone _tmpAccessZone = value.accessZone;
                if (_tmpAccessZone != null) {
                    // The zone id is a boxed number, so a null id becomes NULL rather than 0.
                    if (_tmpAccessZone.id == null) {
                        statement.bindNull(43);
                    } else {
                        statement.bindLong(43, _tmpAccessZone.id);
                    }
                    final Integer _tmp_17 = Converters.toOrdinal(_tmpAccessZone.type);
                    if (_tmp_17 == null) {
                        statement.bindNull(44);
                    } else {
                        statement.bindLong(44, _tmp_17);
                    }
                    if (_tmpAccessZone.description == null) {
                        statement.bindNull(45);
                    } else {
                        statement.bindString(45, _tmpAccessZone.description);
                    }
                    // The zone's keys are serialised by their own converter into one text column.
                    final String _tmp_18 = Converters.passwordListToString(_tmpAccessZone.keys);
                    if (_tmp_18 == null) {
                        statement.bindNull(46);
                    } else {
                        statement.bindString(46, _tmp_18);
                    }
                    // Both the decorated device list and the plain device list of the zone are
                    // stored as text inside this one device row.
                    final String _tmp_19 = Converters.userDeviceListToString(_tmpAccessZone.accessibleDevicesDecorated);
                    if (_tmp_19 == null) {
                        statement.bindNull(47);
                    } else {
                        statement.bindString(47, _tmp_19);
                    }
                    final String _tmp_20 = Converters.stringListToString(_tmpAccessZone.accessibleDevices);
                    if (_tmp_20 == null) {
                        statement.bindNull(48);
                    } else {
                        statement.bindString(48, _tmp_20);
                    }
                } else {
                    statement.bindNull(43);
                    statement.bindNull(44);
                    statement.bindNull(45);
                    statement.bindNull(46);
                    statement.bindNull(47);
                    statement.bindNull(48);
                }
                // The device-level Quarantine uses positions 49 to 52 and the same four columns
                // that Person uses at 8 to 11.
                final Quarantine _tmpQuarantine = value.quarantine;
                if (_tmpQuarantine != null) {
                    statement.bindLong(49, _tmpQuarantine.enable ? 1L : 0L);
                    final Long _tmp_21 = mConverters.dateToTimestamp(_tmpQuarantine.enableAt);
                    if (_tmp_21 == null) {
                        statement.bindNull(50);
                    } else {
                        statement.bindLong(50, _tmp_21);
                    }
                    final String _tmp_22 = Converters.quarantinesToString(_tmpQuarantine.anomalyBlacklist);
                    if (_tmp_22 == null) {
                        statement.bindNull(51);
                    } else {
                        statement.bindString(51, _tmp_22);
                    }
                    final String _tmp_23 = Converters.quarantinesToString(_tmpQuarantine.anomalyWhitelist);
                    if (_tmp_23 == null) {
                        statement.bindNull(52);
                    } else {
                        statement.bindString(52, _tmp_23);
                    }
                } else {
                    statement.bindNull(49);
                    statement.bindNull(50);
                    statement.bindNull(51);
                    statement.bindNull(52);
                }
            }

            // Fifty-two columns in bind order. The position comments above give the blocks: device
            // fields 1 to 16, health 17 and 18, bandwidth 19 to 30, freeze 31 to 42, access zone
            // 43 to 48, quarantine 49 to 52.
            public String createQuery() {
                return "INSERT OR REPLACE INTO `UserDevice`(`mac`,`hostName`,`icon`,`ip`,`nickname`,`connectionStateChangeAt`,`channel`,`freqBand`,`device_name`,`connectionState`,`leafToRoot`,`alerts`,`accessZoneType`,`keyId`,`medium`,`personId`,`score`,`status`,`daily_download`,`daily_downloadUnits`,`daily_upload`,`daily_uploadUnits`,`weekly_download`,`weekly_downloadUnits`,`weekly_upload`,`weekly_uploadUnits`,`monthly_download`,`monthly_downloadUnits`,`monthly_upload`,`monthly_uploadUnits`,`timeTemplates`,`frozen`,`templateType_id`,`enable`,`schedules`,`customSchedules`,`deleteAllExceptSuspend`,`templateType_name`,`auto_expire_id`,`name`,`auto_expire_enabled`,`expiresAt`,`access_zone_id`,`type`,`description`,`keys`,`accessibleDevicesDecorated`,`accessibleDevices`,`quarantine_enable`,`enableAt`,`anomalyBlacklist`,`anomalyWhitelist`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // No parameters, so each call reuses the compiled statement as it is.
        mDeleteAllPersonsStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                final String _query = "delete from person";
                return _query;
            }
        };
        // The single ? is filled by deleteById before the statement executes.
        mDeletePersonByIdStatement = new SharedSQLiteStatement(database) {
            public String createQuery() {
                final String _query = "delete from person WHERE id=?";
                return _query;
            }
        };
    }

    /**
     * Room's insert(list) executes one insert per element. An empty list writes nothing and
     * commits an empty transaction.
     */
    @Override
    public void insertPersons(final List<Person> persons) {
        // setTransactionSuccessful() is reached only if every row was written without throwing.
        // endTransaction() runs in every case,
        // including when the adapter throws.
        mDatabase.assertNotSuspendingTransaction();
        mDatabase.beginTransaction();
        try {
            mPersonInsertionAdapter.insert(persons);
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Single-entity version of insertPersons. It uses the same adapter and the same
     * commit-or-rollback pattern.
     */
    @Override
    public void insertPerson(final Person person) {
        mDatabase.assertNotSuspendingTransaction();
        mDatabase.beginTransaction();
        try {
            mPersonInsertionAdapter.insert(person);
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    @Override
    public void insertPersonWithDevices(final Person person) {
        // The base implementation runs between beginTransaction() and setTransactionSuccessful(). If
        // it throws, setTransactionSuccessful() is skipped and endTransaction() still runs.
        mDatabase.beginTransaction();
        try {
            // Any PersonDao method that the base implementation calls through this object
            // dispatches to the overrides in this class, so those calls use the adapters above.
            super.insertPersonWithDevices(person);
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * All devices are written in one transaction, so a failure on any device rolls back the
     * devices already inserted by this call.
     */
    @Override
    public void insertDevices(final List<UserDevice> devices) {
        mDatabase.assertNotSuspendingTransaction();
        mDatabase.beginTransaction();
        try {
            mUserDeviceInsertionAdapter.insert(devices);
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    /**
     * Runs the query once for each subscription and emits a single list. It does not re-emit when
     * the table changes later.
     */
    @Override
    public Maybe<List<Person>> observeAll() {
        // The query has no bind arguments, so the argument count is 0. The pooled query object is
        // captured by the callable and reused for every subscription.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM person", 0);
        // Maybe.fromCallable delivers any exception thrown by call() to the subscriber as an error
        // instead of throwing it at the caller.
        return Maybe.fromCallable(new Callable<List<Person>>() {
            // Releases the query once the callable is collected.
            public void finalize() {
                _statement.release();
            }

            public List<Person> call() throws Exception {
                // The cursor is opened inside call(), so the query runs on whichever thread
                // subscribes. It does not run when observeAll() is called.
                final Cursor _cursor = DBUtil.query(mDatabase, _statement, false);
                try {
                    // Column indexes are looked up by name once, before the row loop.
                    // getColumnIndexOrThrow throws if a name is missing, so a renamed column fails
                    // here on the first call rather than reading the wrong data.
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
                    // Presized to the row count. An empty table yields an empty list, which the
                    // Maybe emits as a value rather than completing empty.
                    final List<Person> _result = new ArrayList<>(_cursor.getCount());
                    // Nested objects are built before the Person in each row, because the Person
                    // holds references to them.
                    while (_cursor.moveToNext()) {
                        final SecurityPolicy _tmpSecurityPolicy;
                        // The policy is null only when all six of its columns are NULL. The binder
                        // always writes 1 or 0 into the first two whenever a policy exists, so a
                        // stored policy is always rebuilt.
                        if (_cursor.isNull(_cursorIndexOfSecureAndProtect) && _cursor.isNull(_cursorIndexOfIotProtect) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist)) {
                            _tmpSecurityPolicy = null;
                        } else {
                            final Quarantine _tmpQuarantine;
                            // The Quarantine is decided first because the SecurityPolicy built
                            // below takes it as its quarantine field.
                            if (_cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist)) {
                                _tmpQuarantine = null;
                            } else {
                                _tmpQuarantine = new Quarantine();
                                // Booleans are stored as integers and read as non-zero. A NULL
                                // read by getInt gives 0 on Android cursors, so a missing flag
                                // becomes false.
                                final int _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
                                _tmpQuarantine.enable = (_tmp_1 != 0);
                                final Long _tmp_2;
                                // Checked before getLong because getLong reads NULL as 0, which
                                // would turn a missing date into timestamp 0.
                                if (_cursor.isNull(_cursorIndexOfEnableAt)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getLong(_cursorIndexOfEnableAt);
                                }
                                // A null timestamp is passed to the converter unchanged, mirroring
                                // how the binder stores a null date.
                                _tmpQuarantine.enableAt = mConverters.fromTimestamp(_tmp_2);
                                // getString returns null for a NULL column, so the converter
                                // receives null in that case.
                                _tmpQuarantine.anomalyBlacklist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyBlacklist));
                                _tmpQuarantine.anomalyWhitelist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyWhitelist));
                            }
                            // Reached whenever any policy column is non-NULL, including a row
                            // where only quarantine data exists. In that case both policy flags
                            // read as false.
                            _tmpSecurityPolicy = new SecurityPolicy();
                            final int _tmp_3 = _cursor.getInt(_cursorIndexOfSecureAndProtect);
                            _tmpSecurityPolicy.secureAndProtect = (_tmp_3 != 0);
                            final int _tmp_4 = _cursor.getInt(_cursorIndexOfIotProtect);
                            _tmpSecurityPolicy.iotProtect = (_tmp_4 != 0);
                            _tmpSecurityPolicy.quarantine = _tmpQuarantine;
                        }
                        final Freeze _tmpFreeze;
                        // The Freeze is null only if all twelve of its columns are NULL. Because
                        // frozen is always written as 1 or 0 for a present Freeze, a stored Freeze
                        // always comes back non-null.
                        if (_cursor.isNull(_cursorIndexOfTimeTemplates) && _cursor.isNull(_cursorIndexOfFrozen) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfExpiresAt)) {
                            _tmpFreeze = null;
                        } else {
                            final TimeTemplate _tmpSuspended;
                            // The same all-NULL test as the binder uses, applied to the six
                            // template columns from templateType_id through templateType_name.
                            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName)) {
                                _tmpSuspended = null;
                            } else {
                                _tmpSuspended = new TimeTemplate();
                                final Integer _tmp_5;
                                // A NULL type id stays null instead of becoming 0, since 0 could
                                // map to a real value in the converter.
                                if (_cursor.isNull(_cursorIndexOfId_1)) {
                                    _tmp_5 = null;
                                } else {
                                    _tmp_5 = _cursor.getInt(_cursorIndexOfId_1);
                                }
                                // Reverses the Converters.toOrdinal call made when binding
                                // position 14.
                                _tmpSuspended.id = Converters.toTimeTemplateType(_tmp_5);
                                // The template's enable flag comes from the enable column, which
                                // is separate from quarantine_enable and auto_expire_enabled.
                                final int _tmp_6 = _cursor.getInt(_cursorIndexOfEnable_1);
                                _tmpSuspended.enable = (_tmp_6 != 0);
                                _tmpSuspended.schedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfSchedules));
                                _tmpSuspended.customSchedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfCustomSchedules));
                                final int _tmp_7 = _cursor.getInt(_cursorIndexOfDeleteAllExceptSuspend);
                                _tmpSuspended.deleteAllExceptSuspend = (_tmp_7 != 0);
                                _tmpSuspended.name = _cursor.getString(_cursorIndexOfName);
                            }
                            final TimeoutAutoExpire _tmpAutoExpire;
                            // Rebuilt when any of the four auto-expiry columns is non-NULL. The
                            // binder always writes auto_expire_enabled for a present entry, so a
                            // stored entry is always rebuilt.
                            if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfExpiresAt)) {
                                _tmpAutoExpire = null;
                            } else {
                                _tmpAutoExpire = new TimeoutAutoExpire();
                                // The auto-expiry name is read from the name column, which matches
                                // where position 21 was bound.
                                _tmpAutoExpire.id = _cursor.getString(_cursorIndexOfId_2);
                                _tmpAutoExpire.name = _cursor.getString(_cursorIndexOfName_1);
                                final int _tmp_8 = _cursor.getInt(_cursorIndexOfEnable_2);
                                _tmpAutoExpire.enable = (_tmp_8 != 0);
                                _tmpAutoExpire.expiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
                            }
                            // Built after its two children, so the already-resolved template and
                            // auto-expiry, each possibly null, can be attached to it.
                            _tmpFreeze = new Freeze();
                            _tmpFreeze.setTimeTemplates(Converters.stringToTimeTemplateList(_cursor.getString(_cursorIndexOfTimeTemplates)));
                            final int _tmp_9 = _cursor.getInt(_cursorIndexOfFrozen);
                            _tmpFreeze.frozen = (_tmp_9 != 0);
                            _tmpFreeze.suspended = _tmpSuspended;
                            _tmpFreeze.autoExpire = _tmpAutoExpire;
                        }
                        // Only the person columns are read here. Device rows are not joined, so
                        // the devices appear only through the assignedDevices string list.
                        final Person _item = new Person();
                        _item.id = _cursor.getString(_cursorIndexOfId);
                        _item.nickname = _cursor.getString(_cursorIndexOfNickname);
                        _item.imageId = _cursor.getString(_cursorIndexOfImageId);
                        _item.primaryDevice = _cursor.getString(_cursorIndexOfPrimaryDevice);
                        // The list goes through the converter; a NULL column reaches the converter
                        // as null.
                        _item.assignedDevices = Converters.stringToStringList(_cursor.getString(_cursorIndexOfAssignedDevices));
                        _item.securityPolicy = _tmpSecurityPolicy;
                        _item.freeze = _tmpFreeze;
                        _result.add(_item);
                    }
                    // Returned while the cursor is still open; the finally block closes it
                    // immediately after.
                    return _result;
                } finally {
                    // The cursor is closed even if a converter throws partway through the rows,
                    // and the exception still reaches the subscriber.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Removes every person row in one transaction. UserDevice rows are not touched by this
     * statement.
     */
    @Override
    public void deleteAll() {
        mDatabase.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released only after it ends, so the pooled
        // statement is never handed to another caller while it is in use.
        final SupportSQLiteStatement _stmt = mDeleteAllPersonsStatement.acquire();
        mDatabase.beginTransaction();
        try {
            // The deleted-row count returned by executeUpdateDelete is discarded, so deleting from
            // an empty table behaves the same as any other successful call.
            _stmt.executeUpdateDelete();
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
            // Returning the statement lets the next deleteAll reuse the compiled SQL instead of
            // compiling it again.
            mDeleteAllPersonsStatement.release(_stmt);
        }
    }

    /**
     * Deletes at most the rows whose id equals the argument, inside its own transaction.
     */
    @Override
    public void deleteById(final String id) {
        mDatabase.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = mDeletePersonByIdStatement.acquire();
        // A null id binds NULL, and id=NULL is never true in SQL, so a null argument deletes no
        // rows.
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        // The id is bound before the transaction starts. Only the execution and the commit sit
        // inside the try block.
        mDatabase.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
            // The statement is returned whether or not executeUpdateDelete() or setTransactionSuccessful() throws.
            mDeletePersonByIdStatement.release(_stmt);
        }
    }
}
