/*
 * Request body for claiming a node by its serial number, with optional radio and ethernet MACs,
 * claim key and model; hybridCheck defaults to false.
 */
package com.zenlafen.plume.network.model

data class NodeClaimRequest(
        val serialNumber: String,
        val radioMac24: String? = null,
        val radioMac50: String? = null,
        val ethernetMac: String? = null,
        val ethernet1Mac: String? = null,
        val claimKey: String? = null,
        val model: String? = null,
        val hybridCheck: Boolean = false
) {
    /**
     * This gives the same result as passing only a serial number, since every other argument
     * repeats its default.
     */
    constructor(serialNumber: String) : this(serialNumber, null, null, null, null, null, null, false)
}
