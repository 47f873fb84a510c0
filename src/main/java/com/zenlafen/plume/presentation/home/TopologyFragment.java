/*
 * Shows the home network's topology as a graph drawn by a local HTML page inside a WebView, with
 * native toolbar, background animation and floating button around it. Graph data comes from a push
 * subscription and from the repository's cache-then-network call; both feed onForceGraph, which
 * holds the latest graph until the page has finished loading and then passes each one to the
 * page's updateData script. When the page finishes, the saved channel and band toggles and a
 * colour and flag config built from resources are sent first, then the held graph. Settings-sheet
 * events arrive through @Subscribe methods and are turned into script calls. Node data decides
 * once per view whether to redirect to a promo or offer the pod-labelling sheet.
 */
package com.zenlafen.plume.presentation.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.ForceGraph;
import com.zenlafen.plume.network.model.Node;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.core.SessionManager;
import app.config.DefaultFeatureConfig;
import app.core.notification.LogHelper;
import app.core.notification.pubnub.PubNubClient;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.ui.BaseFragment;
import app.home.alerts.AnimationEndListener;
import app.onboarding.ui.LabelPodsBottomSheet;
import app.topology.presenter.TopologyConfigKt;
import app.topology.presenter.TopologyFragmentAnimationListener;
import app.topology.presenter.TopologyFragmentArgs;
import app.topology.presenter.TopologySettingsSheet;
import app.animation.AppSettings;
import app.animation.TimeFormat;
import app.analytics.Analytics;

import androidx.core.content.ContextCompat;

import androidx.navigation.Navigation;

import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import java.util.List;

import javax.inject.Inject;

public class TopologyFragment extends BaseFragment {

    public static final String TAG = TopologyFragment.class.getSimpleName();

    /**
     * Injected in onViewCreated; every use here comes after that call.
     */
    @Inject public DefaultFeatureConfig accountManager;
    @Inject public CustomerRepository customerRepository;
    @Inject public AppPreferences appSettings;
    @Inject public PubNubClient pushSubscriber;
    @Inject public Gson gson;
    @Inject public SessionManager sessionManager;

    public WebView webView;
    /**
     * Becomes true only in onPageFinished, and only when the fragment is visible; until then
     * graphs are held in forceGraph rather than sent to the page.
     */
    public boolean pageLoaded = false;
    /**
     * Latest graph received before the page was ready; onPageFinished sends it once the page's
     * script can receive it.
     */
    public ForceGraph forceGraph;
    public Animation starfieldFadeIn;
    public View backgroundView;
    public FloatingActionButton fab;

    public LabelPodsBottomSheet labelPodsSheet;
    /**
     * Disposed in onPause and replaced in onResume, because a disposed CompositeDisposable
     * disposes anything added to it later.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must run before the toolbar listener and the setup calls below read
        // appSettings, accountManager or customerRepository.
        PlumeApplication.getInstance().getAppComponent().inject(this);
        // Transparent status bar over the topology view
        Window window = getActivity().getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This flag lets the window draw the status bar background, so the color set next is
            // applied; the version check guards APIs that need Lollipop.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(),
                    R.color.toolbar_transparent));
        }
        // Zero clears every system UI visibility flag on the decor view.
        window.getDecorView().setSystemUiVisibility(0);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back_white);
        toolbar.setNavigationOnClickListener(navView -> getActivity().onBackPressed());
        toolbar.inflateMenu(R.menu.topology);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(getContext(), R.drawable.icon_more_white));
        // Every menu item click takes the same action, chosen by whether auto IP is enabled.
        toolbar.setOnMenuItemClickListener(item -> {
            if (appSettings.isAutoIpEnabled()) {
                appSettings.sendLanguageBroadcast(getContext());
            } else {
                accountManager.openBuyPodPage(getContext());
            }
            return true;
        });
        appSettings.incrementTopologyScreenSeenCount();
        // setupBackground and setupFab assign backgroundView, starfieldFadeIn and fab, which
        // onPageFinished uses; the page only loads after the first layout pass, so they are set by
        // then.
        setupBackground();
        setupWebView();
        setupFab();
        // Runs before onResume, so this subscription joins the disposables that onPause later
        // disposes.
        loadNodes();

        // Analytics
        Analytics.getInstance(getContext()).trackScreen("Network", "Network - Topology");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topology;
    }

    @Override
    public int getStatusBarColor() {
        return android.R.color.black;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Subscribe
    public void onToggleChannelNumbersEvent(TopologySettingsSheet.ChannelNumbersToggledEvent evt) {
        setChannelNumbersVisible(evt.enabled);
    }

    public void setChannelNumbersVisible(boolean isVisible) {
        // The string resource is a script template formatted with "true" or "false", so the page
        // receives a boolean literal; the callback only logs what the script returned.
        webView.evaluateJavascript(
                getString(R.string.toggle_channel_numbers_js, String.valueOf(isVisible)),
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String response) {
                        Log.d(TAG, "toggleChannelNumbers response=" + response);
                    }
                }
        );
    }

    @Subscribe
    public void onToggleFreqBandsEvent(TopologySettingsSheet.FrequencyBandsToggledEvent evt) {
        setFrequencyBandsVisible(evt.enabled);
    }

    public void setFrequencyBandsVisible(boolean isVisible) {
        // Same pattern as setChannelNumbersVisible, with the frequency bands template.
        webView.evaluateJavascript(
                getString(R.string.toggle_frequency_bands_js, String.valueOf(isVisible)),
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String response) {
                        Log.d(TAG, "toggleFrequencyBands response=" + response);
                    }
                }
        );
    }

    @Subscribe
    public void onDismissConfiguration(TopologySettingsSheet.TopologyDismissedEvent evt) {
        // Undoes the shrink started by the fab click, scaling back to full size and full opacity
        // when the settings sheet is dismissed.
        fab.animate()
           .scaleX(1)
           .scaleY(1)
           .alpha(1)
           .setDuration(getResources().getInteger(R.integer.anim_normal_duration))
           .setInterpolator(new OvershootInterpolator());
    }

    @Override
    public void onResume() {
        super.onResume();
        LogHelper.logDebug(this);
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        // Live topology pushes go to onForceGraph on the main thread; errors are dropped, so a
        // failure only stops this stream.
        disposables.add(pushSubscriber.getTopology()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onForceGraph, error -> {}));
        // The cached graph, then the network one, also go through onForceGraph, so whichever
        // arrives while the page is loading is held and later ones replace it.
        disposables.add(customerRepository.getForceGraph(CustomerRepository.CachePolicy.CACHE_THEN_NETWORK)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(graph -> onForceGraph(graph), error -> {}));
        // The channel name is the location id plus ".topology", the same string onPause
        // unsubscribes from.
        pushSubscriber.subscribe(new String[]{appSettings.getLocationId() + ".topology"});
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.logWarning(this);
        // Stops both graph streams and any pending node request, so no callback reaches the
        // WebView after the fragment pauses.
        disposables.dispose();
        pushSubscriber.unsubscribe(appSettings.getLocationId() + ".topology");
    }

    public final void onForceGraph(ForceGraph graph) {
        // Before the page is ready its script cannot receive data, so only the latest graph is
        // kept and earlier ones are overwritten.
        if (pageLoaded) {
            updateGraph(graph);
        } else {
            forceGraph = graph;
        }
    }

    public final void loadNodes() {
        disposables.add(customerRepository.getNodes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nodes -> {
                    // With legacy UI enabled and at most one node (for example, a gateway only),
                    // the topology screen is popped and the promo destination opened in its place;
                    // the WebView serves as the view used to find the nav controller.
                    if (accountManager.isLegacyUiEnabled() && nodes.size() <= 1) {
                        // No extenders ~ show intro promo
                        Navigation.findNavController(webView).navigateUp();
                        Navigation.findNavController(webView).navigate(R.id.buyPodPromo);
                    } else {
                        maybeShowLabelPodsSheet(nodes);
                    }
                }, error -> Timber.e("GetNodes failure: %s", error.getMessage())));
    }

    /**
     * Counts nodes whose nickname is null; an empty list gives 0.
     */
    public final int countUnnamedNodes(List<Node> nodes) {
        int i = 0;
        for (Node node : nodes) {
            if (node.nickname == null) {
                i++;
            }
        }
        return i;
    }

    public final void maybeShowLabelPodsSheet(List<Node> nodes) {
        boolean shouldShow = PreferencesStore.hasTopologyView();
        boolean isFtux = TopologyFragmentArgs.fromBundle(getArguments()).isFtux();
        // The sheet is considered only when the login check is false, the topology-view flag or
        // the first-time argument is set, and the tooltip has not been marked ignored; otherwise
        // the else branch sets the ignore flag, so later calls skip it too.
        if (!appSettings.isSamsungLogin() && (shouldShow || isFtux) && !PreferencesStore.isIgnorePodLabelToolTip()) {
            // Show only when never snoozed or the snooze of one day has expired.
            long snoozeAt = PreferencesStore.getLastSnoozeTime();
            // Needs more than two unnamed nodes, so three is the minimum; a snooze time of 0 means
            // no snooze was recorded, and 86400000 ms is 24 × 60 × 60 × 1000, one day.
            if ((snoozeAt == 0L || TimeFormat.isOlderThan(snoozeAt, 86400000L)) && countUnnamedNodes(nodes) > 2) {
                int numLabelSheetImpressions = PreferencesStore.getPodNamingSnoozeCount();
                // With a snooze count of 0 or 1 the full sheet is shown; from 2 on, showLabelsOnly
                // is true.
                if (numLabelSheetImpressions < 2) {
                    showLabelPodsSheet(false);
                } else {
                    showLabelPodsSheet(true);
                }
            }
        } else {
            // Nothing to show ~ mark the sheet as done
            PreferencesStore.setIgnorePodLabelToolTip(true);
        }
    }

    public final void showLabelPodsSheet(boolean showLabelsOnly) {
        // labelPodsSheet is assigned only here and never cleared, so at most one sheet is shown
        // per fragment instance, and only while the fragment is visible and the feature is
        // enabled.
        if (accountManager.isLabelPodsEnabled() && isVisible() && labelPodsSheet == null) {
            labelPodsSheet = LabelPodsBottomSheet.newInstance(showLabelsOnly);
            labelPodsSheet.show(getFragmentManager(), "LabelPodsBottomSheetDialogFragment");
        }
    }

    public final void setupBackground() {
        backgroundView = getActivity().findViewById(R.id.backgroundView);
        starfieldFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.starfield_fade_in);

        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        // Chains the animations: when the starfield fade-in ends, the background starts rotating;
        // the fade itself is started in onPageFinished.
        starfieldFadeIn.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                backgroundView.startAnimation(rotateAnimation);
            }
        });
    }

    public final void setupFab() {
        fab = getActivity().findViewById(R.id.fab);
        // A click shrinks and fades the button to zero, and the listener built with this fragment
        // handles the end of that animation; onDismissConfiguration and onPageFinished restore it.
        fab.setOnClickListener(view -> fab.animate()
                .scaleX(0)
                .scaleY(0)
                .alpha(0)
                .setDuration(getResources().getInteger(R.integer.anim_duration_half_normal))
                .setInterpolator(new OvershootInterpolator())
                .setListener(new TopologyFragmentAnimationListener(this))
        );
    }

    public final void showConfigurationSheet() {
        new TopologySettingsSheet().show(getFragmentManager(), "TopologyConfigurationBottomSheet");

        // Analytics
        Analytics.getInstance(getContext()).trackEvent("Topology settings tap");
    }

    /**
     * Inner, not static, because its constructor reads the fragment's resources and context, so it
     * can only be built while the fragment is attached; onPageFinished builds one for the config
     * script.
     */
    public class TopologyConfig {

        public final boolean showEthBackhaulLinks;
        public final boolean showGatewayIcons;

        public final String noClientsPodColor;
        public final String hasClientsPodColor;
        public final String disconnectedPodColor;

        public final String activeLinkColor;
        public final String link5gColor;
        public final String link2gColor;

        public final String globeFillColor;
        public final String nodePulseFillColor;
        public final String moonFillColor;

        public final String apBodyColor;
        public final String apFeaturesColor;

        public TopologyConfig() {
            showEthBackhaulLinks = getResources().getBoolean(R.bool.showEthBackhaulLinks);
            showGatewayIcons = getResources().getBoolean(R.bool.showGatewayIcons);

            // Each color resource becomes a "#rrggbb" string through hexColor, dropping alpha, so
            // the page receives plain hex colors.
            noClientsPodColor = hexColor(ContextCompat.getColor(getContext(), R.color.noClientsPod));
            hasClientsPodColor = hexColor(ContextCompat.getColor(getContext(), R.color.hasClientsPod));
            disconnectedPodColor = hexColor(ContextCompat.getColor(getContext(), R.color.disconnectedPod));

            activeLinkColor = hexColor(ContextCompat.getColor(getContext(), R.color.activeLink));
            link5gColor = hexColor(ContextCompat.getColor(getContext(), R.color.link5g));
            link2gColor = hexColor(ContextCompat.getColor(getContext(), R.color.link2g));

            globeFillColor = hexColor(ContextCompat.getColor(getContext(), R.color.globeFill));

            nodePulseFillColor = hexColor(ContextCompat.getColor(getContext(), R.color.nodePulseFill));
            moonFillColor = hexColor(ContextCompat.getColor(getContext(), R.color.moonFill));

            apBodyColor = hexColor(ContextCompat.getColor(getContext(), R.color.apBody));
            apFeaturesColor = hexColor(ContextCompat.getColor(getContext(), R.color.apFeatures));
        }

    }

    /**
     * Masks off the alpha byte and prints six lowercase hex digits, zero-padded; for example
     * 0xFF1A2B3C becomes "#1a2b3c" and 0x80000005 becomes "#000005".
     */
    public final String hexColor(int color) {
        return String.format("#%06x", (0xFFFFFF & color));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        webView = (WebView) getActivity().findViewById(R.id.topologyWeView);
        WebSettings webSettings = webView.getSettings();
        // The page is driven entirely through evaluateJavascript and the "Android" bridge, so
        // scripts must run; LOAD_NO_CACHE makes each load read the files afresh.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The int 0x000000 has alpha 0, so the WebView is fully transparent and the starfield
        // background shows through.
        webView.setBackgroundColor(0x000000);
        webView.addJavascriptInterface(new JsTopologyInterface(getContext()), "Android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks every console message as handled, so the WebView does not
                // log it.
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Skipped when the fragment is not visible, in which case pageLoaded stays false
                // and incoming graphs keep being held.
                if (isVisible()) {
                    // Toggles are applied from saved settings before the config and graph are
                    // sent.
                    setFrequencyBandsVisible(AppSettings.getCachedBoolean());
                    setChannelNumbersVisible(AppSettings.getCachedFlag());
                    backgroundView.startAnimation(starfieldFadeIn);
                    backgroundView.setVisibility(View.VISIBLE);

                    // Restores the button only if it is not already fully opaque, for example
                    // after a click shrank it.
                    if (fab.getAlpha() != 1) {
                        fab.animate()
                            .scaleX(1)
                            .scaleY(1)
                            .alpha(1)
                            .setDuration(getResources().getInteger(R.integer.anim_normal_duration))
                            .setInterpolator(new OvershootInterpolator());
                    }

                    webView.evaluateJavascript(
                            TopologyConfigKt.buildConfigScript(new TopologyConfig()),
                            response -> Timber.d("send in configurator response=%s", response));

                    // Set only after the config script is queued, so graphs sent from here on
                    // follow the config.
                    pageLoaded = true;
                    updateGraph(forceGraph);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Timber.e("onReceivedError: "+errorCode+" - "+description+" - "+failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse error) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // A 401 from any request the page makes ends the session through
                    // sessionManager.
                    if (error.getStatusCode() == 401) {
                        // Unauthorized
                        sessionManager.logout();
                    }
                    String errorString = "onReceivedHttpError: "+error.getStatusCode()+" - "+error.getReasonPhrase();
                    Log.d(TAG, errorString);
                }
            }

            // Helper on this client so the error callback can stop the fragment's WebView.
            public final void stopLoading() {
                webView.stopLoading();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Any resource error halts the whole page load after logging, including on failed
                // subresources.
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Timber.e(TAG, "onReceivedError: %s", error.getDescription());
                }
                stopLoading();
            }
        });

        ViewTreeObserver vto = webView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed on the first callback so the page is loaded once, after the WebView has
                // been laid out and has a size.
                webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                webView.loadUrl("file:///android_asset/topology/index.html");
            }
        });
    }

    public final void updateGraph(ForceGraph nodes) {
        // Gson's output is placed into the script as a JavaScript object literal, then
        // JSON.stringify turns it back into a string, so updateData receives JSON text.
        String garbage = " updateData(JSON.stringify(" + gson.toJson(nodes) + "));";
        webView.evaluateJavascript(garbage, response -> Timber.d("send in forcegraph response=%s", response));
    }
}
