/*
 * Contract for deleting persons and assigning devices, with results and failures delivered on
 * separate observable streams instead of return values.
 */
package app.ui.adapter;

import com.zenlafen.plume.network.model.Person;

import io.reactivex.Observable;

import java.util.List;

public interface PersonStore {

    Observable<Person> observeDeletions();
    Observable<Person> observeAssignments();
    Observable<Throwable> observeErrors();
    void deletePerson(Person person);
    void assignDevices(Person person, List<String> devices);
}
