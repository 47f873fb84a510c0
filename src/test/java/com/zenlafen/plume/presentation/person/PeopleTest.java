package com.zenlafen.plume.presentation.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.model.Person;

import app.core.StandInHost;
import app.prefs.AppPreferences;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStandIn;

/** People (job 11): creating a person with a built-in image from the screen's own starter. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

  private CloudStandIn cloud;

  @After
  public void stopCloud() throws Exception {
    if (cloud != null) cloud.shutdown();
  }

  private CreatePersonActivity openCreatePerson() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    CreatePersonActivity.start(caller, null);
    Intent intent = shadowOf(caller).getNextStartedActivity();
    CreatePersonActivity activity = Robolectric.buildActivity(CreatePersonActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private List<Person> persons() {
    AppPreferences session = StandInHost.component().preferences.get();
    CustomerApi api = StandInHost.component().customerApi.get();
    return api.getPersons(session.getUserId(), session.getLocationId()).blockingGet();
  }

  @Test
  public void createsAPersonWithTheSecondBuiltInImage() throws Exception {
    CreatePersonActivity activity = openCreatePerson();
    activity.nameEditText.setText("Bea Lee");
    activity.slidesPager.setCurrentItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(activity).clickMenuItem(R.id.menu_done);
    waitFor(activity::isFinishing);

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    List<Person> persons = persons();
    assertEquals(1, persons.size());
    assertEquals("Bea Lee", persons.get(0).nickname);
    assertEquals(Person.PROFILE_WOMAN, persons.get(0).imageId);
    assertEquals(persons.get(0).id, shadowOf(activity).getResultIntent().getStringExtra("EXTRA_NEW_PERSON_ID"));
  }

  /** A picked (and cropped) photo is uploaded through Filestack first; its handle becomes the image. */
  @Test
  public void aPickedImageIsUploadedBeforeThePersonIsCreated() throws Exception {
    CreatePersonActivity activity = openCreatePerson();
    File photo = File.createTempFile("photo", ".jpg");
    Files.write(photo.toPath(), new byte[] {1, 2, 3});
    activity.onActivityResult(203, Activity.RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT_URI", Uri.fromFile(photo)));
    activity.nameEditText.setText("Cy Lee");
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(activity).clickMenuItem(R.id.menu_done);
    waitFor(activity::isFinishing);

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    Person person = persons().get(0);
    assertEquals("Cy Lee", person.nickname);
    assertFalse(person.imageId.isEmpty() || person.imageId.startsWith("PROFILE_"));
  }

  @Test
  public void anEmptyNicknameShowsItsErrorAndSendsNothing() throws Exception {
    CreatePersonActivity activity = openCreatePerson();
    activity.nameEditText.setText("");
    shadowOf(activity).clickMenuItem(R.id.menu_done);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(activity.getString(R.string.person_name_cannot_be_empty), activity.nameHint.getText().toString());
    assertTrue(persons().isEmpty());
  }

  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
