/*
 * Declares persistence operations for persons and their devices. insertPersonWithDevices writes
 * the person first, then its device list only when that list is non-null, as two separate calls.
 */
package app.data.dao;

import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.UserDevice;

import io.reactivex.Maybe;

import java.util.List;

public abstract class PersonDao {
    public abstract Maybe<List<Person>> observeAll();

    public abstract void insertPersons(List<Person> persons);

    public abstract void insertPerson(Person person);

    public abstract void insertDevices(List<UserDevice> devices);

    public void insertPersonWithDevices(Person person) {
        insertPerson(person);
        if (person.devices != null) {
            insertDevices(person.devices);
        }
    }

    public abstract void deleteAll();

    public abstract void deleteById(String id);
}
