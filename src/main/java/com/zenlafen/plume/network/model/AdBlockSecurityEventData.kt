/*
 * Security event data that always reports the ADS block type.
 */
package com.zenlafen.plume.network.model

class AdBlockSecurityEventData : SecurityEventData() {
    override fun getBlockType() = SecurityPolicy.BlockType.ADS
}
