package app.onboarding.detect

import app.ui.BaseView
import h.d.p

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
    /**
     * The presenter checks this before refreshing or rendering scan results; false suppresses
     * those updates.
     */
    fun isViewActive(): Boolean
    fun observeConnectionStatus(): p<Int>
    fun showBleScan()
}
