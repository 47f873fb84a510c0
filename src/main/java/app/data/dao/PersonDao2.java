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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the Person and UserDevice tables. Nested objects (security policy, quarantine,
 * freeze, access zone, bandwidth, health) are flattened into columns of the owning row rather than
 * kept in tables of their own.
 */
public final class PersonDao2 extends PersonDao {
    /**
     * Only date conversion goes through this instance. Every other conversion is a static call on
     * Converters.
     */
    public final Converters mConverters = new Converters();

    public final b.z.i_2 mDatabase;

    public final b.z.b_2<Person> mPersonInsertionAdapter;

    public final b.z.b_2<UserDevice> mUserDeviceInsertionAdapter;

    public final b.z.n_2 mDeleteAllPersonsStatement;

    public final b.z.n_2 mDeletePersonByIdStatement;

    public PersonDao2(final b.z.i_2 database) {
        this.mDatabase = database;
        // Bind positions are 1-based and must follow the column order in d() exactly. Inserting or
        // moving a column means renumbering every later position here and in the read code.
        mPersonInsertionAdapter = new b.z.b_2<Person>(database) {
            public void a(final b.a0.a.f_2 statement, final Person value) {
                // Each nullable field binds SQL NULL through the one-argument call and the value
                // otherwise, so a Java null is stored as NULL rather than as a string.
                if (value.id == null) {
                    statement.a(1);
                } else {
                    statement.a(1, value.id);
                }
                if (value.nickname == null) {
                    statement.a(2);
                } else {
                    statement.a(2, value.nickname);
                }
                if (value.imageId == null) {
                    statement.a(3);
                } else {
                    statement.a(3, value.imageId);
                }
                if (value.primaryDevice == null) {
                    statement.a(4);
                } else {
                    statement.a(4, value.primaryDevice);
                }
                // The whole list is stored as one string column. If the converter returns null,
                // NULL is stored.
                final String _tmp = Converters.stringListToString(value.assignedDevices);
                if (_tmp == null) {
                    statement.a(5);
                } else {
                    statement.a(5, _tmp);
                }
                // The security policy occupies columns 6 to 11, and its quarantine occupies 8 to
                // 11. When a policy is present, columns 6 and 7 are always written as 1 or 0,
                // never NULL, so observeAll rebuilds a non-null policy for it.
                final SecurityPolicy _tmpSecurityPolicy = value.securityPolicy;
                if (_tmpSecurityPolicy != null) {
                    statement.a(6, _tmpSecurityPolicy.secureAndProtect ? 1L : 0L);
                    statement.a(7, _tmpSecurityPolicy.iotProtect ? 1L : 0L);
                    final Quarantine _tmpQuarantine = _tmpSecurityPolicy.quarantine;
                    if (_tmpQuarantine != null) {
                        // quarantine_enable is always 1 or 0 when a quarantine is present. This
                        // keeps at least one of columns 8 to 11 non-null, which is what observeAll
                        // checks before it rebuilds the quarantine.
                        statement.a(8, _tmpQuarantine.enable ? 1L : 0L);
                        final Long _tmp_1 = mConverters.dateToTimestamp(_tmpQuarantine.enableAt);
                        if (_tmp_1 == null) {
                            statement.a(9);
                        } else {
                            statement.a(9, _tmp_1);
                        }
                        final String _tmp_2 = Converters.quarantinesToString(_tmpQuarantine.anomalyBlacklist);
                        if (_tmp_2 == null) {
                            statement.a(10);
                        } else {
                            statement.a(10, _tmp_2);
                        }
                        final String _tmp_3 = Converters.quarantinesToString(_tmpQuarantine.anomalyWhitelist);
                        if (_tmp_3 == null) {
                            statement.a(11);
                        } else {
                            statement.a(11, _tmp_3);
                        }
                    } else {
                        // A policy without a quarantine nulls all four quarantine columns. On
                        // read, the quarantine then comes back as null.
                        statement.a(8);
                        statement.a(9);
                        statement.a(10);
                        statement.a(11);
                    }
                } else {
                    // With no policy, all six columns are NULL. This is the exact condition
                    // observeAll uses to return a null securityPolicy.
                    statement.a(6);
                    statement.a(7);
                    statement.a(8);
                    statement.a(9);
                    statement.a(10);
                    statement.a(11);
                }
                // The freeze occupies columns 12 to 23: the template list and frozen flag in 12
                // and 13, the suspended template in 14 to 19, and auto-expire in 20 to 23.
                final Freeze _tmpFreeze = value.freeze;
                if (_tmpFreeze != null) {
                    final String _tmp_4 = Converters.timeTemplateListToString(_tmpFreeze.getTimeTemplates());
                    if (_tmp_4 == null) {
                        statement.a(12);
                    } else {
                        statement.a(12, _tmp_4);
                    }
                    statement.a(13, _tmpFreeze.frozen ? 1L : 0L);
                    final TimeTemplate _tmpSuspended = _tmpFreeze.suspended;
                    if (_tmpSuspended != null) {
                        // The Integer produced here is read back through toTimeTemplateType. The
                        // two conversions must agree or the suspended id will not round-trip.
                        final Integer _tmp_5 = Converters.toOrdinal(_tmpSuspended.id);
                        if (_tmp_5 == null) {
                            statement.a(14);
                        } else {
                            statement.a(14, _tmp_5);
                        }
                        // The enable flag is always 1 or 0 when a suspended template exists, so
                        // one of columns 14 to 19 is non-null and the template is rebuilt on read.
                        statement.a(15, _tmpSuspended.enable ? 1L : 0L);
                        final String _tmp_6 = Converters.scheduleListToString(_tmpSuspended.schedules);
                        if (_tmp_6 == null) {
                            statement.a(16);
                        } else {
                            statement.a(16, _tmp_6);
                        }
                        final String _tmp_7 = Converters.scheduleListToString(_tmpSuspended.customSchedules);
                        if (_tmp_7 == null) {
                            statement.a(17);
                        } else {
                            statement.a(17, _tmp_7);
                        }
                        statement.a(18, _tmpSuspended.deleteAllExceptSuspend ? 1L : 0L);
                        if (_tmpSuspended.name == null) {
                            statement.a(19);
                        } else {
                            statement.a(19, _tmpSuspended.name);
                        }
                    } else {
                        statement.a(14);
                        statement.a(15);
                        statement.a(16);
                        statement.a(17);
                        statement.a(18);
                        statement.a(19);
                    }
                    final TimeoutAutoExpire _tmpAutoExpire = _tmpFreeze.autoExpire;
                    if (_tmpAutoExpire != null) {
                        if (_tmpAutoExpire.id == null) {
                            statement.a(20);
                        } else {
                            statement.a(20, _tmpAutoExpire.id);
                        }
                        if (_tmpAutoExpire.name == null) {
                            statement.a(21);
                        } else {
                            statement.a(21, _tmpAutoExpire.name);
                        }
                        // This flag is always 1 or 0 when auto-expire is present, which keeps the
                        // auto-expire object non-null after a round trip.
                        statement.a(22, _tmpAutoExpire.enable ? 1L : 0L);
                        if (_tmpAutoExpire.expiresAt == null) {
                            statement.a(23);
                        } else {
                            statement.a(23, _tmpAutoExpire.expiresAt);
                        }
                    } else {
                        statement.a(20);
                        statement.a(21);
                        statement.a(22);
                        statement.a(23);
                    }
                } else {
                    // No freeze means all twelve columns 12 to 23 are NULL, matching the all-null
                    // test that observeAll uses to return a null freeze.
                    statement.a(12);
                    statement.a(13);
                    statement.a(14);
                    statement.a(15);
                    statement.a(16);
                    statement.a(17);
                    statement.a(18);
                    statement.a(19);
                    statement.a(20);
                    statement.a(21);
                    statement.a(22);
                    statement.a(23);
                }
            }

            // INSERT OR REPLACE makes SQLite delete any existing row that conflicts on a unique or
            // primary key and then insert this one, so re-inserting a person overwrites it. Column
            // names do not always follow field names: suspended.name goes to templateType_name,
            // autoExpire.name to name, suspended.enable to enable, and quarantine.enable to
            // quarantine_enable. There are 23 placeholders for the 23 positions bound above.
            public String d() {
                return "INSERT OR REPLACE INTO `Person`(`id`,`nickname`,`imageId`,`primaryDevice`,`assignedDevices`,`secureAndProtect`,`iotProtect`,`quarantine_enable`,`enableAt`,`anomalyBlacklist`,`anomalyWhitelist`,`timeTemplates`,`frozen`,`templateType_id`,`enable`,`schedules`,`customSchedules`,`deleteAllExceptSuspend`,`templateType_name`,`auto_expire_id`,`name`,`auto_expire_enabled`,`expiresAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // UserDevice rows have 52 columns. Their layout is 16 plain columns, then health in 17 and
        // 18, bandwidth in 19 to 30, freeze in 31 to 42, access zone in 43 to 48 and quarantine in
        // 49 to 52.
        mUserDeviceInsertionAdapter = new b.z.b_2<UserDevice>(database) {
            public void a(final b.a0.a.f_2 statement, final UserDevice value) {
                if (value.mac == null) {
                    statement.a(1);
                } else {
                    statement.a(1, value.mac);
                }
                if (value.hostName == null) {
                    statement.a(2);
                } else {
                    statement.a(2, value.hostName);
                }
                if (value.icon == null) {
                    statement.a(3);
                } else {
                    statement.a(3, value.icon);
                }
                if (value.ip == null) {
                    statement.a(4);
                } else {
                    statement.a(4, value.ip);
                }
                if (value.nickname == null) {
                    statement.a(5);
                } else {
                    statement.a(5, value.nickname);
                }
                final Long _tmp = mConverters.dateToTimestamp(value.connectionStateChangeAt);
                if (_tmp == null) {
                    statement.a(6);
                } else {
                    statement.a(6, _tmp);
                }
                // channel is bound directly with no null branch.
                statement.a(7, value.channel);
                if (value.freqBand == null) {
                    statement.a(8);
                } else {
                    statement.a(8, value.freqBand);
                }
                if (value.name == null) {
                    statement.a(9);
                } else {
                    statement.a(9, value.name);
                }
                // Enum-like fields are stored as the Integer returned by toOrdinal. A null from
                // the converter is stored as NULL.
                final Integer _tmp_1 = Converters.toOrdinal(value.connectionState);
                if (_tmp_1 == null) {
                    statement.a(10);
                } else {
                    statement.a(10, _tmp_1);
                }
                final String _tmp_2 = Converters.leafToRootListToString(value.leafToRoot);
                if (_tmp_2 == null) {
                    statement.a(11);
                } else {
                    statement.a(11, _tmp_2);
                }
                final String _tmp_3 = Converters.alertListToString(value.alerts);
                if (_tmp_3 == null) {
                    statement.a(12);
                } else {
                    statement.a(12, _tmp_3);
                }
                final Integer _tmp_4 = Converters.toOrdinal(value.accessZoneType);
                if (_tmp_4 == null) {
                    statement.a(13);
                } else {
                    statement.a(13, _tmp_4);
                }
                if (value.keyId == null) {
                    statement.a(14);
                } else {
                    statement.a(14, value.keyId);
                }
                final Integer _tmp_5 = Converters.toOrdinal(value.medium);
                if (_tmp_5 == null) {
                    statement.a(15);
                } else {
                    statement.a(15, _tmp_5);
                }
                if (value.personId == null) {
                    statement.a(16);
                } else {
                    statement.a(16, value.personId);
                }
                // The health score is bound directly, while the status goes through toOrdinal. A
                // missing health object nulls both columns.
                final Health _tmpHealth = value.health;
                if (_tmpHealth != null) {
                    statement.a(17, _tmpHealth.score);
                    final Integer _tmp_6 = Converters.toOrdinal(_tmpHealth.status);
                    if (_tmp_6 == null) {
                        statement.a(18);
                    } else {
                        statement.a(18, _tmp_6);
                    }
                } else {
                    statement.a(17);
                    statement.a(18);
                }
                // Each of the three consumption periods takes four columns: download, download
                // units, upload, upload units. Daily uses 19 to 22, weekly 23 to 26 and monthly 27
                // to 30. A missing bandwidth nulls all twelve.
                final Bandwidth _tmpBandwidth = value.bandwidth;
                if (_tmpBandwidth != null) {
                    final ConsumptionPeriod _tmpDaily = _tmpBandwidth.daily;
                    if (_tmpDaily != null) {
                        statement.a(19, _tmpDaily.download);
                        final Integer _tmp_7 = Converters.toOrdinal(_tmpDaily.downloadUnits);
                        if (_tmp_7 == null) {
                            statement.a(20);
                        } else {
                            statement.a(20, _tmp_7);
                        }
                        statement.a(21, _tmpDaily.upload);
                        final Integer _tmp_8 = Converters.toOrdinal(_tmpDaily.uploadUnits);
                        if (_tmp_8 == null) {
                            statement.a(22);
                        } else {
                            statement.a(22, _tmp_8);
                        }
                    } else {
                        statement.a(19);
                        statement.a(20);
                        statement.a(21);
                        statement.a(22);
                    }
                    final ConsumptionPeriod _tmpWeekly = _tmpBandwidth.weekly;
                    if (_tmpWeekly != null) {
                        statement.a(23, _tmpWeekly.download);
                        final Integer _tmp_9 = Converters.toOrdinal(_tmpWeekly.downloadUnits);
                        if (_tmp_9 == null) {
                            statement.a(24);
                        } else {
                            statement.a(24, _tmp_9);
                        }
                        statement.a(25, _tmpWeekly.upload);
                        final Integer _tmp_10 = Converters.toOrdinal(_tmpWeekly.uploadUnits);
                        if (_tmp_10 == null) {
                            statement.a(26);
                        } else {
                            statement.a(26, _tmp_10);
                        }
                    } else {
                        statement.a(23);
                        statement.a(24);
                        statement.a(25);
                        statement.a(26);
                    }
                    final ConsumptionPeriod _tmpMonthly = _tmpBandwidth.monthly;
                    if (_tmpMonthly != null) {
                        statement.a(27, _tmpMonthly.download);
                        final Integer _tmp_11 = Converters.toOrdinal(_tmpMonthly.downloadUnits);
                        if (_tmp_11 == null) {
                            statement.a(28);
                        } else {
                            statement.a(28, _tmp_11);
                        }
                        statement.a(29, _tmpMonthly.upload);
                        final Integer _tmp_12 = Converters.toOrdinal(_tmpMonthly.uploadUnits);
                        if (_tmp_12 == null) {
                            statement.a(30);
                        } else {
                            statement.a(30, _tmp_12);
                        }
                    } else {
                        statement.a(27);
                        statement.a(28);
                        statement.a(29);
                        statement.a(30);
                    }
                } else {
                    statement.a(19);
                    statement.a(20);
                    statement.a(21);
                    statement.a(22);
                    statement.a(23);
                    statement.a(24);
                    statement.a(25);
                    statement.a(26);
                    statement.a(27);
                    statement.a(28);
                    statement.a(29);
                    statement.a(30);
                }
                // The freeze is laid out as in the Person insert, shifted by 19 positions. For
                // example, Person position 12 (timeTemplates) becomes 31 here, and Person 23
                // (expiresAt) becomes 42.
                final Freeze _tmpFreeze = value.freeze;
                if (_tmpFreeze != null) {
                    final String _tmp_13 = Converters.timeTemplateListToString(_tmpFreeze.getTimeTemplates());
                    if (_tmp_13 == null) {
                        statement.a(31);
                    } else {
                        statement.a(31, _tmp_13);
                    }
                    statement.a(32, _tmpFreeze.frozen ? 1L : 0L);
                    final TimeTemplate _tmpSuspended = _tmpFreeze.suspended;
                    if (_tmpSuspended != null) {
                        final Integer _tmp_14 = Converters.toOrdinal(_tmpSuspended.id);
                        if (_tmp_14 == null) {
                            statement.a(33);
                        } else {
                            statement.a(33, _tmp_14);
                        }
                        statement.a(34, _tmpSuspended.enable ? 1L : 0L);
                        final String _tmp_15 = Converters.scheduleListToString(_tmpSuspended.schedules);
                        if (_tmp_15 == null) {
                            statement.a(35);
                        } else {
                            statement.a(35, _tmp_15);
                        }
                        final String _tmp_16 = Converters.scheduleListToString(_tmpSuspended.customSchedules);
                        if (_tmp_16 == null) {
                            statement.a(36);
                        } else {
                            statement.a(36, _tmp_16);
                        }
                        statement.a(37, _tmpSuspended.deleteAllExceptSuspend ? 1L : 0L);
                        if (_tmpSuspended.name == null) {
                            statement.a(38);
                        } else {
                            statement.a(38, _tmpSuspended.name);
                        }
                    } else {
                        statement.a(33);
                        statement.a(34);
                        statement.a(35);
                        statement.a(36);
                        statement.a(37);
                        statement.a(38);
                    }
                    final TimeoutAutoExpire _tmpAutoExpire = _tmpFreeze.autoExpire;
                    if (_tmpAutoExpire != null) {
                        if (_tmpAutoExpire.id == null) {
                            statement.a(39);
                        } else {
                            statement.a(39, _tmpAutoExpire.id);
                        }
                        if (_tmpAutoExpire.name == null) {
                            statement.a(40);
                        } else {
                            statement.a(40, _tmpAutoExpire.name);
                        }
                        statement.a(41, _tmpAutoExpire.enable ? 1L : 0L);
                        if (_tmpAutoExpire.expiresAt == null) {
                            statement.a(42);
                        } else {
                            statement.a(42, _tmpAutoExpire.expiresAt);
                        }
                    } else {
                        statement.a(39);
                        statement.a(40);
                        statement.a(41);
                        statement.a(42);
                    }
                } else {
                    statement.a(31);
                    statement.a(32);
                    statement.a(33);
                    statement.a(34);
                    statement.a(35);
                    statement.a(36);
                    statement.a(37);
                    statement.a(38);
                    statement.a(39);
                    statement.a(40);
                    statement.a(41);
                    statement.a(42);
                }
                // The access zone stores its keys, decorated devices and plain device ids each as
                // one serialised string column.
                final AccessZone _tmpAccessZone = value.accessZone;
                if (_tmpAccessZone != null) {
                    if (_tmpAccessZone.id == null) {
                        statement.a(43);
                    } else {
                        statement.a(43, _tmpAccessZone.id);
                    }
                    final Integer _tmp_17 = Converters.toOrdinal(_tmpAccessZone.type);
                    if (_tmp_17 == null) {
                        statement.a(44);
                    } else {
                        statement.a(44, _tmp_17);
                    }
                    if (_tmpAccessZone.description == null) {
                        statement.a(45);
                    } else {
                        statement.a(45, _tmpAccessZone.description);
                    }
                    final String _tmp_18 = Converters.passwordListToString(_tmpAccessZone.keys);
                    if (_tmp_18 == null) {
                        statement.a(46);
                    } else {
                        statement.a(46, _tmp_18);
                    }
                    final String _tmp_19 = Converters.userDeviceListToString(_tmpAccessZone.accessibleDevicesDecorated);
                    if (_tmp_19 == null) {
                        statement.a(47);
                    } else {
                        statement.a(47, _tmp_19);
                    }
                    final String _tmp_20 = Converters.stringListToString(_tmpAccessZone.accessibleDevices);
                    if (_tmp_20 == null) {
                        statement.a(48);
                    } else {
                        statement.a(48, _tmp_20);
                    }
                } else {
                    statement.a(43);
                    statement.a(44);
                    statement.a(45);
                    statement.a(46);
                    statement.a(47);
                    statement.a(48);
                }
                // This quarantine belongs directly to the device, not to a security policy, and
                // uses the same column names as the Person table's nested quarantine.
                final Quarantine _tmpQuarantine = value.quarantine;
                if (_tmpQuarantine != null) {
                    statement.a(49, _tmpQuarantine.enable ? 1L : 0L);
                    final Long _tmp_21 = mConverters.dateToTimestamp(_tmpQuarantine.enableAt);
                    if (_tmp_21 == null) {
                        statement.a(50);
                    } else {
                        statement.a(50, _tmp_21);
                    }
                    final String _tmp_22 = Converters.quarantinesToString(_tmpQuarantine.anomalyBlacklist);
                    if (_tmp_22 == null) {
                        statement.a(51);
                    } else {
                        statement.a(51, _tmp_22);
                    }
                    final String _tmp_23 = Converters.quarantinesToString(_tmpQuarantine.anomalyWhitelist);
                    if (_tmp_23 == null) {
                        statement.a(52);
                    } else {
                        statement.a(52, _tmp_23);
                    }
                } else {
                    statement.a(49);
                    statement.a(50);
                    statement.a(51);
                    statement.a(52);
                }
            }

            // There are 52 placeholders, one for each position bound above. Column 9 is named
            // device_name even though it holds the name field.
            public String d() {
                return "INSERT OR REPLACE INTO `UserDevice`(`mac`,`hostName`,`icon`,`ip`,`nickname`,`connectionStateChangeAt`,`channel`,`freqBand`,`device_name`,`connectionState`,`leafToRoot`,`alerts`,`accessZoneType`,`keyId`,`medium`,`personId`,`score`,`status`,`daily_download`,`daily_downloadUnits`,`daily_upload`,`daily_uploadUnits`,`weekly_download`,`weekly_downloadUnits`,`weekly_upload`,`weekly_uploadUnits`,`monthly_download`,`monthly_downloadUnits`,`monthly_upload`,`monthly_uploadUnits`,`timeTemplates`,`frozen`,`templateType_id`,`enable`,`schedules`,`customSchedules`,`deleteAllExceptSuspend`,`templateType_name`,`auto_expire_id`,`name`,`auto_expire_enabled`,`expiresAt`,`access_zone_id`,`type`,`description`,`keys`,`accessibleDevicesDecorated`,`accessibleDevices`,`quarantine_enable`,`enableAt`,`anomalyBlacklist`,`anomalyWhitelist`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        mDeleteAllPersonsStatement = new b.z.n_2(database) {
            public String d() {
                final String _query = "delete from person";
                return _query;
            }
        };
        // With a null id, the WHERE clause compares against NULL. In SQL that comparison is never
        // true, so no row is deleted.
        mDeletePersonByIdStatement = new b.z.n_2(database) {
            public String d() {
                final String _query = "delete from person WHERE id=?";
                return _query;
            }
        };
    }

    @Override
    public void insertPersons(final List<Person> persons) {
        // m() is reached only if every row was written without throwing. e() runs in every case,
        // including when the adapter throws.
        mDatabase.b();
        mDatabase.c();
        try {
            mPersonInsertionAdapter.a(persons);
            mDatabase.m();
        } finally {
            mDatabase.e();
        }
    }

    @Override
    public void insertPerson(final Person person) {
        mDatabase.b();
        mDatabase.c();
        try {
            mPersonInsertionAdapter.a(person);
            mDatabase.m();
        } finally {
            mDatabase.e();
        }
    }

    @Override
    public void insertPersonWithDevices(final Person person) {
        // The base implementation runs between c() and m(). If it throws, m() is skipped and e()
        // still runs.
        mDatabase.c();
        try {
            super.insertPersonWithDevices(person);
            mDatabase.m();
        } finally {
            mDatabase.e();
        }
    }

    @Override
    public void insertDevices(final List<UserDevice> devices) {
        // Same sequence as insertPersons. Device rows are written only through the 52-column
        // adapter.
        mDatabase.b();
        mDatabase.c();
        try {
            mUserDeviceInsertionAdapter.a(devices);
            mDatabase.m();
        } finally {
            mDatabase.e();
        }
    }

    @Override
    public h.d.l_2<List<Person>> observeAll() {
        // The query takes no arguments, so the statement is built with a count of 0.
        final b.z.l_2 _statement = b.z.l_2.b("SELECT * FROM person", 0);
        return h.d.l_2.a(new Callable<List<Person>>() {
            // Releases the query once the callable is collected.
            public void finalize() {
                _statement.b();
            }

            // Each call opens a fresh cursor over the whole person table and builds new Person
            // objects. Nothing is cached between calls.
            public List<Person> call() throws Exception {
                final Cursor _cursor = b.z.q.b_2.a(mDatabase, _statement, false);
                try {
                    // Column indices are looked up once by name, before the loop. Here "enable"
                    // belongs to the suspended template and "name" to auto-expire, as in the
                    // insert SQL.
                    final int _cursorIndexOfId = b.z.q.a_2.b(_cursor, "id");
                    final int _cursorIndexOfNickname = b.z.q.a_2.b(_cursor, "nickname");
                    final int _cursorIndexOfImageId = b.z.q.a_2.b(_cursor, "imageId");
                    final int _cursorIndexOfPrimaryDevice = b.z.q.a_2.b(_cursor, "primaryDevice");
                    final int _cursorIndexOfAssignedDevices = b.z.q.a_2.b(_cursor, "assignedDevices");
                    final int _cursorIndexOfSecureAndProtect = b.z.q.a_2.b(_cursor, "secureAndProtect");
                    final int _cursorIndexOfIotProtect = b.z.q.a_2.b(_cursor, "iotProtect");
                    final int _cursorIndexOfEnable = b.z.q.a_2.b(_cursor, "quarantine_enable");
                    final int _cursorIndexOfEnableAt = b.z.q.a_2.b(_cursor, "enableAt");
                    final int _cursorIndexOfAnomalyBlacklist = b.z.q.a_2.b(_cursor, "anomalyBlacklist");
                    final int _cursorIndexOfAnomalyWhitelist = b.z.q.a_2.b(_cursor, "anomalyWhitelist");
                    final int _cursorIndexOfTimeTemplates = b.z.q.a_2.b(_cursor, "timeTemplates");
                    final int _cursorIndexOfFrozen = b.z.q.a_2.b(_cursor, "frozen");
                    final int _cursorIndexOfId_1 = b.z.q.a_2.b(_cursor, "templateType_id");
                    final int _cursorIndexOfEnable_1 = b.z.q.a_2.b(_cursor, "enable");
                    final int _cursorIndexOfSchedules = b.z.q.a_2.b(_cursor, "schedules");
                    final int _cursorIndexOfCustomSchedules = b.z.q.a_2.b(_cursor, "customSchedules");
                    final int _cursorIndexOfDeleteAllExceptSuspend = b.z.q.a_2.b(_cursor, "deleteAllExceptSuspend");
                    final int _cursorIndexOfName = b.z.q.a_2.b(_cursor, "templateType_name");
                    final int _cursorIndexOfId_2 = b.z.q.a_2.b(_cursor, "auto_expire_id");
                    final int _cursorIndexOfName_1 = b.z.q.a_2.b(_cursor, "name");
                    final int _cursorIndexOfEnable_2 = b.z.q.a_2.b(_cursor, "auto_expire_enabled");
                    final int _cursorIndexOfExpiresAt = b.z.q.a_2.b(_cursor, "expiresAt");
                    // The list is presized to the row count so it does not grow while rows are
                    // added.
                    final List<Person> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SecurityPolicy _tmpSecurityPolicy;
                        // A security policy is rebuilt if any one of its six columns is non-null.
                        // Only an all-NULL group yields null.
                        if (_cursor.isNull(_cursorIndexOfSecureAndProtect) && _cursor.isNull(_cursorIndexOfIotProtect) && _cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist)) {
                            _tmpSecurityPolicy = null;
                        } else {
                            final Quarantine _tmpQuarantine;
                            if (_cursor.isNull(_cursorIndexOfEnable) && _cursor.isNull(_cursorIndexOfEnableAt) && _cursor.isNull(_cursorIndexOfAnomalyBlacklist) && _cursor.isNull(_cursorIndexOfAnomalyWhitelist)) {
                                _tmpQuarantine = null;
                            } else {
                                _tmpQuarantine = new Quarantine();
                                // Flags are read back as "non-zero is true", so any stored
                                // non-zero integer reads as true.
                                final int _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
                                _tmpQuarantine.enable = (_tmp_1 != 0);
                                final Long _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfEnableAt)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getLong(_cursorIndexOfEnableAt);
                                }
                                // A NULL enableAt is passed to fromTimestamp as a null Long rather
                                // than being skipped.
                                _tmpQuarantine.enableAt = mConverters.fromTimestamp(_tmp_2);
                                _tmpQuarantine.anomalyBlacklist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyBlacklist));
                                _tmpQuarantine.anomalyWhitelist = Converters.stringToQuarantines(_cursor.getString(_cursorIndexOfAnomalyWhitelist));
                            }
                            _tmpSecurityPolicy = new SecurityPolicy();
                            final int _tmp_3 = _cursor.getInt(_cursorIndexOfSecureAndProtect);
                            _tmpSecurityPolicy.secureAndProtect = (_tmp_3 != 0);
                            final int _tmp_4 = _cursor.getInt(_cursorIndexOfIotProtect);
                            _tmpSecurityPolicy.iotProtect = (_tmp_4 != 0);
                            _tmpSecurityPolicy.quarantine = _tmpQuarantine;
                        }
                        final Freeze _tmpFreeze;
                        // A freeze is rebuilt if any one of its twelve columns is non-null,
                        // matching the all-NULL branch of the insert.
                        if (_cursor.isNull(_cursorIndexOfTimeTemplates) && _cursor.isNull(_cursorIndexOfFrozen) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfExpiresAt)) {
                            _tmpFreeze = null;
                        } else {
                            final TimeTemplate _tmpSuspended;
                            // The suspended template uses six of those columns. It can be null
                            // even when the freeze itself is present.
                            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfEnable_1) && _cursor.isNull(_cursorIndexOfSchedules) && _cursor.isNull(_cursorIndexOfCustomSchedules) && _cursor.isNull(_cursorIndexOfDeleteAllExceptSuspend) && _cursor.isNull(_cursorIndexOfName)) {
                                _tmpSuspended = null;
                            } else {
                                _tmpSuspended = new TimeTemplate();
                                final Integer _tmp_5;
                                // A NULL id column passes null into toTimeTemplateType instead of
                                // 0.
                                if (_cursor.isNull(_cursorIndexOfId_1)) {
                                    _tmp_5 = null;
                                } else {
                                    _tmp_5 = _cursor.getInt(_cursorIndexOfId_1);
                                }
                                _tmpSuspended.id = Converters.toTimeTemplateType(_tmp_5);
                                final int _tmp_6 = _cursor.getInt(_cursorIndexOfEnable_1);
                                _tmpSuspended.enable = (_tmp_6 != 0);
                                _tmpSuspended.schedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfSchedules));
                                _tmpSuspended.customSchedules = Converters.stringToScheduleList(_cursor.getString(_cursorIndexOfCustomSchedules));
                                final int _tmp_7 = _cursor.getInt(_cursorIndexOfDeleteAllExceptSuspend);
                                _tmpSuspended.deleteAllExceptSuspend = (_tmp_7 != 0);
                                _tmpSuspended.name = _cursor.getString(_cursorIndexOfName);
                            }
                            final TimeoutAutoExpire _tmpAutoExpire;
                            // Auto-expire is rebuilt if any of its four columns is non-null.
                            if (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfEnable_2) && _cursor.isNull(_cursorIndexOfExpiresAt)) {
                                _tmpAutoExpire = null;
                            } else {
                                _tmpAutoExpire = new TimeoutAutoExpire();
                                _tmpAutoExpire.id = _cursor.getString(_cursorIndexOfId_2);
                                _tmpAutoExpire.name = _cursor.getString(_cursorIndexOfName_1);
                                final int _tmp_8 = _cursor.getInt(_cursorIndexOfEnable_2);
                                _tmpAutoExpire.enable = (_tmp_8 != 0);
                                _tmpAutoExpire.expiresAt = _cursor.getString(_cursorIndexOfExpiresAt);
                            }
                            _tmpFreeze = new Freeze();
                            _tmpFreeze.setTimeTemplates(Converters.stringToTimeTemplateList(_cursor.getString(_cursorIndexOfTimeTemplates)));
                            final int _tmp_9 = _cursor.getInt(_cursorIndexOfFrozen);
                            _tmpFreeze.frozen = (_tmp_9 != 0);
                            _tmpFreeze.suspended = _tmpSuspended;
                            _tmpFreeze.autoExpire = _tmpAutoExpire;
                        }
                        final Person _item = new Person();
                        _item.id = _cursor.getString(_cursorIndexOfId);
                        _item.nickname = _cursor.getString(_cursorIndexOfNickname);
                        _item.imageId = _cursor.getString(_cursorIndexOfImageId);
                        _item.primaryDevice = _cursor.getString(_cursorIndexOfPrimaryDevice);
                        _item.assignedDevices = Converters.stringToStringList(_cursor.getString(_cursorIndexOfAssignedDevices));
                        _item.securityPolicy = _tmpSecurityPolicy;
                        _item.freeze = _tmpFreeze;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally, so it is released even when a converter
                    // throws while a row is being built.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public void deleteAll() {
        mDatabase.b();
        // The statement is taken before the try and handed back to the same holder in finally, so
        // it is returned even if execution throws.
        final b.a0.a.f_2 _stmt = mDeleteAllPersonsStatement.a();
        mDatabase.c();
        try {
            _stmt.r();
            mDatabase.m();
        } finally {
            mDatabase.e();
            mDeleteAllPersonsStatement.a(_stmt);
        }
    }

    @Override
    public void deleteById(final String id) {
        mDatabase.b();
        final b.a0.a.f_2 _stmt = mDeletePersonByIdStatement.a();
        // A null id binds SQL NULL. Because the query compares with "=", this deletes nothing
        // instead of failing.
        if (id == null) {
            _stmt.a(1);
        } else {
            _stmt.a(1, id);
        }
        mDatabase.c();
        try {
            _stmt.r();
            mDatabase.m();
        } finally {
            mDatabase.e();
            // The statement is returned whether or not r() or m() throws.
            mDeletePersonByIdStatement.a(_stmt);
        }
    }
}
