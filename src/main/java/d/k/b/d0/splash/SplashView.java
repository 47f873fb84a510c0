/*
 * Splash presenter contract that adds nothing to ManagedPresenter's onStart and disposeAll.
 */
package d.k.b.d0.splash;

import app.ui.screen.ManagedPresenter;

public interface SplashView extends ManagedPresenter {

}
