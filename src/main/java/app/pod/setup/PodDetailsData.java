/*
 * Carries one pod's node and the network force graph together through the presenter's load
 * pipeline; customer starts null and is set only when the presenter fetches it.
 */
package app.pod.setup;

import com.zenlafen.plume.network.model.Customer;
import com.zenlafen.plume.network.model.ForceGraph;
import com.zenlafen.plume.network.model.Node;

public class PodDetailsData {
    public Node node;
    public ForceGraph forceGraph;
    public Customer customer;

    public PodDetailsData(Node node, ForceGraph graph) {
        this.node = node;
        this.forceGraph = graph;
    }

    public Node getNode() {
        return node;
    }

    public ForceGraph getForceGraph() {
        return forceGraph;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
}
