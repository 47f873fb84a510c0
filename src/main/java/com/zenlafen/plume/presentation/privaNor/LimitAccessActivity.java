/*
 * Lets the user choose one content-access level (kids, teenagers, adult or no limit) for a
 * security policy and saves it to the server. The policy, target id, MelneVoType and
 * person-override flag arrive as intent extras built by start. onCreate unpacks them and marks the
 * current level with a visible check icon. Row taps edit securityPolicy in place and move the
 * check. The toolbar's done item decides whether anything changed. If so, it saves through
 * CustomerRepository, or for an overridden device first asks for confirmation through
 * LimitAccessCallbacks.
 */
package com.zenlafen.plume.presentation.privaNor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.vodafone.superwifi.R;

import org.parceler.Parcels;

import app.analytics.Analytics;
import app.core.PlumeApplication;
import app.animation.AnalyticsHelper;
import app.animation.AnalyticsHelper.EventContext;
import app.animation.BundleUtils;
import app.onboarding.ui.MessageDialogFragment;
import app.ui.screen.BaseToolbarActivity;
import app.privanor.ui.LimitAccessCallbacks;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LimitAccessActivity extends BaseToolbarActivity {
    public MelneVoType manageType;
    public MenuItem doneMenuItem;
    public SecurityPolicy securityPolicy;
    public String itemId;
    public ImageView noLimitCheck, kidCheck, teenCheck, adultCheck;
    /**
     * Pending save request. onPause disposes it so its callbacks do not run against a paused
     * screen.
     */
    public Disposable saveSubscription;
    /**
     * Read from the extras only for DEVICE targets, and otherwise stays false.
     */
    public boolean personOverride;
    /**
     * Set only to Person in onCreate, whatever manageType is, and attached to every analytics
     * event here.
     */
    public EventContext contextType;

    @Inject
    public CustomerRepository customerRepository;

    /**
     * Shorthand for the full start with personOverride set to false.
     */
    public static void start(Context context, String itemId, SecurityPolicy securityPolicy, MelneVoType type){
        start(context, itemId, securityPolicy, type, false);
    }

    public static void start(Context context, String itemId, SecurityPolicy securityPolicy, MelneVoType type, boolean personOverride){
        Intent intent = new Intent(context, LimitAccessActivity.class);
        intent.putExtra("EXTRA_ID", itemId);
        // The policy travels Parceler-wrapped, and onCreate unwraps it with Parcels.unwrap.
        intent.putExtra("EXTRA_DEVICE_SECURITY_POLICY", Parcels.wrap(securityPolicy));
        intent.putExtra("EXTRA_MANAGE_WEBSITE_TYPE", type);
        intent.putExtra("EXTRA_PERSON_OVERRIDE", personOverride);
        context.startActivity(intent);
    }

    /**
     * Baseline copy of securityPolicy.content, filled in onCreate. The done handler compares
     * against it to decide whether a save is needed.
     */
    public List<SecurityPolicy.SecurityOption> selectedOptions = new ArrayList<>();

    /**
     * Dependencies are injected before super.onCreate, so customerRepository is set before any
     * base-class setup runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((PlumeApplication) getApplication()).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        contextType = EventContext.Person;
        noLimitCheck = findViewById(R.id.checkNoLimit);
        kidCheck = findViewById(R.id.checkKid);
        teenCheck = findViewById(R.id.checkTeen);
        adultCheck = findViewById(R.id.checkAdult);
        manageType = (MelneVoType) BundleUtils.getExtra("EXTRA_MANAGE_WEBSITE_TYPE", getIntent().getExtras());
        itemId = (String) BundleUtils.getExtra("EXTRA_ID", getIntent().getExtras());
        securityPolicy = (SecurityPolicy) Parcels.unwrap((Parcelable) BundleUtils.getExtra("EXTRA_DEVICE_SECURITY_POLICY", getIntent().getExtras()));
        // The override extra is read only for DEVICE targets. For other types it keeps its default
        // of false.
        if(manageType == MelneVoType.DEVICE) {
            personOverride = (Boolean) BundleUtils.getExtra("EXTRA_PERSON_OVERRIDE", getIntent().getExtras());
        }
        // Exactly one check is made visible. Any option without its own case falls through to the
        // no-limit check.
        switch (securityPolicy.getLimitAccessOption()) {
            case KIDS:
                kidCheck.setVisibility(View.VISIBLE);
                break;
            case TEENAGERS:
                teenCheck.setVisibility(View.VISIBLE);
                break;
            case ADULT:
                adultCheck.setVisibility(View.VISIBLE);
                break;
            case NO_LIMIT:
            default:
                noLimitCheck.setVisibility(View.VISIBLE);
                break;
        }
        selectedOptions.addAll(securityPolicy.content);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_close_red);
        toolbar.setTitle(getString(R.string.limit_content_access_title));
        // Closing through the navigation icon drops row changes, because they were only applied to
        // this screen's unwrapped securityPolicy.
        toolbar.setNavigationOnClickListener(view -> {
            Analytics.getInstance(LimitAccessActivity.this).logEvent("Content - Limit Content Access Screen Cancel Tap", AnalyticsHelper.contextParams(contextType));
            finish();
        });

        // Each row sets its option on securityPolicy, clears all four checks and then shows its
        // own, so only one check is visible at a time.
        findViewById(R.id.kidViewGroup).setOnClickListener(view -> {
            securityPolicy.setLimitAccessOption(SecurityPolicy.SecurityOption.KIDS);
            hideAllChecks();
            kidCheck.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.teenViewGroup).setOnClickListener(view -> {
            securityPolicy.setLimitAccessOption(SecurityPolicy.SecurityOption.TEENAGERS);
            hideAllChecks();
            teenCheck.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.adultViewGroup).setOnClickListener(view -> {
            securityPolicy.setLimitAccessOption(SecurityPolicy.SecurityOption.ADULT);
            hideAllChecks();
            adultCheck.setVisibility(View.VISIBLE);
        });
        findViewById(R.id.noLimitViewGroup).setOnClickListener(view -> {
            securityPolicy.setLimitAccessOption(SecurityPolicy.SecurityOption.NO_LIMIT);
            hideAllChecks();
            noLimitCheck.setVisibility(View.VISIBLE);
        });
        Analytics.getInstance(LimitAccessActivity.this).logEvent("Network", "Content - Limit Content Access Screen", AnalyticsHelper.contextParams(contextType));
    }

    public final void hideAllChecks(){
        kidCheck.setVisibility(View.INVISIBLE);
        teenCheck.setVisibility(View.INVISIBLE);
        adultCheck.setVisibility(View.INVISIBLE);
        noLimitCheck.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.check_button_green, menu);
        doneMenuItem = menu.findItem(R.id.menu_done);
        // Compares the baseline with securityPolicy.content by membership and size. Equal means
        // nothing changed, and the screen just closes. Example: baseline [A,B] against content
        // [B,A] closes, while content [A] differs in size and goes on to save.
        doneMenuItem.setOnMenuItemClickListener(item -> {
            Analytics.getInstance(LimitAccessActivity.this).logEvent("Content - Limit Content Access Screen Confirm Tap", AnalyticsHelper.contextParams(contextType));
            if (selectedOptions.containsAll(securityPolicy.content) && selectedOptions.size() == securityPolicy.content.size()) {
                finish();
            } else {
                // Disabled while saving to block a second submit. onNetworkRestored enables it
                // again.
                doneMenuItem.setEnabled(false);
                showMessage(Integer.valueOf(R.string.saving_settings_toast), null);
                // PERSON saves directly, as does a DEVICE without person override. An overridden
                // DEVICE first shows the apply dialog, and the save is left to
                // LimitAccessCallbacks.
                if(manageType == MelneVoType.PERSON) {
                    saveSecurityPolicy(manageType.getPath());
                } else if(manageType == MelneVoType.DEVICE) {
                    if (!personOverride) {
                        saveSecurityPolicy(manageType.getPath());
                    } else {
                        MessageDialogFragment dialog = MessageDialogFragment.newInstance(getString(R.string.apply_changes_title), Html.fromHtml(getString(R.string.apply_changes)), R.string.dialog_apply, R.string.cancel);
                        dialog.setListener(new LimitAccessCallbacks(LimitAccessActivity.this));
                        dialog.show(getSupportFragmentManager(), "Apply change");
                    }
                }
            }
            // Returning false lets normal menu handling also see the click.
            return false;
        });
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (saveSubscription != null) {
            saveSubscription.dispose();
        }
    }

    @Override
    public void onNetworkRestored() {
        // Re-enables the done item that a save attempt disabled. This relies on
        // onCreateOptionsMenu having set doneMenuItem.
        doneMenuItem.setEnabled(true);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_limit_access;
    }

    /**
     * Sends securityPolicy for itemId under the type's path segment, for example "persons", and
     * observes on the main thread. On success the screen finishes. On error the failure goes to
     * handleError with the root layout, and the done item stays disabled.
     */
    public final void saveSecurityPolicy(String path) {
        saveSubscription = customerRepository.setSecurityPolicy(path, itemId, securityPolicy)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deviceList -> finish(), e -> handleError(e, getRootLayout()));
    }
}
