/*
 * Shows the current location with its setup state, lists the other locations, and offers adding
 * and renaming locations, membership status and unlinking the Samsung account. It is the passive
 * view for LocationsPresenter. onViewCreated injects dependencies and builds the list adapter,
 * whose click streams the presenter subscribes to. The presenter then pushes data back through the
 * LocationsView methods. On a connection failure the fragment shows an indefinite snackbar,
 * registers a connectivity receiver and has the presenter drop its subscriptions. The receiver
 * restarts the presenter once a network returns, and onPause unregisters it if it is still
 * waiting.
 */
package app.di.factory

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.animation.UiHelper
import app.core.PlumeApplication
import app.ui.BaseMvpFragment
import app.dialog.ApproveDialog
import app.ui.extensions.excludeFromInsets
import app.location.LocationFragmentArgs
import app.settings.LocationListAdapter
import app.settings.MembershipStatusSheet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.zenlafen.plume.common.AppStoreLauncher
import com.zenlafen.plume.network.api.NetworkHelper
import com.zenlafen.plume.network.model.Location
import com.zenlafen.plume.network.model.SummaryResponse
import com.zenlafen.plume.presentation.view.IconTitleAndDescMenuItem
import com.vodafone.superwifi.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable

open class LocationsFragment : BaseMvpFragment<LocationsPresenter>(), LocationsView, LocationActionListener {
    /**
     * Created in setupAdapter during onViewCreated. observeItemClicks and observeOptionsClicks
     * read it, so calling them before the view exists throws because the property is lateinit.
     */
    private lateinit var adapter: LocationListAdapter
    private var membershipBottomSheet: MembershipStatusSheet? = null
    /**
     * Non-null only while a wait started by showNoConnection is pending. Both the receiver itself
     * and onPause clear it after unregistering, so neither path unregisters it a second time.
     */
    private var broadcastReceiver: BroadcastReceiver? = null

    // Views of fragment_account.
    private val locationsRecyclerView: RecyclerView get() = requireView().findViewById(R.id.locationsRecyclerView)!!
    /**
     * These getters, like the one above, search the view tree on every access. They throw through
     * requireView when no view exists, for example in a callback that arrives after the view is
     * gone.
     */
    private val addLocationFab: FloatingActionButton get() = requireView().findViewById(R.id.addLocationFab)!!
    private val toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)!!
    private val bottom_divider: View get() = requireView().findViewById(R.id.bottom_divider)!!
    private val locationOptions: View get() = requireView().findViewById(R.id.locationOptions)!!
    private val unlinkSamsungViewGroup: IconTitleAndDescMenuItem get() = requireView().findViewById(R.id.unlinkSamsungViewGroup)!!
    private val locationName: TextView get() = requireView().findViewById(R.id.locationName)!!
    private val locationStatus: TextView get() = requireView().findViewById(R.id.locationStatus)!!

    override fun getLayoutId(): Int {
        return R.layout.fragment_account
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (context?.applicationContext as PlumeApplication?)?.appComponent?.inject(this)
        setupViews()
    }

    private fun setupAdapter() {
        // The adapter receives isOnboardingDone, which is the Samsung-login preference, once at
        // creation. Later changes to that preference do not reach it.
        adapter = LocationListAdapter(context, presenter.isOnboardingDone)
        locationsRecyclerView.adapter = adapter
    }

    private fun setupViews() {
        locationsRecyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(locationsRecyclerView.context)
        // Draws the line drawable tinted light grey at one dp between rows, and also after the
        // last row.
        locationsRecyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(locationsRecyclerView.context).drawable(R.drawable.line_divider)
                .colorResId(R.color.grey_supa_light).showLastDivider().sizeResId(R.dimen.one_dp).build()
        )

        addLocationFab.setOnClickListener {
            // Opens the location screen in create mode, with a null id, a null name and the
            // new-location title. openRenameLocation uses the same action but fills in the id and
            // the name.
            NavHostFragment.findNavController(this).navigate(R.id.action_accountFragment_to_locationFragment,
                LocationFragmentArgs.Builder(null, null, context?.getString(R.string.new_location)).build().toBundle())
        }

        toolbar.navigationIcon

        toolbar.setTitle(R.string.my_locations)
        toolbar.setNavigationIcon(R.drawable.ic_icon_back)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        toolbar.excludeFromInsets()

        setupAdapter()
    }

    private fun showUnlinkDialog(){
        val approveDialog = ApproveDialog
            .create(getString(R.string.are_you_sure),
            getString(R.string.samsung_account_unlink_dialog_description),
            getString(R.string.yes_unlink),
            getString(R.string.cancel),
            null,
            ContextCompat.getColor(context!!, R.color.sore),
            ContextCompat.getColor(context!!, R.color.hot_primary),
            null,
            false,
            false,
            false)
        // The subscription is held in a disposable local to this dialog and disposed when the
        // dialog reports DialogDismissed. Any other result, such as a negative click, is ignored.
        val disposables = CompositeDisposable()
        disposables.add(approveDialog.observeResult().subscribe { result: ApproveDialog.ApproveResult ->
            when (result) {
                // The refreshed customer returned by this call comes back through
                // showSamsungAccountLink.
                ApproveDialog.ApproveResult.PositiveClicked -> presenter.linkSamsungAccount()
                ApproveDialog.ApproveResult.DialogDismissed -> disposables.dispose()
                else -> { }
            }
        })
        approveDialog.show(childFragmentManager, "AccountUnlink")
    }


    override fun getNavController(): NavController = NavHostFragment.findNavController(this)

    /**
     * Read by the presenter in onStart. It is only valid once setupAdapter has run.
     */
    override fun observeItemClicks(): Observable<Location> = adapter.locationClickStream

    override fun observeOptionsClicks(): Observable<Location> = adapter.optionsClickStream

    override fun navigateBack() {
        NavHostFragment.findNavController(this).navigateUp()
    }

    override fun hideAddLocationButton() {
        addLocationFab.hide()
    }

    /**
     * The presenter calls this when a request fails with ConnectionException.
     */
    override fun showNoConnection() {
        // The filter matches only the connectivity-change broadcast, so the receiver below runs on
        // each network change.
        val networkFilter = IntentFilter()
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)

        val snackbar = UiHelper.makeSnackbar(
            context!!,
            locationsRecyclerView, R.string.no_connection_retrying, BaseTransientBottomBar.LENGTH_INDEFINITE
        )
        // The snackbar is indefinite, so it stays until the receiver dismisses it.
        snackbar.show()
        // Reload once any network becomes available again
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A change that still leaves no network available keeps both the receiver and the
                // snackbar in place.
                val isConnected = NetworkHelper.isAnyNetworkAvailable(context)
                if (isConnected) {
                    // The receiver unregisters itself before restarting the presenter, so a later
                    // broadcast cannot start a second reload. The onStart call resubscribes the
                    // click streams and reloads locations and customer data.
                    this@LocationsFragment.context?.unregisterReceiver(broadcastReceiver)
                    presenter.onStart()
                    broadcastReceiver = null
                    snackbar.dismiss()
                }
            }
        }

        context!!.registerReceiver(broadcastReceiver, networkFilter)
        // All presenter subscriptions are dropped right after the receiver is registered. Nothing
        // runs again until the receiver calls presenter.onStart.
        presenter.disposeAll()
    }

    override fun hideNoConnection() {
        // The presenter calls this for an ApiException. It shows the call-us snackbar from
        // UiHelper on the list.
        UiHelper.showCallUsSnackbar(context, locationsRecyclerView)
    }

    override fun showLocations(locations: List<Location>) {
        // The divider is only made visible here and never hidden in this fragment, so it stays
        // shown if the list later becomes empty.
        if (locations.isNotEmpty()) {
            bottom_divider.visibility = View.VISIBLE
        }
        // The presenter has already removed the current location from this list and shows it
        // through showLocationDetails.
        adapter.setLocations(locations)
    }

    override fun showLocationOptions(location: Location) {
        // The presenter calls this only for non-Samsung logins. Tapping the row opens the
        // membership sheet for the current location.
        locationOptions.visibility = View.VISIBLE
        locationOptions.setOnClickListener { showMembershipStatus(location) }
    }

    override fun showSamsungAccountLink(samsungAccountLinked: Boolean, accountId: String) {
        // The description and click listener are set even when the row is hidden. An empty
        // accountId arrives when the customer has none.
        unlinkSamsungViewGroup.visibility = if (samsungAccountLinked) View.VISIBLE else View.GONE
        unlinkSamsungViewGroup.setDesc(getString(R.string.samung_account_id_x, accountId))
        unlinkSamsungViewGroup.setOnClickListener { showUnlinkDialog() }
    }

    override fun showPartnerFeature() = Unit

    override fun showLocationDetails(location: Location) {
        // If the name or summary is null, the matching text is left unchanged.
        location.name?.let { locationName.text = it }
        location.summary?.let {
            // Checks run in order. Unprovisioned WiFi or unfinished onboarding shows setup
            // incomplete. Otherwise a gateway that is not CONNECTED shows offline, and anything
            // else shows all is well. For example, provisioned WiFi with finished onboarding and a
            // disconnected gateway shows offline in the sore colour.
            if (!it.wifiNetworkProvisioned || it.onboardingStatus != SummaryResponse.OnboardingStatus.ON_BOARDING_COMPLETE) {
                locationStatus.setText(R.string.setup_incomplete)
                locationStatus.setTextColor(ContextCompat.getColor(context!!, R.color.sore))
                // The incomplete case also navigates straight to the cable setup screen, so each
                // load of an unfinished current location moves on from this list.
                NavHostFragment.findNavController(this).navigate(R.id.action_locationFragment_to_connectCablesFragment)
            } else if (it.gatewayConnectionState != SummaryResponse.ConnectionState.CONNECTED) {
                locationStatus.setText(R.string.offline)
                locationStatus.setTextColor(ContextCompat.getColor(context!!, R.color.sore))
            } else {
                locationStatus.setText(R.string.all_is_well)
                locationStatus.setTextColor(ContextCompat.getColor(context!!, R.color.text_secondary))
            }
        }
    }

    override fun openSamsungApp() {
        // Passes the package name to AppStoreLauncher. The presenter calls this for Samsung logins
        // whose location has not finished onboarding.
        AppStoreLauncher.open(context, "com.samsung.android.oneconnect")
    }

    override fun openRenameLocation(locationName: String, locationId: String) {
        // Uses the same destination as the add button, with the location id and name filled in and
        // the rename title.
        NavHostFragment.findNavController(this).navigate(R.id.action_accountFragment_to_locationFragment, LocationFragmentArgs.Builder(locationId, locationName, context?.getString(R.string.rename_location_title)).build().toBundle())
    }

    override fun showMembershipStatus(location: Location) {
        // A new sheet is built on every call and replaces the stored reference. The fragment
        // registers itself as the sheet's listener, which gives the sheet access to
        // openRenameLocation and onRefresh.
        membershipBottomSheet = MembershipStatusSheet.newInstance(location.name, location)
        membershipBottomSheet?.let {
            it.setListener(this)
            it.show(childFragmentManager, "MemberShipStatusBottomSheet")
        }
    }

    override fun onRefresh() {
        // Reloads only the locations. The click subscriptions and customer data set up by onStart
        // are left as they are.
        presenter.loadLocations()
    }

    override fun onPause() {
        super.onPause()
        // Unregisters a receiver that is still waiting for connectivity, so broadcasts stop
        // reaching the fragment while it is paused.
        broadcastReceiver?.let {
            context?.unregisterReceiver(it)
            broadcastReceiver = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
