package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.HomeFacade;
import com.zenlafen.plume.network.model.Location;
import com.zenlafen.plume.network.model.SummaryResponse;

import app.animation.ApiService;
import app.animation.AppSettings;
import app.config.DefaultFeatureConfig;
import app.core.notification.pubnub.PubNubClient;
import app.prefs.AppPreferences;

import h.d.i0.b_2;
import h.d.i0.c_2;
import h.d.l0.f_2;
import h.d.w;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class SessionManager {

  public final ApiService loginFetcher;
  public Context context;
  public AppPreferences sessionStore;
  public CustomerRepository customerRepository;
  public PubNubClient deviceUpdater;
  public h.d.b_2 pendingHomeFacadeCall;
  public boolean isFetchingHomeFacade = false;
  public b_2 subscriptions = new b_2();

  public SessionManager(Context context, AppPreferences sessionStore,
      CustomerRepository customerRepository, PubNubClient pubNubClient,
      DefaultFeatureConfig
          devIdStore, ApiService loginFetcher) {
    this.context = context;
    this.sessionStore = sessionStore;
    this.customerRepository = customerRepository;
    deviceUpdater = pubNubClient;

    this.loginFetcher = loginFetcher;
  }

  /**
   * Choosing the current location again does nothing. Objects.equals also treats two null ids as
   * the same location.
   */
  public void changeLocation(String newLocationId) {
    if (Objects.equals(newLocationId, sessionStore.getLocationId())) {
      return;
    }
    // The old id is saved before it is overwritten, so undoLogin can restore it.
    sessionStore.setPreviousLocationId(sessionStore.getLocationId());
    sessionStore.setLocationId(newLocationId);
    // The cache and the client keys belong to the old location, so both are reset after the
    // switch.
    customerRepository.clearCache();
    deviceUpdater.close();
    deviceUpdater.refreshKeys();
  }

  public boolean hasLocations() {
    // True only when a previous location id is saved and is not empty. undoLogin clears it, which
    // makes this false.
    return sessionStore.getPreviousLocationId() != null && !sessionStore.getPreviousLocationId().isEmpty();
  }

  public void logout() {
    // The cached call and the flag are reset, so the next login starts a new home-facade fetch
    // instead of reusing this session's one.
    pendingHomeFacadeCall = null;
    isFetchingHomeFacade = false;
    customerRepository.clearCache();
    clearSession();

    // finishAffinity is called only when the context is an Activity; with any other context, the
    // restart alone follows.
    if (context instanceof Activity) {
      ((Activity) context).finishAffinity();
    }

    restartApp();
  }

  public w<LoginResult> getHomeFacadeStream() {
    return loginFetcher.observeUser();
  }

  public void restartApp() {
    PackageManager packageManager = context.getPackageManager();
    Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
    //noinspection ConstantConditions
    intent.addFlags(32768);
    context.startActivity(intent);
  }

  /**
   * Synchronized so that concurrent callers share a single pending call. Once isFetchingHomeFacade
   * is set, later calls get h.d.b_2.g() instead of the cached call.
   */
  public synchronized h.d.b_2 fetchHomeFacade() {
    if (isFetchingHomeFacade) {
      return h.d.b_2.g();
    }
    if (pendingHomeFacadeCall == null) {
      pendingHomeFacadeCall =
          customerRepository.getHomeFacade("capabilities").b(h.d.r0.b_2.b()).a(h.d.r0.b_2.b()).c((f_2<HomeFacade>) homeFacade -> {
            sessionStore.saveCapabilities(homeFacade.capabilities);
          }).h().b(loginFetcher.getSupportChannel().b(h.d.r0.b_2.b()).b(() -> {
            // The flag is set only here, after the support channel step, and it is cleared only by
            // logout.
            isFetchingHomeFacade = true;
            deviceUpdater.refreshKeys();
          }));
    }
    return pendingHomeFacadeCall;
  }

  public void undoLogin() {
    sessionStore.setLocationId(sessionStore.getPreviousLocationId());
    sessionStore.setPreviousLocationId(null);
    customerRepository.clearCache();
  }

  /**
   * Keeps the current location if the list still contains it. Otherwise it takes the first
   * location with completed onboarding, or else the first in the list; an empty list throws at
   * get(0).
   */
  public void selectDefaultLocation(List<Location> locationList) {
    if (containsLocation(sessionStore.getLocationId(), locationList)) {
      // we already have a valid default location
      return;
    }

    // go through the locations and figure out which to load
    // look for ones that are completed
    for (Location l : locationList) {
      if (l.getSummary().onboardingStatus == SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE) {
        sessionStore.setLocationId(l.getId());
        return;
      }
    }
    sessionStore.setLocationId(locationList.get(0).getId());
  }

  public final boolean containsLocation(String locationId, List<Location> locationList) {
    for (Location l : locationList) {
      // The stored id is the argument of equals, so a null current id simply fails to match.
      if (l.getId().equals(locationId)) {
        return true;
      }
    }
    return false;
  }

  public void clearSession() {
    subscriptions.a();
    AppSettings.setToken(null);
    sessionStore.clearAll();

    deviceUpdater.close();
    if (FirebaseInstanceId.m().b() != null) {
      // Deleting the instance ID does network work, so it runs off the calling thread, and only
      // when an ID exists.
      AsyncTask.execute(() -> {
        try {
          FirebaseInstanceId.m().a();
        } catch (IOException e) {
          // unable to delete deivce id - this is ok
        }
      });
    }
  }

  public w<LoginResult> loginStream(String email, String password) {
    return loginFetcher.signIn(email, password);
  }

  public enum LoginState {
    LOGGED_IN_FULL, LOGGED_IN_OPTIONAL, OPTIONAL_AVAILABLE, OPTIONAL_LOGGED_OUT, LOGGED_OUT
  }

  public void addSubscription(c_2 subscription) {
    subscriptions.b(subscription);
  }
}
