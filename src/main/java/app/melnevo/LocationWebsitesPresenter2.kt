/*
 * Presenter for a location's approved or blocked website list that only fetches data and accepts
 * edits while editing mode is on. reload() cancels pending calls and, when editing, loads the
 * location security policy. The result is cached in securityPolicy and websites and then shown. An
 * added website is first removed from the opposite list if the cached policy contains it, and then
 * added to the requested list. Every repository call runs on the io scheduler, reports back on the
 * main thread and is held in one shared CompositeDisposable that reload() and disposeAll() clear.
 */
package app.melnevo

import app.config.DefaultFeatureConfig
import app.melnevo.WebsiteBlockPresenter.WebsiteBlockController
import app.melnevo.WebsiteBlockPresenter.WebsiteBlockView
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.SecurityPolicy
import com.zenlafen.plume.network.model.Website
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

open class LocationWebsitesPresenter2(
        val view: WebsiteBlockView,
        val customerRepository: CustomerRepository,
        private val partnerPrefs: DefaultFeatureConfig,
        val websitesType: WebsitesType,
        val id: String?,
        val isNotifyOnChange: Boolean
) : WebsiteBlockController {

    /**
     * clear() cancels held subscriptions but leaves the container usable, so later loads and edits
     * can keep adding to it.
     */
    val disposables = CompositeDisposable()
    /**
     * Every edit callback checks this flag, and the private setter leaves only startEditing and
     * stopEditing to change it.
     */
    var isStarted = false
        private set
    var securityPolicy: SecurityPolicy? = null
    /**
     * Stays empty until a policy arrives and is re-shown unchanged when editing mode is requested
     * but does not change.
     */
    var websites: List<String> = mutableListOf()

    override fun onStart() {
        reload()
    }

    /**
     * The flag must be set before reload(), because reload() only fetches the policy while
     * isStarted is true.
     */
    override fun startEditing() {
        if (isStarted) {
            view.showWebsites(websites)
            return
        }
        isStarted = true
        reload()
    }

    /**
     * Clearing the flag first makes reload() cancel pending calls without fetching again.
     */
    override fun stopEditing() {
        if (isStarted.not()) {
            view.showWebsites(websites)
            return
        }
        isStarted = false
        reload()
    }

    override fun onWebsiteSelected(type: WebsitesType, dns: String) {
        if (isStarted)
            view.showWebsiteSelected(type, dns)
    }

    /**
     * The website is built on every call but is only sent while editing.
     */
    override fun onFqdnAdded(type: WebsitesType, value: String) {
        val website = Website(value, Website.Type.FQDN, Website.ConnectionDirection.OUTBOUND, null)

        if (isStarted)
            updateWebsite(type.isBlocked(), website)
    }

    override fun onIpv4Added(type: WebsitesType, value: String) {
        val website = Website(value, Website.Type.IPV4, Website.ConnectionDirection.OUTBOUND, null)

        if (isStarted)
            updateWebsite(type.isBlocked(), website)
    }

    /**
     * type.isBlocked() selects whether dns is removed from the blocked or the approved location
     * list.
     */
    override fun onWebsiteRemoved(type: WebsitesType, dns: String, path: String) {
        if (!isStarted)
            return

        when (type.isBlocked()) {
            true -> disposables.add(
                    customerRepository
                            .removeLocationBlockedWebsite(dns)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(view::onError)
                            .subscribe()
            )
            else -> disposables.add(
                    customerRepository
                            .removeLocationApprovedWebsite(dns)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(view::onError)
                            .subscribe()
            )
        }
    }

    override fun reload() {
        // Clearing first keeps responses from an earlier load or edit from reaching the view after
        // a reload.
        disposables.clear()
        if (isStarted)
            loadSecurityPolicy()
    }

    override fun disposeAll() {
        disposables.clear()
    }

    override fun refreshView() {
        var type = this.websitesType

        if (this.isStarted)
            // While editing, the type is narrowed to a location variant, so a blocked type becomes
            // LOCATION_BLOCKED_WEBSITES.
            type = if (type.isBlocked()) WebsitesType.LOCATION_BLOCKED_WEBSITES else WebsitesType.LOCATION_APPROVED_WEBSITES

        // Nothing is shown until a policy has been loaded.
        this.securityPolicy?.let {
            if (partnerPrefs.isDnsSecurityBlockEnabled()) {
                view.showWebsitesType(type)
            } else {
                view.showSecurityPolicy(type, it, this.id, this.isNotifyOnChange)
            }
        }
    }

    fun loadSecurityPolicy() {
        disposables.add(
                customerRepository
                        .getLocationSecurity()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(::onSecurityPolicyReceived, view::onError)
        )
    }

    /**
     * A null policy keeps the previous cache, and the view is still given the cached list, which
     * may be empty.
     */
    fun onSecurityPolicyReceived(sp: SecurityPolicy?) {
        sp?.let {
            securityPolicy = it
            websites = if (websitesType.isBlocked()) it.blockedWebsites else it.approvedWebsites
        }

        view.showWebsites(websites)
    }

    fun addToList(website: Website, block: Boolean): Single<SecurityPolicy> = when {
        block -> customerRepository.addToBlacklistForLocation(website)
        else -> customerRepository.addToWhitelistForLocation(website)
    }

    // Removes the website from the opposite list, if it is on it.
    fun removeFromList(website: Website, block: Boolean): Completable? {
        // Returns null when no policy is loaded or the value is not on the opposite list; for
        // example, block=true with the value on the whitelist yields a whitelist removal.
        return when {
            securityPolicy == null -> null

            block -> when {
                securityPolicy?.containsDnsOnWhiteList(website.value) == true ->
                    customerRepository.removeFromWhitelistForLocation(website.value)

                else -> null
            }

            else -> when {
                securityPolicy?.containsDnsOnBlackList(website.value) == true ->
                    customerRepository.removeFromBlacklistForLocation(website.value)

                else -> null
            }
        }
    }

    fun updateWebsite(block: Boolean, website: Website) {
        // The opposite-list check uses the last loaded policy, not the current server state.
        val removeForOppositeList = removeFromList(website, block)
        val addNewItemToListApi = addToList(website, block)

        disposables.add(
                mergeWithExisting(removeForOppositeList, addNewItemToListApi)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ view.onPolicyChanged() }, view::onError)
        )
    }

    /**
     * andThen only subscribes to the add after the removal completes, so a failed removal skips
     * the add and goes to the error handler.
     */
    fun mergeWithExisting(removeForOppositeList: Completable?, addNewItemToListApi: Single<SecurityPolicy>): Single<SecurityPolicy> {
        return if (removeForOppositeList != null)
            removeForOppositeList.andThen(addNewItemToListApi)
        else
            addNewItemToListApi
    }
}
