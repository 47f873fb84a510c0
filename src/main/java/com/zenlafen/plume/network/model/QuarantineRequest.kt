/*
 * Carries a domain name with an optional time-to-live and reason across Android Parcels or Java
 * serialization. writeToParcel and Creator must keep the same field order.
 */
package com.zenlafen.plume.network.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class QuarantineRequest(val fqdn: String, val ttl: Long? = null, val reason: QuarantineReason? = null) :
        Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fqdn)
        // Each nullable field is preceded by a 1/0 presence flag so the reader knows whether a
        // value follows. A null field writes only the 0.
        if (ttl != null) {
            dest.writeInt(1)
            dest.writeLong(ttl)
        } else {
            dest.writeInt(0)
        }
        if (reason != null) {
            dest.writeInt(1)
            dest.writeString(reason.name)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<QuarantineRequest> {
        override fun createFromParcel(source: Parcel): QuarantineRequest {
            val fqdn = source.readString()!!
            val ttl = if (source.readInt() != 0) source.readLong() else null
            // Reads in write order. The reason is restored by enum name, so an unknown name makes
            // valueOf throw, and a null fqdn or reason string fails the !! check.
            val reason = if (source.readInt() != 0) QuarantineReason.valueOf(source.readString()!!) else null

            return QuarantineRequest(fqdn, ttl, reason)
        }

        override fun newArray(size: Int) = Array(size) { null as QuarantineRequest? }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<QuarantineRequest> = Creator()
    }
}
