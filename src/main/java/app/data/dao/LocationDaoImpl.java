/*
 * Writes Location rows for Room, flattening each location into one 18-column row. The row holds
 * the location's own id, name and customerId plus the fields of its nested summary and that
 * summary's optimization. insertAll runs the adapter over the whole list inside a single
 * transaction, so if one row throws, none of the batch is kept. Rows use INSERT OR REPLACE, so a
 * conflicting row is overwritten. deleteAll borrows the shared delete statement, runs it in a
 * transaction and returns it in finally. The onboardedAt date goes through a per-instance
 * Converters, while enum fields use static Converters methods.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenlafen.plume.network.api.Converters;
import com.zenlafen.plume.network.model.Location;
import com.zenlafen.plume.network.model.Optimization;
import com.zenlafen.plume.network.model.SummaryResponse;

import java.util.List;

public final class LocationDaoImpl implements LocationDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Location> insertionAdapter;
    /**
     * Kept as an instance because dateToTimestamp is called on an object; the inner adapter
     * reaches it through the outer class.
     */
    public final Converters converters = new Converters();
    /**
     * Shared and reused, so deleteAll must release every statement it acquires.
     */
    public final SharedSQLiteStatement deleteStatement;

    class DeleteAllStatement extends SharedSQLiteStatement {
        DeleteAllStatement(LocationDaoImpl locationDaoImpl, RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override // androidx.room.SharedSQLiteStatement
        public String createQuery() {
            return "delete from location";
        }
    }

    public LocationDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new LocationInsertionAdapter(this, roomDatabase);
        this.deleteStatement = new DeleteAllStatement(this, roomDatabase);
    }

    @Override // app.data.dao.LocationDao
    public void insertAll(List<Location> list) {
        this.database.assertNotSuspendingTransaction();
        // One transaction spans the whole list, so a failure partway rolls back the rows already
        // inserted.
        this.database.beginTransaction();
        try {
            // The adapter binds and executes its statement once per element, so an empty list
            // writes nothing but still commits.
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.data.dao.LocationDao
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(statement);
        }
    }

    class LocationInsertionAdapter extends EntityInsertionAdapter<Location> {
        LocationInsertionAdapter(LocationDaoImpl locationDaoImpl, RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override // androidx.room.EntityInsertionAdapter
        public void bind(SupportSQLiteStatement supportSQLiteStatement, Location location) {
            // Bind indexes follow the column order in createQuery; columns 1 to 3 come from the
            // location itself and bind NULL when absent.
            if (location.getId() == null) {
                supportSQLiteStatement.bindNull(1);
            } else {
                supportSQLiteStatement.bindString(1, location.getId());
            }
            if (location.getName() == null) {
                supportSQLiteStatement.bindNull(2);
            } else {
                supportSQLiteStatement.bindString(2, location.getName());
            }
            if (location.getCustomerId() == null) {
                supportSQLiteStatement.bindNull(3);
            } else {
                supportSQLiteStatement.bindString(3, location.getCustomerId());
            }
            // A null summary skips to the block at the end that binds NULL for columns 4 to 18, so
            // the location's id, name and customer are still stored.
            SummaryResponse summary = location.getSummary();
            if (summary != null) {
                supportSQLiteStatement.bindLong(4, summary.primaryKey);
                Boolean wifiNetworkProvisioned = summary.wifiNetworkProvisioned;
                // Booleans are stored as integers: Boolean.TRUE binds 1, Boolean.FALSE binds 0,
                // and a null Boolean binds NULL.
                Integer valueOf = wifiNetworkProvisioned == null ? null : Integer.valueOf(wifiNetworkProvisioned.booleanValue() ? 1 : 0);
                if (valueOf == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindLong(5, valueOf.intValue());
                }
                // Enum fields are stored as the Integer from Converters.toOrdinal, and a null
                // result binds NULL.
                Integer ordinal = Converters.toOrdinal(summary.onboardingStatus);
                if (ordinal == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, ordinal.intValue());
                }
                // These counts are primitives, so they are bound whenever a summary exists; for
                // example, 3 connected nodes binds 3.
                supportSQLiteStatement.bindLong(7, summary.nodeConnectedCount);
                supportSQLiteStatement.bindLong(8, summary.nodeClaimedCount);
                Integer ordinal2 = Converters.toOrdinal(summary.gatewayConnectionState);
                if (ordinal2 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindLong(9, ordinal2.intValue());
                }
                Integer ordinal3 = Converters.toOrdinal(summary.networkModeProvisioned);
                if (ordinal3 == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindLong(10, ordinal3.intValue());
                }
                Integer ordinal4 = Converters.toOrdinal(summary.networkModeRealized);
                if (ordinal4 == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindLong(11, ordinal4.intValue());
                }
                supportSQLiteStatement.bindLong(12, summary.connectedDeviceCount);
                // onboardedAt is stored as the long returned by the instance converter, or NULL
                // when that converter returns null.
                Long dateToTimestamp = LocationDaoImpl.this.converters.dateToTimestamp(summary.onboardedAt);
                if (dateToTimestamp == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindLong(13, dateToTimestamp.longValue());
                }
                // monitorMode is a primitive boolean, so unlike wifiNetworkProvisioned it never
                // becomes NULL while a summary exists.
                supportSQLiteStatement.bindLong(14, summary.monitorMode ? 1L : 0L);
                Optimization optimization = summary.optimization;
                // A null optimization only nulls columns 15 to 18; the summary columns bound above
                // keep their values.
                if (optimization != null) {
                    if (optimization.uuid == null) {
                        supportSQLiteStatement.bindNull(15);
                    } else {
                        supportSQLiteStatement.bindString(15, optimization.uuid);
                    }
                    if (optimization._version == null) {
                        supportSQLiteStatement.bindNull(16);
                    } else {
                        supportSQLiteStatement.bindString(16, optimization._version);
                    }
                    // stateChangedAt is a primitive long and is always bound when an optimization
                    // exists, even as 0.
                    supportSQLiteStatement.bindLong(17, optimization.stateChangedAt);
                    // The optimization state has its own ordinal converter, and a null result
                    // binds NULL.
                    Integer optimizationStateToOrdinal = Converters.optimizationStateToOrdinal(optimization.state);
                    if (optimizationStateToOrdinal == null) {
                        supportSQLiteStatement.bindNull(18);
                        // Returning here skips the NULL-filling blocks below, which are meant only
                        // for a missing optimization or summary.
                        return;
                    } else {
                        supportSQLiteStatement.bindLong(18, optimizationStateToOrdinal.intValue());
                        return;
                    }
                }
                // Reached only when a summary exists but its optimization is null.
                supportSQLiteStatement.bindNull(15);
                supportSQLiteStatement.bindNull(16);
                supportSQLiteStatement.bindNull(17);
                supportSQLiteStatement.bindNull(18);
                return;
            }
            // Reached only when the summary is null, so all 15 summary and optimization columns, 4
            // through 18, are bound NULL and every placeholder receives a value.
            supportSQLiteStatement.bindNull(4);
            supportSQLiteStatement.bindNull(5);
            supportSQLiteStatement.bindNull(6);
            supportSQLiteStatement.bindNull(7);
            supportSQLiteStatement.bindNull(8);
            supportSQLiteStatement.bindNull(9);
            supportSQLiteStatement.bindNull(10);
            supportSQLiteStatement.bindNull(11);
            supportSQLiteStatement.bindNull(12);
            supportSQLiteStatement.bindNull(13);
            supportSQLiteStatement.bindNull(14);
            supportSQLiteStatement.bindNull(15);
            supportSQLiteStatement.bindNull(16);
            supportSQLiteStatement.bindNull(17);
            supportSQLiteStatement.bindNull(18);
        }

        @Override // androidx.room.SharedSQLiteStatement
        public String createQuery() {
            // There are 18 placeholders, matching bind indexes 1 to 18; OR REPLACE overwrites a
            // conflicting row instead of failing the batch.
            return "INSERT OR REPLACE INTO `Location`(`id`,`name`,`customerId`,`primaryKey`,`wifiNetworkProvisioned`,`onboardingStatus`,`nodeConnectedCount`,`nodeClaimedCount`,`gatewayConnectionState`,`networkModeProvisioned`,`networkModeRealized`,`connectedDeviceCount`,`onboardedAt`,`monitorMode`,`uuid`,`_version`,`stateChangedAt`,`state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}
