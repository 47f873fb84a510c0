package app.ui.adapter;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Person;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Runs repository calls and republishes their outcomes on subjects. Successes go to the deletions
 * and assignments streams, failures to the errors stream, so no stream is ever ended.
 */
public class CustomerPersonStore implements PersonStore {

    private CustomerRepository repository;
    private PublishSubject<Person> deleteSubject;
    private PublishSubject<Person> assignSubject;
    private final PublishSubject<Throwable> errorSubject = PublishSubject.create();

    public CustomerPersonStore(CustomerRepository repository) {
        deleteSubject = PublishSubject.create();
        assignSubject = PublishSubject.create();
        this.repository = repository;
    }

    @Override
    public Observable<Person> observeDeletions() {
        return deleteSubject.hide();
    }

    @Override
    public Observable<Person> observeAssignments() {
        return assignSubject.hide();
    }

    @Override
    public Observable<Throwable> observeErrors() {
        return errorSubject.hide();
    }

    @Override
    public void deletePerson(Person person) {

        // The person is emitted only after the server delete completes. A failed delete goes to
        // the errors stream and leaves the deletions stream open.
        repository.deletePerson(person.id)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> deleteSubject.onNext(person),
                        errorSubject::onNext);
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
                .subscribeOn(Schedulers.io())
                .subscribe(assignSubject::onNext, errorSubject::onNext);
    }
}
