/*
 * Hands a preferences object to NameThisPodActivity; injectMembers does nothing, so only a call to
 * injectSessionState fills the activity's session field.
 */
package app.pod.setup;

import com.zenlafen.plume.presentation.pod.NameThisPodActivity;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class NameThisPodActivityInjector
        implements MembersInjector<NameThisPodActivity> {
    @Override
    public void injectMembers(NameThisPodActivity instance) {
        // members are injected through the static methods
    }

    public static void injectSessionState(NameThisPodActivity instance,
                                          AppPreferences sessionState) {
        instance.session = sessionState;
    }
}
