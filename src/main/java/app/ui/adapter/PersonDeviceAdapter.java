/*
 * Shows one person's devices as cards in a RecyclerView. setDevices stores the list and refreshes
 * it, and each bind renders one device through PersonDeviceViewHolder.renderDevice. That method
 * sets the icon, name, freeze and quarantine look, and attaches a tap handler that opens device
 * details through the NavController when one is given, or by starting the activity otherwise.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavController;

import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.TimeoutAutoExpire;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.presentation.device.DeviceDetailsActivity;
import com.vodafone.superwifi.R;

import app.animation.ViewUtils;
import org.parceler.Parcels;

import java.util.List;

/**
 * Adapter for showing the list of devices of a person.
 */
public class PersonDeviceAdapter extends RecyclerView.Adapter<PersonDeviceAdapter.PersonDeviceViewHolder> {

	private final Activity activity;
	private List<UserDevice> devices;
	/**
	 * May be null; taps then start DeviceDetailsActivity directly.
	 */
	private NavController navController;

	public PersonDeviceAdapter(@NonNull Activity activity, NavController navController) {
		this.activity = activity;
		this.navController = navController;
	}

	@Override
	public PersonDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(activity).inflate(R.layout.item_device_in_person_list, parent, false);
		return new PersonDeviceViewHolder(view);
	}

	@Override
	public void onBindViewHolder(PersonDeviceViewHolder holder, int position) {
		// Reads the device at the holder's adapter position rather than at the position argument.
		holder.renderDevice(devices.get(holder.getAdapterPosition()));
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the list can be attached before setDevices is called.
		return devices == null ? 0 : devices.size();
	}

	/**
	 * Keeps the caller's list without copying and redraws every row.
	 */
	public void setDevices(List<UserDevice> devices) {
		this.devices = devices;
		notifyDataSetChanged();
	}

	class PersonDeviceViewHolder extends RecyclerView.ViewHolder {

		private final View root;

		private ImageView deviceIcon, frozenIcon, onlineStatusIcon;
		private TextView deviceName, frozenStateText;

		PersonDeviceViewHolder(View itemView) {
			super(itemView);

			root = itemView;

			deviceIcon = itemView.findViewById(R.id.ImageView_deviceIcon);
			frozenIcon = itemView.findViewById(R.id.ImageView_frozen);
			deviceName = itemView.findViewById(R.id.deviceName);
			frozenStateText = itemView.findViewById(R.id.device_frozen_state);
			onlineStatusIcon = itemView.findViewById(R.id.deviceOnlineStatus);
		}

		private boolean isConnected(UserDevice device) {
			return device.connectionState != SummaryResponse.ConnectionState.DISCONNECTED;
		}

		private void renderDevice(final UserDevice device) {

			device.setDeviceImage(deviceIcon, ViewUtils.IconStyle.DETAILS, true);
			// INVISIBLE rather than GONE keeps the icon's space when the device is not frozen.
			frozenIcon.setVisibility(device.freeze.isFrozen() ? View.VISIBLE : View.INVISIBLE);
			deviceName.setText(device.getName());
			boolean isConnected = isConnected(device);
			// A new listener is attached on each bind and captures this device, so a recycled card
			// opens the device it now shows.
			itemView.setOnClickListener(v -> {
				Intent intent = DeviceDetailsActivity.createIntent(activity, device, getAdapterPosition());
				// Below API 21 the screen opens without a shared-element transition; both direct
				// starts use request code 6757.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					activity.startActivityForResult(intent, 6757);
				} else {
					// API level 21
					if (navController != null) {
						ActivityOptionsCompat transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, deviceIcon, activity.getResources().getString(R.string.device_shared_transition));
						ActivityNavigator.Extras.Builder navExtrasBuilder = new ActivityNavigator.Extras.Builder();
						navExtrasBuilder.setActivityOptions(transitionOptions);
						ActivityNavigator.Extras navExtras = navExtrasBuilder.build();
						Bundle args = new Bundle();
						// On the navigation-graph path the device is passed as its MAC plus a
						// Parcels-wrapped copy.
						args.putString("EXTRA_DEVICE_MAC", device.mac);
						args.putParcelable("EXTRA_INITIAL_DEVICE", Parcels.wrap(device));
						navController.navigate(R.id.action_homeScreenFragment_to_deviceDetailsActivity, args, null, navExtras);
					} else {
						ActivityOptionsCompat transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, deviceIcon, activity.getResources().getString(R.string.device_shared_transition));
						activity.startActivityForResult(intent, 6757, transitionOptions.toBundle());
					}
				}
			});

			// A disconnected device gets the grey-filled border, quarantined devices included.
			root.setBackgroundResource(isConnected ? R.drawable.boxed_layout_border : R.drawable.boxed_layout_border_gray_fill);

			// Quarantined devices always show the quarantined dot, even when disconnected, and
			// hide the freeze text.
			if (device.isQuarantined()) {
				// If device is quarantined, change the whole view UI
				deviceName.setTextColor(ContextCompat.getColor(deviceName.getContext(), R.color.sore));
				onlineStatusIcon.setVisibility(View.VISIBLE);
				onlineStatusIcon.setImageDrawable(ContextCompat.getDrawable(onlineStatusIcon.getContext(), R.drawable.ic_icon_active_dot_quarantined));
				frozenIcon.setImageDrawable(ContextCompat.getDrawable(frozenIcon.getContext(), R.drawable.icon_frozen_quarantined_globe_flat));
				frozenStateText.setVisibility(View.GONE);

			} else {
				// Restores the drawables and name colour that the quarantined branch replaces,
				// since holders are recycled.
				frozenIcon.setImageDrawable(ContextCompat.getDrawable(frozenIcon.getContext(), R.drawable.dg_icon_internet_frozen));
				deviceName.setTextColor(ContextCompat.getColor(deviceName.getContext(), R.color.text_primary));
				// Online status dot: shown when connected, hidden otherwise
				onlineStatusIcon.setVisibility(isConnected ? View.VISIBLE : View.INVISIBLE);
				onlineStatusIcon.setImageDrawable(
						ContextCompat.getDrawable(frozenIcon.getContext(), R.drawable.icon_active_dot));

				// A timeout freeze with auto-expire enabled gets its expiry description; any other
				// freeze shows the scheduled-freeze string.
				if (device.freeze.isFrozen()) {
					TimeoutAutoExpire timeoutAutoExpire = device.freeze.getAutoExpire();
					if (timeoutAutoExpire != null && timeoutAutoExpire.isEnable()) {
						frozenStateText.setText(device.freeze.getAutoExpiredDescription(activity, false));
					} else {
						frozenStateText.setText(R.string.person_list_device_scheduled_freeze);
					}

					frozenStateText.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE keeps the text's space whether or not a freeze is shown.
					frozenStateText.setVisibility(View.INVISIBLE);
				}

				// Sets the same background as the line before the branch; frozen devices keep that
				// earlier background.
				if (!device.freeze.isFrozen()) {
					root.setBackgroundResource(isConnected ? R.drawable.boxed_layout_border : R.drawable.boxed_layout_border_gray_fill);
				}
			}
		}
	}
}
