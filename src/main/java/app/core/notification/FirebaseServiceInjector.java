/*
 * Sets the three dependencies of FirebaseMessagingService by writing its public fields from static
 * methods, one per field. injectMembers leaves the instance untouched, so a service gets these
 * fields only when some caller invokes the static methods.
 */
package app.core.notification;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.notification.FirebaseMessagingService;

import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class FirebaseServiceInjector implements MembersInjector<FirebaseMessagingService> {
   /**
    * The feature config is stored in the service's partnerPrefs field.
    */
   public static void injectDashboard(FirebaseMessagingService service, DefaultFeatureConfig featureConfig) {
      service.partnerPrefs = featureConfig;
   }

   public static void injectPreferences(FirebaseMessagingService service, AppPreferences preferences) {
      service.appPrefs = preferences;
   }

   public static void injectRepository(FirebaseMessagingService service, CustomerRepository repository) {
      service.customerRepository = repository;
   }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(FirebaseMessagingService instance) {
  }
}
