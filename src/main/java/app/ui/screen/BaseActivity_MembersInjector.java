/*
 * Assigns BaseActivity's three injected fields through static per-field methods; injectMembers
 * does nothing, so each field is set only when its static method is called.
 */
package app.ui.screen;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import app.ui.StringProvider;

import dagger.MembersInjector;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  @Override
  public void injectMembers(BaseActivity instance) {
  }

  public static void injectSessionStore(BaseActivity instance, AppPreferences sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectPreferences(BaseActivity instance, DefaultFeatureConfig preferences) {
    instance.preferences = preferences;
  }

  public static void injectViewModelFactory(BaseActivity instance,
      StringProvider viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
