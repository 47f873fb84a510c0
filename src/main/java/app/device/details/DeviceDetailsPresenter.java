/*
 * Presenter contract that DeviceDetailsView is typed on. It covers device, person, freeze,
 * security and removal actions, plus a status query.
 */
package app.device.details;

import android.content.Context;

import com.zenlafen.plume.network.model.UserDevice;

import app.ui.screen.ManagedPresenter;

public interface DeviceDetailsPresenter extends ManagedPresenter {
    void setDevice(UserDevice device);
    void loadPersons();

    void toggleFreeze();

    void showSecurity();

    void removeDevice();

    void bindContext(Context context);
    int getStatus();
}
