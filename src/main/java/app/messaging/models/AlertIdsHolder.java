/*
 * Wraps one AlertIds value in a public field that callers may read or reassign.
 */
package app.messaging.models;

import com.zenlafen.plume.notification.pubnub.model.AlertIds;

public class AlertIdsHolder {
   public AlertIds alertIds;

   public AlertIdsHolder(AlertIds alertIds) {
      this.alertIds = alertIds;
   }
}
