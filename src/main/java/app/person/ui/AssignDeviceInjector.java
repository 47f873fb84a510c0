/*
 * Static setters that write a customer repository and a photo picker into an
 * AssignDeviceBottomSheet's injected fields, one field per call.
 */
package app.person.ui;

import com.zenlafen.plume.network.api.CustomerRepository;

import app.photo.PhotoPicker;

import dagger.MembersInjector;

public final class AssignDeviceInjector {
  public static void injectRepository(AssignDeviceBottomSheet instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectUserSession(AssignDeviceBottomSheet instance, PhotoPicker userSession) {
    instance.userSession = userSession;
  }
}
