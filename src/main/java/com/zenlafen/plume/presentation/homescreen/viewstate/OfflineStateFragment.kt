/*
 * Shows the home screen's offline state and sends the user elsewhere when the presenter reports a
 * change. HomeOfflinePresenter is created and injected in onCreateView and picks the layout; it
 * then calls back through HomeSummaryView to fill the Plume or SmartThings views, show alerts, go
 * to the all-pods-deleted screen or navigate back up. The toolbar and alert views come from a
 * HomeViewModel scoped to the activity. Rx subscriptions are opened in onResume and disposed in
 * onPause, so each resume has one live subscription. Views are looked up through a cache that is
 * emptied when the view is destroyed.
 */
package com.zenlafen.plume.presentation.homescreen.viewstate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.core.PlumeApplication
import app.homescreen.viewstate.HomeOfflinePresenter
import app.homescreen.viewstate.HomeSummaryView
import com.zenlafen.plume.network.api.NetworkHelper
import com.zenlafen.plume.network.model.SummaryResponse
import com.zenlafen.plume.notification.alert.AlertCard
import com.zenlafen.plume.notification.alert.PlumeDownAlertCard
import app.ui.BaseFragment
import app.home.alerts.AlertsView
import app.home.alerts.toolbar.ToolbarView
import app.ui.extensions.setTransparentStatusBar
import app.home.summary.HomeViewModel
import com.zenlafen.plume.presentation.home.PlumeDownTroubleshootingActivity
import com.vodafone.superwifi.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class OfflineStateFragment : BaseFragment(), HomeSummaryView {
    // Falls back to the default offline layout until the presenter is created
    override fun getLayoutId(): Int =
        if (::presenter.isInitialized) presenter.layoutId() else R.layout.plume_offline_view

    /**
     * Holds the alert primary-button subscription; cleared in onPause and refilled in onResume.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Scoping the ViewModel to the activity shares one HomeViewModel, with its toolbar and
        // alert views, with whatever else in the same activity asks for it. Without an activity
        // the fragment cannot work, so it throws.
        val model: HomeViewModel = activity?.let { activity ->
            ViewModelProviders.of(activity).get(
                HomeViewModel::class.java
            )
        } ?: throw Exception("Invalid Activity")
        toolbarManager = model.navDrawerView
        alertViewModel = model.alertSheetView
    }

    private lateinit var presenter: HomeOfflinePresenter

    var toolbarManager: ToolbarView? = null
    var alertViewModel: AlertsView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter must exist before inflation so that getLayoutId returns
        // presenter.layoutId() instead of the fallback layout.
        presenter = HomeOfflinePresenter(this)
        (activity!!.applicationContext as PlumeApplication)
            .appComponent
            .inject(presenter)
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onPause() {
        super.onPause()
        // Stops presenter and fragment streams while paused; onResume starts both again, so
        // nothing is subscribed twice.
        presenter.disposeAll()
        disposables.clear()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.alert_bedge, menu)
        alertViewModel?.setAlertBadge(menu?.findItem(R.id.alert_badge))
    }

    override fun onResume() {
        super.onResume()
        alertViewModel?.showAlerts()
        // Alerts are shown before the presenter starts, so status callbacks from onStart find the
        // alert view already active.
        presenter.onStart()
        subscribeToPrimaryButton()
    }

    private fun subscribeToPrimaryButton() {
        alertViewModel?.let {
            // Events are received on the main thread because the handler starts an activity; a
            // stream error is passed to showMessage as its localized message.
            disposables.add(it.primaryButtonObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
            alertCard ->
                        onPrimaryButtonClickEvent(alertCard = alertCard)
                    }, {throwable ->
                        showMessage(message = throwable.localizedMessage)
            }))
        }
    }

    private fun onPrimaryButtonClickEvent(alertCard: AlertCard) {
        // Only a PlumeDownAlertCard opens the troubleshooting screen; other card types are
        // ignored.
        if (alertCard is PlumeDownAlertCard) {
            PlumeDownTroubleshootingActivity.start(activity)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs on each menu rebuild: the alert sheet is hidden and the badge item stays visible.
        alertViewModel?.hideAlerts()
        menu?.findItem(R.id.alert_badge)?.isVisible = true
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            it.setTransparentStatusBar()
        }
        (activity as? AppCompatActivity)?.setSupportActionBar(findViewCached(R.id.offlinePlumeToolbar) as Toolbar?)
    }

    override fun getStatusBarColor(): Int = android.R.color.black

    override fun showDevicesPrompt() {
        alertViewModel?.setAlerts(SummaryResponse.ConnectionState.DISCONNECTED)
        // Invalidating makes the framework rebuild the options menu, so onCreateOptionsMenu hands
        // the badge item to the alert view again.
        activity?.invalidateOptionsMenu()
    }

    override fun showClaimPrompt() {
        val action = NavHostFragment.findNavController(this)
        // popUpTo the home screen, not inclusive, removes destinations above it, so back from the
        // all-pods-deleted screen returns to the home screen.
        val builder = NavOptions.Builder().setPopUpTo(R.id.homeScreenFragment, false)
        action.navigate(R.id.allPodsDeletedStateFragment, null, builder.build() )
    }

    override fun showConnectedState() {
        val navController = NavHostFragment.findNavController(this)
        // A connected state leaves this offline screen by returning to the previous destination.
        navController.navigateUp()
    }


    override fun showPlumeStatus(showPlumeAlert: Boolean, isSamsung: Boolean) {
        // Shows the connected SSID, then brings the toolbar above its siblings so the layout does
        // not hide it.
        val tv = findViewCached(R.id.tvConnectedTo) as TextView?
        tv?.let { tView ->
            tView.text = getString(R.string.connected_to_x, NetworkHelper.getConnectedSSID(activity))
        }
        (findViewCached(R.id.offlinePlumeToolbar) as Toolbar?)?.let {
           it.bringToFront()
        }

        (findViewCached(R.id.offlinePlumeToolbar) as Toolbar).run {
            setupToolbar(this)
        }

        (findViewCached(R.id.offlinePlumeLogoImage) as ImageView).run {
            configureLogo(showPlumeAlert = showPlumeAlert, isSamsung = isSamsung, logoImageView = this)
        }
    }

    /**
     * Does the same steps as showPlumeStatus on the SmartThings views.
     */
    override fun showSmartThingsStatus(showPlumeAlert: Boolean, isSamsung: Boolean) {
        val tv = findViewCached(R.id.tvSmartThingsConnectedTo) as TextView?
        tv?.let { tView ->
            tView.text = getString(R.string.connected_to_x, NetworkHelper.getConnectedSSID(activity))
        }
        (findViewCached(R.id.offlineSmartThingsToolbar) as Toolbar?)?.let {
            it.bringToFront()
        }
        (findViewCached(R.id.offlineSmartThingsToolbar) as Toolbar).run {
            setupToolbar(this)
        }
        (findViewCached(R.id.offlineSmartThingsLogoImage) as ImageView).run {
            configureLogo(showPlumeAlert = showPlumeAlert, isSamsung = isSamsung, logoImageView = this)
        }
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbarManager?.attachToolbar(toolbar = toolbar)
        toolbarManager?.setMenu(R.id.security)
    }

    private fun configureLogo(showPlumeAlert: Boolean, isSamsung: Boolean, logoImageView: ImageView) {
        // The flag sets both logo visibility and the home button. For example,
        // showPlumeAlert=false with isSamsung=true hides the logo but still swaps in the Samsung
        // image, and disables the home button.
        logoImageView.visibility = if (showPlumeAlert) View.VISIBLE else View.GONE
        if (isSamsung) {
            logoImageView.setImageResource(R.drawable.app_home_title_samsung)
        }
        val actionbar = (activity!! as AppCompatActivity).supportActionBar
        actionbar?.setHomeButtonEnabled(showPlumeAlert)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so the cache is dropped; otherwise a
        // recreated view would get stale references.
        clearViewCache()
    }

    override fun clearViewCache() {
        cachedViews.clear()
    }

    fun findViewCached(viewId: Int): View? {
        // The non-local return skips caching when there is no view or no match, so a later call
        // tries the lookup again.
        return cachedViews.getOrPut(viewId) { view?.findViewById<View>(viewId) ?: return null }
    }

    private val cachedViews = HashMap<Int, View>()

}
