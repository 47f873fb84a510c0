/*
 * Adds device binding to the ManagedPresenter contract used for quarantine display.
 */
package app.home.alerts.quarantine

import app.ui.screen.ManagedPresenter
import com.zenlafen.plume.network.model.UserDevice

interface QuarantinePresenter : ManagedPresenter {
    fun bindDevice(device: UserDevice)
}
