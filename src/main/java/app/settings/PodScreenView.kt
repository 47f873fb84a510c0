/*
 * Declares what a pod settings screen lets its presenter set or toggle; each setter that takes an
 * argument accepts null.
 */
package app.settings

import app.ui.BaseView
import java.util.Locale

interface PodScreenView : BaseView {
    fun hideSetupHint()

    fun setFirmwareVersion(version: String?)

    fun setLocale(locale: Locale?)

    fun setPartnerName(partnerName: String?)

    fun setPodName(podName: String?)

    fun setSerialNumber(serial: String?)

    fun setWifiSsid(wifiSsid: String?)

    fun showSetupComplete()
}
