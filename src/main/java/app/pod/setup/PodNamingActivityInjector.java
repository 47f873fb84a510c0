/*
 * Fills three fields of PodNamingActivity from given objects; injectMembers does nothing, so each
 * field is set only by its own static method and stays unset otherwise.
 */
package app.pod.setup;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.pod.PodNamingActivity;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class PodNamingActivityInjector
        implements MembersInjector<PodNamingActivity> {
    @Override
    public void injectMembers(PodNamingActivity instance) {
        // members are injected through the static methods
    }

    public static void injectCustomerRepository(PodNamingActivity instance,
                                                CustomerRepository customerRepository) {
        instance.customerRepository = customerRepository;
    }

    /**
     * Despite the method name, the feature config is stored in userSession, and injectSessionState
     * below stores the preferences in accountStore.
     */
    public static void injectNetworkStatus(PodNamingActivity instance,
                                           DefaultFeatureConfig userSession) {
        instance.userSession = userSession;
    }

    public static void injectSessionState(PodNamingActivity instance,
                                          AppPreferences accountStore) {
        instance.accountStore = accountStore;
    }
}
