/*
 * Gson maps the JSON strings "trust" and "fixed" to these constants.
 */
package com.zenlafen.plume.network.model

import com.google.gson.annotations.SerializedName

enum class QuarantineReason {
    @SerializedName("trust") TRUST,
    @SerializedName("fixed") FIXED
}
