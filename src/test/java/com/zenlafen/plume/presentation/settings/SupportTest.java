package com.zenlafen.plume.presentation.settings;

import static app.core.Waits.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.vodafone.superwifi.R;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zenlafen.plume.presentation.common.WebActivity;
import com.zenlafen.plume.presentation.main.MainActivity;

import app.core.Screens;
import app.core.StandInHost;
import app.prefs.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.cloud.CloudStandIn;

/** Pod list and support: the pod list, the buy-pod promo, the support page with its pages and contact, feedback through Zendesk, a support ticket falling back to e-mail. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

  /**
   * Only the first test assigns this; the contact-check test leaves it null, so stopCloud checks
   * it before shutting down.
   */
  private CloudStandIn cloud;

  /**
   * Launches every activity the tests open and keeps them until close() in stopCloud.
   */
  private final Screens screens = new Screens();

  @After
  public void stopCloud() throws Exception {
    screens.close();
    if (cloud != null) cloud.shutdown();
  }

  @Test
  public void supportPageOpensItsPagesAndSendsFeedbackOrFallsBackToEmail() throws Exception {
    cloud = StandInHost.start();
    StandInHost.verifiedAccount(cloud);
    MainActivity main = screens.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    idle();
    // Signed in after the launcher's splash, which ends any earlier session; a gateway online.
    StandInHost.component().getSessionManager().loginStream(StandInHost.EMAIL, StandInHost.PASSWORD).blockingGet();
    AppPreferences session = StandInHost.component().preferences.get();
    // This claimed, online gateway is the single pod the pod list below must show.
    StandInHost.claimedOnline(cloud, "GW0001");
    // The phone has a dialer.
    ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
    // The filter matches ACTION_DIAL with a tel data scheme in the default category, the shape of
    // the dial intents checked later.
    IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
    dial.addCategory(Intent.CATEGORY_DEFAULT);
    dial.addDataScheme("tel");
    // The activity and its filter are both registered in the shadow package manager, so dial
    // intents resolve on the simulated phone.
    shadowOf(main.getPackageManager()).addActivityIfNotPresent(dialer);
    shadowOf(main.getPackageManager()).addIntentFilterForActivity(dialer, dial);
    NavController nav = Navigation.findNavController(main, R.id.my_nav_host_fragment);

    // The pod list shows the location's pods.
    nav.navigate(R.id.podSettings);
    idle();
    RecyclerView pods = main.findViewById(R.id.devicesRecyclerView);
    // The adapter fills asynchronously from the cloud, so its count is polled before it is
    // asserted.
    waitFor(() -> pods.getAdapter().getItemCount() == 1);
    assertEquals(1, pods.getAdapter().getItemCount());
    // Drawn on a phone's screen: the pod's row has a height, and the rows below the list show their words.
    Screens.laidOut(main.getWindow().getDecorView());
    // RecyclerView creates its child rows only during layout, so without the layout pass above the
    // child count and heights would be zero.
    assertEquals(1, pods.getChildCount());
    assertTrue(pods.getChildAt(0).getHeight() > 0);
    TextView setUp = main.findViewById(R.id.setupPodTextView);
    assertEquals(main.getString(R.string.set_up_a_new_pod), setUp.getText().toString());
    assertTrue(setUp.getHeight() > 0);
    assertEquals(main.getString(R.string.buy_a_super_pod), ((TextView) main.findViewById(R.id.buyASuperPodTextView)).getText().toString());

    // The buy-pod promo calls sales.
    nav.navigate(R.id.buyPodPromo);
    idle();
    // Discards the activities started during launch, so the next started activity read below is
    // the one the click produced.
    drain(main);
    assertEquals(main.getString(R.string.call_us_to_get_started), ((TextView) main.findViewById(R.id.Button_get_started)).getText().toString());
    click(main, R.id.Button_get_started);
    Intent sales = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, sales.getAction());
    // The data string must equal the sales number resource exactly.
    assertEquals(main.getString(R.string.sales_number), sales.getDataString());
    // Back leaves the promo for the pod list again.
    main.onBackPressed();
    idle();
    // Screens.destination gives the navigation controller's current destination id.
    assertEquals(R.id.podSettings, Screens.destination(main));
    // The list is looked up afresh and its single row awaited again before the test navigates to
    // support.
    waitFor(() -> ((RecyclerView) main.findViewById(R.id.devicesRecyclerView)).getAdapter().getItemCount() == 1);
    nav.navigate(R.id.action_to_customerSupport);
    idle();
    // Drains again so each row click below sees only its own intent.
    drain(main);

    // Terms, privacy and FAQ open in the app's web screen; contact writes a mail to the support address.
    int[] rows = {R.id.termsTextView, R.id.privacyTextView, R.id.faqTextView};
    String[] pages = {"terms", "privacy", "faq"};
    // Rows and pages are paired by index. Each click must start WebActivity with a URL_EXTRA
    // ending in that page's name, and the URL is the failure message.
    for (int i = 0; i < rows.length; i++) {
      click(main, rows[i]);
      Intent web = shadowOf(main).getNextStartedActivity();
      assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
      assertTrue(web.getStringExtra("URL_EXTRA"), web.getStringExtra("URL_EXTRA").endsWith(pages[i]));
    }
    click(main, R.id.contactUsLinearLayout);
    assertEquals("mailto:" + main.getString(R.string.support_email),
        shadowOf(main).getNextStartedActivity().getDataString());
    click(main, R.id.callPlumeLinearLayout);
    // Only the tel scheme is checked, not the number.
    Intent call = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, call.getAction());
    assertEquals("tel", call.getData().getScheme());

    // Feedback goes to Zendesk and comes back as sent.
    click(main, R.id.sendFeedbackTextView);
    // The feedback screen is started for a result, so its intent comes from the for-result queue;
    // FeedbackActivity is then launched with that same intent.
    ShadowActivity.IntentForResult feedbackStart = shadowOf(main).getNextStartedActivityForResult();
    FeedbackActivity feedback = screens.launch(FeedbackActivity.class, feedbackStart.intent);
    feedback.feedbackEditText.setText("Love the app");
    // Idling lets the text change reach the screen before the send menu item is clicked.
    idle();
    shadowOf(feedback).clickMenuItem(R.id.menu_feedback);
    // The screen finishes asynchronously after sending. EXTRA_SHOW_SNACKBAR must be present and
    // true, since a missing extra reads as false.
    waitFor(feedback::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
    assertTrue(shadowOf(feedback).getResultIntent().getBooleanExtra("EXTRA_SHOW_SNACKBAR", false));

    // A support ticket asks for a contact; when Zendesk can't take it, the user mails it instead.
    click(main, R.id.reportIssueTextView);
    FeedbackActivity report = screens.launch(FeedbackActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
    report.feedbackEditText.setText("The pod in the hall keeps dropping");
    idle();
    // Backing out of the contact screen keeps the ticket open with its text; Next asks again.
    shadowOf(report).clickMenuItem(R.id.menu_next);
    // Answering the contact request with RESULT_CANCELED and no data plays the user backing out;
    // the contact screen itself is not launched here.
    shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    assertFalse(report.isFinishing());
    assertEquals("The pod in the hall keeps dropping", report.feedbackEditText.getString());
    shadowOf(report).clickMenuItem(R.id.menu_next);
    FeedbackContactActivity contact = screens.launch(FeedbackContactActivity.class, shadowOf(report).getNextStartedActivityForResult().intent);
    // The contact field comes prefilled with the signed-in account's e-mail.
    assertEquals(StandInHost.EMAIL, contact.feedbackEditText.getString());
    // Zendesk is initialised with null settings. The test expects the send that follows to fail
    // and show a view whose Button_action offers e-mail.
    ZendeskConfig.INSTANCE.init(RuntimeEnvironment.getApplication(), null, null, null);
    shadowOf(contact).clickMenuItem(R.id.menu_feedback);
    idle();
    View useEmail = contact.getWindow().getDecorView().findViewById(R.id.Button_action);
    assertNotNull(useEmail);
    useEmail.performClick();
    // The first intent with an action must be ACTION_SEND.
    Intent mail = shadowOf(contact).getNextStartedActivity();
    while (mail != null && mail.getAction() == null) {
      mail = shadowOf(contact).getNextStartedActivity(); // the feedback screens started before
    }
    assertEquals(Intent.ACTION_SEND, mail.getAction());
    // The mail goes to the support address alone, and its body carries both the ticket text and
    // the contact e-mail.
    assertArrayEquals(new String[] {main.getString(R.string.support_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("The pod in the hall keeps dropping"));
    assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(StandInHost.EMAIL));
  }

  /** A ticket's contact must be an e-mail address or a phone number of ten digits or more; else nothing is sent. */
  @Test
  public void theTicketsContactIsCheckedBeforeSending() {
    // The contact screen is launched directly with the ticket text, without starting the cloud or
    // signing in.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackContactActivity.class);
    intent.putExtra("EXTRA_USER_FEEDBACK", "No internet upstairs");
    FeedbackContactActivity contact = screens.launch(FeedbackContactActivity.class, intent);

    // This address has no dot after the @, so it is refused with the error on the field.
    contact.feedbackEditText.setText("ann@example");
    shadowOf(contact).clickMenuItem(R.id.menu_feedback);
    idle();
    assertEquals(contact.getString(R.string.invalid_email_address), String.valueOf(contact.feedbackEditText.getError()));

    // Spinner position 1 switches the contact method to phone number.
    contact.contactMethodSpinner.setSelection(1);
    idle();
    // Seven digits, short of ten, so the number is refused and the screen stays open.
    contact.feedbackEditText.setText("555 0100");
    shadowOf(contact).clickMenuItem(R.id.menu_feedback);
    idle();
    assertEquals(contact.getString(R.string.invalid_phone_number), String.valueOf(contact.feedbackEditText.getError()));
    assertTrue(!contact.isFinishing());

    // Eleven digits among the plus sign, brackets, spaces and dash; this one is accepted and the
    // screen finishes with RESULT_OK.
    contact.feedbackEditText.setText("+1 (800) 555-0100");
    shadowOf(contact).clickMenuItem(R.id.menu_feedback);
    idle();
    assertTrue(contact.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(contact).getResultCode());
  }

  /**
   * Clicks the view with that id, then runs the main looper so the click's follow-up work, such as
   * navigating or starting an activity, is done before the caller checks it.
   */
  private static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    idle();
  }

  /**
   * The pop happens in the loop condition, so the empty body repeats until the started-activity
   * queue is empty.
   */
  private static void drain(Activity activity) {
    while (shadowOf(activity).getNextStartedActivity() != null) {
      // what the launcher started before the support page
    }
  }

  /**
   * Runs every task queued on the main looper; the tests call it after UI actions so fragment
   * transactions, adapter updates and click handlers complete.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
