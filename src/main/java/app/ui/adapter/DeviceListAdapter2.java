/*
 * Feeds a RecyclerView with device cards, either straight from a device list or, in grouped mode,
 * from DeviceEntry rows that pair each device with its owner. setDevicesAndPersons or showPerson
 * fill the shared devices, persons, entries and singlePerson fields and then refresh the list.
 * getItemCount, onBindViewHolder, getDeviceAt and removeAt all branch on grouped, so they read the
 * same backing list: entries when grouped and devices otherwise. Each DeviceViewHolder keeps the
 * device and person it last bound, so its tap handlers act on the current row and open person
 * details or device details.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavController;

import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.TimeoutAutoExpire;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.presentation.device.DeviceDetailsActivity;
import com.zenlafen.plume.presentation.person.PersonDetailsActivity;
import com.vodafone.superwifi.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import app.home.alerts.CircleCropTransform;
import app.photo.PhotoPicker;
import app.animation.ListUtils;
import app.animation.TimeFormat;
import app.animation.ViewUtils;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This adapter is used to populate a list of devices.
 * It can be used in two modes: normal and grouped. In normal mode entries correspond to single devices.
 * In grouped mode, list of devices is organised per person.
 * The adapter can also show a list of devices for a specific person.
 */
public class DeviceListAdapter2 extends RecyclerView.Adapter<DeviceListAdapter2.DeviceViewHolder> {

	private final Activity activity;
	/**
	 * Fixed at construction; it picks which backing list every position refers to and whether
	 * cards show the owner header.
	 */
	private final boolean grouped;
	/**
	 * Turns a person's imageId into an image URL in bindPersonImage; it is only used for ids other
	 * than the two bundled profile images.
	 */
	private PhotoPicker imageUrlResolver;
	private List<UserDevice> devices;
	private List<Person> persons;
	/**
	 * setDevicesAndPersons fills this only when grouped, but showPerson fills it in both modes;
	 * non-grouped mode never reads it.
	 */
	private List<DeviceEntry> entries;
	/**
	 * True after showPerson and false after setDevicesAndPersons; when true, bindPersonImage hides
	 * the owner header because every row belongs to the same person.
	 */
	private boolean singlePerson;
	/**
	 * May be null; the card tap then starts DeviceDetailsActivity with an intent instead of
	 * navigating.
	 */
	private NavController navController;

	public DeviceListAdapter2(@NonNull Activity activity, PhotoPicker imageUrlResolver, boolean grouped,
							  NavController navController) {
		this.activity = activity;
		this.imageUrlResolver = imageUrlResolver;
		this.grouped = grouped;
		this.navController = navController;
	}

	@NonNull @Override
	public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity).inflate(R.layout.item_device_in_device_list, parent, false);
		return new DeviceViewHolder(view);
	}

	/**
	 * Stores both lists as given, without copying. In non-grouped mode removeAt therefore removes
	 * from the caller's device list, and in grouped mode buildEntries sorts the caller's persons
	 * list in place. Entries are rebuilt only when grouped; in non-grouped mode the old entries
	 * remain but are never read.
	 */
	public void setDevicesAndPersons(List<UserDevice> devices, List<Person> persons) {
		this.singlePerson = false;
		this.devices = devices;
		this.persons = persons;

		if (grouped) {
			this.entries = DeviceEntry.buildEntries(persons, devices);
		}

		notifyDataSetChanged();
	}

	// Sets a list of devices for a selected person.
	public void showPerson(Person person) {
		this.singlePerson = true;

		// Devices may be null if this person doesn't have any
		List<UserDevice> personsDevices = person.devices;
		// A null list and an empty list are both replaced with a fresh list on the Person itself,
		// so the copy below never receives null.
		if (ListUtils.isNullOrEmpty(personsDevices)) {
			person.devices = new ArrayList<>();
		}

		// Copy devices to be able to safely remove elements from the list
		this.devices = new ArrayList<>(person.devices);

		// A one-person list lets the grouped builder be reused: that person's connected devices
		// come first (primary device, then by name), then any connected devices in the list that
		// don't match this person, then the disconnected ones.
		this.persons = new ArrayList<>();
		persons.add(person);
		this.entries = DeviceEntry.buildEntries(persons, devices);

		notifyDataSetChanged();
	}

	/**
	 * Positions index entries when grouped and devices otherwise, the same choice getItemCount
	 * makes, so the two must stay in step.
	 */
	@Override public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
		if (grouped) {
			holder.bindEntry(entries.get(position));
		} else {
			holder.bindDevice(devices.get(position));
		}
	}

	/**
	 * Null lists count as empty, so the RecyclerView can be attached before any data is set.
	 */
	@Override public int getItemCount() {
		int count = 0;
		if (grouped) {
			if (entries != null) {
				count = entries.size();
			}
		} else {
			if (devices != null) {
				count = devices.size();
			}
		}
		return count;
	}

	// Returns a device at a given position in the list
	public @NonNull UserDevice getDeviceAt(int position) {
		// The position must lie within the current backing list; List.get throws
		// IndexOutOfBoundsException otherwise.
		if (grouped) {
			return entries.get(position).getDevice();
		} else {
			return devices.get(position);
		}
	}

	// Returns a MAC of a device at a given position in the list
	public String getMacAt(int position) {
		UserDevice device = getDeviceAt(position);
		return device.mac;
	}

	// Removes device at a given position in the list
	public void removeAt(int position) {
		// Only the list backing the current mode shrinks. A grouped removal leaves devices
		// untouched, and a non-grouped removal changes the list passed to setDevicesAndPersons or
		// the copy made in showPerson.
		if (grouped) {
			entries.remove(position);
		} else {
			devices.remove(position);
		}

		// notifyItemRemoved lets the RecyclerView animate just this row instead of redrawing
		// everything; the backing list must already be shorter when it is called.
		notifyItemRemoved(position);
	}

	/**
	 * Holds the views of one card and the device and person it was last bound to. RecyclerView
	 * reuses it for other rows, so each bind overwrites this state.
	 */
	public class DeviceViewHolder extends RecyclerView.ViewHolder {

		private final View root;

		private ImageView deviceIcon, frozenIcon;
		private TextView deviceName, onlineStatusText, frozenStateText;
		private LinearLayout deviceItem;
		private ImageView onlineStatusIcon;
		private ConstraintLayout profileLayout;

		// The card holds a reference to the corresponding device and owner's person record:
		private Person person = null;
		private UserDevice device = null;

		DeviceViewHolder(View itemView) {
			super(itemView);
			root = itemView;

			profileLayout = itemView.findViewById(R.id.profileLayout);
			deviceIcon = itemView.findViewById(R.id.ImageView_deviceIcon);
			frozenIcon = itemView.findViewById(R.id.ImageView_frozen);
			deviceName = itemView.findViewById(R.id.deviceName);
			deviceItem = itemView.findViewById(R.id.LinearLayout_deviceItem);
			onlineStatusText = itemView.findViewById(R.id.device_online_status);
			frozenStateText = itemView.findViewById(R.id.device_frozen_state);
			onlineStatusIcon = itemView.findViewById(R.id.deviceOnlineStatus);

			// If in grouped mode, tapping the person image at the top of the card should open the owner's person details:
			if (grouped) {
				profileLayout.setOnClickListener(v -> {
					if (person != null) {
						PersonDetailsActivity.launch(activity, person, false);
					}
				});
			} else {
				// Non-grouped rows never call bindPersonImage, so this GONE is never undone and
				// the header takes no space.
				profileLayout.setVisibility(View.GONE);
			}

			// Tapping the card will open device details for this device:
			itemView.setOnClickListener(v -> {

				// Reads the fields at tap time, so a recycled holder opens the device it currently
				// shows; a row with a null or empty MAC does nothing on tap.
				if (device != null && !TextUtils.isEmpty(device.mac)) {
					// The intent carries the adapter position alongside the device and is used on
					// the two paths that start the activity directly.
					Intent intent = DeviceDetailsActivity.createIntent(activity, device, getAdapterPosition());

					// Scene transitions need API 21, so older versions start the screen without an
					// animation, using the same request code 6757 as the transition path below.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						activity.startActivityForResult(intent, 6757);
					} else {
						// API level 21
						if (navController != null) {
							// The shared-element name comes from a string resource; the target
							// screen must use the same transition name for the icon animation to
							// link up.
							ActivityOptionsCompat transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, deviceIcon, activity.getResources().getString(R.string.device_shared_transition));
							ActivityNavigator.Extras.Builder navExtrasBuilder = new ActivityNavigator.Extras.Builder();
							navExtrasBuilder.setActivityOptions(transitionOptions);
							ActivityNavigator.Extras navExtras = navExtrasBuilder.build();
							Bundle args = new Bundle();
							// On the navigation-graph path the device travels as a MAC string plus
							// a Parcels-wrapped copy, not through the intent built above.
							args.putString("EXTRA_DEVICE_MAC", device.mac);
							args.putParcelable("EXTRA_INITIAL_DEVICE", Parcels.wrap(device));
							navController.navigate(R.id.action_homeScreenFragment_to_deviceDetailsActivity, args, null, navExtras);
						} else {
							// Without a NavController the whole card row, not just the icon, is
							// the shared element.
							ActivityOptionsCompat transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, deviceItem, activity.getResources().getString(R.string.device_shared_transition));
							activity.startActivityForResult(intent, 6757, transitionOptions.toBundle());
						}
					}
				}
			});
		}

		/**
		 * Used in grouped mode. The person may be null for a connected device with no owner, or a
		 * disconnected device whose personId matches no one.
		 */
		void bindEntry(DeviceEntry entry) {

			device = entry.getDevice();
			person = entry.getPerson();

			bindPersonImage(person);
			renderDevice(entry.getDevice());
		}

		private void bindPersonImage(Person person) {
			// INVISIBLE rather than GONE keeps the header's space, so grouped cards keep the same
			// layout whether or not they show an owner.
			if (person == null || singlePerson) {
				profileLayout.setVisibility(View.INVISIBLE);
			} else {
				profileLayout.setVisibility(View.VISIBLE);
				ImageView background = root.findViewById(R.id.backgroundImage);
				ImageView profileImageView = root.findViewById(R.id.profileImage);

				// imageId must be non-null here. The two preset ids put bundled drawables on the
				// background view and hide the photo view; any other id is resolved to a URL and
				// loaded with Glide.
				if (person.imageId.equals("PROFILE_MAN")) {
					background.setImageResource(R.drawable.profile_man);
					profileImageView.setVisibility(View.GONE);
				} else if (person.imageId.equals("PROFILE_WOMAN")) {
					background.setImageResource(R.drawable.profile_woman);
					profileImageView.setVisibility(View.GONE);
				} else {
					profileImageView.setVisibility(View.VISIBLE);
					String imageUrl = imageUrlResolver.buildFilestackUrl(person.imageId);
					RequestBuilder<android.graphics.drawable.Drawable> glide = Glide.with(activity).load(Uri.parse(imageUrl));
					// thumbnail(0.5f) shows a half-size version first; the result is cropped to a
					// circle and both source and transformed images are kept in the disk cache.
					glide.thumbnail(0.5f);
					glide.transform(new CircleCropTransform(activity));
					glide.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL); // Enable caching
					glide.into(profileImageView);
				}
			}
		}

		/**
		 * Used in non-grouped mode. person stays null here, and no profile tap listener exists in
		 * this mode.
		 */
		void bindDevice(UserDevice device) {
			this.device = device;
			renderDevice(device);
		}

		/**
		 * Because holders are recycled, every view property is set in both branches below. The
		 * quarantine branch reuses frozenStateText for the quarantine message and hides the online
		 * text, so the other branch must restore visibility, colours and drawables.
		 */
		private void renderDevice(UserDevice device) {

			device.setDeviceImage(deviceIcon, ViewUtils.IconStyle.DETAILS, true);
			deviceName.setText(device.getName());

			String onlineStatus = TimeFormat.getOnlineStatus(device, activity);
			onlineStatusText.setText(onlineStatus);

			String freezeStatusText = freezeStatusText(device);
			frozenStateText.setText(freezeStatusText);

			boolean isConnected = isConnected(device);
			// Icon visibility follows freeze.isFrozen(), while the text from freezeStatusText
			// follows isFrozenCalculated().
			frozenIcon.setVisibility(device.freeze.isFrozen() ? View.VISIBLE : View.GONE);

			// Quarantine overrides the freeze and online display. The online dot is always shown
			// with its quarantined drawable, even when the device is disconnected.
			if (device.isQuarantined()) {
				root.setBackgroundResource(isConnected ? android.R.color.white: R.color.grey_supa_light);
				deviceName.setTextColor(ContextCompat.getColor(deviceName.getContext(), R.color.sore));

				onlineStatusText.setVisibility(View.GONE);
				frozenStateText.setVisibility(View.VISIBLE);
				frozenStateText.setTextColor(ContextCompat.getColor(deviceName.getContext(), R.color.sore));
				frozenStateText.setText(R.string.device_is_quarantined);

				onlineStatusIcon.setVisibility(View.VISIBLE);
				onlineStatusIcon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(onlineStatusIcon.getContext(), R.drawable.ic_icon_active_dot_quarantined));
				frozenIcon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(frozenIcon.getContext(), R.drawable.icon_frozen_quarantined_globe_flat));

			} else {
				// Null or empty status texts are hidden; freezeStatusText is null when the device
				// is not frozen.
				onlineStatusText.setVisibility(TextUtils.isEmpty(onlineStatus) ? View.GONE : View.VISIBLE);
				frozenStateText.setVisibility(TextUtils.isEmpty(freezeStatusText) ? View.GONE : View.VISIBLE);
				frozenIcon.setImageDrawable(ContextCompat.getDrawable(frozenIcon.getContext(), R.drawable.dg_icon_internet_frozen));
				frozenStateText.setTextColor(ContextCompat.getColor(deviceName.getContext(), R.color.freeze));

				root.setBackgroundResource(isConnected ? android.R.color.white : R.color.grey_supa_light);
				// Online status dot: shown when connected, hidden otherwise
				onlineStatusIcon.setVisibility(isConnected ? View.VISIBLE : View.INVISIBLE);
				onlineStatusIcon.setImageDrawable(ContextCompat.getDrawable(frozenIcon.getContext(), R.drawable.icon_active_dot));

				// Frozen devices show their name and status in the freeze colour; otherwise the
				// default text colours are restored.
				if (device.freeze.isFrozen()) {
					deviceName.setTextColor(ContextCompat.getColor(activity, R.color.freeze));
					onlineStatusText.setTextColor(ContextCompat.getColor(activity, R.color.freeze));
				} else {
					deviceName.setTextColor(ContextCompat.getColor(activity, R.color.text_primary));
					onlineStatusText.setTextColor(ContextCompat.getColor(activity, R.color.text_secondary));
				}
			}
		}

		/**
		 * Any state other than DISCONNECTED counts as connected, null included. buildEntries
		 * instead requires exactly CONNECTED, so a device whose state is neither is placed among
		 * the disconnected rows but drawn as connected.
		 */
		private boolean isConnected(UserDevice device) {
			return device.connectionState != SummaryResponse.ConnectionState.DISCONNECTED;
		}

		/**
		 * Returns null when the device is not frozen. A timeout freeze with auto-expire enabled
		 * shows its expiry as a time of day; any other freeze shows the frozen template's name.
		 */
		private String freezeStatusText(UserDevice device) {
			String freezeStatusText = null;
			if (device.freeze.isFrozenCalculated()) {
				TimeoutAutoExpire timeoutAutoExpire = device.freeze.getAutoExpire();

				if (timeoutAutoExpire != null && timeoutAutoExpire.isEnable()) {
					String timeout = TimeFormat.formatTimeOfDay(timeoutAutoExpire.getExpiresAtDate());
					freezeStatusText = activity.getString(R.string.device_list_timeout_freeze, timeout);
				} else {
					String template = device.freeze.getFrozenTemplate().getName(activity);
					freezeStatusText = activity.getString(R.string.device_list_scheduled_freeze, template);
				}
			}
			return freezeStatusText;
		}
	}

	// In grouped mode, entries on the list show device and its owner, or just device
	public static class DeviceEntry {
		/**
		 * Null for devices with no owner.
		 */
		private Person person;
		private UserDevice device;

		DeviceEntry() {}

		DeviceEntry(Person person, UserDevice device) {
			this.person = person;
			this.device = device;
		}

		@Nullable
		Person getPerson() {
			return person;
		}

		@NonNull
		UserDevice getDevice() {
			return device;
		}

		/**
		 * Transforms a list of devices into a list of entries.
		 * Connected devices are grouped by persons, with persons sorted alphabetically by nick.
		 * Connected devices that don't belong to any person follow. Quarantined entries are moved to the top.
		 * Disconnected devices are at the bottom, quarantined first, otherwise sorted by last state change.
		 */
		public static ArrayList<DeviceEntry> buildEntries(List<Person> persons, List<UserDevice> devices) {
			ArrayList<DeviceEntry> entries = new ArrayList<>();
			List<UserDevice> connectedDevices = new ArrayList<>();
			List<UserDevice> disconnectedDevices = new ArrayList<>();
			for (UserDevice device : devices) {
				if (device.connectionState == SummaryResponse.ConnectionState.CONNECTED) {
					connectedDevices.add(device);
				} else {
					disconnectedDevices.add(device);
				}
			}

			// Sorts the caller's list in place, and nicknames must be non-null. Example: nicknames
			// bob and Alice give Alice, then bob.
			Collections.sort(persons, (p1, p2) -> p1.nickname.compareToIgnoreCase(p2.nickname));

			// Each call removes that person's devices from connectedDevices, so a device claimed
			// by an earlier person, for example as its primary device, is not listed again under a
			// later one.
			for (Person person : persons) {
				List<DeviceEntry> personEntries = buildEntriesForPerson(person, connectedDevices);
				entries.addAll(personEntries);
			}

			// The remaining connected devices without an owner
			for (UserDevice device : connectedDevices) {
				entries.add(new DeviceEntry(null, device));
			}

			// Collections.sort is stable, so moving quarantined entries up keeps the per-person
			// order within the quarantined part and within the rest.
			Collections.sort(entries, (p1, p2) -> Boolean.compare(p2.getDevice().isQuarantined(), p1.getDevice().isQuarantined()));

			// Sort by last seen
			Collections.sort(disconnectedDevices, (p1, p2) -> p2.connectionStateChangeAt.compareTo(p1.connectionStateChangeAt));
			Collections.sort(disconnectedDevices, (p1, p2) -> Boolean.compare(p2.isQuarantined(), p1.isQuarantined()));

			for (UserDevice device : disconnectedDevices) {
				// Disconnected rows are not grouped by person; the owner is looked up only for the
				// card header and may be null.
				Person owner = findPersonById(persons, device.personId);
				entries.add(new DeviceEntry(owner, device));
			}

			return entries;
		}

		/**
		 * Compares ids ignoring case and returns the first match; a null personId or no match
		 * gives null.
		 */
		private static @Nullable Person findPersonById(List<Person> persons, String personId) {
			if (personId == null) {
				return null;
			}

			for (Person person : persons) {
				if (person.id.equalsIgnoreCase(personId)) {
					return person;
				}
			}

			return null;
		}

		// Builds entries for a list of all devices for one person. Removes from devices any devices that this
		// person owns. The primary device, if found, is put first.
		private static List<DeviceEntry> buildEntriesForPerson(Person person, List<UserDevice> devices) {
			// The primary-device test runs first and skips the ownership test. The primary device
			// is therefore added only once even if its personId also matches, and it is taken for
			// this person even if its personId names someone else. device.mac and person.id must
			// be non-null. The closing removeAll changes the caller's list, which is what lets
			// buildEntries treat whatever remains as unowned.
			List<DeviceEntry> entries = new ArrayList<>();
			List<UserDevice> personDevices = new ArrayList<>();
			UserDevice primaryDevice = null;

			for (UserDevice device : devices) {
				if (device.mac.equalsIgnoreCase(person.primaryDevice)) {
					personDevices.add(device);
					primaryDevice = device;
					continue;
				}
				if (person.id.equalsIgnoreCase(device.personId)) {
					entries.add(new DeviceEntry(person, device));
					personDevices.add(device);
				}
			}

			// Only the non-primary entries are sorted by name; the primary is inserted at index 0
			// afterwards. Example: primary TV plus Zeta and alpha gives TV, alpha, Zeta.
			Collections.sort(entries, (p1, p2) -> p1.getDevice().getName().compareToIgnoreCase(p2.getDevice().getName()));

			if (primaryDevice != null) {
				entries.add(0, new DeviceEntry(person, primaryDevice));
			}

			// Remove person's devices from devices list
			devices.removeAll(personDevices);
			return entries;
		}
	}
}
