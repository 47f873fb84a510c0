/*
 * Implements sign-in as one RxJava Single chain: log in, save the session to preferences, fetch
 * the user's locations, optionally register the Firebase push token, store the locations and pick
 * a default, then fetch the summary home facade. Any failing step fails the whole Single. The
 * other two service methods return fixed results: an immediately completed Completable and an
 * error Single.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.DeviceToken;
import com.zenlafen.plume.network.model.LoginRequest;
import com.zenlafen.plume.persist.AppDatabase;

import app.animation.ApiService;
import app.prefs.AppPreferences;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Completable;
import io.reactivex.Single;

import javax.inject.Provider;

public class LoginRepositoryImpl implements ApiService {
  public final AppPreferences sessionStore;
  public final CustomerRepository customerRepository;
  public final CustomerApi customerApi;
  public final AppDatabase database;
  public Provider<SessionManager> sessionProvider;

  public LoginRepositoryImpl(@NonNull AppPreferences sessionStore,
      @NonNull CustomerRepository customerRepository, @NonNull CustomerApi customerApi,
      @NonNull AppDatabase db, @NonNull Provider<SessionManager> sessionManagerProvider) {
    this.sessionStore = sessionStore;
    this.customerRepository = customerRepository;
    this.customerApi = customerApi;
    this.database = db;
    sessionProvider = sessionManagerProvider;
  }

  @Override public Single<LoginResult> signIn(String email, String password) {
    // The login call runs on the io scheduler, and its response fills preferences before any later
    // step runs. getLocations uses the userId from the response, and the final getHomeFacade reads
    // userId and locationId back from preferences, so the order of these steps is required.
    return customerApi.login(new LoginRequest(email, password)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(response -> {
      sessionStore.setUserName(response.user.name);
      sessionStore.setUserEmail(email);
      sessionStore.saveAuthAndUser(response.authToken, response.userId);
      sessionStore.setAccountId(response.user.accountId);
      return customerApi.getLocations(response.userId).firstOrError();
    }).flatMap(locationList -> {

      // A null token skips registration. Otherwise the locations are passed on only after the
      // token update completes, so a failed update fails the whole sign-in.
      String firebaseToken = FirebaseInstanceId.getInstance().getToken();
      if (firebaseToken != null) {
        DeviceToken deviceToken = new DeviceToken();
        deviceToken.id = firebaseToken;
        return customerRepository.updateFirebaseDeviceToken(deviceToken).andThen(Single.just(locationList));
      }
      return Single.just(locationList);
    }).flatMap(locations -> {
      database.locationDao().insertAll(locations);
      // selectDefaultLocation must run before getHomeFacade below, because that call reads the
      // location id it stores.
      sessionProvider.get().selectDefaultLocation(locations);

      // The capabilities fetch is started here but not awaited. Its disposable clears itself when
      // the fetch ends, and its errors are only printed.
      CompositeDisposable subscription = new CompositeDisposable();
      subscription.add(sessionProvider.get()
          .fetchHomeFacade()
          .doFinally(() -> subscription.clear())
          .subscribe(() -> {
          }, Throwable::printStackTrace));

      return customerApi.getHomeFacade(sessionStore.getUserId(), sessionStore.getLocationId(),
          "summary").map(homeFacade -> new LoginResult(null, null, homeFacade));
    });
  }

  @NonNull @Override public Completable getSupportChannel() {
    return Completable.complete();
  }

  @Override public Single<LoginResult> observeUser() {
    return Single.error(new IllegalStateException("No login result"));
  }
}
