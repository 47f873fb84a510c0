package app.setup.modemhelp;

import com.zenlafen.plume.presentation.setUp.ModemHelpActivity;

import app.config.DefaultFeatureConfig;
import app.ui.StringProvider;

import dagger.MembersInjector;

public final class ModemHelpActivityInjector implements MembersInjector<ModemHelpActivity> {
    /**
     * Sets the activity's featureConfig field directly, before the activity uses it.
     */
    public static void injectFeatureConfig(ModemHelpActivity instance, DefaultFeatureConfig featureConfig) {
        instance.featureConfig = featureConfig;
    }

    /**
     * Sets the activity's onboardingContent field directly, before the activity uses it.
     */
    public static void injectOnboardingContent(ModemHelpActivity instance, StringProvider onboardingContent) {
        instance.onboardingContent = onboardingContent;
    }
}
