/*
 * Shows the terms page from a configured link in a WebView, with accept and back actions forwarded
 * to a listener. Dependencies are injected in onViewCreated before the link is read. The
 * accept/cancel row appears once a page finishes loading. Links inside the page open outside the
 * app. With no listener set, every button does nothing.
 */
package app.onboarding.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import app.config.DefaultFeatureConfig
import app.core.PlumeApplication
import app.core.ResourceIds
import app.ui.BaseFragment
import app.ui.extensions.excludeFromInsets
import com.google.android.material.button.MaterialButton
import com.vodafone.superwifi.R
import com.segment.analytics.Analytics
import javax.inject.Inject

class TermsAndConditionsFragment : BaseFragment() {
    private var listener: TermsListener? = null

    @Inject
    internal lateinit var partnerPrefs: DefaultFeatureConfig

    override fun getLayoutId() = R.layout.fragment_terms_and_conditions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection has to happen before partnerPrefs is read below. Reading the lateinit field
        // first would throw.
        PlumeApplication.getInstance().appComponent.inject(this)

        // Setup toolbar
        view.findViewById<Toolbar>(ResourceIds.toolbar)!!.apply {
            setTitle(R.string.terms_and_conditions)
            setNavigationIcon(R.drawable.ic_icon_back)

            setNavigationOnClickListener {
                listener?.onBack()
            }

            excludeFromInsets()
        }

        var webView = view.findViewById<WebView>(R.id.webPage)!!
        val launchView = view.findViewById<View>(R.id.launchActionsLayout)!!
        val progressBar = view.findViewById<View>(R.id.progressBar)!!
        val termsUrl = partnerPrefs.termsLink

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Called for any finished page. It reveals the action row and hides the progress
            // indicator.
            override fun onPageFinished(view: WebView, url: String) {
                launchView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
            }

            // Always returns true, so the WebView never navigates by itself. A request for the
            // terms link is ignored. Any other URL goes to an external app via ACTION_VIEW, but
            // only while the fragment is attached, since startActivity needs a host.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url != termsUrl && isAdded) {
                    startActivity(
                            Intent(Intent.ACTION_VIEW)
                                    .apply {
                                        data = Uri.parse(url)
                                    }
                    )
                }
                return true
            }
        }

        webView.loadUrl(termsUrl)

        view.findViewById<MaterialButton>(ResourceIds.acceptButton)!!.setOnClickListener {
            // The analytics event is tracked only after onAccept returns, and only when a listener
            // is set.
            listener?.let {
                it.onAccept()

                Analytics.with(context)
                        .track("Onboarding - TC Accept")
            }
        }

        view.findViewById<MaterialButton>(ResourceIds.cancelButton)!!.setOnClickListener {
            listener?.onBack()
        }
    }

    fun setListener(listener: TermsListener) {
        this.listener = listener
    }

    interface TermsListener {
        fun onAccept()

        fun onBack()
    }

    companion object {

        fun newInstance() = TermsAndConditionsFragment()
    }
}
