/*
 * Takes a ForceGraph in its constructor but keeps no reference to it.
 */
package app.messaging.models;

import com.zenlafen.plume.network.model.ForceGraph;

public class ForceGraphReceiver {
   public ForceGraphReceiver(ForceGraph graph) {
   }
}
