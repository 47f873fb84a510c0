/*
 * Drives the create-person screen: it loads devices and persons for display, checks the nickname,
 * and creates a person either directly or after uploading a photo. Every subscription goes into
 * one CompositeDisposable, so disposeAll or release cancels all pending loads and creations. Work
 * runs on the io scheduler and results return on the main thread. Failures go through handleError,
 * which also hides the progress indicator.
 */
package app.person.ui;

import android.net.Uri;

import androidx.core.util.Pair;

import com.filestack.Config;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.filestack.Selection;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.UserDevice;

import app.photo.PhotoPicker;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CreatePersonPresenterImpl implements CreatePersonPresenter {
  public CompositeDisposable disposables = new CompositeDisposable();

  public CreatePersonView view;
  public CustomerRepository repository;
  public Config config;
  public PhotoPicker userSession;

  public CreatePersonPresenterImpl(CreatePersonView view, CustomerRepository repository, Config config, PhotoPicker userSession) {
    this.view = view;
    this.repository = repository;
    this.config = config;
    this.userSession = userSession;
  }

  @Override
  public void onStart() {
    // Flowable.zip emits only when both sources have produced their next item, pairing the items
    // by position. The view receives the raw pair.
    disposables.add(Flowable.zip(
        repository.getDevicesFlowable(),
        repository.getPersonsFlowable() ,
        Pair::new)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(view::showDevices, this::handleError));
  }



  @Override
  public void disposeAll() {
    // Uses clear rather than dispose, so the container still accepts new subscriptions after a
    // later onStart.
    disposables.clear();
  }

  public void release() {
    disposables.clear();
  }

  public void validateNickname(String nickname) {
    if (nickname.isEmpty()) {
      view.showNicknameError();
    } else {
      view.hideNicknameError();
    }
  }

  public void createPerson(String nickname, String imageId, List<String> assignedDevices) {
    // An empty nickname shows the error and returns before any progress indicator or network call.
    if (nickname.isEmpty()) {
      view.showNicknameError();
      return;
    }

    view.showProgress();

    Person newPerson = new Person();
    newPerson.imageId = imageId;
    newPerson.nickname = nickname;
    newPerson.assignedDevices = assignedDevices;

    disposables.add(repository.createPerson(newPerson)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((Consumer<Person>)person -> {
            view.onPersonCreated(person.id, person.getPersonFirstName());
        },this::handleError));
  }

  public void createPersonWithImage(String name, Uri imageUri, List<String> assignedDevices) {
    if(name.isEmpty()) {
      view.showNicknameError();
      return;
    }

    view.showProgress();

    // The upload call blocks, so it is wrapped in a Single that is subscribed on the io scheduler.
    // Its result becomes the image id of the new person. Any exception is turned into onError,
    // which skips creating the person.
    disposables.add(Single.create((SingleOnSubscribe<Object>) emitter -> {
      try {
        emitter.onSuccess(
            userSession.uploadSelection(config,new Selection("camera", imageUri.getPath(), "image/jpeg", name))

       );    } catch (Exception e) {
        emitter.onError(e);
      }
    }).subscribeOn(Schedulers.io())
        .flatMap((Function<Object, SingleSource<Person>>) o -> {

          Person newPerson = new Person();
          // The upload result is cast to String; if the cast fails, the exception inside flatMap
          // reaches the error consumer below.
          newPerson.imageId = (String) o;
          newPerson.nickname = name;
          newPerson.assignedDevices = assignedDevices;

          return repository.createPerson(newPerson);
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((Consumer<Person>) person -> {
          view.onPersonCreated(person.id, person.getPersonFirstName());
        }, e->{
          view.hideProgress();
          handleError(e);
        }));
  }

  public final void handleError (Throwable e) {
    // A null throwable skips the error message but still hides the progress indicator.
    if (e != null) {
      view.showError(e);
    }

    view.hideProgress();
  }
}
