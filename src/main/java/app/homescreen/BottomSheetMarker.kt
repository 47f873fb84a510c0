/*
 * A contract with no implementation here: boolean queries gate partner, session, onboarding and
 * network-detail behaviour, and getDevices/setDevices carry a nullable device list beside a
 * nullable Context.
 */
package app.homescreen

import android.content.Context
import com.zenlafen.plume.network.model.UserDevice

/**
 * The calls the home screen makes on its presenter.
 */
interface BottomSheetMarker {
    val isPartnerEnabled: Boolean
    fun clearAppPrefs()
    fun showPartnerState()
    fun isSessionValid(): Boolean
    fun showTopologyView()
    fun showNetworkDetails(): Boolean
    fun isOnboardingBlocked(): Boolean
    fun refreshOptimization()
    fun reapplyCustomer()
    fun getDevices(): List<UserDevice>?
    fun setDevices(devices: List<UserDevice>?)
    fun setContext(context: Context?)
}
