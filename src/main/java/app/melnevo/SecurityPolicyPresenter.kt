/*
 * Presenter that merges the location security policy and the wifi network from the repository and
 * shows the screen toggle labels and per-day event and device counts. onStart builds a combined
 * stream, subscribes to it and to the screen's block-type events, works on the io scheduler and
 * delivers results on the main thread. Each emission stores policy and wifiNetwork, which the
 * other methods read. setPrivateMode sends an update, then disposes and re-runs onStart if
 * subscriptions were active.
 */
package app.melnevo

import app.ui.BasePresenter
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.SecurityPolicy
import com.zenlafen.plume.network.model.Websites
import com.zenlafen.plume.network.model.WifiNetwork
import com.vodafone.superwifi.R
import app.config.DefaultFeatureConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SecurityPolicyPresenter(view: SecurityPolicyScreen)
    : BasePresenter<SecurityPolicyScreen>(view), WebsitesMarker {
    /**
     * Lets one combined emission carry both values so they are always assigned together.
     */
    private data class SecurityPolicyAndWifiNetwork(
        val policy: SecurityPolicy,
        val wifiNetwork: WifiNetwork
    )

    lateinit var customerRepository: CustomerRepository
    lateinit var partnerPrefs: DefaultFeatureConfig
    private lateinit var policy: SecurityPolicy
    /**
     * True from onStart until disposeAll; restartSubscriptions reads it to decide whether to
     * resubscribe.
     */
    private var refreshing = false
    private lateinit var refreshObservable: Observable<SecurityPolicyAndWifiNetwork>
    private lateinit var wifiNetwork: WifiNetwork

    /**
     * Reads the policy field, which the combined stream assigns in onStart.
     */
    private fun updateSecurityViews() {
        // Each option's event and device counts are derived from the same autoBlocked list,
        // filtered by the option passed.
        val scheduledSecureAndProtect = Websites.getEventAndDeviceCountPerDay(
            SecurityPolicy.SecurityOption.SECURE_AND_PROTECT,
            policy.websites.autoBlocked
        )
        val scheduledAdBlocking = Websites.getEventAndDeviceCountPerDay(
            SecurityPolicy.SecurityOption.AD_BLOCKING, policy.websites.autoBlocked
        )
        view?.showLimits(
            resolveToggleLabel(
                policy.secureAndProtect,
                policy.appliesToAllDevices.secureAndProtect
            ),
            scheduledSecureAndProtect.eventCount,
            scheduledSecureAndProtect.deviceCount
        )
        view?.showBlockedCounts(
            resolveToggleLabel(
                policy.adBlocking, policy.appliesToAllDevices.adBlocking
            ),
            scheduledAdBlocking.eventCount,
            scheduledAdBlocking.deviceCount
        )
        view?.showCount(
            resolveToggleLabel(
                policy.iotProtect, policy.appliesToAllDevices.iotProtect
            )
        )
    }

    /**
     * Makes a call only when private mode is on, always passing true; when it is off the view is
     * left unchanged here.
     */
    private fun refreshPrivateMode() {
        if (wifiNetwork.privateMode) {
            view?.setListEnabled(wifiNetwork.privateMode)
        }
    }

    fun updatePartnerPrefs() {
        view?.setProgressVisible(partnerPrefs.isIotProtectionEnabled())
        view?.setSaveEnabled(partnerPrefs.isPrivacyModeEnabled())
        view?.setLocationEnabled(partnerPrefs.isIotProtectionComingSoonEnabled())
    }

    private fun restartSubscriptions() {
        // The flag must be read before disposeAll clears it, or onStart would never run again.
        val isRefreshing = refreshing
        disposeAll()
        if (isRefreshing) {
            onStart()
        }
    }

    override fun disposeAll() {
        refreshing = false
        super.disposeAll()
    }

    /**
     * Emits nothing until both sources have emitted; after that, each emission from either source
     * is merged with the latest value of the other.
     */
    fun <T1, T2, R : Any> combineLatest(
        observable1: Observable<T1>,
        observable2: Observable<T2>,
        merge: (T1, T2) -> R
    ): Observable<R> {
        return Observable.combineLatest(observable1, observable2, BiFunction<T1, T2, R> { value1, value2 ->
            merge(value1, value2)
        })
    }

    public override fun onStart() {
        // The second source yields a wrapper whose wifiNetwork property is unpacked here.
        refreshObservable = combineLatest(
            customerRepository.locationSecurity.toObservable(),
            customerRepository.wifiNetwork.toObservable()
        ) { t1, t2 ->
            SecurityPolicyAndWifiNetwork(t1, t2.wifiNetwork)
        }
        refreshing = true
        // Block-type events are only subscribed while a view is attached.
        view?.let { screen ->
            disposables.add(screen.observeBlockType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    dispatchBlockType(it)
                }, Consumer { screen.showError(it) }))
        }
        disposables.add(refreshObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                policy = it.policy
                wifiNetwork = it.wifiNetwork
                // Security views update only while private mode is off; refreshPrivateMode covers
                // the on case.
                if (!wifiNetwork.privateMode) {
                    updateSecurityViews()
                }
                refreshPrivateMode()
            }, Consumer { it ->
                view?.showError(it)
            })
        )
        view?.showMessage(partnerPrefs.getPartnerBrandName())
    }

    fun setPrivateMode(isPrivateMode: Boolean) {
        // A fresh WifiNetwork with only privateMode set is sent as the update.
        val update = WifiNetwork().apply {
            this.privateMode = isPrivateMode
        }
        this.disposables.add(
            customerRepository.updateWifiNetwork(update)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    wifiNetwork = it
                    // Resubscribing makes the combined stream fetch the policy and network again
                    // after the change.
                    restartSubscriptions()
                }, Consumer {
                    view?.showError(it)
                    // On failure the labels are redrawn from the stored policy.
                    updateSecurityViews()
                }))
    }

    private fun dispatchBlockType(type: SecurityPolicy.BlockType) {
        // Block-type events that arrive before the first policy emission are dropped.
        if (!::policy.isInitialized) return
        when (type) {
            SecurityPolicy.BlockType.SECURITY -> view?.showApprovedWebsites(policy)
            SecurityPolicy.BlockType.ADS -> view?.showWebsites(policy)
            SecurityPolicy.BlockType.ANOMALY_DETECTED -> view?.showPolicySummary(policy)
            else -> view?.showSecurityPolicy(policy)
        }
    }

    // An option that does not apply to all devices is shown as custom.
    private fun resolveToggleLabel(enabled: Boolean, appliesToAllDevices: Boolean): Int {
        // The all-devices check comes first: enabled false with appliesToAllDevices false still
        // gives custom, and enabled true with appliesToAllDevices true gives enabled.
        return if (!appliesToAllDevices) {
            R.string.custom
        } else if (enabled) {
            R.string.enabled
        } else {
            R.string.disabled
        }
    }
}
