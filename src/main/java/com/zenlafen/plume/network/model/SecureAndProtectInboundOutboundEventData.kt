/*
 * Security event that holds inbound/outbound location and risk details as strings and turns the
 * coordinates into a map position. setOther fills inherited event fields and returns the same
 * object so calls can be chained.
 */
package com.zenlafen.plume.network.model

import com.google.android.gms.maps.model.LatLng

class SecureAndProtectInboundOutboundEventData(
    val categoryId: Int,
    val country: String? = null,
    val city: String? = null,
    val state: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val source: String? = null,
    val riskScore: String? = null,
    val ipv4: String? = null
) : SecurityEventData() {
    override fun getBlockType() = SecurityPolicy.BlockType.SECURITY

    /**
     * A missing or unparsable coordinate becomes 0.0. For example, latitude "51.5" with a null
     * longitude gives LatLng(51.5, 0.0).
     */
    fun getLocationCombo(): LatLng {
        val lat = latitude?.toDoubleOrNull() ?: 0.0
        val lng = longitude?.toDoubleOrNull() ?: 0.0
        return LatLng(lat, lng)
    }

    @JvmOverloads
    fun setOther(mac: String = "ab:cd:ef:gh",
                 fqdn: String = "www.attackersareus.beg"): SecureAndProtectInboundOutboundEventData {
        // topLevelDomain receives the full fqdn unchanged, and reason is always "blocked".
        this.mac = mac
        this.fqdn = fqdn
        this.topLevelDomain = fqdn
        this.reason = "blocked"
        return this
    }
}
