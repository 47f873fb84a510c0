/*
 * Lists devices, each with a check box, and keeps the MACs of checked devices in selectedMacs,
 * starting from the devices passed in as already selected. When an access zone is given, each tap
 * also sends that device's new visibility to the server. selectedPosition marks the row whose
 * request is pending, and every tap is ignored while it is set. A server reply replaces
 * selectedMacs, an API error keeps the local toggle, and a network failure undoes it. Rows also
 * show the owning person's picture when the people feature is on and the device's personId matches
 * a person.
 */
package app.ui.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.core.PlumeApplication;
import app.animation.UiHelper;
import app.animation.ViewUtils;
import app.config.DefaultFeatureConfig;
import app.photo.PhotoPicker;
import app.core.notification.LogHelper;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.home.alerts.CircleCropTransform;
import app.ui.screen.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * RecyclerView adapter for list of devices
 */

public class GuestDeviceAdapter extends RecyclerView.Adapter<GuestDeviceAdapter.DeviceViewHolder> {

    public final List<UserDevice> devices;
    public final BaseActivity context;
    public final AccessZone accessZone;
    public final List<Person> persons;
    /**
     * Holds the MAC strings of checked devices. Because it is a HashSet, adding the same MAC twice
     * counts once, and no order is kept.
     */
    public final Set<String> selectedMacs = new HashSet<>();
    public PhotoPicker imageUrlBuilder;

    /**
     * Holds the adapter position of the row whose visibility request is in flight. Every server
     * callback sets it back to -1.
     */
    public int selectedPosition = -1;// no selection by default

    @Inject public AppPreferences settings;
    @Inject public DefaultFeatureConfig featureFlags;

    public GuestDeviceAdapter(BaseActivity context, List<UserDevice> devices, List<UserDevice> selectedGuestDevices, AccessZone accessZone, List<Person> persons, PhotoPicker imageUrlBuilder) {
        this.devices = devices;
        this.accessZone = accessZone;
        this.persons = persons;
        this.imageUrlBuilder = imageUrlBuilder;
        PlumeApplication plumeApplication = (PlumeApplication) context.getApplicationContext();
        // Injection has to run here, before the first bind, because onBindViewHolder reads
        // featureFlags.
        plumeApplication.getAppComponent().inject(this);

        // A null list leaves selectedMacs empty, so no device starts checked.
        if (selectedGuestDevices !=null) {
            for (UserDevice device : selectedGuestDevices) {
                selectedMacs.add(device.mac);
            }
        }
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.guest_device_item, parent, false);

        return new DeviceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder holder, int position) {

        UserDevice device = devices.get(position);
        holder.nameText.setText(device.getName());

        device.setDeviceImage(holder.deviceImage, ViewUtils.IconStyle.DASHBOARD, false);

        // The check state is read from selectedMacs, not from the recycled CheckBox, so a reused
        // view shows the state of its new device.
        holder.checkBox.setChecked(selectedMacs.contains(devices.get(position).mac));

        // A row with a pending request shows the progress bar in place of its check box. The
        // callbacks call notifyDataSetChanged, which rebinds the row and brings the check box back
        // once the request ends.
        if (position == selectedPosition) {
            holder.checkBox.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while any request is pending. It also ignores taps on a holder that
                // no longer has an adapter position (a negative value).
                if (selectedPosition >= 0 || holder.getAdapterPosition() < 0) {
                    return;
                }

                // The box is toggled first, so isChecked() below already holds the new state,
                // which is both sent to the server and applied to selectedMacs.
                holder.checkBox.toggle();

                // Without an access zone the toggle stays local and is only read back through
                // getSelectedMacList.
                if (accessZone != null) {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    selectedPosition = holder.getAdapterPosition();
                    updateDeviceVisibility(holder.checkBox.isChecked(), accessZone.id, devices.get(holder.getAdapterPosition()).mac);

                }
                // selectedMacs changes here, before the server answers; failure() reverts this
                // change and success() overwrites it.
                if (holder.checkBox.isChecked()) {
                    selectedMacs.add(devices.get(holder.getAdapterPosition()).mac);
                } else {
                    selectedMacs.remove(devices.get(holder.getAdapterPosition()).mac);
                }
                // Passes the new count of checked devices to LogHelper.
                LogHelper.logError(new DeviceCountEvent(selectedMacs.size()));

            }
        });

        ImageView profileImage = holder.personImageLayout.findViewById(R.id.profileImage);
        ImageView backgroundImage = holder.personImageLayout.findViewById(R.id.backgroundImage);

        // Both images are hidden first so a recycled row does not keep the previous device's
        // person picture.
        profileImage.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.GONE);
        // Person images appear only when the device has a personId, a person list exists and the
        // people feature is on. personIds are matched ignoring case, and the first matching person
        // is used.
        if(!TextUtils.isEmpty(device.personId) && persons != null && featureFlags.isPeopleFeatureEnabled()) {
            for (Person person : persons) {
                if(device.personId.equalsIgnoreCase(person.id)) {
                    holder.personImageLayout.setVisibility(View.VISIBLE);
                    backgroundImage.setVisibility(View.VISIBLE);

                    // The two preset image ids map to bundled drawables. Any other id is treated
                    // as an uploaded image, loaded with Glide from the URL built by
                    // imageUrlBuilder: it shows a half-size thumbnail first, is cropped to a
                    // circle and is cached on disk.
                    switch (person.imageId) {
                        case "PROFILE_MAN":
                            backgroundImage.setImageResource(R.drawable.profile_man);
                            profileImage.setVisibility(View.GONE);
                            break;
                        case "PROFILE_WOMAN":
                            backgroundImage.setImageResource(R.drawable.profile_woman);
                            profileImage.setVisibility(View.GONE);
                            break;
                        default:
                            backgroundImage.setImageResource(R.drawable.gfx_person_empty);
                            profileImage.setVisibility(View.VISIBLE);
                            RequestBuilder<android.graphics.drawable.Drawable> profilePic = Glide.with(context).load(Uri.parse(imageUrlBuilder.buildFilestackUrl(person.imageId)));
                            profilePic.thumbnail(0.5f);
                            profilePic.transform(new CircleCropTransform(context));
                            profilePic.diskCacheStrategy(DiskCacheStrategy.ALL);
                            profilePic.into(profileImage);
                            break;
                    }
                    // Leaves the person loop once a match is drawn; the breaks inside the switch
                    // only exit the switch.
                    break;
                }
            }
        }
        else {
            profileImage.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a copy, so callers can change it without touching selectedMacs. The order follows
     * the HashSet, not the device list.
     */
    public List<String> getSelectedMacList() {
        return new ArrayList<>(selectedMacs);
    }

    /**
     * Sends the visibility change for one MAC in one zone, using the stored user id and the
     * current location id. Every callback resets selectedPosition and rebinds all rows, which
     * swaps the progress bar back for the check box.
     */
    public final void updateDeviceVisibility(final boolean isVisible, final int id, final String mac) {

        CustomerApiClient.updateDeviceVisibilityToGuest(settings.getUserId(), PreferencesStore.getLocationId(), id, mac, isVisible, new NetworkCallback<AccessZone>() {

            @Override
            public void success(final AccessZone accessZoneUpdated) {
                selectedPosition = -1;
                selectedMacs.clear();
                // The server's accessibleDevices becomes the whole selection, dropping any local
                // change it does not confirm.
                selectedMacs.addAll(accessZoneUpdated.accessibleDevices);
                notifyDataSetChanged();
            }

            @Override
            public void apiError(final CallbackApiError callbackApiError) {
                // The local toggle is kept; only the pending flag is cleared and the error message
                // is shown in a snackbar.
                selectedPosition = -1;
                UiHelper.makeSnackbar(context, context.findViewById(android.R.id.content), callbackApiError.getMessage(), 0).show();
                notifyDataSetChanged();
            }

            @Override
            public void failure(final Throwable throwable) {
                // On a network failure the local toggle is reverted.
                selectedPosition = -1;
                // isVisible is the state that was sent. For example, a device just checked (true)
                // is removed again, and one just unchecked (false) is added back.
                if (isVisible) {
                    selectedMacs.remove(mac);
                } else {
                    selectedMacs.add(mac);
                }
                notifyDataSetChanged();
            }

        }, context);
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout personImageLayout;
        public final View progressBar;
        public final CheckBox checkBox;
        public final TextView nameText;
        public final ImageView deviceImage;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.CheckBox_check);
            nameText = itemView.findViewById(R.id.locationName);
            itemView.findViewById(R.id.LinearLayout_item);
            progressBar = itemView.findViewById(R.id.ProgressBar);
            deviceImage = itemView.findViewById(R.id.ImageView_device);
            personImageLayout = itemView.findViewById(R.id.person_list_image);
        }
    }

    public class DeviceCountEvent {

        public DeviceCountEvent(int size) {

        }
    }
}
