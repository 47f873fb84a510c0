/*
 * Offline screen with two layouts, chosen by an ErrorViewType read from the OFFLINE_TYPE argument.
 * Injection and argument parsing run in onCreateView before the base onCreateView, so
 * errorViewType is already set when getLayoutId is consulted. onViewCreated sets up the toolbar
 * for the chosen type, then builds a connectivity receiver. The receiver is registered on resume
 * and unregistered on pause. The first broadcast that reports an available network unregisters it,
 * clears it and navigates up.
 */
package com.zenlafen.plume.presentation.homescreen.viewstate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import app.core.PlumeApplication
import app.config.DefaultFeatureConfig
import com.zenlafen.plume.network.api.NetworkHelper
import app.prefs.AppPreferences
import app.ui.BaseFragment
import app.home.alerts.toolbar.ToolbarView
import app.ui.extensions.setTintedNavigationIcon
import app.ui.extensions.setTransparentStatusBar
import app.home.summary.HomeViewModel
import com.vodafone.superwifi.R
import javax.inject.Inject

class ErrorStateFragment : BaseFragment() {

    @Inject
    lateinit var partnerPrefs: DefaultFeatureConfig

    @Inject
    lateinit var appPrefs: AppPreferences

    private var connectivityReceiver: BroadcastReceiver? = null
    private var navigationHelper: ToolbarView? = null

    /**
     * Stays OFFLINE when the arguments carry no OFFLINE_TYPE.
     */
    private var errorViewType: ErrorViewType = ErrorViewType.OFFLINE

    companion object {}

    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    override fun getLayoutId(): Int {
        // The when covers the whole enum, so adding an ErrorViewType value forces a new layout
        // branch here.
        return when (errorViewType) {
            ErrorViewType.HOME_SCREEN_OFFLINE -> R.layout.device_offline_view
            ErrorViewType.OFFLINE -> R.layout.offline_screen
        }
    }

    /**
     * Always returns false after navigating up.
     */
    fun handleBackPress(): Boolean {
        NavHostFragment.findNavController(this).navigateUp()
        return false
    }

    private fun registerConnectivityReceiver() {
        // The receiver is built only once. It is registered here only when already resumed; otherwise onResume registers it.
        if (null == connectivityReceiver) {
            connectivityReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // A broadcast without any available network is ignored, and the receiver stays
                    // registered.
                    if (NetworkHelper.isAnyNetworkAvailable(context)) {
                        // Unregistering and nulling here keeps onPause from unregistering it a
                        // second time and onResume from registering it again.
                        activity?.unregisterReceiver(connectivityReceiver)
                        connectivityReceiver = null
                        NavHostFragment.findNavController(this@ErrorStateFragment).navigateUp()
                    }
                }
            }
        }
        if (isResumed) registerReceiver()
    }

    private fun setupOfflineToolbar() {
        navigationHelper?.attachToolbar(requireView().findViewById(R.id.toolbarOffline)!!)
        navigationHelper?.setMenu(R.id.security)
        navigationHelper?.setMenu(R.id.adaptiveWiFi)
    }

    private fun updateHeader(showHeaderLogo: Boolean, isSamsungLogin: Boolean) {
        (activity as? AppCompatActivity)?.setSupportActionBar(requireView().findViewById(R.id.toolbarOffline))
        requireView().findViewById<Toolbar?>(R.id.toolbarOffline)?.bringToFront()
        // Logo visibility follows showHeaderLogo. The toolbar is made the support action bar
        // first, so the home-button step below acts on it.
        requireView().findViewById<ImageView>(R.id.logoImage)!!.visibility = if (showHeaderLogo) View.VISIBLE else View.GONE
        if (isSamsungLogin) {
            requireView().findViewById<ImageView>(R.id.logoImage)!!.setImageResource(R.drawable.app_home_title_samsung)
        }
        (activity!! as AppCompatActivity).supportActionBar?.run {
            setHomeButtonEnabled(showHeaderLogo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val homeViewModel = activity?.run {
            ViewModelProviders.of(this).get(HomeViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        navigationHelper = homeViewModel.navDrawerView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity!!.applicationContext as PlumeApplication).appComponent.inject(this)
        arguments?.let { arguments ->
            if (arguments.containsKey("OFFLINE_TYPE")) {
                // A non-ErrorViewType value stored under this key makes the cast throw.
                errorViewType = arguments.getSerializable("OFFLINE_TYPE") as ErrorViewType
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Only a live receiver is unregistered. Once onReceive has cleared it, nothing happens
        // here.
        connectivityReceiver?.let { activity?.unregisterReceiver(it) }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume, the receiver was built by onViewCreated but left unregistered
        // because the fragment was not yet resumed, so this is where it starts listening.
        connectivityReceiver?.let { registerReceiver() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (errorViewType) {
            ErrorViewType.HOME_SCREEN_OFFLINE -> {
                updateHeader(partnerPrefs.isOfflineModeEnabled, appPrefs.isSamsungLogin)
                setupOfflineToolbar()
                // Only the home-screen variant makes the status bar transparent.
                activity?.setTransparentStatusBar()
            }
            ErrorViewType.OFFLINE -> {
                // The OFFLINE layout shows its own toolbar, whose tinted back icon acts like the
                // system back button.
                requireView().findViewById<Toolbar>(R.id.toolbar)!!.apply {
                    visibility = View.VISIBLE
                    activity?.applicationContext?.let { setTintedNavigationIcon(it, R.drawable.ic_icon_back, R.color.icon) }
                    setNavigationOnClickListener { activity!!.onBackPressed() }
                }
            }
        }
        // Runs for both view types, after the toolbar setup.
        registerConnectivityReceiver()
    }

    private fun registerReceiver() {
        val filter = IntentFilter()
        // Only connectivity change broadcasts are received. onReceive then checks whether a
        // network is actually up.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        activity?.registerReceiver(connectivityReceiver, filter)
    }
}
