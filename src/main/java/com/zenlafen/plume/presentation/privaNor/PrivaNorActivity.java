/*
 * An Android screen for editing one SecurityPolicy for a person, a device or a location, and
 * saving it through CustomerRepository. startWithOverride packs the id, the Parcels-wrapped
 * policy, the target type, the protection option and the override flag into the Intent, and
 * onCreate reads them back. The switches write straight into the shared policy object and set
 * hasChanges. The Done menu item reads hasChanges to choose between closing and saving. Person and
 * device edits save directly through saveSecurityPolicy, while location edits go through a
 * presenter that reports back via the SecurityView callbacks.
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
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.ui.screen.BaseActivity;
import app.onboarding.ui.MessageDialogFragment;
import app.dialog.ApproveDialog;
import app.privanor.ui.AdBlockPresenter;
import app.privanor.ui.PrivaNorCallbacks;
import app.privanor.ui.IotProtectPresenter;
import app.privanor.ui.ProtectionMode;
import app.privanor.ui.PrivaNorPresenter;
import app.privanor.ui.SecurityView;
import app.privanor.ui.SecurityPresenter;
import app.animation.AnalyticsHelper;
import app.animation.BundleUtils;

import androidx.core.content.ContextCompat;

import com.segment.analytics.Analytics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import org.parceler.Parcels;

import javax.inject.Inject;

public class PrivaNorActivity extends BaseActivity
        implements SecurityView {

    /**
     * Selects which protection setting the screen edits, and each value carries the string
     * resource used as the toolbar title.
     */
    public enum ProtectionOption {
        SECURE_PROTECT(R.string.online_protection),
        BLOCK_ADS(R.string.block_ads_title),
        ANOMALY_DETECTED(R.string.advanced_iot_protection);

        public int titleResId;

        ProtectionOption(int titleResId) {
            this.titleResId = titleResId;
        }

        public int getTitleResId() {
            return titleResId;
        }
    }

    @Inject
    public CustomerRepository customerRepository;

    public String id;
    public SecurityPolicy policy;
    public ProtectionOption protectionType;
    public MelneVoType melneVoType;
    public MenuItem doneMenuItem;
    /**
     * Set by either switch or by setSaveEnabled; while false, Done closes the screen without
     * saving anything.
     */
    public boolean hasChanges;
    /**
     * Only read from the intent for DEVICE targets; when true, Done shows a confirmation dialog
     * instead of saving at once.
     */
    public boolean personOverride;

    public ImageView enableCheck;
    public ImageView disableCheck;
    public ImageView customCheck;
    public TextView locationSummaryText;
    public AnalyticsHelper.EventContext analyticsContext;
    public SecurityPresenter presenter;
    /**
     * Location-mode row taps are pushed here; the presenter reads them through modeChanges, which
     * hides the subject so readers cannot emit into it.
     */
    public PublishSubject<ProtectionMode> choiceSubject = PublishSubject.create();
    /**
     * Keeps the in-flight save so onPause can dispose it.
     */
    public Disposable policyDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_secure_protect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PlumeApplication) getApplication()).getAppComponent().inject(this);

        // These extras are read before initPresenter because it needs protectionType, policy and
        // melneVoType. A launch without EXTRA_MANAGE_WEBSITE_TYPE fails at getContextEnum
        // below.
        protectionType = (ProtectionOption) BundleUtils.getExtra("EXTRA_SECURE_PROTECTION_OPTION", getIntent().getExtras());
        id = (String) BundleUtils.getExtra("EXTRA_ID", getIntent().getExtras());
        // The policy extra passes through Parcels on read, as it does when start() writes it, so
        // both sides must change together.
        policy = (SecurityPolicy) Parcels.unwrap((Parcelable) BundleUtils.getExtra("EXTRA_DEVICE_SECURITY_POLICY", getIntent().getExtras()));
        melneVoType = (MelneVoType) BundleUtils.getExtra("EXTRA_MANAGE_WEBSITE_TYPE", getIntent().getExtras());
        initPresenter();
        analyticsContext = melneVoType.getContextEnum();

        if (melneVoType == MelneVoType.DEVICE)
            personOverride = (Boolean) BundleUtils.getExtra("EXTRA_PERSON_OVERRIDE", getIntent().getExtras());

        initToolbar();

        // Block-ads swaps the visible content from the protection layout to the ad-block layout;
        // location mode later hides both in initLocationViews.
        if (protectionType == ProtectionOption.BLOCK_ADS) {
            findViewById(R.id.privaNorRootLayout).setVisibility(View.GONE);
            findViewById(R.id.adBlockRootLayout).setVisibility(View.VISIBLE);
        }

        Switch secureSwitch = findViewById(R.id.secureSwitch);

        secureSwitch.setChecked(policy.secureAndProtect);
        // Edits go into the same policy instance that saveSecurityPolicy sends, and the listener
        // relies on onCreateOptionsMenu having already set doneMenuItem.
        secureSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            policy.secureAndProtect = isChecked;
            this.hasChanges = true;
            doneMenuItem.setEnabled(true);
        });

        Switch adBlockSwitch = findViewById(R.id.adBlockSwitch);

        adBlockSwitch.setChecked(policy.getAdBlocking());
        adBlockSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            policy.secureAndProtect = policy.secureAndProtect;
            policy.setAdBlocking(isChecked);
            this.hasChanges = true;
            doneMenuItem.setEnabled(true);
        });

        // location
        if (melneVoType == MelneVoType.LOCATION)
            initLocationViews();

        // Only SECURE_PROTECT is reported as the secure screen; BLOCK_ADS and ANOMALY_DETECTED
        // both report as the block-ads screen.
        Analytics.with(this).screen("Network", (protectionType == ProtectionOption.SECURE_PROTECT) ?
                                 "Content - Secure & Protect Screen" :
                                 "Content - Block Ads Screen", AnalyticsHelper.contextParams(analyticsContext));
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_close_red);
        toolbar.setTitle(getString(protectionType.getTitleResId()));
        // Close logs a cancel event and finishes without saving, so edits held in policy are
        // dropped.
        toolbar.setNavigationOnClickListener((view) -> {
            Analytics.with(this).track((protectionType == ProtectionOption.SECURE_PROTECT) ?
                                          "Content - Secure Protect Screen Cancel Tap" :
                                          "Content - Block Ads Screen CancelTap", AnalyticsHelper.contextParams(analyticsContext));
            finish();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.secure_protect, menu);
        doneMenuItem = menu.findItem(R.id.menu_done);
        // Done logs a confirm tap, then either finishes when nothing changed or routes the save by
        // target type; for example, a DEVICE target with personOverride true shows a dialog and
        // hands its result to PrivaNorCallbacks instead of saving.
        doneMenuItem.setOnMenuItemClickListener(item -> {
            Analytics.with(this).track((protectionType == ProtectionOption.SECURE_PROTECT) ?
                                          "Content - Secure Protect Screen Confirm Tap" :
                                          "Content - Block Ads Screen Confirm Tap", AnalyticsHelper.contextParams(analyticsContext));

            if (hasChanges) {
                // Disabled before any save starts so a second tap cannot send another request;
                // enableDoneButton or setSaveEnabled turn it back on.
                doneMenuItem.setEnabled(false);

                if (melneVoType == MelneVoType.PERSON) {
                    saveSecurityPolicy(melneVoType.getPath());
                    showMessage(R.string.saving_settings_toast, null);
                } else if (melneVoType == MelneVoType.DEVICE) {
                    showMessage(R.string.saving_settings_toast, null);

                    if (!personOverride)
                        saveSecurityPolicy(melneVoType.getPath());
                    else {
                        MessageDialogFragment confirmDialog = MessageDialogFragment.newInstance(getString(R.string.apply_changes_title),
                                Html.fromHtml(getString(R.string.apply_changes)), R.string.dialog_apply,
                                R.string.cancel);
                        confirmDialog.setListener(new PrivaNorCallbacks(this));
                        confirmDialog.show(getSupportFragmentManager(), "Apply change");
                    }
                } else if (melneVoType == MelneVoType.LOCATION) {
                    showUpdateLocationDialog();
                }
            } else
                finish();

            // Returning false leaves the click unconsumed, so the activity's normal options-item
            // handling still runs.
            return false;
        });

        return true;
    }

    /**
     * Success closes the screen. On error Done stays disabled and hasChanges stays true until
     * enableDoneButton or setSaveEnabled is called.
     */
    public final void saveSecurityPolicy(String path) {
        // Results are observed on the main thread because both finish and handleError touch the
        // UI; the disposable is kept so onPause can drop the callbacks.
        policyDisposable = this.customerRepository.setSecurityPolicy(path, id, policy)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((person) -> finish(),
                        (Consumer<Throwable>) e -> handleError(e, getErrorAnchor()));
    }

    /**
     * Errors are shown against the activity's content view.
     */
    public View getErrorAnchor() {
        return findViewById(android.R.id.content);
    }

    /**
     * Static forwarders for callers that hold only an activity reference.
     */
    public static void savePolicy(PrivaNorActivity activity, String path) {
        activity.saveSecurityPolicy(path);
    }

    public static MenuItem getDoneMenuItem(PrivaNorActivity activity) {
        return activity.doneMenuItem;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Null until the first save; disposing it stops finish or handleError from running after
        // the screen is paused.
        if (policyDisposable != null)
            policyDisposable.dispose();
    }

    public void enableDoneButton() {
        doneMenuItem.setEnabled(true);
    }

    @Override
    public void showSaved() {
        finish();
    }

    @Override
    public void showError(Throwable e) {
        handleError(e, getErrorAnchor());
    }

    @Override
    public void setPrimaryChecked(boolean isVisible) {
        enableCheck.setVisibility((isVisible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSecondaryChecked(boolean isVisible) {
        disableCheck.setVisibility((isVisible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCustomChecked(boolean isVisible) {
        customCheck.setVisibility((isVisible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public Observable<ProtectionMode> modeChanges() {
        return choiceSubject.hide();
    }

    /**
     * Used only for LOCATION targets: binds the check marks and summary text, hides both other
     * layouts and shows the location details. presenter.init runs after these views are bound,
     * since the SecurityView setters dereference them.
     */
    public final void initLocationViews() {
        enableCheck = findViewById(R.id.enable_check);
        disableCheck = findViewById(R.id.disable_check);
        customCheck = findViewById(R.id.custom_check);
        locationSummaryText = findViewById(R.id.location_summary_text);

        findViewById(R.id.adBlockRootLayout).setVisibility(View.GONE);
        findViewById(R.id.privaNorRootLayout).setVisibility(View.GONE);
        findViewById(R.id.location_details).setVisibility(View.VISIBLE);

        presenter.init();

        findViewById(R.id.enableLayout).setOnClickListener((view) -> choiceSubject.onNext(ProtectionMode.ENABLE));
        findViewById(R.id.disableLayout).setOnClickListener((view) -> choiceSubject.onNext(ProtectionMode.DISABLE));
        findViewById(R.id.customLayout).setOnClickListener((view) -> choiceSubject.onNext(ProtectionMode.CUSTOM));
    }

    /**
     * calling update policy in each impl of action listener
     */
    public final void showUpdateLocationDialog() {
        ApproveDialog dialog = ApproveDialog.Companion.newInstance(getString(R.string.update_location_dialog_title), getString(R.string.update_location_dialog_text), getString(R.string.overwrite), getString(R.string.cancel),
                null, ContextCompat.getColor(this, R.color.sore), null, null, false, false);

        // The subscription lives until the dialog is dismissed; dismissal disposes it and
        // re-enables Done so the user can try again or close.
        CompositeDisposable disposables = new CompositeDisposable();
        disposables.add(dialog.results().subscribe((event) -> {
            switch (event) {
                case PositiveClicked:
                    showMessage(R.string.saving_settings_toast, null);
                    // Location saves go through the presenter, which reports via showSaved,
                    // showError or setSaveEnabled rather than through saveSecurityPolicy.
                    presenter.save();
                    break;
                case DialogDismissed:
                    disposables.dispose();
                    enableDoneButton();
                    break;
            }
        }));

        dialog.show(getSupportFragmentManager(), "changePolicy");
    }

    @Override
    public void showConfirmation() {
        ApproveDialog dialog = ApproveDialog.Companion.newInstance(R.layout.dialog_enable_online_protection, false);
        CompositeDisposable disposables = new CompositeDisposable();
        // The positive button calls enableSecureAndProtect, which is declared on
        // IotProtectPresenter, so the presenter is cast to that type.
        disposables.add(dialog.results().subscribe((event) -> {
            switch (event) {
                case PositiveClicked:
                    ((IotProtectPresenter) presenter).enableSecureAndProtect();
                    break;
                case DialogDismissed:
                    disposables.dispose();
                    break;
            }
        }));

        dialog.show(getSupportFragmentManager(), "changePolicy");
    }

    @Override
    public void showInfo(int summaryResId) {
        locationSummaryText.setText(summaryResId);
    }

    @Override
    public void setDetailsVisible(boolean show) {
        // Only ever shows the beta icon; passing false leaves its current visibility as it is.
        if (show)
            findViewById(R.id.betaIcon).setVisibility(View.VISIBLE);
    }

    @Override
    public void setSaveEnabled(boolean enable) {
        // Lets the presenter control both whether Done is enabled and whether a Done tap saves or
        // just closes.
        hasChanges = enable;
        doneMenuItem.setEnabled(enable);
    }

    /**
     * Builds one of three presenters matched to protectionType, and only for LOCATION targets,
     * injecting each after construction. For other targets presenter stays null, and only the
     * location paths use it.
     */
    public final void initPresenter() {
        if (melneVoType == MelneVoType.LOCATION) {
            if (protectionType == ProtectionOption.SECURE_PROTECT) {
                presenter = new PrivaNorPresenter(this, policy);
                ((PlumeApplication) getApplication()).getAppComponent().inject((PrivaNorPresenter) presenter);
            }
            if (protectionType == ProtectionOption.BLOCK_ADS) {
                presenter = new AdBlockPresenter(this, policy);
                ((PlumeApplication) getApplication()).getAppComponent().inject((AdBlockPresenter) presenter);
            }

            if (protectionType == ProtectionOption.ANOMALY_DETECTED) {
                presenter = new IotProtectPresenter(this, policy);
                ((PlumeApplication) getApplication()).getAppComponent().inject((IotProtectPresenter) presenter);
            }
        }
    }

    /**
     * Location edits carry no id, so EXTRA_ID is written as null.
     */
    public static void startForLocation(Context context, SecurityPolicy policy, ProtectionOption protectionOption) {
        PrivaNorActivity.start(context, null, policy, MelneVoType.LOCATION, protectionOption);
    }

    public static void start(Context context, String id, SecurityPolicy policy, MelneVoType type,
                         ProtectionOption protectionOption) {
        // Defaults overridePerson to false.
        startWithOverride(context, id, policy, type, protectionOption, false);
    }

    public static void startWithOverride(Context context, String id, SecurityPolicy policy, MelneVoType type,
                         ProtectionOption protectionOption, boolean overridePerson) {
        Intent i = new Intent(context, PrivaNorActivity.class);
        i.putExtra("EXTRA_ID", id);
        i.putExtra("EXTRA_DEVICE_SECURITY_POLICY", Parcels.wrap(policy));
        i.putExtra("EXTRA_MANAGE_WEBSITE_TYPE", type);
        i.putExtra("EXTRA_SECURE_PROTECTION_OPTION", protectionOption);
        // Always written, although onCreate reads it only for DEVICE targets.
        i.putExtra("EXTRA_PERSON_OVERRIDE", overridePerson);
        context.startActivity(i);
    }
}
