/*
 * Presenter contract for the freeze sheet; it adds device arguments to the managed lifecycle.
 */
package app.device.details;

import app.ui.screen.ManagedPresenter;

public interface FreezePresenter extends ManagedPresenter {
	void setDeviceArgs(boolean isPerson, String deviceId);
}
