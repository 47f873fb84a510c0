/*
 * Backs the ad-blocking screen by mapping the policy's own ad-blocking flag and its all-devices
 * flag to three exclusive check states. init paints the checks from the current flags and
 * subscribes to the view's mode stream. Each emitted mode rewrites both flags on the
 * SecurityPolicy object passed in, so the caller holding it sees the edits, and then refreshes the
 * checks and the save button. save pushes that mutated policy to the repository, which must have
 * been assigned first.
 */
package app.privanor.ui

import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.SecurityPolicy
import com.vodafone.superwifi.R

import app.ui.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AdBlockPresenter(
    view: SecurityView,
    private val securityPolicy: SecurityPolicy
)
    : BasePresenter<SecurityView>(view), SecurityPresenter {

    /**
     * Must be assigned before save runs, since reading a lateinit property while it is unset
     * throws UninitializedPropertyAccessException.
     */
    lateinit var customerRepository: CustomerRepository

    /**
     * Captured at construction, before any mode is applied, so notifyPolicyChanged compares
     * against the values the screen opened with.
     */
    private val initialAdBlocking = securityPolicy.adBlocking
    private val initialAllDevicesAdBlocking = securityPolicy.appliesToAllDevices.adBlocking

    override fun init() {
        view?.setDetailsVisible(true)
        view?.showInfo(R.string.ad_block_info)
        // Primary means both flags on, secondary means ad blocking off with the all-devices flag
        // on, and custom means ad blocking on but not for all devices; with both flags off no box
        // is checked.
        if (securityPolicy.adBlocking && securityPolicy.appliesToAllDevices.adBlocking) {
            view?.setPrimaryChecked(true)
        } else {
            view?.setPrimaryChecked(false)
        }

        if (!securityPolicy.adBlocking && securityPolicy.appliesToAllDevices.adBlocking) {
            view?.setSecondaryChecked(true)
        } else {
            view?.setSecondaryChecked(false)
        }

        if (securityPolicy.adBlocking && !securityPolicy.appliesToAllDevices.adBlocking) {
            view?.setCustomChecked(true)
        } else {
            view?.setCustomChecked(false)
        }
        view?.let {
            disposables.add(it.modeChanges()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { mode ->
                        applyMode(mode)
                    })
        }
    }

    override fun save() {
        disposables.add(customerRepository.updateLocationSecurity(securityPolicy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.showSaved()
                }, {
                    view?.showError(it)
                }))
    }

    private fun applyMode(mode: ProtectionMode) {
        when (mode) {
            ProtectionMode.ENABLE -> {
                securityPolicy.adBlocking = true
                securityPolicy.appliesToAllDevices.adBlocking = true
                view?.setPrimaryChecked(true)
                view?.setSecondaryChecked(false)
                view?.setCustomChecked(false)
                notifyPolicyChanged(true, true)
            }
            ProtectionMode.DISABLE -> {
                securityPolicy.adBlocking = false
                securityPolicy.appliesToAllDevices.adBlocking = true
                view?.setPrimaryChecked(false)
                view?.setSecondaryChecked(true)
                view?.setCustomChecked(false)
                notifyPolicyChanged(false, true)
            }
            ProtectionMode.CUSTOM -> {
                securityPolicy.adBlocking = true
                securityPolicy.appliesToAllDevices.adBlocking = false
                view?.setPrimaryChecked(false)
                view?.setSecondaryChecked(false)
                view?.setCustomChecked(true)
                notifyPolicyChanged(true, false)
            }
        }
    }

    // Saving is allowed only when the selection differs from the initial policy.
    private fun notifyPolicyChanged(policyChanged: Boolean, allDevicesChanged: Boolean) {
        // Example: the screen opens as custom (true, false); choosing CUSTOM passes (true, false)
        // and disables save, while ENABLE passes (true, true) and enables it.
        view?.setSaveEnabled(policyChanged != initialAdBlocking || allDevicesChanged != initialAllDevicesAdBlocking)
    }
}
