/*
 * Shows a web page in a WebView, taking the URL and toolbar title from navigation arguments read
 * through WebScreenArgs. onViewCreated sets up the toolbar, enables JavaScript and DOM storage and
 * turns off caching. It then installs a WebViewClient that hides the progress overlay when a page
 * finishes, logs errors, cancels loads with SSL errors and passes mailto: and tel: links to other
 * apps. Last, it loads the page through loadUrl, which subclasses can override, as they can
 * setupToolbar.
 */
package com.zenlafen.plume.presentation.common

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import app.ui.BaseFragment
import app.ui.screen.WebScreenArgs
import com.vodafone.superwifi.R
import timber.log.Timber

open class WebFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.web

    /**
     * Called last in onViewCreated, after the settings and client are in place, so an override
     * still gets the configured WebView.
     */
    open fun loadUrl(webView: WebView, url: String) {
        webView.loadUrl(url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(createdView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(createdView, savedInstanceState)
        // Each value is parsed from the bundle by its own fromBundle call; a null bundle gives
        // empty strings for both.
        val url = arguments?.let { WebScreenArgs.fromBundle(it).urlExtra } ?: ""
        val title = arguments?.let { WebScreenArgs.fromBundle(it).titleExtra } ?: ""
        // The !! on these lookups means the layout must contain the toolbar and webPage views, or
        // a NullPointerException is thrown.
        setupToolbar(createdView.findViewById(R.id.toolbar)!!, title)
        val webView = createdView.findViewById<WebView>(R.id.webPage)!!
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // LOAD_NO_CACHE makes every load fetch from the network instead of the WebView cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // Nothing in this class makes the overlay visible again, so it stays hidden for
                // any later page in the same view.
                createdView.findViewById<View>(R.id.progressContainer)?.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                Timber.e("onReceivedError: $errorCode - $description - $failingUrl")
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                Timber.w("%s error: %s", handler.toString(), error)
                // cancel() aborts the load instead of proceeding past the certificate problem, so
                // a page with an SSL error is not shown.
                handler.cancel()
            }

            // Returns true for every URL, so the WebView never follows a link on its own: mailto:
            // and tel: go to an ACTION_VIEW intent, and any other URL is loaded explicitly with
            // view.loadUrl.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                when {
                    url.startsWith("mailto:") -> {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Timber.w(e, "No activity for %s", url)
                        }
                        // After the link is handed off, the current page reloads; if no app can
                        // take the intent, the failure is only logged.
                        view.reload()
                        return true
                    }
                    url.startsWith("tel:") -> {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Timber.w(e, "No activity for %s", url)
                        }
                        view.reload()
                        return true
                    }
                }
                view.loadUrl(url)
                return true
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // WebResourceError.description needs API 23 (M), so on older versions this
                // overload logs nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Timber.e("onReceivedError: %s", error.description)
                }
            }

        }
        loadUrl(webView, url)
    }

    /**
     * Sets the title, a back-arrow icon and a click listener that forwards to the activity's back
     * handling; if the fragment is detached, activity is null and the click does nothing.
     */
    open fun setupToolbar(toolbar: Toolbar, title: String?) {
        val navigationIcon = toolbar.navigationIcon
        toolbar.title = (title)
        toolbar.setNavigationIcon(R.drawable.ic_icon_back)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                activity?.onBackPressed()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
