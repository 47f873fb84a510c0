/*
 * Hosts the main navigation graph and side drawer, and routes drawer taps, launch intents and back
 * presses to destinations or other activities. Launch intents carry a destination id under
 * EXTRA_OPEN_FRAGMENT, and handleIntent reads it both in onCreate and in onNewIntent, so the
 * companion starters decide which screen opens. onCreate must assign navController before
 * handleIntent runs. It also links the drawer and alert sheet to the home view model. All Rx
 * subscriptions go into one CompositeDisposable that is cleared in onDestroy.
 * checkLocationPermission and its permission callback share the single dialog field and use its
 * showing state to avoid stacking dialogs.
 */
package com.zenlafen.plume.presentation.main

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import app.analytics.Analytics
import app.animation.BluetoothHelper
import app.animation.DialogFactory
import app.animation.PermissionRequest
import app.animation.PermissionRequester
import app.animation.UiHelper
import app.animation.ViewUtils
import app.config.DefaultFeatureConfig
import app.core.PlumeApplication
import app.core.ResourceIds
import app.core.SessionManager
import app.device.quarantine.QuarantinedDeviceFragmentArgs
import app.home.summary.HomePresenter
import app.home.summary.HomeView
import app.home.summary.HomeViewModel
import app.homescreen.HomeScreenFragmentArgs
import app.onboarding.nameemail.NameEmailViewModel
import app.prefs.AppPreferences
import app.ui.BackPressListener
import app.ui.screen.BaseActivity
import com.zenlafen.plume.presentation.protect.ManageLocationSecurityActivity
import com.zenlafen.plume.presentation.settings.LegacyWifiSettingsActivity
import com.zenlafen.plume.presentation.settings.WifiSettingsActivity
import com.zenlafen.plume.presentation.view.AlertSheet
import com.zenlafen.plume.presentation.view.PlumeNavigationView
import com.zenlafen.plume.presentation.view.navigationdrawer.PlumeDrawerLayout
import com.vodafone.superwifi.R
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class MainActivity : BaseActivity(), HomeView {

    /**
     * All three are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionManager: SessionManager
    lateinit var appPreferences: AppPreferences
    lateinit var featureConfig: DefaultFeatureConfig

    /**
     * Bound to this activity; its pending requests complete only when onRequestPermissionsResult
     * forwards the system result to it.
     */
    private val permissionManager = PermissionRequester(this)
    /**
     * The one dialog this activity tracks. The location and permission paths check isShowing on it
     * before building another, and dismiss it once access is confirmed.
     */
    private var dialog: AlertDialog? = null
    /**
     * A var, but never reassigned here; clear() in onDestroy disposes its subscriptions and leaves
     * the container usable.
     */
    private var disposables = CompositeDisposable()
    private lateinit var presenter: HomePresenter

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Exposes the lateinit navController to BaseActivity; reading it before onCreate assigns the
     * controller throws.
     */
    override val navigator: NavController?
        get() = navController
    private lateinit var navController: NavController

    /**
     * Returns true only when location services are on and coarse location is already granted.
     * Otherwise it returns false at once, and any permission outcome arrives later through the
     * subscription, so callers must check again afterwards.
     */
    fun checkLocationPermission(): Boolean {

        if (!BluetoothHelper.isLocationEnabled(this)) {
            // A dialog already showing means an earlier call is still waiting on the user, so no
            // second one is built.
            if (dialog?.isShowing == true) return false
            // One listener serves both buttons: negative calls support and positive opens the
            // system location settings.
            val dialogClickListener = DialogInterface.OnClickListener { _, which ->
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> openCallSupport()

                    DialogInterface.BUTTON_POSITIVE -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            }

            val explanationMessage = getString(R.string.location_service_explanation)
            dialog = DialogFactory.createPermissionDialog(
                this,
                R.string.here_is_why_plume_needs_permission,
                explanationMessage,
                R.string.go_to_settings,
                dialogClickListener,
                R.string.call_support,
                dialogClickListener
            )
            return false
        } else {
            if (!permissionManager.hasPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)) {

                // Checked again here because the permission branch builds its own rationale dialog
                // into the same field.
                if (dialog?.isShowing == true) return false

                val message = getString(R.string.plume_needs_ble_activated_to_detect)
                val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)

                disposables.add(permissionManager
                    .requestPermission(PermissionRequest(message, *permissions))
                    .subscribe { granted ->
                        if (!granted) {
                            // Denied while a dialog is showing: first try to leave the current
                            // destination. If there is nothing to navigate up to and no fragment
                            // back stack, the dialog is dismissed and the whole check runs again.
                            if (dialog?.isShowing == true) {
                                val navigateUp: Boolean = navController.navigateUp()
                                if (!navigateUp) {
                                    if (supportFragmentManager.backStackEntryCount > 0) {
                                        onBackPressed()
                                        return@subscribe
                                    }
                                    dialog?.dismiss()
                                    checkLocationPermission()
                                }
                                return@subscribe
                            }
                            // Denied with no dialog showing: the rationale dialog is kept in the
                            // shared field, so later calls see it as showing.
                            dialog = permissionManager
                                .buildRationaleDialog(
                                    PermissionRequest(
                                        getString(R.string.plume_needs_ble_activated_to_detect),
                                        *arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
                                    )
                                )
                        } else {
                            dialog?.dismiss()
                        }
                    })
                return false
            }
        }

        // Reached only when services are on and permission is held; any leftover explanation or
        // rationale dialog is closed.
        dialog?.dismiss()
        return true
    }

    override fun showSignIn() {
        // Pops up to and including the home screen, so back from the splash screen cannot return
        // to it.
        val options = NavOptions.Builder()
        options.setPopUpTo(R.id.homeScreenFragment, true)
        navController.navigate(R.id.splashScreenFragment, null, options.build())
    }

    private fun openCallSupport() {
        UiHelper.callSupport(this)
        Analytics.getInstance(this).trackEvent("Onboarding - Call us")
    }

    /**
     * True only when the package named below is installed. getPackageInfo throws
     * NameNotFoundException when it is absent, and that case maps to false.
     */
    override val isOnboardingDone: Boolean
        get() {
        val isStInstalled = try {
            packageManager.getPackageInfo("com.samsung.android.oneconnect", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return isStInstalled
    }

    /**
     * The alert sheet is brought to front first and the navigation view second, so the navigation
     * view ends up above the sheet.
     */
    private fun adjustStatusBarMargin() {
        val alertSheet = findViewById<AlertSheet>(ResourceIds.AlertSheet)!!

        alertSheet.bringToFront()
        val navView = findViewById<PlumeNavigationView>(ResourceIds.navigationView)!!
        navView.bringToFront()
        // Push the alert sheet below the system status bar
        val statusBarHeight: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        val alertSheetLayoutParam = alertSheet.layoutParams as ViewGroup.MarginLayoutParams
        alertSheetLayoutParam.topMargin = resources.getDimensionPixelSize(statusBarHeight)
    }

    /**
     * Returns the visible destination fragment, which is the nav host's primary navigation
     * fragment. Returns null when the host fragment is not found.
     */
    fun getCurrentFragment(): Fragment? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)
        navHostFragment?.childFragmentManager?.also { fm ->
            return fm.primaryNavigationFragment
        }
        return null
    }

    private fun setupNavigationClicks() {
        val navigationView = findViewById<PlumeNavigationView>(ResourceIds.navigationView)!!
        disposables.add(
            navigationView.clicksObservable
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe { itemId ->
                    selectMenuItem(itemId)
                }
        )
    }

    override fun onBackPressed() {
        val currentFragment = getCurrentFragment()
        // The current fragment handles back first when it implements BackPressListener. The default
        // behaviour runs if there is no such listener or it returns false.
        val parent = currentFragment as? BackPressListener
        parent?.let {
            val b = it.onBackPressed()
            if (!b) {
                super.onBackPressed()
            }
        } ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before anything else in onCreate that could read the component's dependencies.
        PlumeApplication.getInstance().appComponent.inject(this)

        // Creates or fetches the activity-scoped instance so fragments asking for it from this
        // activity share one object; the return value is unused here.
        ViewModelProviders.of(this).get(NameEmailViewModel::class.java)

        val drawerLayout = findViewById<PlumeDrawerLayout>(ResourceIds.mainDrawerLayout)!!
        drawerLayout.hostActivity = this

        val mainViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)

        // The drawer layout itself is handed to the view model as its nav drawer view.
        val navigationView = findViewById<PlumeDrawerLayout>(ResourceIds.mainDrawerLayout)!!
        mainViewModel.navDrawerView = navigationView

        findViewById<AlertSheet>(ResourceIds.AlertSheet)!!.apply {
            mainViewModel.alertSheetView = this
        }

        // Must come before handleIntent, which navigates with this controller.
        navController = Navigation.findNavController(this, R.id.my_nav_host_fragment)

        val intent = intent
        handleIntent(intent)

        presenter = HomePresenter(this)

        // Keep the drawer locked closed on every destination change
        val listener = NavController.OnDestinationChangedListener { _: NavController, _: NavDestination, _: Bundle? ->
            findViewById<PlumeDrawerLayout>(ResourceIds.mainDrawerLayout)?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        navController.addOnDestinationChangedListener(listener)
        adjustStatusBarMargin()

        setupNavigationClicks()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the throttled drawer-click and permission subscriptions, so their callbacks
        // cannot run after the activity is gone.
        disposables.clear()
    }

    /**
     * Reached when an existing instance is relaunched. The new intent is handled directly, because
     * getIntent() still returns the old one unless setIntent is called.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up button hides the keyboard, but only when the focused view is an EditText
        // (the cast yields null otherwise), then reuses the fragment-first back handling.
        if (item.itemId == android.R.id.home) {
            val focus = currentFocus
            ViewUtils.hideKeyboard(this, focus as? EditText)
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        findViewById<AlertSheet>(ResourceIds.AlertSheet)?.dismiss()
    }

    /**
     * Forwarding is required: without it the requestPermission observable in
     * checkLocationPermission never emits.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        findViewById<AlertSheet>(ResourceIds.AlertSheet)?.refreshAlerts()
    }

    /**
     * Each recognised id navigates or starts an activity and logs an analytics event. Unknown ids
     * do nothing, but the drawers still close at the end.
     */
    private fun selectMenuItem(itemId: Int) {

        when (itemId) {
            R.id.homePass -> {
                WifiSettingsActivity.start(this)
                Analytics.getInstance(this).trackEvent("Wi-Fi - Interest")
            }
            R.id.pods -> {
                navController.navigate(R.id.podSettings)
                Analytics.getInstance(this).trackEvent("Pods - Interest")
            }
            R.id.adaptiveWiFi -> {
                navController.navigate(R.id.podSettings)
                Analytics.getInstance(this).trackEvent("Pods - Interest")
            }
            R.id.securityPhysical -> {
                navController.navigate(R.id.wifiMotionSettingsFragment)
                Analytics.getInstance(this).trackEvent("WifiMotion - Physical Security Menu Tap")
            }
            R.id.security -> {
                ManageLocationSecurityActivity.start(this)
                Analytics.getInstance(this).trackEvent("Security - Interest")
            }
            R.id.support -> {
                navController.navigate(R.id.action_to_customerSupport)
                Analytics.getInstance(this).trackEvent("Support - Interest")
            }
            // The presenter logs out before this activity finishes; closeDrawers below still runs
            // afterwards.
            R.id.signOut -> {
                presenter.logOut()
                Analytics.getInstance(this).trackEvent("User taps to signs out")

                finish()

            }

            R.id.more -> {
                showMessage(null, "Not implemented yet!")
            }

            R.id.account -> {
                navController.navigate(R.id.action_to_account)
                Analytics.getInstance(this).trackEvent("Account - Interest")
            }
            R.id.legacyWiFi -> {
                LegacyWifiSettingsActivity.start(this)
                Analytics.getInstance(this).trackEvent("Wi-Fi - Interest")
            }

        }

        findViewById<PlumeDrawerLayout>(ResourceIds.mainDrawerLayout)?.closeDrawers()
    }

    /**
     * EXTRA_OPEN_FRAGMENT holds a navigation destination id, and 0 (the default when absent) means
     * stay on the graph's start destination.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        val registeredDeviceId = intent.getIntExtra(EXTRA_OPEN_FRAGMENT, 0)

        if (registeredDeviceId != 0) {
            // The home screen gets its onboarding and dialog flags as arguments. Single-top
            // launching reuses an existing home entry at the top instead of stacking a copy.
            if (registeredDeviceId == R.id.homeScreenFragment) {
                val fromOnboarding = intent.getBooleanExtra(EXTRA_FROM_ONBOARDING, false)
                val showStDialog = intent.getBooleanExtra(EXTRA_SHOW_ST_DIALOG, false)
                val bundle = HomeScreenFragmentArgs.HomeScreenFragmentArgsBuilder()
                    .setExtraFromOnboarding(fromOnboarding)
                    .setExtraShowStDialog(showStDialog)
                    .build()
                    .toBundle()
                val options = NavOptions.Builder()
                options.setLaunchSingleTop(true)
                navController.navigate(registeredDeviceId, bundle, options.build())
            } else if (registeredDeviceId == R.id.quarantinedDeviceFragment) {
                // Both extras are required for this destination: a missing one makes the !! below
                // throw.
                val mac = intent.getStringExtra(EXTRA_MAC)
                val fqdn = intent.getStringExtra(EXTRA_FQDN)

                navController.navigate(
                    registeredDeviceId,
                    QuarantinedDeviceFragmentArgs.Builder(mac!!, fqdn!!).build().toBundle()
                )
            } else if (registeredDeviceId == R.id.updatingPodsFragment) {
                navController.navigate(registeredDeviceId)
            } else {
                navController.navigate(registeredDeviceId)
            }
        }
    }

    companion object {
        private const val EXTRA_OPEN_FRAGMENT = "EXTRA_OPEN_FRAGMENT"
        private const val EXTRA_FROM_ONBOARDING = "EXTRA_FROM_ONBOARDING"
        private const val EXTRA_SHOW_ST_DIALOG = "EXTRA_SHOW_ST_DIALOG"
        private const val EXTRA_MAC = "EXTRA_MAC"
        private const val EXTRA_FQDN = "EXTRA_FQDN"

        /**
         * NEW_TASK with CLEAR_TASK drops the whole existing task, so this activity starts as the
         * new root showing the home screen; NEW_TASK also allows starting from a non-activity
         * context.
         */
        fun startHomeScreen(context: Context, fromOnboarding: Boolean) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(EXTRA_OPEN_FRAGMENT, R.id.homeScreenFragment)
            intent.putExtra(EXTRA_FROM_ONBOARDING, fromOnboarding)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }

        /**
         * No destination extra, so handleIntent does nothing and the graph's start destination
         * shows.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }

        /**
         * With CLEAR_TOP, activities above an existing instance are removed. That instance then
         * either receives the intent in onNewIntent or is recreated, and both paths reach
         * handleIntent.
         */
        fun startSignIn(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(EXTRA_OPEN_FRAGMENT, R.id.signIn)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        /**
         * No flags are added; the destination id goes through handleIntent's generic navigate
         * branch.
         */
        fun startLinkSamsungAccount(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(EXTRA_OPEN_FRAGMENT, R.id.linkSamsungAccount)
            context.startActivity(intent)
        }
    }

}
