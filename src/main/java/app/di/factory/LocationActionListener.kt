/*
 * Callbacks for opening the rename screen of a location or reloading the location list.
 */
package app.di.factory

interface LocationActionListener  {
    fun openRenameLocation(locationName: String, locationId: String)

    fun onRefresh()
}
