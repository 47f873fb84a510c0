/*
 * Shows the terms page from partnerPrefs.termsLink in a WebView, with accept and cancel buttons.
 * onViewCreated injects dependencies, logs analytics, wires the buttons and configures the
 * WebView. Each onResume installs a page-aware client and reloads the page, and onPause replaces
 * it with a plain client. errorSnackbar is shared state: while it is non-null, a finished load
 * leaves the actions hidden and the progress bar showing. The retry action clears it and reloads.
 * Any link other than the terms URL is handed to an external activity.
 */
package com.zenlafen.plume.presentation.onboarding

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.navigation.fragment.findNavController
import app.analytics.Analytics
import app.core.PlumeApplication
import app.config.DefaultFeatureConfig
import app.ui.BaseFragment
import app.membership.found.StaggerAnimator
import app.animation.UiHelper
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.vodafone.superwifi.R
import javax.inject.Inject

class TermsFragment: BaseFragment() {

    /**
     * This is assigned by inject in onViewCreated, which runs before onResume reads termsLink.
     * Reading it earlier throws.
     */
    @Inject
    lateinit var partnerPrefs: DefaultFeatureConfig
    private var transitionAnimator: StaggerAnimator? = null
    /**
     * Non-null means the last main-frame load failed and the error is on screen. It is cleared by
     * retry and at every resume.
     */
    private var errorSnackbar: Snackbar? = null

    override fun getLayoutId() = R.layout.fragment_terms

    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {

        // The animator is built on the first transition and reused afterwards, staggering the
        // WebView and the action row over the normal animation duration.
        if (transitionAnimator == null) {
            transitionAnimator = StaggerAnimator()
            transitionAnimator!!.referenceViews(resources.getInteger(R.integer.anim_normal_duration),
                    R.id.webView,
                    R.id.launchActionsLayout)
        }

        return transitionAnimator!!.createAnimator(nextAnim, view!!)
    }

    override fun onPause() {
        super.onPause()
        // A plain client stops page callbacks from touching the fragment while it is paused.
        // onResume installs a fresh one.
        requireView().findViewById<WebView>(R.id.webView)!!.webViewClient = WebViewClient()
    }

    override fun onResume() {
        super.onResume()

        // The URL is captured once per resume and shared by the initial load, the retry action and
        // the link check, so all three use the same value.
        val termsUrl = partnerPrefs.termsLink

        requireView().findViewById<WebView>(R.id.webView)!!.webViewClient = object: WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                // Only show the layout if no error occurred
                if (errorSnackbar == null) {
                    // The fragment's view must be named with a qualifier, because the callback's
                    // own view parameter shadows it. The safe calls cover a page that finishes
                    // after the fragment's view is gone.
                    this@TermsFragment.view?.findViewById<LinearLayout>(R.id.launchActionsLayout)?.visibility = View.VISIBLE
                    this@TermsFragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Failures of sub-resources such as images are ignored. Only a failed main page
                // shows the retry snackbar.
                if (!request.isForMainFrame) {
                    return
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val errorString = "ERROR:  " + error.errorCode + " " + error.description
                }

                // Any earlier snackbar is dismissed first, so repeated failures leave a single
                // snackbar on screen.
                errorSnackbar?.dismiss()
                errorSnackbar = UiHelper.makeActionSnackbar(context!!,
                        requireView().findViewById<LinearLayout>(R.id.launchActionsLayout),
                        R.string.page_failed_to_load,
                        R.string.retry,
                        View.OnClickListener {
                            errorSnackbar?.dismiss()
                            // The flag is cleared before reloading, so a successful retry lets
                            // onPageFinished reveal the actions.
                            errorSnackbar = null

                            requireView().findViewById<WebView>(R.id.webView)!!.loadUrl(termsUrl)
                        }
                )
                errorSnackbar?.show()
            }

            // Returning true in every case stops the WebView from loading any link itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Ignore if internal or no longer attached
                if (url == termsUrl || isAdded == false) {
                    return true
                }

                // An external link opens in whichever app handles VIEW for that URI. If no app
                // handles it, nothing happens.
                val i = Intent(Intent.ACTION_VIEW);
                i.data = Uri.parse(url)
                try {
                    startActivity(i)
                } catch (e: ActivityNotFoundException) {
                }

                return true
            }
        }

        // The error state is reset before loading, so a fresh page load can reveal the actions
        // again.
        errorSnackbar?.dismiss()
        errorSnackbar = null
        requireView().findViewById<WebView>(R.id.webView)!!.loadUrl(termsUrl)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val app = PlumeApplication.getInstance()
        app.appComponent.inject(this)

        Analytics.getInstance(context).track("OnBoarding", "Onboarding - TC")

        // Actions
        view.findViewById<MaterialButton>(R.id.acceptButton)!!.setOnClickListener {
            // Accepting moves forward to the name and email step and logs the acceptance.
            findNavController().navigate(R.id.action_termsFragment_to_nameAndEmail)
            Analytics.getInstance(context).trackEvent("Onboarding - TC Accept")
        }

        view.findViewById<MaterialButton>(R.id.cancelButton)!!.setOnClickListener {
            // Navigate back
            activity?.onBackPressed()
        }

        // Render with a software layer
        view.findViewById<WebView>(R.id.webView)!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // Disable caching
        view.findViewById<WebView>(R.id.webView)!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }
}
