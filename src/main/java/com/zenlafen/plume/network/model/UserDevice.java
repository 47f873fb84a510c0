/*
 * Holds one device entry of the network model, with Gson field mappings. Static helpers work over
 * device lists: finding the entry for the handset running the app by MAC and then by IP, counting
 * connected entries, and keeping home-zone devices. An instance can also draw its icon into an
 * ImageView, tinted by quarantine status, and choose a display name. equals compares MAC addresses
 * only.
 */
package com.zenlafen.plume.network.model;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.vodafone.superwifi.R;

import com.google.gson.annotations.SerializedName;
import app.animation.LocalDevice;
import app.animation.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserDevice implements Serializable {
    /**
     * Nullable; getHomeDevices drops WIFI devices whose keyId is null.
     */
    public Integer keyId;

    /**
     * Gson maps the JSON strings given in SerializedName to these constants.
     */
    public enum Medium {
        @SerializedName("ethernert") ETHERNET,
        @SerializedName("wifi") WIFI,
        @SerializedName("moca") MOCA
    }

    public Medium medium;
    public String ip;
    public String icon;
    public String name;
    public String hostName;
    public String mac;
    public String nickname;
    public String personId;
    public AccessZone.Type  accessZoneType;
    public AccessZone       accessZone;

    public int      channel;
    public String   freqBand;
    public Health   health;
    public com.zenlafen.plume.network.modelDup.Bandwidth bandwidth;
    public SummaryResponse.ConnectionState connectionState;
    public Date connectionStateChangeAt;

    public Quarantine quarantine;
    public Freeze freeze;
    public DeviceKind kind;
    public ArrayList<Alert> alerts;
    public ArrayList<LeafToRoot> leafToRoot;

    /**
     * MAC is tried across the whole list before any IP comparison, so a MAC match late in the list
     * wins over an IP match earlier on. Both comparisons ignore case, and a null local value
     * matches nothing. A null list or no match gives null.
     */
    public static UserDevice findMyDevice(final List<UserDevice> userDevices) {
        if (userDevices == null) {
            return null;
        }

        final String myMac = LocalDevice.getMacAddress();

        for (UserDevice f : userDevices) {
            if(f.mac != null &&
                    f.mac.equalsIgnoreCase(myMac)) {
                return f;
            }
        }

        final String myIpAddress = LocalDevice.getIpAddress();

        for (UserDevice f : userDevices) {
            if(f.ip != null &&
                    f.ip.equalsIgnoreCase(myIpAddress)) {
                return f;
            }
        }

        return null;
    }

    /**
     * True as soon as one alert is POOR_HEALTH, has a change time and is not snoozed; d and
     * d.alerts must be non-null.
     */
    public static boolean hasPoorConnection(UserDevice d) {
        for(Alert a : d.alerts) {
            if (a.type == Alert.Type.POOR_HEALTH &&
                    a.alertChangedAt != null &&
                    ! a.snoozed ) {
                return true;
            }
        }

        return false;
    }

    /** Gets the number of connected devices */
    public static int getConnectedDeviceCount(final List<UserDevice> device_list) {
        if (device_list == null) {
            return 0;
        }

        int result = 0;

        for (UserDevice f : device_list) {
            // Entries with a null or any other state are not counted.
            if (f.connectionState == SummaryResponse.ConnectionState.CONNECTED) {
                result++;
            }
        }

        return result;
    }

    /**
     * False whenever either MAC is null; otherwise a case-insensitive match against the local MAC.
     */
    public static boolean isThisDevice(final String mac) {
        final String myMac = LocalDevice.getMacAddress();

        return myMac != null &&
                mac != null &&
                myMac.equalsIgnoreCase(mac);
    }

    /** Determines if the device is assigned to a person
     */
    public boolean isAssignedToPerson() {
        return personId != null;
    }

    /** Determines if the device is quarantined
     */
    public boolean isQuarantined() {
        return quarantine != null &&
                quarantine.enable;
    }

    public static List<UserDevice> getHomeDevices(List<UserDevice> list) {
        List<UserDevice> filtered_list = new ArrayList<>();

        // Keeps devices in the HOME zone. A WIFI device also needs a keyId; any other medium, null
        // included, passes without one. A null list gives an empty list.
        if (list == null) {
            return filtered_list;
        }
        for(UserDevice f : list) {
            if(     f.accessZone != null &&
                    f.accessZone.type == AccessZone.Type.HOME &&
                    (f.medium != Medium.WIFI ||
                            f.keyId != null)) {
                filtered_list.add(f);
            }
        }

        return filtered_list;
    }

    /**
     * Two distinct objects are equal only when both MACs are non-null and identical, case
     * included; an entry with a null MAC equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        return       o == this ||
                o instanceof UserDevice &&
                mac != null &&
                ((UserDevice)o).mac != null &&
                ((UserDevice)o).mac.compareTo(mac) == 0;
    }

    public void setDeviceImage(ImageView imageView, ViewUtils.IconStyle iconStyle, boolean getQuarantineStatusColor) {
        final Context context = imageView.getContext();
        final Resources resources = context.getResources();
        String icon = this.icon.replace('-', '_');

        // The current device has its own icon name
        if(ip != null &&
                ip.equals(LocalDevice.getIpAddress()) &&
                !ip.equals("0.0.0.0"))
        {
            icon = "smartphone_android_this";
        }

        int drawableId = resources.getIdentifier(
                icon + iconStyle.getSuffix(),
                "drawable",
                context.getPackageName());

        // getIdentifier returns 0 when no drawable has the requested name.
        if(drawableId == 0) {
            // Fall back to the generic icon
            drawableId = resources.getIdentifier("unknown" + iconStyle.getSuffix(), "drawable", context.getPackageName());
        }

        final VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), drawableId, null);
        // mutate gives this drawable its own state, so the tints below do not change other views
        // that load the same resource.
        drawable.mutate();
        imageView.setImageDrawable(drawable);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context,
                R.color.device_icons));

        // Dashboard icons keep the default tint. Otherwise quarantine is checked before freeze, so
        // a device that is both quarantined and frozen gets the sore color.
        if(iconStyle != ViewUtils.IconStyle.DASHBOARD && getQuarantineStatusColor) {
            if(this.quarantine != null &&
                    this.quarantine.enable) {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context,
                        R.color.sore));
            } else if(this.freeze != null &&
                    this.freeze.frozen) {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context,
                        R.color.device_icons));
            }
        }
    }
    /**
     * Prefers the nickname; without one the name is returned, which may itself be null.
     */
    public String getName() {
        if (nickname == null) {
            return name;
        }
        return nickname;
    }

}
