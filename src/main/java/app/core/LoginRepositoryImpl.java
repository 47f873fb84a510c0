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

import h.d.i0.b_2;
import h.d.w;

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

  /**
   * Each step relies on what the step before it stored: user and auth data first, then locations,
   * then the chosen location.
   */
  @Override public w<LoginResult> signIn(String email, String password) {
    return customerApi.login(new LoginRequest(email, password)).b(h.d.r0.b_2.b()).a(response -> {
      sessionStore.setUserName(response.user.name);
      sessionStore.setUserEmail(email);
      // The auth token and user id are saved before the locations request, so that request and the
      // later ones use the new session.
      sessionStore.saveAuthAndUser(response.authToken, response.userId);
      sessionStore.setAccountId(response.user.accountId);
      return customerApi.getLocations(response.userId).n();
    }).a(locationList -> {

      String firebaseToken = FirebaseInstanceId.m().c();
      // Registering the push token is skipped when no token is available yet; the location list is
      // passed on either way.
      if (firebaseToken != null) {
        DeviceToken deviceToken = new DeviceToken();
        deviceToken.id = firebaseToken;
        return customerRepository.updateFirebaseDeviceToken(deviceToken).a(w.b(locationList));
      }
      return w.b(locationList);
    }).a(locations -> {
      database.getThirdDao().insertLocations(locations);
      // This must run before the final request, which reads the location id it stores.
      sessionProvider.get().selectDefaultLocation(locations);

      b_2 subscription = new b_2();
      // The home-facade fetch runs on its own and does not hold up the result. Errors are only
      // printed, and the subscription is disposed when the fetch ends.
      subscription.b(sessionProvider.get()
          .fetchHomeFacade()
          .b((h.d.l0.a_2) () -> subscription.a())
          .a(() -> {
          }, Throwable::printStackTrace));

      return customerApi.getHomeFacade(sessionStore.getUserId(), sessionStore.getLocationId(),
          "summary").d(homeFacade -> new LoginResult(null, null, homeFacade));
    });
  }

  @NonNull @Override public h.d.b_2 getSupportChannel() {
    return h.d.b_2.g();
  }

  @Override public w<LoginResult> observeUser() {
    return w.b((LoginResult) null);
  }
}
