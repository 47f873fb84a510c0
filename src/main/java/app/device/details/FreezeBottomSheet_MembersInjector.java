/*
 * Static helpers that each assign one injected dependency to a public field of FreezeBottomSheet.
 * These fields must be filled before onCreateDialog creates FreezePresenterImpl, which takes
 * customerRepository.
 */
package app.device.details;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;

import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class FreezeBottomSheet_MembersInjector {

    public static void injectCustomerApi(FreezeBottomSheet instance, CustomerApi customerApi) {
        instance.customerApi = customerApi;
    }

    public static void injectCustomerRepository(FreezeBottomSheet instance, CustomerRepository customerRepository) {
        instance.customerRepository = customerRepository;
    }

    public static void injectSessionManager(FreezeBottomSheet instance, AppPreferences sessionManager) {
        instance.sessionManager = sessionManager;
    }

}
