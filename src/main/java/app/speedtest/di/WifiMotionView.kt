/*
 * Callbacks the Wi-Fi motion presenter drives to show device count, sensitivity and both flags.
 */
package app.speedtest.di

import androidx.annotation.StringRes
import app.ui.BaseView

interface WifiMotionView : BaseView {

  fun showDeviceCount(deviceCount: Int)
  fun showSensitivity(@StringRes sensitivityRes: Int?)
  fun setAutoDetection(auto: Boolean)
  fun setMotionEventsEnabled(motionEventsEnabled: Boolean)
}
