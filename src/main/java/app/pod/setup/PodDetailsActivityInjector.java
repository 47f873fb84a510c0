/*
 * Fills six fields of PodDetailsActivity, with each static method assigning one given object to
 * one field without any check. injectMembers does nothing, so a field stays unset until its static
 * method is called. The order of those calls does not matter, because each one writes a different
 * field.
 */
package app.pod.setup;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.pod.PodDetailsActivity;

import app.animation.LocalDevice;
import app.config.DefaultFeatureConfig;
import app.core.notification.pubnub.PubNubClient;
import app.photo.PhotoPicker;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class PodDetailsActivityInjector
        implements MembersInjector<PodDetailsActivity> {
    @Override
    public void injectMembers(PodDetailsActivity instance) {
        // members are injected through the static methods
    }

    /**
     * Each parameter lands in the field named in the body, not in one matching the method or
     * parameter name; here the preferences go to sessionManager.
     */
    public static void injectNavigator(PodDetailsActivity instance,
                                       AppPreferences navigator) {
        instance.sessionManager = navigator;
    }

    public static void injectNetworkStatus(PodDetailsActivity instance,
                                           DefaultFeatureConfig networkStatus) {
        instance.nodeHelper = networkStatus;
    }

    public static void injectCustomerRepository(PodDetailsActivity instance,
                                                CustomerRepository customerRepository) {
        instance.customerRepository = customerRepository;
    }

    public static void injectResourceProvider(PodDetailsActivity instance,
                                              LocalDevice resourceProvider) {
        instance.deviceStore = resourceProvider;
    }

    public static void injectNodeStore(PodDetailsActivity instance, PubNubClient nodeStore) {
        instance.alertStore = nodeStore;
    }

    public static void injectDeviceFetcher(PodDetailsActivity instance,
                                           PhotoPicker deviceFetcher) {
        instance.deviceFetcher = deviceFetcher;
    }
}
