/*
 * ViewModel holding an alerts view and a toolbar view, which must be assigned before being read.
 */
package app.home.summary

import androidx.lifecycle.ViewModel
import app.home.alerts.AlertsView
import app.home.alerts.toolbar.ToolbarView

internal class HomeViewModel : ViewModel() {
    lateinit var alertSheetView: AlertsView
    lateinit var navDrawerView: ToolbarView
}
