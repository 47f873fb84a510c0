package app.onboarding.ui;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class DeleteAllPodsDialog_MembersInjector implements MembersInjector<DeleteAllPodsDialog> {

    /**
     * Assigns the injected preferences straight to the dialog's field.
     */
    public static void injectRepository(DeleteAllPodsDialog instance, AppPreferences repository) {
        instance.repository = repository;
    }

    // Fields are assigned through the static inject methods above.
    @Override
    public void injectMembers(DeleteAllPodsDialog instance) {
    }
}
