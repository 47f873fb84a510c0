/*
 * Holds a recommendation read from Firestore and makes it Parcelable, with the parcel format
 * written and read by hand.
 */
package com.zenlafen.plume.persist.firestore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AnomalyRecommendation(var deviceCategory: String?,
                                 var displayName: String?,
                                 var patchUrl: String?,
                                 var localizedStrings: Map<String, String>,
                                 var recommendationString: String?) : Parcelable {

    /**
     * Starts with nulls and an empty map, so fields that a document lacks keep these values.
     */
    @Suppress("unused") // Used for deserialization
    constructor() : this(null, null, null, mapOf(), null)

    // What @Parcelize would generate; the build runs no Parcelize compiler plugin.
    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel exactly: three strings, the map size, each key
     * and then its value, then recommendationString. For example, {en_US: a, de_DE: b} writes 2,
     * en_US, a, de_DE, b.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceCategory)
        parcel.writeString(displayName)
        parcel.writeString(patchUrl)
        parcel.writeInt(localizedStrings.size)
        for ((key, value) in localizedStrings) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
        parcel.writeString(recommendationString)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnomalyRecommendation> {
            override fun createFromParcel(parcel: Parcel): AnomalyRecommendation {
                val deviceCategory = parcel.readString()
                val displayName = parcel.readString()
                val patchUrl = parcel.readString()
                val localizedStrings = LinkedHashMap<String, String>()
                // Reads as many pairs as the stored count, and a null key or value throws at the
                // !! checks. The LinkedHashMap keeps the pairs in written order.
                repeat(parcel.readInt()) {
                    localizedStrings[parcel.readString()!!] = parcel.readString()!!
                }
                return AnomalyRecommendation(deviceCategory, displayName, patchUrl, localizedStrings,
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<AnomalyRecommendation?> = arrayOfNulls(size)
        }
    }
}
