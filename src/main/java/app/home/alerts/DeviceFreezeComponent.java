/*
 * Presenter contract for changing a device's freeze state and setting its name.
 */
package app.home.alerts;

import app.ui.screen.ManagedPresenter;

public interface DeviceFreezeComponent extends ManagedPresenter {
    void setFrozen(boolean z);

    void updateDeviceName(boolean z, String str);
}
