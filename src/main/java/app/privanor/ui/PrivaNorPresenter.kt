/*
 * Backs the secure-and-protect screen by mapping secureAndProtect and its all-devices flag to
 * primary and secondary check states on the shared SecurityPolicy. Mode changes from the view
 * mutate the policy in place and always enable save, and save pushes the policy through the
 * repository, which must be assigned first. ENABLE and DISABLE both also set iotProtect, so this
 * screen changes IoT protection too, while CUSTOM is ignored.
 */
package app.privanor.ui

import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.SecurityPolicy
import com.vodafone.superwifi.R

import app.ui.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PrivaNorPresenter(view: SecurityView, private val securityPolicy: SecurityPolicy)
    : BasePresenter<SecurityView>(view), SecurityPresenter {

    lateinit var customerRepository: CustomerRepository

    /**
     * Snapshot taken at construction, and ENABLE copies it into iotProtect.
     */
    private val initialSecureAndProtect: Boolean = securityPolicy.secureAndProtect

    override fun  init() {
        view?.showInfo(R.string.secure_info)
        // Primary needs both flags on, and secondary needs the feature off with the all-devices
        // flag on; any other combination leaves both unchecked.
        if (securityPolicy.secureAndProtect && securityPolicy.appliesToAllDevices.secureAndProtect) {
            view?.setPrimaryChecked(true)
        } else {
            view?.setPrimaryChecked(false)
        }

        if (!securityPolicy.secureAndProtect && securityPolicy.appliesToAllDevices.secureAndProtect) {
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

    private fun applyMode(mode: ProtectionMode) {
        when (mode) {
            ProtectionMode.ENABLE -> {
                // iotProtect follows the state secureAndProtect had when the screen opened: if it
                // was on, iotProtect becomes true, and if it was off, iotProtect becomes false,
                // whatever its value before.
                securityPolicy.iotProtect = initialSecureAndProtect
                securityPolicy.secureAndProtect = true
                securityPolicy.appliesToAllDevices.secureAndProtect = true
                view?.setPrimaryChecked(true)
                view?.setSecondaryChecked(false)
                view?.setCustomChecked(false)
                notifyPolicyChanged(true)
            }
            ProtectionMode.DISABLE -> {
                securityPolicy.secureAndProtect = false
                securityPolicy.appliesToAllDevices.secureAndProtect = true
                // IoT protection is switched off as well, with its all-devices flag set, the same
                // shape as the secondary state.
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
        view?.setSaveEnabled(true)
    }
}
