package com.zenlafen.plume.persist;

import androidx.room.RoomDatabase;

import app.main.core.data.dao.FirstDao;
import app.data.dao.NodeDao;
import app.data.dao.PersonDao;
import app.data.dao.PersonWithDevicesDao;
import app.main.core.data.dao.SecondDao;
import app.data.dao.SubscriptionDao;
import app.data.dao.SummaryDao;
import app.main.core.data.dao.ThirdDao;
import app.data.dao.UserDeviceDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract FirstDao getFirstDao();
    public abstract SecondDao getSecondDao();
    public abstract ThirdDao getThirdDao();
    public abstract NodeDao getNodeDao();
    public abstract PersonDao getPersonDao();
    public abstract PersonWithDevicesDao getPersonWithDevicesDao();
    public abstract SubscriptionDao getSubscriptionDao();
    public abstract SummaryDao getSummaryDao();
    public abstract UserDeviceDao getUserDeviceDao();
}
