/*
 * Contract the Wi-Fi setup presenter uses to read the SSID and password inputs and Wi-Fi scan
 * access, and to report form validity, errors and navigation.
 */
package app.person.injection

import android.net.wifi.WifiManager
import app.form.events.ValidatedInput
import app.ui.BaseView

interface WiFiSetupView : BaseView {

    val ssidField: ValidatedInput

    val passwordField: ValidatedInput

    val ssid: String

    val password: String

    fun setGatewayConnected(connected: Boolean)

    val wifiManager: WifiManager

    fun showNetworkAlreadyExists(value: Boolean)

    fun showErrorMessage(errorResId: Int)

    fun showConnectionError()

    fun navigateToSummary()

    fun navigateToNext()

}
