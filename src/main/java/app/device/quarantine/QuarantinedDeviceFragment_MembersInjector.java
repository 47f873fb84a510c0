/*
 * Sets the two repository fields of an AnomalyPresenter through static per-field methods;
 * injectMembers is empty, so the fields are set only when those static methods are called.
 */
package app.device.quarantine;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.persist.firestore.RecommendationRepository;

import dagger.MembersInjector;

public final class QuarantinedDeviceFragment_MembersInjector implements MembersInjector<AnomalyPresenter> {
  @Override
  public void injectMembers(AnomalyPresenter instance) {
  }

  public static void injectCustomerRepository(AnomalyPresenter instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectRecommendationRepository(AnomalyPresenter instance,
      RecommendationRepository recommendationRepository) {
    instance.recommendationRepository = recommendationRepository;
  }
}
