/*
 * Shows a promotional screen that autoplays a video in a WebView and offers two actions: calling
 * the sales number, or opening the add-pods destination when at least one pod exists. onCreateView
 * runs everything in a fixed order: inject dependencies, inflate, bind views and configure the
 * WebView, attach listeners, then log a screen view and start an entrance animation. The listeners
 * need the bound buttons and the injected pod config, so this order has to be kept.
 */
package com.zenlafen.bell.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.navigation.Navigation;

import com.google.android.material.button.MaterialButton;
import com.vodafone.superwifi.R;

import app.animation.ViewAnimations;
import app.animation.CallHelper;
import app.config.DefaultFeatureConfig;
import app.core.PlumeApplication;
import plume.analytics.AnalyticsTracker;
import app.analytics.Analytics;

import javax.inject.Inject;

public class BuyPodPromoVidFragment extends Fragment {

    /**
     * Both buttons are set by bindViews and stay null until it has run.
     */
    public MaterialButton getStartedButton , setupPodsButton;

    public WebView webView;

    @Inject
    public DefaultFeatureConfig podManager;

    @Inject
    public AnalyticsTracker analyticsTracker;


    public final void setupListeners() {

        // This handler logs through the Analytics singleton rather than the injected tracker, then
        // passes the context and the activity's fragment manager to the call helper.
        getStartedButton.setOnClickListener(v -> {
            Analytics.getInstance(getContext()).logEvent("Network - Pod Promotion Call us");
            CallHelper.callSalesNumber(getContext(),getActivity().getSupportFragmentManager());
        });

        // With zero pods the setup button is hidden and never gets a listener; otherwise a click
        // logs the event and then navigates to R.id.addPods.
        if(podManager.getPodCount()==0) //Number of pods-> Hide setup pods button
        {
            setupPodsButton.setVisibility(View.GONE);
        }else {
            setupPodsButton.setOnClickListener(v -> {
                Analytics.getInstance(getContext()).logEvent("Network - Pod Promotion Setup my Pods");
                Navigation.findNavController(setupPodsButton).navigate(R.id.addPods);
            });
        }

    }

    public final void bindViews(View view) {
        getStartedButton = view.findViewById(R.id.Button_get_started);
        setupPodsButton = view.findViewById(R.id.TextView_setup_pods);
        final View placeholder = view.findViewById(R.id.placeHolder_bell_Marketing);
        webView = view.findViewById(R.id.WebView_bell_Marketing);

        webView.getSettings().setJavaScriptEnabled(true);
        // The %% escapes come out as literal 100% sizes, and %s is filled with the video source
        // URL taken from the string resource.
        webView.loadDataWithBaseURL(null, String.format("<html><video width=100%% height=100%% autoplay=autoplay controls muted><source src=\"%s\" type=\"video/mp4\"></video></html>",getString(R.string.promo_marketing)), "text/html", "utf-8", null);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false); // needed to autoplay video from webview
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The placeholder stays visible until the page has finished loading, and is then
                // removed from layout so the WebView shows.
                placeholder.setVisibility(View.GONE);
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((PlumeApplication) getActivity().getApplication()).getAppComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_buy_pod_promo_vid, container, false);
        bindViews(view);
        setupListeners();
        analyticsTracker.trackEvent("Network","Network - Pod Promotion Screen View");
        ViewAnimations.fadeInAndRotate(getContext(),view.findViewById(R.id.LinearLayout_homeTopology));
        return view;
    }
}
