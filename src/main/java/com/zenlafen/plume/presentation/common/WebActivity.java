/*
 * Shows one web page in a WebView under a toolbar titled by the caller. launch and
 * launchWithStoreLogin pack the title, URL and a login flag into the Intent. onCreate reads them,
 * optionally builds Basic credentials from sessionStore, sets up the WebView and loads the URL. A
 * WebViewClient hides the progress view when a page finishes, cancels loads with certificate
 * errors, sends mailto and tel links to other apps and keeps every other link in this WebView.
 */
package com.zenlafen.plume.presentation.common;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import app.ui.screen.BaseActivity;
import app.animation.ViewUtils;

import com.vodafone.superwifi.R;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Credentials;

@Deprecated
public class WebActivity extends BaseActivity {

    public static final String TAG = WebActivity.class.getSimpleName();

    /**
     * Plain variant: no credentials are attached to the request.
     */
    public static void launch(Context context, String title, String url) {
        launchWithStoreLogin(context, title, url, false);
    }

    public static void launchWithStoreLogin(Context context, String title, String url, boolean doStoreLogin) {
        Intent intent = new Intent(context, WebActivity.class);
        // These extra keys are read back in onCreate, so the names must match there.
        intent.putExtra("TITLE_EXTRA", title);
        intent.putExtra("URL_EXTRA", url);
        intent.putExtra("DO_STORE_LOGIN", doStoreLogin);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("URL_EXTRA");
        String title = getIntent().getStringExtra("TITLE_EXTRA");

        Toolbar mActionBarToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        // The title and back button are applied only when the layout has a toolbar.
        if (mActionBarToolbar != null) {
            mActionBarToolbar.setTitle(title);
            ViewUtils.setupBackButton(this, getSupportActionBar(), R.color.back_icon);
        }

        Map<String, String> headers = new HashMap<>();

        boolean doStoreLogin = getIntent().getBooleanExtra("DO_STORE_LOGIN", false);

        if (doStoreLogin) {
            headers.put("WWW-Authenticate", "Basic");
            // Basic credentials are built from the session's user id and auth token. These headers
            // go only with the first loadUrl, not with pages reached by tapping links.
            headers.put("authorization", Credentials.basic(sessionStore.getUserId(),
                    sessionStore.getAuthToken()));
        }

        WebView webView = findViewById(R.id.webPage);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Every load goes to the network and ignores the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished page, including pages reached by navigation; the progress
                // container stays gone afterward.
                findViewById(R.id.progressContainer).setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                String error = "onReceivedError: " + errorCode + " - " + description + " - " + failingUrl;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                String message = handler.toString() + "error:" + error;
                // Cancelling stops the load of a page whose certificate check fails, and nothing
                // is shown to the user here.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // mailto and tel links open in another app. A missing handler is ignored, the
                // current page is reloaded, and returning true stops the WebView from navigating
                // itself.
                if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app handles this link; stay on the page.
                    }
                    webView.reload();
                    return true;
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app handles this link; stay on the page.
                    }
                    webView.reload();
                    return true;
                } else {
                    // Any other link is loaded here by hand, without the login headers. Returning
                    // true keeps the WebView from loading it a second time.
                    webView.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String error = "onReceivedError: " + rerr.getDescription();
                }
            }
        });

        webView.loadUrl(url, headers);
    }
}
