/*
 * Declares the view calls for showing a quarantine and a suspension countdown in minutes.
 */
package app.home.alerts.quarantine

import app.ui.BaseView

interface QuarantineView : BaseView {
    fun showQuarantined()
    fun showSuspendedMessage(timeRemaining: String)
    fun updateSuspendedMinutes(minutes: String)
}
