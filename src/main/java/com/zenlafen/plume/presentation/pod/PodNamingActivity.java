/*
 * Guides the user to find pods by bringing the phone near them, then opens the naming screen for
 * the pods found. Nodes loaded from customerRepository fill nodesById, and those with a nickname
 * fill the list. While the screen is resumed, a BLE service runs and a receiver passes RSSI
 * readings to handleBleRssi. Connected pods that read as close collect in foundSerials, and after
 * a delay onFoundPodsReady runs an animation chain: the found-pod layout drops in, slides to the
 * magnet, the beam fades, and then openNamingScreen runs. The searching flag blocks new searches
 * during that chain, and resetSearchUi brings the screen back to idle.
 */
package com.zenlafen.plume.presentation.pod;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.ble.PlumeBleService;
import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.api.FireAndForgetNetworkCallback;
import com.zenlafen.plume.network.model.BleMode;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.presentation.view.TractorBeamView;
import com.vodafone.superwifi.R;

import app.analytics.Analytics;
import app.core.PlumeApplication;
import app.ble.PlumeBluetooth;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.ui.screen.BaseSwipeContentActivity;
import app.pod.setup.PodSuggestionAdapter;
import app.animation.ViewUtils;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PodNamingActivity extends BaseSwipeContentActivity<List<Node>> {

    public static final String TAG = PodNamingActivity.class.getSimpleName();

    /**
     * Holds only nodes that have a nickname and backs the list adapter. onActivityResult replaces
     * it with the list the naming screen returns.
     */
    public ArrayList<com.zenlafen.plume.network.model.Node> nodes;
    public PodSuggestionAdapter podAdapter;
    public TextView titleText;
    public TextView descriptionText;
    public TractorBeamView tractorBeam;
    public io.reactivex.disposables.CompositeDisposable disposables;
    public RecyclerView podList;
    public RelativeLayout foundPodLayout;
    public DefaultFeatureConfig userSession;

    /**
     * Set after a state restore. From then on, naming results are ignored in onActivityResult.
     */
    public boolean restored;
    /**
     * Becomes true once createContentView has looked up the views, so onResume can touch them
     * safely.
     */
    public boolean viewReady;
    /**
     * True from the start of a found-pods animation until revealFoundPod or onResume clears it.
     * While it is true, taps and new searches are ignored and far readings don't drop serials.
     */
    public boolean searching;
    public ImageView podMagnet;
    public ImageView firstPodImage;
    public View secondPodView;
    public View badgeView;
    public TextView transitionText;
    public TextView belowText;
    public AppPreferences accountStore;
    public CustomerRepository customerRepository;

    /**
     * Slides the second pod across in the multi-pod case. resetSearchUi snaps it back and clears
     * it.
     */
    public ObjectAnimator movementAnimator;

    /**
     * List position of the pod last tapped in onPodFound, refreshed when a naming result comes
     * back.
     */
    public int selectedIndex;
    /**
     * Holds every loaded node, named or not, keyed by node id. BLE serials are looked up here, so
     * a reading counts only when its serial equals a loaded node id.
     */
    public final Map<String, com.zenlafen.plume.network.model.Node> nodesById = new HashMap<>();
    /**
     * Serials judged close and not yet handled. Additions and removals lock on the set.
     */
    public final Set<String> foundSerials = new HashSet<>();
    public final BroadcastReceiver bleReceiver;

    public PodNamingActivity() {
        nodes = new ArrayList<>();
        searching = false;

        // getString is only called inside onReceive, when the activity's resources are available,
        // not in the constructor.
        bleReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equalsIgnoreCase(getString(R.string.intent_bluetooth))) {
                    String serial;
                    // The serial comes from the PlumeBluetooth parcel in the broadcast, and the
                    // RSSI comes from a separate int extra.
                    PlumeBluetooth bluetooth = intent.getParcelableExtra(getString(R.string.extras_bluetooth));
                    int rssi = intent.getIntExtra(getString(R.string.extras_rssi), 0);
                    serial = bluetooth.getSerial();
                    handleBleRssi(rssi, serial);
                }
            }
        };
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PodNamingActivity.class));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pod_naming;
    }


    /**
     * Inflates and wires the views, starts the beam animation and the BLE scanning service, and
     * marks the views as ready for onResume.
     */
    @Override
    public View createContentView(ViewGroup parent) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_pod_naming, parent, false);
        titleText = (TextView) contentView.findViewById(R.id.TextView_PodNamingTitle);
        descriptionText = (TextView) contentView.findViewById(R.id.TextView_PodNamingDescription);
        podList = (RecyclerView) contentView.findViewById(R.id.RecyclerView_namedPodList);
        podList.setHasFixedSize(true);
        podList.setLayoutManager(new LinearLayoutManager(this));
        podAdapter = new PodSuggestionAdapter(this, nodes);
        foundPodLayout = (RelativeLayout) contentView.findViewById(R.id.RelativeLayout_foundPod);
        transitionText = (TextView) contentView.findViewById(R.id.TextView_transitionElement);
        podMagnet = (ImageView) contentView.findViewById(R.id.ImageView_podMagnet);
        secondPodView = contentView.findViewById(R.id.ImageView_foundSecondPod);
        belowText = (TextView) contentView.findViewById(R.id.TextView_selectBelow);
        badgeView = contentView.findViewById(R.id.RelativeLayout_badge);
        tractorBeam = (TractorBeamView) contentView.findViewById(R.id.TractorBeamView);
        tractorBeam.startBeams();
        firstPodImage = (ImageView) contentView.findViewById(R.id.ImageView_foundFirstPod);
        viewReady = true;
        startService(new Intent(this, PlumeBleService.class));
        return contentView;
    }

    /**
     * nodesById gets every node so that BLE matching covers unnamed pods. populateNodes then keeps
     * only the named ones for the list.
     */
    @Override
    public void bindContentView(View contentView, List<Node> data) {
        for (Node node : data) {
            nodesById.put(node.id, node);
        }
        populateNodes(data);
    }

    /**
     * Nodes with a null nickname are skipped. The title and visibility then follow from whether
     * any named node remains.
     */
    public final void populateNodes(List<Node> nodesList) {
        nodes.clear();
        for (Node node : nodesList) {
            if (node.nickname != null) {
                nodes.add(node);
            }
        }
        podAdapter.notifyDataSetChanged();
        updateListState();
    }

    @Override
    public void fetchData(){
        // Loads on the io scheduler and delivers on the main thread, so onDataLoaded can touch
        // views. The subscription is added to disposables so that onPause can cancel it.
        disposables.add(customerRepository.getNodes()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, this::handleNetworkError));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewReady) {
            resetSearchUi();
        }
        // onPause disposes the composite. A disposed CompositeDisposable disposes anything added
        // to it later, so a new one is needed before fetchData can run again.
        if (disposables.isDisposed()) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        searching = false;
        setRefreshEnabled(false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getString(R.string.intent_bluetooth));
        // The receiver is registered here and unregistered in onPause, so RSSI readings arrive
        // only while the screen is resumed.
        registerReceiver(bleReceiver, intentFilter);
        setBleMode(BleMode.Mode.ON);
        // The BLE service is restarted only after nodes have loaded, since readings can't be
        // matched without them.
        if (getData() != null) {
            startService(new Intent(this, PlumeBleService.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setBleMode(BleMode.Mode.OFF);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scanning and pending loads stop whenever the screen is paused.
        stopService(new Intent(this, PlumeBleService.class));
        disposables.dispose();
        unregisterReceiver(bleReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PlumeApplication) getApplication()).getAppComponent().inject(this);
        hideToolbar();
        Analytics.getInstance(this).trackEvent(
                "Personalize",
                "Personalize - Pod Locate");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restored = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The item is refreshed at the old selectedIndex before the list is swapped. The new list
        // then comes from the "EXTRA_POD_NAMES" extra the naming screen returns.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK && !restored) {
            podAdapter.notifyItemChanged(selectedIndex);
            nodes = (ArrayList) Parcels.unwrap(data.getParcelableExtra("EXTRA_POD_NAMES"));
            podAdapter.setNodes(nodes);
            transitionText.setVisibility(View.GONE);
            resetSearchUi();
        }
    }

    /**
     * Called when a pod is tapped. It puts the found-pod layout at the magnet's height at once
     * (duration 0), then fades the beam, whose end starts the single-pod naming flow.
     */
    public void onPodFound(com.zenlafen.plume.network.model.Node node, int position) {
        if (searching) {
            return;
        }
        selectedIndex = position;
        foundPodLayout.animate().translationY(podMagnet.getY()).setDuration(0);
        tractorBeam.setOffListener(new FoundPodAnimationListener(this, node));
        tractorBeam.fadeOut();
    }

    public enum ProximityLevel {
        CLOSE,
        TOO_FAR;
    }

    /**
     * Readings for unknown or not-connected nodes are dropped. A close reading adds the serial and
     * schedules onFoundPodsReady 1.5 s later, which gives time for more pods to be picked up. Each
     * close reading posts its own callback, but once searching is true the later ones return at
     * once.
     */
    public final void handleBleRssi(int rssi, String serial) {
        com.zenlafen.plume.network.model.Node node = nodesById.get(serial);
        if (node == null || node.connectionState != SummaryResponse.ConnectionState.CONNECTED) {
            // don't even consider
            return;
        }
        ProximityLevel proximity = classifyDistance(rssi);
        switch (proximity) {
            case CLOSE:
                synchronized(foundSerials) {
                    foundSerials.add(serial);
                }
                // Handler() binds to the current thread's looper. onReceive runs on the main
                // thread, so onFoundPodsReady does too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onFoundPodsReady();
                    }
                }, 1500L);
                final String logMsg = "Pod : " + serial + " Serial Number : " + rssi;
                break;
            case TOO_FAR:
                // During a search the set is left alone, so the serials being animated stay
                // stable.
                if (!searching) {
                    synchronized(foundSerials) {
                        foundSerials.remove(serial);
                    }
                }
                break;
        }
    }

    /**
     * Takes a snapshot of foundSerials and drops the found-pod layout from one screen height above
     * to a quarter of the magnet's Y with an overshoot. One serial shows "found it"; more than one
     * shows the badge and the second pod.
     */
    public final void onFoundPodsReady() {
        if (searching || foundSerials.isEmpty()) {
            return;
        }
        searching = true;
        final String[] serials = foundSerials.toArray(new String[foundSerials.size()]);
        if (serials.length == 1) {
            titleText.setText(R.string.found_it);
        } else if (serials.length > 1) {
            showMultipleFound();
        }
        firstPodImage.setVisibility(View.VISIBLE);
        foundPodLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(foundPodLayout, "translationY",
                -ViewUtils.getScreenHeight(this),
                podMagnet.getY() / 4);
        animator.setInterpolator(new OvershootInterpolator(1.5f));
        animator.setDuration(getResources().getInteger(R.integer.anim_twice_slow_duration));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If foundSerials was emptied during the drop, for example by resetSearchUi, the
                // layout slides back out. Otherwise the snapshotted serials go on to selection.
                if (isResumed()) {
                    if (foundSerials.isEmpty()) {
                        revealFoundPod();
                    } else {
                        animateToPodSelection(serials);
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * The badge shows the current size of foundSerials, which can differ from the snapshot taken
     * by the caller.
     */
    public final void showMultipleFound() {
        badgeView.setVisibility(View.VISIBLE);
        secondPodView.setVisibility(View.VISIBLE);
        TextView badgeText = (TextView) findViewById(R.id.TextView_badge);
        badgeText.setText(String.valueOf(foundSerials.size()));
        titleText.setText(getString(R.string.found_multiple));
    }

    /**
     * Clears searching and resets the UI. resetSearchUi hides the layout, so it is made visible
     * again here and then slides up off screen.
     */
    public final void revealFoundPod() {
        searching = false;
        resetSearchUi();
        foundPodLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(foundPodLayout, "translationY",
                foundPodLayout.getY(),
                -ViewUtils.getScreenHeight(this));
        animator.setDuration(getResources().getInteger(R.integer.anim_slow_duration));
        animator.start();
    }

    /**
     * Restarts the beam, forgets found serials, hides the found-pod views and refreshes the title.
     * The movement animator has its listeners removed before the zero-length reverse, so snapping
     * the second pod back doesn't start the naming activity again.
     */
    public final void resetSearchUi() {
        tractorBeam.startBeams();
        transitionText.setVisibility(View.GONE);
        foundSerials.clear();
        foundPodLayout.setVisibility(View.INVISIBLE);
        secondPodView.setVisibility(View.INVISIBLE);
        badgeView.setVisibility(View.INVISIBLE);
        updateListState();
        if (movementAnimator != null) {
            movementAnimator.removeAllListeners();
            movementAnimator.setDuration(0);
            movementAnimator.reverse();
            movementAnimator = null;
        }
    }

    /**
     * With named nodes, the list and the "scan pod to label" title are shown. Without any, the
     * title shows how many pods are still being looked for.
     */
    public final void updateListState() {
        if (!nodes.isEmpty()) {
            belowText.setVisibility(View.VISIBLE);
            podList.setAdapter(podAdapter);
            podList.setVisibility(View.VISIBLE);
            titleText.setText(R.string.scan_pod_to_label);
            descriptionText.setVisibility(View.GONE);
        } else {
            int unnamedPods = countUnnamedPods(nodesById, foundSerials);
            titleText.setText(getString(R.string.looking_for_x_pods, unnamedPods));
            descriptionText.setVisibility(View.VISIBLE);
            belowText.setVisibility(View.GONE);
        }
    }

    /**
     * Subtracts the found serials, and one more when login is not allowed. For example, 5 nodes, 1
     * found, login not allowed: 5 - 1 - 1 = 3.
     */
    public final int countUnnamedPods(Map<String, com.zenlafen.plume.network.model.Node> nodesById, Set<String> foundSerials) {
        int guestModeNodeCount = userSession.isLoginAllowed() ? 0 : 1;
        return nodesById.size() - foundSerials.size() - guestModeNodeCount;
    }

    // An RSSI magnitude below 50 counts as close to the phone
    public final ProximityLevel classifyDistance(int rssi) {
        // For example, -42 gives 42, which is CLOSE, and -50 gives 50, which is TOO_FAR.
        int magnitude = rssi < 0 ? rssi * -1 : rssi;
        return magnitude < 50 ? ProximityLevel.CLOSE : ProximityLevel.TOO_FAR;
    }

    /**
     * Stops the BLE service so no new readings arrive. It then slides the found-pod layout from
     * its Y to the magnet's Y, and OffAnimationListener carries on with the beam fade and
     * openNamingScreen.
     */
    public final void animateToPodSelection(final String[] serials) {
        stopService(new Intent(this, PlumeBleService.class));
        ObjectAnimator animator = ObjectAnimator.ofFloat(foundPodLayout, "translationY",
                foundPodLayout.getY(),
                podMagnet.getY());
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(getResources().getInteger(R.integer.anim_slow_duration));
        animator.addListener(new OffAnimationListener(this, serials));
        animator.start();
    }

    /**
     * Sends the mode for the current user and location with a fire-and-forget callback, so the
     * screen does not react to the outcome.
     */
    public final void setBleMode(final BleMode.Mode bleMode) {
        String sessionId = PreferencesStore.getLocationId();
        CustomerApiClient.putBleMode(accountStore.getUserId(),
            sessionId,
            bleMode,
            new FireAndForgetNetworkCallback(),
                this);
    }

    /**
     * With one serial, the naming screen starts at once and the found-pod layout is hidden. With
     * several, the second pod first slides right, to screen width minus the magnet's X minus half
     * its own width (for example 1080 - 200 - 120/2 = 820), and the naming screen starts when that
     * slide ends, with the second pod as a shared element.
     */
    public final void openNamingScreen(final String[] serials) {
        if (serials.length == 1) {
            transitionText.setVisibility(View.GONE);
            startActivityForResult(
                    NameThisPodActivity.createIntentForSerials(this, serials, nodes),
                    5,
                    createTransitionOptions(false));
            foundPodLayout.setVisibility(View.INVISIBLE);
        } else {
            movementAnimator = ObjectAnimator.ofFloat(secondPodView, "translationX",
                    secondPodView.getX(),
                    ViewUtils.getScreenWidth(this) - podMagnet.getX() - secondPodView.getWidth() / 2);
            movementAnimator.setDuration(getResources().getInteger(R.integer.anim_normal_duration));
            movementAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ((View) getBadgeView()).setVisibility(View.GONE);
                    getTransitionText().setVisibility(View.GONE);
                    startActivityForResult(
                            NameThisPodActivity.createIntentForSerials(PodNamingActivity.this,
                                    serials,
                                    getNodes()),
                            5,
                            createTransitionOptions(true));
                    getFoundPodLayout().setVisibility(View.INVISIBLE);
                }
            });
            movementAnimator.start();
        }
    }

    /**
     * Below Lollipop there is no scene transition, so empty options are returned. Otherwise it
     * shares the status bar, the navigation bar when the window has one, the first pod image and
     * the transition text, plus the second pod in the multi-pod case.
     */
    public final Bundle createTransitionOptions(boolean isMultiPod) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new Bundle();
        }
        List<Pair<View, String>> elements = new ArrayList<Pair<View, String>>();
        elements.add(Pair.create(
            findViewById(android.R.id.statusBarBackground),
            Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME));
        View navigation = findViewById(android.R.id.navigationBarBackground);
        if (navigation != null) {
            elements.add(Pair.create(
            navigation,
            Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME));
        }
        elements.add(Pair.create(
            (View) firstPodImage,
            getString(R.string.naming_first_pod_transition)));
        elements.add(Pair.create(
            (View) transitionText,
            getString(R.string.naming_name_transition)));
        if (isMultiPod) {
            elements.add(Pair.create(
                secondPodView,
                getString(R.string.naming_second_pod_transition)));
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this, elements.toArray(new Pair[elements.size()]));
        return options.toBundle();
    }

    public TextView getTransitionText() {
        return transitionText;
    }

    public View getBadgeView() {
        return badgeView;
    }

    public ArrayList<com.zenlafen.plume.network.model.Node> getNodes() {
        return nodes;
    }

    public RelativeLayout getFoundPodLayout() {
        return foundPodLayout;
    }

    public ImageView getFirstPodImage() {
        return firstPodImage;
    }

    public TractorBeamView getTractorBeam() {
        return tractorBeam;
    }
}
