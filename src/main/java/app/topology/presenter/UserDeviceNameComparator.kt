/*
 * Orders devices alphabetically by name, ignoring case, so "tv" and "TV" compare equal.
 */
package app.topology.presenter

import com.zenlafen.plume.network.model.UserDevice

object UserDeviceNameComparator : Comparator<UserDevice> {
    override fun compare(node1: UserDevice, node2: UserDevice): Int {
        return node1.name.compareTo(node2.name, true)
    }
}
