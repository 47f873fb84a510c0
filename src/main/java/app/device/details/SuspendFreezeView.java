package app.device.details;

import app.ui.screen.Presenter;

import h.d.p;

/**
 * Implemented by SuspendFreezeSheet. The three on… callbacks report successful presenter requests,
 * and showError reports their failures.
 */
public interface SuspendFreezeView extends Presenter<SuspendFreezePresenter> {
    void onFreezeSaved();
    void onFreezeCleared();
    p<Object> getUnfreezeClicks();
    void showError(Throwable error);
    p<Object> getClearInternetClicks();

    void onFreezeRemoved();
}
