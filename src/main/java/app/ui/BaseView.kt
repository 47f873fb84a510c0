package app.ui

import com.zenlafen.plume.presentation.homescreen.viewstate.ErrorViewType

/**
 * Display messages and move between screens.
 */
interface BaseView {

    /**
     * Show a message
     * @param message text
     * @param messageResId text resource id
     */
    fun showMessage(messageResId: Int? = null, message: String? = null)

    /**
     * BaseFragment implements this by navigating to the error state screen.
     */
    public fun showErrorState(offlineType : ErrorViewType)
}
