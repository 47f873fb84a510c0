/*
 * Collects a device, force graph, home facade and security policy. build creates a DeviceContext
 * from the first three.
 */
package app.device.details;

import com.zenlafen.plume.network.model.DeviceSecurityPolicy;
import com.zenlafen.plume.network.model.ForceGraph;
import com.zenlafen.plume.network.model.HomeFacade;
import com.zenlafen.plume.network.model.UserDevice;

public class DeviceContextBuilder {
    public UserDevice device;
    public ForceGraph forceGraph;
    public HomeFacade homeFacade;
    public DeviceSecurityPolicy securityPolicy;

    public DeviceContextBuilder(UserDevice device, ForceGraph forceGraph, HomeFacade homeFacade,
            DeviceSecurityPolicy securityPolicy) {
        this.device = device;
        this.forceGraph = forceGraph;
        this.homeFacade = homeFacade;
        this.securityPolicy = securityPolicy;
    }

    /**
     * Reassigning the builder's fields after build does not change contexts already built. Those
     * contexts still share the same device, graph and facade objects.
     */
    public DeviceContext build() {
        return new DeviceContext(device, forceGraph, homeFacade);
    }
}
