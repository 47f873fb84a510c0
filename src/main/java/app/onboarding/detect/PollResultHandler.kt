/*
 * Routes Bluetooth adapter states from the view into the detection presenter. STATE_TURNING_OFF
 * clears running scans and asks for Bluetooth if the BLE card is pending. STATE_ON shows the
 * connected card when the BLE card is valid and restarts detection if the view is active. Other
 * values, and null, do nothing.
 */
package app.onboarding.detect

import android.bluetooth.BluetoothAdapter
import app.ui.StatusHolder
import io.reactivex.functions.Consumer

internal class PollResultHandler(
    private val view: DetectGatewayView,
    private val presenter: DetectGatewayPresenter
) : Consumer<Int> {
    override fun accept(result: Int?) {
        when (result) {
            BluetoothAdapter.STATE_TURNING_OFF -> {
                presenter.clearScans()
                if (presenter.isCardPending(StatusHolder.ConnectionStatus.BLE)) {
                    view.showBleScan()
                }
            }
            BluetoothAdapter.STATE_ON -> {
                if (presenter.isCardValid(StatusHolder.ConnectionStatus.BLE)) {
                    view.showConnected()
                }
                if (view.isViewActive()) {
                    presenter.startDelayedRefresh()
                }
            }
        }
    }
}
