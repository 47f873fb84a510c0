/*
 * Subscribes to the Completable taken from the SplashPresenter at construction and calls
 * onSplashFinished on the main thread when it completes or fails. onStart also clears the session
 * and creates the disposable container, so it must run before disposeAll has anything to clear;
 * disposeAll stops the pending callback.
 */
package d.k.b.d0.splash;

import app.core.SessionManager;
import app.prefs.AppPreferences;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class SplashPresenterImpl implements SplashView {

  public SplashPresenterImpl(SplashPresenter splashPresenter,
                             AppPreferences sessionStore,
                             SessionManager navigator) {
    this.view = splashPresenter;
    this.navigator = navigator;

    // The Completable is fetched once, and each onStart subscribes to this same instance.
    timer = splashPresenter.getDisposables();
  }

  @Override
  public void onStart() {
    disposables = new CompositeDisposable();
    navigator.clearSession();

    disposables.add(timer
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> {
          view.onSplashFinished();
        }, throwable -> {
          throwable.printStackTrace();
          view.onSplashFinished();
        }));
  }

  @Override
  public void disposeAll() {
    if (disposables != null) {
      disposables.clear();
    }
  }

  public SplashPresenter view;
  public Completable timer;
  public SessionManager navigator;

  public CompositeDisposable disposables;
}
