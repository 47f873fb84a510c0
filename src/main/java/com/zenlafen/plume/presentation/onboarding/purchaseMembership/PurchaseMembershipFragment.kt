/*
 * Shows a membership web store in a WebView and moves on to gateway detection. This happens when
 * the page calls the JavaScript bridge's continue method, or when the presenter reports an active
 * subscription and the user acts on the resulting dialog. The presenter is built in onCreateView
 * once injection is done, started on resume and disposed on pause. In onActivityCreated the
 * WebView gets JavaScript, a client that reveals the page when loading ends and the "appInterface"
 * bridge, and then loads a URL built from stored preferences.
 */
package com.zenlafen.plume.presentation.onboarding.purchaseMembership

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.navigation.fragment.findNavController
import app.core.PlumeApplication
import app.prefs.AppPreferences
import com.zenlafen.plume.presentation.setUp.onboarding.JsWebStoreInterface
import app.ui.BaseFragment
import app.membership.found.HomeStatusLoader
import app.membership.found.MembershipFoundFragment
import app.onboarding.gate.PurchaseMembershipPresenter
import app.onboarding.gate.PurchaseMembershipView
import app.pod.troubleshoot.OnActionListener
import com.vodafone.superwifi.R
import javax.inject.Inject

class PurchaseMembershipFragment : BaseFragment(), PurchaseMembershipView {

  /**
   * A single dialog instance serves the whole fragment lifetime, so the visibility check below
   * always refers to the same dialog.
   */
  private val gatewayDialog = MembershipFoundFragment()

  /**
   * The presenter is not injected but built in onCreateView, so it is available only after that
   * method has run.
   */
  lateinit var presenter: PurchaseMembershipPresenter

  @Inject
  lateinit var onBoardingManager: HomeStatusLoader

  @Inject
  lateinit var appPrefs: AppPreferences

  override fun onSubscriptionActive() {

    // The guard keeps repeated subscription-active calls from showing the dialog again while it is
    // already on screen. The listener is set before show so the dialog's action leads to gateway
    // detection.
    if (!gatewayDialog.isVisible){

      gatewayDialog.setListener(object : OnActionListener {
          override fun onAction() {
          navigateToDetectGateway()
          }
      })

      gatewayDialog.show(
          activity!!.supportFragmentManager,
          MembershipFoundFragment::class.java.name
      )
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.fragment_purchase_membership
  }

  override fun onResume() {
    super.onResume()
    presenter.onStart()
  }

  override fun onPause() {
    super.onPause()
    // Disposal on pause pairs with onStart in onResume, so the presenter only works while the
    // fragment is resumed.
    presenter.disposeAll()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    (activity!!.application as PlumeApplication).appComponent.inject(this)
    val view = super.onCreateView(inflater, container, savedInstanceState)

    presenter = PurchaseMembershipPresenter(this, onBoardingManager)

    return view
  }



  @SuppressLint("SetJavaScriptEnabled")
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    webvievPurchase?.settings?.javaScriptEnabled = true

    webvievPurchase?.webViewClient = object : WebViewClient() {
      // The WebView is shown and the progress bar hidden only after a page has finished loading.
      override fun onPageFinished(view: WebView, url: String) {
        loadingProgressBar?.visibility = View.GONE
        webvievPurchase?.visibility = View.VISIBLE
      }
    }

    // Page scripts reach this bridge under the name "appInterface". Only onContinue2 acts, by
    // navigating to gateway detection.
    webvievPurchase?.addJavascriptInterface(JsWebStoreInterface(context, object : JsWebStoreInterface.JsWebStoreListener {
      override fun onContinue2() {
        navigateToDetectGateway()
      }

      override fun onOrderComplete2() {
      }

      override fun onBack2() {
      }
    }), "appInterface")

    getString(R.string.subscription_webstore_url, appPrefs.getUserId(), appPrefs.getLocationId(), "Gamma", appPrefs.getAuthToken())
    // The URL template is filled with the user id, location id, a fixed literal and the auth
    // token. Nothing loads if the view is absent.
    webvievPurchase?.loadUrl(getString(R.string.subscription_webstore_url, appPrefs.getUserId(), appPrefs.getLocationId(), "Gamma", appPrefs.getAuthToken()))

  }


  /**
   * Both the dialog listener and the JavaScript bridge lead here.
   */
  fun navigateToDetectGateway() {
    findNavController().navigate(
        R.id.action_purchaseMembershipFragment_to_detectGatewayFragment
    )
  }

}

// View lookups of fragment_purchase_membership.
private val PurchaseMembershipFragment.webvievPurchase: WebView? get() = view?.findViewById(R.id.webvievPurchase)
/**
 * These nullable lookups return null when no view exists, which turns the safe calls in
 * onActivityCreated into no-ops.
 */
private val PurchaseMembershipFragment.loadingProgressBar: ProgressBar? get() = view?.findViewById(R.id.loadingProgressBar)
