/*
 * Static setters for a PostBoardingFragment: injectAppSettings stores a DefaultFeatureConfig in
 * wifiSettings, and injectAnalytics stores an AppPreferences in sessionState.
 */
package app.topology.presenter;

import com.zenlafen.plume.presentation.home.PostBoardingFragment;

import app.prefs.AppPreferences;
import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

public final class PostBoardingFragmentInjector {
    public static void injectAppSettings(PostBoardingFragment fragment, DefaultFeatureConfig defaultFeatureConfig){
        fragment.wifiSettings = defaultFeatureConfig;
    }

    public static void injectAnalytics(PostBoardingFragment fragment, AppPreferences appPrefs){
        fragment.sessionState = appPrefs;
    }
}
