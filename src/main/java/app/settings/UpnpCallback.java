/*
 * Extends NetworkCallback for UPnP values and overrides its success, apiError and failure hooks;
 * the constructor takes an AdvancedSettingsActivity.
 */
package app.settings;

import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.UPnP;
import com.zenlafen.plume.presentation.settings.AdvancedSettingsActivity;

public class UpnpCallback extends NetworkCallback<UPnP>
{
    public UpnpCallback(AdvancedSettingsActivity advancedSettingsActivity)
    {
    }

    @Override
    public void success(UPnP message)
    {

    }

    @Override
    public void apiError(CallbackApiError apiError)
    {
        apiError.toString();
    }

    @Override
    public void failure(Throwable t)
    {

    }
}
