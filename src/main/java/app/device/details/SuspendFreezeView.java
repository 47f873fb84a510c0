/*
 * View contract that SuspendFreezePresenterImpl drives. It reads the two click streams and calls
 * back with each outcome or error.
 */
package app.device.details;

import app.ui.screen.Presenter;

import io.reactivex.Observable;

public interface SuspendFreezeView extends Presenter<SuspendFreezePresenter> {
    void onFreezeSaved();
    void onFreezeCleared();
    Observable<Object> getUnfreezeClicks();
    void showError(Throwable error);
    Observable<Object> getClearInternetClicks();

    void onFreezeRemoved();
}
