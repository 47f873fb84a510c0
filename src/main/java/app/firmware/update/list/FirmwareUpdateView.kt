/*
 * Declares what the firmware presenter needs from its screen: a stream of Next clicks, plus
 * display calls for firmware info, loading, errors, spinner state, and the start and completion of
 * the update.
 */
package app.firmware.update.list

import app.ui.BaseView
import com.zenlafen.plume.network.model.FirmwareInfo
import com.zenlafen.plume.presentation.custom.ExitOnboardingSpinner
import io.reactivex.Observable

interface FirmwareUpdateView : BaseView {
    fun observeNextClicks(): Observable<Any>
    fun showFirmwareInfo(firmwareInfo: FirmwareInfo)
    fun showError(throwable: Throwable)
    fun setLoading(isLoading: Boolean)
    fun showSpinnerState(state: ExitOnboardingSpinner.OnboardingState)
    fun showUpdateStarted()
    fun showFirmwareLoading()
    fun showUpdateComplete()
}
