/*
 * Declares what the dependency graph exposes. Methods that take a screen fill that screen's
 * injected members. Getter methods hand out a binding directly. Because it extends AppComponent2,
 * every declaration there is reachable through this type as well.
 */
package app.di;

import com.zenlafen.plume.presentation.enternameemail.EnterNameEmailActivity;
import com.zenlafen.plume.presentation.enterserialnumber.EnterSerialNumberActivity;

import app.config.DefaultFeatureConfig;
import app.config.FeatureConfig;
import app.device.details.FreezeBottomSheet;
import app.onboarding.ui.BlockedRequestsFragment;
import app.onboarding.ui.BuyPodFragment;
import app.ui.screen.BaseActivity;
import com.zenlafen.plume.presentation.settings.FeedbackActivity;
import com.zenlafen.plume.presentation.settings.LegacyWifiSettingsActivity;

public interface AppComponent extends AppComponent2 {
    /**
     * The activity's injected members stay unset until this runs, so it must be called before any
     * of them are read.
     */
    void  injectNameEmail(EnterNameEmailActivity enterNameEmailActivity);

    void  injectSerialNumber(EnterSerialNumberActivity enterSerialNumberActivity);

    /**
     * Returns a DefaultFeatureConfig, the type AppModule.provideAppSettings builds from the main
     * and debug preference stores plus the context.
     */
    DefaultFeatureConfig getAppSettings();

    /**
     * The environment of the API host, read from the component's feature config.
     */
    FeatureConfig.Environment getEnvironment();

    /**
     * Same as the matching inject overload; some screens call it under this name.
     */
    void configureComponent(BlockedRequestsFragment blockedRequestsFragment);

    void configureComponent(BuyPodFragment buyPodFragment);

    void configureComponent(FreezeBottomSheet freezeBottomSheet);

    void configureComponent(FeedbackActivity feedbackActivity);

    void configureComponent(LegacyWifiSettingsActivity legacyWifiSettingsActivity);

    void configureComponent(BaseActivity baseActivity);

}
