/*
 * Drives the advanced-settings screens end to end under Robolectric against a CloudStandIn started
 * by each test, checking both what each screen shows and what the cloud's API reports afterwards.
 * Each test starts the cloud and signs in, and most then claim an online gateway before opening
 * any screen. Screens are chained by taking the next started intent from the previous activity's
 * shadow and launching it through the shared screens field. Results from editors are handed back
 * with receiveResult. waitFor polls for asynchronous cloud work, while idle drains the main looper
 * for dialogs and text-change handlers.
 */
package com.zenlafen.plume.presentation.settings;

import static app.core.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.LegacyCustomerAPI;
import com.zenlafen.plume.network.api.RetrofitHelper;
import com.zenlafen.plume.network.model.DnsServer;
import com.zenlafen.plume.network.model.PortForward;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.WifiNetworkRequest;

import app.animation.AppSettings;
import app.core.Screens;
import app.core.StandInHost;
import app.form.validation.MacAddressValidator;
import app.onboarding.ui.DeleteAllPodsDialog;
import app.onboarding.ui.MessageDialogFragment;
import app.prefs.AppPreferences;
import app.settings.EditSubnetPresenter;
import app.ui.adapter.PortForwardAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.cloud.CloudStandIn;

/** Advanced settings past UPnP: capabilities, DNS, DHCP reservations, port forwarding, network mode, reset all pods. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingsJobsTest {

  /**
   * Set by the first line of each test, so it is still null if a test fails before that, which is
   * why the teardown checks for null.
   */
  private CloudStandIn cloud;

  /**
   * Collects every activity launched through it, so the teardown can close them all in one call.
   */
  private final Screens screens = new Screens();

  @After
  public void stopCloud() throws Exception {
    // Screens are closed before the cloud shuts down, so no launched activity is still live when
    // the cloud goes away.
    screens.close();
    if (cloud != null) cloud.shutdown();
  }

  /**
   * One long flow that shares a single signed-in location, so each part relies on the state the
   * previous parts left in the cloud and in the open screens.
   */
  @Test
  public void advancedSettingsChangeTheNetworkAsTheCapabilitiesAllow() throws Exception {
    // The API client is taken from the component only after start. The test uses it directly to
    // read back what the screens changed.
    cloud = StandInHost.start();
    CustomerApi api = StandInHost.component().customerApi.get();
    StandInHost.signedIn(cloud);
    AppPreferences session = StandInHost.component().preferences.get();
    String user = session.getUserId();
    String location = session.getLocationId();
    // Later steps refer to this same gateway id: the device join, the offline and online events in
    // the mode switch, and the pod reset.
    StandInHost.claimedOnline(cloud, "GW0001");
    api.createWifiNetwork(user, location, new WifiNetworkRequest("Ann's Wi-Fi", "wifipass123")).blockingFirst();
    // This single joined device is the one row the device picker shows further down, where exactly
    // one item is asserted.
    cloud.deviceJoins("GW0001", "02:11:22:33:44:55", "Ann's phone", "phone", null);
    // Built from the same API URL as the app, and used to read reservations and port forwards back
    // from the cloud.
    LegacyCustomerAPI legacy = RetrofitHelper.createService(RetrofitHelper.getApiUrl()).create(LegacyCustomerAPI.class);

    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    AdvancedSettingsActivity.start(caller);
    AdvancedSettingsActivity settings = screens.launch(AdvancedSettingsActivity.class, shadowOf(caller).getNextStartedActivity());
    // previousUpnpState turns non-null once the screen's data has loaded. Checking the texts
    // before that would read the layout's defaults.
    waitFor(() -> settings.previousUpnpState != null);
    assertEquals(settings.getString(R.string.auto_router_mode), settings.networkModeText.getText().toString());
    assertEquals("192.168.40.x", settings.subnetText.getText().toString());
    // Every row names its setting.
    for (int title : new int[] {R.id.TextView_networkModeTitle, R.id.TextView_dhcpReservationTitle,
        R.id.TextView_lan_ip, R.id.TextView_dnsTitle, R.id.TextView_upnpTitle}) {
      assertTrue(((TextView) settings.findViewById(title)).getText().length() > 0);
    }

    // DNS: on, both servers through the editor, then off again.
    settings.findViewById(R.id.LinearLayout_dns).performClick();
    // The first click on the custom DNS row turns custom DNS on. The primary row then starts the
    // editor for a result.
    DnsActivity dns = screens.launch(DnsActivity.class, shadowOf(settings).getNextStartedActivity());
    dns.findViewById(R.id.RelativeLayout_customDns).performClick();
    dns.findViewById(R.id.LinearLayout_primary_dns).performClick();
    ShadowActivity.IntentForResult editDns = shadowOf(dns).getNextStartedActivityForResult();
    EditDnsActivity editor = screens.launch(EditDnsActivity.class, editDns.intent);
    editor.primaryDnsInput.setText("1.1.1.1");
    // The secondary typed key by key, as the keyboard does.
    for (char key : "9.9.9.9".toCharArray()) editor.secondaryDnsInput.getEditText().getText().append(String.valueOf(key));
    assertEquals("9.9.9.9", editor.secondaryDnsInput.getString());
    // Runs the handlers the typing posted before Done is clicked.
    idle();
    editor.doneButton.performClick();
    // The editor finishes only after its save, so the cloud is read right after the wait.
    waitFor(editor::isFinishing);
    assertEquals("9.9.9.9", api.getNetworkConfig(user, location).blockingGet().dnsServers.secondaryDns);
    // Robolectric does not route the editor's result back on its own, so the editor's result
    // intent is passed to the DNS screen by hand. The primary text it then shows proves the result
    // arrived.
    shadowOf(dns).receiveResult(editDns.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    assertEquals("1.1.1.1", dns.primaryDnsText.getText().toString());
    // A second click on the same row turns custom DNS off. The wait polls the cloud until the
    // change lands.
    dns.findViewById(R.id.RelativeLayout_customDns).performClick();
    waitFor(() -> !api.getNetworkConfig(user, location).blockingGet().dnsServers.enabled);
    assertFalse(api.getNetworkConfig(user, location).blockingGet().dnsServers.enabled);

    // DHCP reservation for a chosen device, a port forward on it, then the reservation deleted.
    settings.findViewById(R.id.LinearLayout_reservationsAndPortForwarding).performClick();
    // The list screen waits for getData to be non-null, which marks its first load.
    DhcpReservationsActivity reservations = screens.launch(DhcpReservationsActivity.class, shadowOf(settings).getNextStartedActivity());
    waitFor(() -> reservations.getData() != null);
    reservations.findViewById(R.id.LinearLayout_createNewIPReservation).performClick();
    SelectDeviceActivity select = screens.launch(SelectDeviceActivity.class, shadowOf(reservations).getNextStartedActivity());
    waitFor(() -> select.getData() != null);
    // A RecyclerView has no child views until it is measured and laid out. An exact 1000 by 1000
    // pass gives room for the row, so getChildAt(0) exists.
    RecyclerView devices = select.findViewById(R.id.RecyclerView_connectedDevices);
    assertEquals(1, devices.getAdapter().getItemCount());
    devices.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
    devices.layout(0, 0, 1000, 1000);
    devices.getChildAt(0).performClick();
    NewDeviceReservationActivity reservation = screens.launch(NewDeviceReservationActivity.class, shadowOf(select).getNextStartedActivity());
    waitFor(() -> reservation.getData() != null);
    reservation.findViewById(R.id.LinearLayout_ipAddress).performClick();
    ShadowActivity.IntentForResult editIp = shadowOf(reservation).getNextStartedActivityForResult();
    EditIpReservationActivity ipEditor = screens.launch(EditIpReservationActivity.class, editIp.intent);
    // The MAC comes prefilled from the device chosen in the picker.
    assertEquals("02:11:22:33:44:55", ipEditor.macAddressInput.getString());
    ipEditor.ipAddressInput.setText("192.168.40.50");
    idle();
    ipEditor.doneButton.performClick();
    waitFor(ipEditor::isFinishing);
    // get(0) is taken as the new reservation because the location had none before this step.
    assertEquals("192.168.40.50", legacy.getDhcpReservations(user, location).execute().body().get(0).ip);
    shadowOf(reservation).receiveResult(editIp.intent, Activity.RESULT_OK, shadowOf(ipEditor).getResultIntent());

    reservation.findViewById(R.id.LinearLayout_addPortAssignments).performClick();
    ShadowActivity.IntentForResult addForward = shadowOf(reservation).getNextStartedActivityForResult();
    EditPortAssignmentActivity forward = screens.launch(EditPortAssignmentActivity.class, addForward.intent);
    // Typing waits until the screen reports it is not submitting.
    waitFor(() -> !forward.isSubmitting());
    forward.nameEditText.setText("Game");
    forward.externalPortEditText.setText("8080");
    forward.internalPortEditText.setText("80");
    idle();
    forward.doneButton.performClick();
    waitFor(forward::isFinishing);
    // Kept for the delete step below. It holds the forward as first saved, with internal port 80.
    PortForward saved = legacy.getPortForwards(user, location, "02:11:22:33:44:55").execute().body().get(0);
    assertEquals(8080, saved.externalPort);
    assertEquals(80, saved.internalPort);

    // The forward's row edits it with its external port locked; its menu deletes it.
    shadowOf(reservation).receiveResult(addForward.intent, Activity.RESULT_OK, null);
    waitFor(() -> reservation.getData().size() == 1);
    RecyclerView forwards = reservation.findViewById(R.id.RecyclerView_portAssignments);
    forwards.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
    forwards.layout(0, 0, 1000, 1000);
    forwards.getChildAt(0).performClick();
    // A click on the existing row opens the same editor for a result, this time for the saved
    // forward.
    EditPortAssignmentActivity edit = screens.launch(EditPortAssignmentActivity.class, shadowOf(reservation).getNextStartedActivityForResult().intent);
    waitFor(() -> !edit.isSubmitting());
    // When an existing forward is edited, only the internal port can change. This one goes from 80
    // to 8081.
    assertFalse(edit.externalPortEditText.isEnabled());
    edit.internalPortEditText.setText("8081");
    idle();
    edit.doneButton.performClick();
    waitFor(edit::isFinishing);
    assertEquals(8081, legacy.getPortForwards(user, location, "02:11:22:33:44:55").execute().body().get(0).internalPort);
    // The deletion is invoked directly with an event built from the earlier read of the forward,
    // instead of going through the row's menu.
    reservation.onDeletePortForward(new PortForwardAdapter.PortForwardEvent(saved));
    waitFor(() -> reservation.getData().isEmpty());
    assertTrue(legacy.getPortForwards(user, location, "02:11:22:33:44:55").execute().body().isEmpty());

    // The reservations screen loaded before the reservation existed. reloadContent fetches again,
    // and the wait holds until the one row appears.
    reservations.reloadContent();
    waitFor(() -> reservations.getData() != null && reservations.getData().size() == 1);
    // The reservation's row opens it for editing: a new address for the same device.
    RecyclerView reserved = reservations.findViewById(R.id.RecyclerView_ipReservations);
    reserved.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
    reserved.layout(0, 0, 1000, 1000);
    reserved.getChildAt(0).performClick();
    // This row click starts the reservation screen as a plain activity, not for a result.
    NewDeviceReservationActivity existing = screens.launch(NewDeviceReservationActivity.class, shadowOf(reservations).getNextStartedActivity());
    waitFor(() -> existing.getData() != null);
    existing.findViewById(R.id.LinearLayout_ipAddress).performClick();
    EditIpReservationActivity change = screens.launch(EditIpReservationActivity.class, shadowOf(existing).getNextStartedActivityForResult().intent);
    assertEquals("02:11:22:33:44:55", change.macAddressInput.getString());
    change.ipAddressInput.setText("192.168.40.51");
    idle();
    change.doneButton.performClick();
    waitFor(change::isFinishing);
    assertEquals("192.168.40.51", legacy.getDhcpReservations(user, location).execute().body().get(0).ip);
    // Deletes the reservation as read fresh from the cloud, so it carries the changed address .51.
    reservations.onDeleteDhcpReserveration(new app.ui.adapter.ReservationAdapter.ReservationItem(
        legacy.getDhcpReservations(user, location).execute().body().get(0)));
    waitFor(() -> reservations.getData().isEmpty());
    assertTrue(legacy.getDhcpReservations(user, location).execute().body().isEmpty());

    // A gateway behind another router runs as a bridge: the DNS row then shows the capability's reason.
    cloud.upstreamRouter(location, true);
    settings.reloadContent();
    waitFor(() -> settings.getString(R.string.auto_bridge_mode).equals(settings.networkModeText.getText().toString()));
    // Drains every start queued by earlier clicks, so the null check below sees only what the DNS
    // click started.
    while (shadowOf(settings).getNextStartedActivity() != null) {
      // the earlier screens' starts
    }
    settings.findViewById(R.id.LinearLayout_dns).performClick();
    idle();
    // No DNS screen is started. The disabled dialog instead shows the capability's reason text,
    // "bridgeMode".
    assertEquals(null, shadowOf(settings).getNextStartedActivity());
    assertEquals("bridgeMode", ((TextView) settings.disabledDialog.dialog.findViewById(android.R.id.message)).getText().toString());
    // Turned back off before the network-mode part.
    cloud.upstreamRouter(location, false);

    // Network mode: router only after the reboot confirm, done when the gateway is back.
    settings.networkModeLayout.performClick();
    NetworkModeActivity mode = screens.launch(NetworkModeActivity.class, shadowOf(settings).getNextStartedActivity());
    mode.findViewById(R.id.LinearLayout_routerMode).performClick();
    idle();
    // The dialog is looked up by its tag after idle has committed the fragment.
    MessageDialogFragment reboot = (MessageDialogFragment) mode.getSupportFragmentManager().findFragmentByTag("switchModeDialog");
    reboot.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    // lastConnectionChangeAt is set once the mode request has been made, so the provisioned mode
    // can be read from the cloud right after.
    waitFor(() -> mode.lastConnectionChangeAt != null);
    assertEquals(SummaryResponse.NetworkMode.ROUTER, api.getNetworkConfig(user, location).blockingGet().networkModeProvisioned);
    cloud.podOffline("GW0001");
    // A short pause separates the gateway's offline event from its online event.
    Thread.sleep(20);
    cloud.podOnline("GW0001", null);
    // The mode screen finishes only after the gateway comes back online.
    waitFor(mode::isFinishing);
    assertTrue(mode.isFinishing());

    // Reset all pods: the warning's delete removes every pod of the location.
    settings.findViewById(R.id.LinearLayout_resetToFactory).performClick();
    ResetAllPodsActivity reset = screens.launch(ResetAllPodsActivity.class, shadowOf(settings).getNextStartedActivity());
    reset.findViewById(R.id.Button_resetFactory).performClick();
    idle();
    // The warning dialog is found by its tag once idle has shown it.
    DeleteAllPodsDialog warning = (DeleteAllPodsDialog) reset.getSupportFragmentManager().findFragmentByTag("RESET_WARNING_DIALOG");
    warning.getView().findViewById(R.id.TextView_deletePod).performClick();
    // With "nodes", the home facade lists the location's pods. The wait holds until the delete has
    // removed them all.
    waitFor(() -> api.getHomeFacade(user, location, "nodes").blockingGet().nodes.isEmpty());
    assertTrue(api.getHomeFacade(user, location, "nodes").blockingGet().nodes.isEmpty());
  }

  /** Custom DNS turned off when the cloud refuses: the switch goes back on and the refusal is shown. */
  @Test
  public void aRefusedDnsChangePutsTheSwitchBack() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    AppPreferences session = StandInHost.component().preferences.get();
    StandInHost.claimedOnline(cloud, "GW0001");
    // Custom DNS is switched on directly through the legacy API before the screen opens, so the
    // switch starts checked.
    DnsServer custom = new DnsServer();
    custom.enabled = true;
    custom.primaryDns = "1.1.1.1";
    RetrofitHelper.createService(RetrofitHelper.getApiUrl()).create(LegacyCustomerAPI.class)
        .updateDnsServers(session.getUserId(), session.getLocationId(), custom).execute();

    Activity caller = Robolectric.buildActivity(Activity.class).create().get();
    AdvancedSettingsActivity.start(caller);
    AdvancedSettingsActivity settings = screens.launch(AdvancedSettingsActivity.class, shadowOf(caller).getNextStartedActivity());
    waitFor(() -> settings.previousUpnpState != null);
    settings.findViewById(R.id.LinearLayout_dns).performClick();
    DnsActivity dns = screens.launch(DnsActivity.class, shadowOf(settings).getNextStartedActivity());
    assertTrue(dns.customDnsSwitch.isChecked());
    // The location is removed from another phone; the cloud then refuses the change.
    StandInHost.component().customerApi.get().deleteLocation(session.getUserId(), session.getLocationId()).blockingAwait();
    dns.findViewById(R.id.RelativeLayout_customDns).performClick();
    // The snackbar text appears once the cloud has refused. By then the switch is checked again,
    // and the refusal text "Unknown id" is shown.
    waitFor(() -> dns.findViewById(com.google.android.material.R.id.snackbar_text) != null);
    assertTrue(dns.customDnsSwitch.isChecked());
    assertEquals("Unknown id", ((TextView) dns.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
  }

  /** LAN subnet: the second byte follows the address class, the third is any byte; a change is sent after its confirm. */
  @Test
  public void subnetRulesFollowTheAddressClass() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    AppPreferences session = StandInHost.component().preferences.get();
    // What advanced settings caches from the location's network configuration.
    AppSettings.setCachedString("172.16.5");
    SubnetIPSettingsActivity subnet = screens.launch(SubnetIPSettingsActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), SubnetIPSettingsActivity.class));
    // The cast exposes the presenter's methods, which the test calls directly to feed byte values.
    EditSubnetPresenter presenter = (EditSubnetPresenter) subnet.presenter;
    assertEquals("172", subnet.byte1View.getText().toString());
    assertEquals(subnet.getString(R.string.subnet_ip_range_classb), subnet.subnetRuleView.getText().toString());

    // 172.x: only 16-31.
    presenter.showError("40");
    assertFalse(subnet.nextButton.isEnabled());
    presenter.showError("");
    assertFalse(subnet.nextButton.isEnabled());
    presenter.showError("31");
    assertTrue(subnet.nextButton.isEnabled());
    // The last byte is 0-255 in every class.
    presenter.showPair("31", "256");
    assertFalse(subnet.nextButton.isEnabled());
    assertEquals(subnet.getString(R.string.subnet_ip_range), subnet.subnetRuleView.getText().toString());
    presenter.showPair("15", "7");
    assertFalse(subnet.nextButton.isEnabled());

    // 10.x: any second byte; a changed subnet is saved only after the confirm.
    presenter.showMessage(0);
    assertEquals("10", subnet.byte1View.getText().toString());
    presenter.showError("200");
    assertTrue(subnet.nextButton.isEnabled());
    // The inputs are filled to match the pair given to the presenter just after.
    subnet.byte2Input.setText("200");
    subnet.byte3Input.setText("7");
    presenter.showPair("200", "7");
    // The button reads Save once the subnet differs from the seeded 172.16.5.
    assertEquals(subnet.getString(R.string.save), subnet.nextButton.getText().toString());
    subnet.nextButton.performClick();
    idle();
    MessageDialogFragment confirm = (MessageDialogFragment) subnet.getSupportFragmentManager().findFragmentByTag("Update Subnet IP");
    // Clicking Save only shows the confirm dialog. The screen is not finishing yet and nothing has
    // been sent.
    assertFalse(subnet.isFinishing());
    confirm.dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    // After the confirm, the cloud holds the three typed bytes joined by dots.
    assertEquals("10.200.7", StandInHost.component().customerApi.get()
        .getNetworkConfig(session.getUserId(), session.getLocationId()).blockingGet().subnet);
  }

  /** The reservation's MAC and the port forward's name checks. */
  @Test
  public void macAddressAndForwardNameChecks() throws Exception {
    cloud = StandInHost.start();
    StandInHost.signedIn(cloud);
    Activity context = Robolectric.buildActivity(Activity.class).create().get();
    MacAddressValidator mac = new MacAddressValidator(context);
    // Lowercase and uppercase hex both pass, and colons or dashes both work as separators. Five
    // groups fail, and a G is not hex, so that fails too.
    assertEquals(null, mac.validate("02:11:22:aa:BB:55"));
    assertEquals(null, mac.validate("02-11-22-33-44-55"));
    assertEquals(context.getString(R.string.invalid_mac_address), mac.validate("02:11:22:33:44"));
    assertEquals(context.getString(R.string.invalid_mac_address), mac.validate("02:11:22:33:44:5G"));

    // The null last argument opens the editor for a new forward, not an existing one.
    Intent intent = EditPortAssignmentActivity.newIntent(context, "02:11:22:33:44:55", "192.168.40.50", null);
    EditPortAssignmentActivity forward = Robolectric.buildActivity(EditPortAssignmentActivity.class, intent).create().get();
    // 32 ASCII characters pass.
    forward.nameEditText.setText("abcdefghijklmnopqrstuvwxyz012345");
    assertEquals(null, forward.nameEditText.getValidationError());
    // Sixteen é plus one a is only 17 characters but 33 bytes in UTF-8, against the 32 bytes of
    // the accepted name. Being refused while shorter in characters fits a limit counted in bytes.
    forward.nameEditText.setText("\u00e9\u00e9\u00e9\u00e9\u00e9\u00e9\u00e9\u00e9\u00e9\u00e9\u00e9\u00e9\u00e9\u00e9\u00e9\u00e9a");
    assertEquals(forward.getString(R.string.name_too_long), forward.nameEditText.getValidationError());
    // Both ports are needed before Done.
    forward.onContentReady();
    forward.externalPortEditText.setText("8080");
    assertFalse(forward.canSubmit());
    forward.internalPortEditText.setText("80");
    assertTrue(forward.canSubmit());
  }

  /**
   * Runs every task posted to the main looper, including dialog commits and text-watcher updates,
   * so checks made after it see their effects.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
