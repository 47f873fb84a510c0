package com.zenlafen.plume.persist.firestore

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * recommendationString is mutable so the repository can fill it after deserialization.
 */
@Parcelize
data class AnomalyRecommendation(val deviceCategory: String?,
                                 val displayName: String?,
                                 var patchUrl: String?,
                                 val localizedStrings: Map<String, String>,
                                 var recommendationString: String?) : Parcelable {

    @Suppress("unused") // Used for deserialization
    constructor() : this(null, null, null, mapOf(), null)
}
