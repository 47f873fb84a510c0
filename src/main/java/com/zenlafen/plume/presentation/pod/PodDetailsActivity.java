/*
 * Shows one network node (pod or hub) on a single screen: a header with its name, health button
 * and image, a view of its path toward the root node, an alert sheet, and the list of devices and
 * people attached to it. The activity is the passive view for a presenter. onCreate binds views
 * and builds the presenter from intent extras. Loading first starts once onCreateOptionsMenu has
 * inflated the menu, and the presenter then calls back into the show/set methods here. onResume
 * and onPause pair up to subscribe to and release the alert channels, the presenter's work, the Rx
 * subscriptions held in disposables and the connectivity receiver.
 */
package com.zenlafen.plume.presentation.pod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.api.NetworkHelper;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.Health;
import com.zenlafen.plume.network.model.LeafToRoot;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.notification.alert.AlertCard;
import com.zenlafen.plume.notification.alert.NodeAlertCard;
import com.zenlafen.plume.notification.alert.SmartThingsAccountCard;
import com.zenlafen.plume.presentation.main.MainActivity;
import com.zenlafen.plume.presentation.view.AlertSheet;
import com.zenlafen.plume.presentation.view.LeafToRootView;
import com.zenlafen.plume.presentation.view.RecyclerWithAppBarNotification;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.config.DefaultFeatureConfig;
import app.photo.PhotoPicker;
import app.core.notification.pubnub.PubNubClient;
import app.messaging.models.AlertIdsHolder;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.ui.adapter.DeviceListAdapter2;
import app.device.details.NodeEditActivity;
import app.onboarding.ui.HardwareInfoDialog;
import app.onboarding.ui.PodWarningDialogFragment;
import app.pod.setup.PodDetailsPresenter;
import app.pod.setup.PodDetailsPresenterImpl;
import app.pod.setup.PodDetailsView;
import app.animation.BundleUtils;
import app.animation.ColorUtils;
import app.animation.DisplayUtils;
import app.animation.InputFocusHelper;
import app.animation.LocalDevice;
import app.animation.SamsungAppLauncher;
import app.animation.TimeFormat;
import app.animation.UiHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Combines the rename behaviour inherited from NodeEditActivity with the PodDetailsView callbacks
 * that the presenter drives.
 */
public class PodDetailsActivity extends NodeEditActivity implements PodDetailsView {
    public static final String TAG = PodDetailsActivity.class.getName();

    /**
     * Read throughout for the Samsung-login switch, the auto-IP switch, and the user and location
     * ids.
     */
    @Inject
    public AppPreferences sessionManager;

    @Inject public PhotoPicker deviceFetcher;

    @Inject public DefaultFeatureConfig nodeHelper;

    @Inject public CustomerRepository customerRepository;

    @Inject public LocalDevice deviceStore;

    /**
     * Subscribed to the "<locationId>.nodeAlerts" and "<locationId>.alerts" channels in onResume
     * and unsubscribed from the same two in onPause.
     */
    @Inject public PubNubClient alertStore;

    public AlertSheet alertSheet;

    /**
     * Handed to the base class as the rename controller and bound to the root layout in onCreate.
     */
    public InputFocusHelper podNameEditor;

    public EditText podNameEditText;
    public MaterialButton healthStatusButton;
    public RecyclerWithAppBarNotification devicesRecycler;
    public DeviceListAdapter2 devicesAdapter;
    public View noDeviceDataView;
    public RelativeLayout podInfoLayout;
    public AppBarLayout appBarLayout;
    public CoordinatorLayout coordinatorLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public ImageView podImage, smartThingsImage;
    public AppCompatTextView tapToLinkText;
    public AppCompatImageView signalInfoIcon;
    public LinearLayout smartThingsIoTLayout;
    public MaterialButton smartThingsIoTButton;
    public LeafToRootView leafToRootView;

    /**
     * Comes from the edit extra and defaults to false. When false, the name field is made
     * read-only. The flag is also passed to the presenter and to bindRenameField.
     */
    public boolean editMode;

    /**
     * Stays null until onCreateOptionsMenu runs, so showDoneState checks it before use.
     */
    public Menu optionsMenu;
    /**
     * Assigned at the end of onCreate. The listeners registered earlier in onCreate only touch it
     * when they fire, which is after that point.
     */
    public PodDetailsPresenter presenter;
    public Snackbar snackbar;
    /**
     * Non-null only while a receiver set up by showConnectionError is registered. It is reset to
     * null when the network returns or in onPause.
     */
    public BroadcastReceiver connectivityReceiver;
    /**
     * Holds this activity's own subscriptions. onPause clears it, and onResume replaces it only if
     * it has been disposed.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pod_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra the screen opens read-only.
        editMode = BundleUtils.getExtraOrDefault(ARD_EDTI_BOOL, getIntent().getExtras(), false);

        ((PlumeApplication) getApplication()).getAppComponent().inject(this);
        // The injected fields are needed from here on, because the adapter and presenter below
        // read them.
        podNameEditor = new InputFocusHelper(this);

        alertSheet = (AlertSheet) findViewById(R.id.AlertSheet);
        setRenameController(podNameEditor);

        podNameEditText = (EditText) findViewById(R.id.EditText_podName);
        healthStatusButton = (MaterialButton) findViewById(R.id.Button_healthStatus);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout_podDetails);
        leafToRootView = (LeafToRootView) findViewById(R.id.LeafToRootView_podRelations);
        collapsingToolbar = findViewById(R.id.podDetails_CollapsingToolbar);
        podImage = findViewById(R.id.ImageView_pod);
        smartThingsImage = findViewById(R.id.ImageView_smartthings);
        noDeviceDataView = findViewById(R.id.ImageView_noDeviceData);
        podInfoLayout = findViewById(R.id.RelativeLayout_podInfo);
        coordinatorLayout = findViewById(R.id.CoordinatorLayout_podDetails);

        smartThingsIoTLayout = findViewById(R.id.stIoTLayout);
        smartThingsIoTButton = findViewById(R.id.smartThingsIoTButton);

        tapToLinkText = findViewById(R.id.tvTapToLinkSamsungAccount);

        // Tapping the pod row cancels a rename in progress (restoring the name field and health
        // button) and records an analytics event.
        LinearLayout dismiss = findViewById(R.id.LinearLayout_podItem);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelRename(podNameEditText, healthStatusButton);
                com.segment.analytics.Analytics.with(PodDetailsActivity.this).track("Personalize - Pod Rename Cancel");
            }
        });

        podNameEditor.bindViews(getRootLayout());
        podNameEditor.setContentView(findViewById(R.id.ImageView_podNameUnderline));

        signalInfoIcon = findViewById(R.id.signal_info_icon);

        // The info drawable is looked up by name at runtime. If the lookup or the image set
        // throws, the icon is hidden instead.
        try {
            int variableid = getResources().getIdentifier("ic_icon_info","drawable", getPackageName());
            signalInfoIcon.setVisibility(View.VISIBLE);
            signalInfoIcon.setImageResource(variableid);
        } catch (Exception e) {
           signalInfoIcon.setVisibility(View.GONE);
        }

        devicesRecycler = findViewById(R.id.RecyclerView_ListDevices);
        // Grouping is turned on only when the feature config enables device grouping and auto IP
        // is off. For example, grouping enabled with auto IP on gives false.
        devicesAdapter = new DeviceListAdapter2(PodDetailsActivity.this, deviceFetcher, nodeHelper.isDeviceGroupingEnabled() && !sessionManager.isAutoIpEnabled(), null);
        devicesRecycler.setAdapter(devicesAdapter);
        // Adds a 1 dp light-grey divider between rows, with one after the last row as well.
        com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder dividerBuilder = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this);
        dividerBuilder.size(DisplayUtils.dpToPx(1.0F));
        dividerBuilder.colorResId(R.color.grey_light);
        dividerBuilder.showLastDivider();
        devicesRecycler.addItemDecoration(dividerBuilder.build());

        // The name field, the pod image and the hub image all lead to showRenameMode.
        podNameEditText.setOnClickListener(view -> showRenameMode());

        podImage.setOnClickListener(v -> showRenameMode());

        smartThingsImage.setOnClickListener(v -> {
            showRenameMode();
        });

        // Opens a full-screen explanation of health levels, using the hub wording under Samsung
        // login and the pod wording otherwise.
        healthStatusButton.setOnClickListener((v) -> {
            if (sessionManager.isSamsungLogin()) {
                UiHelper.showFullScreenDialog(this, R.layout.dialog_smartthings_health_level_desc);
            }
            else {
                UiHelper.showFullScreenDialog(this, R.layout.dialog_pod_health_level_desc);
            }
        });

        // Each expand or collapse of the relation view is passed to the presenter as its
        // setup-flow flag.
        leafToRootView.setonLayoutExpansionChangeListener(fromSetupFlow -> presenter.setFromSetupFlow(fromSetupFlow));
        // Tapping a node in the relation view opens another instance of this screen for that
        // serial. No node model or edit flag is passed, so that screen starts read-only.
        leafToRootView.setOnChildItemClickListener((view, serial) -> {
            Intent podIntent = createIntent(PodDetailsActivity.this, serial, null);
            startActivity(podIntent);
        });
        // Naming is triggered only when the relation view holds more than two entries. A size of 3
        // calls onPodNamed, while 2 does nothing.
        podInfoLayout.setOnClickListener(v -> {
            if (leafToRootView.getSize() > 2)
                presenter.onPodNamed();
        });

        // Locks the name field unless edit mode was requested.
        if (editMode == false) {
            disableNameEditing();
        }

        // The presenter receives the serial from EXTRA_POD_SERIAL, the band label string, the edit
        // flag, and the node unwrapped from the EXTRA_POD_MODEL parcel, which is what the
        // createIntent helpers below put there.
        presenter = new PodDetailsPresenterImpl(this, sessionManager, customerRepository, deviceStore, getIntent().getStringExtra("EXTRA_POD_SERIAL"), getString(R.string.band_label), nodeHelper, editMode, (Node) org.parceler.Parcels.unwrap((Parcelable) BundleUtils.getExtraOrDefault("EXTRA_POD_MODEL", getIntent().getExtras(), null)));
        com.segment.analytics.Analytics.with(this).screen("Network", "Network - Pod Details");

    }

    /**
     * Overwritten in onCreateOptionsMenu with the Samsung or the standard menu.
     */
    public int menuResId = R.menu.pod_details;

    /**
     * Loading is started here instead of in onCreate, so optionsMenu and the alert badge already
     * exist when the presenter's first callbacks (such as showDoneState) arrive.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (sessionManager.isSamsungLogin()) {
            menuResId = R.menu.smartthings_pod_details;
        }
        else {
            menuResId = R.menu.pod_details;
        }

        getMenuInflater().inflate(menuResId, menu);
        alertSheet.setAlertBadge(menu.findItem(R.id.alert_badge));
        this.optionsMenu = menu;
        loadPodDetails();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Delivered over the Otto bus. The delete runs on the io scheduler and reports on the main
     * thread. On success it shows a confirmation and closes the screen, and on failure it shows
     * the error text. The subscription sits in disposables, so a pause cancels it.
     */
    @com.squareup.otto.Subscribe
    public void onDeleteNodeClickEvent(PodWarningDialogFragment.DeletePodEvent podEvent) {
        disposables.add(customerRepository
                .deleteNode(podEvent.node.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    showMessage(null, "Pod has been successfully removed");
                    finish();
                }, throwable -> {
                    showMessage(null, throwable.getLocalizedMessage());
                })
        );
    }

    /**
     * Forwards the ids of changed alerts to the presenter.
     */
    @com.squareup.otto.Subscribe
    public void onNodeAlert(AlertIdsHolder alertIdsHolder) {
        presenter.onPodsChanged(alertIdsHolder.alertIds.ids);
    }

    /**
     * Maps the menu items to actions: delete_pod goes to presenter.onEditPressed, edit_nickname
     * starts rename, and view_hardware_info asks the presenter to open the selected node. Every
     * item still goes through the superclass handler afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete_pod:
                presenter.onEditPressed();
                break;
            case R.id.edit_nickname:
                showRenameMode();
                break;
            case R.id.view_hardware_info:
                presenter.openSelectedNode();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showRenameMode() {
        // With auto IP enabled, no rename UI is shown; sessionManager sends its broadcast instead.
        if (sessionManager.isAutoIpEnabled()) {
            sessionManager.sendLanguageBroadcast(getApplicationContext());
        } else {
            startRename(podNameEditText, healthStatusButton);
            com.segment.analytics.Analytics.with(this).track("Personalize - Pod Rename");
        }
    }

    @Override
    public void onRenameSubmitted() {
        // Takes the name exactly as typed and the serial from the launch intent, not from the
        // presenter.
        String podName = podNameEditText.getText().toString();
        String podSerial = getIntent().getStringExtra("EXTRA_POD_SERIAL");
        com.segment.analytics.Analytics.with(this).track("Personalize - Pod Renamed Submit");

        // The location id here comes from PreferencesStore, unlike the alert channels, which use
        // sessionManager. Success sets RESULT_OK so the caller can see that something changed. A
        // server-side error shows the server's message, and a transport failure shows the
        // no-internet text.
        CustomerApiClient.putPod(sessionManager.getUserId(), PreferencesStore.getLocationId(), podSerial, podName, new NetworkCallback<Node>() {
            @Override
            public void success(final Node result) {
                setResult(RESULT_OK);
                showMessage(R.string.updated, null);
            }

            @Override
            public void apiError(CallbackApiError error) {
                error.getMessage();
                showMessage(null, error.getMessage());
            }

            @Override
            public void failure(Throwable error) {
                error.getMessage();

                showMessage(R.string.no_internet, null);
            }
        }, this);
    }

    /**
     * Does nothing when no snackbar has been created.
     */
    public final void dismissSnackbar() {
        if (snackbar != null) snackbar.dismiss();
    }

    @Override
    public void showPodNamingPrompt() {
        leafToRootView.expand();
    }

    @Override
    public void showPodNamingSuccess() {
        leafToRootView.collapse();
    }

    /**
     * Passes through to presenter.onContinuePressed. It runs from onCreateOptionsMenu and again at
     * the end of every showNode.
     */
    public final void loadPodDetails() {
        presenter.onContinuePressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The channel names must match the ones subscribed to in onResume exactly, or the
        // subscriptions stay open.
        alertStore.unsubscribe(sessionManager.getLocationId() + ".nodeAlerts", sessionManager.getLocationId() + ".alerts");
        // Stops the presenter's work first, then this activity's button and delete subscriptions.
        presenter.disposeAll();
        disposables.clear();
        // Unregistering here keeps a pending connectivity wait from outliving the visible screen.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        alertStore.subscribe(sessionManager.getLocationId() + ".nodeAlerts", sessionManager.getLocationId() + ".alerts");

        // The presenter starts before the sheet subscriptions below are made.
        presenter.onStart();
        // clear() in onPause leaves the container reusable, so a new one is built only after it
        // has been disposed.
        if (disposables.isDisposed())
            disposables = new CompositeDisposable();

        // Subscribed again on every resume, because onPause cleared these subscriptions.
        subscribeToAlerts();
    }

    /**
     * Registers whatever connectivityReceiver currently holds, so showConnectionError assigns it
     * before calling this.
     */
    public final void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Hides the info block and paints the collapsing toolbar, coordinator, app bar and toolbar in
     * the offline colour.
     */
    public final void showOfflineState() {
        podInfoLayout.setVisibility(View.GONE);
        collapsingToolbar.setBackgroundColor(ContextCompat.getColor(PodDetailsActivity.this, R.color.device_offline_gb));
        coordinatorLayout.setBackgroundColor(ContextCompat.getColor(PodDetailsActivity.this, R.color.device_offline_gb));
        findViewById(R.id.appBarLayout_podDetails).setBackgroundColor(ContextCompat.getColor(PodDetailsActivity.this, R.color.device_offline_gb));
        toolbar.setBackgroundColor(ContextCompat.getColor(PodDetailsActivity.this, R.color.device_offline_gb));
    }

    /**
     * Each alert-sheet stream is subscribed on io and observed on the main thread. Any error is
     * shown as a message, and every subscription goes into disposables so onPause can cancel it.
     */
    public final void subscribeToAlerts() {
        disposables.add(alertSheet.getPrimaryButtonObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleAlertPrimary, throwable -> {
                    showMessage(null, throwable.getLocalizedMessage());
                }));

        disposables.add(alertSheet.getSecondaryButtonObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAlertSecondary, throwable -> {
                    showMessage(null, throwable.getLocalizedMessage());
                }));

        disposables.add(alertSheet.getSnoozeButtonObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::snoozeAlert, throwable -> {
                    showMessage(null, throwable.getLocalizedMessage());
                }));

        disposables.add(alertSheet.getSnoozeButtonObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::snoozeAlert, throwable -> {
                    showMessage(null, throwable.getLocalizedMessage());
                }));

        // Node updates raised by the sheet are routed to refreshNode.
        disposables.add(alertSheet.getNodeUpdateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshNode, throwable -> {
                    showMessage(null, throwable.getLocalizedMessage());
                }));
    }

    /**
     * The secondary action reacts only to the account card; other cards are ignored.
     */
    public final void onAlertSecondary(AlertCard alertCard) {
        if (alertCard instanceof SmartThingsAccountCard)
            showMessage(null, "Not implemented yet!");
    }

    /**
     * Snoozing a card resolves it in the sheet.
     */
    public final void snoozeAlert(AlertCard alertCard) {
        alertSheet.resolveCard(alertCard);
    }

    /**
     * A node alert opens troubleshooting for that card. The account card closes the sheet and
     * starts a support call. Any other card type is ignored.
     */
    public final void handleAlertPrimary(AlertCard alertCard) {
        if (alertCard instanceof NodeAlertCard) {
            PodTroubleshootingActivity.start(this, (NodeAlertCard) alertCard);
        }
        else if (alertCard instanceof SmartThingsAccountCard) {
            alertSheet.dismiss();
            UiHelper.callSupport(this);
        }
    }

    /**
     * Replaces the pod view with the hub image, and switches to the globe variant when isKing is
     * true.
     */
    @Override
    public void showGatewayOptions(boolean isKing) {
        findViewById(R.id.PodView_plume).setVisibility(View.GONE);
        smartThingsImage.setVisibility(View.VISIBLE);
        if (isKing)
            smartThingsImage.setImageResource(R.drawable.icon_smartthings_hub_hero_globe);
    }

    /**
     * The link text starts a support call when tapped. It is shown only when isLinked is true.
     */
    @Override
    public void setSamsungLinkState(boolean isLinked) {
        tapToLinkText.setOnClickListener((v) -> {
            UiHelper.callSupport(PodDetailsActivity.this);
        });
        tapToLinkText.setVisibility(isLinked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSamsungLinkRequired() {
        alertSheet.dismissAlert(new SmartThingsAccountCard());
    }

    /**
     * Reveals the IoT block, whose button launches an external app by the package name given.
     */
    @Override
    public void showSamsungLinked() {
        smartThingsIoTLayout.setVisibility(View.VISIBLE);

        smartThingsIoTButton.setOnClickListener((v) -> {
            SamsungAppLauncher.INSTANCE.launchApp(PodDetailsActivity.this, "com.samsung.android.oneconnect");
        });
    }

    @Override
    public void showApiError() {
        UiHelper.showCallUsSnackbar(this, getRootLayout());
    }

    /**
     * Waits for a connectivity broadcast. Once any network is available, the receiver unregisters
     * itself, clears the field and asks the presenter to reload.
     */
    @Override
    public void showConnectionError() {
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetworkHelper.isAnyNetworkAvailable(context)) {
                    unregisterReceiver(connectivityReceiver);
                    connectivityReceiver = null;
                    presenter.loadPodDetails();
                }
            }
        };

        registerConnectivityReceiver();

        // An indefinite retrying snackbar appears only if the screen is not finishing and no
        // network is available at this moment. showNode dismisses it later.
        if (!isFinishing()) {
            if (!NetworkHelper.isAnyNetworkAvailable(this)) {
                snackbar = UiHelper.makeSnackbar(this, getRootLayout(), R.string.no_connection_retrying, Snackbar.LENGTH_INDEFINITE);
                snackbar.show();
            }

        }
    }

    @Override
    public void showNoConnections() {
        podInfoLayout.setVisibility(View.GONE);
    }

    /**
     * Swaps the list and its header for the empty-state view.
     */
    @Override
    public void showNoDevices() {
        devicesRecycler.setVisibility(View.GONE);
        noDeviceDataView.setVisibility(View.VISIBLE);
        findViewById(R.id.connected_devices_header).setVisibility(View.GONE);
    }

    @Override
    public void showNodeUi(PodWarningDialogFragment podWarningDialogFragment) {
        podWarningDialogFragment.show(getSupportFragmentManager(), "RESET_POD_WARNING_DIALOG");
    }

    @Override
    public void showNodeDetails(Node node) {
        HardwareInfoDialog hardwareInfoDialog = HardwareInfoDialog.newInstance(node);
        hardwareInfoDialog.show(getSupportFragmentManager(), "HARDWARE_DIALOG");
    }

    /**
     * Runs on each node update, so listeners and images are set again every time.
     */
    @Override
    public void showNode(Node node) {

        setNode(node);
        dismissSnackbar();
        // On API 23 and up the label follows the NestedScrollView scroll and the name field's
        // bounds. Below that, it follows the app bar offset relative to its total scroll range.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NestedScrollView nestedScrollView = findViewById(R.id.NestedScrollView_podDetails);
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                presenter.updateLabelForScroll(scrollY, podNameEditText.getTop(), podNameEditText.getBottom(), podNameEditText.getHeight());
            });
        }
        else {
            devicesRecycler.attachAppBarLayout(appBarLayout, (appBarLayout, verticalOffset) -> {
                presenter.updateLabelForAlpha(verticalOffset, appBarLayout.getTotalScrollRange());
            });
        }

        // Gateway nodes show neither a health button nor a signal icon. Other nodes get a health
        // label derived from node.health.
        if (nodeHelper.isGatewayNode(node)) {
            healthStatusButton.setVisibility(View.GONE);
            signalInfoIcon.setVisibility(View.GONE);
        }
        else
            updateHealthButton(healthStatusButton, node.health);

        bindRenameField(node.getName(), podNameEditText, healthStatusButton, sessionManager, this, editMode);

        // The image depends on the login type. Without Samsung login it is the king or regular pod
        // hero. With Samsung login, a node with an empty leafToRoot list and state CONNECTED gets
        // the globe hub image, while any other state or a non-empty list gets the plain hub image.
        if (!sessionManager.isSamsungLogin()) {
            if (nodeHelper.isGatewayNode(node)) {
                podImage.setImageResource(R.drawable.pod_hero_king);
            }
            else
                podImage.setImageResource(R.drawable.pod_hero);
        }
        else {
            if (node.leafToRoot.size() == 0 && node.connectionState == SummaryResponse.ConnectionState.CONNECTED) {
                smartThingsImage.setImageResource(R.drawable.icon_smartthings_hub_hero_globe);
            }
            else {
                smartThingsImage.setImageResource(R.drawable.icon_smartthings_hub_hero);
            }
        }

        // This comes after updateHealthButton on purpose: for a disconnected node, the health text
        // is replaced by a relative "last connected" label built from connectionStateChangeAt, and
        // the stroke becomes transparent.
        if (node.connectionState == SummaryResponse.ConnectionState.DISCONNECTED) {
            showOfflineState();
            String offlineUpdateText = getString(R.string.last_connected_x, TimeFormat.getRelativeTimeLabel(node.connectionStateChangeAt.getTime(), true));
            healthStatusButton.setStrokeColor(ContextCompat.getColorStateList(PodDetailsActivity.this, android.R.color.transparent));
            healthStatusButton.setText(offlineUpdateText);
        }
        updateEmptyState(node.connectionState);

        // The alert sheet rebuilds its cards from the node.
        alertSheet.setAlerts(node);

        loadPodDetails();
    }

    /**
     * Chooses hub or pod wording by login type. When offline, the illustration and divider are
     * hidden. Otherwise both are shown, and the pod name from the feature config is formatted into
     * the hint text.
     */
    public final void updateEmptyState(SummaryResponse.ConnectionState connectionState) {
        // empty-state texts for an offline pod or a pod without devices
        TextView label = noDeviceDataView.findViewById(R.id.TextView_label);
        TextView typical = noDeviceDataView.findViewById(R.id.TextView_typical);
        ImageView imageView = noDeviceDataView.findViewById(R.id.ImageView_noDevice);
        View noDevicesDivider = noDeviceDataView.findViewById(R.id.divider_line_pod_empty_state);
        if (connectionState == SummaryResponse.ConnectionState.DISCONNECTED) {
            label.setText(sessionManager.isSamsungLogin() ? R.string.this_hub_is_offline : R.string.this_pod_is_offline);
            typical.setText(sessionManager.isSamsungLogin() ? R.string.this_hub_is_either_unplugged : R.string.this_pod_is_either_unplugged);
            imageView.setVisibility(View.GONE);
            noDevicesDivider.setVisibility(View.GONE);
        }
        else {
            label.setText(sessionManager.isSamsungLogin() ? R.string.no_devices_at_this_hub : R.string.no_devices_at_this_pod);
            typical.setText(getString(sessionManager.isSamsungLogin() ? R.string.no_connected_devices_text_smartthings : R.string.no_connected_devices_text, nodeHelper.getPodName()));
            imageView.setVisibility(View.VISIBLE);
            noDevicesDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An alpha of exactly 1.0 uses the colour as it is. Any other value, such as 0.5, goes through
     * ColorUtils.withAlpha to apply that alpha.
     */
    @Override
    public void setTextColorAlpha(@ColorRes int color, float alpha) {
        if (alpha == 1.0f) {
            toolbar.setTitleTextColor(ContextCompat.getColor(this, color));
        } else {
            toolbar.setTitleTextColor(ColorUtils.withAlpha(ContextCompat.getColor(this, color), alpha));
        }
    }

    @Override
    public void setPodName(String name) {
        toolbar.setTitle(name);
    }

    /**
     * Hides delete only if the menu is already inflated and contains that item; otherwise the call
     * has no effect.
     */
    @Override
    public void showDoneState() {
        if (optionsMenu != null &&
                optionsMenu.findItem(R.id.delete_pod) != null)
            optionsMenu.findItem(R.id.delete_pod).setVisible(false);
    }

    @Override
    public void showMultiHopWarning() {
        leafToRootView.animateIn();
    }

    /**
     * Shows the list and its header, hides the empty state, and redraws the whole list with the
     * new data.
     */
    @Override
    public void showDevicesAndPersons(List<UserDevice> devices, List<Person> persons) {
        noDeviceDataView.setVisibility(View.GONE);
        findViewById(R.id.connected_devices_header).setVisibility(View.VISIBLE);
        devicesRecycler.setVisibility(View.VISIBLE);
        devicesAdapter.setDevicesAndPersons(devices, persons);
        devicesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPendingSetupPrompt() {
        alertSheet.clearAlerts();
    }

    @Override
    public void showEditScreen() {
        sessionManager.sendLanguageBroadcast(getApplicationContext());
    }

    /**
     * The view is rebound only when nodesChanged reports a difference, and it becomes visible at
     * the first such change.
     */
    @Override
    public void showLeafToRoot(ArrayList<LeafToRoot> relations, String rootSerial) {
        if (leafToRootView.nodesChanged(relations)) {
            leafToRootView.setNodes(relations, rootSerial);
            leafToRootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the presenter's selected node and the base node without rebinding the header the way
     * showNode does.
     */
    public final void refreshNode(Node node) {
        presenter.setSelectedNode(node);
        setNode(node);
    }

    /**
     * Clearing the input type and focusability turns the field into a tap target for rename mode,
     * and any open keyboard is closed.
     */
    public final void disableNameEditing() {
        podNameEditText.setInputType(InputType.TYPE_NULL);
        podNameEditText.setFocusableInTouchMode(false);
        podNameEditText.setFocusable(false);
        podNameEditText.setCursorVisible(false);
        hideKeyboard();
    }

    public void updateHealthButton(MaterialButton btnStatus, Health health) {

        // A null health counts as NOT_CONNECTED. The status then supplies the label string, the
        // text colour and the stroke colour list.
        Health.Status status = health != null ? health.status : Health.Status.NOT_CONNECTED;

        btnStatus.setText(getString(R.string.x_connection, getString(status.string)));
        btnStatus.setTextColor(ContextCompat.getColor(this, status.color));

        // Read before setStrokeColor so that the restore below can put it back.
        int paddingTop = btnStatus.getPaddingTop();

        btnStatus.setStrokeColor(ContextCompat.getColorStateList(this, status.background));

        // restore the top padding read before the stroke change
        btnStatus.setPadding(btnStatus.getPaddingLeft(), paddingTop, btnStatus.getPaddingRight(), btnStatus.getPaddingBottom());
    }

    //region Intent creation helpers
    public static Intent createIntent(Context context, String serial, Node node) {
        // Carries only the serial and the wrapped node. Without the edit extra, onCreate opens the
        // screen read-only.
        Intent intent = new Intent(context, PodDetailsActivity.class);
        intent.putExtra("EXTRA_POD_SERIAL", serial);
        intent.putExtra("EXTRA_POD_MODEL", org.parceler.Parcels.wrap(node));
        return intent;
    }

    /**
     * Same as the helper above, but also sets the edit flag that onCreate reads into editMode.
     */
    public static Intent createIntent(Context context, String serial, boolean isEdit, Node node) {
        Intent intent = new Intent(context, PodDetailsActivity.class);
        intent.putExtra("EXTRA_POD_SERIAL", serial);
        intent.putExtra("EXTRA_POD_MODEL", org.parceler.Parcels.wrap(node));
        intent.putExtra(ARD_EDTI_BOOL, isEdit);
        return intent;
    }

    /**
     * Extra key shared by the second createIntent and the editMode lookup in onCreate.
     */
    private static final String ARD_EDTI_BOOL = "ARG_EDTI_BOOL";
    //endregion
}
