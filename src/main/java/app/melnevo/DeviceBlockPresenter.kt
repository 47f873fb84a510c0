/*
 * Specializes the location website presenter for one device. Each user action first runs the
 * inherited handling, then, only while isStarted is false, sends the matching add, remove or fetch
 * call for the device id through CustomerRepository. Every request runs on the io scheduler,
 * delivers on the Android main thread and is added to disposables, so it shares their lifetime.
 * Adding a website goes through updateWebsitePolicy: with a true flag it may remove the value from
 * the whitelist and adds it to the blacklist, and with a false flag the reverse. reload feeds the
 * fetched device policy to onSecurityPolicyReceived.
 */
package app.melnevo

import app.config.DefaultFeatureConfig
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.DeviceSecurityPolicy
import com.zenlafen.plume.network.model.SecurityPolicy
import com.zenlafen.plume.network.model.Website
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DeviceBlockPresenter(
    view: WebsiteBlockPresenter.WebsiteBlockView,
    customerRepository: CustomerRepository,
    partnerPrefs: DefaultFeatureConfig,
    websitesType: WebsitesType,
    id: String?,
    isPaused: Boolean
) : LocationWebsitesPresenter2(view, customerRepository, partnerPrefs, websitesType, id, isPaused) {

    /**
     * Builds an outbound FQDN entry with a null fourth argument and files it under the list chosen
     * by websitesType.isBlocked; onIpv4Added below does the same with an IPV4 entry.
     */
    override fun onFqdnAdded(websitesType: WebsitesType, value: String) {
        super.onFqdnAdded(websitesType, value)
        if (!isStarted) {
            updateWebsitePolicy(
                websitesType.isBlocked,
                Website(value, Website.Type.FQDN, Website.ConnectionDirection.OUTBOUND, null)
            )
        }
    }

    override fun onIpv4Added(websitesType: WebsitesType, value: String) {
        super.onIpv4Added(websitesType, value)
        if (!isStarted) {
            updateWebsitePolicy(
                websitesType.isBlocked,
                Website(value, Website.Type.IPV4, Website.ConnectionDirection.OUTBOUND, null)
            )
        }
    }

    override fun onWebsiteRemoved(websitesType: WebsitesType, dns: String, path: String) {
        super.onWebsiteRemoved(websitesType, dns, path)
        if (!isStarted) {
            // The blocked flag picks which repository removal runs, and the path, device id and
            // dns are passed through unchanged; failures reach the view through doOnError.
            if (websitesType.isBlocked) {
                disposables.add(
                    customerRepository.removeBlockedWebsite(path, id, dns)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(view::onError)
                        .subscribe()
                )
            } else {
                disposables.add(
                    customerRepository.removeApprovedWebsite(path, id, dns)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(view::onError)
                        .subscribe()
                )
            }
        }
    }

    override fun reload() {
        super.reload()
        if (!isStarted) {
            // Fetches this device's policy and hands only its securityPolicy part to the inherited
            // onSecurityPolicyReceived; errors go to view.onError.
            disposables.add(
                customerRepository.getDeviceSecurityPolicy(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Consumer<DeviceSecurityPolicy> { policy ->
                            onSecurityPolicyReceived(policy.securityPolicy)
                        },
                        Consumer(view::onError)
                    )
            )
        }
    }

    override fun onWebsiteSelected(websitesType: WebsitesType, dns: String) {
        super.onWebsiteSelected(websitesType, dns)
        if (!isStarted) {
            view?.showWebsiteSelected(websitesType, dns)
            val path: String = websitesType.path
            // This calls this class's own override, so super.onWebsiteRemoved runs too and the
            // isStarted check repeats; the entry is removed under its websitesType path right
            // after the view marks it selected.
            onWebsiteRemoved(websitesType, dns, path)
        }
    }

    /**
     * Update security policy with newly added website.
     *
     * @param whiteList   black or white list selection
     * @param website website to be added
     */
    fun updateWebsitePolicy(whiteList: Boolean, website: Website) {
        // Example: with the flag true (callers pass isBlocked) and a loaded policy whose whitelist
        // holds website.value, this yields removeFromWhitelistForDevice; in any other case it is
        // null.
        val existingRequest = buildRemovalCompletable(website, whiteList)
        val addition = addWebsiteSingle(website, whiteList)
        // Each SecurityPolicy emitted by the merged stream tells the view that the policy changed;
        // how the possibly null removal is combined with the addition is up to mergeWithExisting.
        disposables.add(
            mergeWithExisting(
                existingRequest,
                addition
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<SecurityPolicy> {
                        view?.onPolicyChanged()
                    },
                    Consumer(view::onError)
                )
        )
    }

    /**
     * Potentially creates removal completable, based on existing website policy.
     *
     * @param website   the website that needs to be added
     * @param whiteList black or white list selection
     * @return removal completable or null
     */
    private fun buildRemovalCompletable(website: Website, whiteList: Boolean): Completable? {
        // Reads the inherited securityPolicy once into a local, so the null check and the list
        // lookup use one snapshot; with no policy loaded yet, no removal is built.
        val securityPolicy = securityPolicy
        var existingRequest: Completable? = null

        //remove the website from the other list if it is already there
        if (securityPolicy != null) {

            // The lookup uses website.value only: a true flag checks the whitelist and a false
            // flag checks the blacklist.
            if (whiteList) {
                if (securityPolicy.containsDnsOnWhiteList(website.value)) {
                    existingRequest = customerRepository
                        .removeFromWhitelistForDevice(id, website.value)
                }
            } else {
                if (securityPolicy.containsDnsOnBlackList(website.value)) {
                    existingRequest = customerRepository
                        .removeFromBlacklistForDevice(id, website.value)
                }
            }
        }

        return existingRequest
    }

    /**
     * Add new website to the whitelist or blacklist
     *
     * @param whiteList black or white list selection
     * @return single that emits an updated policy
     */
    private fun addWebsiteSingle(website: Website, whiteList: Boolean): Single<SecurityPolicy> {
        // A true flag adds to the blacklist and a false flag adds to the whitelist, which is the
        // opposite list from the one buildRemovalCompletable clears for the same flag.
        return if (whiteList) {
            customerRepository.addToBlacklistForDevice(id, website)
        } else {
            customerRepository.addToWhitelistForDevice(id, website)
        }
    }
}
