/*
 * Security event data that always reports the anomaly-detected block type.
 */
package com.zenlafen.plume.network.model

class AnomalyDetectedSecurityEventData : SecurityEventData() {
    override fun getBlockType() = SecurityPolicy.BlockType.ANOMALY_DETECTED
}
