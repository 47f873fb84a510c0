/*
 * Declares storage operations for UserDevice records, with one-shot Maybe reads and Flowable
 * streams, plus saveAll, which combines the abstract delete and insert.
 */
package app.data.dao;

import com.zenlafen.plume.network.model.UserDevice;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

public abstract class UserDeviceDao {

    public abstract void insert(UserDevice userDevice);

    public abstract void insertAll(List<UserDevice> userDevices);

    public abstract Maybe<List<UserDevice>> loadAll();

    public abstract Maybe<UserDevice> findById(String mac);

    public abstract Flowable<UserDevice> loadDevice(String mac);

    public abstract Flowable<List<UserDevice>> observeAll();

    public abstract void deleteAll();

    /**
     * Deletes before inserting, so devices missing from the new list are dropped. An empty list
     * leaves no devices stored.
     */
    public void saveAll(List<UserDevice> userDevices) {
        deleteAll();
        insertAll(userDevices);
    }
}
