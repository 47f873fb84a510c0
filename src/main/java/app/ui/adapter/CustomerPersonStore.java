package app.ui.adapter;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Person;

import h.d.p;
import h.d.r0.b_2;
import h.d.s0.c_2;

import java.util.List;

/**
 * Runs repository calls and republishes their outcomes on subjects, so callers observe success or
 * failure as stream events.
 */
public class CustomerPersonStore implements PersonStore {

    private CustomerRepository repository;
    private c_2<Person> deleteSubject;
    private c_2<Person> assignSubject;

    public CustomerPersonStore(CustomerRepository repository) {
        deleteSubject = c_2.w();
        assignSubject = c_2.w();
        this.repository = repository;
    }

    @Override
    public p<Person> observeDeletions() {
        return deleteSubject.g();
    }

    @Override
    public p<Person> observeAssignments() {
        return assignSubject.g();
    }

    @Override
    public void deletePerson(Person person) {

        // The person is emitted only after the server delete completes. A failure goes to the
        // error side of the deletions stream.
        repository.deletePerson(person.id)
                .b(b_2.b())
                .a(() -> deleteSubject.b(person),
                        deleteSubject::a);
    }

    @Override
    public void assignDevices(Person person, List<String> devices) {
        // Changes the given Person before the request, so it holds the new list even if the edit
        // fails. For example, assigning [A, B] while the primary is C sets the primary to null.
        person.assignedDevices = devices;

        if (!person.assignedDevices.contains(person.primaryDevice)) {
            person.primaryDevice = null;
        }

        repository.editPerson(person.id, person)
                .b(b_2.b())
                .a(assignSubject::b, assignSubject::a);
    }
}
