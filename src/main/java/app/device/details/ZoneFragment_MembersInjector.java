/*
 * Static helpers that each assign one dependency to a DeviceListFragment field:
 * customerRepository, appConfig, photoPicker and featureFlags, in the order declared. The method
 * names do not all match the field they set, so check the body before changing a call.
 */
package app.device.details;

import com.zenlafen.plume.network.api.CustomerRepository;

import app.config.DefaultFeatureConfig;
import app.photo.PhotoPicker;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class ZoneFragment_MembersInjector {

    public static void injectCustomerRepository(DeviceListFragment instance, CustomerRepository customerRepository) {
        instance.customerRepository = customerRepository;
    }

    public static void injectEventTracker(DeviceListFragment instance, AppPreferences appConfig) {
        instance.appConfig = appConfig;
    }

    public static void injectDeviceRepository(DeviceListFragment instance, PhotoPicker deviceRepository) {
        instance.photoPicker = deviceRepository;
    }

    public static void injectPreferences(DeviceListFragment instance, DefaultFeatureConfig featureFlags) {
        instance.featureFlags = featureFlags;
    }

}
