/*
 * Stores a DefaultFeatureConfig in the appSettings field of an InstallRemainingPodsSheet.
 */
package app.topology.presenter;

import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

public final class InstallRemainingPodsInjector {
    public static void injectAppSettings(InstallRemainingPodsSheet fragment, DefaultFeatureConfig defaultFeatureConfig){
        fragment.appSettings = defaultFeatureConfig;
    }
}
