/*
 * Shows one card per access zone: its description, up to two rows of icons for the devices that
 * can use it, and either the zone's first password or controls to create one. Taps on the edit
 * icon, device table, create button or trash icon build ZoneEditEvent, ZoneCreateEvent or delete
 * events and pass them to LogHelper.logError. Edit taps also record an analytics track event. Each
 * holder owns a PasswordCard that draws the password part of the card.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import app.animation.ViewUtils;
import app.core.notification.LogHelper;
import app.home.alerts.PasswordCard;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.List;

public class GuestPasswordAdapter
    extends RecyclerView.Adapter<GuestPasswordAdapter.GuestPasswordViewHolder> {

  public Context context;
  public List<AccessZone> zones;

  public GuestPasswordAdapter(Context context, List<AccessZone> zones) {
    this.context = context;
    this.zones = zones;
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so no rows are shown instead of failing.
    return zones == null ? 0 : zones.size();
  }

  /**
   * Only swaps the reference; rows redraw after the adapter is notified of the change.
   */
  public void setZones(List<AccessZone> zones) {
    this.zones = zones;
  }

  @NonNull
  @Override
  public GuestPasswordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.guest_password_item, parent, false);

    return new GuestPasswordViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull GuestPasswordViewHolder holder, int position) {
    // Listeners capture this zone, so taps report the zone the holder was last bound to.
    final AccessZone zone = zones.get(position);
    holder.title.setText(zones.get(position).description);
    holder.devicesTable.setVisibility(View.VISIBLE);
    holder.editIcon
        .setOnClickListener(
            view -> {
              LogHelper.logError(new ZoneEditEvent(zone));
              Properties properties = new Properties();
              // zone.type must be non-null, or the tap throws while building the properties.
              properties.put("Access zone type", zone.type.name());
              Analytics.with(context)
                  .track("Homepass - PW Edit", properties);
            });

    // Holders are recycled, so earlier device rows are cleared first; without this, rows from
    // previous zones would stack up.
    holder.devicesTable.removeAllViews();

    if (zone.accessibleDevicesDecorated != null && !zone.accessibleDevicesDecorated.isEmpty()) {
      bindDevices(holder.devicesTable, zone);
    }

    // With no keys, the password container is hidden and the create button and trash icon appear.
    // The delete event gets null as its second argument because there is no key.
    if (zone.keys == null || zone.keys.isEmpty()) {
      holder.passwordAdapter.setContainerVisibility(View.GONE);
      holder.createButton.setVisibility(View.VISIBLE);
      holder
          .createButton
          .setOnClickListener(view -> LogHelper.logError(new ZoneCreateEvent(zone)));

      holder.trashIcon.setVisibility(View.VISIBLE);
      holder
          .trashIcon
          .setOnClickListener(
              view -> {
                LogHelper.logError(new PasswordCard.DeleteGuestPasswordEvent(zone, null));
              });
    } else {
      holder.passwordAdapter.setContainerVisibility(View.VISIBLE);
      holder.createButton.setVisibility(View.GONE);
      holder.trashIcon.setVisibility(View.GONE);

      // Only the first key is shown, even if the zone has several.
      holder.passwordAdapter.bind(zone.getKeys().get(0), zone);
    }
  }

  public class GuestPasswordViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final TableLayout devicesTable;
    public final ImageView editIcon;
    public final ImageView trashIcon;
    public final MaterialButton createButton;
    public final PasswordCard passwordAdapter;

    public GuestPasswordViewHolder(@NonNull View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.TextView_title);
      devicesTable = itemView.findViewById(R.id.TableLayout_devices);
      editIcon = itemView.findViewById(R.id.ImageView_edit);
      trashIcon = itemView.findViewById(R.id.ImageView_trash);
      createButton = itemView.findViewById(R.id.Button_createPassword);
      // The card uses the adapter's context and is wired to this row's views once, then rebound
      // for each zone.
      passwordAdapter = new PasswordCard(context);
      passwordAdapter.bindViews(itemView);
    }
  }

  /**
   * Precondition: accessibleDevicesDecorated is non-null and non-empty, as onBindViewHolder checks
   * before calling.
   */
  public final void bindDevices(final TableLayout deviceTable, final AccessZone zone) {
    deviceTable.setOnClickListener(
        view -> {
          LogHelper.logError(new ZoneEditEvent(zone));
          Analytics.with(this.context).track("Homepass - PW Edit");
        });
    UserDevice[] devices =
        zone.accessibleDevicesDecorated.toArray(new UserDevice[zone.accessibleDevicesDecorated
            .size()]);
    // draw one row of max 4 (first_row) icons
    addDeviceRow(devices, deviceTable, this.context);

    // More than four devices need the second row; with exactly four, the first row suffices.
    if (zone.accessibleDevicesDecorated.size() > 4) {
      addOverflowRow(devices, deviceTable, this.context);
    }

    deviceTable.setStretchAllColumns(true);
  }

  public final void addDeviceRow(
      UserDevice[] devices, final TableLayout tableLayout, final Context context) {

    // row_one must hold at least four ImageView children, since cells are fetched by index and
    // cast.
    TableRow row =
        (TableRow) LayoutInflater.from(context).inflate(R.layout.row_one, tableLayout, false);
    // first row needs 4 device cells
    for (int i = 0; i < 4 && i < devices.length; i++) {
      ImageView imageView = (ImageView) row.getChildAt(i);
      imageView.setVisibility(View.VISIBLE);
      devices[i].setDeviceImage(imageView, ViewUtils.IconStyle.DASHBOARD, false);
    }
    tableLayout.addView(row);
  }

  public final void addOverflowRow(
      final UserDevice[] devices, final TableLayout tableLayout, final Context context) {
    TableRow row =
        (TableRow) LayoutInflater.from(context).inflate(R.layout.row_one, tableLayout, false);
    // second row shows up to 4 more device cells; the last one becomes a count when more remain
    for (int i = 4; i < 8 && i < devices.length; i++) {
      ImageView imageView = (ImageView) row.getChildAt(i - 4);
      imageView.setVisibility(View.VISIBLE);
      devices[i].setDeviceImage(imageView, ViewUtils.IconStyle.DASHBOARD, false);
    }

    // Past eight devices, the fourth cell becomes a count of all hidden icons. With ten devices,
    // cells show devices 4 to 6 and the text shows plus_value with 10 - 7 = 3, covering index 7
    // removed below plus the two never drawn.
    if (devices.length > 8) {
      TextView textViewExtraCount =
          (TextView)
              LayoutInflater.from(context).inflate(R.layout.text_view_excess, row, false);
      textViewExtraCount.setText(
          this.context.getString(R.string.plus_value, devices.length - 7));
      // Removing index 3 and then appending puts the count text in the row's last position.
      row.removeViewAt(3);
      row.addView(textViewExtraCount);
    }
    tableLayout.addView(row);
  }

  /**
   * Inner event types carrying the zone a tap refers to; being non-static, each also holds the
   * adapter.
   */
  public class ZoneEditEvent {

    public AccessZone zone;

    public ZoneEditEvent(AccessZone zone) {
      this.zone = zone;
    }
  }

  public class ZoneCreateEvent {

    public AccessZone zone;

    public ZoneCreateEvent(AccessZone zone) {
      this.zone = zone;
    }
  }
}
