/*
 * Declares the display operations of a home bottom-sheet screen on top of BaseView: loading,
 * refresh, offline and error states, device list and details, controls, alerts and badges. Two
 * queries, getIsOnline and isDeviceListEmpty, let a caller read state back from the view.
 */
package app.homescreen

import app.ui.BaseView
import com.zenlafen.plume.network.model.NetworkStatus
import com.zenlafen.plume.network.model.SummaryResponse
import com.zenlafen.plume.network.model.UserDevice
import com.zenlafen.plume.notification.alert.AlertCard

interface HomeBottomSheetView : BaseView {
    fun setLoadingState(isLoading : Boolean)
    fun showRetry()
    fun showErrorCode(errorCode : Int)
    fun setOfflineMode(isOfflineMode : Boolean)
    fun setNetworkStatus(state : NetworkStatus)
    fun setRefreshing(isRefreshing : Boolean)
    fun scrollToTop()
    fun refreshContent()
    /**
     * Three independent flags, so any mix of the summary, topology and control panels can be shown
     * at once.
     */
    fun setPanelVisibility(summaryVisibility: Boolean, topologyVisibility: Boolean, controlsVisibility: Boolean)
    fun showOfflineBanner()
    fun showErrorState()
    /**
     * deviceCount is passed apart from the list, which may be null.
     */
    fun showDeviceList(userDevices : List<UserDevice>?, deviceCount : Int, hasTopologyDataLoadError : Boolean)
    fun showControls(controlPanelEnabled: Boolean, isHintVisible: Boolean)
    fun showDeviceInfo(deviceName : String?, deviceTag : String?, deviceStatus : String?, updateStatus : String? )
    fun updateControls(controlVisibility : Boolean, hintVisibility: Boolean)
    fun showHomeScreen()
    fun showBadgeCount(i : Int)
    fun showAlert(alert : AlertCard)
    fun dismissDialogs()
    fun clearAlerts()
    fun showSetupPrompt()
    fun hideBottomSheet()
    fun setConnectionState(connectionState: SummaryResponse.ConnectionState)
    fun getIsOnline(): Boolean

    fun isDeviceListEmpty(): Boolean
}
