/*
 * Dagger members injector for the timeout widget. injectRepository sets customerRepository,
 * injectSecondary stores the feature config in featureToggles, and injectMembers assigns nothing
 * itself.
 */
package app.form.events;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.widget.TimeoutWidget;

import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

public final class TimeoutWidgetInjector implements MembersInjector<TimeoutWidget> {
  public static void injectRepository(TimeoutWidget instance, CustomerRepository repository) {
    instance.customerRepository = repository;
  }

  public static void injectSecondary(TimeoutWidget instance, DefaultFeatureConfig secondary) {
    instance.featureToggles = secondary;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(TimeoutWidget instance) {
  }
}
