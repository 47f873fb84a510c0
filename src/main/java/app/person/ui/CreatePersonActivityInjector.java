/*
 * Static setters that write a customer repository, app preferences and a photo picker into a
 * CreatePersonActivity's fields, one field per call. The preferences go into the field named
 * helper.
 */
package app.person.ui;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.person.CreatePersonActivity;

import app.photo.PhotoPicker;
import app.prefs.AppPreferences;

import dagger.MembersInjector;

public final class CreatePersonActivityInjector {
  public static void injectRepository(CreatePersonActivity instance, CustomerRepository repository) {
    instance.customerRepository = repository;
  }

  public static void injectCache(CreatePersonActivity instance, AppPreferences cache) {
    instance.helper = cache;
  }

  public static void injectImagePicker(CreatePersonActivity instance, PhotoPicker imagePicker) {
    instance.imagePicker = imagePicker;
  }
}
