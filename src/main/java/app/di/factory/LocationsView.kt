/*
 * Contract between LocationsPresenter and LocationsFragment. It has two click streams the
 * presenter subscribes to. It also has commands for rendering locations, navigation, the Samsung
 * link row, the add button, membership status and connection state.
 */
package app.di.factory

import androidx.navigation.NavController
import app.ui.BaseView
import com.zenlafen.plume.network.model.Location
import io.reactivex.Observable

interface LocationsView : BaseView {
    fun observeItemClicks(): Observable<Location>

    fun observeOptionsClicks(): Observable<Location>

    fun showLocations(locations: List<Location>)

    fun showLocationOptions(location: Location)

    fun showLocationDetails(location: Location)

    fun navigateBack()

    fun showSamsungAccountLink(samsungAccountLinked: Boolean, accountId: String)

    fun openSamsungApp()

    fun showPartnerFeature()

    fun getNavController() : NavController

    fun hideAddLocationButton()

    fun showNoConnection()

    fun hideNoConnection()

    fun showMembershipStatus(location: Location)
}
