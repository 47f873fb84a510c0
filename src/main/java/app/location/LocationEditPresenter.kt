/*
 * Handles naming, renaming and creating locations for a LocationView. Name edits toggle the
 * empty-name error. Rename and create send CustomerApi a Location carrying only the name, along
 * with the stored user id. Results are delivered on the main thread, and creating also switches
 * the session to the new location before notifying the view. Failures of either call are swallowed
 * by the no-op error consumers, so the view gets no callback on error.
 */
package app.location

import app.core.SessionManager
import app.prefs.AppPreferences
import app.ui.MvpPresenter
import com.zenlafen.plume.network.api.CustomerApi
import com.zenlafen.plume.network.model.Location
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class LocationEditPresenter(
    private val appPrefs: AppPreferences,
    private val customerApi: CustomerApi,
    private val userManager: SessionManager
) : MvpPresenter<LocationView>(), LocationMarker {

    fun onNameChanged(name: String) {
        if (name.isEmpty()) view?.showNameEmpty()
        else view?.hideNameError()
    }

    fun renameLocation(locationId: String, name: String) {
        val location = Location().also { it.name = name }
        disposables.add(
          customerApi.renameLocation(appPrefs.getUserId(), locationId, location)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.onLocationRenamed() }, RenameErrorIgnorer)
        )
    }

    fun createLocation(name: String) {
        val location = Location().also { it.name = name }
        disposables.add(
          customerApi.createNewLocation(appPrefs.getUserId(), location)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The session switches to the new location before the view hears of it.
                userManager.changeLocation(it.id)
                view?.onLocationCreated(it)
            }, CreateErrorIgnorer)
        )
    }


    object CreateErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {}
    }

    object RenameErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {}
    }
}
