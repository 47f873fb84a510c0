/*
 * View contract for the device details screen, driven by a DeviceDetailsPresenter. The presenter
 * pushes device data, persons, titles, visibility flags and errors into the view. It reads back
 * freeze updates and snackbar actions as Observables, and whether the device is assigned.
 */
package app.device.details;

import androidx.annotation.StringRes;

import com.zenlafen.plume.network.model.Freeze;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.UserDevice;

import app.home.alerts.quarantine.QuarantineSnackbar;
import app.ui.screen.Presenter;

import io.reactivex.Observable;

import java.util.List;

public interface DeviceDetailsView extends Presenter<DeviceDetailsPresenter> {

    void showDeviceDetails(UserDevice device);
    void setRemoveHidden(boolean removeHidden);
    /**
     * Takes a string resource id, not literal text.
     */
    void showTitle(@StringRes int device_title);
    void setAssignVisible(boolean assignable);
    void setEditEnabled(boolean enabled);

    void setDeviceContext(DeviceContext deviceContext);

    void setPersonAssignment(String personId, String deviceMac);
    void showPersons(List<Person> persons);
    void refreshDevice();

    void setSecurityPolicy(SecurityPolicy securityPolicy, String deviceName, boolean hideGuardian);

    /**
     * Returns a stream of QuarantineSnackbar.SnackbarAction values for the given device, which the
     * presenter subscribes to.
     */
    Observable<QuarantineSnackbar.SnackbarAction> loadDeviceStatus(UserDevice device);

    Observable<Freeze> freezeUpdates();

    void showError(Throwable error);

    void updateDevice(UserDevice device);

    void showEditName();

    void showRemoveDialog();

    void showAssignScreen();

    void showMessage(@StringRes int messageId);

    void showDeviceLoaded(UserDevice device);

    void setRemoveEnabled(boolean deviceEnabled);

    boolean isDeviceAssigned();
}
