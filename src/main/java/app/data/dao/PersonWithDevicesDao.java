/*
 * Declares reads of persons together with their devices, as live Flowable streams or a one-shot
 * Maybe, and the writes behind them. replaceAll composes a full refresh from those calls.
 */
package app.data.dao;

import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.UserDevice;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

public abstract class PersonWithDevicesDao {
    public abstract Flowable<List<PersonWithDevices>> observeAll();

    public abstract Flowable<PersonWithDevices> findById(String id);

    public abstract Maybe<List<PersonWithDevices>> findAll();

    public abstract void insertPersons(List<Person> persons);

    public abstract void insertDevices(List<UserDevice> devices);

    public abstract void deleteAllPersons();

    public abstract void deleteAllDevices();

    /**
     * Both tables are cleared before the inserts, so entries absent from the new lists disappear;
     * the four calls run separately within this method.
     */
    public void replaceAll(List<Person> persons, List<UserDevice> devices) {
        deleteAllPersons();
        deleteAllDevices();
        insertPersons(persons);
        insertDevices(devices);
    }
}
