/*
 * Backs the IoT protection screen by toggling iotProtect and its all-devices flag on the shared
 * SecurityPolicy. Turning protection on depends on secureAndProtect: if it is off, the view is
 * asked for confirmation and nothing changes until enableSecureAndProtect runs, which switches on
 * both features. Disabling restores secureAndProtect to its value at construction. CUSTOM is
 * ignored, and save sends the policy through the repository, which must be assigned first.
 */
package app.privanor.ui

import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.SecurityPolicy
import com.vodafone.superwifi.R

import app.ui.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IotProtectPresenter(view: SecurityView, private val securityPolicy: SecurityPolicy) :
    BasePresenter<SecurityView>(view), SecurityPresenter {
    lateinit var customerRepository: CustomerRepository

    private val initialIotProtect: Boolean = securityPolicy.iotProtect
    /**
     * Snapshot taken at construction so that DISABLE can undo a secureAndProtect switch made
     * through enableSecureAndProtect.
     */
    private val initialSecureAndProtect: Boolean = securityPolicy.secureAndProtect

    override fun init() {
        view?.showInfo(R.string.ai_keeps_your_iot_devices_secure)
        // Only primary and secondary are set here, and custom keeps whatever state the view
        // already has.
        if (securityPolicy.iotProtect && securityPolicy.appliesToAllDevices.iotProtect) {
            view?.setPrimaryChecked(true)
        } else {
            view?.setPrimaryChecked(false)
        }

        if (!securityPolicy.iotProtect && securityPolicy.appliesToAllDevices.iotProtect) {
            view?.setSecondaryChecked(true)
        } else {
            view?.setSecondaryChecked(false)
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

    private fun enableIotProtect() {
        securityPolicy.iotProtect = true
        securityPolicy.appliesToAllDevices.iotProtect = true
        view?.setPrimaryChecked(true)
        view?.setSecondaryChecked(false)
        view?.setCustomChecked(false)
        notifyPolicyChanged(true)
    }

    /**
     * This is the only path in this class that enables IoT protection while secureAndProtect is
     * off, and it turns that feature on for all devices before doing so.
     */
    fun enableSecureAndProtect() {
        securityPolicy.secureAndProtect = true
        securityPolicy.appliesToAllDevices.secureAndProtect = true
        enableIotProtect()
    }

    private fun applyMode(mode: ProtectionMode) {
        when (mode) {
            ProtectionMode.ENABLE ->
                if (!securityPolicy.secureAndProtect) {
                    view?.showConfirmation()
                } else {
                    enableIotProtect()
                }
            ProtectionMode.DISABLE -> {
                securityPolicy.secureAndProtect = initialSecureAndProtect
                securityPolicy.iotProtect = false
                securityPolicy.appliesToAllDevices.iotProtect = true
                view?.setPrimaryChecked(false)
                view?.setSecondaryChecked(true)
                view?.setCustomChecked(false)
                notifyPolicyChanged(false)
            }
            else -> {}
        }
    }

    // Saving is always allowed once a mode has been picked.
    private fun notifyPolicyChanged(policyChanged: Boolean) {
        // The argument is ignored, so DISABLE enables save even when nothing differs from the
        // opened state.
        view?.setSaveEnabled(true)
    }
}
