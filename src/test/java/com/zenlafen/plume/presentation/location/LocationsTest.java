/*
 * Tests the account screen's location list against a CloudStandIn. First, openLocations builds the
 * app so the splash can end any earlier session. It then signs in, seeds a fully onboarded active
 * location plus a second one through CustomerApi, opens the account screen and waits until the
 * list holds one row. It sets cloud, component and session, which the tests and the list, sheet
 * and locationName helpers then read. The tests tap through the membership sheet, rename and
 * delete flows and confirm each outcome on screen and in the CloudStandIn. The local waitFor
 * replaces Waits.waitFor for every wait here.
 */
package com.zenlafen.plume.presentation.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.StandInHost;
import app.core.Waits;
import app.di.AppComponentImpl;
import app.prefs.AppPreferences;
import app.settings.MembershipStatusSheet;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.model.Location;
import com.zenlafen.plume.network.model.OnboardingStatusRequest;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.WifiNetworkRequest;
import com.zenlafen.plume.presentation.account.AccountFragment;
import com.zenlafen.plume.presentation.main.MainActivity;
import com.zenlafen.plume.presentation.widget.ValidateEditText;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudStandIn;

/** Locations: rename, membership status, switch and delete from the account's location list. */
@RunWith(RobolectricTestRunner.class)
public class LocationsTest {

  /**
   * These fields are set by openLocations, so any test or helper that reads them must call it
   * first.
   */
  private CloudStandIn cloud;
  private AppComponentImpl component;
  private AppPreferences session;

  @After
  public void stopCloud() throws Exception {
    if (cloud != null) cloud.shutdown();
  }

  /** An onboarded "Home" with a second, new location "Cabin"; the list opened from the drawer. */
  private MainActivity openLocations() throws Exception {
    cloud = StandInHost.start();
    component = StandInHost.component();
    CustomerApi api = component.customerApi.get();
    // The launcher's splash ends any session; then the user signs in.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    StandInHost.signedIn(cloud);
    session = component.preferences.get();
    String user = session.getUserId();
    // This is the active location, which the first test expects to be named Home.
    String location = session.getLocationId();
    StandInHost.claimedOnline(cloud, "GW0001");
    api.createWifiNetwork(user, location, new WifiNetworkRequest("Ann's Wi-Fi", "wifipass123")).blockingFirst();
    api.updateOnboardingStatus(user, location,
        new OnboardingStatusRequest(SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE)).blockingGet();
    Location cabin = new Location();
    cabin.name = "Cabin";
    // Adding the second location does not switch the session, so the list shows one row, and that
    // row is this location.
    api.createNewLocation(user, cabin).blockingGet();

    activity.findViewById(R.id.account).performClick();
    waitFor(() -> activity.getCurrentFragment() instanceof AccountFragment
        && list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() == 1);
    // This extra 100 ms lets the rows lay out after the adapter fills, so later height and width
    // checks see real sizes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    return activity;
  }

  private static RecyclerView list(MainActivity activity) {
    // requireView throws if the current fragment has no view, so this is only called after waiting
    // for the account fragment.
    return activity.getCurrentFragment().requireView().findViewById(R.id.locationsRecyclerView);
  }

  private static MembershipStatusSheet sheet(MainActivity activity) {
    // Found by tag in the current fragment's child manager; it is null until shown, which the
    // waits check.
    return (MembershipStatusSheet) activity.getCurrentFragment().getChildFragmentManager()
        .findFragmentByTag("MemberShipStatusBottomSheet");
  }

  /**
   * Reads the name from the CloudStandIn through the API rather than from the screen; returns null
   * when no location has the id.
   */
  private String locationName(String id) {
    for (Location l : component.customerApi.get().getLocations(session.getUserId()).blockingFirst()) {
      if (l.getId().equals(id)) return l.getName();
    }
    return null;
  }

  @Test
  public void theActiveLocationShowsItsMembershipAndIsRenamedButNotDeleted() throws Exception {
    MainActivity activity = openLocations();
    String home = session.getLocationId();
    // Set after the list loads but before the sheet opens, so the sheet's own fetch sees
    // mustPurchase.
    cloud.setSubscription(home, "mustPurchase");
    Fragment account = activity.getCurrentFragment();
    assertEquals("Home", ((TextView) account.requireView().findViewById(R.id.locationName)).getText().toString());

    account.requireView().findViewById(R.id.locationOptions).performClick();
    // The shimmer is gone once the sheet has loaded its membership data, so its views are final.
    waitFor(() -> sheet(activity) != null && sheet(activity).getView() != null
        && sheet(activity).getView().findViewById(R.id.shimmer_layout).getVisibility() == View.GONE);
    View sheetView = sheet(activity).getView();
    // A location that must still purchase a membership shows no membership dates.
    assertEquals(View.GONE, sheetView.findViewById(R.id.TextView_membership_account_status).getVisibility());
    // For the active location, delete is gone while rename is laid out with a real height.
    assertEquals(View.GONE, sheetView.findViewById(R.id.deleteLocation).getVisibility());
    assertTrue(sheetView.findViewById(R.id.renameLocation).getHeight() > 0);

    sheetView.findViewById(R.id.renameLocation).performClick();
    waitFor(() -> activity.getCurrentFragment() instanceof LocationFragment);
    View renameView = activity.getCurrentFragment().requireView();
    ValidateEditText name = renameView.findViewById(R.id.EditText_locationName);
    assertEquals("Home", name.getString());
    View check = renameView.findViewById(R.id.checkImage);
    // Each idle lets the field's text watcher run, so the check button's state reflects the new
    // text: disabled when empty, enabled for a name.
    name.setText("");
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(check.isEnabled());
    name.setText("Lake House");
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(check.isEnabled());
    check.performClick();
    // The rename reaches the CloudStandIn asynchronously, so it is polled by id.
    waitFor(() -> "Lake House".equals(locationName(home)));
    assertEquals("Lake House", locationName(home));
  }

  @Test
  public void anotherLocationIsDeletedAndTheActiveOneSwitched() throws Exception {
    MainActivity activity = openLocations();
    String home = session.getLocationId();
    Location second = new Location();
    second.name = "Attic";
    // Created after the list has loaded, so the single row still shows the earlier second location
    // until a reload.
    String attic = component.customerApi.get().createNewLocation(session.getUserId(), second).blockingGet().getId();
    String cabin = null;
    // The earlier second location's id is found by elimination: the one that is neither home nor
    // this new one.
    for (String id : cloud.locationIds(StandInHost.EMAIL)) {
      if (!id.equals(home) && !id.equals(attic)) cabin = id;
    }

    // Cabin's row is a row, not the whole list, and its options icon can be seen and tapped.
    View row = list(activity).findViewHolderForAdapterPosition(0).itemView;
    // A row shorter than the list shows each row takes its own height rather than filling the
    // list.
    assertTrue(row.getHeight() < list(activity).getHeight());
    View options = row.findViewById(R.id.locationOptions);
    assertTrue(options.getWidth() > 0 && options.getHeight() > 0);

    // Cabin's options: its membership sheet offers delete, which asks first.
    options.performClick();
    waitFor(() -> sheet(activity) != null && sheet(activity).getView() != null);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(sheet(activity).getView().findViewById(R.id.renameLocation).getHeight() > 0);
    assertTrue(sheet(activity).getView().findViewById(R.id.deleteLocation).getHeight() > 0);
    sheet(activity).getView().findViewById(R.id.deleteLocation).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The confirmation is found by tag in the sheet's child manager, and its positive button
    // confirms the delete.
    DialogFragment confirm = (DialogFragment) sheet(activity).getChildFragmentManager().findFragmentByTag("delete location");
    ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Copied into an effectively final variable so the lambda below can use it.
    String deleted = cabin;
    String switchToAttic = activity.getString(R.string.switch_to, "Attic");
    // Waits until the CloudStandIn has dropped the location and the list has reloaded to one row
    // that offers to switch to Attic.
    waitFor(() -> !cloud.locationIds(StandInHost.EMAIL).contains(deleted) && list(activity).getAdapter().getItemCount() == 1
        && list(activity).findViewHolderForAdapterPosition(0) != null && switchToAttic.contentEquals(
            ((TextView) list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.locationName)).getText()));
    assertEquals(switchToAttic, ((TextView) list(activity).findViewHolderForAdapterPosition(0).itemView
        .findViewById(R.id.locationName)).getText().toString());
    assertFalse(cloud.locationIds(StandInHost.EMAIL).contains(cabin));
    List<String> left = cloud.locationIds(StandInHost.EMAIL);
    // Home and Attic remain.
    assertEquals(2, left.size());

    // The one left in the list is Attic; tapping it makes it the session's location.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    // The 100 ms idle above lets the reloaded row lay out before it is tapped.
    list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(attic, session.getLocationId());
  }

  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Passes a fixed 50 ms duration to Waits.waitFor.
    Waits.waitFor(condition, Duration.ofMillis(50));
  }
}
