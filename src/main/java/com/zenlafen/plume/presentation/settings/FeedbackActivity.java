/*
 * Collects free-text feedback or a support report and files it as a Zendesk request. For support
 * with contact collection enabled, it instead hands the text to FeedbackContactActivity to gather
 * contact details first. Callers launch it through start or startWithStars, which pass the mode
 * and an optional star count as extras that onCreate reads back. The options menu shows either a
 * send item or a next item, and the text events enable whichever one is visible. A successful
 * submission, or a successful return from the contact screen, finishes with RESULT_OK for the
 * caller.
 */
package com.zenlafen.plume.presentation.settings;

import app.analytics.Analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.zenlafen.plume.presentation.widget.ValidateEditText;
import com.vodafone.superwifi.R;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.network.RequestProvider;
import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import app.core.PlumeApplication;
import app.animation.TextTruncate;
import app.animation.UiHelper;
import app.animation.ViewUtils;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import app.form.events.ValidatedInput;
import app.ui.screen.ValidatedFragment;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import com.squareup.otto.Subscribe;

public class FeedbackActivity extends ValidatedFragment {

    public static final String TAG = FeedbackActivity.class.getSimpleName();

    public ValidateEditText feedbackEditText;
    @Inject public AppPreferences appConfig;
    @Inject public DefaultFeatureConfig user;

    public int numStars;
    public Mode mode;
    public MenuItem sendMenuItem;
    public MenuItem nextMenuItem;

    /**
     * Launches for result with request code 6846. The mode is wrapped through Parceler, so
     * onCreate must unwrap it with Parcels.unwrap. No star count is sent, so numStars reads back
     * as 0.
     */
    public static void start(Activity activity, Mode mode) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("EXTRA_MODE", Parcels.wrap(mode));
        activity.startActivityForResult(intent, 6846);
    }

    /**
     * Same launch, plus a star count. A nonzero count later adds a low-star tag to the request and
     * is forwarded to the contact screen; passing 0 behaves exactly like start.
     */
    public static void startWithStars(Activity activity, Mode mode, int numStars) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("EXTRA_MODE", Parcels.wrap(mode));
        intent.putExtra("EXTRA_NUM_STARS", numStars);
        activity.startActivityForResult(intent, 6846);
    }

    @Override public int getContentLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 6847 is FeedbackContactActivity's request code. A successful return closes this screen too,
        // passing its data on as RESULT_OK, so the caller sees one result for the whole flow.
        if (requestCode == 6847 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PlumeApplication) getApplicationContext()).getAppComponent().inject(this);
        mode = (Mode) Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_MODE"));
        numStars = getIntent().getIntExtra("EXTRA_NUM_STARS", 0);
        TextView title = (TextView) findViewById(R.id.TextView_title);
        TextView description = (TextView) findViewById(R.id.TextView_description);
        String abbreviatedName = TextTruncate.truncateFirstWord(appConfig.getUserName());
        // Any mode other than SUPPORT, including null, takes the feedback texts. The support
        // analytics event is tracked only in the SUPPORT branch.
        if (mode == Mode.SUPPORT) {
            title.setText(getString(R.string.hi_x_were_here_to_help, abbreviatedName));
            description.setText(R.string.are_you_experiencing_problems);
            Analytics.getInstance(this).track("Support", "Support - App Rating Feedback Submit");
        } else { // FEEDBACK mode
            title.setText(getString(R.string.hi_x_care_to_share_thoughts, abbreviatedName,
                user.getPartnerBrandName()));
            description.setText(getString(R.string.were_always_striving, user.getPartnerBrandName()));
        }
        feedbackEditText = (ValidateEditText) findViewById(R.id.EditText_feedback);
        // The feedback field is the only input registered as required.
        setRequiredFields(new ValidatedInput[] {feedbackEditText});
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.feedback, menu);
        sendMenuItem = menu.findItem(R.id.menu_feedback);
        nextMenuItem = menu.findItem(R.id.menu_next);
        // Exactly one of the two items stays visible: next for support with contact collection on,
        // send otherwise. The text event handlers below use this to decide which item to toggle.
        if (mode == Mode.SUPPORT && user.isCollectContactInfoEnabled()) {
            sendMenuItem.setVisible(false);
        } else {
            nextMenuItem.setVisible(false);
        }
        return true;
    }

    /**
     * Depends on onCreateOptionsMenu having assigned both menu items before any text event
     * arrives.
     */
    @Subscribe
    public void onEditTextCleared(ValidateEditText.TextClearedEvent event) {
        if (nextMenuItem.isVisible()) {
            nextMenuItem.setEnabled(false);
        } else {
            sendMenuItem.setEnabled(false);
            sendMenuItem.setIcon(R.drawable.icon_paper_plane_grey);
        }
    }

    @Subscribe
    public void onEditTextPopulated(ValidateEditText.TextPopulatedEvent event) {
        if (nextMenuItem.isVisible()) {
            nextMenuItem.setEnabled(true);
        } else {
            sendMenuItem.setEnabled(true);
            sendMenuItem.setIcon(R.drawable.icon_paper_plane_blue);
        }
    }

    /**
     * Send goes straight to onValidationPassed. Next forwards the typed text to the contact
     * screen, adding the star count only when it is nonzero.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_feedback) {
            onValidationPassed();
        }
        if (item.getItemId() == R.id.menu_next) {
            if (numStars == 0) {
                FeedbackContactActivity.start(this, feedbackEditText.getText().toString());
            } else {
                FeedbackContactActivity.startWithStars(this, feedbackEditText.getText().toString(), numStars);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the request with a subject and mobile tag chosen by mode, and adds a low-star tag
     * when numStars is nonzero. For example, FEEDBACK with 2 stars yields tags android_app,
     * mobile_feedback, mobile_low_stars and the fixed final tag. A SUPPORT request with 0 stars
     * yields android_app, mobile_support and the final tag. A null mode gets no subject and no
     * mode tag.
     */
    @Override public void onValidationPassed() {
        super.onValidationPassed();
        // The progress bar stays up until success finishes the screen or onError calls
        // onContentReady.
        showProgressBar();
        ViewUtils.hideKeyboard(this, feedbackEditText);
        RequestProvider provider = ZendeskConfig.INSTANCE.provider().requestProvider();
        final CreateRequest createRequest = new CreateRequest();
        List<String> tags = new ArrayList<>();
        tags.add("android_app");
        if (mode == Mode.FEEDBACK) {
            createRequest.setSubject(getString(R.string.feedback_suggestion));
            tags.add("mobile_feedback");
        } else if (mode == Mode.SUPPORT) {
            createRequest.setSubject(getString(R.string.reported_issue));
            tags.add("mobile_support");
        }
        if (numStars != 0) {
            tags.add("mobile_low_stars");
        }
        tags.add("acmetel");
        createRequest.setTags(tags);
        // The description is formatted from the user id, a hard-coded app version string, the OS
        // release and the typed text.
        createRequest.setDescription(getString(R.string.zendesk_description,
                appConfig.getUserId(),
                "2.3.4-acmetel-35",
                Build.VERSION.RELEASE,
                feedbackEditText.getText().toString()));
        // The call is asynchronous, so the analytics event at the end is tracked as soon as the
        // request is sent, before either callback runs.
        provider.createRequest(createRequest, new ZendeskCallback<CreateRequest>() {
            @Override
            public void onSuccess(CreateRequest createRequest) {
                Intent data = new Intent();
                // The contact screen returns the same extra with RESULT_OK, so the caller handles
                // both paths alike.
                data.putExtra("EXTRA_SHOW_SNACKBAR", true);
                setResult(Activity.RESULT_OK, data);
                finish();
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                onContentReady();
                // error details are built but not logged
                String url = "       Url: " + errorResponse.getUrl();
                String status = "    Status: " + String.valueOf(errorResponse.getStatus());
                String reason = "    Reason: " + errorResponse.getReason();
                String bodyType = " body type: " + errorResponse.getResponseBodyType();
                String body = "      Body: " + errorResponse.getResponseBody();
                // The snackbar action falls back to sendEmail with this same request, so the mail
                // carries the identical subject and description.
                UiHelper.makeActionSnackbar(FeedbackActivity.this, feedbackEditText,
                        R.string.theres_an_error_sending_message, R.string.use_email,
                        (view) -> sendEmail(createRequest)).show();
            }
        });
        Analytics.getInstance(this).track("Support - Send Feedback");
    }

    /**
     * Starts an ACTION_SEND intent typed message/rfc822, addressed to the support email resource,
     * with subject and text copied from the request.
     */
    public final void sendEmail(CreateRequest request) {
        Intent fallbackIntent = new Intent(Intent.ACTION_SEND);
        fallbackIntent.setType("message/rfc822");
        fallbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.support_email)});
        fallbackIntent.putExtra(Intent.EXTRA_SUBJECT, request.getSubject());
        fallbackIntent.putExtra(Intent.EXTRA_TEXT, request.getDescription());
        startActivity(fallbackIntent);
    }

    /**
     * FeedbackActivity$Mode$$Parcelable stores the constant's name, so values written under a
     * renamed constant can no longer be resolved by Enum.valueOf.
     */
    public enum Mode {
        FEEDBACK, SUPPORT
    }
}
