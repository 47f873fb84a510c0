/*
 * Dagger-style member injector for SecurityPolicyPresenter whose static methods each write one
 * injected field directly; the settings repository is stored in the presenter's partnerPrefs
 * field.
 */
package app.melnevo;

import com.zenlafen.plume.network.api.CustomerRepository;

import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

public final class CustomerMembersInjector implements MembersInjector<SecurityPolicyPresenter> {
  public static void injectCustomerRepository(SecurityPolicyPresenter instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectSettingsRepository(SecurityPolicyPresenter instance,
      DefaultFeatureConfig settingsRepository) {
    instance.partnerPrefs = settingsRepository;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(SecurityPolicyPresenter instance) {
  }
}
