/*
 * Wraps one DashboardModel in a public field that callers may read or reassign.
 */
package app.messaging.models;

import com.zenlafen.plume.notification.pubnub.model.DashboardModel;

public class DashboardHolder {
   public DashboardModel dashboardModel;

   public DashboardHolder(DashboardModel dashboardModel) {
      this.dashboardModel = dashboardModel;
   }
}
