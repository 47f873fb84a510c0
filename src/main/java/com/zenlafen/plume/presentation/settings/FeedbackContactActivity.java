/*
 * Second step of the support flow. It takes the feedback text handed over by FeedbackActivity,
 * asks how the user wants to be contacted, validates the contact detail and files a Zendesk
 * support request containing both. A spinner picks the method, and its listener reshapes the
 * single input field by position. onOptionsItemSelected validates by that same position before
 * calling submitFeedback. On success it returns RESULT_OK with the snackbar extra, which
 * FeedbackActivity passes on to its own caller. On failure a snackbar offers to mail the request
 * instead.
 */
package com.zenlafen.plume.presentation.settings;

import app.analytics.Analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zenlafen.plume.presentation.widget.ValidateEditText;
import com.vodafone.superwifi.R;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.network.RequestProvider;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import app.core.PlumeApplication;
import app.animation.UiHelper;
import app.animation.ViewUtils;
import app.prefs.AppPreferences;
import app.ui.screen.BaseToolbarActivity;
import app.form.validation.EmailValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class FeedbackContactActivity extends BaseToolbarActivity {

    public static final String TAG = FeedbackContactActivity.class.getSimpleName();

    /**
     * Holds the contact detail (email or phone), not the feedback text, which is kept in
     * userFeedback.
     */
    public ValidateEditText feedbackEditText;
    public Spinner contactMethodSpinner;
    @Inject public AppPreferences appConfig;

    public int numStars;
    public String userFeedback;
    public List<String> contactMethods;
    public MenuItem sendMenuItem;

    /**
     * Request code 6847 is the one FeedbackActivity.onActivityResult checks to close itself after
     * a successful return.
     */
    public static void start(Activity activity, String data) {
        Intent intent = new Intent(activity, FeedbackContactActivity.class);
        intent.putExtra("EXTRA_USER_FEEDBACK", data);
        activity.startActivityForResult(intent, 6847);
    }

    public static void startWithStars(Activity activity, String data, int numStars) {
        Intent intent = new Intent(activity, FeedbackContactActivity.class);
        intent.putExtra("EXTRA_NUM_STARS", numStars);
        intent.putExtra("EXTRA_USER_FEEDBACK", data);
        activity.startActivityForResult(intent, 6847);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_feedback_contact;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PlumeApplication) getApplication()).getAppComponent().inject(this);
        feedbackEditText = (ValidateEditText) findViewById(R.id.EditText_feedback);
        // The email validator stays attached whatever method is later chosen. It is consulted only
        // for position 0; phone input is checked separately on send.
        feedbackEditText.setClientSideValidator(new EmailValidator(this));
        feedbackEditText.setText(appConfig.getUserEmail());
        userFeedback = getIntent().getStringExtra("EXTRA_USER_FEEDBACK");
        numStars = getIntent().getIntExtra("EXTRA_NUM_STARS", 0);
        // A positive count wraps the text with the feedback_with_stars format, e.g. 2 and "slow"
        // are filled into that format. A count of 0 or below leaves the text as typed.
        if (numStars > 0) {
            userFeedback = String.format(getString(R.string.feedback_with_stars), numStars, userFeedback);
        }
        contactMethodSpinner = (Spinner) findViewById(R.id.Spinner_contact_method);
        // The positions in this array drive the branches below and on send: 0 is email, 1 is
        // phone, and 2 or higher hides the field. Reordering the resource changes that behaviour.
        contactMethods = Arrays.asList(getResources().getStringArray(R.array.contact_methods_array));
        ArrayAdapter<String> contactMethodArrayAdapter =
                new ArrayAdapter<>(this, R.layout.spinner_item_contact_method, contactMethods);
        contactMethodSpinner.setAdapter(contactMethodArrayAdapter);
        contactMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 restores the stored email with text input. Position 1 clears the
                // field for numeric input. Any other position hides and clears it, so the
                // description then records an empty contact value.
                if (position == 0) {
                    feedbackEditText.setHint(contactMethods.get(position));
                    feedbackEditText.setVisibility(View.VISIBLE);
                    feedbackEditText.setText(appConfig.getUserEmail());
                    feedbackEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (position == 1) {
                    feedbackEditText.setHint(contactMethods.get(position));
                    feedbackEditText.setVisibility(View.VISIBLE);
                    feedbackEditText.setText("");
                    feedbackEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    feedbackEditText.setVisibility(View.GONE);
                    feedbackEditText.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                // do nothing
            }

        });
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.feedback, menu);
        sendMenuItem = menu.findItem(R.id.menu_feedback);
        // Here send starts enabled with the plain icon and next is always hidden. This screen has
        // no text-event toggling.
        sendMenuItem.setEnabled(true);
        sendMenuItem.setIcon(R.drawable.icon_paper_plane);
        MenuItem item = menu.findItem(R.id.menu_next);
        item.setVisible(false);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_feedback) {
            // Only positions 0 to 2 act on send; any other selection does nothing. Position 2
            // needs no contact value and submits directly.
            if (contactMethodSpinner.getSelectedItemPosition() == 2) {
                submitFeedback();
            } else if (contactMethodSpinner.getSelectedItemPosition() == 1) {
                // Separators are stripped, then at least 10 characters are required and
                // isGlobalPhoneNumber must accept them. For example, "555 123 4567" becomes
                // "5551234567", length 10, which passes; "555 1234" gives length 7 and is marked
                // invalid.
                String phoneDigits = PhoneNumberUtils.stripSeparators(feedbackEditText.getText().toString());
                if (phoneDigits.length() >= 10 && PhoneNumberUtils.isGlobalPhoneNumber(phoneDigits)) {
                    submitFeedback();
                } else {
                    feedbackEditText.setInvalid(getString(R.string.invalid_phone_number));
                }
            } else if (contactMethodSpinner.getSelectedItemPosition() == 0) {
                // Email relies on the EmailValidator set in onCreate; null means no error.
                String errors = feedbackEditText.getValidationError();
                if (errors == null) {
                    submitFeedback();
                } else {
                    feedbackEditText.setInvalid(errors);
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Send is disabled while the request is in flight and re-enabled in both callbacks, so a
     * second tap cannot file a duplicate meanwhile. The subject and the mobile_support tag are
     * fixed to support, whatever mode the first screen used.
     */
    public final void submitFeedback() {
        sendMenuItem.setEnabled(false);
        ViewUtils.hideKeyboard(this, feedbackEditText);
        RequestProvider provider = ZendeskConfig.INSTANCE.provider().requestProvider();
        final CreateRequest request = new CreateRequest();
        List<String> tags = new ArrayList<>();
        tags.add("android_app");
        request.setSubject(getString(R.string.reported_issue));
        tags.add("mobile_support");
        tags.add("acmetel");
        if (numStars != 0) {
            tags.add("mobile_low_stars");
        }
        request.setTags(tags);
        // The description combines the user id, a hard-coded app version string, the OS release,
        // the possibly star-formatted feedback, the chosen method's label and the field's current
        // text.
        request.setDescription(getString(R.string.zendesk_description_contact_method,
                appConfig.getUserId(),
                "2.3.4-acmetel-35",
                Build.VERSION.RELEASE,
                userFeedback,
                contactMethods.get(contactMethodSpinner.getSelectedItemPosition()),
                feedbackEditText.getText().toString()));
        provider.createRequest(request, new ZendeskCallback<CreateRequest>() {
            @Override
            public void onSuccess(CreateRequest createRequest) {
                sendMenuItem.setEnabled(true);
                Intent data = new Intent();
                data.putExtra("EXTRA_SHOW_SNACKBAR", true);
                setResult(Activity.RESULT_OK, data);
                finish();
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                sendMenuItem.setEnabled(true);
                // error details are built but not logged
                String url = "       Url: " + errorResponse.getUrl();
                String status = "    Status: " + String.valueOf(errorResponse.getStatus());
                String reason = "    Reason: " + errorResponse.getReason();
                String bodyType = " body type: " + errorResponse.getResponseBodyType();
                String body = "      Body: " + errorResponse.getResponseBody();
                // Anchored to the spinner, which stays visible even when the contact field is GONE
                // at position 2.
                UiHelper.makeActionSnackbar(FeedbackContactActivity.this, contactMethodSpinner,
                        R.string.theres_an_error_sending_message, R.string.use_email,
                        (view) -> sendEmail(request)).show();
            }
        });
        Analytics.getInstance(this).track("Support - Send Feedback");
    }

    /**
     * Same fallback as FeedbackActivity.sendEmail: an ACTION_SEND message/rfc822 intent to the
     * support email, carrying the request's subject and description.
     */
    public final void sendEmail(CreateRequest request) {
        Intent fallbackIntent = new Intent(Intent.ACTION_SEND);
        fallbackIntent.setType("message/rfc822");
        fallbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.support_email)});
        fallbackIntent.putExtra(Intent.EXTRA_SUBJECT, request.getSubject());
        fallbackIntent.putExtra(Intent.EXTRA_TEXT, request.getDescription());
        startActivity(fallbackIntent);
    }
}
