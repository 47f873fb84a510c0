package app.ui

import com.zenlafen.plume.network.api.ConnectionException
import com.zenlafen.plume.presentation.homescreen.viewstate.ErrorViewType
import com.crashlytics.android.Crashlytics
import io.reactivex.disposables.CompositeDisposable

/**
 * [BasePresenter] defines basic functions for a generic MVP view+model presenter layer.
 * Attach to a view either via the constructor or immediately after creation.
 *
 * [V] view class, used to post updates to the UI
 */
abstract class BasePresenter<V : BaseView>(
    var view: V? = null
) {

    /**
     * MvpPresenter calls this after every attachView.
     */
    open fun onStart() {}

    protected val disposables: CompositeDisposable = CompositeDisposable()

    open fun disposeAll() {
        disposables.clear()
    }

    protected open fun handleError(
        throwable: Throwable,
        logError: Boolean = false,
        showOfflineState: Boolean = false,
        offlineType : ErrorViewType = ErrorViewType.OFFLINE,
        showErrorMessage: Boolean = true
    ) {
        // The offline state is shown only for a ConnectionException with showOfflineState set. Any
        // other error shows its message, unless showErrorMessage is false.
        if (showOfflineState && throwable is ConnectionException)
            view?.showErrorState(offlineType)
        else if (showErrorMessage)
            view?.showMessage(message = throwable.localizedMessage)

        // Logging happens regardless of which UI path ran.
        if (logError)
            Crashlytics.logException(throwable)
    }
}
