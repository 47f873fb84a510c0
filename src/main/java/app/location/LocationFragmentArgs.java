/*
 * Holds the three string arguments of a navigation destination in a raw map keyed by the extra
 * names. fromBundle reads them from a Bundle and throws if any key is absent, and toBundle writes
 * back only the keys that are present. The Builder fills all three at once. equals compares key
 * presence as well as values, while hashCode and toString see only the values, so an absent entry
 * and a null entry hash and print alike.
 */
package app.location;

import android.os.Bundle;

import java.util.HashMap;

public class LocationFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * Raw map that the getters cast to String, so a non-String value under one of these keys fails
     * with ClassCastException when read.
     */
    public final HashMap arguments = new HashMap();

    public LocationFragmentArgs() {
    }

    /**
     * Copies the given entries without checking them, so keys may be missing or map to null.
     */
    public LocationFragmentArgs(HashMap hashMap) {
        arguments.putAll(hashMap);
    }

    @SuppressWarnings("unchecked")
    public static LocationFragmentArgs fromBundle(Bundle bundle) {
        LocationFragmentArgs _location = new LocationFragmentArgs();
        // Sets the loader the bundle uses when it unparcels its contents, before any key is read.
        bundle.setClassLoader(LocationFragmentArgs.class.getClassLoader());
        // Keys are checked in order, so a bundle lacking several keys reports only the first
        // missing one; for example, a bundle holding only EXTRA_TITLE fails on EXTRA_LOCATION_ID.
        if (bundle.containsKey("EXTRA_LOCATION_ID")) {
            java.lang.String _location_id;
            // A key that is present with a null value passes the check and is stored as null.
            _location_id = bundle.getString("EXTRA_LOCATION_ID");
            _location.arguments.put("EXTRA_LOCATION_ID", _location_id);
        } else {
            throw new IllegalArgumentException("Required argument \"EXTRA_LOCATION_ID\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("EXTRA_LOCATION_NAME")) {
            java.lang.String _location_name;
            _location_name = bundle.getString("EXTRA_LOCATION_NAME");
            _location.arguments.put("EXTRA_LOCATION_NAME", _location_name);
        } else {
            throw new IllegalArgumentException("Required argument \"EXTRA_LOCATION_NAME\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("EXTRA_TITLE")) {
            java.lang.String _title;
            _title = bundle.getString("EXTRA_TITLE");
            _location.arguments.put("EXTRA_TITLE", _title);
        } else {
            throw new IllegalArgumentException("Required argument \"EXTRA_TITLE\" is missing and does not have an android:defaultValue");
        }
        return _location;
    }

    @SuppressWarnings("unchecked")
    public java.lang.String getLocationId() {
        return (java.lang.String) arguments.get("EXTRA_LOCATION_ID");
    }

    @SuppressWarnings("unchecked")
    public java.lang.String getLocationName() {
        return (java.lang.String) arguments.get("EXTRA_LOCATION_NAME");
    }

    @SuppressWarnings("unchecked")
    public java.lang.String getTitle() {
        return (java.lang.String) arguments.get("EXTRA_TITLE");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Args built with the no-argument constructor give an empty bundle, which fromBundle would
        // then reject.
        if (arguments.containsKey("EXTRA_LOCATION_ID")) {
            java.lang.String _location_id = (java.lang.String) arguments.get("EXTRA_LOCATION_ID");
            __result.putString("EXTRA_LOCATION_ID", _location_id);
        }
        if (arguments.containsKey("EXTRA_LOCATION_NAME")) {
            java.lang.String _location_name = (java.lang.String) arguments.get("EXTRA_LOCATION_NAME");
            __result.putString("EXTRA_LOCATION_NAME", _location_name);
        }
        if (arguments.containsKey("EXTRA_TITLE")) {
            java.lang.String _title = (java.lang.String) arguments.get("EXTRA_TITLE");
            __result.putString("EXTRA_TITLE", _title);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || LocationFragmentArgs.class != object.getClass()) {
            return false;
        }
        LocationFragmentArgs that = (LocationFragmentArgs) object;
        // The presence check tells an absent key from one mapped to null, which the getters alone
        // cannot do.
        if (arguments.containsKey("EXTRA_LOCATION_ID") != that.arguments.containsKey("EXTRA_LOCATION_ID")) {
            return false;
        }
        if (getLocationId() != null ? !getLocationId().equals(that.getLocationId()) : that.getLocationId() != null) {
            return false;
        }
        if (arguments.containsKey("EXTRA_LOCATION_NAME") != that.arguments.containsKey("EXTRA_LOCATION_NAME")) {
            return false;
        }
        if (getLocationName() != null ? !getLocationName().equals(that.getLocationName()) : that.getLocationName() != null) {
            return false;
        }
        if (arguments.containsKey("EXTRA_TITLE") != that.arguments.containsKey("EXTRA_TITLE")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Standard 31-based fold; with all three values null the result goes from 1 to 31, 961 and
        // then 29791.
        result = 31 * result + (getLocationId() != null ? getLocationId().hashCode() : 0);
        result = 31 * result + (getLocationName() != null ? getLocationName().hashCode() : 0);
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LocationFragmentArgs{" +
                "EXTRALOCATIONID=" + getLocationId() +
                ", EXTRALOCATIONNAME=" + getLocationName() +
                ", EXTRATITLE=" + getTitle() +
                "}";
    }

    /**
     * Always puts all three keys, even for null arguments, so toBundle on the built args writes
     * every key.
     */
    public static class Builder {
        public final HashMap arguments = new HashMap();

        public Builder(java.lang.String EXTRALocationId, java.lang.String EXTRALocationName, java.lang.String EXTRATitle) {
            arguments.put("EXTRA_LOCATION_ID", EXTRALocationId);
            arguments.put("EXTRA_LOCATION_NAME", EXTRALocationName);
            arguments.put("EXTRA_TITLE", EXTRATitle);
        }

        public LocationFragmentArgs build() {
            // The constructor copies the builder's map, so later changes to the builder do not
            // reach the built args.
            LocationFragmentArgs result = new LocationFragmentArgs(arguments);
            return result;
        }

    }
}
