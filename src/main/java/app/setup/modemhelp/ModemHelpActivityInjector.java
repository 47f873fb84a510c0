package app.setup.modemhelp;

import com.zenlafen.plume.presentation.setUp.ModemHelpActivity;

import app.config.DefaultFeatureConfig;
import app.ui.StringProvider;

import dagger.MembersInjector;

public final class ModemHelpActivityInjector implements MembersInjector<ModemHelpActivity> {
    /**
     * Sets the activity's config field directly, before the activity uses it.
     */
    public static void injectFeatureConfig(ModemHelpActivity instance, DefaultFeatureConfig featureConfig) {
        instance.config = featureConfig;
    }

    /**
     * Sets the activity's productStrings field directly, before the activity uses it.
     */
    public static void injectOnboardingContent(ModemHelpActivity instance, StringProvider onboardingContent) {
        instance.productStrings = onboardingContent;
    }

    // Fields are assigned through the static inject methods above.
    @Override
    public void injectMembers(ModemHelpActivity instance) {
    }
}
