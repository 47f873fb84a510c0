/*
 * Screen callbacks the topology presenter invokes after data updates and user actions; the
 * defaults let callers omit the pending and refresh flags.
 */
package app.topology.presenter

import app.ui.screen.Presenter
import com.zenlafen.plume.network.model.Person

interface TopologyView : Presenter<PeopleDevicesScreen> {
    fun showPeopleList(hasPeople: Boolean, hasDevices: Boolean, hasNone: Boolean, isPending: Boolean = false)
    fun showDevicesList(refresh: Boolean = false)
    fun showBlocked()
    fun showPeople(people: List<Person>, numberOfPeople: Int)
    fun onError(throwable: Throwable)
}
