/*
 * Screen that lets the user add pods or buy one. onCreate gets the toolbar helper from the
 * activity-scoped HomeViewModel, injects dependencies and builds the presenter. onViewCreated then
 * installs the toolbar, the header and the click handlers. The presenter loads the summary on
 * every resume and is disposed on every pause, so its work runs only while the fragment is in the
 * foreground.
 */
package com.zenlafen.plume.presentation.homescreen.viewstate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import com.segment.analytics.Analytics
import com.google.android.material.button.MaterialButton
import app.core.PlumeApplication
import app.config.DefaultFeatureConfig
import com.zenlafen.plume.network.api.CustomerRepository
import app.prefs.AppPreferences
import com.zenlafen.plume.presentation.common.WebActivity
import app.home.alerts.toolbar.ToolbarView
import app.home.summary.HomeViewModel
import app.homescreen.viewstate.HomeSummaryPresenter
import com.vodafone.superwifi.R
import javax.inject.Inject

class AllPodsDeletedStateFragment : Fragment() {

    @Inject
    lateinit var customerRepository: CustomerRepository

    @Inject
    lateinit var partnerPrefs: DefaultFeatureConfig

    @Inject
    lateinit var appPrefs: AppPreferences

    /**
     * Built in onCreate after injection, because it needs the injected customerRepository.
     */
    private lateinit var presenter: HomeSummaryPresenter
    /**
     * Taken from the activity-scoped HomeViewModel. When it is null, setupToolbar leaves the
     * toolbar unwired.
     */
    private var navigationHelper: ToolbarView? = null

    private fun navigateToAddPods() {
        NavHostFragment.findNavController(this).navigate(R.id.addPods)
    }

    private fun setupClickListeners() {
        // Both text entries go to the addPods destination and differ only in the analytics event
        // they record.
        requireView().findViewById<TextView>(R.id.TextView_addPlumePod)!!.setOnClickListener {
            navigateToAddPods()
            Analytics.with(activity).track("User taps on the \"+\" menu")
        }
        requireView().findViewById<TextView>(R.id.TextView_allPods)!!.setOnClickListener {
            navigateToAddPods()
            Analytics.with(activity).track("User tapped \"Add a Plume Pod...\" from all pods deleted screen")
        }
        // Visibility is only raised here, never lowered, and the click listener below is attached
        // either way.
        if (partnerPrefs.isBuyPodEnabled) {
            requireView().findViewById<MaterialButton>(R.id.buyMorePodsButton)!!.visibility = View.VISIBLE
        }
        requireView().findViewById<MaterialButton>(R.id.buyMorePodsButton)!!.setOnClickListener {
            // Destinations are tried in order: a Samsung login gets the buy_hub_url resource, then
            // a configured partner URL is used, and otherwise the config opens its own page.
            // Without a context nothing opens in that last case.
            if (appPrefs.isSamsungLogin) {
                WebActivity.launch(context, resources.getString(R.string.app_name), resources.getString(R.string.buy_hub_url))
            } else if (partnerPrefs.usePartnerBuyPodUrl()) {
                WebActivity.launch(context, resources.getString(R.string.app_name), partnerPrefs.getPartnerBuyPodUrl())
            } else {
                context?.let { partnerPrefs.openBuyPodPage(it) }
            }

            Analytics.with(context).track("Support - Buy a Pod")
        }
    }

    private fun updateHeader(showHeaderLogo: Boolean, isSamsungLogin: Boolean) {
        // onViewCreated passes isOfflineModeEnabled as showHeaderLogo, so the logo appears only in
        // that mode.
        requireView().findViewById<ImageView>(R.id.logoImageAllPodsDeleted)!!.visibility = if (showHeaderLogo) View.VISIBLE else View.GONE
        if (isSamsungLogin) {
            requireView().findViewById<ImageView>(R.id.logoImageAllPodsDeleted)!!.setImageResource(R.drawable.app_home_title_samsung)
        }
        (activity!! as AppCompatActivity).supportActionBar?.run {
            setHomeButtonEnabled(showHeaderLogo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an attached activity, onCreate throws rather than carrying on with no toolbar
        // helper.
        val homeViewModel = activity?.run {
            ViewModelProviders.of(this).get(HomeViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        navigationHelper = homeViewModel.navDrawerView
        (activity!!.applicationContext as PlumeApplication).appComponent.inject(this)
        // Injection must come first, since the presenter takes the injected repository.
        this.presenter = HomeSummaryPresenter(customerRepository, NavHostFragment.findNavController(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.all_pods_deleted_view, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with loadSummary in onResume, so no presenter work carries on while the fragment
        // is paused.
        presenter.dispose()
    }

    override fun onResume() {
        super.onResume()
        presenter.loadSummary()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.setSupportActionBar(requireView().findViewById(R.id.toolbarAllPodsDeleted))
        // Brings the toolbar to the front so it draws above the rest of the layout.
        requireView().findViewById<Toolbar?>(R.id.toolbarAllPodsDeleted)?.bringToFront()
        // Order matters here: the toolbar has to be the support action bar before updateHeader
        // reads supportActionBar.
        setupToolbar()
        updateHeader(partnerPrefs.isOfflineModeEnabled, appPrefs.isSamsungLogin)
        setupClickListeners()
    }

    private fun setupToolbar() {
        // Attaching the toolbar and setting the two menu items happen only when the helper exists.
        navigationHelper?.attachToolbar(requireView().findViewById(R.id.toolbarAllPodsDeleted)!!)
        navigationHelper?.setMenu(R.id.security)
        navigationHelper?.setMenu(R.id.adaptiveWiFi)
    }
}
