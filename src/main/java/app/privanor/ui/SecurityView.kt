/*
 * The presenters drive this screen: they set info text, three check states and the save button,
 * listen to modeChanges, and report save results or errors.
 */
package app.privanor.ui

import app.ui.BaseView
import io.reactivex.Observable

interface SecurityView : BaseView {
    fun showInfo(stringId: Int)

    fun setPrimaryChecked(checked: Boolean)
    fun setSecondaryChecked(checked: Boolean)
    fun setCustomChecked(checked: Boolean)
    fun setSaveEnabled(enabled: Boolean)
    fun setDetailsVisible(visible: Boolean)

    fun modeChanges(): Observable<ProtectionMode>

    fun showConfirmation()

    fun showSaved()

    fun showError(error: Throwable)
}
