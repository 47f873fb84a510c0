/*
 * Lists the states HomeOfflinePresenter pushes: claim prompt, connected state, devices prompt, and
 * one of two status variants with offline and SSO flags.
 */
package app.homescreen.viewstate

import app.ui.BaseView

interface HomeSummaryView : BaseView {
    fun showClaimPrompt()
    fun showConnectedState()
    fun showDevicesPrompt()
    fun showPlumeStatus(isOfflineMode : Boolean, isSsoModel : Boolean)
    fun showSmartThingsStatus(isOfflineModeEnabled : Boolean, isSsoModel : Boolean)
}
