/*
 * Marker interface for the device list screen that adds nothing to Presenter<Object>.
 */
package app.device.details;

import app.ui.screen.Presenter;

public interface DeviceListView extends Presenter<Object>
{
}
