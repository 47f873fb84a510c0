/*
 * Dagger-style member injector for BlockedWebsitesFragment; each static method writes one public
 * field, customerRepository or settingsRepository, with the value passed in.
 */
package app.melnevo;

import com.zenlafen.plume.network.api.CustomerRepository;

import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

public final class FragmentMembersInjector implements MembersInjector<BlockedWebsitesFragment> {
  public static void injectCustomerRepository(BlockedWebsitesFragment instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectSettingsRepository(BlockedWebsitesFragment instance,
      DefaultFeatureConfig settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(BlockedWebsitesFragment instance) {
  }
}
