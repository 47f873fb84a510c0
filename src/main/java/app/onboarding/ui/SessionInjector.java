/*
 * Dagger members injector that sets HardwareInfoDialog's repository field to an AppPreferences
 * from the provider, calling get() once for each injectMembers call.
 */
package app.onboarding.ui;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionInjector implements MembersInjector<HardwareInfoDialog> {

    private final Provider<AppPreferences> appPreferencesRepositoryProvider;

    public SessionInjector(Provider<AppPreferences> appPreferencesRepositoryProvider) {
        this.appPreferencesRepositoryProvider = appPreferencesRepositoryProvider;
    }

    @Override
    public void injectMembers(HardwareInfoDialog instance) {
        injectAppPreferences(instance, appPreferencesRepositoryProvider.get());
    }

    /**
     * Assigns the field directly, so repository must stay visible from this package.
     */
    public static void injectAppPreferences(HardwareInfoDialog hardwareInfoDialog,AppPreferences appPreferences){
        hardwareInfoDialog.repository = appPreferences;
    }
}
