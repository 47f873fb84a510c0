/*
 * Declares the detection screen's card and spinner calls, an activity check that the presenter
 * consults before acting, and an Int stream of Bluetooth adapter states.
 */
package app.onboarding.detect

import app.ui.BaseView
import io.reactivex.Observable

interface DetectGatewayView : BaseView {
    fun showPodsAvailable()
    fun showStillLooking()
    fun showPartnerDetails(id: String, brandName: String)
    fun showTimeout()
    fun showPartnerError(brandName: String)
    fun showError(throwable: Throwable)
    fun showNoNetwork()
    fun showConnected()
    fun setSpinnerVisible(isVisible: Boolean)
    fun isViewActive(): Boolean
    fun observeConnectionStatus(): Observable<Int>
    fun showBleScan()
}
