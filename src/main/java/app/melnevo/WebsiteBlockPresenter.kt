/*
 * Chooses and builds the presenter for the website block page and declares the view and controller
 * contracts that the presenter and screen talk through. createPresenter derives an id and an
 * isPaused flag from the websites type and the person or device. It then picks
 * PersonWebsitesPresenter, DeviceBlockPresenter or LocationWebsitesPresenter, and returns each as
 * LocationWebsitesPresenter2. The view receives websites, policies, errors and change notices, and
 * the controller receives additions, removals, selections, editing toggles and reloads.
 */
package app.melnevo

import app.config.DefaultFeatureConfig
import app.ui.screen.ManagedPresenter
import app.ui.screen.Presenter
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.Person
import com.zenlafen.plume.network.model.SecurityPolicy
import com.zenlafen.plume.network.model.UserDevice

/**
 * Website block page structure.
 */
class WebsiteBlockPresenter {

    /**
     * Factory method for creating implementation of the appropriate website block page policy manager.
     */
    companion object WebsiteBlockPresenterFactory {
        fun createPresenter(
            view: WebsiteBlockView,
            customerRepository: CustomerRepository,
            partnerPrefs: DefaultFeatureConfig,
            websitesType: WebsitesType,
            person: Person?,
            device: UserDevice?
        ): LocationWebsitesPresenter2 {

            val id: String?
            val isPaused: Boolean

            // Person scope is tested first, so a type flagged as both is treated as person scoped.
            // The matching person or device must be non-null here, or the !! throws.
            if (websitesType.isPersonScoped) {
                id = person!!.id
                isPaused = false
            } else if (websitesType.isDeviceScoped) {
                // A device owned by a person is keyed by that personId and marked paused, which
                // routes it to the person presenter below; an unowned device is keyed by its MAC.
                if (device!!.isAssignedToPerson) {
                    id = device.personId
                    isPaused = true
                } else {
                    id = device.mac
                    isPaused = false
                }
            } else {
                // Neither scope applies, so there is no id and the location presenter below is
                // chosen.
                id = null
                isPaused = false
            }

            /**
             * Based on the websites type and whether the device belongs to a person, return the
             * appropriate implementation of the website block control.
             */
            return if (websitesType.isPersonScoped || isPaused) {
                // Example: a device-scoped type with an assigned device gives isPaused true and
                // lands here with the person id, not in DeviceBlockPresenter.
                PersonWebsitesPresenter(
                    view,
                    customerRepository,
                    partnerPrefs,
                    websitesType,
                    id,
                    isPaused
                )
            } else if (websitesType.isDeviceScoped) {
                DeviceBlockPresenter(
                    view,
                    customerRepository,
                    partnerPrefs,
                    websitesType,
                    id,
                    isPaused
                )
            } else {
                LocationWebsitesPresenter(
                    view,
                    customerRepository,
                    partnerPrefs,
                    websitesType,
                    id,
                    isPaused
                )
            }
        }
    }

    /**
     * Contract for the view side of website block page.
     */
    interface WebsiteBlockView : Presenter<WebsiteBlockController> {

        fun showWebsitesType(websitesType: WebsitesType)

        fun showWebsites(websites: List<String>)

        fun showSecurityPolicy(websitesType: WebsitesType, securityPolicy: SecurityPolicy, dns: String?, isPaused: Boolean)

        fun onError(throwable: Throwable)

        fun showWebsiteAdded(websitesType: WebsitesType, website: String)

        fun showWebsiteSelected(websitesType: WebsitesType, dns: String)

        fun showWebsiteRemoved(websitesType: WebsitesType, dns: String)

        /**
         * DeviceBlockPresenter calls this after each policy emission from a website update.
         */
        fun onPolicyChanged()
    }

    /**
     * Contract for the control side of website block page.
     */
    interface WebsiteBlockController : ManagedPresenter {
        fun onIpv4Added(websitesType: WebsitesType, value: String)

        /**
         * DeviceBlockPresenter passes path straight to the repository removal calls.
         */
        fun onWebsiteRemoved(websitesType: WebsitesType, dns: String, path: String)

        fun onFqdnAdded(websitesType: WebsitesType, value: String)

        fun onWebsiteSelected(websitesType: WebsitesType, dns: String)

        fun startEditing()

        fun stopEditing()

        fun refreshView()

        fun reload()
    }
}
