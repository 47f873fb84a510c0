/*
 * Base for screens that keep loaded data of type T and choose what the content slot shows: a
 * loading screen, the rendered data, an API error screen or an offline screen. After onPostCreate,
 * subclasses load in fetchData and report back through onDataLoaded, notifyLoadError or
 * handleNetworkError, which leave the screen alone once the activity is finishing or destroyed. A
 * network error arms a one-shot connectivity receiver that calls fetchData again once a network is
 * available, and onDestroy unregisters it if it is still waiting. Whether data is null decides
 * between full-screen states and a snackbar over the existing content.
 */
package app.ui.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.zenlafen.plume.network.api.ConnectionException;
import com.zenlafen.plume.network.api.NetworkHelper;
import com.vodafone.superwifi.R;

import app.animation.UiHelper;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class BaseStateActivity<T> extends BaseToolbarActivity {
    /**
     * Null means nothing has loaded yet; most load and error paths branch on this.
     */
    public T data;
    /**
     * Applied to the swipe layout in setupSwipeRefresh, and again whenever setRefreshEnabled
     * changes it.
     */
    public boolean refreshEnabled = true;
    /**
     * Set by handleNetworkError when content already exists, and dismissed in onDataLoaded.
     */
    public Snackbar snackbar3;
    /**
     * Non-null only while waiting for connectivity; it also acts as the guard that keeps at most
     * one receiver registered.
     */
    public BroadcastReceiver connectivityReceiver3;
    /**
     * Anchor for the no-connection snackbar; BaseSwipeContentActivity fills it on first render.
     */
    public View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // If data is already set, it is rendered directly and no fetch is made.
        if(data == null) {
            ensureLoadingScreen();
            fetchData();
        } else {
            renderContent(data);
        }
    }

    public void ensureLoadingScreen() {
        // A swipe layout on screen means content is already shown, so its pull indicator is used
        // instead of swapping in the loading screen.
        if(getSwipeRefreshLayout() == null) {
            showLoadingScreen();
        }
    }

    @Override
    public int getContentLayoutId() {
        // The first content slot gets the loading layout, so it shows from onCreate until data or
        // an error arrives.
        return R.layout.loading_screen;
    }

    public void showLoadingScreen() {
        LayoutInflater inflater = LayoutInflater.from(this);
        showContent(inflater.inflate(R.layout.loading_screen,
                getRootLayout(),false));
    }

    public abstract SwipeRefreshLayout getSwipeRefreshLayout();

    public abstract void renderContent(T data);

    public abstract void fetchData();

    @Override
    public void onPause() {
        super.onPause();
        // Stops the pull indicator when the screen pauses, so it is not left spinning.
        setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        // Unregisters a receiver that is still waiting for connectivity, so it does not outlive
        // the activity.
        if (connectivityReceiver3 != null) {
            unregisterReceiver(connectivityReceiver3);
            connectivityReceiver3 = null;
        }
        super.onDestroy();
    }

    public void onDataLoaded(T data) {
        // Results that arrive once the activity is finishing, or once the inherited destroyed flag
        // is set, are dropped.
        if(isFinishing() || destroyed) {
            return;
        }
        // Data is stored before rendering so that later reloads and errors see that content
        // exists.
        setData(data);
        renderContent(data);
        setRefreshing(false);
        // Clears the indefinite no-connection snackbar left by handleNetworkError.
        if(snackbar3 != null) {
            snackbar3.dismiss();
        }
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public final void notifyLoadError() {
        if(isFinishing() || destroyed) {
            return;
        }
        // Without data the whole slot becomes the error screen; with data the content stays and
        // only a snackbar is shown.
        if(data == null) {
            showApiError();
            setRefreshing(false);
        } else {
            UiHelper.showCallUsSnackbar(this, getRootLayout());
        }
    }

    public void showApiError() {
        ViewGroup rootView = getRootLayout();
        LayoutInflater inflater = LayoutInflater.from(this);
        View errorScreen = inflater.inflate(R.layout.api_error_screen,rootView,false);
        TextView callUsTextView = errorScreen.findViewById(R.id.TextView_callSupport);
        // The shown number and the dialled number come from two separate Remote Config keys. The
        // dial key is read at click time.
        String phoneNumder = FirebaseRemoteConfig.getInstance().getString("call_us_display_number");
        callUsTextView.setText(phoneNumder);
        callUsTextView.setOnClickListener((v) -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            String uri = "tel:" +  FirebaseRemoteConfig.getInstance().getString("call_us_number");
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        });

        showContent(errorScreen);
    }

    public void showOfflineScreen() {
        ViewGroup rootView = getRootLayout();
        LayoutInflater inflater = LayoutInflater.from(this);
        View offlineScreen = inflater.inflate(R.layout.offline_screen,rootView,false);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            // Clears the title while the offline screen is shown.
            actionBar.setTitle("");
        }
        showContent(offlineScreen);
    }

    public void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadContent();
            }
        });
        // Applies the current refreshEnabled, so a value set before the layout existed still takes
        // effect.
        swipeRefreshLayout.setEnabled(refreshEnabled);
    }

    public void reloadContent() {
        // Only reloads when something was loaded before. When it is reached by a pull, a swipe
        // layout exists, so ensureLoadingScreen leaves the content in place.
        if(data != null) {
            ensureLoadingScreen();
            fetchData();
        }
    }

    /**
     * Does nothing when no swipe layout is on screen.
     */
    public final void setRefreshing(boolean refreshing) {
        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        // Returns early if the value is unchanged. Without a swipe layout only the flag is stored,
        // and setupSwipeRefresh applies it later.
        if(refreshEnabled == enabled) {
            return;
        }
        refreshEnabled = enabled;
        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    public final void handleNetworkError(Throwable error) {
        // Only unknown-host, socket-timeout and ConnectionException errors arm the receiver, and
        // only if none is pending. Every error still gets the screen handling below.
        if(connectivityReceiver3 == null && ((
                error instanceof UnknownHostException) ||
                (error instanceof SocketTimeoutException) ||
                (error instanceof ConnectionException))) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Reload once any network becomes available again
            connectivityReceiver3 = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    // Connectivity broadcasts can arrive while no network is usable, so the
                    // receiver waits for one. It then removes itself before fetching and clears
                    // the field so that a later error can arm a new one.
                    if(NetworkHelper.isAnyNetworkAvailable(context)) {
                        unregisterReceiver(connectivityReceiver3);
                        fetchData();
                        connectivityReceiver3 = null;
                    }
                }
            };
            registerReceiver(connectivityReceiver3, filter);
        }
        if(!isFinishing() && !destroyed) {
            if(data == null) {
                showNoInternet();
                setRefreshing(false);
            } else {
                // The snackbar is anchored to the content view when there is one, otherwise to the
                // root layout. Its indefinite length keeps it up until onDataLoaded dismisses it.
                View view = contentView != null ? contentView : getRootLayout();
                snackbar3 = UiHelper.makeSnackbar(this,  view, R.string.no_connection_retrying, Snackbar.LENGTH_INDEFINITE);
                snackbar3.show();
            }
        }
    }

    public void showNoInternet() {
        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        // Without a swipe layout the offline screen replaces the slot; with one, the indicator
        // stops and a message is shown over the existing layout.
        if(swipeRefreshLayout == null) {
            showOfflineScreen();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showMessage(R.string.step_event_no_internet_connection,null);
        }
    }

}
