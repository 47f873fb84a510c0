/*
 * Keeps the signed-in session: location selection, the home facade fetch, logout and restart. It
 * works over the shared preferences store, the customer repository cache and the push client.
 * Changing or undoing a location writes preferences first and then clears the repository cache, so
 * later reads use the new location. Sign-in and the home facade stream are passed straight to the
 * ApiService. Logout clears state in order and then relaunches the app.
 */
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

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class SessionManager {

  public final ApiService loginFetcher;
  public Context context;
  public AppPreferences sessionStore;
  public CustomerRepository customerRepository;
  public PubNubClient deviceUpdater;
  public Completable pendingHomeFacadeCall;
  /**
   * Becomes true only after a fetch has fully completed; from then on, fetchHomeFacade returns an
   * already completed Completable until logout resets the flag.
   */
  public boolean isFetchingHomeFacade = false;
  public CompositeDisposable subscriptions = new CompositeDisposable();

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

  public void changeLocation(String newLocationId) {
    // Selecting the current location again does nothing, so the stored previous id is not
    // overwritten with the current one.
    if (Objects.equals(newLocationId, sessionStore.getLocationId())) {
      return;
    }
    // The current id is saved as previous before switching, and undoLogin restores it from there.
    // The push client is closed and its keys refreshed so that it follows the new location.
    sessionStore.setPreviousLocationId(sessionStore.getLocationId());
    sessionStore.setLocationId(newLocationId);
    customerRepository.clearCache();
    deviceUpdater.close();
    deviceUpdater.refreshKeys();
  }

  public boolean hasLocations() {
    return sessionStore.getPreviousLocationId() != null && !sessionStore.getPreviousLocationId().isEmpty();
  }

  public void logout() {
    // Both are reset before clearing, so the next fetchHomeFacade call builds a new call instead
    // of returning the cached one or an empty completion.
    pendingHomeFacadeCall = null;
    isFetchingHomeFacade = false;
    customerRepository.clearCache();
    clearSession();

    if (context instanceof Activity) {
      ((Activity) context).finishAffinity();
    }

    restartApp();
  }

  public Single<LoginResult> getHomeFacadeStream() {
    return loginFetcher.observeUser();
  }

  public void restartApp() {
    PackageManager packageManager = context.getPackageManager();
    // Clearing the task and starting the launch activity leaves a fresh back stack; when the
    // context is an Activity, finishAffinity above closes the current task's activities first.
    Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
    //noinspection ConstantConditions
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(intent);
  }

  /**
   * Synchronized so that concurrent callers share a single pending call. Once isFetchingHomeFacade
   * is set, later calls get Completable.complete() instead of the cached call.
   */
  public synchronized Completable fetchHomeFacade() {
    if (isFetchingHomeFacade) {
      return Completable.complete();
    }
    if (pendingHomeFacadeCall == null) {
      // Capabilities are saved from each emitted facade, and then the support channel call runs.
      // Only when both complete is the flag set and the push keys refreshed.
      pendingHomeFacadeCall =
          customerRepository.getHomeFacade("capabilities").subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).doOnNext((Consumer<HomeFacade>) homeFacade -> {
            sessionStore.saveCapabilities(homeFacade.capabilities);
          }).ignoreElements().andThen(loginFetcher.getSupportChannel().subscribeOn(Schedulers.io()).doOnComplete(() -> {
            isFetchingHomeFacade = true;
            deviceUpdater.refreshKeys();
          }));
    }
    return pendingHomeFacadeCall;
  }

  public void undoLogin() {
    // Restores the location that changeLocation saved; if no previous id is stored, the current id
    // becomes null.
    sessionStore.setLocationId(sessionStore.getPreviousLocationId());
    sessionStore.setPreviousLocationId(null);
    customerRepository.clearCache();
  }

  public void selectDefaultLocation(List<Location> locationList) {
    // A stored location that is still in the list is kept. Otherwise the first location with
    // onboarding complete wins, and if there is none, the first location in the list; for example,
    // with A incomplete and B complete, B is chosen. An empty list with no match throws
    // IndexOutOfBoundsException.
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
      // l.getId() is the receiver of equals, so a null locationId simply matches nothing.
      if (l.getId().equals(locationId)) {
        return true;
      }
    }
    return false;
  }

  public void clearSession() {
    // Disposes tracked subscriptions and clears the token and stored preferences, then closes the
    // push client. The Firebase instance id is deleted on a background thread because that call
    // blocks; any IOException it throws is ignored.
    subscriptions.clear();
    AppSettings.setToken(null);
    sessionStore.clearAll();

    deviceUpdater.close();
    if (FirebaseInstanceId.getInstance().getId() != null) {
      AsyncTask.execute(() -> {
        try {
          FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (IOException e) {
          // unable to delete deivce id - this is ok
        }
      });
    }
  }

  /**
   * No call renews an expired token, so the expired session is dropped; the next request that
   * needs it fails and sends the user to sign in.
   */
  public void refreshSession() {
    clearSession();
  }

  public Single<LoginResult> loginStream(String email, String password) {
    return loginFetcher.signIn(email, password);
  }

  public enum LoginState {
    LOGGED_IN_FULL, LOGGED_IN_OPTIONAL, OPTIONAL_AVAILABLE, OPTIONAL_LOGGED_OUT, LOGGED_OUT
  }

  /**
   * Subscriptions added here live until clearSession disposes them, which happens on logout or
   * when a session is refreshed.
   */
  public void addSubscription(Disposable subscription) {
    subscriptions.add(subscription);
  }
}
