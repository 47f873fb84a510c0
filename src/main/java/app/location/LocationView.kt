/*
 * Callbacks LocationEditPresenter invokes for name validation and for rename or create results.
 */
package app.location

import app.ui.BaseView
import com.zenlafen.plume.network.model.Location

interface LocationView : BaseView {

    fun onLocationRenamed()

    fun hideNameError()

    fun onLocationCreated(location: Location)

    fun showNameEmpty()
}
