/*
 * Manages one person's blocked or approved website lists, with the person chosen by id, on top of
 * LocationWebsitesPresenter2. reload fetches the person, and onPersonReceived caches that person's
 * securityPolicy and the list matching websitesType, then shows the list. Add callbacks go through
 * applyPolicy, which checks the cached policy to decide whether the value must first leave the
 * opposite list. Repository work runs only while isStarted is false, on the io scheduler with
 * results on the main thread, and each subscription is kept in disposables.
 */
package app.melnevo

import app.config.DefaultFeatureConfig
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.Person
import com.zenlafen.plume.network.model.SecurityPolicy
import com.zenlafen.plume.network.model.Website
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PersonWebsitesPresenter(view: WebsiteBlockPresenter.WebsiteBlockView, customerRepository: CustomerRepository, partnerPrefs: DefaultFeatureConfig, websitesType: WebsitesType, id: String?, notifyOnChange: Boolean) : LocationWebsitesPresenter2(view, customerRepository, partnerPrefs, websitesType, id, notifyOnChange) {

    override fun onFqdnAdded(websitesType: WebsitesType, value: String) {
        super.onFqdnAdded(websitesType, value)
        if (!isStarted) {
            val website = Website(value, Website.Type.FQDN, Website.ConnectionDirection.OUTBOUND, null)
            applyPolicy(websitesType.isBlocked, website)
        }
    }

    override fun onWebsiteSelected(websitesType: WebsitesType, dns: String) {
        super.onWebsiteSelected(websitesType, dns)

        if (!isStarted) {
            // With notify-on-change set, the selection is only reported to the view as added.
            // Otherwise the site is removed from the list at websitesType.path.
            if (isNotifyOnChange) {
                view.showWebsiteAdded(websitesType, dns)
            } else {
                removeWebsiteAndNotify(websitesType, dns, websitesType.path)
            }
        }
    }

    override fun reload() {
        super.reload()
        if (!isStarted) {
            // The result arrives on the main thread in onPersonReceived, which refreshes the
            // policy that later adds rely on.
            disposables.add(customerRepository.getPerson(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer(this::onPersonReceived), Consumer(view::onError)))
        }
    }

    override fun onWebsiteRemoved(websitesType: WebsitesType, dns: String, path: String) {
        super.onWebsiteRemoved(websitesType, dns, path)
        if (!isStarted) {
            if (websitesType.isBlocked) {
                // Person removals need the list path, the person id and the dns value. The blocked
                // flag picks blocked or approved removal.
                val completable = customerRepository.removeBlockedWebsite(path, id, dns)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                disposables.add(completable.doOnError(view::onError).subscribe())
            } else {
                val completable = customerRepository.removeApprovedWebsite(path, id, dns)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                disposables.add(completable.doOnError(view::onError).subscribe())
            }
        }
    }

    fun removeWebsiteAndNotify(websitesType: WebsitesType, dns: String, path: String) {
        // The view shows the removal before the request is made, so if the request fails, the view
        // still shows the site as removed and the failure is reported only through onError.
        view.showWebsiteRemoved(websitesType, dns)
        onWebsiteRemoved(websitesType, dns, path)
    }

    fun applyPolicy(blocked: Boolean, website: Website) {
        // The opposite-list removal, which may be null, and the add are both built before
        // subscribing. They are then combined through mergeWithExisting.
        val remove = removeFromPolicyList(website, blocked)
        val add = addToPolicyList(website, blocked)
        disposables.add(mergeWithExisting(remove, add)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer{view.onPolicyChanged()},
                        Consumer(view::onError)))
    }

    // Removes the website from the opposite list, if it is there
    private fun removeFromPolicyList(website: Website, blocked: Boolean): Completable? {
        // This stays null until a person policy has been received, or when the value is not on the
        // opposite list. Blocking a whitelisted value yields this person's whitelist removal.
        var result: Completable? = null
        securityPolicy?.also { currentPolicy ->
            if (blocked) {
                if (currentPolicy.containsDnsOnWhiteList(website.value))
                    result = customerRepository.removeFromWhitelistForPerson(id, website.value)
            } else {
                if (currentPolicy.containsDnsOnBlackList(website.value))
                    result = customerRepository.removeFromBlacklistForPerson(id, website.value)
            }
        }

        return result
    }

    override fun onIpv4Added(websitesType: WebsitesType, value: String) {
        super.onIpv4Added(websitesType, value)
        if (!isStarted) {
            val website =  Website(value, Website.Type.IPV4, Website.ConnectionDirection.OUTBOUND, null)
            applyPolicy(websitesType.isBlocked, website)
        }
    }

    fun onPersonReceived(person: Person?) {
        // A null person or null policy leaves websites and securityPolicy unchanged, yet the view
        // is still shown the current websites.
        person?.securityPolicy?.also {
            websites = if (websitesType.isBlocked) {
                it.blockedWebsites
            } else{
                it.approvedWebsites
            }
            securityPolicy = it
        }

        view.showWebsites(websites)
    }

    /**
     * The blocked flag picks the blacklist or whitelist add call for this person's id.
     */
    private fun addToPolicyList(website: Website, blocked: Boolean): Single<SecurityPolicy> {
        return if (blocked)
            customerRepository.addToBlacklistForPerson(id, website)
        else
            customerRepository.addToWhitelistForPerson(id, website)
    }
}
