/*
 * Motion settings whose enums map JSON strings through Gson's @SerializedName. They also carry
 * values the app reads directly: a number for cooldown, and a wire string plus a string resource
 * for pet mode and sensitivity.
 */
package com.zenlafen.plume.network.model

import com.google.gson.annotations.SerializedName
import com.vodafone.superwifi.R

class WifiMotionSensitivity {
    var cooldown: Cooldown? = null
    var motionEventsEnabled: Boolean = false
    var petMode: Petmode? = null
    var sensitivity: Sensitivity? = null

    /**
     * value is the JSON number divided by 60; for example, "300" gives CD_5 with value 5.
     */
    enum class Cooldown(@JvmField val value: Int) {
        @SerializedName("120")
        CD_2(2),

        @SerializedName("300")
        CD_5(5),

        @SerializedName("600")
        CD_10(10)
    }

    enum class Petmode(private val serializedName: String, val nameRes: Int) {
        @SerializedName("none")
        NONE("none", R.string.pet_size_none),

        @SerializedName("under10")
        LOW("under10", R.string.pet_size_low),

        @SerializedName("10to30")
        MEDIUM("10to30", R.string.pet_size_medium),

        @SerializedName("over30")
        HIGH("over30", R.string.pet_size_high);

        fun serializedName() = serializedName
    }

    enum class Sensitivity(private val serializedName: String, val nameRes: Int) {

        @SerializedName("low")
        LOW("low", R.string.pet_sens_low),

        @SerializedName("medium")
        MEDIUM("medium", R.string.pet_sens_medium),

        @SerializedName("high")
        HIGH("high", R.string.pet_sens_high);

        fun serializedName() = serializedName
    }
}
