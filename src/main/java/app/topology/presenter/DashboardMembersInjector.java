/*
 * Static setters that each store one dependency in a field of a PeopleDevicesFragment, so they
 * must run before the fragment reads those fields. Targets: injectCustomerRepository sets
 * customerRepository, injectCustomerApi sets customerApi, injectAnalytics sets appPrefs,
 * injectFileStackHelper stores a PhotoPicker in fileStackHelper, and injectAppSettings sets
 * partnerPrefs.
 */
package app.topology.presenter;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;

import app.prefs.AppPreferences;
import app.config.DefaultFeatureConfig;
import app.photo.PhotoPicker;

import dagger.MembersInjector;

public final class DashboardMembersInjector {
    public static void injectCustomerRepository(PeopleDevicesFragment fragment,CustomerRepository customerRepository){
        fragment.customerRepository = customerRepository;
    }

    public static void injectCustomerApi(PeopleDevicesFragment fragment, CustomerApi customerApi){
        fragment.customerApi = customerApi;
    }

    public static void injectAnalytics(PeopleDevicesFragment fragment, AppPreferences appPrefs){
        fragment.appPrefs = appPrefs;
    }

    public static void injectFileStackHelper(PeopleDevicesFragment fragment, PhotoPicker photoPicker){
        fragment.fileStackHelper = photoPicker;
    }

    public static void injectAppSettings(PeopleDevicesFragment fragment, DefaultFeatureConfig partnerPrefs){
        fragment.partnerPrefs = partnerPrefs;
    }
}
