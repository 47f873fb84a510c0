/*
 * Runs the home screen, handing itself to HomeScreenPresenter as its HomeBottomSheetView so that
 * calls on that interface become navigation, dialogs, bottom-sheet changes, toolbar menu updates
 * and alert cards. Setup happens in onViewCreated, which builds and injects the presenter and the
 * fragment before showHomeContent reads the injected feature config. onResume binds click and
 * alert-sheet subscriptions into one CompositeDisposable that onPause clears, so each resume
 * starts from an empty set. The device list survives recreation through the saved-state bundle,
 * the toolbar and alert sheet views come from an activity-scoped HomeViewModel, and
 * HomeBottomSheetManager holds the sheet state that back presses, footer clicks and getIsOnline
 * consult.
 */
package com.zenlafen.plume.presentation.homescreen

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import app.core.PlumeApplication
import app.animation.AppSettings
import com.zenlafen.plume.common.AppStoreLauncher
import app.animation.UiHelper
import app.animation.ViewUtils
import app.config.DefaultFeatureConfig
import com.zenlafen.plume.network.model.NetworkStatus
import com.zenlafen.plume.network.model.SummaryResponse
import com.zenlafen.plume.network.model.UserDevice
import com.zenlafen.plume.notification.alert.AlertCard
import com.zenlafen.plume.notification.alert.AnomalyDetectedCard
import com.zenlafen.plume.notification.alert.DeviceAlertCard
import com.zenlafen.plume.notification.alert.MultiPasswordFtuxCard
import com.zenlafen.plume.notification.alert.NodeAlertCard
import com.zenlafen.plume.notification.alert.PlumeDownAlertCard
import com.zenlafen.plume.notification.alert.RateThisAppCard
import com.zenlafen.plume.notification.alert.SmartThingsAccountCard
import app.ui.BaseFragment
import app.home.alerts.AlertsView
import app.home.alerts.toolbar.ToolbarView
import app.device.details.DeviceGridFragment
import app.dialog.ApproveDialog
import app.ui.extensions.setTransparentStatusBar
import app.ui.extensions.throttleClicks
import com.zenlafen.plume.presentation.device.DeviceDetailsActivity
import com.zenlafen.plume.presentation.home.PlumeDownTroubleshootingActivity
import com.zenlafen.plume.presentation.pod.PodTroubleshootingActivity
import app.homescreen.viewstate.OfflineStateFragmentArgs
import app.homescreen.HomeBottomSheetManager
import app.homescreen.HomeBottomSheetView
import app.homescreen.HomeScreenDirections
import app.homescreen.HomeScreenFragmentArgs
import app.homescreen.HomeScreenPresenter
import com.zenlafen.plume.presentation.main.MainActivity
import app.onboarding.ui.OptimizationDialogFragment
import app.onboarding.ui.RateAppDialogFragment
import com.zenlafen.plume.presentation.settings.FeedbackActivity
import com.zenlafen.plume.presentation.settings.WifiSettingsActivity
import app.topology.presenter.InstallRemainingPodsSheet
import app.topology.presenter.TopologyFragmentArgs
import com.zenlafen.plume.presentation.view.HomeNetworkView
import com.zenlafen.plume.presentation.view.PulseNodeView
import app.home.summary.HomeViewModel
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.vodafone.superwifi.R
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.parceler.Parcels

/**
 * Bundle key shared by onSaveInstanceState, which writes the wrapped device list, and
 * onActivityCreated, which reads it back into the presenter.
 */
private const val STATE_DEVICE_LIST: String = "STATE_DEVICE_LIST"

/**
 * Screen fragment and presenter view in one; lateinit fields are assigned in onViewCreated and
 * must not be touched earlier, while the nullable sheet and dialog fields stay null until the
 * presenter triggers their creation.
 */
class HomeScreenFragment : BaseFragment(), HomeBottomSheetView {

    override fun getLayoutId(): Int = R.layout.fragment_home_screen
    override fun getStatusBarColor(): Int = R.color.toolbar_transparent

    /**
     * Holds every click and alert-sheet subscription made by the fragment; clear() in onPause
     * disposes them but leaves the container usable for the next onResume.
     */
    val disposables = CompositeDisposable()
    lateinit var navDrawerView: ToolbarView
    lateinit var alertSheetView: AlertsView
    lateinit var homePresenter: HomeScreenPresenter
    /**
     * Recreated on each updateControls call; onBackPressed dismisses it first when it is visible.
     */
    private var devicesSheet: DeviceGridFragment? = null
    /**
     * Set by showErrorCode and reset to null by dismissRatingDialog, so the next showErrorCode
     * builds a new sheet instead of reusing a dismissed one.
     */
    private var ratingDialog: InstallRemainingPodsSheet? = null
    private var optimizationDialog: OptimizationDialogFragment? = null
    /**
     * Replaced on each updateControls; while null, back handling, the online check and the status
     * and message updates all do nothing.
     */
    var homeViewController: HomeBottomSheetManager? = null
    /**
     * One-shot flag: updateControls sets it when the previous manager's grid was not expanded, and
     * the next setPanelVisibility collapses the control panel and resets it.
     */
    private var sheetStateSaved: Boolean = false

    /**
     * Must be injected before showHomeContent calls setFooterLayout, because reading this lateinit
     * earlier throws.
     */
    @Inject
    lateinit var partnerPrefs: DefaultFeatureConfig

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a host activity the ViewModel and application component cannot be reached, so
        // the fragment fails here instead of later.
        val activity = activity ?: throw Exception("Invalid Activity")
        // Scoped to the activity, so navDrawerView and alertSheetView are the same instances any
        // other fragment of that activity gets from this ViewModel.
        val model = ViewModelProviders.of(activity).get(HomeViewModel::class.java)
                ?: throw Exception("Invalid Activity")
        navDrawerView = model.navDrawerView
        alertSheetView = model.alertSheetView

        var disableAutoLogin = false
        var isFromOnboarding = false
        arguments?.let {
            // The dialog flag is consumed once: removing it from the arguments means a later
            // onViewCreated with the same bundle leaves disableAutoLogin false.
            if (it.containsKey("EXTRA_SHOW_ST_DIALOG")) {
                disableAutoLogin = HomeScreenFragmentArgs.fromBundle(it).extraShowStDialog
                it.remove("EXTRA_SHOW_ST_DIALOG")
            }

            // Read on every creation, unlike the dialog flag, because showSetupPrompt and the
            // pulse-view click read it again from the same arguments.
            isFromOnboarding = HomeScreenFragmentArgs.fromBundle(it).extraFromOnboarding
        }

        // Built here rather than injected because it needs this view and the two argument flags;
        // the component then fills its own dependencies.
        homePresenter = HomeScreenPresenter(this, disableAutoLogin, isFromOnboarding)
        activity?.applicationContext.let { (it as PlumeApplication).appComponent }.inject(
                homePresenter)
        // Injecting the fragment before showHomeContent is required, since that path reads
        // partnerPrefs.
        activity?.applicationContext.let { (it as PlumeApplication).appComponent }.inject(this)
        // Starting the presenter before the content is shown lets it begin work while the main
        // view fades in.
        homePresenter.onStart()
        showHomeContent()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restores the list saved under STATE_DEVICE_LIST; on a first launch the bundle is null,
        // so no saved parcelable is passed to unwrap.
        homePresenter.setDevices(Parcels.unwrap(savedInstanceState?.getParcelable<Parcelable>(STATE_DEVICE_LIST)))
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Makes the status bar transparent before the layout is inflated; setHasOptionsMenu makes
        // the framework call the menu callbacks below.
        activity?.setTransparentStatusBar()
        setHasOptionsMenu(true)

        return layoutInflater.inflate(getLayoutId(), container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The snackbar shows only when the returned intent carries the extra set to true; a
        // missing extra or a false value skips it.
        if (data?.hasExtra("EXTRA_SHOW_SNACKBAR") == true && data.getBooleanExtra("EXTRA_SHOW_SNACKBAR", false)) {
            // Anchored to the toolbar when it can be found; the string thanks the user for a
            // received message.
            UiHelper.makeSnackbar(activity!!,
                    view?.findViewById<Toolbar>(R.id.toolbar),
                    R.string.thank_you_message_received,
                    Snackbar.LENGTH_SHORT).show()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // menuRes is a mutable companion field, so whichever menu it names at this moment is the
        // one inflated.
        menuInflater?.inflate(menuRes, menu)

        // Hands the badge item to the alert sheet so it can draw the alert count on it.
        alertSheetView.setAlertBadge(menu?.findItem(R.id.alert_badge))
        menu?.findItem(R.id.menu_share)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item?.itemId) {
            R.id.menu_wifi -> {
                // Two events are sent for one tap: a generic lock-icon event and the shared Wi-Fi
                // interest event.
                Analytics.with(activity).track("Tapped the lock icon")
                WifiSettingsActivity.start(activity)
                Analytics.with(activity).track(HomeScreenEvents.WIFI_INTEREST)
                return true
            }
            R.id.menu_share -> {
                Analytics.with(activity).track("Share Tap")
                // The presenter's result decides whether the tap counts as handled.
                return homePresenter.showNetworkDetails()
            }
            R.id.menu_add_pod -> {
                // Opening the add-pods destination goes through the navigation graph rather than
                // an explicit intent.
                NavHostFragment.findNavController(this).navigate(R.id.addPods)
                Analytics.with(activity).track("User taps on the \"+\" menu")
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs on every menu preparation, including the ones clearAlerts triggers through
        // invalidateOptionsMenu.
        alertSheetView.hideAlerts()
        // A valid session reveals the share item, otherwise the Wi-Fi item; neither branch hides
        // the other item, so its visibility stays as the menu resource set it.
        if (homePresenter.isSessionValid()) {
            menu?.findItem(R.id.menu_share)?.isVisible = true
        } else {
            menu?.findItem(R.id.menu_wifi)?.isVisible = true
        }

        // The add-pod item follows the presenter's partner setting on every preparation.
        menu?.findItem(R.id.menu_add_pod)?.isVisible = homePresenter.isPartnerEnabled

        super.onPrepareOptionsMenu(menu)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving can happen before onViewCreated assigns the presenter; the check skips the device
        // list in that case.
        if (this::homePresenter.isInitialized) {
            outState.putParcelable(STATE_DEVICE_LIST, Parcels.wrap(homePresenter.getDevices()))
        }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Stops any running pulse before the presenter updates the screen for this resume.
        view?.findViewById<HomeNetworkView>(R.id.homeNetworkView)?.stopPulse()
        homePresenter.showPartnerState()
        // Rebinds the footer buttons as well, because onPause cleared their previous
        // subscriptions.
        showFooter()
        // The bindings made here live only until onPause clears disposables, so each resume
        // subscribes once.
        bindAlertSheetObservables()
        bindHomeClicks()
        homePresenter.refreshOptimization()
        homePresenter.reapplyCustomer()
    }

    override fun onPause() {
        super.onPause()
        // Pause order: hide the network view, drop the rating sheet, stop presenter work, cancel
        // this fragment's subscriptions, then close the alert sheet.
        view?.findViewById<HomeNetworkView>(R.id.homeNetworkView)?.hideContent()
        dismissRatingDialog()
        homePresenter.disposeAll()
        disposables.clear()
        alertSheetView.dismiss()
    }

    /**
     * Returns true when the press was used here; a missing sheet or manager hands it straight back
     * to the caller.
     */
    override fun onBackPressed(): Boolean {
        val visibleDevicesSheet = devicesSheet
        val viewController = homeViewController
        if (visibleDevicesSheet == null || viewController == null) {
            return false
        }
        // A visible devices sheet is closed first; only when it is hidden does an expanded bottom
        // sheet get reset by expandAll.
        if (visibleDevicesSheet.isVisible) {
            devicesSheet?.dismiss()
            return true
        }
        if (viewController.isAnySheetExpanded) {
            viewController.expandAll()
            return true
        }

        return false
    }

    override fun setLoadingState(isEnabled: Boolean) {
        if (isEnabled) {
            // True selects setBackground and false selects setTitle on the nav drawer, both for
            // the same menu id.
            navDrawerView.setBackground(R.id.security)
        } else {
            navDrawerView.setTitle(R.id.security)
        }
    }

    override fun setRefreshing(isEnabled: Boolean) {
        if (isEnabled) {
            // Same switch as setLoadingState but for the account entry.
            navDrawerView.setBackground(R.id.account)
        } else {
            navDrawerView.setTitle(R.id.account)
        }
    }

    private fun showRateThisAppCard() {
        alertSheetView.showAlert(RateThisAppCard())
    }

    private fun hideAlertSheet() {
        alertSheetView.dismiss()
    }

    private fun navigateToPostBoarding() {
        dismissOptimizationDialog()
        NavHostFragment.findNavController(this).navigate(R.id.action_homeScreenFragment_to_postBoardingFragment)
    }

    override fun refreshContent() {
        val refreshIntent = Intent()
        // Sends a broadcast whose action comes from AppSettings; any receiver registered for that
        // action handles the refresh.
        refreshIntent.action = AppSettings.autoIpForbiddenAction
        context?.sendBroadcast(refreshIntent)
    }

    override fun showHomeScreen() {
        // Only an expanded rating sheet is dismissed; a collapsed or missing one is left alone.
        if (ratingDialog?.isBottomSheetExpanded() != true) {
            return
        }
        // State-loss-tolerant dismissal so the call cannot fail if the fragment state was already
        // saved.
        ratingDialog?.dismissAllowingStateLoss()
    }

    override fun isDeviceListEmpty() : Boolean {
        // Returns true only when the optimization dialog exists and is showing; a null dialog
        // gives false.
        return  optimizationDialog?.isVisible == true
    }

    override fun showSetupPrompt() {
        // Missing arguments count as not coming from onboarding.
        val isFromOnboarding = if (this.arguments != null) {
            HomeScreenFragmentArgs.fromBundle(this.arguments!!).extraFromOnboarding
        } else {
            false
        }

        val offlinePromptArgs = OfflineStateFragmentArgs.OfflineStateFragmentArgsBuilder(isFromOnboarding).build()
        // The onboarding flag goes to the offline destination through its generated args bundle.
        NavHostFragment.findNavController(this).navigate(R.id.action_homeScreenFragment_to_offlineStateFragment, offlinePromptArgs.toBundle())
    }
    
    override fun hideBottomSheet() {
        NavHostFragment.findNavController(this).navigate(R.id.action_homeScreenFragment_to_allPodsDeletedStateFragment)
    }

    override fun dismissDialogs() {
        // Each call creates and shows a new optimization dialog and replaces the stored reference,
        // which dismissOptimizationDialog and getIsOnline then use.
        optimizationDialog = OptimizationDialogFragment.newInstance()
        optimizationDialog?.show(activity!!.supportFragmentManager, "OptimizationDialog")
    }

    override fun showBadgeCount(errorCodeStringResId: Int) {
        // Shows the given string resource as a short toast restyled to a dark grey background with
        // white text.
        val toast = Toast.makeText(activity, resources.getString(errorCodeStringResId), Toast.LENGTH_SHORT)
        // SRC_IN keeps the background shape and replaces its colour with grey_dark.
        toast.view!!.background.setColorFilter(ContextCompat.getColor(context!!, R.color.grey_dark), PorterDuff.Mode.SRC_IN)

        val text = toast.view!!.findViewById<TextView>(android.R.id.message)!!
        text.setTextColor(ContextCompat.getColor(context!!, android.R.color.white))
        toast.show()
    }

    override fun updateControls(isFtux: Boolean, android10YearsOldOrHigher: Boolean) {
        val activity = activity!!

        // Only a launch intent whose deep-link host matches the buy-pod string hands the activity
        // to the presenter and records the support event.
        activity.intent.data?.let {
            if (getString(R.string.buy_pod_deep_link) == it.host) {
                homePresenter.setContext(activity)
                Analytics.with(activity).track("Support - Buy a Pod")
            }
        }

        (activity as? AppCompatActivity)?.setSupportActionBar(view?.findViewById(R.id.toolbar))
        // Brought to the front so the toolbar draws above the bottom sheets that share the layout.
        view?.findViewById<Toolbar>(R.id.toolbar)?.bringToFront()

        // The nav drawer view needs the toolbar attached before its menu entries are set.
        navDrawerView.attachToolbar(requireView().findViewById(R.id.toolbar)!!)
        navDrawerView.setMenu(R.id.security)
        navDrawerView.setMenu(R.id.adaptiveWiFi)

        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A fresh devices sheet replaces the old one on every call.
        devicesSheet = DeviceGridFragment.newInstance()

        homeViewController?.let {
            // Reads the old manager before it is replaced below, so the grid state carries over
            // into setPanelVisibility.
            sheetStateSaved = !it.controlPanelSet.gridBehavior.isExpanded
        }

        // The new manager gets the two flags from the presenter and this fragment, and later
        // setPanelVisibility attaches the blur and footer to it.
        homeViewController = HomeBottomSheetManager(controlPanelEnabled = isFtux, deviceOnly = android10YearsOldOrHigher, fragment = this)
    }

    override fun showControls(isLogoVisible: Boolean, isSamsungLogo: Boolean) {
        // The logo and the action bar home button are shown or hidden together.
        requireView().findViewById<ImageView>(R.id.logoImage)!!.visibility = if (isLogoVisible) View.VISIBLE else View.GONE
        if (isSamsungLogo) {
            // Only the image resource changes here; visibility was already set from isLogoVisible.
            requireView().findViewById<ImageView>(R.id.logoImage)!!.setImageResource(R.drawable.app_home_title_samsung)
        }
        (activity!! as AppCompatActivity).supportActionBar?.setHomeButtonEnabled(isLogoVisible)
    }

    /**
     * Meant to run after updateControls, because it attaches views to the manager that call
     * creates and uses the sheetStateSaved flag it sets.
     */
    override fun setPanelVisibility(isAdaptiveWifiEnabled: Boolean, resetOptimizationView: Boolean, unusedFlag: Boolean) {
        homeViewController?.let {
            // The blur view, footer and toolbar are handed to the manager together so it can
            // adjust them as the sheets move.
            it.attachBlur(requireView().findViewById(R.id.blurView)!!,
                    requireView().findViewById(R.id.LinearLayout_footer)!!,
                    requireView().findViewById(R.id.toolbar)!!)
        }

        // Collapses once for the grid state captured in updateControls, then resets the flag so
        // later calls leave the panel alone.
        if (sheetStateSaved) {
            homeViewController?.collapseControlPanel()
            sheetStateSaved = false
        }

        if (isAdaptiveWifiEnabled) {
            // With adaptive Wi-Fi on, the multi-password prompt no longer applies and is removed
            // from the alert sheet.
            alertSheetView.dismissAlert(MultiPasswordFtuxCard())
        }

        // Redraws the network view from the presenter's current device list.
        view?.findViewById<HomeNetworkView>(R.id.homeNetworkView)?.updateDevices(homePresenter.getDevices())
    }


    /**
     * Called from onViewCreated after injection: fades the main view in, then builds the blur, the
     * footer and its buttons.
     */
    private fun showHomeContent() {
        val homeViewLayout = requireView().findViewById<View>(R.id.mainView)!!
        // Alpha starts at 0 so the one-second animation fades the view from fully transparent to
        // opaque.
        homeViewLayout.alpha = 0f
        homeViewLayout.animate()
                .alpha(1f)
                .setDuration(1000)
                .start()
        homeViewLayout.visibility = View.VISIBLE

        applyBlurBackground()
        setFooterLayout(partnerPrefs.isControlPanelEnabled())
        showFooter()
    }

    /**
     * Does nothing if the blur view or the window decor view is missing.
     */
    private fun applyBlurBackground() {
        val blurView = view?.findViewById<BlurView>(R.id.blurView)

        blurView?.let {
            activity?.window?.decorView?.let { decorView ->
                val windowBackground = decorView.background
                // Blurs the holding coordinator layout behind the blur view, clearing each frame
                // with the window background, using a radius of 20.
                it.setupWith(requireView().findViewById(R.id.holdingCoordinatorLayout)!!)
                        .setFrameClearDrawable(windowBackground)
                        .setBlurAlgorithm(RenderScriptBlur(activity))
                        .setBlurRadius(20f)
                        .setHasFixedTransformationMatrix(true)
            }
        }
    }

    /**
     * Called both at creation and on every resume; each call binds the footer buttons again.
     */
    private fun showFooter() {
        // Footer
        view?.findViewById<LinearLayout>(R.id.LinearLayout_footer)?.let { footerContainer ->
            bindNetworkButtons()
            // Raised above siblings so the footer stays clickable over the main content.
            footerContainer.bringToFront()
            // Fades to transparent but stays VISIBLE: the sheet callback restores its alpha.
            footerContainer.animate().alpha(0f).setDuration(300L).start()
            // Visibility is set at once while the alpha animation runs, so the footer takes
            // touches during the fade.
            footerContainer.visibility = View.VISIBLE

            // Bottom sheets
            view?.findViewById<CoordinatorLayout>(R.id.bottomSheetContainer)?.visibility = View.VISIBLE
            view?.findViewById<CoordinatorLayout>(R.id.controlPanelContainer)?.visibility = View.VISIBLE
        }
    }


    /**
     * The footer is emptied first so repeated calls never stack two inflated footers.
     */
    private fun setFooterLayout(isControlPanelEnabled: Boolean) {
        view?.findViewById<LinearLayout>(R.id.LinearLayout_footer)?.removeAllViews()

        if (isControlPanelEnabled) {
            LayoutInflater.from(activity).inflate(R.layout.home_footer_controlpanel, view?.findViewById<LinearLayout>(R.id.LinearLayout_footer), true)
            // In the control-panel layout, tapping the panel background collapses the control
            // panel.
            ViewUtils.setClickAction(view?.findViewById<View>(R.id.View_control_centre_background), Runnable {
                homeViewController?.collapseControlPanel()
            })
        } else {
            // With the control panel off, the devices-only footer is inflated instead and needs no
            // extra click wiring.
            LayoutInflater.from(activity).inflate(R.layout.home_footer_devices, view?.findViewById<LinearLayout>(R.id.LinearLayout_footer), true)
        }
    }

    /*
    *** Footer Layout Bindings
    */
    private fun bindNetworkButtons() {
        // Looked up through the activity, so these ids must exist in whichever footer layout
        // setFooterLayout inflated.
        activity!!.findViewById<View>(R.id.networkTextView).throttleClicks {
            Analytics.with(activity).track("Network - Network Button")
            homePresenter.showTopologyView()
        }?.let { disposables.add(it) }

        // The devices button collapses the devices sheet through the manager and logs a screen
        // event rather than a track event.
        activity!!.findViewById<View>(R.id.TextView_devices).throttleClicks {
            Analytics.with(activity).screen("Network", "Network - Devices Button")
            homeViewController?.collapseDevicesSheet()
        }?.let { disposables.add(it) }
    }

    private fun bindHomeClicks() {
        // Clicks are throttled; each returned subscription goes into disposables so onPause
        // cancels it.
        view?.findViewById<PulseNodeView>(R.id.pulsing_FragmentLayout).throttleClicks {
            // Arguments are read again at click time, so the onboarding flag reflects the current
            // bundle.
            val isFromOnboarding = if (this.arguments != null) HomeScreenFragmentArgs.fromBundle(this.arguments!!).extraFromOnboarding else false
            navigateToDashboard(isFromOnboarding)
        }?.let { disposables.add(it) }

        view?.findViewById<HomeNetworkView>(R.id.homeNetworkView).throttleClicks {
            homePresenter.showTopologyView()
        }?.let { disposables.add(it) }

        view?.findViewById<ImageView>(R.id.thisDevice_ImageView).throttleClicks {
            // The current device is looked up from the presenter's list; if none matches, the
            // click does nothing.
            val device = UserDevice.findMyDevice(homePresenter.getDevices())
            device?.let {
                NavHostFragment.findNavController(this).also { navController ->
                    val action = HomeScreenDirections.toDeviceDetails(it.mac, it)
                    // The generated directions only supply the argument bundle; navigation uses
                    // the explicit action id.
                    navController.navigate(R.id.action_homeScreenFragment_to_deviceDetailsActivity, action.arguments)
                }
            }
        }?.let { disposables.add(it) }
    }

    private fun navigateToDashboard(isFromOnboarding: Boolean) {
        // While the presenter reports onboarding as blocked, the tap is ignored.
        if (homePresenter.isOnboardingBlocked()) {
            return
        }
        val bundle = Bundle()
        bundle.putBoolean("EXTRA_FROM_ONBOARDING", isFromOnboarding)
        NavHostFragment.findNavController(this).navigate(R.id.action_homeScreenFragment_to_dashboardActivity, bundle)
    }

    /*
    *** Render methods
    */
    private fun canShowRatingDialog(): Boolean {
        // Whether a new remaining-pods sheet may appear is decided by the sheet's own reminder
        // check.
        return InstallRemainingPodsSheet.isReminderDue()
    }

    /**
     * An expanded sheet gets its text updated; otherwise a new one opens only when the reminder is
     * due, and if neither holds nothing happens.
     */
    override fun showErrorCode(errorCode: Int) {
        if (ratingDialog?.isBottomSheetExpanded() == true) {
            ratingDialog?.updateRemainingPodsText(errorCode)
        } else if (canShowRatingDialog()) {
            ratingDialog = InstallRemainingPodsSheet.newInstance(errorCode)
            ratingDialog?.show(activity!!.supportFragmentManager, InstallRemainingPodsSheet::class.java.simpleName)
        }
    }

    override fun setOfflineMode(isFtux: Boolean) {
        val navController = NavHostFragment.findNavController(this)
        val builder = TopologyFragmentArgs.TopologyFragmentArgsBuilder()
        builder.setFtux(isFtux)
        // Opens the topology destination with the ftux flag packed through its generated args
        // builder.
        navController.navigate(R.id.topology, builder.build().toBundle())
    }

    fun dismissRatingDialog() {
        // Dismissing with state loss allowed keeps this safe from onPause, and the null reference
        // lets showErrorCode start over.
        ratingDialog?.dismissAllowingStateLoss()
        ratingDialog = null
    }

    fun dismissOptimizationDialog() {
        // Only a visible dialog is dismissed; a hidden or never-created one is left untouched.
        if (optimizationDialog?.isVisible == true) {
            optimizationDialog?.dismiss()
        }
    }

    override fun clearAlerts() {
        // Rebuilding the menu reruns onPrepareOptionsMenu, which hides the alerts and resets item
        // visibility.
        activity?.invalidateOptionsMenu()
    }


    /*
     *** Alert Sheet Bindings
     */
    private fun bindAlertSheetObservables() {
        // Each stream is observed on the main thread because its handlers touch views or start
        // activities; errors show as a message.
        alertSheetView.primaryButtonObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onPrimaryButtonClickEvent(it) },
                        { e -> showMessage(message = e.localizedMessage) }
                ).let { disposables.add(it) }

        // Star taps go to onStarRating, which chooses between the rating dialog and feedback.
        alertSheetView.starSelectedObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onStarRating(it) },
                        { e -> showMessage(message = e.localizedMessage) }
                ).let { disposables.add(it) }

        // Not-now simply closes the alert sheet.
        disposables.add(
                alertSheetView.notNowObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { hideAlertSheet() },
                                { e -> showMessage(message = e.localizedMessage) }
                        ))
    }

    override fun showOfflineBanner() {
        dismissOptimizationDialog()
        // When no manager exists the expandAll call is skipped by the safe call, so only an
        // existing manager with no expanded sheet is reset.
        if (homeViewController == null || !homeViewController!!.isAnySheetExpanded) {
            homeViewController?.expandAll()
        }
        // One animation instance is started on both the network view and the footer, and its end
        // handler hides the network view and leaves for post-boarding.
        val replace = AnimationUtils.loadAnimation(activity, R.anim.slide_up_fade)
        replace.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                requireView().findViewById<HomeNetworkView>(R.id.homeNetworkView)!!.visibility = View.GONE
                // This navigation also dismisses the optimization dialog before leaving.
                navigateToPostBoarding()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        view?.findViewById<RelativeLayout>(R.id.homeNetworkView)?.let { it.startAnimation(replace) }
        view?.findViewById<LinearLayout>(R.id.LinearLayout_footer)?.let { it.startAnimation(replace) }
    }


    /*
    *** Alert Handling
    */
    private fun onPrimaryButtonClickEvent(alertCard: AlertCard) {
        when {
            // Each card type opens its own screen; a card type not listed here does nothing.
            alertCard is PlumeDownAlertCard -> PlumeDownTroubleshootingActivity.start(activity)

            alertCard is NodeAlertCard -> PodTroubleshootingActivity.start(activity, alertCard)

            // The device's details troubleshoot its alert and take the answer back.
            alertCard is DeviceAlertCard -> DeviceDetailsActivity.startForMac(activity, alertCard.mac)

            alertCard is MultiPasswordFtuxCard -> {
                WifiSettingsActivity.start(activity)
                Analytics.with(activity).track(HomeScreenEvents.WIFI_INTEREST)
            }

            // Quarantined devices open in MainActivity with the device's MAC and the flagged
            // domain.
            alertCard is AnomalyDetectedCard -> openQuarantinedDevice(alertCard.userDevice, alertCard.fqdn)

            alertCard is SmartThingsAccountCard -> {
                // The account-link card goes through the navigation graph.
                NavHostFragment.findNavController(this).navigate(R.id.linkSamsungAccount)
            }
        }
    }

    override fun showAlert(alertCard: AlertCard) {
        alertSheetView.dismissAlert(alertCard)
    }

    override fun setConnectionState(connectionState: SummaryResponse.ConnectionState) {
        // The alert sheet builds its cards from the connection state.
        alertSheetView.setAlerts(connectionState)
    }

    override fun showErrorState() {
        alertSheetView.clearAlerts()
    }

    override fun setNetworkStatus(status: NetworkStatus) {
        // Dropped when no manager exists yet.
        homeViewController?.updateNetworkStatus(status)
    }


    /*
    *** Labels
    */
    override fun showDeviceList(devices: List<UserDevice>?, networkGuests: Int,
                                             isPlumeDown: Boolean) {
        // Guests and the labelled count both come from networkGuests; the total subtracts guests
        // from the list size, so 10 devices with 3 guests gives 7, and a null list with 3 guests
        // gives -3.
        val guest = networkGuests
        val ass = networkGuests
        val totalDevices = (devices?.size ?: 0).minus(guest)
        // The plural form is chosen by the guest count, which is also passed as the format
        // argument.
        val statsConnectedDevices = resources.getQuantityString(R.plurals.is_are_x_connected_devices, guest, guest)
        val statsConnectedDeviceTypes = resources.getQuantityString(R.plurals.device, totalDevices)
        val stats = activity?.getString(R.string.deviceStats, statsConnectedDevices, totalDevices, statsConnectedDeviceTypes)

        // When the service is down the stats go to the devices sheet; otherwise the footer label
        // and the manager's message are updated.
        if (isPlumeDown) {
            devicesSheet?.setStatsText(stats)
        } else {
            // The footer label uses networkGuests for both the plural choice and the number shown.
            val devicesLabel = resources.getQuantityString(R.plurals.home_connected_devices, ass, ass)
            activity?.findViewById<TextView>(R.id.TextView_devices)?.text = devicesLabel

            homeViewController?.showMessage(stats)
        }
    }

    override fun showRetry() {
        // A dismissable approve dialog that uses the hub card layout.
        val dialog = ApproveDialog.newInstance(layoutResId = R.layout.view_samsung_hub_card, isDismissable = true)

        // Kept apart from the fragment's disposables, so onPause does not cancel it; it lives
        // until the dialog reports it was dismissed.
        val disposable = CompositeDisposable()

        disposable.add(dialog.resultObservable().subscribe {

            when (it) {
                ApproveDialog.ApproveResult.DialogDismissed -> disposable.dispose()
                // A positive click opens the store listing for the companion app; other results
                // are ignored.
                ApproveDialog.ApproveResult.PositiveClicked -> AppStoreLauncher.open(context, "com.samsung.android.oneconnect")
                else -> {
                }
            }
        })

        dialog.show(activity!!.supportFragmentManager, "smart_things_dialog")

    }

    override fun showDeviceInfo(ssid: String?, encryption: String?, password: String?, footer: String?) {
        // The presenter passes the brand and user names first, as the other share screens fill the subject.
        val subject = context?.getString(R.string.share_wifi_subject, ssid, encryption)
        // The body carries the network name, password and footer text; the subject uses the name
        // and encryption.
        val body = context?.getString(R.string.share_wifi_body, ssid, password, footer)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.type = "text/plain"
        // The chooser lets the user pick the sharing app; with no context attached nothing is
        // started.
        context?.startActivity(Intent.createChooser(intent, context?.getString(R.string.share_chooser_title)))
    }

    /*
  * Miscellaneous
  */
    private fun openQuarantinedDevice(userDevice: UserDevice, fqdn: String) {
        // An explicit intent to MainActivity, with extras naming the device, the domain and the
        // fragment to open.
        val intent = Intent(activity!!, MainActivity::class.java)
        intent.putExtra("EXTRA_MAC", userDevice.mac)
        intent.putExtra("EXTRA_FQDN", fqdn)
        intent.putExtra("EXTRA_OPEN_FRAGMENT", R.id.quarantinedDeviceFragment)
        startActivity(intent)
    }

    override fun scrollToTop() {
        // Hides the nav drawer menu.
        navDrawerView.hideMenu()
    }

    private fun onStarRating(rating: Int) {
        // A rating of 0 or less does nothing; 5 and above opens the rate-app dialog; 1 to 4 go to
        // support feedback with the star count.
        if (rating > 0) {

            if (rating > 4) {

                val appRatingDialog = RateAppDialogFragment()

                // When the rate-app dialog closes, the rate card is shown again on the alert
                // sheet.
                disposables.add(
                        appRatingDialog.dismissObservable
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        { showRateThisAppCard() },
                                        { e -> showMessage(message = (e as Throwable).localizedMessage) }
                                ))

                appRatingDialog.show(activity!!.supportFragmentManager, "RateAppDialogFragment")
            } else {
                FeedbackActivity.startWithStars(activity, FeedbackActivity.Mode.SUPPORT, rating)
                // The presenter clears its app prefs before the rate card is shown again.
                homePresenter.clearAppPrefs()
                alertSheetView.showAlert(RateThisAppCard())
            }

            // Both rating branches close the alert sheet and record the chosen stars.
            alertSheetView.dismiss()

            val properties = Properties()
            properties.put("Number of star rating selected", rating)
            Analytics.with(activity).track("Support - App Rating Action", properties)
        }
    }

    companion object {
        /**
         * Exposed to Java as a plain static field; changing it before onCreateOptionsMenu changes
         * the inflated menu.
         */
        @JvmField
        var menuRes = R.menu.home
    }

    override fun getIsOnline(): Boolean {
        // True when the optimization dialog is showing, or when a manager exists with a sheet
        // expanded; && binds tighter than ||, so either side alone is enough.
        return optimizationDialog?.isVisible == true || homeViewController != null && homeViewController!!.isAnySheetExpanded
    }
}

/**
 * Holds the Wi-Fi interest event name used by both the Wi-Fi menu item and the multi-password
 * card.
 */
private object HomeScreenEvents {
    const val WIFI_INTEREST = "Wi-Fi - Interest"
}
