/*
 * Callbacks the anomaly presenter drives on the main thread: device with policy, recommendation,
 * completion, errors and the loading flag.
 */
package app.device.quarantine

import app.ui.BaseView
import com.zenlafen.plume.network.model.DeviceSecurityPolicy
import com.zenlafen.plume.network.model.UserDevice
import com.zenlafen.plume.persist.firestore.AnomalyRecommendation

interface AnomalyView : BaseView {
    fun showDevice(device: UserDevice, policy: DeviceSecurityPolicy)
    fun onQuarantineFinished()
    fun showError(throwable: Throwable)

    /**
     * The recommendation may arrive as null.
     */
    fun showRecommendation(anomalyRecommendation: AnomalyRecommendation?)

    fun setLoading(loading: Boolean)
}
