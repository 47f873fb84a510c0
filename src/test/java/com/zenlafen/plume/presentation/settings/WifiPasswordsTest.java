package com.zenlafen.plume.presentation.settings;

import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.LegacyCustomerAPI;
import com.zenlafen.plume.network.api.RetrofitHelper;
import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.Password;
import com.zenlafen.plume.network.model.WiFiDashboard;
import com.zenlafen.plume.network.model.WifiNetworkRequest;

import app.core.Screens;
import app.core.StandInHost;
import app.settings.GuestWifiFragment;
import app.settings.WifiZoneFragment;
import com.zenlafen.plume.presentation.main.MainActivity;
import app.form.events.PasswordStrength;
import app.form.events.PasswordStrengthPresenter;
import app.form.events.PasswordStrengthView;
import app.onboarding.ui.MessageDialogFragment;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubs.cloud.CloudStandIn;

/** Wi-Fi password, multi-password and guest access: the home key changed and shared, a guest zone with its key and expiry, disabled, enabled and deleted. */
@RunWith(RobolectricTestRunner.class)
public class WifiPasswordsTest {

  private CloudStandIn cloud;

  private final Screens screens = new Screens();

  @After
  public void stopCloud() throws Exception {
    screens.close();
    if (cloud != null) cloud.shutdown();
  }

  /** From the drawer's Wi-Fi item, through the password rows' share button and menus, as a user does. */
  @Test
  public void aGuestPasswordIsCreatedSharedDisabledEnabledAndDeleted() throws Exception {
    cloud = StandInHost.start();
    // The app's own API client, used to seed the home network and read the location's geoIp.
    CustomerApi api = StandInHost.component().customerApi.get();
    MainActivity main = screens.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    // The launcher's splash ends any session; then the user signs in.
    StandInHost.signedIn(cloud);
    AppPreferences session = StandInHost.component().preferences.get();
    String user = session.getUserId();
    String location = session.getLocationId();
    StandInHost.claimedOnline(cloud, "GW0001");
    // Seeds the home network with its name and key; blockingFirst waits for the create to finish.
    api.createWifiNetwork(user, location, new WifiNetworkRequest("Lee Home", "garden-gate-42")).blockingFirst();
    // What the home screen stores from the location's network and geoIp.
    session.setWifiSsid("Lee Home");
    // The location's timezone id from geoIp becomes the session's location, which the expiry check
    // further down reads back.
    session.setLocation(api.getHomeFacade(user, location, "geoip").blockingGet().geoIp.getTimezone());
    // A second client built from the app's API URL reads the dashboard directly, so checks see the
    // cloud's state rather than the screen's.
    LegacyCustomerAPI legacy = RetrofitHelper.createService(RetrofitHelper.getApiUrl()).create(LegacyCustomerAPI.class);

    main.findViewById(R.id.homePass).performClick();
    // started() pops the main screen's started intents until it finds the one aimed at
    // WifiSettingsActivity, and that intent is launched by hand.
    WifiSettingsActivity settings = screens.launch(WifiSettingsActivity.class, started(main, WifiSettingsActivity.class));
    // The settings screen's controller is kept so its pause and resume can be driven later.
    ActivityController<?> settingsScreen = screens.last();
    // getData() is null until the screen's data arrives, so it is polled.
    waitFor(() -> settings.getData() != null);
    assertEquals("Lee Home", settings.ssidView.getText().toString());

    // The home key, edited from its row's menu after the warning, is the network's key.
    choose(row(settings, 0), R.id.edit);
    PasswordActivity homeForm = screens.launch(PasswordActivity.class, shadowOf(settings).getNextStartedActivityForResult().intent);
    // The form opens holding the network's current key.
    assertEquals("garden-gate-42", homeForm.passwordField.getString());
    homeForm.passwordField.setText("garden-gate-43");
    idle();
    shadowOf(homeForm).clickMenuItem(R.id.menu_done);
    // The edit is sent only after the EDIT_PASSWORD_TAG dialog is confirmed.
    confirm(homeForm, "EDIT_PASSWORD_TAG");
    waitFor(homeForm::isFinishing);
    assertEquals("garden-gate-43", dashboard(legacy, user, location).getHomeZone().keys.get(0).encryptionKey);

    // Its share button shares the invitation's link, not the key.
    settingsScreen.pause().resume();
    waitFor(() -> ((TextView) row(settings, 0).findViewById(R.id.TextView_password)).getText().toString().equals("garden-gate-43"));
    row(settings, 0).findViewById(R.id.ImageView_share).performClick();
    // peekChooser returns the queued chooser, or null until one is started, which waitFor polls.
    waitFor(() -> peekChooser(settings) != null);
    Intent share = peekChooser(settings).getParcelableExtra(Intent.EXTRA_INTENT);
    String text = share.getStringExtra(Intent.EXTRA_TEXT);
    // The text must name the network and carry an invitation path, and must not contain the key.
    assertTrue(text, text.contains("Lee Home") && text.contains("/standin/invitations/"));
    assertFalse(text, text.contains("garden-gate-43"));
    // Pops the chooser so later queue reads start after it.
    shadowOf(settings).getNextStartedActivity();

    // The add button on the guest page opens the new-zone form: name, key and expiry.
    settings.categoryPager.setCurrentItem(1);
    settings.findViewById(R.id.FloatingActionButton_addPassword).performClick();
    ShadowActivity.IntentForResult add = shadowOf(settings).getNextStartedActivityForResult();
    PasswordActivity form = screens.launch(PasswordActivity.class, add.intent);
    // The expiry adapter is set asynchronously, so the form is polled until it exists.
    waitFor(() -> form.expiryAdapter != null);
    assertEquals(PasswordActivity.ExpiryOption.NOTHING, form.expirySpinner.getSelectedItem());
    // Names are limited to 32 bytes of UTF-8, not 32 characters.
    form.accessZoneNameField.setText("abcdefghijklmnopqrstuvwxyz012345");
    assertEquals(null, form.accessZoneNameField.getValidationError());
    // Eleven euro signs are 11 characters but 33 bytes, three each in UTF-8, so the name is
    // refused.
    form.accessZoneNameField.setText("\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac\u20ac");
    assertEquals(form.getString(R.string.name_too_long), form.accessZoneNameField.getValidationError());
    form.accessZoneNameField.setText("Visitors");
    form.passwordField.setText("welcome-in-2024");
    form.expirySpinner.setSelection(PasswordActivity.ExpiryOption.ONE_HOUR.ordinal());
    idle();
    // Read before saving, so the app's own clock reading when it saves cannot be earlier than
    // this.
    long beforeSave = System.currentTimeMillis();
    shadowOf(form).clickMenuItem(R.id.menu_done);
    waitFor(form::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    // The new zone is read straight from the cloud: first guest zone, first key.
    AccessZone zone = legacy.getWiFiDashboard(user, location).execute().body().getGuestAccessZones().get(0);
    assertEquals("Visitors", zone.description);
    Password key = zone.keys.get(0);
    assertEquals("welcome-in-2024", key.encryptionKey);
    // An hour from saving, moved back by the location's UTC offset as the app sends it.
    long expiry = key.expiresAt.getTime() + java.util.TimeZone.getTimeZone(session.getLocation()).getOffset(beforeSave) - beforeSave;
    // The 59 to 62 minute window leaves slack for the time between reading the clock and saving.
    assertTrue("expires in an hour: " + expiry, expiry > 59 * 60_000L && expiry < 62 * 60_000L);

    // Back on the list, the guest row's menu disables the key after asking, then enables it.
    shadowOf(settings).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    settingsScreen.pause().resume();
    // guestRow returns null until the guest page has a laid-out row, so this polls.
    waitFor(() -> guestRow(settings) != null);
    choose(guestRow(settings), R.id.disable);
    // Disabling asks first; after DISABLE_PASSWORD_TAG is confirmed, the cloud's key is polled
    // until enable turns false.
    confirm(settings, "DISABLE_PASSWORD_TAG");
    waitFor(() -> !guestKey(legacy, user, location).enable);
    assertFalse(guestKey(legacy, user, location).enable);
    // The row's devices-online text then shows the disabled string.
    waitFor(() -> settings.getString(R.string.disabled).equals(
        ((TextView) guestRow(settings).findViewById(R.id.TextView_devicesOnline)).getText().toString()));
    // Enabling is sent straight away, with no confirmation dialog.
    choose(guestRow(settings), R.id.enable);
    waitFor(() -> guestKey(legacy, user, location).enable);
    assertTrue(guestKey(legacy, user, location).enable);

    // Deleting the guest password removes its zone.
    choose(guestRow(settings), R.id.delete);
    // After DELETE_PASSWORD_TAG is confirmed, the test waits until the cloud has no guest zones.
    confirm(settings, "DELETE_PASSWORD_TAG");
    waitFor(() -> dashboard(legacy, user, location).getGuestAccessZones().isEmpty());
    assertTrue(dashboard(legacy, user, location).getGuestAccessZones().isEmpty());
  }

  /** Each expiry choice gives its date on saving: hours from now, the household's midnight, the custom pick, or none. */
  /** A home in auto-IP mode: the Wi-Fi screen shows the stored network name without asking the cloud. */
  @Test
  public void anAutoIpHomeShowsItsStoredNetworkName() throws Exception {
    cloud = StandInHost.start();
    MainActivity main = screens.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    StandInHost.signedIn(cloud);
    // The stored network name is the value the screen must show.
    StandInHost.component().preferences.get().setWifiSsid("Lee Home");
    // Sets the auto-IP flag directly in shared preferences; the finally block removes it even when
    // an assertion fails.
    PreferencesStore.getPreferences().edit().putBoolean("AUTO_IP_SHARED_PREFS_KEY", true).commit();
    try {
      main.findViewById(R.id.homePass).performClick();
      WifiSettingsActivity settings = screens.launch(WifiSettingsActivity.class, started(main, WifiSettingsActivity.class));
      waitFor(() -> settings.getData() != null);
      // The screen is measured and laid out so isShown is checked on a laid-out hierarchy.
      laidOut(settings);
      assertEquals("Lee Home", settings.ssidView.getText().toString());
      assertTrue(settings.ssidView.isShown());
    } finally {
      PreferencesStore.getPreferences().edit().remove("AUTO_IP_SHARED_PREFS_KEY").commit();
    }
  }

  @Test
  public void expiryChoicesGiveTheirDates() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    // A household whose date is not the phone's (UTC here): its midnight still comes next.
    String zone = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) < 11 ? "Etc/GMT+11" : "Etc/GMT-13";
    StandInHost.component().preferences.get().setLocation(zone);
    // The form is launched on its own, without an extra from a settings screen.
    PasswordActivity form = screens.launch(PasswordActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PasswordActivity.class));
    waitFor(() -> form.expiryAdapter != null);
    // Set directly on the form, so choosing CUSTOM later must return exactly this date.
    form.customExpiryDate = new java.util.Date(1_900_000_000_000L);
    // Read before selecting, so the three-hour date can only come out at or after now plus
    // 10,800,000 ms; one extra minute is allowed.
    long now = System.currentTimeMillis();
    form.expirySpinner.setSelection(PasswordActivity.ExpiryOption.THREE_HOUR.ordinal());
    long threeHours = form.getScheduledDate().getTime() - now;
    assertTrue("in three hours: " + threeHours, threeHours >= 3 * 3_600_000L && threeHours < 3 * 3_600_000L + 60_000L);
    form.expirySpinner.setSelection(PasswordActivity.ExpiryOption.MIDNIGHT.ordinal());
    java.util.Calendar midnight = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone(zone));
    midnight.setTime(form.getScheduledDate());
    // Hour plus minute is zero only when both are zero, so the date must fall on midnight in the
    // household's zone.
    assertEquals(0, midnight.get(java.util.Calendar.HOUR_OF_DAY) + midnight.get(java.util.Calendar.MINUTE));
    // That midnight must be the next one: after now and at most 24 hours ahead.
    assertTrue(midnight.getTimeInMillis() > now && midnight.getTimeInMillis() <= now + 24 * 3_600_000L);
    form.expirySpinner.setSelection(PasswordActivity.ExpiryOption.CUSTOM.ordinal());
    assertEquals(form.customExpiryDate, form.getScheduledDate());
    form.expirySpinner.setSelection(PasswordActivity.ExpiryOption.NEVER.ordinal());
    // NEVER gives no date at all.
    assertEquals(null, form.getScheduledDate());
  }

  /** A password's strength counts its kinds of character: digits, lower case, upper case, others. */
  @Test
  public void passwordStrengthCountsTheKindsOfCharacter() {
    // Collects each strength the presenter passes to setStrength, in order.
    java.util.List<PasswordStrength> shown = new java.util.ArrayList<>();
    PasswordStrengthPresenter presenter = new PasswordStrengthPresenter(new PasswordStrengthView() {
      @Override public io.reactivex.Observable<String> getTextChangedObservable() {
        // Six texts in turn: empty, lower case only, lower case with digits, lower and upper case
        // with digits, all four kinds, and upper case with a space and digits.
        return io.reactivex.Observable.just("", "longlonglonglong", "abc123", "abC123", "aB1!", "PASS 99");
      }
      @Override public void setStrength(PasswordStrength strength) {
        shown.add(strength);
      }
      @Override public void setIndicatorVisibility(boolean visible) {
      }
    }, StandInHost.component().partnerPrefs.get());
    // onStart subscribes the presenter to the text stream; the list is read right after it,
    // expecting one strength per text.
    presenter.onStart();
    // Two kinds or fewer is WEAK whatever the length, three is MEDIUM and four is STRONG; the
    // space in the last text counts as the other kind.
    assertEquals(java.util.Arrays.asList(PasswordStrength.WEAK, PasswordStrength.WEAK, PasswordStrength.WEAK,
        PasswordStrength.MEDIUM, PasswordStrength.STRONG, PasswordStrength.MEDIUM), shown);
  }

  /** The next screen of that type that the activity started. */
  private static Intent started(Activity activity, Class<?> type) throws InterruptedException {
    // A one-element array lets the lambda record the match.
    Intent[] found = new Intent[1];
    waitFor(() -> {
      // Non-matching intents are popped and lost. The loop stops at the match, leaving later
      // intents queued, and waitFor retries until one arrives.
      for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null && found[0] == null;
           next = shadowOf(activity).getNextStartedActivity()) {
        if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) found[0] = next;
      }
      return found[0] != null;
    });
    return found[0];
  }

  /** The home page's password row at that position, as the screen lays it out. */
  private static View row(WifiSettingsActivity settings, int position) {
    // Jumps to the home page without smooth scrolling, then lays out the screen so the pager's
    // fragment has its view.
    settings.categoryPager.setCurrentItem(0, false);
    laidOut(settings);
    RecyclerView list = ((WifiZoneFragment) settings.pagerAdapter.fragments.get(0)).rootView.findViewById(R.id.RecyclerView_passwords);
    // findViewHolderForAdapterPosition finds only rows that layout has created, hence the measure
    // and layout first.
    return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
  }

  /** The guest page's first zone with its password, once shown. */
  private static View guestRow(WifiSettingsActivity settings) {
    settings.categoryPager.setCurrentItem(1, false);
    laidOut(settings);
    GuestWifiFragment guests = (GuestWifiFragment) settings.pagerAdapter.fragments.get(1);
    // Returns null rather than failing while the fragment's view or its zones are not there yet,
    // so callers can poll.
    if (guests.rootView == null || guests.adapter.getItemCount() == 0) return null;
    RecyclerView list = guests.rootView.findViewById(R.id.RecyclerView_deviceGroups);
    RecyclerView.ViewHolder holder = laidOut(list).findViewHolderForAdapterPosition(0);
    return holder == null ? null : holder.itemView;
  }

  /** The screen measured and laid out on a phone-sized window, as a frame does it. */
  private static Activity laidOut(Activity activity) {
    Screens.laidOut(activity.getWindow().getDecorView());
    idle();
    return activity;
  }

  /** The list laid out on a phone-sized page. */
  private static RecyclerView laidOut(RecyclerView list) {
    // Measured exactly at 1080 by 1920 pixels.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list;
  }

  /** Opens the row's menu with its overflow button and taps the item. */
  private static void choose(View row, int itemId) {
    row.findViewById(R.id.ImageView_overflow).performClick();
    idle();
    // The overflow menu opens as a popup; the latest one known to the application's shadow is
    // taken.
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertNotNull(popup);
    ListView items = list(popup.getContentView());
    for (int i = 0; i < items.getAdapter().getCount(); i++) {
      // Each adapter entry is a MenuItem; the one with the wanted id is clicked with its position
      // as both position and row id.
      if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
        items.performItemClick(null, i, i);
        idle();
        return;
      }
    }
    throw new AssertionError("no such item in the row's menu");
  }

  /**
   * Depth-first search of the view tree for the first ListView; null when there is none.
   */
  private static ListView list(View view) {
    if (view instanceof ListView) return (ListView) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        ListView found = list(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  private static Intent peekChooser(Activity activity) {
    Intent next = shadowOf(activity).peekNextStartedActivity();
    // Non-chooser intents at the head of the queue are popped; the chooser is only peeked, so it
    // stays queued.
    while (next != null && !Intent.ACTION_CHOOSER.equals(next.getAction())) {
      shadowOf(activity).getNextStartedActivity();
      next = shadowOf(activity).peekNextStartedActivity();
    }
    return next;
  }

  private static void confirm(FragmentActivity activity, String tag) {
    // Idling first lets the dialog fragment's transaction commit, so the tag lookup finds it.
    idle();
    MessageDialogFragment dialog = (MessageDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    assertNotNull(dialog);
    dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
  }

  /**
   * Reads the dashboard synchronously; an IOException becomes an AssertionError, so callers need
   * not handle a checked exception.
   */
  private static WiFiDashboard dashboard(LegacyCustomerAPI legacy, String user, String location) {
    try {
      return legacy.getWiFiDashboard(user, location).execute().body();
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Expects at least one guest zone with a key; List.get throws when either list is empty.
   */
  private static Password guestKey(LegacyCustomerAPI legacy, String user, String location) {
    return dashboard(legacy, user, location).getGuestAccessZones().get(0).keys.get(0);
  }

  /**
   * Runs every task queued on the main looper.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
