/*
 * Plain holder that groups a device, its force graph and the home facade so they can be handed on
 * together, as in DeviceDetailsView.setDeviceContext.
 */
package app.device.details;

import com.zenlafen.plume.network.model.ForceGraph;
import com.zenlafen.plume.network.model.HomeFacade;
import com.zenlafen.plume.network.model.UserDevice;

public class DeviceContext {

    public HomeFacade homeFacade;
    public UserDevice device;
    public ForceGraph forceGraph;

    public DeviceContext(UserDevice device, ForceGraph forceGraph, HomeFacade homeFacade) {
        this.device = device;
        this.forceGraph = forceGraph;
        this.homeFacade = homeFacade;
    }
}
