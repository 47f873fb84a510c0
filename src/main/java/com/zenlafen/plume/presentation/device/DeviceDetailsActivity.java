/*
 * Shows one network device's details screen. It binds the device's name, icon, freeze and health
 * state, addresses, pod path, bandwidth pages, alerts and security settings, and lets the user
 * rename, assign, unassign or remove it. onCreate reads the MAC and an optional parceled device
 * from the intent, binds the views, builds the presenters and postpones the enter transition until
 * the first updateDevice call. DeviceDetailsPresenter drives most of the screen through the
 * DeviceDetailsView callbacks implemented here, while onResume and onPause start and dispose the
 * presenters and this activity's own subscriptions. Subscriptions are split by lifetime:
 * disposables is cleared on pause, and secureDisposables and menuDisposables are cleared on
 * destroy.
 */
package com.zenlafen.plume.presentation.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.api.NetworkHelper;
import com.zenlafen.plume.network.model.Alert;
import com.zenlafen.plume.network.model.Freeze;
import com.zenlafen.plume.network.model.Health;
import com.zenlafen.plume.network.model.Password;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.network.model.WifiNetwork;
import com.zenlafen.plume.notification.alert.DeviceAlertCard;
import com.zenlafen.plume.persist.AppDatabase;
import com.zenlafen.plume.presentation.deviceSpeedTest.DeviceSpeedTestActivity;
import com.zenlafen.plume.presentation.main.MainActivity;
import com.zenlafen.plume.presentation.person.CreatePersonActivity;
import com.zenlafen.plume.presentation.pod.PodDetailsActivity;
import com.zenlafen.plume.presentation.privaNor.LimitAccessActivity;
import com.zenlafen.plume.presentation.privaNor.MelneVoAccessActivity;
import com.zenlafen.plume.presentation.privaNor.MelneVoType;
import com.zenlafen.plume.presentation.privaNor.PrivaNorActivity;
import com.zenlafen.plume.presentation.view.AlertSheet;
import com.zenlafen.plume.presentation.view.FreezeWidget;
import com.zenlafen.plume.presentation.view.IconTitleAndDescMenuItem;
import com.zenlafen.plume.presentation.view.LeafToRootView;
import com.zenlafen.plume.presentation.view.OverlayIconTitleInfoAndDismiss;
import com.zenlafen.plume.presentation.widget.TimeoutWidget;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.core.notification.pubnub.PubNubClient;
import app.prefs.AppPreferences;
import app.config.DefaultFeatureConfig;
import app.ui.screen.BaseActivity;
import app.ui.adapter.TitledFragmentAdapter;
import app.dialog.ApproveDialog;
import app.home.alerts.AnimationEndListener;
import app.home.alerts.PageChangeListener;
import app.home.alerts.TransitionListenerAdapter;
import app.home.alerts.quarantine.QuarantineSnackbar;
import app.form.events.DeviceTimeoutPresenter;
import app.device.details.AssignDeviceFragment;
import app.device.details.DeviceContext;
import app.device.details.DeviceDetailsPresenter;
import app.device.details.DeviceDetailsPresenterImpl;
import app.device.details.DeviceDetailsSheet;
import app.device.details.DeviceDetailsView;
import app.onboarding.ui.ConsumptionFragment;
import app.animation.ClipboardHelper;
import app.animation.DisplayUtils;
import app.animation.InputFocusHelper;
import app.animation.TextTruncate;
import app.animation.TimeFormat;
import app.animation.UiHelper;
import app.animation.ViewAnimations;
import app.animation.ViewUtils;
import kotlin.Unit;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import androidx.core.content.ContextCompat;
import com.jakewharton.rxbinding2.view.RxView;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class DeviceDetailsActivity extends BaseActivity implements DeviceDetailsView {

    /**
     * Chosen in setDeviceContext and read by togglePasswordVisibility when the password is
     * revealed.
     */
    public Password wifiPassword;

    public View rootView;

    /**
     * Created with no data in bindViews. showDeviceDetails feeds them the daily, weekly and
     * monthly bandwidth and only then hands them to the pager adapter.
     */
    public ConsumptionFragment twentyFourHrsFragment, sevenDaysFragment, thirtyDaysFragment;
    public EditText deviceNameField;
    public MaterialButton healthButton;
    public InputFocusHelper editTextHelper;
    public Toolbar toolbar;
    public ImageView deviceIcon, frozenIcon;
    public FloatingActionButton speedTestButton;
    public TextView passwordText;
    public LeafToRootView leafToRootView;
    public ViewPager consumptionPager;
    public FreezeWidget freezeWidget;
    public TimeoutWidget timeoutWidget;
    public LinearLayout bottomInfoLayout;
    public LinearLayout deviceItemLayout;
    public View nameUnderline;
    public AppCompatImageView signalInfoIcon;
    /**
     * Kept so that a snackbar still on screen can be dismissed before a new one replaces it.
     */
    public Snackbar assignedSnackbar, removedSnackbar;
    /**
     * Created lazily in loadDeviceStatus; its countdown is cancelled in onDestroy.
     */
    public QuarantineSnackbar quarantineSnackbar;
    public View passwordLayout;
    public AlertSheet alertSheet;

    /**
     * disposables holds per-resume subscriptions and is cleared in onPause. secureDisposables
     * holds the security row clicks and is cleared on each setSecurityPolicy and in onDestroy.
     * menuDisposables holds the overflow sheet streams and is cleared only in onDestroy.
     */
    public CompositeDisposable disposables, secureDisposables, menuDisposables;

    @Inject
    public PubNubClient sessionStore3;
    @Inject
    public CustomerApi api;
    @Inject
    public CustomerRepository customerRepository;
    @Inject
    public AppDatabase appDatabase;
    @Inject
    public DefaultFeatureConfig settings;
    @Inject
    public AppPreferences privacyModeChecker;

    /**
     * startForMac supplies no EXTRA_INITIAL_DEVICE, which is why bindViews and
     * onOptionsItemSelected check device for null until updateDevice assigns it.
     */
    public String deviceMac;
    public UserDevice device;
    public DeviceDetailsPresenter devicePresenter;
    public DeviceTimeoutPresenter timeoutPresenter;

    /**
     * While true, the password text shows the display_password placeholder rather than the key.
     */
    public boolean passwordMasked = true;
    /**
     * Gates pod path expansion so only one expand or collapse runs at a time; the expansion
     * listener set in bindViews resets it.
     */
    public boolean podPathExpanded = false;

    /**
     * Despite the parameter name, true shows and false hides all four security-related rows
     * together.
     */
    @Override
    public void setRemoveHidden(boolean visible) {
        findViewById(R.id.privaNorViewGroup).setVisibility(visible ? VISIBLE : GONE);
        findViewById(R.id.limitAccessViewGroup).setVisibility(visible ? VISIBLE : GONE);
        findViewById(R.id.adBlockViewGroup).setVisibility(visible ? VISIBLE : GONE);
        findViewById(R.id.manageWebAccess).setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Uses the same R.color.sore that bindNameField applies to quarantined devices, and swaps the
     * frozen icon to the quarantined globe drawable.
     */
    @Override
    public void showEditName() {
        deviceNameField.setTextColor(ContextCompat.getColor(this, R.color.sore));
        frozenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_frozen_quarantined_globe_flat));
    }

    @Override
    public void setAssignVisible(boolean visible) {
        timeoutWidget.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public Observable<Freeze> freezeUpdates() {
        return timeoutPresenter.observeFreeze();
    }

    /**
     * Reports whether the freeze widget has a dialog showing; it does not look at person
     * assignment.
     */
    @Override
    public boolean isDeviceAssigned() {
        return freezeWidget.hasDialogShowing();
    }

    /**
     * Puts the name field into edit mode and logs the same rename event as tapping the name or the
     * icon.
     */
    @Override
    public void showRemoveDialog() {
        editTextHelper.enableEditing(deviceNameField, healthButton);
        Analytics.with(this).track("Personalize - Device Rename");
    }

    /**
     * Calls the two-argument showMessage, not the one-argument override further down.
     */
    @Override
    public void showAssignScreen() {
        showMessage(R.string.update_failed, null);
    }

    /**
     * Runs from the shared element enter transition's start, which has just made these views
     * INVISIBLE. The start offset of half the normal duration delays the slide until the image is
     * moving, and onAnimationEnd makes the views visible again.
     */
    public final void slideUpBottomInfo() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        animation.setStartOffset(getResources().getInteger(R.integer.anim_duration_half_normal));
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // For an offline device the toolbar appears at once in the offline colour,
                // matching the colour updateDevice gives the app bar.
                if (device.connectionState == SummaryResponse.ConnectionState.DISCONNECTED) {
                    toolbar.setVisibility(VISIBLE);
                    toolbar.setBackgroundResource(R.color.device_offline_gb);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toolbar.setVisibility(VISIBLE);
                bottomInfoLayout.setVisibility(VISIBLE);
                deviceNameField.setVisibility(VISIBLE);
                healthButton.setVisibility(VISIBLE);
                signalInfoIcon.setVisibility(VISIBLE);
            }
        });
        bottomInfoLayout.startAnimation(animation);
    }

    /**
     * The password row is shown only when the device has a keyId, is CONNECTED and the activity is
     * resumed; otherwise it is hidden. When the network or its key list is null, the method
     * returns early and leaves the row as it was.
     */
    @Override
    public void setDeviceContext(DeviceContext context) {
        UserDevice userDevice = context.device;
        if (userDevice.keyId != null && userDevice.connectionState == SummaryResponse.ConnectionState.CONNECTED && isResumed()) {
            WifiNetwork network = context.homeFacade.wifiNetwork;
            if (network == null || network.keys == null) {
                return;
            }
            // With multiple passwords enabled, the key whose id matches the device's keyId is
            // taken; if none matches, wifiPassword keeps its earlier value. Without that feature,
            // the first key is used.
            if (settings.isMultipasswordEnabled()) {
                for (Password p : context.homeFacade.wifiNetwork.keys) {
                    if (p.id == context.device.keyId) {
                        wifiPassword = p;
                        break;
                    }
                }
            } else {
                wifiPassword = context.homeFacade.wifiNetwork.keys.get(0);
            }
            passwordLayout.setVisibility(VISIBLE);
        } else {
            passwordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_details;
    }

    @Override
    public void onNetworkRestored() {
        // Hands over to the same presenter call that onResume makes for each freeze widget update.
        devicePresenter.toggleFreeze();
    }

    /**
     * Opens the person picker sheet with two streams. Choosing to create a person opens
     * CreatePersonActivity for this device. Tapping an existing person loads that person, collects
     * the MACs of their current devices, appends this device's MAC and saves the person with the
     * full list. Both subscriptions go into disposables, so they end when the activity pauses.
     */
    public final void showAssignPersonSheet() {
        final AssignDeviceFragment sheet = AssignDeviceFragment.newInstance(deviceMac);
        disposables.add(sheet.getSelectedPersonSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(personId -> {
                    sheet.dismiss();
                    CreatePersonActivity.start(DeviceDetailsActivity.this, device);
                }));
        disposables.add(sheet.getPersonClickSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(personId -> customerRepository.getPerson(personId)
                        .map(p -> p.devices)
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap(users -> Observable.fromIterable(users)
                                .map(d -> d.mac)
                                .toList()
                                .toObservable())
                        .flatMap(macs -> {
                            // For example, a person holding devices A and B is saved with [A, B,
                            // this MAC]. If this MAC was already in the list, it appears twice.
                            macs.add(device.mac);
                            Person person = new Person();
                            person.id = personId;
                            person.assignedDevices = macs;
                            return Single.just(person).toObservable();
                        }))
                .flatMap(person -> customerRepository.editPerson(person.id, person).toObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(person -> {
                    // The nickname is cut to its first word before being shown, and personId is
                    // stored locally so the overflow sheet reflects the new assignment.
                    showAssignedSnackbar(TextTruncate.truncateFirstWord(person.nickname));
                    sheet.dismiss();
                    device.personId = person.id;
                }, DeviceDetailsActivity.this::showError));
        sheet.show(getSupportFragmentManager(), "AssignDeviceToPersonBottomSheet");
    }

    /**
     * Passed as the success callback of device removal in onOptionsItemSelected.
     */
    public final void closeScreen() {
        finish();
    }

    @Override
    public void refreshDevice() {
        showMessage(R.string.updated, null);
    }

    /**
     * Looks up every view once and wires the listeners that do not depend on loaded data. The
     * ConsumptionFragments are created here but are attached to the pager only in
     * showDeviceDetails.
     */
    public final void bindViews() {
        rootView = findViewById(R.id.device_details_activity_instance);
        deviceNameField = findViewById(R.id.EditText_deviceName);
        healthButton =  findViewById(R.id.Button_healthStatus);
        deviceIcon = rootView.findViewById(R.id.ImageView_deviceIcon);
        toolbar = findViewById(R.id.toolbar);
        bottomInfoLayout = rootView.findViewById(R.id.device_detail_bottom_info);
        deviceItemLayout = rootView.findViewById(R.id.LinearLayout_deviceItem);
        nameUnderline = rootView.findViewById(R.id.ImageView_deviceNameUnderline);
        passwordText = rootView.findViewById(R.id.TextView_password);
        frozenIcon = rootView.findViewById(R.id.ImageView_frozen);
        passwordLayout = rootView.findViewById(R.id.LinearLayout_password);
        consumptionPager = rootView.findViewById(R.id.ViewPager_deviceConsumption);
        leafToRootView = rootView.findViewById(R.id.LeafToRootView_podRelations);
        freezeWidget = rootView.findViewById(R.id.device_details_freeze_widget);
        speedTestButton = rootView.findViewById(R.id.FloatingActionButton_speedTest);
        timeoutWidget = findViewById(R.id.device_details_timeout_widget);
        signalInfoIcon = findViewById(R.id.signal_info_icon);
        alertSheet = findViewById(R.id.AlertSheet);
        // Looks the info drawable up by name at runtime; if the lookup or setImageResource throws,
        // the icon is hidden instead.
        try {
            int icon_id = this.getResources().getIdentifier("ic_icon_info", "drawable", this.getPackageName());
            signalInfoIcon.setImageResource(icon_id);
        } catch (Exception ex) {
            signalInfoIcon.setVisibility(GONE);
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_close_dark);

        speedTestButton.setOnClickListener(view -> {
            // nickname is the first path node's nickname when it differs from its id, otherwise
            // the connected SSID. id is that node's id whenever the path is non-empty and the
            // device is not disconnected. For a connected device whose first node has nickname
            // equal to id, the title falls back to the SSID while the id stays the node id.
            String nickname = device.leafToRoot != null && !device.leafToRoot.isEmpty() && device.leafToRoot.get(0).nickname.compareTo(device.leafToRoot.get(0).id) != 0 ? device.leafToRoot.get(0).nickname : NetworkHelper.getConnectedSSID(DeviceDetailsActivity.this);
            String id = device.leafToRoot != null && !device.leafToRoot.isEmpty() && device.connectionState != SummaryResponse.ConnectionState.DISCONNECTED ? device.leafToRoot.get(0).id : NetworkHelper.getConnectedSSID(DeviceDetailsActivity.this);
            DeviceSpeedTestActivity.start(DeviceDetailsActivity.this, nickname, id);
        });

        // Any expansion change clears the flag, so the next tap on the pod path is accepted again.
        leafToRootView.setonLayoutExpansionChangeListener(expand -> podPathExpanded = false);
        leafToRootView.setOnChildItemClickListener((view, childMac) -> {
            startActivity(PodDetailsActivity.createIntent(DeviceDetailsActivity.this, childMac, null));
        });

        RelativeLayout podPath = rootView.findViewById(R.id.RelativeLayout_podPath);
        podPath.setOnClickListener(view -> {
            // Taps only act when more than two nodes are shown and no expansion is pending.
            // Setting the flag first makes repeated taps wait for the expansion listener.
            if (!podPathExpanded && leafToRootView.getSize() > 2) {
                podPathExpanded = true;
                if (leafToRootView.isExpanded()) {
                    leafToRootView.collapse();
                } else {
                    leafToRootView.expand();
                }
            }
        });

        // The widget gets the fragment manager and MAC before the device is known; showDevice runs
        // here only if the intent carried an initial device.
        freezeWidget.setFragmentManager(getSupportFragmentManager());
        freezeWidget.applyFreezeChange(false, deviceMac);
        if (device!= null) {
            freezeWidget.showDevice(device);
        }
        twentyFourHrsFragment = ConsumptionFragment.newInstance(R.string.twenty_four_hrs, null);
        sevenDaysFragment = ConsumptionFragment.newInstance(R.string.seven_days, null);
        thirtyDaysFragment = ConsumptionFragment.newInstance(R.string.thirty_days, null);
    }

    /**
     * The three titles follow the same order as the fragments added in showDeviceDetails: 24
     * hours, 7 days, 30 days. The adapter starts with no fragments. The pager is hidden unless the
     * account-link feature is enabled.
     */
    public final void setupConsumptionTabs() {
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add(getString(R.string.tab_twenty_four_hrs));
        tabs.add(getString(R.string.tab_seven_days));
        tabs.add(getString(R.string.tab_thirty_days));
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager(), new ArrayList<>(), tabs);
        consumptionPager.setAdapter(adapter);
        consumptionPager.setVisibility(settings.isAccountLinkEnabled() ? VISIBLE : GONE);
    }

    /**
     * When isAutoIpEnabled is set, this sends the broadcast and returns true. The name field and
     * icon tap handlers then return early, so renaming cannot start.
     */
    public final boolean privacyOn() {
        if (privacyModeChecker.isAutoIpEnabled()) {
            privacyModeChecker.sendLanguageBroadcast(getApplicationContext());
            return true;
        }
        return false;
    }

    /**
     * Fills the zone text with x_password_in_use around the given string. It is also where the
     * password row becomes tappable, so togglePasswordVisibility is reachable only after this
     * call.
     */
    @Override
    public void showMessage(int messageResId) {
        String dialogText = getString(R.string.x_password_in_use, getString(messageResId));
        TextView zoneView = findViewById(R.id.TextView_zone);
        zoneView.setText(dialogText);
        passwordLayout.setOnClickListener(view -> togglePasswordVisibility());
    }

    public final void disableToolbarElevation() {
        // setElevation exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (toolbar != null) {
                toolbar.setElevation(0f);
            }
        }
    }

    @Override
    public void showTitle(int titleId) {
        UiHelper.showFullScreenDialog(this, titleId);
    }

    /**
     * API 21 exactly uses the v21 image transition; later versions use the general one. Each
     * resource is inflated twice so the enter and return transitions are separate instances with
     * their own listeners. The fade excludes the navigation bar background by its transition name,
     * so that bar does not fade with the window.
     */
    public final void setupTransitions() {
        TransitionInflater inflater = TransitionInflater.from(this);
        final Transition imageTransitionTo, imageTransitionFrom;

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            imageTransitionTo = inflater.inflateTransition(R.transition.device_image_transition_v21);
            imageTransitionFrom = inflater.inflateTransition(R.transition.device_image_transition_v21);
        } else {
            imageTransitionTo = inflater.inflateTransition(R.transition.device_image_transition);
            imageTransitionFrom = inflater.inflateTransition(R.transition.device_image_transition);
        }

        final Transition newWorldTransition = inflater.inflateTransition(R.transition.fade_transition);
        newWorldTransition.excludeTarget("android:navigation:background", true);
        imageTransitionTo.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition transition) {
                // Lifts the item by 4dp while the image travels and hides the surrounding chrome.
                // slideUpBottomInfo then reveals it again once its animation ends.
                deviceItemLayout.setElevation(DisplayUtils.dpToPx(4f));
                toolbar.setVisibility(View.INVISIBLE);
                bottomInfoLayout.setVisibility(View.INVISIBLE);
                deviceNameField.setVisibility(View.INVISIBLE);
                healthButton.setVisibility(View.INVISIBLE);
                signalInfoIcon.setVisibility(View.INVISIBLE);
                DeviceDetailsActivity.this.slideUpBottomInfo();
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                deviceItemLayout.setElevation(0f);
                deviceItemLayout.requestLayout();
                // After the image lands, the pod path animates in once when it has more than one
                // node. Setting the flag also blocks the pod path tap handler until the expansion
                // listener clears it.
                if (!podPathExpanded && leafToRootView.getSize() > 1) {
                    podPathExpanded = true;
                    leafToRootView.animateIn();
                    leafToRootView.setVisibility(View.VISIBLE);
                }
            }
        });
        imageTransitionFrom.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition transition) {
                // On return the bottom info becomes GONE rather than INVISIBLE, while the other
                // chrome only turns invisible.
                toolbar.setVisibility(View.INVISIBLE);
                bottomInfoLayout.setVisibility(View.GONE);
                deviceNameField.setVisibility(View.INVISIBLE);
                healthButton.setVisibility(View.INVISIBLE);
                nameUnderline.setVisibility(View.INVISIBLE);
                signalInfoIcon.setVisibility(View.INVISIBLE);
            }
        });

        // These take effect only because onCreate postponed the enter transition until
        // updateDevice had bound the views.
        getWindow().setSharedElementEnterTransition(imageTransitionTo);
        getWindow().setSharedElementReturnTransition(imageTransitionFrom);
        getWindow().setEnterTransition(newWorldTransition);
        getWindow().setReturnTransition(newWorldTransition);
    }

    /**
     * Returns true only for a non-empty name different from the device's nickname. An empty field
     * or an unchanged name gives false. device must already be set.
     */
    public final boolean hasNameChanged() {
        String newName = deviceNameField.getText().toString();
        return !newName.isEmpty() && !newName.equals(device.nickname);
    }


    /**
     * While masked, shows the real encryption key; otherwise shows the placeholder text. The flag
     * flips after the text is set, so successive calls alternate.
     */
    public final void togglePasswordVisibility() {
        String text = passwordMasked ? wifiPassword.encryptionKey : getString(R.string.display_password);
        ViewAnimations.fadeSetText(passwordText, text);
        passwordMasked = !passwordMasked;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1343: alert card result, 10901: new person result
        if (requestCode == 1343 && resultCode == Activity.RESULT_OK) {
            // The returned card's alert is marked PERFORMANCE_ACCEPTABLE before the sheet resolves
            // it. Any other request code, or a result that is not OK, goes straight to super.
            DeviceAlertCard alertCard = (DeviceAlertCard) Parcels.unwrap(data.getParcelableExtra("EXTRA_ALERT_CARD"));
            alertCard.alert.state = Alert.State.PERFORMANCE_ACCEPTABLE;
            alertSheet.resolveCard(alertCard);
        } else if (requestCode == 10901 && resultCode == Activity.RESULT_OK) {
            // Stores the new person's id locally so the overflow sheet shows the device as
            // assigned, then announces the name.
            device.personId = data.getStringExtra("EXTRA_NEW_PERSON_ID");
            showAssignedSnackbar(data.getStringExtra("EXTRA_NEW_PERSON_NAME"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before anything reads settings or the repositories;
        // setupConsumptionTabs already reads settings.
        super.onCreate(savedInstanceState);
        ((PlumeApplication) getApplication()).getAppComponent().inject(this);
        deviceMac = getIntent().getStringExtra("EXTRA_DEVICE_MAC");
        device = (UserDevice) Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_INITIAL_DEVICE"));

        // The enter transition waits until updateDevice calls
        // supportStartPostponedEnterTransition, so the shared image animates into bound views.
        supportPostponeEnterTransition();
        bindViews();
        setupConsumptionTabs();
        // The disposable containers are created after bindViews, which subscribes nothing, and
        // before onResume adds to them.
        disposables = new CompositeDisposable();
        secureDisposables = new CompositeDisposable();
        menuDisposables = new CompositeDisposable();
        editTextHelper = new InputFocusHelper(this);
        editTextHelper.setContentView(nameUnderline);

        // The timeout presenter needs timeoutWidget, so it is built only after bindViews.
        timeoutPresenter = new DeviceTimeoutPresenter(timeoutWidget, customerRepository);
        invalidateOptionsMenu();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupTransitions();
        }
        Analytics.with(this).screen("Network","Network - Device Details");
        // Built last because it receives this view, the injected services, the MAC and the
        // possibly null initial device.
        devicePresenter = new DeviceDetailsPresenterImpl(this, settings, customerRepository, api, appDatabase, privacyModeChecker, deviceMac, sessionStore3, device);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource id comes from the presenter's getStatus, and the alert badge item is
        // handed to the alert sheet.
        getMenuInflater().inflate(devicePresenter.getStatus(), menu);
        alertSheet.setAlertBadge(menu.findItem(R.id.alert_badge));
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        // disposables is not cleared here because onPause already did so. The quarantine countdown
        // is cancelled so it stops after the activity is gone.
        secureDisposables.clear();
        menuDisposables.clear();
        if (quarantineSnackbar != null) {
            quarantineSnackbar.cancelCountdown();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The overflow sheet opens only once a device is known. Each stream below is added to
        // menuDisposables, which is cleared only in onDestroy.
        if (item.getItemId() == R.id.menu_dots && device != null) {
            final DeviceDetailsSheet sheet = DeviceDetailsSheet.newInstance();
            if (device.personId != null) {
                sheet.setAssignment(device.personId, device.mac);
            } else {
               sheet.setAssignment(null, device.mac);
            }

            // The sheet receives true whenever the device is not DISCONNECTED.
            sheet.setRemoveHidden(device.connectionState != SummaryResponse.ConnectionState.DISCONNECTED);
            sheet.show(getSupportFragmentManager(), "DeviceDetailsBottomSheet");

            menuDisposables.add(sheet.getEditNameClicks()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        // Editing the name from the sheet dismisses it and asks the presenter to
                        // bind context to this view.
                        sheet.dismiss();
                        devicePresenter.bindContext(this);
                    }));

            menuDisposables.add(sheet.getAssignClicks()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ignored -> {
                        // When the auto-IP mode is on, the auto-login dialog replaces the person
                        // picker.
                        if (privacyModeChecker.isAutoIpEnabled()) {
                            showAutoLoginDialog();
                        } else {
                            assignPersonAfterSheet(sheet);
                        }
                    }));

            menuDisposables.add(sheet.getUnassignClicks()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        // Unassigning asks the presenter to load persons; showPersons is the view
                        // callback that clears personId and shows the removed snackbar.
                        devicePresenter.loadPersons();
                        sheet.dismiss();
                    }, error -> {
                        showError(error);
                        sheet.dismiss();

                    }));

            // removeDevice is called with the MAC known when the menu opens. The chain reaches it
            // only after the sheet's remove stream completes and the tap is tracked. Success
            // closes the screen; an error dismisses the sheet and shows the error.
            menuDisposables.add(sheet.getRemoveClicks()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> {
                        Analytics.with(this).track("Device Remove Tap");
                    })
                    .andThen(customerRepository.removeDevice(device.mac).subscribeOn(Schedulers.io()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::closeScreen, error -> dismissAndShowError(error, sheet)
            ));

            return true;
        } else if (item.getItemId() == R.id.menu_rename) {
            // Rename from the toolbar binds context just like the sheet's edit-name action, then
            // falls through to super.
            devicePresenter.bindContext(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Everything subscribed in onResume is dropped here, along with each presenter's own
        // subscriptions, so the next resume starts fresh.
        if (disposables != null) {
            disposables.clear();
        }
        freezeWidget.getPresenter().disposeAll();
        timeoutPresenter.disposeAll();
        devicePresenter.disposeAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenters start before the subscriptions are re-added; the same streams are subscribed
        // again on each resume to match the clear in onPause.
        devicePresenter.onStart();
        freezeWidget.getPresenter().onStart();
        timeoutPresenter.onStart();
        disposables.add(freezeWidget.getUpdateDeviceObserver()
                .subscribe(next -> devicePresenter.toggleFreeze()));
        // A device alert card opens its troubleshooting, whose answer comes back as request 1343.
        disposables.add(alertSheet.getPrimaryButtonObservable()
                .subscribe(card -> DeviceTroubleshootingActivity.start(this, (DeviceAlertCard) card)));
        // Snoozing resolves the card on the sheet directly, without opening another screen.
        disposables.add(alertSheet.getSnoozeButtonObservable()
                .subscribe(alertSheet::resolveCard));
    }

    /**
     * Any assigned snackbar still showing is dismissed first, so repeated assignments never stack.
     * The nickname fills the assigned_to format.
     */
    public final void showAssignedSnackbar(String nickname) {
        if (assignedSnackbar != null && assignedSnackbar.isShown()) {
            assignedSnackbar.dismiss();
        }
        assignedSnackbar = UiHelper.makeSnackbar(this, rootView, String.format(getString(R.string.assigned_to), nickname), BaseTransientBottomBar.LENGTH_SHORT);
        assignedSnackbar.show();
    }

    /**
     * Only toggles the freeze widget's visibility.
     */
    @Override
    public void setRemoveEnabled(boolean enabled) {
        freezeWidget.setVisibility(enabled ? VISIBLE : GONE);
    }

    public final void assignPersonAfterSheet(DeviceDetailsSheet sheet) {
        // Posting to the content view defers the dismissal and the new sheet to a later main-loop
        // pass, instead of running them inside the sheet's own click callback.
        findViewById(android.R.id.content).post(() -> {
            sheet.dismiss();
            showAssignPersonSheet();
        });
    }

    @Override
    public void showError(Throwable throwable) {
        // Errors are reported by BaseActivity's handleError, anchored to the root view.
        handleError(throwable, rootView);
    }

    /**
     * The MAC extra is copied from the device itself, so device must not be null. EXTRA_POSITION
     * is written here but not read in this activity.
     */
    public static Intent createIntent(Context context, UserDevice device, int position) {
        Intent intent = new Intent(context, DeviceDetailsActivity.class);
        intent.putExtra("EXTRA_INITIAL_DEVICE", Parcels.wrap(device));
        intent.putExtra("EXTRA_POSITION", position);
        intent.putExtra("EXTRA_DEVICE_MAC", device.mac);
        return intent;
    }

    /**
     * Main binding path for a loaded device. It stores the device, releases the postponed
     * transition and rebinds every device-dependent view, ending with the timeout presenter.
     */
    @Override
    public void updateDevice(UserDevice userDevice) {
        this.device = userDevice;
        supportStartPostponedEnterTransition();
        bindDeviceViews(userDevice);
        bindNameField(userDevice);
        alertSheet.setAlerts(userDevice);
        // The speed test button shows only for this phone's own device, on API 21 or later, with
        // the feature enabled.
        if (UserDevice.isThisDevice(userDevice.mac) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && settings.isSpeedTestEnabled()) {
            speedTestButton.show();
        } else {
            speedTestButton.hide();
        }

        TextView onlineText = findViewById(R.id.onlineSince);

        if (userDevice.connectionState == SummaryResponse.ConnectionState.CONNECTED) {
            onlineText.setText(getString(R.string.online_since));
        } else {
            onlineText.setText(getString(R.string.offline_since));
        }

        TextView onlineSinceText = findViewById(R.id.onlineSinceTime);
        onlineSinceText.setText(TimeFormat.getLastSeenLabel(userDevice, this));


        TextView macAddress = findViewById(R.id.TextView_macAddress);
        macAddress.setText(userDevice.mac);

        // MAC ADDRESS AUTO CLIPBOARD COPY
        macAddress.setOnClickListener(view -> copyToClipboard(macAddress.getText().toString(), "mac"));

        TextView ipAddress = findViewById(R.id.TextView_ipAddress);

        // IP ADDRESS AUTO CLIPBOARD COPY
        ipAddress.setOnClickListener(view -> copyToClipboard(ipAddress.getText().toString(), "ip"));

        // Offline devices get the offline colour on the app bar, item and toolbar. Other devices
        // get white and have the health button bound here as well.
        int color;
        if (userDevice.connectionState == SummaryResponse.ConnectionState.DISCONNECTED) {
            color = ContextCompat.getColor(this, R.color.device_offline_gb);
            ipAddress.setText(getString(R.string.offline));
        } else {
            color = ContextCompat.getColor(this, android.R.color.white);
            bindHealthButton(healthButton, userDevice);
            ipAddress.setText(userDevice.ip);
        }

        AppBarLayout barLayout = findViewById(R.id.AppBarLayout_toolbar);
        barLayout.setBackgroundColor(color);
        deviceItemLayout.setBackgroundColor(color);
        toolbar.setBackgroundColor(color);
        disableToolbarElevation();

        bindFrozenAndHealth(userDevice);

        timeoutPresenter.setDevice(userDevice);
    }

    /**
     * The confirmation snackbar is anchored to the device icon. Analytics records which field was
     * copied, either "mac" or "ip".
     */
    public final void copyToClipboard(String text, String fieldCopied) {
        ClipboardHelper.copyToClipboard(text, false);
        UiHelper.makeSnackbar(DeviceDetailsActivity.this, deviceIcon, R.string.copied_to_clipboard, BaseTransientBottomBar.LENGTH_SHORT).show();
        Properties analyticsProperties = new Properties();
        analyticsProperties.putValue("Field Copied", fieldCopied);
        Analytics.with(DeviceDetailsActivity.this).track("User tapped copy to clipboard", analyticsProperties);
    }

    /**
     * One QuarantineSnackbar is reused for the activity's life; each call rebinds it to the given
     * device and returns its action stream.
     */
    @Override
    public Observable<QuarantineSnackbar.SnackbarAction> loadDeviceStatus(UserDevice device) {
        if (quarantineSnackbar == null) {
            quarantineSnackbar = new QuarantineSnackbar(this, findViewById(R.id.scrollViewLayout));
        }
        quarantineSnackbar.bindDevice(device);
        return quarantineSnackbar.observeActions();
    }

    /**
     * With show true, all four rows are disabled, the web access row is hidden and the privacy
     * overlay appears; inside that branch each ternary yields enabled for the three descriptions.
     * With show false, the rows are re-enabled and the overlay hidden, but the descriptions are
     * left as they were.
     */
    @Override
    public void setEditEnabled(boolean show) {
        IconTitleAndDescMenuItem securityMenuItem = findViewById(R.id.privaNorViewGroup);
        IconTitleAndDescMenuItem limitAccessMenuItem = findViewById(R.id.limitAccessViewGroup);
        IconTitleAndDescMenuItem adBlockingMenuItem = findViewById(R.id.adBlockViewGroup);
        AppCompatTextView websiteAccessMenuItem = findViewById(R.id.manageWebAccess);
        OverlayIconTitleInfoAndDismiss overlayLayout = findViewById(R.id.privacyEnabledOverlay);

        if (show) {
            securityMenuItem.setEnabled(false);
            limitAccessMenuItem.setEnabled(false);
            adBlockingMenuItem.setEnabled(false);
            websiteAccessMenuItem.setEnabled(false);

            websiteAccessMenuItem.setVisibility(View.GONE);
            overlayLayout.setVisibility(VISIBLE);
            // The listeners are Kotlin function types, so each lambda returns Unit.INSTANCE.
            overlayLayout.setOnDismissClickListener(view -> {
                devicePresenter.showSecurity();
                return Unit.INSTANCE;
            });
            overlayLayout.setOnInfoClickListener(view -> {
                ApproveDialog.Companion.newInstance(R.layout.dialog_privacy_mode_info, true).show(this.getSupportFragmentManager(),"privacy_popup");
                return Unit.INSTANCE;
            });

            findViewById(R.id.securityViewGroup).setVisibility(VISIBLE);
            securityMenuItem.setDesc(show ? R.string.enabled : R.string.disabled);
            adBlockingMenuItem.setDesc(show ? R.string.enabled : R.string.disabled);
            limitAccessMenuItem.setDesc(!show ? R.string.disabled : R.string.enabled);

        } else {
            websiteAccessMenuItem.setVisibility(View.VISIBLE);
            overlayLayout.setVisibility(View.GONE);

            securityMenuItem.setEnabled(true);
            limitAccessMenuItem.setEnabled(true);
            adBlockingMenuItem.setEnabled(true);
            websiteAccessMenuItem.setEnabled(true);
        }
    }

    @Override
    public void showDeviceLoaded(UserDevice userDevice) {
        // A disconnected device hides the pod path. Otherwise nodes are reset only when they
        // changed, so an unchanged path keeps its expansion state.
        if (userDevice.connectionState == SummaryResponse.ConnectionState.DISCONNECTED) {
            leafToRootView.setVisibility(GONE);
        } else {
            leafToRootView.setVisibility(VISIBLE);
            if (leafToRootView.nodesChanged(userDevice.leafToRoot)) {
                // The label is ethernet when freqBand is null. Any band containing "5G" is shown
                // as "5G", and any other band as given, each with the channel; for example "2.4G"
                // on channel 6 fills band_label with "2.4G" and 6.
                leafToRootView.setNodes(userDevice.leafToRoot, userDevice.freqBand == null ? getString(R.string.ethernet) :
                        String.format(getString(R.string.band_label), userDevice.freqBand.contains("5G") ? "5G" : userDevice.freqBand, userDevice.channel));
            }
        }

        // Tapping the item cancels an edit in progress, restoring the device name first if the
        // field was left empty.
        deviceItemLayout.setOnClickListener(view -> {
            if (deviceNameField.getText().toString().isEmpty()) {
                deviceNameField.setText(device.getName());
            }
            editTextHelper.disableEditing(deviceNameField, healthButton);
            Analytics.with(this).track("Personalize - Device Renamed Cancel");
        });
    }

    @Override
    public void setPersonAssignment(String mac, String fqdn) {
        // Opens the main screen on the quarantined device fragment, passing the MAC and fqdn as
        // extras.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("EXTRA_MAC", mac);
        intent.putExtra("EXTRA_FQDN", fqdn);
        intent.putExtra("EXTRA_OPEN_FRAGMENT", R.id.quarantinedDeviceFragment);
        startActivity(intent);
    }

    /**
     * Starts the screen with only a MAC and position -1, so the device arrives later through
     * updateDevice.
     */
    public static void startForMac(Context context, String deviceMac) {
        Intent intent = new Intent(context, DeviceDetailsActivity.class);
        intent.putExtra("EXTRA_DEVICE_MAC", deviceMac);
        intent.putExtra("EXTRA_POSITION", -1);
        context.startActivity(intent);
    }

    /**
     * Redraws the icon and fades the frozen badge in or out. device.freeze must be non-null.
     */
    public final void bindFreezeState(UserDevice userDevice) {
        userDevice.setDeviceImage(deviceIcon, ViewUtils.IconStyle.DETAILS, true);
        freezeWidget.showDevice(userDevice);

        if (userDevice.freeze.frozen) {
            frozenIcon.animate().alpha(1f);
        } else {
            frozenIcon.animate().alpha(0f);
        }
    }

    @Override
    public void showDeviceDetails(UserDevice userDevice) {
        // Without bandwidth data the fragments keep what they showed before. The fragment list is
        // then reinstalled while the current page index is kept, so a user on the 7-day page stays
        // there.
        if (userDevice.bandwidth != null) {
            twentyFourHrsFragment.bindPeriod(userDevice.bandwidth.daily);
            sevenDaysFragment.bindPeriod(userDevice.bandwidth.weekly);
            thirtyDaysFragment.bindPeriod(userDevice.bandwidth.monthly);
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(twentyFourHrsFragment);
        fragments.add(sevenDaysFragment);
        fragments.add(thirtyDaysFragment);

        TitledFragmentAdapter adapter = (TitledFragmentAdapter) consumptionPager.getAdapter();
        int currentPosition = consumptionPager.getCurrentItem();
        adapter.setFragments(fragments);
        consumptionPager.setCurrentItem(currentPosition);

        // The listener reads device.mac when a page is selected, so it always reports the current
        // device.
        consumptionPager.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Properties analyticsProperties = new Properties();
                analyticsProperties.put("Time View", adapter.getPageTitle(position));
                analyticsProperties.put("mac", device.mac);
                Analytics.with(DeviceDetailsActivity.this).track("Network - Device Details Navigation", analyticsProperties);
            }
        });
    }

    /**
     * Done on the keyboard restores the stored name if the field is empty, or saves a changed name
     * through the presenter. In both cases editing ends and the action is consumed. Other editor
     * actions return false and keep their default handling.
     */
    public final void bindNameField(UserDevice userDevice) {
        deviceNameField.setOnEditorActionListener((view, id, event) -> {
            if (id == EditorInfo.IME_ACTION_DONE) {
                if (deviceNameField.getText().toString().isEmpty()) {
                    deviceNameField.setText(device.getName());
                } else if(hasNameChanged()) {
                    Analytics.with(this).track("Personalize - Device Renamed Submit");
                    this.device.nickname = deviceNameField.getText().toString();
                    devicePresenter.setDevice(device);
                }
                editTextHelper.disableEditing(deviceNameField, healthButton);
                return true;
            }
            return false;
        });

        deviceNameField.setText(userDevice.getName());
        editTextHelper.disableEditing(deviceNameField, healthButton);
        // Quarantined devices show their name in R.color.sore, as in showEditName.
        deviceNameField.setTextColor(ContextCompat.getColor(this,
                userDevice.isQuarantined() ? R.color.sore : R.color.device_icons));
        deviceNameField.setOnClickListener(view -> {
            if (privacyOn()) return;
            editTextHelper.enableEditing(deviceNameField, healthButton);
            Analytics.with(this).track("Personalize - Device Rename");
        });
        // The health button calls the presenter's removeDevice.
        healthButton.setOnClickListener(view -> {
            devicePresenter.removeDevice();
        });
    }

    /**
     * Each call clears the previous row click subscriptions before adding new ones, so rebinding a
     * policy does not stack handlers.
     */
    @Override
    public void setSecurityPolicy(SecurityPolicy securityPolicy, String deviceMac, boolean permanentDnsProfile) {
        IconTitleAndDescMenuItem securityMenuItem = findViewById(R.id.privaNorViewGroup);
        IconTitleAndDescMenuItem limitAccessMenuItem = findViewById(R.id.limitAccessViewGroup);
        IconTitleAndDescMenuItem adBlockingMenuItem = findViewById(R.id.adBlockViewGroup);

        securityMenuItem.setDesc(securityPolicy.secureAndProtect ? R.string.enabled : R.string.disabled);
        adBlockingMenuItem.setDesc(!securityPolicy.getAdBlocking() ? R.string.disabled : R.string.enabled);
        limitAccessMenuItem.setDesc(securityPolicy.getLimitAccessOption().getStringRes());
        secureDisposables.clear();
        // throttleFirst passes the first tap and drops others for 2 seconds. Taps at 0s and 1.5s
        // open one screen, and a further tap at 2.1s opens a second.
        secureDisposables.add(RxView.clicks(findViewById(R.id.manageWebAccess))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(ignored -> {
                    startActivity(MelneVoAccessActivity.createIntent(this, this.device));
                }));

        secureDisposables.add(RxView.clicks(findViewById(R.id.limitAccessViewGroup))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(ignored -> LimitAccessActivity.start(this, deviceMac, securityPolicy, MelneVoType.DEVICE, permanentDnsProfile)));

        secureDisposables.add(RxView.clicks(findViewById(R.id.privaNorViewGroup))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(ignored -> PrivaNorActivity.startWithOverride(this, deviceMac, securityPolicy, MelneVoType.DEVICE, PrivaNorActivity.ProtectionOption.SECURE_PROTECT, permanentDnsProfile)));

        secureDisposables.add(RxView.clicks(findViewById(R.id.adBlockViewGroup))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(ignored -> PrivaNorActivity.startWithOverride(this, deviceMac, securityPolicy, MelneVoType.DEVICE, PrivaNorActivity.ProtectionOption.BLOCK_ADS, permanentDnsProfile)));

        findViewById(R.id.securityViewGroup).setVisibility(VISIBLE);
    }

    /**
     * Only the person whose id matches the device's personId triggers the removed snackbar, with
     * their nickname cut to its first word. personId is cleared afterwards either way. When
     * personId is already null, no person matches and no snackbar appears.
     */
    @Override
    public void showPersons(List<Person> persons) {
        for (Person person: persons) {
            if (!person.id.equals(this.device.personId)) {
                continue;
            }
            if (removedSnackbar != null && removedSnackbar.isShown()) {
                removedSnackbar.dismiss();
            }

            removedSnackbar = UiHelper.makeSnackbar(this, rootView, getString(R.string.removed_from, TextTruncate.truncateFirstWord(person.nickname)), BaseTransientBottomBar.LENGTH_SHORT);
            removedSnackbar.show();
            break;
        }

        device.personId = null;
    }

    /**
     * The icon tap starts a rename the same way the name field does, unless privacy mode blocks
     * it.
     */
    public final void bindDeviceViews(UserDevice userDevice) {
        bindFreezeState(userDevice);
        deviceIcon.setOnClickListener(view -> {
            if (privacyOn()) return;
            editTextHelper.enableEditing(deviceNameField, healthButton);
            Analytics.with(this).track("Personalize - Device Rename");
        });
    }

    public final void dismissAndShowError(Throwable e, DeviceDetailsSheet sheet) {
        sheet.dismiss();
        showError(e);
    }

    /**
     * Unlike bindFreezeState, this sets the badge alpha immediately with no animation.
     */
    public final void bindFrozenAndHealth(UserDevice device) {
        if (device.freeze.frozen) {
            frozenIcon.setAlpha(1f);
        } else {
            frozenIcon.setAlpha(0f);
        }

        bindHealthButton(healthButton, device);
    }

    public void bindHealthButton(MaterialButton button, UserDevice device) {
        // A missing health object counts as NOT_CONNECTED. That case shows the relative time since
        // connectionStateChangeAt, which must then be non-null, with a transparent stroke.
        Health.Status status = device.health != null ? device.health.status : Health.Status.NOT_CONNECTED;
        int padding = button.getPaddingTop();
        if (status == Health.Status.NOT_CONNECTED) {
            button.setText(getString(R.string.last_connected_x,
                    TimeFormat.getRelativeTimeLabel(device.connectionStateChangeAt.getTime(), true)));
            button.setStrokeColor(ContextCompat.getColorStateList(this, android.R.color.transparent));
            button.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        } else {
            // CALCULATING shows its status text alone; every other status is wrapped in x_signal
            // and takes its stroke and text colours from the status.
            if (status == Health.Status.CALCULATING) {
                button.setText(getString(status.string));
            } else {
                button.setText(getString(R.string.x_signal, getString(status.string)));
            }
            button.setStrokeColor(ContextCompat.getColorStateList(this, status.background));
            button.setTextColor(ContextCompat.getColor(this, status.color));
        }
        // The top padding is read before restyling and reapplied afterwards, so the button keeps
        // its original top padding whatever the restyling did.
        button.setPadding(button.getPaddingLeft(), padding, button.getPaddingRight(), button.getPaddingBottom());
    }
}
