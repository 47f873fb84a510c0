/*
 * Declares what an alerts screen must offer: three event streams (not-now taps, primary-button
 * taps carrying an AlertCard, and star selections as an Int), plus commands to set the badge and
 * show, hide, dismiss or clear alerts.
 */
package app.home.alerts

import android.view.MenuItem
import com.zenlafen.plume.network.model.SummaryResponse
import com.zenlafen.plume.notification.alert.AlertCard
import io.reactivex.Observable

interface AlertsView {
    val notNowObservable: Observable<Any>
    val primaryButtonObservable: Observable<AlertCard>
    val starSelectedObservable: Observable<Int>
    fun setAlertBadge(alertsMenuItem: MenuItem?)
    fun setAlerts(connectionState: SummaryResponse.ConnectionState?)
    fun dismiss()
    fun clearAlerts()
    fun hideAlerts()
    fun showAlerts()
    fun dismissAlert(alertCard: AlertCard?)
    fun showAlert(alertCard: AlertCard?)
}
