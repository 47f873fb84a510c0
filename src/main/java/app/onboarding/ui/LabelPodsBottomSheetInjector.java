/*
 * Dagger members injector that sets LabelPodsBottomSheet's session field from a provider, calling
 * get() once for each injectMembers call.
 */
package app.onboarding.ui;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LabelPodsBottomSheetInjector implements MembersInjector<LabelPodsBottomSheet> {

  private final Provider<AppPreferences> sessionProvider;

  public LabelPodsBottomSheetInjector(Provider<AppPreferences> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public void injectMembers(LabelPodsBottomSheet labelPodsBottomSheet) {
    injectSetSession(labelPodsBottomSheet, sessionProvider.get());
  }

  /**
   * Assigns the field directly, so session must stay visible from this package.
   */
  public static void injectSetSession(LabelPodsBottomSheet labelPodsBottomSheet, AppPreferences session) {
    labelPodsBottomSheet.session = session;
  }
}
