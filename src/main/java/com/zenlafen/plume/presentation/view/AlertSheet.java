/*
 * Shows alert cards in a sheet that slides down over a dimmed background, and a count badge on a
 * toolbar menu item. All methods share the alertCards set: the setAlerts overloads fill it,
 * dismissAlert adds a card, showAlert removes one, and hideAlerts redraws the badge from it.
 * Tapping the badge runs clearAlerts, which copies the set into the adapter and slides the sheet
 * in; dismiss slides it out again. resolveCard sends a card's alert to the server and offers an
 * undo that resets the alert and puts the card back. Node updates returned by the server are
 * pushed to the subscriber of nodeUpdates.
 */
package com.zenlafen.plume.presentation.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.Alert;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.notification.alert.AlertCard;
import com.zenlafen.plume.notification.alert.DeviceAlertCard;
import com.zenlafen.plume.notification.alert.NodeAlertCard;
import com.zenlafen.plume.notification.alert.PlumeDownAlertCard;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import plume.analytics.AnalyticsTracker;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.ui.adapter.AlertAdapter;
import app.home.alerts.AlertsView;
import app.animation.DisplayUtils;

import androidx.core.content.ContextCompat;

import com.segment.analytics.Analytics;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class AlertSheet extends LinearLayout implements AlertsView {
    /**
     * Gates the network-down card and the pod-health cards.
     */
    @Inject
    public DefaultFeatureConfig featureFlags;
    /**
     * Passed to AlertAdapter when the view is built, so injection must come before the adapter is
     * created.
     */
    @Inject
    public AnalyticsTracker imageLoader;
    @Inject
    public AppPreferences sessionStore;

    /**
     * Set only when something subscribes to nodeUpdates, and null until then, hence the null
     * checks before onNext. Each new subscription runs the create lambda again and replaces the
     * emitter, so only the latest subscriber receives nodes.
     */
    public ObservableEmitter<Node> nodeEmitter;
    public Observable<Node> nodeUpdates = Observable.create((ObservableOnSubscribe<Node>) emitter -> {
        this.nodeEmitter = emitter;
    });

    /**
     * A HashSet, so cards that are equal count once and the badge number and list order follow the
     * set, not the insertion order.
     */
    public final Set<AlertCard> alertCards = new HashSet<>();

    /**
     * Null until setAlertBadge runs; until then hideAlerts does nothing.
     */
    public MenuItem alertBadge;

    public AlertAdapter adapter;

    public RecyclerView recyclerView;
    public View topSheet;
    public View dimmedView;

    public AlertSheet(Context context) {
        super(context);
        initView();
    }

    public AlertSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AlertSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Starts at LOW and keeps any card whose priority has a larger ordinal, so the enum's
     * declaration order decides which priority ranks highest. An empty set gives LOW.
     */
    private AlertCard.Priority getHighestPriority() {
        AlertCard.Priority highestPriority = AlertCard.Priority.LOW;
        for (AlertCard card : alertCards) {
            if (card.priority.ordinal() > highestPriority.ordinal()) {
                highestPriority = card.priority;
            }
        }

        return highestPriority;
    }

    /**
     * Redraws the badge from the current set. With three cards it shows "3", with a background and
     * text colour from the highest priority. With no cards the whole menu item is hidden.
     */
    @Override
    public void hideAlerts() {
        if (alertBadge != null) {

            TextView badgeTV = (TextView) alertBadge
                    .getActionView()
                    .findViewById(R.id.Button_alertBadge);


            if (alertCards.size() > 0) {
                badgeTV.setVisibility(View.VISIBLE);
                badgeTV.setText(String.valueOf(alertCards.size()));
                alertBadge.setVisible(true);
                badgeTV.setBackground(ContextCompat.getDrawable(getContext(), getHighestPriority().getBadgeDrawable()));
                badgeTV.setTextColor(getResources().getColor(getHighestPriority().getFontColor()));
            } else {
                alertBadge.setVisible(false);
            }
        }
    }

    /**
     * Inflates with attachToRoot true, so the layout becomes this view's children. The collapse
     * icon and the dimmed background both dismiss the sheet, each after logging its own analytics
     * event.
     */
    public final void initView() {
        ((PlumeApplication) getContext().getApplicationContext())
                .getAppComponent()
                .inject(this);

        LayoutInflater.from(getContext()).inflate(R.layout.alert_sheet, this, true);

        topSheet = findViewById(R.id.LinearLayout_topSheet);
        recyclerView = findViewById(R.id.RecyclerView_cards);
        adapter = new AlertAdapter(imageLoader);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.alertCollapseImage).setOnClickListener(v -> {
            Analytics.with(getContext()).track("User taps dismiss icon in alert dialog");
            dismiss();
        });
        dimmedView = findViewById(R.id.View_dimmed);
        dimmedView.setOnClickListener(v -> {
            Analytics.with(getContext()).track("User taps background to dismiss alert dialog");
            dismiss();
        });
    }

    /**
     * Removes the card and refreshes the badge. The list the adapter already holds keeps the card
     * until the next submitList.
     */
    @Override
    public void showAlert(AlertCard card) {
        alertCards.remove(card);
        hideAlerts();
    }

    /**
     * Adds the card and refreshes the badge; adding a card equal to one already held changes
     * nothing.
     */
    @Override
    public void dismissAlert(AlertCard card) {
        alertCards.add(card);
        hideAlerts();
    }

    /**
     * Empties the set, which hides the badge.
     */
    @Override
    public void showAlerts() {
        alertCards.clear();
        hideAlerts();
    }

    /**
     * Hands the current cards to the adapter again, so the list shows them after the sheet was
     * closed.
     */
    public void refreshAlerts() {
        adapter.submitList(new ArrayList<>(alertCards));
    }

    public Observable<Node> getNodeUpdateObservable() {
        return nodeUpdates;
    }

    /**
     * Gives the adapter a new list copy, then shows the sheet above its final place and slides it
     * in. The offset is dpToPx(166 × cards + 56); for two cards that is 388 dp. Clearing the
     * listener stops a GONE listener left by an earlier dismiss from hiding the sheet when this
     * slide ends. One analytics event is logged per card shown.
     */
    @Override
    public void clearAlerts() {
        adapter.submitList(new ArrayList(alertCards));

        setVisibility(View.VISIBLE);

        int translateY = DisplayUtils.dpToPx((166 * alertCards.size()) + 56);
        topSheet.setTranslationY(-translateY);
        topSheet.animate().setDuration(getContext().getResources().getInteger(R.integer.anim_duration_half_normal)).translationY(0).setListener(null);
        dimmedView.animate().setDuration(getContext().getResources().getInteger(R.integer.anim_duration_half_normal)).alpha(0.5f);
        for (AlertCard alert: alertCards) {
            Analytics.with(getContext()).track(alert.analyticsViewTag);
        }
    }

    /**
     * Fades the dim layer out and slides the sheet up by the same formula as clearAlerts, but from
     * the current card count. If cards were removed while it was open, the offset is smaller; with
     * zero cards it is 56 dp. The view turns GONE only when the slide ends.
     */
    @Override
    public void dismiss() {
        dimmedView.animate().setDuration(getContext().getResources().getInteger(R.integer.anim_duration_half_normal)).alpha(0.0f);

        int translateY = DisplayUtils.dpToPx((166 * alertCards.size()) + 56);
        topSheet.animate().setDuration(getContext().getResources().getInteger(R.integer.anim_duration_half_normal)).translationY(-translateY).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adds one network-down card with an empty Alert only when the flag is on and the state is
     * DISCONNECTED. It does not clear other cards, and because it adds to the set directly the
     * badge is not redrawn until the next hideAlerts.
     */
    @Override
    public void setAlerts(SummaryResponse.ConnectionState orbiConnectionState) {
        if (featureFlags.isNetworkDownAlertEnabled()) {
            if (orbiConnectionState == SummaryResponse.ConnectionState.DISCONNECTED) {
                PlumeDownAlertCard card = new PlumeDownAlertCard();
                card.alert = new Alert();
                alertCards.add(card);
            }
        }
    }

    /**
     * Replaces every card with this device's unsnoozed alerts that have a change time, as
     * setAlerts(Node) does for a pod.
     */
    public void setAlerts(UserDevice device) {
        alertCards.clear();
        for (Alert alert : device.alerts) {
            if (alert.alertChangedAt != null && alert.snoozed == false) {
                dismissAlert(new DeviceAlertCard(device, alert));
            }
        }
    }

    /**
     * With the pod-health flag off it returns before clearing, so existing cards stay. Each
     * unsnoozed alert that has a change time becomes a card titled with the pod name and adds one
     * analytics event.
     */
    public void setAlerts(Node node) {
        if (featureFlags.isPodHealthAlertEnabled() == false){
            return;
        }
        alertCards.clear();
        for (Alert alert : node.alerts) {
            if (alert.alertChangedAt != null && alert.snoozed == false) {
                final NodeAlertCard card = new NodeAlertCard();
                card.title = getContext().getString(R.string.pod_too_far, node.getName());
                card.descriptionResource = getContext().getString(R.string.pod_too_far_description, node.getName());
                card.icon = R.drawable.attention;
                card.alert = alert;
                card.nodeId = node.id;
                card.podName = node.getName();
                dismissAlert(card);
                Analytics.with(getContext()).track("Viewed Poor Pod Health Alert Card");
            }
        }
    }

    /**
     * Keeps the item for hideAlerts and makes a tap on its action view open the sheet.
     */
    @Override
    public void setAlertBadge(MenuItem item) {
        alertBadge = item;
        alertBadge.getActionView().setOnClickListener(v ->
                clearAlerts()
        );
    }

    /**
     * These getters return the adapter's click, rating and menu streams unchanged, so callers can
     * react to card actions without reaching into the adapter.
     */
    @Override
    public Observable<AlertCard> getPrimaryButtonObservable() {
        return adapter.getCardClicks();
    }

    public Observable<AlertCard> getSecondaryButtonObservable() {
        return adapter.getSecondaryClicks();
    }

    @Override
    public Observable getNotNowObservable() {
        return adapter.getRatingDismisses();
    }

    @Override
    public Observable<Integer> getStarSelectedObservable() {
        return adapter.getRatingSubmits();
    }

    public Observable<AlertCard> getSnoozeButtonObservable() {
        return adapter.getMenuActions();
    }

    /**
     * Slides the sheet out and drops the card before the server call. Only device and node cards
     * can be resolved; any other card type throws ClassCastException.
     */
    public void resolveCard(AlertCard card) {
        dismiss();
        showAlert(card);
        hideAlerts();
        if (card instanceof DeviceAlertCard) {
            resetDeviceAlert((DeviceAlertCard) card);
        } else if (card instanceof NodeAlertCard) {
            resetNodeAlert((NodeAlertCard) card);
        } else {
            throw new ClassCastException("Unknown Card Type");
        }
    }

    /**
     * The message depends on the alert's state: IGNORE shows the ignoring text, and anything else
     * shows the snooze text. Undo treats node cards as nodes and casts every other card to
     * DeviceAlertCard.
     */
    public final void showUndoSnackbar(AlertCard card) {
        Snackbar snackbar = Snackbar.make(this,
                card.alert.state == Alert.State.IGNORE ? R.string.ignoring : R.string.snooze_til_tomorrow,
                Snackbar.LENGTH_LONG);

        snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hot_primary));
        snackbar.setActionTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        snackbar.setAction(R.string.undo, v -> {
            if (card instanceof NodeAlertCard) {
                undoNodeAlert((NodeAlertCard) card);
            } else {
                undoDeviceAlert((DeviceAlertCard) card);
            }
        });
        snackbar.show();
    }

    /**
     * Sets the card's own alert to RESET before the request, so the state stays RESET even if the
     * call fails. Only a successful reply puts the card back and redraws the badge. API and
     * network errors both show the same network-down toast.
     */
    public void undoDeviceAlert(DeviceAlertCard alertCard) {

        String userId = sessionStore.getUserId();
        String homeId = PreferencesStore.getLocationId();
        Alert alert = alertCard.alert;
        alert.state = Alert.State.RESET;

        CustomerApiClient.updateDeviceAlert(userId, homeId, alertCard.mac, alert, new NetworkCallback<UserDevice>() {
            @Override
            public void success(UserDevice item) {
                dismissAlert(alertCard);
            }

            @Override
            public void apiError(CallbackApiError cae) {
                Toast.makeText(getContext(), getContext().getString(R.string.plume_network_down), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(Throwable t) {
                Toast.makeText(getContext(), getContext().getString(R.string.plume_network_down), Toast.LENGTH_SHORT).show();
            }
        }, getContext());
    }

    /**
     * Same flow as undoDeviceAlert for a pod, and the node returned by the server is also pushed
     * to the nodeUpdates subscriber.
     */
    public final void undoNodeAlert(NodeAlertCard alertCard) {
        String userId = sessionStore.getUserId();
        String homeId = PreferencesStore.getLocationId();
        Alert alert = alertCard.alert;
        alert.state = Alert.State.RESET;

        CustomerApiClient.updateNodeAlert(userId, homeId, alertCard.nodeId, alert, new NetworkCallback<Node>() {
            @Override
            public void success(Node updatedNode) {
                dismissAlert(alertCard);
                if (nodeEmitter != null) nodeEmitter.onNext(updatedNode);
            }

            @Override
            public void apiError(CallbackApiError cae) {
                Toast.makeText(getContext(), getContext().getString(R.string.plume_network_down), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(Throwable t) {
                Toast.makeText(getContext(), getContext().getString(R.string.plume_network_down), Toast.LENGTH_SHORT).show();
            }
        }, getContext());
    }

    /**
     * Sends the card's alert as it stands, with whatever state it already has. The undo snackbar
     * appears only after the server accepts it.
     */
    public final void resetDeviceAlert(DeviceAlertCard alertCard) {
        String userId = sessionStore.getUserId();
        String locationId = PreferencesStore.getLocationId();

        CustomerApiClient.updateDeviceAlert(userId, locationId, alertCard.mac, alertCard.alert, new NetworkCallback<UserDevice>() {
            @Override
            public void success(UserDevice item) {
                showUndoSnackbar(alertCard);
            }

            @Override
            public void apiError(CallbackApiError cae) {
                Toast.makeText(getContext(), getContext().getString(R.string.plume_network_down), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(Throwable t) {
                Toast.makeText(getContext(), getContext().getString(R.string.plume_network_down), Toast.LENGTH_SHORT).show();
            }
        }, getContext());
    }

    /**
     * Node version of resetDeviceAlert; on success it also pushes the returned node to the
     * nodeUpdates subscriber.
     */
    public final void resetNodeAlert(NodeAlertCard alertCard) {
        String userId = sessionStore.getUserId();
        String locationId = PreferencesStore.getLocationId();

        CustomerApiClient.updateNodeAlert(userId, locationId, alertCard.nodeId, alertCard.alert, new NetworkCallback<Node>() {
            @Override
            public void success(Node updatedNode) {
                showUndoSnackbar(alertCard);
                if (nodeEmitter != null) nodeEmitter.onNext(updatedNode);
            }

            @Override
            public void apiError(CallbackApiError cae) {
                Toast.makeText(getContext(), getContext().getString(R.string.plume_network_down), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(Throwable t) {
                Toast.makeText(getContext(), getContext().getString(R.string.plume_network_down), Toast.LENGTH_SHORT).show();
            }
        }, getContext());
    }
}
