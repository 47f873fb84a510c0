/*
 * Shows a device's internet freeze state as a card and acts as the DeviceFreezeView for a
 * DeviceFreezePresenter. Construction inflates the layout and creates two bottom sheets whose
 * completions feed updateSubject and whose dismissals call setLoading(true). It then injects
 * dependencies and builds the presenter. The presenter calls showDevice, which stores the device
 * and fills the suspend sheet before updateState picks one of the card layouts. setFragmentManager
 * must be called before any sheet is shown or hasDialogShowing is queried, and outside code
 * listens through getUpdateDeviceObserver.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.TimeTemplate;
import com.zenlafen.plume.network.model.TimeoutAutoExpire;
import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import app.home.alerts.DeviceFreezeComponent;
import app.home.alerts.DeviceFreezePresenter;
import app.home.alerts.DeviceFreezeView;
import app.device.details.FreezeBottomSheet;
import app.device.details.SuspendFreezeSheet;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;

public class FreezeWidget extends ConstraintLayout implements DeviceFreezeView {

    public Context context;

    public SuspendFreezeSheet suspendDialog;
    public FreezeBottomSheet freezeDialog;

    public ImageView cancelIcon;
    public TextView freezeTitleText, templateText, suspendText;
    public ConstraintLayout containerLayout;
    public SwitchCompat infiniteFreezeSwitch;

    /**
     * Receives each sheet's completion values, plus a new Object on every showFreezeOptions call.
     * As a PublishSubject, it gives subscribers only the events emitted after they subscribe.
     */
    public PublishSubject updateSubject;

    public DeviceFreezeComponent presenter;

    /**
     * Set by bindDevice. showError and updateState read its freeze data, so they need a device
     * bound first.
     */
    public UserDevice device;

    @Inject
    public CustomerRepository customerRepository;
    @Inject
    public DefaultFeatureConfig featureSwitch;
    @Inject
    public AppPreferences upgradeChecker;
    /**
     * Null until setFragmentManager is called; showing a sheet or calling hasDialogShowing needs
     * it set.
     */
    public FragmentManager fragmentManager;

    public FreezeWidget(Context context) {
        super(context);
        // The subject has to exist before initView, which subscribes it to both sheets.
        updateSubject = PublishSubject.create();
        initView(context);
    }

    public FreezeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateSubject = PublishSubject.create();
        initView(context);
    }

    public FreezeWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateSubject = PublishSubject.create();
        initView(context);
    }

    /**
     * defStyle2 is not passed on; only the first three arguments reach the superclass.
     */
    public FreezeWidget(Context context, AttributeSet attrs, int defStyle, int defStyle2){
        super(context, attrs, defStyle);
        updateSubject = PublishSubject.create();
        initView(context);
    }


    public final void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached to this widget, so the ids found below are looked up inside the inflated
        // layout.
        inflater.inflate(R.layout.view_freeze_widget, this, true);

        containerLayout = findViewById((R.id.ConstraintLayout_freeze));
        freezeTitleText = findViewById(R.id.TextView_freezeTitle);
        templateText = findViewById(R.id.TextView_template);
        suspendText = findViewById(R.id.TextView_suspendFreeze);
        cancelIcon = findViewById(R.id.ImageView_cancel);

        infiniteFreezeSwitch = findViewById(R.id.infiniteFreezeSwitch);

        // Each widget creates both sheets once and reuses them for every show call.
        suspendDialog = SuspendFreezeSheet.newInstance(null, true);
        suspendDialog.getCompletions().subscribe(updateSubject);
        suspendDialog.getDismissals().subscribe(o -> setLoading(true));
        freezeDialog = FreezeBottomSheet.newInstance();
        freezeDialog.saveObservable().subscribe(updateSubject);
        freezeDialog.dismissObservable().subscribe(o -> setLoading(true));

        // Injection must precede building the presenter, which needs customerRepository and
        // featureSwitch. The application context must be a PlumeApplication or this cast throws.
        PlumeApplication app = (PlumeApplication) context.getApplicationContext();
        app.getAppComponent().inject(this);
        presenter = new DeviceFreezePresenter(this, customerRepository, featureSwitch.isFreezeTemplateEnabled(), featureSwitch);

        // When the freeze feature is off, the whole widget is GONE and takes no space.
        setVisibility(featureSwitch.isFreezeFeatureEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoading(boolean showLoading) {
        containerLayout.setEnabled(showLoading);
    }

    @Override
    public void showDevice(UserDevice device) {
        bindDevice(device);
    }

    @Override
    public void showFreezeOptions() {
        // Emits a marker to outside subscribers instead of opening a sheet here.
        updateSubject.onNext(new Object());
    }

    @Override
    public void showUnfrozen() {

        // When isAutoIpEnabled is true, a broadcast is sent instead. Otherwise an analytics event
        // is tracked and the freeze sheet opens under "freeze_tag", the tag that hasDialogShowing
        // checks.
        if (upgradeChecker.isAutoIpEnabled()) {
            upgradeChecker.sendLanguageBroadcast(context.getApplicationContext());
        } else {
            com.segment.analytics.Analytics.with(context).track("Devicefreeze - Interest");
            freezeDialog.show(fragmentManager, "freeze_tag");
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // Sets the switch back to the device's stored frozen state, undoing the toggle that led to
        // the error, then shows a fixed message.
        infiniteFreezeSwitch.setChecked(device.freeze.isFrozen());
        Toast.makeText(getContext(), getContext().getString(R.string.wpa_security_not_configured_content), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAutoExpireOptions() {
        // Follows the same branch as showUnfrozen, but opens the suspend sheet under
        // "suspend_tag".
        if (upgradeChecker.isAutoIpEnabled()) {
            upgradeChecker.sendLanguageBroadcast(context.getApplicationContext());
        } else {
            suspendDialog.show(fragmentManager, "suspend_tag");
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager){
        this.fragmentManager = fragmentManager;
    }

    public boolean hasDialogShowing() {
        // True while either sheet's fragment is registered under its tag.
        return fragmentManager.findFragmentByTag("freeze_tag") != null || fragmentManager.findFragmentByTag("suspend_tag") != null;
    }


    @Override
    public Observable<Object> getClickSource() {
        // Clicks anywhere on the widget are the click stream the presenter observes.
        return com.jakewharton.rxbinding2.view.RxView.clicks(this);
    }

    public DeviceFreezeComponent getPresenter() {
        return presenter;
    }

    public void applyFreezeChange(boolean disconnect, String suspendType){
        // The same two values go to the presenter and to both sheets, so all three hold the same
        // state.
        presenter.updateDeviceName(disconnect, suspendType);
        freezeDialog.setDeviceArgs(disconnect, suspendType);
        suspendDialog.setSuspendState(disconnect, suspendType);
    }

    public Observable getUpdateDeviceObserver(){
        // hide() hands out a read-only Observable, so callers cannot push events into the subject.
        return updateSubject.hide();
    }

    /**
     * If auto-expire is enabled, the suspend sheet gets the auto-expire description with both
     * flags false. Otherwise it gets the selected template's name, the suspended flag and whether
     * that template is scheduled for today. When no template is selected, an UNTIL_MIDNIGHT
     * template stands in.
     */
    public final void bindDevice(UserDevice device) {
        this.device = device;
        TimeoutAutoExpire autoExpire = this.device.freeze.autoExpire;
        if (autoExpire != null && autoExpire.isEnable()) {
            suspendDialog.setFreezeData(this.device.freeze.getAutoExpiredDescription(getContext(), false), false, false, this.device);
        } else {
            TimeTemplate selectedTemplate = TimeTemplate.getSelectedTemplateName(this.device.freeze.getTimeTemplates());
            if (selectedTemplate == null) {
                selectedTemplate = new TimeTemplate();
                selectedTemplate.id = TimeTemplate.TemplateType.UNTIL_MIDNIGHT;
            }
            suspendDialog.setFreezeData(selectedTemplate.getName(context), this.device.freeze.suspended.enable, selectedTemplate.isScheduledForToday(), this.device);
        }

        updateState();
    }

    /**
     * With templates enabled, a frozen device gets setFrozenData, and an unfrozen one gets
     * setUnfrozenData, which splits further on whether any template is scheduled. With templates
     * disabled, the choice is between the frozen switch view and the plain toggle.
     */
    public final void updateState() {
        List<TimeTemplate> scheduledTemplates = TimeTemplate.getScheduledTemplates(device.freeze.getTimeTemplates());

        if (featureSwitch.isFreezeTemplateEnabled()) {
            if (device.freeze.isFrozen()) {
                setFrozenData(scheduledTemplates);
            } else {
                setUnfrozenData(scheduledTemplates);
            }
        } else {
            if (device.freeze.isFrozen()) {
                showFrozenSwitchState(scheduledTemplates);
            } else {
                showToggleState();
            }
        }
    }

    /**
     * Used when templates are disabled and the device is frozen: the frozen background, white
     * title and schedule text, and a checked switch.
     */
    public final void showFrozenSwitchState(List<TimeTemplate> scheduledTemplates) {
        int vertical = getResources().getDimensionPixelOffset(R.dimen.eight_grid_double);
        int topPadding = getResources().getDimensionPixelOffset(R.dimen.eight_grid_double);
        containerLayout.setPadding(0, vertical, 0, topPadding);

        setBackgroundResource(R.drawable.internet_frozen_bg);
        freezeTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBackground));

        freezeTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dd_icon_internet_frozen_white_small, 0, 0, 0);
        freezeTitleText.setText(R.string.internet_frozen);

        templateText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBackground));
        templateText.setText(TimeTemplate.getFrozenDisplaySchedule(device.freeze, scheduledTemplates, getContext()));
        templateText.setVisibility(View.VISIBLE);

        suspendText.setVisibility(View.GONE);


        infiniteFreezeSwitch.setVisibility(VISIBLE);
        // The switch is checked before the new listener is attached. Each call then replaces the
        // previous listener with one that forwards toggles to presenter.setFrozen.
        infiniteFreezeSwitch.setChecked(true);
        infiniteFreezeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            presenter.setFrozen(isChecked);
        });
    }

    public final void showToggleState() {
        // A resource id of 0 removes the background a frozen state may have set.
        setBackgroundResource(0);

        int vertical = getResources().getDimensionPixelOffset(R.dimen.four_grid_quintuple);
        containerLayout.setPadding(0, vertical, 0, vertical);

        freezeTitleText.setText(R.string.freeze_internet);
        freezeTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.freezeTitle));
        freezeTitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.freeze_globe_icon, 0, 0, 0);

        infiniteFreezeSwitch.setVisibility(VISIBLE);
        // Unchecked, with the same forwarding listener replacing any earlier one.
        infiniteFreezeSwitch.setChecked(false);
        infiniteFreezeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            presenter.setFrozen(isChecked);
        });

        templateText.setVisibility(View.GONE);
        suspendText.setVisibility(View.GONE);
        cancelIcon.setVisibility(View.GONE);
    }

    /**
     * Frozen with templates enabled: styled like the frozen switch view, but with a white-tinted
     * cancel icon. The switch's visibility is left as it was.
     */
    private void setFrozenData(List<TimeTemplate> scheduledTemplates) {
        int vertical = getResources().getDimensionPixelOffset(R.dimen.eight_grid_double);
        int topPadding = getResources().getDimensionPixelOffset(R.dimen.eight_grid_double);
        containerLayout.setPadding(0, vertical, 0, topPadding);

        setBackgroundResource(R.drawable.internet_frozen_bg);
        freezeTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBackground));

        freezeTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dd_icon_internet_frozen_white_small, 0, 0, 0);
        freezeTitleText.setText(R.string.internet_frozen);

        templateText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBackground));
        templateText.setText(TimeTemplate.getFrozenDisplaySchedule(device.freeze, scheduledTemplates, getContext()));
        templateText.setVisibility(View.VISIBLE);

        suspendText.setVisibility(View.GONE);

        cancelIcon.setVisibility(View.VISIBLE);
        cancelIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorBackground));
    }

    private void setUnfrozenData(List<TimeTemplate> scheduledTemplates) {
        setBackgroundResource(0);
        freezeTitleText.setTextColor(ContextCompat.getColor(getContext(), R.color.freezeTitle));
        templateText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));

        int vertical = getResources().getDimensionPixelOffset(R.dimen.eight_grid_double);
        int topPadding = getResources().getDimensionPixelOffset(R.dimen.four_grid_triple);
        containerLayout.setPadding(0, vertical, 0, topPadding);

        // With no scheduled templates the card falls back to the default state; otherwise it lists
        // the schedule.
        if (scheduledTemplates.isEmpty()) {
            showDefaultState();
        } else {
            setUnfrozenButScheduled(scheduledTemplates);
        }
    }

    private void setUnfrozenButScheduled(List<TimeTemplate> scheduledTemplates) {
        freezeTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.freeze_globe_icon, 0, 0, 0);
        freezeTitleText.setText(R.string.internet_freeze_schedule);

        templateText.setVisibility(View.VISIBLE);
        templateText.setText(TimeTemplate.getDisplaySchedule(scheduledTemplates, getContext()));
        templateText.setTextColor(ContextCompat.getColor(getContext(), R.color.freezeSchedule));

        cancelIcon.setVisibility(View.VISIBLE);
        // The cancel icon is made visible with a transparent tint filter.
        cancelIcon.setColorFilter(Color.TRANSPARENT);

        // The suspend text shows only while the device's suspension is enabled.
        if (device.freeze.suspended.enable) {
            suspendText.setVisibility(View.VISIBLE);
        } else {
            suspendText.setVisibility(View.GONE);
        }
    }

    public final void showDefaultState() {
        int vertical = getResources().getDimensionPixelOffset(R.dimen.four_grid_quintuple);
        // Overrides the padding that setUnfrozenData has just applied.
        containerLayout.setPadding(0, vertical, 0, vertical);

        freezeTitleText.setText(R.string.freeze_internet_access);
        freezeTitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.freeze_globe_icon, 0, 0, 0);

        templateText.setVisibility(View.GONE);
        suspendText.setVisibility(View.GONE);
        cancelIcon.setVisibility(View.GONE);
    }
}
