/*
 * Describes a website seen in traffic. Gson maps lowercase JSON strings such as "inbound" or
 * "fqdn" to the enum constants through @SerializedName, and every field may be null.
 */
package com.zenlafen.plume.network.model

import com.google.gson.annotations.SerializedName

class Website(
    val value: String? = null,
    val type: Type? = null,
    val direction: ConnectionDirection? = null,
    val geoLocation: GeoLocation? = null
) {
    enum class ConnectionDirection {
        @SerializedName("inbound")
        INBOUND,
        @SerializedName("outbound")
        OUTBOUND,
        @SerializedName("none")
        NONE
    }

    enum class Type {
        @SerializedName("ipv4")
        IPV4,
        @SerializedName("ipv6")
        IPV6,
        @SerializedName("fqdn")
        FQDN
    }
}
