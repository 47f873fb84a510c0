/*
 * Drives the person-details screen: it shows the given person at once, then keeps the view updated
 * from a combined stream of that person and the Wi-Fi network. It also applies edits to devices,
 * name, photo, primary device and private mode. The person field is the working copy: edits change
 * it in place and send it through editPerson, and each new load replaces it. onStart must run
 * before subscribeToPerson or disablePrivateMode, because both use the stream it builds. Photo
 * uploads live in assignDisposables; everything else lives in loadDisposables, which disposeAll
 * clears.
 */
package app.person.ui;

import android.net.Uri;

import com.filestack.Config;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.filestack.Selection;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.WifiNetwork;

import app.photo.PhotoPicker;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PersonDetailsPresenterImpl implements PersonDetailsPresenter {
  public PersonDetailsView view;
  public Person person;
  public CustomerRepository repository;
  public PhotoPicker uploader;
  public Config config;
  public String personId;
  public Observable<PersonWithNetwork> personWithNetworkObservable;
  public CompositeDisposable loadDisposables = new CompositeDisposable();
  public CompositeDisposable assignDisposables = new CompositeDisposable();

  /**
   * Pairs one person emission with the current Wi-Fi network, so both reach the view in one
   * callback.
   */
  public class PersonWithNetwork {
    public Person person;
    public WifiNetwork wifiNetwork;

    public PersonWithNetwork(Person person, WifiNetwork wifiNetwork) {
      this.person = person;
      this.wifiNetwork = wifiNetwork;
    }
  }

  /**
   * Set after the first load, so the image from later emissions does not replace the one already
   * shown. The constructor's showProfileImage call does not set it.
   */
  public boolean imageApplied;

  /**
   * Fills the screen from the passed person before any load starts. The person must be non-null,
   * because its id is read here.
   */
  public PersonDetailsPresenterImpl(PersonDetailsView view, CustomerRepository repository, Person person, Config config, PhotoPicker uploader) {
    this.view = view;
    this.repository = repository;
    this.person = person;
    this.personId = person.id;
    this.config = config;
    this.uploader = uploader;
    view.showPersonInfo(person);
    view.showPersonDevices(person);
    view.showProfileImage(person.imageId);
  }

  @Override
  public void onStart() {
    // Once both sources have emitted, combineLatest emits again whenever either one emits. Each
    // cache or network version of the person is therefore paired with the latest Wi-Fi response.
    // Calling onStart again builds a fresh stream and adds another subscription.
    this.personWithNetworkObservable = Observable.combineLatest(
        repository.getPerson(CustomerRepository.CachePolicy.CACHE_THEN_NETWORK,personId),
        repository.getWifiNetwork().toObservable(),
        (person, wifiResponse) -> new PersonWithNetwork(person, wifiResponse.wifiNetwork));

    subscribeToPerson();
  }

  @Override
  public void disposeAll() {
    loadDisposables.clear();
  }

  public void editAssignedDevices() {
    AssignDeviceBottomSheet bottomSheet = AssignDeviceBottomSheet.create();
    bottomSheet.setPerson(person);

    this.loadDisposables.add(bottomSheet.getSelectedDevices()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((List<String> selectedDevices) -> {
          person.assignedDevices = selectedDevices;

          // A primary device that is no longer assigned is cleared, so the saved person does not
          // keep a primary device outside its assigned list.
          if (!person.assignedDevices.contains(person.primaryDevice)) {
            person.primaryDevice = null;
          }

          loadDisposables.add(repository.editPerson(personId, person)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(person -> {
                // A successful save restarts loading through onStart, which adds a new stream
                // subscription next to the existing one in loadDisposables.
                onStart();
              }, e -> {
                view.showError(e);
              }));
        }));

    // The sheet's PublishSubject does not replay, so the subscription above is made before the
    // sheet is shown and can receive the done tap.
    view.showAssignDeviceSheet(bottomSheet);
  }

  public void deletePerson() {
    this.loadDisposables.add(repository.deletePerson(personId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(()->{
          view.onPersonDeleted();
        },e->{
          view.showError(e);
        }));
  }

  public final void subscribeToPerson () {
    this.loadDisposables.add(personWithNetworkObservable
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onPersonLoaded,  e -> {
          view.showError(e);
        }));
  }

  public void cancelPendingUpdates() {
    assignDisposables.clear();
  }

  public void disablePrivateMode() {
    WifiNetwork shareOff = new WifiNetwork();
    shareOff.privateMode = false;

    // Sends a network object whose only set value is privateMode false, then switches to the
    // combined person stream so the view receives the refreshed person and network. This
    // subscription runs alongside the one from subscribeToPerson.
    loadDisposables.add(repository.updateWifiNetwork(shareOff).toObservable()
        .subscribeOn(Schedulers.io())
        .flatMap(network -> {
          return personWithNetworkObservable;
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onPersonLoaded,  e -> {
          view.showError(e);
        }));
  }


  public void removeDevice(String deviceId, int listPosition) {
    loadDisposables.add(repository.removeDevice(deviceId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(()-> {
            // listPosition is passed back unchanged on both success and failure, so the view can
            // update the right row.
            view.onDeviceRemoved(deviceId, listPosition);
        },e -> {
          view.onDeviceRemoveFailed(e, listPosition);
        }));
  }

  public final void onPersonLoaded(PersonWithNetwork result) {
    this.view.showPersonInfo(result.person);

    this.view.showPersonDevices(result.person);
    if (!imageApplied) {
      this.view.showProfileImage(result.person.imageId);
      imageApplied = true;
    }

    view.showWifiNetwork(result.wifiNetwork, result.person);

    this.person = result.person;
  }


  public void updatePerson(String nickname, String profileImageId) {
    // An empty nickname falls back to the current one. Example: nickname "" with profileImageId
    // equal to person.imageId makes both checks below true, so the method returns without a
    // request.
    if (nickname.isEmpty()) {
      nickname = this.person.nickname;
    }

    if (nickname.equals(person.nickname) &&
        profileImageId.equals(person.imageId)) {
      return;
    }

    view.showProgress();

    // The working copy is changed before the request and is not reverted if the request fails.
    person.imageId = profileImageId;
    person.nickname = nickname;

    loadDisposables.add(repository.editPerson(personId, person)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(person -> {
          view.hideProgress();
          view.showPersonInfo(this.person);
        }, e -> {
          view.hideProgress();
          view.showError(e);
        }));
  }

  public void updateNameAndPhoto(String nickname, Uri profileImage) {
    // Without a new image, this becomes a plain name update that keeps the current image id.
    if (profileImage == null) {
      updatePerson(nickname, person.imageId);
      return;
    }

    if (nickname.isEmpty()) {
      nickname = person.nickname;
    }

    view.showProgress();
    person.nickname = nickname;

    // The blocking upload runs on the io scheduler, and its String result becomes the new imageId
    // before editPerson runs. The chain sits in assignDisposables, so cancelPendingUpdates can
    // stop it without touching the loads.
    assignDisposables.add(Single.create((SingleOnSubscribe<Object>) emitter -> {
      try {
        emitter.onSuccess(
            uploader.uploadSelection(config, new Selection("camera", profileImage.getPath(), "image/jpeg", person.nickname))
        );
      } catch (Exception e) {
        emitter.onError(e);
      }
    }).subscribeOn(Schedulers.io())
        .flatMap((Function<Object, SingleSource<Person>>) o -> {
          person.imageId = (String) o;
          return repository.editPerson(personId, person);
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe( person -> {
              view.hideProgress();
              view.showPersonInfo(this.person);
            }, e -> {
              view.hideProgress();
              view.showError(e);
            }));



  }

  public void setPrimaryDevice(String deviceId) {
    // The new primary device is set on the working copy before saving and is not checked against
    // assignedDevices.
    person.primaryDevice = deviceId;

    loadDisposables.add(repository.editPerson(personId, person)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(person -> {
          view.hideProgress();
          view.showPersonInfo(this.person);
        }, e -> {
          view.hideProgress();
          view.showError(e);
        }));
  }
}
