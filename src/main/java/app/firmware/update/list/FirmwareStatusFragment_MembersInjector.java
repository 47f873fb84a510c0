/*
 * Writes collaborators straight into a FirmwarePresenter's fields, one static method per field.
 * Each method is a single unchecked assignment, so a null argument is stored as is and a repeated
 * call overwrites the earlier value.
 */
package app.firmware.update.list;

import com.zenlafen.plume.network.api.CustomerRepository;

import app.animation.WifiConnector;
import app.membership.found.HomeStatusLoader;

import dagger.MembersInjector;

public final class FirmwareStatusFragment_MembersInjector {
  public static void injectCustomerRepository(FirmwarePresenter instance,
      CustomerRepository repository) {
      instance.repository = repository;
  }

  public static void injectRouter(FirmwarePresenter instance,
      HomeStatusLoader onBoardingManager) {
      instance.onBoardingManager = onBoardingManager;
  }

  public static void injectSessionManager(FirmwarePresenter instance,
      WifiConnector networkUtil) {
      instance.networkUtil = networkUtil;
  }
}
