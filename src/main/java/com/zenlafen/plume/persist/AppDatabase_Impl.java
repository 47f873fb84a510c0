/*
 * Room database implementation for eight tables: UserDevice, DashboardResponse, Subscription,
 * Node, ForceGraph, Location, Person and SummaryResponse. createOpenHelper hands Room a delegate
 * that creates, drops and checks that schema and forwards lifecycle events to registered
 * callbacks. createInvalidationTracker names the same eight tables so observers learn when rows
 * change. clearAllTables empties every table in one transaction and then compacts the file. Each
 * DAO accessor builds its implementation on first use and caches it in a volatile field, locking
 * on this instance so concurrent first calls share one object.
 */
package com.zenlafen.plume.persist;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.ForceGraphDao;
import app.data.dao.ForceGraphDaoImpl;
import app.data.dao.NodeDao;
import app.data.dao.NodeDaoImpl;
import app.data.dao.PersonDao;
import app.data.dao.PersonDao2;
import app.data.dao.PersonDaoImpl;
import app.data.dao.PersonWithDevicesDao;
import app.data.dao.LocationDao;
import app.data.dao.LocationDaoImpl;
import app.data.dao.SubscriptionDao;
import app.data.dao.SubscriptionDaoImpl;
import app.data.dao.SummaryDao;
import app.data.dao.SummaryDaoImpl;
import app.data.dao.DashboardDao;
import app.data.dao.DashboardResponseDaoImpl;
import app.data.dao.UserDeviceDao;
import app.data.dao.UserDeviceDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The class pairs each DAO interface with its implementation and caches the result in one of the
 * fields below. Several field names differ from the DAO they hold, so match a field to its
 * accessor by the code and not by its name. Every implementation is constructed with this
 * database, so all DAOs share one open helper and one invalidation tracker.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cache for deviceDao(); null until that accessor first runs. The field is volatile so that a
     * thread reading it outside the lock sees a fully built UserDeviceDaoImpl.
     */
    public volatile UserDeviceDao deviceDao;

    /**
     * Holds the SummaryDao built by summaryDao(), not a template DAO; null until the first call.
     */
    public volatile SummaryDao templateDao;

    /**
     * Holds the DashboardDao (a DashboardResponseDaoImpl) built by dashboardDao(); null until the
     * first call.
     */
    public volatile DashboardDao trafficDao;

    /**
     * Holds the SubscriptionDao built by subscriptionDao(), despite its name; null until the first
     * call.
     */
    public volatile SubscriptionDao summaryDao;

    /**
     * Cache for nodeDao(), holding a NodeDaoImpl once that accessor has run.
     */
    public volatile NodeDao nodeDao;

    /**
     * Holds the PersonDao built by personDao() as a PersonDao2 instance; null until the first
     * call.
     */
    public volatile PersonDao locationDao;

    /**
     * Cache for locationDao(); stays null until that accessor first runs and then keeps the
     * LocationDaoImpl.
     */
    public volatile LocationDao subscriptionDao;

    /**
     * Holds the PersonWithDevicesDao built by personWithDevicesDao() as a PersonDaoImpl, not the
     * PersonDao.
     */
    public volatile PersonWithDevicesDao personDao;

    /**
     * Cache for forceGraphDao(), holding a ForceGraphDaoImpl after the first call.
     */
    public volatile ForceGraphDao forceGraphDao;

    /**
     * Deletes every row of all eight tables but keeps the schema, then checkpoints the write-ahead
     * log and vacuums so the freed space leaves the file. Foreign-key handling depends on the API
     * level: LOLLIPOP and later defer the check to commit inside the transaction, while older
     * levels switch enforcement off around it. A failure before setTransactionSuccessful rolls
     * every delete back, so the tables are either all emptied or left as they were.
     */
    @Override
    public void clearAllTables() {
        // Room throws here when the call comes from the main thread, so callers must run this on a
        // background thread. A full wipe plus VACUUM can take long enough to stall the UI.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                // This must run before beginTransaction because SQLite ignores changes to
                // foreign_keys inside an open transaction.
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                // With the check deferred, foreign-key violations are judged only at commit, so
                // the order of the deletes below cannot fail partway through.
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // UserDevice goes first because it is the only table with a foreign key (personId to
            // Person.id). With its rows already gone, deleting Person rows later finds no device
            // rows for ON DELETE SET NULL to update. For example, a device with personId p1 is
            // removed here, so removing person p1 touches nothing else.
            _db.execSQL("DELETE FROM `UserDevice`");
            _db.execSQL("DELETE FROM `DashboardResponse`");
            _db.execSQL("DELETE FROM `Subscription`");
            _db.execSQL("DELETE FROM `Node`");
            _db.execSQL("DELETE FROM `ForceGraph`");
            _db.execSQL("DELETE FROM `Location`");
            _db.execSQL("DELETE FROM `Person`");
            _db.execSQL("DELETE FROM `SummaryResponse`");
            // Without this mark, endTransaction in the finally block would roll back every delete
            // above.
            super.setTransactionSuccessful();
        } finally {
            // This runs in finally so the transaction is closed even when a delete throws. It
            // commits if the mark was set and rolls back otherwise.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. When a caller still holds an outer
            // transaction open, the vacuum is skipped and the wipe still stands.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * The tracker watches the eight entity tables so queries on them can be notified after writes.
     * Both maps are empty because the schema has no FTS shadow tables and no views. The names
     * passed here must match the tables created in createAllTables.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserDevice","DashboardResponse","Subscription","Node","ForceGraph","Location","Person","SummaryResponse");
    }

    /**
     * Builds the SQLite open helper for this database. RoomOpenHelper wraps a delegate that
     * supplies schema creation, dropping, validation and lifecycle hooks, plus two hash strings it
     * checks against room_master_table on open. The first string is the same value createAllTables
     * writes into that table, so editing the schema without changing both places makes the stored
     * value disagree.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 30 is the schema version passed to the delegate.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(30) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // UserDevice is keyed by mac and links to Person through personId. ON DELETE SET
                // NULL means deleting a person clears personId on that person's devices instead of
                // deleting the devices. channel is the only NOT NULL column besides the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UserDevice` (`mac` TEXT NOT NULL, `hostName` TEXT, `icon` TEXT, `ip` TEXT, `nickname` TEXT, `connectionStateChangeAt` INTEGER, `channel` INTEGER NOT NULL, `freqBand` TEXT, `device_name` TEXT, `connectionState` INTEGER, `leafToRoot` TEXT, `alerts` TEXT, `accessZoneType` INTEGER, `keyId` INTEGER, `medium` INTEGER, `personId` TEXT, `score` REAL, `status` INTEGER, `daily_download` REAL, `daily_downloadUnits` INTEGER, `daily_upload` REAL, `daily_uploadUnits` INTEGER, `weekly_download` REAL, `weekly_downloadUnits` INTEGER, `weekly_upload` REAL, `weekly_uploadUnits` INTEGER, `monthly_download` REAL, `monthly_downloadUnits` INTEGER, `monthly_upload` REAL, `monthly_uploadUnits` INTEGER, `timeTemplates` TEXT, `frozen` INTEGER, `templateType_id` INTEGER, `enable` INTEGER, `schedules` TEXT, `customSchedules` TEXT, `deleteAllExceptSuspend` INTEGER, `templateType_name` TEXT, `auto_expire_id` TEXT, `name` TEXT, `auto_expire_enabled` INTEGER, `expiresAt` TEXT, `access_zone_id` INTEGER, `type` INTEGER, `description` TEXT, `keys` TEXT, `accessibleDevicesDecorated` TEXT, `accessibleDevices` TEXT, `quarantine_enable` INTEGER, `enableAt` INTEGER, `anomalyBlacklist` TEXT, `anomalyWhitelist` TEXT, PRIMARY KEY(`mac`), FOREIGN KEY(`personId`) REFERENCES `Person`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
                // The index on personId serves lookups of a person's devices and the foreign-key
                // work when Person rows change. validateMigration expects this exact index name
                // and column.
                _db.execSQL("CREATE  INDEX `index_UserDevice_personId` ON `UserDevice` (`personId`)");
                // DashboardResponse repeats the same set of chart, min/max index, period totals,
                // most-active and transfer columns three times, once each under the day, week and
                // month prefixes. Only primaryKey and modificationTimeStamp are NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DashboardResponse` (`primaryKey` INTEGER NOT NULL, `modificationTimeStamp` INTEGER NOT NULL, `isp` TEXT, `hasBeenOptimized` INTEGER, `enable` INTEGER, `uuid` TEXT, `_version` TEXT, `stateChangedAt` INTEGER, `state` INTEGER, `download` REAL, `upload` REAL, `timestamp` INTEGER, `speedLevel` INTEGER, `daychart` TEXT, `dayhasData` INTEGER, `dayminIndexDownload` INTEGER, `daymaxIndexDownload` INTEGER, `dayminIndexUpload` INTEGER, `daymaxIndexUpload` INTEGER, `dayperiodChart_download` REAL, `dayperiodChart_upload` REAL, `dayperiodChart_downloadUnits` INTEGER, `dayperiodChart_uploadUnits` INTEGER, `daymostActive` TEXT, `daydownload` REAL, `dayupload` REAL, `daydownloadUnits` INTEGER, `dayuploadUnits` INTEGER, `weekchart` TEXT, `weekhasData` INTEGER, `weekminIndexDownload` INTEGER, `weekmaxIndexDownload` INTEGER, `weekminIndexUpload` INTEGER, `weekmaxIndexUpload` INTEGER, `weekperiodChart_download` REAL, `weekperiodChart_upload` REAL, `weekperiodChart_downloadUnits` INTEGER, `weekperiodChart_uploadUnits` INTEGER, `weekmostActive` TEXT, `weekdownload` REAL, `weekupload` REAL, `weekdownloadUnits` INTEGER, `weekuploadUnits` INTEGER, `monthchart` TEXT, `monthhasData` INTEGER, `monthminIndexDownload` INTEGER, `monthmaxIndexDownload` INTEGER, `monthminIndexUpload` INTEGER, `monthmaxIndexUpload` INTEGER, `monthperiodChart_download` REAL, `monthperiodChart_upload` REAL, `monthperiodChart_downloadUnits` INTEGER, `monthperiodChart_uploadUnits` INTEGER, `monthmostActive` TEXT, `monthdownload` REAL, `monthupload` REAL, `monthdownloadUnits` INTEGER, `monthuploadUnits` INTEGER, PRIMARY KEY(`primaryKey`))");
                // Subscription is keyed by keyLocationid and requires term; the remaining columns
                // may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Subscription` (`keyLocationid` TEXT NOT NULL, `status` INTEGER, `term` INTEGER NOT NULL, `effectiveAt` INTEGER, `expiresAt` INTEGER, PRIMARY KEY(`keyLocationid`))");
                // connectedDeviceCount is REAL NOT NULL in Node, while Location and
                // SummaryResponse store a column of the same name as INTEGER. Each table is
                // validated on its own, so the types must match per table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Node` (`id` TEXT NOT NULL, `mac` TEXT, `ip` TEXT, `wanIp` TEXT, `ethernet1Mac` TEXT, `nickname` TEXT, `defaultName` TEXT, `firmwareVersion` TEXT, `channel` TEXT, `model` TEXT, `platformVersion` TEXT, `connectionState` INTEGER, `connectionStateChangeAt` INTEGER, `channel2g` INTEGER, `channel5g` INTEGER, `backhaulType` INTEGER, `connectedDeviceCount` REAL NOT NULL, `leafToRoot` TEXT, `alerts` TEXT, `claimedAt` INTEGER, `radioMac24` TEXT, `radioMac50` TEXT, `radioMac50L` TEXT, `radioMac50U` TEXT, `score` REAL, `status` INTEGER, PRIMARY KEY(`id`))");
                // ForceGraph stores edges and vertices as TEXT columns under an integer
                // primaryKey.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ForceGraph` (`primaryKey` INTEGER NOT NULL, `edges` TEXT, `vertices` TEXT, PRIMARY KEY(`primaryKey`))");
                // In Location the key is id. The INTEGER column named primaryKey is an ordinary
                // nullable column and is not part of the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`id` TEXT NOT NULL, `name` TEXT, `customerId` TEXT, `primaryKey` INTEGER, `wifiNetworkProvisioned` INTEGER, `onboardingStatus` INTEGER, `nodeConnectedCount` INTEGER, `nodeClaimedCount` INTEGER, `gatewayConnectionState` INTEGER, `networkModeProvisioned` INTEGER, `networkModeRealized` INTEGER, `connectedDeviceCount` INTEGER, `onboardedAt` INTEGER, `monitorMode` INTEGER, `uuid` TEXT, `_version` TEXT, `stateChangedAt` INTEGER, `state` INTEGER, PRIMARY KEY(`id`))");
                // Person has no foreign keys of its own. The link to devices is declared on
                // UserDevice.personId.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Person` (`id` TEXT NOT NULL, `nickname` TEXT, `imageId` TEXT, `primaryDevice` TEXT, `assignedDevices` TEXT, `secureAndProtect` INTEGER, `iotProtect` INTEGER, `quarantine_enable` INTEGER, `enableAt` INTEGER, `anomalyBlacklist` TEXT, `anomalyWhitelist` TEXT, `timeTemplates` TEXT, `frozen` INTEGER, `templateType_id` INTEGER, `enable` INTEGER, `schedules` TEXT, `customSchedules` TEXT, `deleteAllExceptSuspend` INTEGER, `templateType_name` TEXT, `auto_expire_id` TEXT, `name` TEXT, `auto_expire_enabled` INTEGER, `expiresAt` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SummaryResponse` (`primaryKey` INTEGER NOT NULL, `wifiNetworkProvisioned` INTEGER, `onboardingStatus` INTEGER, `nodeConnectedCount` INTEGER NOT NULL, `nodeClaimedCount` INTEGER NOT NULL, `gatewayConnectionState` INTEGER, `networkModeProvisioned` INTEGER, `networkModeRealized` INTEGER, `connectedDeviceCount` INTEGER NOT NULL, `onboardedAt` INTEGER, `monitorMode` INTEGER NOT NULL, `uuid` TEXT, `_version` TEXT, `stateChangedAt` INTEGER, `state` INTEGER, PRIMARY KEY(`primaryKey`))");
                // room_master_table holds the schema identity hash that the open helper reads to
                // confirm the stored schema matches this code.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row id is fixed, so INSERT OR REPLACE overwrites the single row instead of
                // adding another on repeated runs.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bac0cb7b8ad8eb362d9d66f12746792e')");
            }

            // Drops the eight entity tables. RoomOpenHelper calls this when it rebuilds the schema
            // instead of migrating, and then calls createAllTables. The UserDevice index goes away
            // with its table, and room_master_table is left for the new hash to overwrite.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // UserDevice is dropped before Person, so no device rows remain to receive the SET
                // NULL action when Person is emptied and dropped.
                _db.execSQL("DROP TABLE IF EXISTS `UserDevice`");
                _db.execSQL("DROP TABLE IF EXISTS `DashboardResponse`");
                _db.execSQL("DROP TABLE IF EXISTS `Subscription`");
                _db.execSQL("DROP TABLE IF EXISTS `Node`");
                _db.execSQL("DROP TABLE IF EXISTS `ForceGraph`");
                _db.execSQL("DROP TABLE IF EXISTS `Location`");
                _db.execSQL("DROP TABLE IF EXISTS `Person`");
                _db.execSQL("DROP TABLE IF EXISTS `SummaryResponse`");
            }

            // Runs once a brand-new database has been created and hands the database to each
            // registered callback in list order. mCallbacks is null when the builder registered
            // none, so the guard skips the loop.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // The size is read once before looping, so the loop walks the callbacks present
                // when it starts.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // The order matters here. mDatabase is set first so later steps and callbacks work
            // against this handle. Foreign keys are enabled next, then the invalidation tracker is
            // attached, and only then do user callbacks run, so they see a fully configured
            // database.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // This has to run before any query so the tracker can record changes to the eight
                // tables listed in createInvalidationTracker.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs before migrations and removes Room's FTS content-sync triggers so migration
            // statements don't fire or collide with them. Room sets those triggers up again when
            // the tracker is initialised on open.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // After migrations, this rebuilds the expected description of each table and compares
            // it with the live one read by TableInfo.read. The first mismatch throws
            // IllegalStateException with both descriptions, so a bad migration stops the open
            // instead of running on a wrong schema. Each Column holds the name, type affinity, NOT
            // NULL flag and key position: 1 for the key column, 0 otherwise.
            @Override
            public void validateMigration(SupportSQLiteDatabase _db) {
                // The initial capacity 52 matches the number of UserDevice columns put below and
                // only presizes the map.
                final HashMap<String, TableInfo.Column> _columnsUserDevice = new HashMap<String, TableInfo.Column>(52);
                // mac is TEXT NOT NULL and first in the primary key, matching PRIMARY KEY(`mac`)
                // in createAllTables.
                _columnsUserDevice.put("mac", new TableInfo.Column("mac", "TEXT", true, 1));
                _columnsUserDevice.put("hostName", new TableInfo.Column("hostName", "TEXT", false, 0));
                _columnsUserDevice.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
                _columnsUserDevice.put("ip", new TableInfo.Column("ip", "TEXT", false, 0));
                _columnsUserDevice.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
                _columnsUserDevice.put("connectionStateChangeAt", new TableInfo.Column("connectionStateChangeAt", "INTEGER", false, 0));
                // channel must be NOT NULL here as in the CREATE statement. A migration that adds
                // it as nullable fails validation.
                _columnsUserDevice.put("channel", new TableInfo.Column("channel", "INTEGER", true, 0));
                _columnsUserDevice.put("freqBand", new TableInfo.Column("freqBand", "TEXT", false, 0));
                _columnsUserDevice.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0));
                _columnsUserDevice.put("connectionState", new TableInfo.Column("connectionState", "INTEGER", false, 0));
                _columnsUserDevice.put("leafToRoot", new TableInfo.Column("leafToRoot", "TEXT", false, 0));
                _columnsUserDevice.put("alerts", new TableInfo.Column("alerts", "TEXT", false, 0));
                _columnsUserDevice.put("accessZoneType", new TableInfo.Column("accessZoneType", "INTEGER", false, 0));
                _columnsUserDevice.put("keyId", new TableInfo.Column("keyId", "INTEGER", false, 0));
                _columnsUserDevice.put("medium", new TableInfo.Column("medium", "INTEGER", false, 0));
                // personId stays nullable because ON DELETE SET NULL writes null into it when the
                // referenced person is deleted.
                _columnsUserDevice.put("personId", new TableInfo.Column("personId", "TEXT", false, 0));
                _columnsUserDevice.put("score", new TableInfo.Column("score", "REAL", false, 0));
                _columnsUserDevice.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
                _columnsUserDevice.put("daily_download", new TableInfo.Column("daily_download", "REAL", false, 0));
                _columnsUserDevice.put("daily_downloadUnits", new TableInfo.Column("daily_downloadUnits", "INTEGER", false, 0));
                _columnsUserDevice.put("daily_upload", new TableInfo.Column("daily_upload", "REAL", false, 0));
                _columnsUserDevice.put("daily_uploadUnits", new TableInfo.Column("daily_uploadUnits", "INTEGER", false, 0));
                _columnsUserDevice.put("weekly_download", new TableInfo.Column("weekly_download", "REAL", false, 0));
                _columnsUserDevice.put("weekly_downloadUnits", new TableInfo.Column("weekly_downloadUnits", "INTEGER", false, 0));
                _columnsUserDevice.put("weekly_upload", new TableInfo.Column("weekly_upload", "REAL", false, 0));
                _columnsUserDevice.put("weekly_uploadUnits", new TableInfo.Column("weekly_uploadUnits", "INTEGER", false, 0));
                _columnsUserDevice.put("monthly_download", new TableInfo.Column("monthly_download", "REAL", false, 0));
                _columnsUserDevice.put("monthly_downloadUnits", new TableInfo.Column("monthly_downloadUnits", "INTEGER", false, 0));
                _columnsUserDevice.put("monthly_upload", new TableInfo.Column("monthly_upload", "REAL", false, 0));
                _columnsUserDevice.put("monthly_uploadUnits", new TableInfo.Column("monthly_uploadUnits", "INTEGER", false, 0));
                _columnsUserDevice.put("timeTemplates", new TableInfo.Column("timeTemplates", "TEXT", false, 0));
                _columnsUserDevice.put("frozen", new TableInfo.Column("frozen", "INTEGER", false, 0));
                _columnsUserDevice.put("templateType_id", new TableInfo.Column("templateType_id", "INTEGER", false, 0));
                _columnsUserDevice.put("enable", new TableInfo.Column("enable", "INTEGER", false, 0));
                _columnsUserDevice.put("schedules", new TableInfo.Column("schedules", "TEXT", false, 0));
                _columnsUserDevice.put("customSchedules", new TableInfo.Column("customSchedules", "TEXT", false, 0));
                _columnsUserDevice.put("deleteAllExceptSuspend", new TableInfo.Column("deleteAllExceptSuspend", "INTEGER", false, 0));
                _columnsUserDevice.put("templateType_name", new TableInfo.Column("templateType_name", "TEXT", false, 0));
                _columnsUserDevice.put("auto_expire_id", new TableInfo.Column("auto_expire_id", "TEXT", false, 0));
                _columnsUserDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsUserDevice.put("auto_expire_enabled", new TableInfo.Column("auto_expire_enabled", "INTEGER", false, 0));
                _columnsUserDevice.put("expiresAt", new TableInfo.Column("expiresAt", "TEXT", false, 0));
                _columnsUserDevice.put("access_zone_id", new TableInfo.Column("access_zone_id", "INTEGER", false, 0));
                _columnsUserDevice.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
                _columnsUserDevice.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                _columnsUserDevice.put("keys", new TableInfo.Column("keys", "TEXT", false, 0));
                _columnsUserDevice.put("accessibleDevicesDecorated", new TableInfo.Column("accessibleDevicesDecorated", "TEXT", false, 0));
                _columnsUserDevice.put("accessibleDevices", new TableInfo.Column("accessibleDevices", "TEXT", false, 0));
                _columnsUserDevice.put("quarantine_enable", new TableInfo.Column("quarantine_enable", "INTEGER", false, 0));
                _columnsUserDevice.put("enableAt", new TableInfo.Column("enableAt", "INTEGER", false, 0));
                _columnsUserDevice.put("anomalyBlacklist", new TableInfo.Column("anomalyBlacklist", "TEXT", false, 0));
                _columnsUserDevice.put("anomalyWhitelist", new TableInfo.Column("anomalyWhitelist", "TEXT", false, 0));
                // The arguments follow the order referenced table, on-delete action, on-update
                // action, local columns, referenced columns. They must mirror REFERENCES
                // `Person`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL.
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserDevice = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysUserDevice.add(new TableInfo.ForeignKey("Person", "SET NULL", "NO ACTION", Arrays.asList("personId"), Arrays.asList("id")));
                // The index entry gives the name, a non-unique flag and the columns, matching the
                // CREATE INDEX statement.
                final HashSet<TableInfo.Index> _indicesUserDevice = new HashSet<TableInfo.Index>(1);
                _indicesUserDevice.add(new TableInfo.Index("index_UserDevice_personId", false, Arrays.asList("personId")));
                final TableInfo _infoUserDevice = new TableInfo("UserDevice", _columnsUserDevice, _foreignKeysUserDevice, _indicesUserDevice);
                // The live schema is read from the migrated database. equals compares columns,
                // foreign keys and indices, so a changed action, type or nullability counts as a
                // mismatch.
                final TableInfo _existingUserDevice = TableInfo.read(_db, "UserDevice");
                if (!_infoUserDevice.equals(_existingUserDevice)) {
                    throw new IllegalStateException("Migration didn't properly handle UserDevice(com.zenlafen.plume.network.model.UserDevice).\n"
                            + " Expected:\n" + _infoUserDevice + "\n"
                            + " Found:\n" + _existingUserDevice);
                }
                // DashboardResponse has 58 columns and no foreign keys or indices, so both sets
                // stay empty.
                final HashMap<String, TableInfo.Column> _columnsDashboardResponse = new HashMap<String, TableInfo.Column>(58);
                _columnsDashboardResponse.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1));
                // modificationTimeStamp is the only NOT NULL column besides the key; every
                // per-period column below is nullable.
                _columnsDashboardResponse.put("modificationTimeStamp", new TableInfo.Column("modificationTimeStamp", "INTEGER", true, 0));
                _columnsDashboardResponse.put("isp", new TableInfo.Column("isp", "TEXT", false, 0));
                _columnsDashboardResponse.put("hasBeenOptimized", new TableInfo.Column("hasBeenOptimized", "INTEGER", false, 0));
                _columnsDashboardResponse.put("enable", new TableInfo.Column("enable", "INTEGER", false, 0));
                _columnsDashboardResponse.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
                _columnsDashboardResponse.put("_version", new TableInfo.Column("_version", "TEXT", false, 0));
                _columnsDashboardResponse.put("stateChangedAt", new TableInfo.Column("stateChangedAt", "INTEGER", false, 0));
                _columnsDashboardResponse.put("state", new TableInfo.Column("state", "INTEGER", false, 0));
                _columnsDashboardResponse.put("download", new TableInfo.Column("download", "REAL", false, 0));
                _columnsDashboardResponse.put("upload", new TableInfo.Column("upload", "REAL", false, 0));
                _columnsDashboardResponse.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0));
                _columnsDashboardResponse.put("speedLevel", new TableInfo.Column("speedLevel", "INTEGER", false, 0));
                _columnsDashboardResponse.put("daychart", new TableInfo.Column("daychart", "TEXT", false, 0));
                _columnsDashboardResponse.put("dayhasData", new TableInfo.Column("dayhasData", "INTEGER", false, 0));
                _columnsDashboardResponse.put("dayminIndexDownload", new TableInfo.Column("dayminIndexDownload", "INTEGER", false, 0));
                _columnsDashboardResponse.put("daymaxIndexDownload", new TableInfo.Column("daymaxIndexDownload", "INTEGER", false, 0));
                _columnsDashboardResponse.put("dayminIndexUpload", new TableInfo.Column("dayminIndexUpload", "INTEGER", false, 0));
                _columnsDashboardResponse.put("daymaxIndexUpload", new TableInfo.Column("daymaxIndexUpload", "INTEGER", false, 0));
                _columnsDashboardResponse.put("dayperiodChart_download", new TableInfo.Column("dayperiodChart_download", "REAL", false, 0));
                _columnsDashboardResponse.put("dayperiodChart_upload", new TableInfo.Column("dayperiodChart_upload", "REAL", false, 0));
                _columnsDashboardResponse.put("dayperiodChart_downloadUnits", new TableInfo.Column("dayperiodChart_downloadUnits", "INTEGER", false, 0));
                _columnsDashboardResponse.put("dayperiodChart_uploadUnits", new TableInfo.Column("dayperiodChart_uploadUnits", "INTEGER", false, 0));
                _columnsDashboardResponse.put("daymostActive", new TableInfo.Column("daymostActive", "TEXT", false, 0));
                _columnsDashboardResponse.put("daydownload", new TableInfo.Column("daydownload", "REAL", false, 0));
                _columnsDashboardResponse.put("dayupload", new TableInfo.Column("dayupload", "REAL", false, 0));
                _columnsDashboardResponse.put("daydownloadUnits", new TableInfo.Column("daydownloadUnits", "INTEGER", false, 0));
                _columnsDashboardResponse.put("dayuploadUnits", new TableInfo.Column("dayuploadUnits", "INTEGER", false, 0));
                _columnsDashboardResponse.put("weekchart", new TableInfo.Column("weekchart", "TEXT", false, 0));
                _columnsDashboardResponse.put("weekhasData", new TableInfo.Column("weekhasData", "INTEGER", false, 0));
                _columnsDashboardResponse.put("weekminIndexDownload", new TableInfo.Column("weekminIndexDownload", "INTEGER", false, 0));
                _columnsDashboardResponse.put("weekmaxIndexDownload", new TableInfo.Column("weekmaxIndexDownload", "INTEGER", false, 0));
                _columnsDashboardResponse.put("weekminIndexUpload", new TableInfo.Column("weekminIndexUpload", "INTEGER", false, 0));
                _columnsDashboardResponse.put("weekmaxIndexUpload", new TableInfo.Column("weekmaxIndexUpload", "INTEGER", false, 0));
                _columnsDashboardResponse.put("weekperiodChart_download", new TableInfo.Column("weekperiodChart_download", "REAL", false, 0));
                _columnsDashboardResponse.put("weekperiodChart_upload", new TableInfo.Column("weekperiodChart_upload", "REAL", false, 0));
                _columnsDashboardResponse.put("weekperiodChart_downloadUnits", new TableInfo.Column("weekperiodChart_downloadUnits", "INTEGER", false, 0));
                _columnsDashboardResponse.put("weekperiodChart_uploadUnits", new TableInfo.Column("weekperiodChart_uploadUnits", "INTEGER", false, 0));
                _columnsDashboardResponse.put("weekmostActive", new TableInfo.Column("weekmostActive", "TEXT", false, 0));
                _columnsDashboardResponse.put("weekdownload", new TableInfo.Column("weekdownload", "REAL", false, 0));
                _columnsDashboardResponse.put("weekupload", new TableInfo.Column("weekupload", "REAL", false, 0));
                _columnsDashboardResponse.put("weekdownloadUnits", new TableInfo.Column("weekdownloadUnits", "INTEGER", false, 0));
                _columnsDashboardResponse.put("weekuploadUnits", new TableInfo.Column("weekuploadUnits", "INTEGER", false, 0));
                _columnsDashboardResponse.put("monthchart", new TableInfo.Column("monthchart", "TEXT", false, 0));
                _columnsDashboardResponse.put("monthhasData", new TableInfo.Column("monthhasData", "INTEGER", false, 0));
                _columnsDashboardResponse.put("monthminIndexDownload", new TableInfo.Column("monthminIndexDownload", "INTEGER", false, 0));
                _columnsDashboardResponse.put("monthmaxIndexDownload", new TableInfo.Column("monthmaxIndexDownload", "INTEGER", false, 0));
                _columnsDashboardResponse.put("monthminIndexUpload", new TableInfo.Column("monthminIndexUpload", "INTEGER", false, 0));
                _columnsDashboardResponse.put("monthmaxIndexUpload", new TableInfo.Column("monthmaxIndexUpload", "INTEGER", false, 0));
                _columnsDashboardResponse.put("monthperiodChart_download", new TableInfo.Column("monthperiodChart_download", "REAL", false, 0));
                _columnsDashboardResponse.put("monthperiodChart_upload", new TableInfo.Column("monthperiodChart_upload", "REAL", false, 0));
                _columnsDashboardResponse.put("monthperiodChart_downloadUnits", new TableInfo.Column("monthperiodChart_downloadUnits", "INTEGER", false, 0));
                _columnsDashboardResponse.put("monthperiodChart_uploadUnits", new TableInfo.Column("monthperiodChart_uploadUnits", "INTEGER", false, 0));
                _columnsDashboardResponse.put("monthmostActive", new TableInfo.Column("monthmostActive", "TEXT", false, 0));
                _columnsDashboardResponse.put("monthdownload", new TableInfo.Column("monthdownload", "REAL", false, 0));
                _columnsDashboardResponse.put("monthupload", new TableInfo.Column("monthupload", "REAL", false, 0));
                _columnsDashboardResponse.put("monthdownloadUnits", new TableInfo.Column("monthdownloadUnits", "INTEGER", false, 0));
                _columnsDashboardResponse.put("monthuploadUnits", new TableInfo.Column("monthuploadUnits", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDashboardResponse = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDashboardResponse = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDashboardResponse = new TableInfo("DashboardResponse", _columnsDashboardResponse, _foreignKeysDashboardResponse, _indicesDashboardResponse);
                final TableInfo _existingDashboardResponse = TableInfo.read(_db, "DashboardResponse");
                if (!_infoDashboardResponse.equals(_existingDashboardResponse)) {
                    throw new IllegalStateException("Migration didn't properly handle DashboardResponse(com.zenlafen.plume.network.model.DashboardResponse).\n"
                            + " Expected:\n" + _infoDashboardResponse + "\n"
                            + " Found:\n" + _existingDashboardResponse);
                }
                // Subscription has five columns and requires keyLocationid as its key and term.
                final HashMap<String, TableInfo.Column> _columnsSubscription = new HashMap<String, TableInfo.Column>(5);
                _columnsSubscription.put("keyLocationid", new TableInfo.Column("keyLocationid", "TEXT", true, 1));
                _columnsSubscription.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
                // term is INTEGER NOT NULL, so a migration that lets it hold null fails this
                // check.
                _columnsSubscription.put("term", new TableInfo.Column("term", "INTEGER", true, 0));
                _columnsSubscription.put("effectiveAt", new TableInfo.Column("effectiveAt", "INTEGER", false, 0));
                _columnsSubscription.put("expiresAt", new TableInfo.Column("expiresAt", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSubscription = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSubscription = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSubscription = new TableInfo("Subscription", _columnsSubscription, _foreignKeysSubscription, _indicesSubscription);
                final TableInfo _existingSubscription = TableInfo.read(_db, "Subscription");
                if (!_infoSubscription.equals(_existingSubscription)) {
                    throw new IllegalStateException("Migration didn't properly handle Subscription(com.zenlafen.plume.network.model.Subscription).\n"
                            + " Expected:\n" + _infoSubscription + "\n"
                            + " Found:\n" + _existingSubscription);
                }
                // Node has 26 columns, keyed by id, with no foreign keys or indices.
                final HashMap<String, TableInfo.Column> _columnsNode = new HashMap<String, TableInfo.Column>(26);
                _columnsNode.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsNode.put("mac", new TableInfo.Column("mac", "TEXT", false, 0));
                _columnsNode.put("ip", new TableInfo.Column("ip", "TEXT", false, 0));
                _columnsNode.put("wanIp", new TableInfo.Column("wanIp", "TEXT", false, 0));
                _columnsNode.put("ethernet1Mac", new TableInfo.Column("ethernet1Mac", "TEXT", false, 0));
                _columnsNode.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
                _columnsNode.put("defaultName", new TableInfo.Column("defaultName", "TEXT", false, 0));
                _columnsNode.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "TEXT", false, 0));
                // channel is TEXT in Node but INTEGER NOT NULL in UserDevice; each expectation
                // only has to match its own table.
                _columnsNode.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
                _columnsNode.put("model", new TableInfo.Column("model", "TEXT", false, 0));
                _columnsNode.put("platformVersion", new TableInfo.Column("platformVersion", "TEXT", false, 0));
                _columnsNode.put("connectionState", new TableInfo.Column("connectionState", "INTEGER", false, 0));
                _columnsNode.put("connectionStateChangeAt", new TableInfo.Column("connectionStateChangeAt", "INTEGER", false, 0));
                _columnsNode.put("channel2g", new TableInfo.Column("channel2g", "INTEGER", false, 0));
                _columnsNode.put("channel5g", new TableInfo.Column("channel5g", "INTEGER", false, 0));
                _columnsNode.put("backhaulType", new TableInfo.Column("backhaulType", "INTEGER", false, 0));
                // connectedDeviceCount is REAL and NOT NULL here, unlike the INTEGER columns of
                // the same name in Location and SummaryResponse.
                _columnsNode.put("connectedDeviceCount", new TableInfo.Column("connectedDeviceCount", "REAL", true, 0));
                _columnsNode.put("leafToRoot", new TableInfo.Column("leafToRoot", "TEXT", false, 0));
                _columnsNode.put("alerts", new TableInfo.Column("alerts", "TEXT", false, 0));
                _columnsNode.put("claimedAt", new TableInfo.Column("claimedAt", "INTEGER", false, 0));
                _columnsNode.put("radioMac24", new TableInfo.Column("radioMac24", "TEXT", false, 0));
                _columnsNode.put("radioMac50", new TableInfo.Column("radioMac50", "TEXT", false, 0));
                _columnsNode.put("radioMac50L", new TableInfo.Column("radioMac50L", "TEXT", false, 0));
                _columnsNode.put("radioMac50U", new TableInfo.Column("radioMac50U", "TEXT", false, 0));
                _columnsNode.put("score", new TableInfo.Column("score", "REAL", false, 0));
                _columnsNode.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNode = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNode = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNode = new TableInfo("Node", _columnsNode, _foreignKeysNode, _indicesNode);
                final TableInfo _existingNode = TableInfo.read(_db, "Node");
                if (!_infoNode.equals(_existingNode)) {
                    throw new IllegalStateException("Migration didn't properly handle Node(com.zenlafen.plume.network.model.Node).\n"
                            + " Expected:\n" + _infoNode + "\n"
                            + " Found:\n" + _existingNode);
                }
                // ForceGraph needs only its integer key; edges and vertices may be null.
                final HashMap<String, TableInfo.Column> _columnsForceGraph = new HashMap<String, TableInfo.Column>(3);
                _columnsForceGraph.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1));
                _columnsForceGraph.put("edges", new TableInfo.Column("edges", "TEXT", false, 0));
                _columnsForceGraph.put("vertices", new TableInfo.Column("vertices", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysForceGraph = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesForceGraph = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoForceGraph = new TableInfo("ForceGraph", _columnsForceGraph, _foreignKeysForceGraph, _indicesForceGraph);
                final TableInfo _existingForceGraph = TableInfo.read(_db, "ForceGraph");
                if (!_infoForceGraph.equals(_existingForceGraph)) {
                    throw new IllegalStateException("Migration didn't properly handle ForceGraph(com.zenlafen.plume.network.model.ForceGraph).\n"
                            + " Expected:\n" + _infoForceGraph + "\n"
                            + " Found:\n" + _existingForceGraph);
                }
                // Location has 18 columns keyed by the TEXT id.
                final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(18);
                _columnsLocation.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsLocation.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsLocation.put("customerId", new TableInfo.Column("customerId", "TEXT", false, 0));
                // The primaryKey column has key position 0 and is nullable, matching its plain
                // declaration in the CREATE statement.
                _columnsLocation.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", false, 0));
                _columnsLocation.put("wifiNetworkProvisioned", new TableInfo.Column("wifiNetworkProvisioned", "INTEGER", false, 0));
                _columnsLocation.put("onboardingStatus", new TableInfo.Column("onboardingStatus", "INTEGER", false, 0));
                _columnsLocation.put("nodeConnectedCount", new TableInfo.Column("nodeConnectedCount", "INTEGER", false, 0));
                _columnsLocation.put("nodeClaimedCount", new TableInfo.Column("nodeClaimedCount", "INTEGER", false, 0));
                _columnsLocation.put("gatewayConnectionState", new TableInfo.Column("gatewayConnectionState", "INTEGER", false, 0));
                _columnsLocation.put("networkModeProvisioned", new TableInfo.Column("networkModeProvisioned", "INTEGER", false, 0));
                _columnsLocation.put("networkModeRealized", new TableInfo.Column("networkModeRealized", "INTEGER", false, 0));
                _columnsLocation.put("connectedDeviceCount", new TableInfo.Column("connectedDeviceCount", "INTEGER", false, 0));
                _columnsLocation.put("onboardedAt", new TableInfo.Column("onboardedAt", "INTEGER", false, 0));
                _columnsLocation.put("monitorMode", new TableInfo.Column("monitorMode", "INTEGER", false, 0));
                _columnsLocation.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
                _columnsLocation.put("_version", new TableInfo.Column("_version", "TEXT", false, 0));
                _columnsLocation.put("stateChangedAt", new TableInfo.Column("stateChangedAt", "INTEGER", false, 0));
                _columnsLocation.put("state", new TableInfo.Column("state", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocation = new TableInfo("Location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
                final TableInfo _existingLocation = TableInfo.read(_db, "Location");
                if (!_infoLocation.equals(_existingLocation)) {
                    throw new IllegalStateException("Migration didn't properly handle Location(com.zenlafen.plume.network.model.Location).\n"
                            + " Expected:\n" + _infoLocation + "\n"
                            + " Found:\n" + _existingLocation);
                }
                // Person's column set must match its CREATE statement exactly, because
                // UserDevice's foreign key points at Person.id.
                final HashMap<String, TableInfo.Column> _columnsPerson = new HashMap<String, TableInfo.Column>(23);
                _columnsPerson.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsPerson.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
                _columnsPerson.put("imageId", new TableInfo.Column("imageId", "TEXT", false, 0));
                _columnsPerson.put("primaryDevice", new TableInfo.Column("primaryDevice", "TEXT", false, 0));
                _columnsPerson.put("assignedDevices", new TableInfo.Column("assignedDevices", "TEXT", false, 0));
                _columnsPerson.put("secureAndProtect", new TableInfo.Column("secureAndProtect", "INTEGER", false, 0));
                _columnsPerson.put("iotProtect", new TableInfo.Column("iotProtect", "INTEGER", false, 0));
                _columnsPerson.put("quarantine_enable", new TableInfo.Column("quarantine_enable", "INTEGER", false, 0));
                _columnsPerson.put("enableAt", new TableInfo.Column("enableAt", "INTEGER", false, 0));
                _columnsPerson.put("anomalyBlacklist", new TableInfo.Column("anomalyBlacklist", "TEXT", false, 0));
                _columnsPerson.put("anomalyWhitelist", new TableInfo.Column("anomalyWhitelist", "TEXT", false, 0));
                _columnsPerson.put("timeTemplates", new TableInfo.Column("timeTemplates", "TEXT", false, 0));
                _columnsPerson.put("frozen", new TableInfo.Column("frozen", "INTEGER", false, 0));
                _columnsPerson.put("templateType_id", new TableInfo.Column("templateType_id", "INTEGER", false, 0));
                _columnsPerson.put("enable", new TableInfo.Column("enable", "INTEGER", false, 0));
                _columnsPerson.put("schedules", new TableInfo.Column("schedules", "TEXT", false, 0));
                _columnsPerson.put("customSchedules", new TableInfo.Column("customSchedules", "TEXT", false, 0));
                _columnsPerson.put("deleteAllExceptSuspend", new TableInfo.Column("deleteAllExceptSuspend", "INTEGER", false, 0));
                _columnsPerson.put("templateType_name", new TableInfo.Column("templateType_name", "TEXT", false, 0));
                _columnsPerson.put("auto_expire_id", new TableInfo.Column("auto_expire_id", "TEXT", false, 0));
                _columnsPerson.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsPerson.put("auto_expire_enabled", new TableInfo.Column("auto_expire_enabled", "INTEGER", false, 0));
                _columnsPerson.put("expiresAt", new TableInfo.Column("expiresAt", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPerson = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPerson = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPerson = new TableInfo("Person", _columnsPerson, _foreignKeysPerson, _indicesPerson);
                final TableInfo _existingPerson = TableInfo.read(_db, "Person");
                if (!_infoPerson.equals(_existingPerson)) {
                    throw new IllegalStateException("Migration didn't properly handle Person(com.zenlafen.plume.network.model.Person).\n"
                            + " Expected:\n" + _infoPerson + "\n"
                            + " Found:\n" + _existingPerson);
                }
                // SummaryResponse has 15 columns. nodeConnectedCount, nodeClaimedCount,
                // connectedDeviceCount and monitorMode are NOT NULL here, while the same names are
                // nullable in Location.
                final HashMap<String, TableInfo.Column> _columnsSummaryResponse = new HashMap<String, TableInfo.Column>(15);
                _columnsSummaryResponse.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1));
                _columnsSummaryResponse.put("wifiNetworkProvisioned", new TableInfo.Column("wifiNetworkProvisioned", "INTEGER", false, 0));
                _columnsSummaryResponse.put("onboardingStatus", new TableInfo.Column("onboardingStatus", "INTEGER", false, 0));
                _columnsSummaryResponse.put("nodeConnectedCount", new TableInfo.Column("nodeConnectedCount", "INTEGER", true, 0));
                _columnsSummaryResponse.put("nodeClaimedCount", new TableInfo.Column("nodeClaimedCount", "INTEGER", true, 0));
                _columnsSummaryResponse.put("gatewayConnectionState", new TableInfo.Column("gatewayConnectionState", "INTEGER", false, 0));
                _columnsSummaryResponse.put("networkModeProvisioned", new TableInfo.Column("networkModeProvisioned", "INTEGER", false, 0));
                _columnsSummaryResponse.put("networkModeRealized", new TableInfo.Column("networkModeRealized", "INTEGER", false, 0));
                _columnsSummaryResponse.put("connectedDeviceCount", new TableInfo.Column("connectedDeviceCount", "INTEGER", true, 0));
                _columnsSummaryResponse.put("onboardedAt", new TableInfo.Column("onboardedAt", "INTEGER", false, 0));
                _columnsSummaryResponse.put("monitorMode", new TableInfo.Column("monitorMode", "INTEGER", true, 0));
                _columnsSummaryResponse.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0));
                _columnsSummaryResponse.put("_version", new TableInfo.Column("_version", "TEXT", false, 0));
                _columnsSummaryResponse.put("stateChangedAt", new TableInfo.Column("stateChangedAt", "INTEGER", false, 0));
                _columnsSummaryResponse.put("state", new TableInfo.Column("state", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSummaryResponse = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSummaryResponse = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSummaryResponse = new TableInfo("SummaryResponse", _columnsSummaryResponse, _foreignKeysSummaryResponse, _indicesSummaryResponse);
                final TableInfo _existingSummaryResponse = TableInfo.read(_db, "SummaryResponse");
                if (!_infoSummaryResponse.equals(_existingSummaryResponse)) {
                    throw new IllegalStateException("Migration didn't properly handle SummaryResponse(com.zenlafen.plume.network.model.SummaryResponse).\n"
                            + " Expected:\n" + _infoSummaryResponse + "\n"
                            + " Found:\n" + _existingSummaryResponse);
                }
            }

            // There is no work after migration; the validation above is the last schema step.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "bac0cb7b8ad8eb362d9d66f12746792e", "b2f01b8735ee0347ed3f67f3fab59ac6");
        // The factory configuration carries the context, the database name and the RoomOpenHelper
        // as its callback, so every create, open and upgrade event reaches the delegate above.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _sqliteConfigBuilder.name(config.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // The helper comes from config.sqliteOpenHelperFactory, so the configuration picks the
        // SQLite implementation behind this database.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Returns the DashboardDao with double-checked locking. The unlocked read serves every call
     * after the first, and the second check inside the lock stops two racing threads from each
     * building one. For example, if threads A and B both see null, A enters the lock and builds a
     * DashboardResponseDaoImpl, then B enters, sees the field set, and returns the same instance.
     */
    @Override
    public DashboardDao dashboardDao() {
        if (trafficDao != null) {
            return trafficDao;
        } else {
            synchronized(this) {
                // This check repeats inside the lock because another thread may have set the field
                // while this one waited.
                if(trafficDao == null) {
                    trafficDao = new DashboardResponseDaoImpl(this);
                }
                return trafficDao;
            }
        }
    }

    /**
     * Builds the LocationDaoImpl on first call under the lock on this instance and returns the
     * cached one afterwards.
     */
    @Override
    public LocationDao locationDao() {
        // The field named subscriptionDao holds the LocationDao, not the SubscriptionDao.
        if (subscriptionDao != null) {
            return subscriptionDao;
        } else {
            synchronized(this) {
                if(subscriptionDao == null) {
                    subscriptionDao = new LocationDaoImpl(this);
                }
                return subscriptionDao;
            }
        }
    }

    /**
     * Same lazy scheme as the other accessors: the fast path returns the cached ForceGraphDaoImpl,
     * and only the first callers take the lock.
     */
    @Override
    public ForceGraphDao forceGraphDao() {
        if (forceGraphDao != null) {
            return forceGraphDao;
        } else {
            synchronized(this) {
                if(forceGraphDao == null) {
                                        forceGraphDao = new ForceGraphDaoImpl(this);
                }
                return forceGraphDao;
            }
        }
    }

    /**
     * Caches a NodeDaoImpl in nodeDao on first use. All accessors lock on this instance, so first
     * calls to different accessors wait on one another briefly but never build two copies.
     */
    @Override
    public NodeDao nodeDao() {
        if (nodeDao != null) {
            return nodeDao;
        } else {
            synchronized(this) {
                if(nodeDao == null) {
                    nodeDao = new NodeDaoImpl(this);
                }
                return nodeDao;
            }
        }
    }

    /**
     * Backs the PersonDao interface with a PersonDao2 instance stored in the field named
     * locationDao. PersonDaoImpl is used instead by personWithDevicesDao().
     */
    @Override
    public PersonDao personDao() {
        if (locationDao != null) {
            return locationDao;
        } else {
            synchronized(this) {
                if(locationDao == null) {
                    locationDao = new PersonDao2(this);
                }
                return locationDao;
            }
        }
    }

    /**
     * Returns the PersonWithDevicesDao, built as a PersonDaoImpl and cached in the field named
     * personDao.
     */
    @Override
    public PersonWithDevicesDao personWithDevicesDao() {
        if (personDao != null) {
            return personDao;
        } else {
            synchronized(this) {
                if(personDao == null) {
                    personDao = new PersonDaoImpl(this);
                }
                return personDao;
            }
        }
    }

    /**
     * Returns the SubscriptionDao, built as a SubscriptionDaoImpl and cached in the field named
     * summaryDao.
     */
    @Override
    public SubscriptionDao subscriptionDao() {
        if (summaryDao != null) {
            return summaryDao;
        } else {
            synchronized(this) {
                if(summaryDao == null) {
                    summaryDao = new SubscriptionDaoImpl(this);
                }
                return summaryDao;
            }
        }
    }

    /**
     * Returns the SummaryDao, built as a SummaryDaoImpl and cached in the field named templateDao.
     */
    @Override
    public SummaryDao summaryDao() {
        if (templateDao != null) {
            return templateDao;
        } else {
            synchronized(this) {
                if(templateDao == null) {
                    templateDao = new SummaryDaoImpl(this);
                }
                return templateDao;
            }
        }
    }

    /**
     * Returns the UserDeviceDao, building a UserDeviceDaoImpl once under the lock and serving the
     * volatile cached field on later calls.
     */
    @Override
    public UserDeviceDao deviceDao() {
        if (deviceDao != null) {
            return deviceDao;
        } else {
            synchronized(this) {
                if(deviceDao == null) {
                    deviceDao = new UserDeviceDaoImpl(this);
                }
                return deviceDao;
            }
        }
    }
}
