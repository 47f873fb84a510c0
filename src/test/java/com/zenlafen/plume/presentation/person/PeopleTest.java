/*
 * Exercises the people screens against a CloudStandIn with a signed-in account, and reads results
 * back from the server through CustomerApi rather than from the screens. The creation tests open
 * CreatePersonActivity through its own start() method, take the intent it sends and build the
 * activity from that intent. The details test first builds the gateway, network, joined phone and
 * person, then drives PersonDetailsActivity through its bottom sheets and dialogs. Each test
 * starts its own cloud, and stopCloud() shuts it down.
 */
package com.zenlafen.plume.presentation.person;

import static app.core.Screens.laidOut;
import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.WifiNetworkRequest;

import app.core.StandInHost;
import io.reactivex.schedulers.Schedulers;
import app.prefs.AppPreferences;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStandIn;

/** People: creating a person with a built-in image, and a person's details, from the screens' own starters. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

  /**
   * The MAC the joined phone reports, later expected as the person's assigned device and as the
   * primary device.
   */
  private static final String MAC = "02:11:22:33:44:66";
  /**
   * Set by each test when it starts the cloud; stopCloud skips the shutdown if it stayed null.
   */
  private CloudStandIn cloud;

  @After
  public void stopCloud() throws Exception {
    if (cloud != null) cloud.shutdown();
  }

  private CreatePersonActivity openCreatePerson() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    // A bare Activity acts as the caller, so the intent start() sends can be taken off its shadow
    // instead of being launched.
    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    CreatePersonActivity.start(caller, null);
    Intent intent = shadowOf(caller).getNextStartedActivity();
    // Built from the captured intent, so whatever extras start() put in it reach the screen.
    CreatePersonActivity activity = Robolectric.buildActivity(CreatePersonActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private List<Person> persons() {
    AppPreferences session = StandInHost.component().preferences.get();
    CustomerApi api = StandInHost.component().customerApi.get();
    // Asks the server directly for the session's location, so the checks do not depend on what the
    // screens cached.
    return api.getPersons(session.getUserId(), session.getLocationId()).blockingGet();
  }

  @Test
  public void createsAPersonWithTheSecondBuiltInImage() throws Exception {
    CreatePersonActivity activity = openCreatePerson();
    activity.nameEditText.setText("Bea Lee");
    // Page 1 of the pager is the built-in image expected to come back as PROFILE_WOMAN.
    activity.slidesPager.setCurrentItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(activity).clickMenuItem(R.id.menu_done);
    // The activity finishing marks the save as done; the result code and the server's list are
    // checked only after it.
    waitFor(activity::isFinishing);

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    List<Person> persons = persons();
    assertEquals(1, persons.size());
    assertEquals("Bea Lee", persons.get(0).nickname);
    assertEquals(Person.PROFILE_WOMAN, persons.get(0).imageId);
    // The result intent hands the caller the id the server gave the new person.
    assertEquals(persons.get(0).id, shadowOf(activity).getResultIntent().getStringExtra("EXTRA_NEW_PERSON_ID"));
  }

  /** A picked (and cropped) photo is uploaded through Filestack first; its handle becomes the image. */
  @Test
  public void aPickedImageIsUploadedBeforeThePersonIsCreated() throws Exception {
    CreatePersonActivity activity = openCreatePerson();
    // The crop result is delivered before the name is typed, as it would be on returning from the
    // cropper.
    cropPhoto(activity);
    activity.nameEditText.setText("Cy Lee");
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(activity).clickMenuItem(R.id.menu_done);
    waitFor(activity::isFinishing);

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    Person person = persons().get(0);
    assertEquals("Cy Lee", person.nickname);
    // An image id that is neither empty nor one of the PROFILE_ built-ins is taken as the uploaded
    // photo's handle.
    assertFalse(person.imageId.isEmpty() || person.imageId.startsWith("PROFILE_"));
  }

  /** After a photo is cropped, swiping back to a built-in image makes that image the one sent. */
  @Test
  public void aBuiltInImageSwipedBackToAfterACropIsTheOneSent() throws Exception {
    CreatePersonActivity activity = openCreatePerson();
    cropPhoto(activity);
    activity.nameEditText.setText("Dee Lee");
    activity.slidesPager.setCurrentItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    shadowOf(activity).clickMenuItem(R.id.menu_done);
    waitFor(activity::isFinishing);

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    // Choosing the page after the crop replaces the cropped photo as the image sent.
    assertEquals(Person.PROFILE_WOMAN, persons().get(0).imageId);
  }

  /** The cropper's result for a small photo file, as it comes back to the screen. */
  private static void cropPhoto(CreatePersonActivity activity) throws Exception {
    // A three-byte temporary file is enough to give the screen a readable file URI.
    File photo = File.createTempFile("photo", ".jpg");
    Files.write(photo.toPath(), new byte[] {1, 2, 3});
    // onActivityResult is called directly with request code 203 and the URI extra, so no cropping
    // activity has to run.
    activity.onActivityResult(203, Activity.RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT_URI", Uri.fromFile(photo)));
  }

  @Test
  public void anEmptyNicknameShowsItsErrorAndSendsNothing() throws Exception {
    CreatePersonActivity activity = openCreatePerson();
    activity.nameEditText.setText("");
    shadowOf(activity).clickMenuItem(R.id.menu_done);
    // One idle is enough to show the error; the empty list below shows that no create request
    // reached the server.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(activity.getString(R.string.person_name_cannot_be_empty), activity.nameHint.getText().toString());
    assertTrue(persons().isEmpty());
  }

  /** A person's details: rename, assign the joined phone (the security rows then show the person's statuses), make it primary, a timeout, then removal. */
  @Test
  public void aPersonIsEditedGivenADeviceAndATimeoutThenRemovedFromTheirDetails() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    AppPreferences session = StandInHost.component().preferences.get();
    CustomerApi api = StandInHost.component().customerApi.get();
    String user = session.getUserId();
    String location = session.getLocationId();
    // The gateway, its Wi-Fi network and the joined phone exist before the person does, so the
    // assign sheet has exactly one device to list.
    StandInHost.claimedOnline(cloud, "GW0001");
    api.createWifiNetwork(user, location, new WifiNetworkRequest("Lee Home", "wifipass123")).blockingFirst();
    cloud.deviceJoins("GW0001", MAC, "Bea's phone", "phone", null);
    Person created = new Person();
    created.nickname = "Bea";
    created.imageId = Person.PROFILE_WOMAN;
    // Created as the people screen does it, which also stores persons and devices for the sheets.
    CustomerRepository repository = StandInHost.component().customerRepository.get();
    // blockingGet holds the test until the repository has created and stored the person, before
    // the details screen opens.
    Person bea = repository.createPerson(created).subscribeOn(Schedulers.io()).blockingGet();

    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    // As in the creation tests, the intent launch() sends is taken off the caller's shadow and
    // used to build the screen.
    PersonDetailsActivity.launch(caller, bea, false);
    PersonDetailsActivity activity = Robolectric.buildActivity(PersonDetailsActivity.class,
        shadowOf(caller).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    activity.nameEdit.performClick();
    activity.nameEdit.setText("Bea Lee");
    // The rename is sent on the Done action; the wait then polls the server until the new nickname
    // is stored there.
    activity.nameEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    waitFor(() -> "Bea Lee".equals(person(api, bea.id).nickname));
    assertEquals("Bea Lee", person(api, bea.id).nickname);

    shadowOf(activity).clickMenuItem(R.id.menu_dots);
    shadowOf(Looper.getMainLooper()).idle();
    // The dots menu opens PersonDetailsBottomSheet, and its assign row opens
    // AssignDevicesBottomSheet in the same fragment manager.
    sheetView(activity, "PersonDetailsBottomSheet").findViewById(R.id.editAssignedDevice).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment assign = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AssignDevicesBottomSheet");
    RecyclerView devices = assign.getDialog().findViewById(R.id.assignDeviceList);
    // The list fills asynchronously; it should hold one row because only the phone has joined.
    waitFor(() -> devices.getAdapter().getItemCount() == 1);
    row(devices).performClick();
    assign.getDialog().findViewById(R.id.doneAction).performClick();
    // Both the server and the screen's own copy of the person must show the device, because the
    // security rows below are drawn from the screen's copy.
    waitFor(() -> person(api, bea.id).assignedDevices.contains(MAC) && activity.person.devices.size() == 1);
    assertEquals(MAC, person(api, bea.id).assignedDevices.get(0));
    // With a device, the security rows show the statuses of the person's own policy.
    waitFor(() -> status(activity, R.id.adBlockViewGroup).length() > 0);
    assertEquals(activity.getString(R.string.disabled), status(activity, R.id.privaNorViewGroup));
    assertEquals(activity.getString(R.string.no_limits), status(activity, R.id.limitAccessViewGroup));
    assertEquals(activity.getString(R.string.disabled), status(activity, R.id.adBlockViewGroup));

    activity.findViewById(R.id.primaryDeviceView).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The primary-device view opens DevicesBottomSheet, and the first row of its guest list is
    // picked as primary.
    row(sheetView(activity, "DevicesBottomSheet").findViewById(R.id.RecyclerView_guestDevices)).performClick();
    waitFor(() -> MAC.equals(person(api, bea.id).primaryDevice));
    assertEquals(MAC, person(api, bea.id).primaryDevice);

    activity.timeoutWidget.performClick();
    // One tap on the timeout widget is expected to turn on the freeze's auto-expire on the server.
    waitFor(() -> person(api, bea.id).freeze.autoExpire.enable);
    assertTrue(person(api, bea.id).freeze.autoExpire.enable);

    shadowOf(activity).clickMenuItem(R.id.menu_dots);
    shadowOf(Looper.getMainLooper()).idle();
    sheetView(activity, "PersonDetailsBottomSheet").findViewById(R.id.removePerson).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Confirming this warning with its positive button deletes the person and finishes the screen;
    // the empty list confirms the server side.
    DialogFragment warning = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AlertDialogFragment");
    ((AlertDialog) warning.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    waitFor(activity::isFinishing);
    assertTrue(activity.isFinishing());
    assertTrue(persons().isEmpty());
  }

  private static Person person(CustomerApi api, String id) {
    AppPreferences session = StandInHost.component().preferences.get();
    // Fetches one person's current details from the server with the session's user and location.
    return api.getPersonDetails(session.getUserId(), session.getLocationId(), id).blockingGet();
  }

  private static String status(PersonDetailsActivity activity, int row) {
    View view = activity.findViewById(row);
    // Returns an empty string for a row that is not shown, instead of reading text from a hidden
    // view.
    return view.isShown() ? ((TextView) view.findViewById(R.id.descriptionView)).getText().toString() : "";
  }

  private static View sheetView(PersonDetailsActivity activity, String tag) {
    // requireView() throws if the sheet has no view yet, so callers idle the main looper after
    // opening a sheet.
    return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
  }

  private static View row(RecyclerView list) {
    // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the list
    // passes through Screens.laidOut first.
    return laidOut(list).findViewHolderForAdapterPosition(0).itemView;
  }
}
