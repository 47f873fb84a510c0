/*
 * Keeps a location's blocked or approved website lists in step with the repository, on top of the
 * list handling inherited from LocationWebsitesPresenter2. Each callback first runs the parent's
 * handling. Only while isStarted is false does it then send a repository request on the io
 * scheduler and deliver the result on the Android main thread. Adds go through updatePolicy, which
 * uses the cached securityPolicy to pair the add with a removal from the opposite list. Every
 * subscription is kept in disposables.
 */
package app.melnevo

import app.config.DefaultFeatureConfig
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.SecurityPolicy
import com.zenlafen.plume.network.model.Website
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LocationWebsitesPresenter(view: WebsiteBlockPresenter.WebsiteBlockView, customerRepository: CustomerRepository, partnerPrefs: DefaultFeatureConfig, websitesType: WebsitesType, id: String?, notifyOnChange: Boolean) : LocationWebsitesPresenter2(view, customerRepository, partnerPrefs, websitesType, id, notifyOnChange) {

    override fun onWebsiteRemoved(websitesType: WebsitesType, dns: String, path: String) {
        super.onWebsiteRemoved(websitesType, dns, path)

        // Location removals ignore the path argument, so only dns and the blocked flag decide
        // which request is sent.
        if (!isStarted) {
            if (websitesType.isBlocked) {
                val completable = customerRepository.removeLocationBlockedWebsite(dns)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                // Errors reach the view through doOnError, and success triggers no view callback
                // here.
                disposables.add(completable.doOnError(view::onError).subscribe())
            } else {
                val completable = customerRepository.removeLocationApprovedWebsite(dns)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                disposables.add(completable.doOnError(view::onError).subscribe())
            }
        }
    }

    override fun onFqdnAdded(websitesType: WebsitesType, value: String) {
        super.onFqdnAdded(websitesType, value)
        val website = Website(value, Website.Type.FQDN, Website.ConnectionDirection.OUTBOUND, null)

        // The outbound FQDN entry goes to the blocked list when the type is blocked and to the
        // approved list otherwise.
        if (!isStarted) {
            updatePolicy(websitesType.isBlocked, website)
        }
    }

    override fun onWebsiteSelected(websitesType: WebsitesType, dns: String) {
        super.onWebsiteSelected(websitesType, dns)
        // Selecting a site removes it, and the empty path is fine because location removal does
        // not use path. The view is told right after the request starts, not when it finishes.
        onWebsiteRemoved(websitesType, dns, "")
        view.showWebsiteRemoved(websitesType, dns)
    }

    override fun reload() {
        super.reload()
        if (!isStarted)
            loadSecurityPolicy()
    }

    // Removes the website from the opposite list, if it is there
    private fun removeFromPolicyList(website: Website, blocked: Boolean): Completable? {
        // This stays null when no policy is cached or the value is not on the opposite list.
        // Blocking a value that is on the whitelist yields the whitelist removal.
        var result: Completable? = null
        securityPolicy?.also { currentPolicy ->
            if (blocked) {
                if (currentPolicy.containsDnsOnWhiteList(website.value))
                    result = customerRepository.removeFromWhitelistForLocation(website.value)
            } else {
                if (currentPolicy.containsDnsOnBlackList(website.value))
                    result = customerRepository.removeFromBlacklistForLocation(website.value)
            }
        }

        return result
    }

    override fun onIpv4Added(websitesType: WebsitesType, value: String) {
        super.onIpv4Added(websitesType, value)
        val website =  Website(value, Website.Type.IPV4, Website.ConnectionDirection.OUTBOUND, null)

        if (!isStarted) {
            updatePolicy(websitesType.isBlocked, website)
        }
    }

    private fun updatePolicy(blocked: Boolean, website: Website) {
        val remove = removeFromPolicyList(website, blocked)
        val add = addToPolicyList(website, blocked)
        // mergeWithExisting receives the possibly null removal and the add. The view gets
        // onPolicyChanged on success or onError on failure.
        disposables.add(mergeWithExisting(remove, add)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer{view.onPolicyChanged()},
                        Consumer(view::onError))) }

    private fun addToPolicyList(website: Website, blocked: Boolean): Single<SecurityPolicy> {
        return if (blocked)
            customerRepository.addToBlacklistForLocation(website)
        else
            customerRepository.addToWhitelistForLocation(website)
    }

}
