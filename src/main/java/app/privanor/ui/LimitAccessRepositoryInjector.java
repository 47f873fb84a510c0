/*
 * Writes a CustomerRepository straight into LimitAccessActivity's customerRepository field; the
 * static injectRepository is the only path here that sets it, since injectMembers is empty.
 */
package app.privanor.ui;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.privaNor.LimitAccessActivity;

import dagger.MembersInjector;

public final class LimitAccessRepositoryInjector implements MembersInjector<LimitAccessActivity> {
    public static void injectRepository(LimitAccessActivity instance, CustomerRepository repository) {
        instance.customerRepository = repository;
    }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(LimitAccessActivity instance) {
  }
}
