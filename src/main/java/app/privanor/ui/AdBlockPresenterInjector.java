/*
 * Gives an AdBlockPresenter its CustomerRepository by writing the field directly; injectMembers
 * sets nothing, so only the static method fills that field.
 */
package app.privanor.ui;

import com.zenlafen.plume.network.api.CustomerRepository;

import dagger.MembersInjector;

public final class AdBlockPresenterInjector implements MembersInjector<AdBlockPresenter> {
    public static void injectCustomerRepository(AdBlockPresenter instance, CustomerRepository customerRepository) {
        instance.customerRepository = customerRepository;
    }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(AdBlockPresenter instance) {
  }
}
