/*
 * Takes an AlertIds value in its constructor but stores none of it.
 */
package app.messaging.models;

import com.zenlafen.plume.notification.pubnub.model.AlertIds;

public class AlertIdsReceiver {
   public AlertIdsReceiver(AlertIds alertIds) {
   }
}
