/*
 * Room database base class with one abstract accessor per DAO. Room supplies the implementation,
 * and callers get each DAO only through these methods.
 */
package com.zenlafen.plume.persist;

import androidx.room.RoomDatabase;

import app.data.dao.DashboardDao;
import app.data.dao.NodeDao;
import app.data.dao.PersonDao;
import app.data.dao.PersonWithDevicesDao;
import app.data.dao.LocationDao;
import app.data.dao.SubscriptionDao;
import app.data.dao.SummaryDao;
import app.data.dao.ForceGraphDao;
import app.data.dao.UserDeviceDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract DashboardDao dashboardDao();
    public abstract LocationDao locationDao();
    public abstract ForceGraphDao forceGraphDao();
    public abstract NodeDao nodeDao();
    public abstract PersonDao personDao();
    public abstract PersonWithDevicesDao personWithDevicesDao();
    public abstract SubscriptionDao subscriptionDao();
    public abstract SummaryDao summaryDao();
    /**
     * Returns a UserDeviceDao even though the method name is shorter.
     */
    public abstract UserDeviceDao deviceDao();
}
