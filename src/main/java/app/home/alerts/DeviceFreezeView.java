/*
 * Screen side of the freeze control: it exposes a click stream and displays the device, loading,
 * error and freeze-state results its presenter pushes.
 */
package app.home.alerts;

import com.zenlafen.plume.network.model.UserDevice;

import app.ui.screen.Presenter;

import io.reactivex.Observable;

public interface DeviceFreezeView extends Presenter<DeviceFreezeComponent> {
    Observable<Object> getClickSource();

    void setLoading(boolean z);

    void showAutoExpireOptions();

    void showDevice(UserDevice userDevice);

    void showError(Throwable th);

    void showFreezeOptions();

    void showUnfrozen();
}
