/*
 * Runs a bottom-sheet screen that switches between a people list and a paged grid of devices,
 * driven by a TopologyPresenterImpl that gets this fragment as its view. onViewCreated injects the
 * dependencies, builds the presenter, and wires the adapters, the sheet behavior and the click
 * listeners. The presenter then calls back to fill the people list, toggle the people or device
 * layouts, build the pager, or report errors. onResume starts the presenter and onPause disposes
 * its work, so callbacks are expected only while the fragment is resumed.
 */
package app.topology.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import com.jakewharton.rxbinding2.view.RxView
import com.zenlafen.plume.network.api.CustomerApi
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.Person
import com.zenlafen.plume.presentation.person.CreatePersonActivity
import com.zenlafen.plume.presentation.view.CoordinatorLayoutBottomSheetBehavior
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.vodafone.superwifi.R
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import app.core.PlumeApplication
import app.config.DefaultFeatureConfig
import app.prefs.AppPreferences
import app.photo.PhotoPicker
import app.animation.DisplayUtils
import app.device.details.ZonePagerAdapter
import app.ui.adapter.PersonListAdapter
import app.ui.screen.BaseActivity
import app.home.alerts.PageChangeListener

import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Bottom-sheet fragment that shows the people list and the connected devices.
 */
class PeopleDevicesFragment : BaseBottomSheetFragment(), TopologyView {

    // Dependencies
    @Inject lateinit var customerRepository: CustomerRepository
    @Inject lateinit var customerApi: CustomerApi
    @Inject lateinit var appPrefs: AppPreferences
    @Inject lateinit var fileStackHelper: PhotoPicker
    /**
     * Supplies the isHomepassAvailable and isTimeoutEnabled flags that decide the tab row and the
     * person adapter's behavior.
     */
    @Inject lateinit var partnerPrefs: DefaultFeatureConfig

    // Adapters
    private lateinit var peopleListAdapter: PersonListAdapter
    /**
     * Null means setupContent has not yet built the pager for the current view; onViewCreated
     * resets it so a recreated view gets a new adapter.
     */
    private var deviceGridAdapter: ZonePagerAdapter? = null

    /**
     * Assigned in onViewCreated, which runs before onResume and onPause, so those lifecycle calls
     * can use it.
     */
    private lateinit var presenter: TopologyPresenterImpl

    // Views of home_bottomsheet_peopledevices, looked up in the fragment's view.
    private val peopleDeviceCoordinatorLayout: CoordinatorLayout get() = requireView().findViewById(R.id.peopleDeviceCoordinatorLayout)!!
    /**
     * Each read repeats the lookup, so requireView throws once the view is gone, and the !! throws
     * if the layout lacks the id.
     */
    private val recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)!!
    private val peopleTitle: TextView get() = requireView().findViewById(R.id.peopleTitle)!!
    private val deviceTitle: TextView get() = requireView().findViewById(R.id.deviceTitle)!!
    private val newPerson: View get() = requireView().findViewById(R.id.newPerson)!!
    private val deviceGridToolbar: Toolbar get() = requireView().findViewById(R.id.deviceGridToolbar)!!
    private val toolbar: AppBarLayout get() = requireView().findViewById(R.id.toolbar)!!
    private val emptyPersonListNewPersonLayout: View get() = requireView().findViewById(R.id.emptyPersonListNewPersonLayout)!!
    private val viewPager: ViewPager get() = requireView().findViewById(R.id.viewPager)!!
    private val tabLayout: TabLayout get() = requireView().findViewById(R.id.tabLayout)!!
    private val peopleList: NestedScrollView get() = requireView().findViewById(R.id.peopleList)!!
    private val devicesWithNoPeopleLayout: View get() = requireView().findViewById(R.id.devicesWithNoPeopleLayout)!!
    private val noDevicesNoPeopleLayout: View get() = requireView().findViewById(R.id.noDevicesNoPeopleLayout)!!

    companion object {
        /**
         * Takes no arguments, so the new fragment is created with no argument bundle.
         */
        fun newInstance(): PeopleDevicesFragment {
            return PeopleDevicesFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.home_bottomsheet_peopledevices, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Paired with presenter.onStart in onResume, so the presenter's work stops on every pause
        // and restarts on the next resume.
        presenter.disposeAll()

    }

    override fun onResume() {
        super.onResume()
        presenter.onStart()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // activity!! throws if the fragment is not attached; the application object supplies the
        // injection component.
        var app = activity!!.application as PlumeApplication
        // Cleared so the next setupContent call builds a pager adapter for this new view instead
        // of reusing one tied to an old view.
        deviceGridAdapter = null

        // Must run before the presenter is built, because its constructor reads the injected
        // fields.
        app.appComponent.inject(this)


        // The fourth argument is the negation of the auto-IP flag, and this fragment is passed as
        // the view that receives the presenter's callbacks.
        presenter = TopologyPresenterImpl(
                customerRepository,
                partnerPrefs,
                appPrefs,
                !appPrefs.isAutoIpEnabled,
                this)

        // Top padding equals the status bar height, so the sheet content starts below the status
        // bar.
        peopleDeviceCoordinatorLayout.setPadding(0, DisplayUtils.getStatusBarHeight(context), 0, 0)
        // Sets the base class's bottomSheetBehavior, whose state the two show methods check before
        // snapping the lists.
        bottomSheetBehavior = CoordinatorLayoutBottomSheetBehavior.from(peopleDeviceCoordinatorLayout)
        peopleListAdapter = PersonListAdapter(activity as BaseActivity?, customerRepository, fileStackHelper, partnerPrefs.isTimeoutEnabled, appPrefs.isAutoIpEnabled, NavHostFragment.findNavController(this))

        recyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                        .drawable(R.drawable.line_divider_8dp)
                        .build())
        recyclerView.adapter = peopleListAdapter
        recyclerView.isNestedScrollingEnabled = false

        // Listeners
        peopleTitle.setOnClickListener { presenter.showLists() }
        deviceTitle.setOnClickListener { presenter.dismissDevicesList() }
        // throttleFirst keeps the first tap of each two-second window, so taps at 0 s, 1 s and 2.5
        // s open the create screen twice, at 0 s and 2.5 s.
        RxView.clicks(newPerson)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe { CreatePersonActivity.start(activity, null) }

        deviceGridToolbar.setTitle(R.string.my_devices)
        deviceGridToolbar.setNavigationIcon(R.drawable.icon_point_down_dark)
        deviceGridToolbar.setNavigationOnClickListener {
            // The navigation icon and the app bar click hand control to the optional listener, and
            // nothing happens when it is null.
            listener?.onPrimaryAction()
        }
        toolbar.setOnClickListener { listener?.onSecondaryAction() }

        // In auto-IP mode the presenter is told to dismiss the device list as soon as the view is
        // set up.
        if (appPrefs.isAutoIpEnabled) {
            presenter.dismissDevicesList()
        }

        emptyPersonListNewPersonLayout.setOnClickListener { CreatePersonActivity.start(activity, null) }
    }

    override fun setupContent() {
        // The adapter is built only on the first call for each view, so later calls reuse it and never add a
        // second page-change listener or analytics tracker.
        if (deviceGridAdapter == null) {
            // Tabs appear only when homepass is available and auto IP is off; for example homepass
            // true with auto IP true gives false, and the tab row is hidden.
            val showTabs = partnerPrefs.isHomepassAvailable && !appPrefs.isAutoIpEnabled
            deviceGridAdapter = ZonePagerAdapter(activity?.supportFragmentManager, showTabs)
            viewPager.adapter = deviceGridAdapter
            // Keeps up to three pages on each side of the current page alive instead of recreating
            // them.
            viewPager.offscreenPageLimit = 3

            if (showTabs) {
                tabLayout.setupWithViewPager(viewPager)
            } else {
                tabLayout.visibility = View.GONE
            }

            // Each page selection sends an analytics event whose property is the selected page's
            // title, read from the adapter.
            viewPager.addOnPageChangeListener(object : PageChangeListener() {
                override fun onPageSelected(position: Int) {
                    val properties = Properties()
                    properties.put("Access zone type", deviceGridAdapter?.getPageTitle(position))
                    val analytics = Analytics.with(context)
                    analytics.track("Network - Connected Devices", properties)
                }

            })
        }

    }

    /**
     * Fills the people adapter, then writes the total device count into the device title.
     */
    override fun showPeople(people: List<Person>, numAllDevices: Int) {

        peopleListAdapter.setPersons(people)
        deviceTitle.text = String.format(getString(R.string.num_devices), numAllDevices)

        // In auto-IP mode the people title shows the plain label; otherwise it shows the formatted
        // count, so three people produce num_people formatted with 3.
        if (appPrefs.isAutoIpEnabled) {
            peopleTitle.text = getString(R.string.people)
        } else {
            peopleTitle.text = String.format(getString(R.string.num_people), people?.size ?: 0)
        }
    }

    /**
     * Hides the device pager and tabs, then shows each of the three people-side layouts only when
     * its flag is true; for example (false, true, false) leaves only devicesWithNoPeopleLayout
     * visible.
     */
    override fun showPeopleList(showPeopleList: Boolean, showDevicesWithNoPeopleLayout: Boolean, showNoDevicesLayout: Boolean, snapToPeopleDevicesList: Boolean) {

        // Returns without changing anything when the fragment has no context.
        val context = context ?: return

        peopleTitle.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
        deviceTitle.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
        viewPager.visibility = View.GONE
        tabLayout.visibility = View.GONE
        peopleList.visibility = if (showPeopleList) { View.VISIBLE } else { View.GONE }
        devicesWithNoPeopleLayout.visibility = if (showDevicesWithNoPeopleLayout) { View.VISIBLE } else { View.GONE }
        noDevicesNoPeopleLayout.visibility = if (showNoDevicesLayout) { View.VISIBLE } else { View.GONE }

        if (snapToPeopleDevicesList) {
            bottomSheetBehavior.let {

                // In sheet state 4 the listener takes over, otherwise the list scrolls back to the top
                if (it.state == 4) {
                    listener?.onSecondaryAction()

                } else {
                    // Jumps to the top, then smooth-scrolls to (0, 0), and expands the app bar
                    // with animation.
                    peopleList.fullScroll(View.FOCUS_UP)
                    peopleList.smoothScrollTo(0, 0)
                    toolbar.setExpanded(true, true)
                }
            }
        }
    }

    /**
     * Does the reverse of showPeopleList: it shows the pager and hides every people-side layout.
     */
    override fun showDevicesList(snapToPeopleDevicesList: Boolean) {
        val context = context ?: return

        peopleTitle.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
        deviceTitle.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
        // Uses the same condition as showTabs in setupContent, so the tab row is shown only when
        // it was linked to the pager.
        if (partnerPrefs.isHomepassAvailable && !appPrefs.isAutoIpEnabled) {
            tabLayout.visibility = View.VISIBLE
        }
        viewPager.visibility = View.VISIBLE
        peopleList.visibility = View.GONE
        devicesWithNoPeopleLayout.visibility = View.GONE
        noDevicesNoPeopleLayout.visibility = View.GONE

        if (snapToPeopleDevicesList) {
            bottomSheetBehavior.let {

                // In sheet state 4 the listener takes over, otherwise the list scrolls back to the top
                if (it.state == 4) {
                    listener?.onSecondaryAction()

                } else {
                    // Scrolls only when the first visible position is above 0; for example
                    // position 5 jumps to 0, while 0, or -1 for an empty list, leaves it as it is.
                    val firstItemPos = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (firstItemPos > 0) {
                        (recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(0)
                    }
                    toolbar.setExpanded(true, true)
                }
            }
        }
    }

    /**
     * Shows the auto-login dialog only when the host is a BaseActivity; otherwise the call does
     * nothing.
     */
    override fun showBlocked() {
        (activity as? BaseActivity)?.showAutoLoginDialog()
    }

    /**
     * Passes the error to the host activity, using the coordinator layout as the view to show it
     * on.
     */
    override fun onError(throwable: Throwable) {
        (activity as? BaseActivity)?.handleError(throwable, peopleDeviceCoordinatorLayout)
    }
}
