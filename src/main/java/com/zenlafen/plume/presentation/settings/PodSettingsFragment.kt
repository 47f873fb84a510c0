/*
 * Shows the nodes for the current location in a settings list and wires the toolbar, add and buy
 * actions around it. onResume subscribes to the location's topology channel and loads the nodes.
 * onPause unsubscribes from that channel and clears the pending Rx work. Nodes travel from
 * customerRepository.getNodes on an IO thread to populateDevices on the main thread, which sorts
 * them into the NodeListAdapter. Otto @Subscribe methods receive adapter and warning-dialog
 * events, and a successful delete reloads the list. Most branches depend on
 * appPrefs.isSamsungLogin and on partnerPrefs feature switches.
 */
package com.zenlafen.plume.presentation.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.UiHelper
import app.config.DefaultFeatureConfig
import app.core.AppNavDirections
import app.core.PlumeApplication
import app.core.notification.LogHelper
import app.core.notification.pubnub.PubNubClient
import app.onboarding.ui.HardwareInfoDialog
import app.onboarding.ui.PodWarningDialogFragment
import app.prefs.AppPreferences
import app.prefs.PreferencesStore
import app.ui.BaseFragment
import app.ui.adapter.NodeListAdapter
import app.ui.extensions.excludeFromInsets
import app.ui.extensions.setTintedNavigationIcon
import com.zenlafen.plume.network.api.ConnectionException
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.Node
import com.zenlafen.plume.presentation.common.WebActivity
import com.zenlafen.plume.presentation.homescreen.viewstate.ErrorViewType
import com.squareup.otto.Subscribe
import com.vodafone.superwifi.R
import com.segment.analytics.Analytics
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class PodSettingsFragment : BaseFragment() {

    /**
     * Holds every Rx subscription started here. onPause calls clear(), which disposes them but
     * leaves the container usable, so the next onResume can add new work.
     */
    private val disposables = CompositeDisposable()
    @Inject lateinit var customerRepository: CustomerRepository
    @Inject lateinit var pubNub: PubNubClient
    @Inject lateinit var partnerPrefs: DefaultFeatureConfig
    @Inject lateinit var appPrefs: AppPreferences

    override fun getLayoutId(): Int {
        return R.layout.fragment_pod_settings
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onViewCreated and onResume read the lateinit fields;
        // reading one earlier throws UninitializedPropertyAccessException.
        PlumeApplication.getInstance().appComponent.inject(this)
    }

    @Subscribe
    fun openPodHardwareInfo(nodeEvent: NodeListAdapter.NodeEvent) {
        // Opens the hardware dialog for the node carried by the event, using the parent fragment
        // manager and the HARDWARE_DIALOG tag.
        HardwareInfoDialog.newInstance(nodeEvent.node).show(parentFragmentManager, HARDWARE_DIALOG)
    }

    @Subscribe
    fun onDeleteNodeClickEvent(deletePodEvent: PodWarningDialogFragment.DeletePodEvent) {
        // The name is captured before the asynchronous call so the success message can use it.
        val deleteNodeName = deletePodEvent.node.name
        // Deletes on an IO thread and handles the result on the main thread. On success it appends
        // the name directly to the confirmation text, with no separator, then reloads the list so
        // the removed node disappears.
        disposables.add(customerRepository.deleteNode(deletePodEvent.node.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                    showMessage(null, resources.getString(R.string.delete_certain_pod_confirmation_text) + deleteNodeName)
                            loadNodes()
                }, Consumer { e ->
                    Timber.e(e)
                    showMessage(null, e.localizedMessage)
                })
        )
        // This is tracked as soon as the delete is subscribed, before it succeeds or fails.
        Analytics.with(context).track("User deletes all Pods")
    }

    override fun onPause() {
        super.onPause()
        val locationId = PreferencesStore.getLocationId()
        // Disposing here drops in-flight getNodes and deleteNode callbacks, so they do not reach
        // the view while the fragment is paused.
        disposables.clear()
        LogHelper.logWarning(this)
        // The topic is built as "<locationId>.topology", the same format onResume uses to
        // subscribe.
        pubNub.unsubscribe("$locationId.topology")
    }

    override fun onResume() {
        super.onResume()
        val locationId = PreferencesStore.getLocationId()
        pubNub.subscribe("$locationId.topology")
        LogHelper.logDebug(this)
        // Reloads on every resume, so the list refreshes after returning from other screens.
        loadNodes()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)!!

        // The isSamsungLogin flag chooses the title. When it is set, the toolbar menu below is
        // never inflated.
        if(appPrefs.isSamsungLogin){
            toolbar.setTitle(R.string.hubs)
        } else {
            toolbar.setTitle(R.string.adaptive_wifi)
        }

        activity?.applicationContext?.let {
            toolbar.setTintedNavigationIcon(it, R.drawable.ic_icon_back, R.color.icon)
        }
        toolbar.setNavigationOnClickListener(NavigationClickListener(toolbar))
        if(!appPrefs.isSamsungLogin){
            toolbar.inflateMenu(R.menu.pod_settings)
            // delete_all_pods is hidden when removal is off, and advanced_settings visibility
            // follows its flag directly.
            if(! partnerPrefs.isRemovePodEnabled) {
                val item = toolbar.menu.findItem(R.id.delete_all_pods)
                item.isVisible = false
            }
            val item = toolbar.menu.findItem(R.id.advanced_settings)
            item.isVisible = partnerPrefs.isAdvancedSettingsEnabled
        }
        // The listener is set in both branches. When no menu was inflated, it has no items of its
        // own to handle.
        toolbar.setOnMenuItemClickListener(ToolbarMenuClickListener(toolbar, this))
        toolbar.excludeFromInsets()

        // The RecyclerView starts with an empty NodeListAdapter. populateDevices later casts the
        // adapter back to NodeListAdapter, so the adapter type set here must stay.
        requireView().findViewById<RecyclerView>(R.id.devicesRecyclerView)!!.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.devicesRecyclerView)!!.isNestedScrollingEnabled = true
        requireView().findViewById<RecyclerView>(R.id.devicesRecyclerView)!!.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).apply {
            colorResId(R.color.line_divider)
        }.build())
        requireView().findViewById<RecyclerView>(R.id.devicesRecyclerView)!!.adapter = NodeListAdapter(context, appPrefs, partnerPrefs)
        // When adding is disabled, the setup text and its divider are hidden instead of given a
        // click handler.
        if (partnerPrefs.isAddPodEnabled) {
            requireView().findViewById<TextView>(R.id.setupPodTextView)!!.setOnClickListener {
                if(appPrefs.isSamsungLogin){
                    // The dialog reports the user's choice through onNext. Only a true answer
                    // acts, and the other callbacks do nothing.
                    UiHelper.showConfirmDialog(context, R.layout.dialog_add_smartthings_hub, object: Observer<Boolean>{
                        override fun onComplete() {
                           // not implemented
                        }
                        override fun onSubscribe(d: Disposable) {
                            // not implemented
                        }
                        override fun onNext(response: Boolean) {
                            if(response) {
                                // A launch intent exists only if the package named by
                                // R.string.smartthings_deeplink is installed. Otherwise it tries
                                // the store's market: URI, and then falls back to the web store
                                // page when no activity handles that scheme.
                                val intent = activity?.packageManager?.getLaunchIntentForPackage(getString(R.string.smartthings_deeplink))

                                if (intent != null) {
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                                    startActivity(intent)
                                } else {
                                    try {
                                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.smartthings_deeplink))))
                                    } catch (anfe: ActivityNotFoundException) {
                                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getString(R.string.smartthings_deeplink))))
                                    }
                                }

                            }
                        }
                        override fun onError(e: Throwable) {
                            // not implemented
                        }
                    })
                } else {
                    NavHostFragment.findNavController(this).navigate(R.id.addPods)
                }
                // Tracked on every tap, whichever branch ran and whatever the dialog answer.
                Analytics.with(context).track("User tapped \"Add a Plume Pod...\" from pod settings screen")
            }
        }else{
            requireView().findViewById<TextView>(R.id.setupPodTextView)!!.visibility = View.GONE
            requireView().findViewById<View>(R.id.viewDivider1)!!.visibility = View.GONE
        }
    }

    /**
     * Keeps the toolbar so the click can find its NavController and navigate up.
     */
    private class NavigationClickListener (private val toolbar: Toolbar) : View.OnClickListener {
        override fun onClick(view: View) {
            Navigation.findNavController(toolbar).navigateUp()
        }
    }

    /**
     * Keeps the fragment so menu handling can read its injected preferences. Ids it does not match
     * are passed to fragment.onOptionsItemSelected.
     */
    private class ToolbarMenuClickListener(private val toolbar: Toolbar,
                                           private val fragment: PodSettingsFragment )
        : Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            return when (item.getItemId()) {
                R.id.delete_all_pods -> {
                    ResetAllPodsActivity.start(toolbar.context)
                    true
                }
                R.id.pod_naming_item -> {
                    // The isAutoIpEnabled flag chooses between sending the language broadcast and
                    // opening the serial-number screen.
                    if (fragment.appPrefs.isAutoIpEnabled) {
                        fragment.appPrefs.sendLanguageBroadcast(toolbar.context)
                    } else {
                        (fragment.partnerPrefs).openSerialNumberScreen(toolbar.context)
                    }
                    true
                }
                R.id.advanced_settings -> {
                    AdvancedSettingsActivity.start(toolbar.context)
                    Analytics.with(toolbar.context).track("Advanced Settings - Interest")
                    true
                }
                else -> fragment.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * An Rx error consumer whose only action is to log the throwable.
     */
    object ErrorLogger: Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Timber.e(error)
        }
    }

    private fun showErrorState(throwable: Throwable) {
        // Only a ConnectionException leads to the offline error destination. The caller just logs
        // any other error.
        if (throwable is ConnectionException) {
            val view = NavHostFragment.findNavController(this)
            view.navigate(R.id.action_to_errorState, AppNavDirections.errorStateAction(ErrorViewType.OFFLINE).getArguments())
        }
    }

    fun loadNodes() {
        // The fetch runs on IO and the result is delivered on the main thread. Success goes to
        // populateDevices; failure is logged and passed to showErrorState.
        disposables.add(customerRepository.getNodes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ nodes ->
                    populateDevices(nodes)
                }) { e ->
                    Timber.e(e)
                    showErrorState(e)
                })
    }

    fun populateDevices(nodes: List<Node>) {
        // Copies the input into a mutable list and sorts it by Node's natural ordering, leaving
        // the caller's list unchanged.
        val podsList = nodes.toMutableList()
        podsList.sort()

        // Hands the sorted list to the adapter, then notifyDataSetChanged redraws every row.
        val podsAdapter = requireView().findViewById<RecyclerView>(R.id.devicesRecyclerView)?.adapter as NodeListAdapter
        podsAdapter.setNodes(podsList)
        requireView().findViewById<RecyclerView>(R.id.devicesRecyclerView)?.adapter?.notifyDataSetChanged()

        // Set to true if any node is a SUPER_POD. For example, [POD, SUPER_POD] gives true and
        // shows buyAPodTextView, while [POD, POD] gives false and shows buyASuperPodTextView.
        var superPodFound: Boolean = false
        for(node in podsList){
            if(node.type == Node.NodeType.SUPER_POD){
                superPodFound = true
            }
        }

        // This block runs on every load, so the visibility and the click listener are reapplied
        // each time.
        if (partnerPrefs.isBuyPodEnabled) {
            val id: Int = if (superPodFound) R.id.buyAPodTextView else R.id.buyASuperPodTextView
            requireView().findViewById<TextView>(id)!!.visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.viewDivider2)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(id)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // With the isSamsungLogin flag set, the hub purchase URL opens in WebActivity.
                    // Otherwise a partner URL opens in WebActivity when usePartnerBuyPodUrl is
                    // true, or else the partner's own buy page opens with a non-null context.
                    if(appPrefs.isSamsungLogin){
                        WebActivity.launch(context,
                        resources.getString(R.string.app_name),
                        resources.getString(R.string.buy_hub_url))
                    } else {
                        if ((partnerPrefs).usePartnerBuyPodUrl()) {
                            WebActivity.launch(context,
                                    resources.getString(R.string.app_name),
                                    partnerPrefs.getPartnerBuyPodUrl())
                        } else {
                            context?.let { (partnerPrefs).openBuyPodPage(it) }
                        }
                    }
                    Analytics.with(context).track("Support - Buy a Pod")
                }
            })
            // Only the label changes here; the id chosen above still decides which link is shown.
            if(appPrefs.isSamsungLogin){
                requireView().findViewById<TextView>(id)!!.setText(R.string.buy_a_hub)
            }
        }

        if(appPrefs.isSamsungLogin){
            // Relabelled on each load, not in onViewCreated, so the text is set only after nodes
            // arrive.
            requireView().findViewById<TextView>(R.id.setupPodTextView)!!.setText(R.string.set_up_new_smartthings_hubs)
        }
    }

    companion object {
        /**
         * Tag under which the hardware dialog is shown in the parent fragment manager.
         */
        private const val HARDWARE_DIALOG = "HARDWARE_DIALOG"
    }
}
