/*
 * Presenter contract for the freeze sheet. setSchedule must be called before onStart.
 */
package app.device.details;

import com.zenlafen.plume.network.model.UserDevice;

import app.ui.screen.ManagedPresenter;

public interface SuspendFreezePresenter extends ManagedPresenter {
    void setSchedule(boolean schedule, String mac, UserDevice device);
}
