/*
 * Carries a device's classification data and can move between Android components as a Parcel or
 * through Java serialization. writeToParcel writes nine values in a fixed order, and CREATOR
 * rebuilds a DeviceKind by reading them back in exactly that order.
 */
package com.zenlafen.plume.network.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class DeviceKind(var id: String?,
                      var name: String? = null,
                      var icon: String? = null,
                      var score: Float = 0f,
                      var category: String? = null,
                      var brand: String? = null,
                      var model: String? = null,
                      var source: String? = null,
                      var confidence: Float = 0f) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceKind> {
            override fun createFromParcel(parcel: Parcel): DeviceKind {
                // Reads are positional, so reordering this list or writeToParcel, or adding a
                // field to only one of them, shifts every later value.
                return DeviceKind(parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readFloat(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readFloat())
            }

            override fun newArray(size: Int): Array<DeviceKind?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeFloat(score)
        parcel.writeString(category)
        parcel.writeString(brand)
        parcel.writeString(model)
        parcel.writeString(source)
        parcel.writeFloat(confidence)
    }
}
