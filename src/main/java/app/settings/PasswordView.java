package app.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.Password;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.presentation.settings.PasswordActivity;

import app.ui.screen.Presenter;

import java.util.Date;
import java.util.List;

/**
 * View abstraction to manage user interactions for the password screen.
 */
public interface PasswordView extends Presenter<PasswordPresenter>
{
    /**
     * @return True if editing network name/password, false if otherwise.
     */
    boolean isEditing();

    /**
     * Show the loading indicator.
     */
    void showLoading();

    /**
     * Hide the loading indicator.
     */
    void hideLoading();

    /**
     * Sets the password to display.
     * @param password Password string to set.
     */
    void setPassword(@NonNull final String password);

    /**
     * Set host access zone to display.
     *
     * @param accessZone - host
     */
    void showAccessZone(@NonNull final AccessZone accessZone);

    /**
     * Set the password information for the access zone.
     *
     * @param accessZone - access zone
     * @param password   - password
     */
    void showAccessZonePassword(@NonNull AccessZone accessZone, @NonNull Password password);

    /**
     * Show zone name
     * @param accessZone - access zone
     * @param name       - zone name
     */
    void showAccessZoneName(@NonNull AccessZone accessZone, @NonNull String name);

    /**
     * Set the devices
     *
     * @param accessZone - Access zone
     * @param devices    - User devices
     * @param people     - People
     */
    void showAccessZoneDevices(@NonNull AccessZone accessZone, @NonNull List<UserDevice> devices, @NonNull List<Person> people);

    /**
     * Both arguments are non-null. With no scheduled date, as getScheduledDate may return, this
     * must not be called.
     */
    void showSchedule(@NonNull PasswordActivity.ExpiryOption expiryOption, @NonNull Date date);

    /**
     * Update access zone only devices, we do not want to show the loading page
     * and the password in this case.
     *
     * @param accessZone - Access zone
     * @param devices    - Devices
     * @param people     - People
     */
    void updateAccessZoneDevices(@NonNull AccessZone accessZone, @NonNull List<UserDevice> devices, @NonNull List<Person> people);

    /**
     * Show the user devices.
     *
     * @param userDevices - list of user devices.
     * @param people      - list of people.
     */
    void showDevices(@NonNull List<UserDevice> userDevices, @NonNull List<Person> people);


    /**
     * Show dialog message
     * @param message The message to show.
     */
    void showMessage(String message);

    /**
     * Dismiss showMessage dialog
     */
    void dismissDialog();

    /**
     * Enables/Disables any access to the password
     *
     * @param enabled indicates if the access is enable or not
     */
    void setAccessEnabled(boolean enabled);

    /**
     * Shows the scuccess page when the data is successfully saved
     */
    void showSaveSuccess();

    /**
     * Gets the recent passwords used in this gateway
     *
     * @return the list of recent passwords
     */
    @NonNull
    List<String> getRecentPasswords();

    /**
     * Gets the expiration date for an access zone
     *
     * @return the date for the expiration date for an access zone
     */
    @Nullable
    Date getScheduledDate();

    /**
     * Get the network name
     */
    @NonNull
    String getNetworkName();

    /**
     * Get the proposed password from the text view.
     */
    @Nullable
    String getPasswordText();

    /**
     * Indicates if password was shared while editing values
     */
    boolean isPasswordShared();

    /**
     * Takes no data, so what the empty state displays is decided by the view alone.
     */
    void showEmptyState();

}
