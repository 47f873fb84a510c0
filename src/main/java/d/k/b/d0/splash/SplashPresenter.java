package d.k.b.d0.splash;

import app.ui.screen.Presenter;

import io.reactivex.Completable;

/**
 * The Completable from getDisposables decides when onSplashFinished gets called.
 */
public interface SplashPresenter extends Presenter<SplashView> {

  /**
   * Splash screen has finished.
   */
  void onSplashFinished();

  /**
   * Completable awaited before the splash screen finishes.
   */
  Completable getDisposables();
}
