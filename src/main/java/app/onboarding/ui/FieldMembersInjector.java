/*
 * Dagger members injector for TermsAndConditionsFragment; the static injectField sets the
 * fragment's partnerPrefs to the given DefaultFeatureConfig.
 */
package app.onboarding.ui;

import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

public final class FieldMembersInjector implements MembersInjector<TermsAndConditionsFragment> {

    public static void injectField(TermsAndConditionsFragment instance, DefaultFeatureConfig prefs) {
        instance.partnerPrefs = prefs;

    }

    // Fields are assigned through the static inject methods above.
    @Override
    public void injectMembers(TermsAndConditionsFragment instance) {
    }
}
