/*
 * Static setters that write each dependency of a PersonDetailsActivity into its field: a customer
 * repository, a customer API, app preferences, a photo picker and a feature configuration. Each
 * method writes exactly one field. Setter names differ from the fields they fill; for example,
 * injectDeviceSource sets featureFlags and injectCache sets settingsStore.
 */
package app.person.ui;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.person.PersonDetailsActivity;

import app.config.DefaultFeatureConfig;
import app.photo.PhotoPicker;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class PersonDetailsActivityInjector {
  public static void injectRepository(PersonDetailsActivity instance, CustomerRepository customerRepo) {
    instance.customerRepo = customerRepo;
  }

  public static void injectApi(PersonDetailsActivity instance, CustomerApi customerApi) {
    instance.customerApi = customerApi;
  }

  public static void injectCache(PersonDetailsActivity instance, AppPreferences settingsStore) {
    instance.settingsStore = settingsStore;
  }

  public static void injectImageHelper(PersonDetailsActivity instance, PhotoPicker imageHelper) {
    instance.imageHelper = imageHelper;
  }

  public static void injectDeviceSource(PersonDetailsActivity instance, DefaultFeatureConfig featureFlags) {
    instance.featureFlags = featureFlags;
  }
}
