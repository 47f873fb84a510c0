/*
 * Shows a paged list of blocked security events, with one row holder per event type, and lets the
 * user approve a blocked site or IP from a tapped row. getItemViewType maps each event's type to a
 * holder type. onCreateViewHolder inflates either the plain or the map layout, and
 * onBindViewHolder hands the event and its position to the holder's bind, which fills the row
 * through overridable hooks. Approvals run as Rx calls on the customer repository, and their
 * subscriptions live in the shared disposables container. On success the matching row is removed
 * by key, by reloading the data source, and the key is passed to the listener set through
 * setApprovedCallback.
 */
package app.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.animation.TimeFormat
import app.animation.UiHelper
import app.dialog.ApproveDialog
import app.dialog.ApproveDialog.ApproveResult
import app.melnevo.ApproveWebsiteDialog
import app.melnevo.WebsitesType
import app.onboarding.ui.StringResultListener
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.google.android.gms.maps.model.LatLng
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.ContentSecurityEventData
import com.zenlafen.plume.network.model.DnsRequest
import com.zenlafen.plume.network.model.Person
import com.zenlafen.plume.network.model.SecureAndProtectInboundOutboundEventData
import com.zenlafen.plume.network.model.SecurityEvent
import com.zenlafen.plume.network.model.UserDevice
import com.zenlafen.plume.presentation.main.MainActivity
import com.zenlafen.plume.presentation.view.RoundedMapView
import com.vodafone.superwifi.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.ui.adapter.SwipeActionCallback.SwipeableViewHolder
import java.util.Objects

/**
 * The activity is used for inflating, strings, dialogs, fragment managers and starting
 * MainActivity. partnerName only fills the rollback text. The repository serves approvals, cached
 * persons and the location drawn on map rows. Rows are diffed with DIFF_CALLBACK.
 */
class BlockedEventsAdapter(
    private val activity: FragmentActivity,
    private val partnerName: String,
    private val customerRepository: CustomerRepository
) :
    PagedListAdapter<SecurityEvent, BlockedEventsAdapter.BaseViewHolder>(DIFF_CALLBACK) {

    /**
     * Holds every subscription made by map rows, both dialog result streams and approval calls.
     * clearDisposables cancels them all, and getDisposables lets the owner reach them directly.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Receives the approved key, a domain or an IPv4 string, after a row approval succeeds. While
     * it is null, approvals only reload the list.
     */
    private var approvedCallback: StringResultListener? = null

    /**
     * The view type comes from the event's type through its holder type, so all event types with
     * the same holder type share one recycled pool. The event is force-unwrapped, so a null item
     * at this position throws NullPointerException.
     */
    override fun getItemViewType(position: Int): Int {
        val event: SecurityEvent? = getEvent(position)
        val eventType: SecurityEvent.EventType = event!!.eventType
        val viewHolderType: SecurityEvent.SecurityEventViewHolderType =
            eventType.viewHolderType
        return viewHolderType.viewType
    }

    fun getDisposables(): CompositeDisposable {
        return disposables
    }

    /**
     * When findPosition finds no row (-1), nothing happens, so an unknown or null key is ignored.
     * One match is enough to reload the whole list.
     */
    fun removeItemByKey(key: String?) {
        val position = findPosition(key)
        if (position > -1) {
            // A paged list cannot drop one row, so its source is reloaded instead.
            currentList?.dataSource?.invalidate()
        }
    }

    /**
     * Turns the int view type back into a holder type and builds the matching holder. Only MAPS
     * uses mapItemLayoutRes and every other branch uses itemLayoutRes, so both layouts must
     * contain the ids BaseViewHolder looks up. A holder type not listed here throws
     * NoWhenBranchMatchedException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, intViewType: Int): BaseViewHolder {
        return when (SecurityEvent.SecurityEventViewHolderType.getFromInt(intViewType)) {
            SecurityEvent.SecurityEventViewHolderType.ANOMALY -> AnomalyViewHolder(
                LayoutInflater.from(
                    activity
                )
                    .inflate(itemLayoutRes, parent, false)
            )
            SecurityEvent.SecurityEventViewHolderType.ANOMALY_WHITELIST -> AnomalyWhitelistViewHolder(
                LayoutInflater.from(
                    activity
                )
                    .inflate(itemLayoutRes, parent, false)
            )
            SecurityEvent.SecurityEventViewHolderType.MAPS -> MapViewHolder(
                LayoutInflater.from(
                    activity
                )
                    .inflate(mapItemLayoutRes, parent, false)
            )
            SecurityEvent.SecurityEventViewHolderType.CONTENT -> ContentViewHolder(
                LayoutInflater.from(
                    activity
                )
                    .inflate(itemLayoutRes, parent, false)
            )
            SecurityEvent.SecurityEventViewHolderType.AD_BLOCK -> AdBlockViewHolder(
                LayoutInflater.from(
                    activity
                )
                    .inflate(itemLayoutRes, parent, false)
            )
            SecurityEvent.SecurityEventViewHolderType.ANOMALY_ROLL_BACK -> RollbackViewHolder(
                LayoutInflater.from(
                    activity
                )
                    .inflate(itemLayoutRes, parent, false)
            )
            SecurityEvent.SecurityEventViewHolderType.UNKNOWN -> BaseViewHolder(
                LayoutInflater.from(
                    activity
                ).inflate(itemLayoutRes, parent, false)
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The position is passed along so the holder can hide the connector line on the last row.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val event = getEvent(position)
        holder.bind(event, position)
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setApprovedCallback(blockedRequestApproved: StringResultListener) {
        approvedCallback = blockedRequestApproved
    }

    /**
     * Base row that looks up its views once, when the holder is built. Subclasses change the text
     * through the bindDescription, bindDeviceAndSite and bindActions hooks and the label getters.
     * Each lookup is force-unwrapped, so a layout missing one of these ids fails as soon as the
     * holder is created.
     */
    open inner class BaseViewHolder(private val view: View) : SwipeableViewHolder(view) {
        private val iconView: ImageView = view.findViewById(R.id.blocked_item_icon_view)!!
        private val dotView: ImageView = view.findViewById(R.id.blocked_item_dot_view)!!
        private val dateLabel: TextView = view.findViewById(R.id.blocked_item_date_label)!!
        private val timeLabel: TextView = view.findViewById(R.id.blocked_item_time_label)!!
        private val deviceNameLabel: TextView =
            view.findViewById(R.id.blocked_item_device_name_label)!!
        private val siteNameLabel: TextView =
            view.findViewById(R.id.blocked_item_site_name_label)!!
        private val ruleNameLabel: TextView =
            view.findViewById(R.id.blocked_item_rule_name_label)!!
        private val dottedLine: View = view.findViewById(R.id.blocked_item_dotted_line)!!

        // Whether the item may be swiped
        override fun isSwipeEnabled(): Boolean {
            return true
        }

        /**
         * Each call replaces the click listener, so a tap acts on the event most recently bound to
         * this recycled view. A null event throws at the first force-unwrap. The last-row check
         * uses itemCount at bind time: with 10 rows, only position 9 hides the line.
         */
        open fun bind(securityEvent: SecurityEvent?, position: Int) {
            bindDescription(securityEvent!!)
            bindDate(securityEvent)
            bindDeviceAndSite(securityEvent)
            view.setOnClickListener { bindActions(securityEvent) }
            // The last item has no connecting line below it
            if (position == itemCount - 1) {
                dottedLine.visibility = View.GONE
            } else {
                dottedLine.visibility = View.VISIBLE
            }
        }

        /**
         * By default a tap does nothing; rows that open a dialog or a screen override this.
         */
        open fun bindActions(securityEvent: SecurityEvent) {}

        fun getDeviceNameLabel(): TextView {
            return deviceNameLabel
        }

        fun getRuleNameLabel(): TextView {
            return ruleNameLabel
        }

        fun getSiteNameLabel(): TextView {
            return siteNameLabel
        }

        /**
         * The device label takes getSafeDeviceNameOrMac(true) and the site label takes the
         * top-level domain. Several subclasses call this first and then overwrite the site label.
         */
        open fun bindDeviceAndSite(securityEvent: SecurityEvent) {
            deviceNameLabel.setText(securityEvent.getSafeDeviceNameOrMac(true))
            siteNameLabel.setText(securityEvent.eventData.topLevelDomain)
        }

        /**
         * The icon and dot images come from the event data's block type. The rule text defaults to
         * the ads-blocked description, which subclasses replace after calling super.
         */
        open fun bindDescription(securityEvent: SecurityEvent) {
            val orNull =
                securityEvent.eventData.getBlockType()
            iconView.setImageResource(orNull.mainImageRes)
            dotView.setImageResource(orNull.dotImageRes)
            ruleNameLabel.setText(activity.getString(R.string.website_description_ads_blocked))
        }

        /**
         * Today and yesterday get fixed labels and older events get a formatted date. The time of
         * day is set in every case.
         */
        fun bindDate(event: SecurityEvent) {
            if (TimeFormat.isToday(event.createdAt.time)) {
                dateLabel.setText(R.string.today)
            } else if (TimeFormat.isYesterday(event.createdAt.time)) {
                dateLabel.setText(R.string.yesterday)
            } else {
                dateLabel.setText(TimeFormat.formatDate(event.createdAt))
            }
            timeLabel.setText(TimeFormat.formatTimeOfDay(event.createdAt))
        }
    }

    /**
     * Row for a rolled-back anomaly. It cannot be swiped, its site label shows the
     * removed-from-quarantine text, and its rule text names the event's fqdn and partnerName.
     */
    inner class RollbackViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun isSwipeEnabled(): Boolean {
            return false
        }

        override fun bindDeviceAndSite(securityEvent: SecurityEvent) {
            super.bindDeviceAndSite(securityEvent)
            getSiteNameLabel().setText(R.string.device_removed_from_quarantine)
        }

        override fun bindDescription(securityEvent: SecurityEvent) {
            super.bindDescription(securityEvent)
            getRuleNameLabel().setText(
                activity.getString(
                    R.string.anomally_rolledback_event,
                    securityEvent.eventData.fqdn,
                    partnerName
                )
            )
        }
    }

    /**
     * Row for an anomaly whose access was approved. It shows the same site text as the rollback
     * row, but its rule text names only the fqdn, without the partner.
     */
    inner class AnomalyWhitelistViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun isSwipeEnabled(): Boolean {
            return false
        }

        override fun bindDeviceAndSite(securityEvent: SecurityEvent) {
            super.bindDeviceAndSite(securityEvent)
            getSiteNameLabel().setText(R.string.device_removed_from_quarantine)
        }

        override fun bindDescription(securityEvent: SecurityEvent) {
            super.bindDescription(securityEvent)
            getRuleNameLabel().setText(
                activity.getString(
                    R.string.x_access_was_approved,
                    securityEvent.eventData.fqdn
                )
            )
        }
    }

    /**
     * Row for a quarantined device. It cannot be swiped, and a tap starts MainActivity with the
     * device MAC, the fqdn and the quarantined-device fragment id as extras.
     */
    open inner class AnomalyViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun isSwipeEnabled(): Boolean {
            return false
        }

        override fun bindDeviceAndSite(securityEvent: SecurityEvent) {
            super.bindDeviceAndSite(securityEvent)
            getSiteNameLabel().setText(R.string.anomaly_quarantined_device_title)
        }

        /**
         * The description names the device with getSafeDeviceNameOrMac(false), while the device
         * label in the base class passes true.
         */
        override fun bindDescription(securityEvent: SecurityEvent) {
            super.bindDescription(securityEvent)
            getRuleNameLabel().setText(
                activity.getString(
                    R.string.suspicious_activity_blocked_description,
                    securityEvent.getSafeDeviceNameOrMac(false),
                    securityEvent.eventData.fqdn
                )
            )
        }

        override fun bindActions(securityEvent: SecurityEvent) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("EXTRA_MAC", securityEvent.eventData.mac)
            intent.putExtra("EXTRA_FQDN", securityEvent.eventData.fqdn)
            intent.putExtra("EXTRA_OPEN_FRAGMENT", R.id.quarantinedDeviceFragment)
            activity.startActivity(intent)
        }
    }

    /**
     * Content-filter row. It inherits the approve-website tap from AdBlockViewHolder and only
     * swaps in the description from ContentSecurityEventData. The cast throws ClassCastException
     * if a CONTENT row carries other event data.
     */
    inner class ContentViewHolder(itemView: View) : AdBlockViewHolder(itemView) {
        override fun isSwipeEnabled(): Boolean {
            return true
        }

        override fun bindDescription(securityEvent: SecurityEvent) {
            super.bindDescription(securityEvent)
            getRuleNameLabel().setText((securityEvent.eventData as ContentSecurityEventData)
                .getDescription(activity))
        }
    }

    open inner class AdBlockViewHolder(itemView: View) : BaseViewHolder(itemView) {

        /**
         * The event's MAC is always set as the device id. With a known device, its person id and
         * the device object are copied in. Without one, a fresh UserDevice named by the MAC is
         * attached.
         */
        override fun bindActions(securityEvent: SecurityEvent) {
            val blockedRequest = securityEvent.getBlockedRequest()
            blockedRequest.deviceId = securityEvent.eventData.mac
            val device = securityEvent.device
            if (device == null) {
                blockedRequest.userDevice = UserDevice()
                blockedRequest.userDevice.name = securityEvent.eventData.mac
            } else {
                blockedRequest.personId = device.personId
                blockedRequest.userDevice = device
            }
            val dialog = ApproveWebsiteDialog.newInstance(blockedRequest)
            // On a dialog result, the row matching the returned key is removed first, and then the
            // key goes to approvedCallback if one is set.
            dialog.setCallback(object : StringResultListener {
                override fun onResult(result: String?) {
                    removeItemByKey(result)
                    approvedCallback?.onResult(result)
                }
            })
            dialog.show(activity.supportFragmentManager, "approve_tag")
        }
    }

    /**
     * Row for inbound and outbound IP blocks, drawn on the map layout. bind, bindDescription and
     * bindActions all cast the event data to SecureAndProtectInboundOutboundEventData and throw if
     * it is anything else.
     */
    inner class MapViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val mapView: RoundedMapView = itemView.findViewById(R.id.map_view)!!

        override fun isSwipeEnabled(): Boolean {
            return false
        }

        /**
         * Picks one of four texts: INBOUND_IP_BLOCKED or any other type, which is worded as
         * outbound, each with or without a location. The location counts as missing when latitude
         * or longitude is null, even if city and country are set. For example, an inbound event
         * with both coordinates gets the full text with IP, city, country and reason.
         */
        override fun bindDescription(securityEvent: SecurityEvent) {
            super.bindDescription(securityEvent)
            val data = securityEvent.eventData as SecureAndProtectInboundOutboundEventData
            if (securityEvent.eventType === SecurityEvent.EventType.INBOUND_IP_BLOCKED) {
                if (data.latitude == null || data.longitude == null) {
                    getRuleNameLabel().setText(
                        activity.getString(
                            R.string.inbound_blocked_desc_no_location,
                            data.ipv4,
                            securityEvent.getSafeDeviceNameOrMac(true)
                        )
                    )
                } else {
                    getRuleNameLabel().setText(
                        activity.getString(
                            R.string.inbound_blocked_desc_full,
                            data.ipv4,
                            data.city,
                            data.country,
                            securityEvent.eventData.reason
                        )
                    )
                }
            } else {
                if (data.latitude == null || data.longitude == null) {
                    getRuleNameLabel().setText(
                        activity.getString(
                            R.string.outbound_blocked_desc_no_location,
                            securityEvent.getSafeDeviceNameOrMac(true),
                            data.ipv4
                        )
                    )
                } else {
                    getRuleNameLabel().setText(
                        activity.getString(
                            R.string.outbound_blocked_desc_full,
                            securityEvent.getSafeDeviceNameOrMac(true),
                            data.ipv4,
                            data.city,
                            data.country
                        )
                    )
                }
            }
        }

        /**
         * Builds and shows an ApproveDialog using strings from the application context. The risk
         * note is appended only when riskScore is non-null; otherwise an empty string fills that
         * slot, and only the inbound text uses it. Inbound events get a plain approve button and
         * no tag. Other events use the everyone-at-home text as the positive button, plus a tag
         * naming the owner or the device.
         */
        override fun bindActions(securityEvent: SecurityEvent) {
            val context = getSiteNameLabel().context.applicationContext
            val data = securityEvent.eventData as SecureAndProtectInboundOutboundEventData
            val score =
                if (data.riskScore != null) context.getString(R.string.it_is_risky) else ""
            val title = context.getString(R.string.approve_ip_address)
            val subtext: String
            val cancel = context.getString(R.string.cancel)
            val approve: String
            val tag: String?
            if (securityEvent.eventType === SecurityEvent.EventType.INBOUND_IP_BLOCKED) {
                subtext = context.getString(
                    R.string.inboun_ip_approve_desc,
                    data.ipv4,
                    securityEvent.getSafeDeviceNameOrMac(true),
                    score
                )
                approve = context.getString(R.string.approve)
                tag = null
            } else {
                // The fuller outbound text needs both country and city, whereas bindDescription
                // checks latitude and longitude. The same event can therefore show a location in
                // the row but not in the dialog, or the reverse.
                if (data.country == null || data.city == null) {
                    subtext = context.getString(R.string.outbound_ip_approve_desc, data.ipv4)
                } else {
                    subtext = context.getString(
                        R.string.outbound_ip_approve_desc_full,
                        data.ipv4,
                        data.city,
                        data.country
                    )
                }
                approve = context.getString(R.string.everyone_at_home)
                // Owner's first name from the cache, or the device name when no person is assigned
                tag =
                    if (securityEvent.device != null && securityEvent.device!!.personId != null) {
                        // blockingFirst makes this thread wait until the cache-only lookup, run on
                        // the io scheduler, emits its first Person. If the lookup completes empty
                        // or fails, the exception is thrown here.
                        val person = customerRepository.getPerson(
                            CustomerRepository.CachePolicy.CACHE_ONLY,
                            securityEvent.device!!.personId
                        )
                            .subscribeOn(Schedulers.io())
                            .map { obj: Person -> obj.personFirstName }
                            .blockingFirst()
                        person
                    } else securityEvent.getSafeDeviceNameOrMac(true)
            }
            // The two trailing flags keep their default values
            val dialog = ApproveDialog.newInstance(
                title,
                subtext,
                approve,
                cancel,
                tag,
                null,
                null,
                null,
                true
            )
            // The result stream is observed on the main thread and kept in disposables. The
            // neutral button runs approveSiteAccess and the positive button runs
            // approveWebsiteAccess; null and any other result do nothing.
            disposables.add(
                dialog.results()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<ApproveResult?> {
                        override fun accept(result: ApproveResult?) {
                            if (result != null) {
                                when (result) {
                                    ApproveResult.NeutralClicked -> {
                                        approveSiteAccess(securityEvent, data)
                                    }
                                    ApproveResult.PositiveClicked -> {
                                        approveWebsiteAccess(securityEvent, data)
                                    }
                                    else -> { }
                                }
                            }
                        }
                    })
            )
            dialog.show(activity.supportFragmentManager, "securityAdapter")
        }

        fun onMapRecycled() {
            mapView.clearMap()
        }

        /**
         * The site label shows the remote-connection headline for inbound events and the
         * device-access headline for every other type.
         */
        override fun bindDeviceAndSite(securityEvent: SecurityEvent) {
            super.bindDeviceAndSite(securityEvent)
            if (securityEvent.eventType === SecurityEvent.EventType.INBOUND_IP_BLOCKED) {
                getSiteNameLabel().setText(activity.getString(R.string.remote_connection_blocked))
            } else {
                getSiteNameLabel().setText(activity.getString(R.string.device_access_blocked))
            }
        }

        /**
         * The base binding runs first and force-unwraps the event, then the map is drawn for the
         * same event.
         */
        override fun bind(event: SecurityEvent?, position: Int) {
            super.bind(event, position)
            val data = event!!.eventData as SecureAndProtectInboundOutboundEventData
            bindMap(data)
        }

        /**
         * Draws a route from the event's location combo to the repository's location data. This
         * runs on every bind, so a recycled row redraws for its new event.
         */
        fun bindMap(data: SecureAndProtectInboundOutboundEventData) {
            val locationCombo = data.getLocationCombo()
            val locationData: LatLng = customerRepository.getLocationData()
            mapView.drawRoute(locationCombo, locationData)
        }

        /**
         * If the device has a person id, the IP is approved for that person under
         * PERSON_APPROVED_WEBSITES. Otherwise it is approved for the event's MAC under
         * DEVICE_APPROVED_WEBSITES. The response value is dropped by ignoreElement, so only
         * completion matters. Success on the main thread shows a snackbar and calls onIpApproved;
         * errors are only printed, and the row stays.
         */
        fun approveSiteAccess(
            event: SecurityEvent,
            data: SecureAndProtectInboundOutboundEventData
        ) {
            val completable =
                (if (event.device != null && event.device!!.personId != null) customerRepository.setApprovedWebsite(
                    WebsitesType.PERSON_APPROVED_WEBSITES.getPath(),
                    event.device!!.personId,
                    DnsRequest(data.ipv4)
                ) else customerRepository.setApprovedWebsite(
                    WebsitesType.DEVICE_APPROVED_WEBSITES.getPath(),
                    event.eventData.mac,
                    DnsRequest(data.ipv4)
                )).ignoreElement()
            disposables.add(
                completable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Action {
                        override fun run() {
                            // -1: short snackbar duration
                            UiHelper.makeSnackbar(
                                getDeviceNameLabel().context,
                                getDeviceNameLabel(),
                                R.string.approved,
                                -1
                            ).show()
                            onIpApproved(data.ipv4)
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(error: Throwable) {
                            error.printStackTrace()
                        }
                    })
            )
        }

        /**
         * Inbound events approve the IP for the device object's own MAC, so they need
         * event.device; without it, a stack trace is printed and the method returns before any
         * call. Every other event type goes through setLocationApprovedWebsite with the IP.
         * Success and failure are handled as in approveSiteAccess.
         */
        fun approveWebsiteAccess(
            event: SecurityEvent,
            data: SecureAndProtectInboundOutboundEventData
        ) {
            val single =
                if (event.eventType === SecurityEvent.EventType.INBOUND_IP_BLOCKED) {
                    if (event.device == null) {
                        Throwable("Device is not set").printStackTrace()
                        return
                    }
                    customerRepository.setApprovedWebsite(
                        WebsitesType.DEVICE_APPROVED_WEBSITES.getPath(),
                        event.device!!.mac,
                        DnsRequest(data.ipv4)
                    )
                } else {
                    customerRepository.setLocationApprovedWebsite(DnsRequest(data.ipv4))
                }
            val completable = single.ignoreElement()
            disposables.add(
                completable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        object : Action {
                            override fun run() {
                                // -1: short snackbar duration
                                UiHelper.makeSnackbar(
                                    getDeviceNameLabel().context,
                                    getDeviceNameLabel(),
                                    R.string.approved,
                                    -1
                                ).show()
                                onIpApproved(data.ipv4)
                            }
                        }, object : Consumer<Throwable> {
                            override fun accept(error: Throwable) {
                                error.printStackTrace()
                            }
                        })
            )
        }

        /**
         * Removes the row whose IPv4 equals this value, using the same key matching as
         * findPosition, and then notifies approvedCallback if it is set.
         */
        fun onIpApproved(ipv4: String?) {
            removeItemByKey(ipv4)
            if (approvedCallback != null) {
                approvedCallback!!.onResult(ipv4)
            }
        }

    }

    /**
     * The paged list's getItem can return null for a position that is not loaded yet.
     */
    fun getEvent(position: Int): SecurityEvent? {
        return getItem(position)
    }

    // Position of the event whose IP (inbound/outbound events) or top-level domain equals the key, or -1
    fun findPosition(key: String?): Int {
        // Linear scan from position 0 where the first match wins, so with duplicate keys only the
        // earliest row is reported. A null item makes requireNonNull throw NullPointerException. A
        // null key never matches, because both comparisons also require the stored value to be
        // non-null.
        for (i in 0 until itemCount) {
            val data = Objects.requireNonNull<SecurityEvent>(getEvent(i)).eventData
            if (data is SecureAndProtectInboundOutboundEventData) {
                if (data.ipv4 != null && data.ipv4 == key) {
                    return i
                }
            } else {
                if (data.topLevelDomain != null && data.topLevelDomain == key) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * clear disposes every current subscription but leaves the container usable for later ones.
     */
    fun clearDisposables() {
        disposables.clear()
    }

    companion object {
        /**
         * These layout ids are mutable companion vars shared by every instance of this adapter. A
         * change affects only holders created afterwards.
         */
        var itemLayoutRes: Int = R.layout.item_blocked_request
        var mapItemLayoutRes: Int = R.layout.item_blocked_request_with_map
        /**
         * Both checks call areEventsSame. So two events judged to be the same item always count as
         * having the same contents, and DiffUtil never rebinds them as changed. An old item with
         * null eventData never matches, so it is treated as removed and the new item as inserted.
         */
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<SecurityEvent> = object : DiffUtil.ItemCallback<SecurityEvent>() {
            override fun areItemsTheSame(
                oldItem: SecurityEvent,
                newItem: SecurityEvent
            ): Boolean {
                return if (oldItem.eventData != null) {
                    oldItem.areEventsSame(newItem)
                } else false
            }

            override fun areContentsTheSame(
                oldItem: SecurityEvent,
                newItem: SecurityEvent
            ): Boolean {
                return if (oldItem.eventData != null) {
                    oldItem.areEventsSame(newItem)
                } else false
            }
        }
    }
}
