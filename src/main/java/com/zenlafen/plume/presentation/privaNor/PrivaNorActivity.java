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

import d.app.main.MainApplication;
import app.ui.screen.BaseActivity;
import d.app.main.ui.confirm.ConfirmDialog;
import d.app.main.ui.dialog.SimpleDialog;
import app.privanor.ui.AdBlockPresenter;
import d.app.main.ui.security.ApplyChangesListener;
import d.app.main.ui.security.IotProtectionPresenter;
import d.app.main.ui.security.LocationPolicyChoice;
import app.privanor.ui.PrivaNorPresenter;
import d.app.main.ui.security.PrivaNorView;
import app.privanor.ui.SecurityPresenter;
import d.app.main.util.AnalyticsUtils;
import d.app.main.util.ExtrasUtils;

import h.d.i0.c_2;
import h.d.p;

import javax.inject.Inject;

public class PrivaNorActivity extends BaseActivity
        implements PrivaNorView {

    public enum ProtectionType {
        SECURE_PROTECT(R.string.online_protection),
        BLOCK_ADS(R.string.block_ads_title),
        ANOMALY_DETECTED(R.string.advanced_iot_protection);

        public int titleResId;

        ProtectionType(int titleResId) {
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
    public ProtectionType protectionType;
    public MelneVoType melneVoType;
    public MenuItem doneMenuItem;
    public boolean hasChanges;
    public boolean personOverride;

    public ImageView enableCheck;
    public ImageView disableCheck;
    public ImageView customCheck;
    public TextView locationSummaryText;
    public AnalyticsUtils.ContextType analyticsContext;
    public SecurityPresenter presenter;
    public h.d.s0.c_2<LocationPolicyChoice> choiceSubject = h.d.s0.c_2.w();
    public c_2 policyDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_secure_protect;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MainApplication) getApplication()).getComponent().inject(this);

        // These extras are read before initPresenter because it needs protectionType, policy and
        // melneVoType. A launch without EXTRA_MANAGE_WEBSITE_TYPE fails at getContextEnum
        // below.
        protectionType = (ProtectionType) ExtrasUtils.get("EXTRA_SECURE_PROTECTION_OPTION", getIntent().getExtras());
        id = (String) ExtrasUtils.get("EXTRA_ID", getIntent().getExtras());
        // The policy extra passes through m.a.f_2 on read, as it does when start() writes it, so
        // both sides must change together.
        policy = (SecurityPolicy) m.a.f_2.a((Parcelable) ExtrasUtils.get("EXTRA_DEVICE_SECURITY_POLICY", getIntent().getExtras()));
        melneVoType = (MelneVoType) ExtrasUtils.get("EXTRA_MANAGE_WEBSITE_TYPE", getIntent().getExtras());
        // A presenter is created only in LOCATION mode, one per protection type; in other modes
        // presenter stays null.
        initPresenter();
        analyticsContext = melneVoType.getContextEnum();

        // EXTRA_PERSON_OVERRIDE is read only for DEVICE. start() always writes it, false unless
        // given, so the unboxing cast finds a value.
        if (melneVoType == MelneVoType.DEVICE)
            personOverride = (Boolean) ExtrasUtils.get("EXTRA_PERSON_OVERRIDE", getIntent().getExtras());

        setupToolbar();

        // Ad-block mode swaps the visible root layout; location mode hides both roots later in
        // initLocationViews.
        if (protectionType == ProtectionType.BLOCK_ADS) {
            findViewById(R.id.privaNorRootLayout).setVisibility(View.GONE);
            findViewById(R.id.adBlockRootLayout).setVisibility(View.VISIBLE);
        }

        Switch secureSwitch = findViewById(R.id.secureSwitch);

        secureSwitch.setChecked(policy.secureAndProtect);
        // doneMenuItem is assigned only in onCreateOptionsMenu, so these listeners expect the menu
        // to exist before the first toggle.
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

        d.n.a.a_2.b(this).a("Network", (protectionType == ProtectionType.SECURE_PROTECT) ?
                                 "Content - Secure & Protect Screen" :
                                 "Content - Block Ads Screen", AnalyticsUtils.getProperties(analyticsContext));
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_close_red);
        toolbar.setTitle(getString(protectionType.getTitleResId()));
        toolbar.setNavigationOnClickListener((view) -> {
            d.n.a.a_2.b(this).a((protectionType == ProtectionType.SECURE_PROTECT) ?
                                          "Content - Secure Protect Screen Cancel Tap" :
                                          "Content - Block Ads Screen CancelTap", AnalyticsUtils.getProperties(analyticsContext));
            finish();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.secure_protect, menu);
        doneMenuItem = menu.findItem(R.id.menu_done);
        doneMenuItem.setOnMenuItemClickListener(item -> {
            d.n.a.a_2.b(this).a((protectionType == ProtectionType.SECURE_PROTECT) ?
                                          "Content - Secure Protect Screen Confirm Tap" :
                                          "Content - Block Ads Screen Confirm Tap", AnalyticsUtils.getProperties(analyticsContext));

            // With no changes Done only closes. With changes it disables itself so a second tap
            // cannot start another save while a request or dialog is pending.
            if (hasChanges) {
                doneMenuItem.setEnabled(false);

                if (melneVoType == MelneVoType.PERSON) {
                    saveSecurityPolicy(melneVoType.getPath());
                    showMessage(R.string.saving_settings_toast, null);
                } else if (melneVoType == MelneVoType.DEVICE) {
                    showMessage(R.string.saving_settings_toast, null);

                    // A device that overrides its person's policy asks for confirmation through
                    // ApplyChangesListener instead of saving directly.
                    if (!personOverride)
                        saveSecurityPolicy(melneVoType.getPath());
                    else {
                        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.apply_changes_title),
                                Html.fromHtml(getString(R.string.apply_changes)), R.string.dialog_apply,
                                R.string.cancel);
                        confirmDialog.setListener(new ApplyChangesListener(this));
                        confirmDialog.show(getSupportFragmentManager(), "Apply change");
                    }
                } else if (melneVoType == MelneVoType.LOCATION) {
                    // Location mode always asks before overwriting and saves through the
                    // presenter, not saveSecurityPolicy.
                    showUpdateLocationDialog();
                }
            } else
                finish();

            // Returning false leaves the click unconsumed, so the normal menu handling still
            // receives it.
            return false;
        });

        return true;
    }

    /**
     * Success closes the screen. On error Done stays disabled and hasChanges stays true until
     * enableDoneButton or setPolicyChanged is called.
     */
    public final void saveSecurityPolicy(String path) {
        policyDisposable = this.customerRepository.setSecurityPolicy(path, id, policy)
                .a(h.d.h0.c.a_2.a())
                .a((h.d.l0.f_2<Person>)(person) -> finish(),
                        (h.d.l0.f_2<Throwable>) e -> handleError(e, getErrorAnchor()));
    }

    /**
     * Static entry points that let code outside the activity trigger a save or reach the Done
     * item.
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

        // Disposing on pause drops a save still in flight, so its finish() or error handling does
        // not run.
        if (policyDisposable != null)
            policyDisposable.c();
    }

    @Override
    public void enableDoneButton() {
        doneMenuItem.setEnabled(true);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onError(Throwable e) {
        handleError(e, getErrorAnchor());
    }

    @Override
    public void showEnableCheck(boolean isVisible) {
        enableCheck.setVisibility((isVisible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDisableCheck(boolean isVisible) {
        disableCheck.setVisibility((isVisible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCustomCheck(boolean isVisible) {
        customCheck.setVisibility((isVisible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public p<LocationPolicyChoice> getPolicyChoices() {
        return choiceSubject.g();
    }

    public final void initLocationViews() {
        enableCheck = findViewById(R.id.enable_check);
        disableCheck = findViewById(R.id.disable_check);
        customCheck = findViewById(R.id.custom_check);
        locationSummaryText = findViewById(R.id.location_summary_text);

        findViewById(R.id.adBlockRootLayout).setVisibility(View.GONE);
        findViewById(R.id.privaNorRootLayout).setVisibility(View.GONE);
        findViewById(R.id.location_details).setVisibility(View.VISIBLE);

        // This relies on initPresenter having set presenter. initLocationViews runs only in
        // LOCATION mode, where every protection type gets one.
        presenter.loadPolicy();

        // Each row pushes its choice into choiceSubject, which the presenter reads through
        // getPolicyChoices.
        findViewById(R.id.enableLayout).setOnClickListener((view) -> choiceSubject.b(LocationPolicyChoice.ENABLE));
        findViewById(R.id.disableLayout).setOnClickListener((view) -> choiceSubject.b(LocationPolicyChoice.DISABLE));
        findViewById(R.id.customLayout).setOnClickListener((view) -> choiceSubject.b(LocationPolicyChoice.CUSTOM));
    }

    /**
     * calling update policy in each impl of action listener
     */
    public final void showUpdateLocationDialog() {
        SimpleDialog dialog = SimpleDialog.Companion.newInstance(getString(R.string.update_location_dialog_title), getString(R.string.update_location_dialog_text), getString(R.string.overwrite), getString(R.string.cancel),
                null, b.h.f.a_2.a(this, R.color.sore), null, null, false, false);

        // Each dialog gets its own container, cleared on dismiss so the event subscription ends
        // with the dialog. Dismissing also re-enables Done so a cancelled overwrite can be
        // retried.
        h.d.i0.b_2 disposables = new h.d.i0.b_2();
        disposables.b(dialog.getEvents().e((event) -> {
            switch (event) {
                case PositiveClicked:
                    showMessage(R.string.saving_settings_toast, null);
                    presenter.updatePolicy();
                    break;
                case DialogDismissed:
                    disposables.c();
                    enableDoneButton();
                    break;
            }
        }));

        dialog.show(getSupportFragmentManager(), "changePolicy");
    }

    @Override
    public void showEnableOnlineProtectionDialog() {
        SimpleDialog dialog = SimpleDialog.Companion.newInstance(R.layout.dialog_enable_online_protection, false);
        h.d.i0.b_2 disposables = new h.d.i0.b_2();
        disposables.b(dialog.getEvents().e((event) -> {
            switch (event) {
                case PositiveClicked:
                    ((IotProtectionPresenter) presenter).enableOnlineProtection();
                    break;
                case DialogDismissed:
                    disposables.c();
                    break;
            }
        }));

        dialog.show(getSupportFragmentManager(), "changePolicy");
    }

    @Override
    public void setLocationSummary(int summaryResId) {
        locationSummaryText.setText(summaryResId);
    }

    @Override
    public void showBetaIcon(boolean show) {
        // The beta icon is only ever shown here, never hidden.
        if (show)
            findViewById(R.id.betaIcon).setVisibility(View.VISIBLE);
    }

    @Override
    public void setPolicyChanged(boolean enable) {
        // Unlike the switches, the presenter can also clear the change flag and disable Done.
        hasChanges = enable;
        doneMenuItem.setEnabled(enable);
    }

    public final void initPresenter() {
        if (melneVoType == MelneVoType.LOCATION) {
            if (protectionType == ProtectionType.SECURE_PROTECT) {
                presenter = new PrivaNorPresenter(this, policy);
                ((MainApplication) getApplication()).getComponent().inject((PrivaNorPresenter) presenter);
            }
            if (protectionType == ProtectionType.BLOCK_ADS) {
                presenter = new AdBlockPresenter(this, policy);
                ((MainApplication) getApplication()).getComponent().inject((AdBlockPresenter) presenter);
            }

            if (protectionType == ProtectionType.ANOMALY_DETECTED) {
                presenter = new IotProtectionPresenter(this, policy);
                ((MainApplication) getApplication()).getComponent().inject((IotProtectionPresenter) presenter);
            }
        }
    }

    /**
     * The short form always opens location mode with a null id.
     */
    public static void start(Context context, SecurityPolicy policy, ProtectionType protectionOption) {
        PrivaNorActivity.start(context, null, policy, MelneVoType.LOCATION, protectionOption);
    }

    public static void start(Context context, String id, SecurityPolicy policy, MelneVoType type,
                         ProtectionType protectionOption) {
        start(context, id, policy, type, protectionOption, false);
    }

    public static void start(Context context, String id, SecurityPolicy policy, MelneVoType type,
                         ProtectionType protectionOption, boolean overridePerson) {
        Intent i = new Intent(context, PrivaNorActivity.class);
        i.putExtra("EXTRA_ID", id);
        i.putExtra("EXTRA_DEVICE_SECURITY_POLICY", m.a.f_2.a(policy));
        i.putExtra("EXTRA_MANAGE_WEBSITE_TYPE", type);
        i.putExtra("EXTRA_SECURE_PROTECTION_OPTION", protectionOption);
        i.putExtra("EXTRA_PERSON_OVERRIDE", overridePerson);
        context.startActivity(i);
    }
}
