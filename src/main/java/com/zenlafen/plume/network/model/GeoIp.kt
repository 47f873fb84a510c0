/*
 * Holds a time zone and a float latitude and longitude, and parcels them by writing and reading
 * the three values in the same order.
 */
package com.zenlafen.plume.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

data class GeoIp(var timezone: String? = null,
                 var latitude: Float = 0f,
                 var longitude: Float = 0f) : Parcelable {
    /**
     * Naming the companion object CREATOR provides the static field Android looks up when
     * unparcelling GeoIp.
     */
    companion object CREATOR : Parcelable.Creator<GeoIp> {
        override fun createFromParcel(parcel: Parcel): GeoIp {
            return GeoIp(parcel.readString(),
                    parcel.readFloat(),
                    parcel.readFloat())
        }

        override fun newArray(size: Int): Array<GeoIp?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Built on each access by widening both floats to Double; default values give LatLng(0.0,
     * 0.0).
     */
    val latLngLocation: LatLng
        get() = LatLng(latitude.toDouble(), longitude.toDouble())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timezone)
        parcel.writeFloat(latitude)
        parcel.writeFloat(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }
}
