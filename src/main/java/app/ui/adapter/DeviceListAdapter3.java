/*
 * Builds a fixed catalogue of sample devices and shows each in a RecyclerView row, so icons can be
 * seen in every icon style and in frozen or alerted states. The constructor expands the icon names
 * into three UserDevice entries per name and stores the wanted style as a marker in the ip field.
 * onBindViewHolder reads that marker back to pick the style, resets the device's alerts and
 * freeze, and draws the icon. Tapping a row changes the freeze flag or alerts, sets the frozen
 * badge, and redraws the icon in the same style.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.model.Alert;
import com.zenlafen.plume.network.model.Freeze;
import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import app.animation.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceListAdapter3 extends RecyclerView.Adapter<DeviceListAdapter3.DeviceViewHolder> {

  public final Activity activity;
  public final List<UserDevice> devices;
  /**
   * Icon names in display order; each name yields three consecutive rows, so the 57 names give 171
   * items.
   */
  public List<String> iconNames =
      new ArrayList<String>();

  public DeviceListAdapter3(Activity activity) {
    this.activity = activity;

    iconNames.add("desktop_mac_mini");

    iconNames.add("gamingconsole_nintendo_switch");
    iconNames.add("speaker_echo_show");
    iconNames.add("speaker_echo_spot");
    iconNames.add("speaker_homepod");

    iconNames.add("awair-glow");
    iconNames.add("awair");
    iconNames.add("camera-canary");
    iconNames.add("camera-nest");
    iconNames.add("camera");
    iconNames.add("car");
    iconNames.add("desktop-macpro");
    iconNames.add("desktop-imac");
    iconNames.add("desktop");
    iconNames.add("doorlock");
    iconNames.add("doorbell-ring-chime");
    iconNames.add("doorbell-ring");
    iconNames.add("ebook-nook");
    iconNames.add("ebook-kindle");
    iconNames.add("gamingconsole");
    iconNames.add("hub-philips");
    iconNames.add("laptop-macbook");
    iconNames.add("laptop");
    iconNames.add("lightbulb-lifx");
    iconNames.add("lightbulb-philipshue");
    iconNames.add("lightbulb");
    iconNames.add("mediasettopbox");
    iconNames.add("phone");
    iconNames.add("point");
    iconNames.add("printer");
    iconNames.add("rotimatic");
    iconNames.add("router");
    iconNames.add("smartphone-iphone");
    iconNames.add("smartphone-android");
    iconNames.add("smartphone");
    iconNames.add("smartplug-tplink");
    iconNames.add("smokedetector-nestprotect");

    iconNames.add("speaker-sonos-sub");
    iconNames.add("speaker-sonos-playbar");
    iconNames.add("speaker-sonos-play5");
    iconNames.add("speaker-sonos-play3");
    iconNames.add("speaker-sonos-play1");

    iconNames.add("speaker-google-home");
    iconNames.add("speaker-echo-dot");
    iconNames.add("speaker-echo");
    iconNames.add("speaker");
    iconNames.add("sprinkler");
    iconNames.add("tablet-phablet");
    iconNames.add("tablet-ipad");
    iconNames.add("tablet");
    iconNames.add("thermostat-nest");
    iconNames.add("thermostat");
    iconNames.add("tv");
    iconNames.add("unknown");
    iconNames.add("vacuum");
    iconNames.add("watch");
    iconNames.add("weather-bloomsky");

    // Entries go in as grid, dashboard, details for each name, so position p shows name index p /
    // 3 in style p % 3; position 4 is the dashboard entry of the second name. The suffixes -g, -b
    // and -d tell the three rows of one icon apart.
    devices = new ArrayList<>();
    for (String iconName : iconNames) {
      UserDevice gridDevice = new UserDevice();
      gridDevice.icon = iconName;
      gridDevice.name = iconName + "-g";
      // The ip field holds a style marker here, not an address; onBindViewHolder compares it
      // against these exact strings.
      gridDevice.ip = "grid";
      devices.add(gridDevice);

      UserDevice dashDevice = new UserDevice();
      dashDevice.icon = iconName;
      dashDevice.name = iconName + "-b";
      dashDevice.ip = "dashboard";
      devices.add(dashDevice);

      UserDevice detailsDevice = new UserDevice();
      detailsDevice.icon = iconName;
      detailsDevice.name = iconName + "-d";
      detailsDevice.ip = "details";
      devices.add(detailsDevice);
    }
  }

  @Override
  public void onBindViewHolder(DeviceViewHolder holder, int position) {
    final UserDevice deviceItem = devices.get(position);
    ViewUtils.IconStyle style;

    // A nickname wins over the name; the sample entries never set one, so the generated name
    // shows.
    String name = deviceItem.nickname == null ? deviceItem.name : deviceItem.nickname;
    holder.nameView.setText(name);

    if (deviceItem.ip.equals("grid")) {
      style = ViewUtils.IconStyle.GRID;
    } else if (deviceItem.ip.equals("dashboard")) {
      style = ViewUtils.IconStyle.DASHBOARD;
    } else {
      style = ViewUtils.IconStyle.DETAILS;
    }

    // Alerts and freeze are replaced on every bind, so whatever a tap changed is lost when the row
    // is bound again. The fresh objects also mean the click handler never meets a null freeze or
    // alert list.
    deviceItem.alerts = new ArrayList<>();
    deviceItem.freeze = new Freeze();
    deviceItem.setDeviceImage(holder.iconView, style, true);
    // Effectively-final copy so the anonymous listener can redraw with the same style.
    final ViewUtils.IconStyle finalStyle = style;
    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // implements logic to set freeze status and change image

        boolean poorConnection = UserDevice.hasPoorConnection(deviceItem);
        // A poor connection freezes the device and clears alerts. Otherwise a frozen device is
        // unfrozen with alerts cleared, and an unfrozen one gets a POOR_HEALTH alert stamped with
        // the current time.
        if (poorConnection) {
          deviceItem.freeze.frozen = true;
          deviceItem.alerts = new ArrayList<>();
        } else {
          if (deviceItem.freeze.frozen){
            deviceItem.freeze.frozen = false;
            deviceItem.alerts = new ArrayList<>();
          }
          else {
            deviceItem.freeze.frozen = false;
            Alert alert = new Alert();
            alert.alertChangedAt = new Date();
            alert.type = Alert.Type.POOR_HEALTH;
            deviceItem.alerts.add(alert);
          }
        }

        // Badge visibility follows only the freeze flag just set.
        if (deviceItem.freeze.frozen)
          holder.frozenIcon.setVisibility(View.VISIBLE);
        else
          holder.frozenIcon.setVisibility(View.GONE);

        deviceItem.setDeviceImage(holder.iconView, finalStyle, true);
      }
    });
  }

  @Override
  public int getItemCount() {
    return devices != null ? devices.size() : 0;
  }

  @Override
  public DeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // Passing the parent with attach false gives the row proper layout params and leaves attaching
    // to the RecyclerView.
    View itemView =
        LayoutInflater.from(activity).inflate(R.layout.item_device, viewGroup, false);

    return new DeviceViewHolder(itemView);
  }

  /**
   * Non-static inner class that looks up the row's views once, so binding does not repeat
   * findViewById.
   */
  public class DeviceViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final ImageView iconView;
    public final ImageView frozenIcon;
    private final TextView lastConnectedView;
    public final LinearLayout itemLayout;

    public DeviceViewHolder(View itemView) {
      super(itemView);

      nameView = (TextView) itemView.findViewById(R.id.EditText_deviceName);
      iconView = (ImageView) itemView.findViewById(R.id.ImageView_deviceIcon);
      frozenIcon = (ImageView) itemView.findViewById(R.id.ImageView_frozen);
      lastConnectedView = (TextView) itemView.findViewById(R.id.TextView_lastConnected);
      itemLayout = (LinearLayout) itemView.findViewById(R.id.LinearLayout_deviceItem);
    }

  }
}
