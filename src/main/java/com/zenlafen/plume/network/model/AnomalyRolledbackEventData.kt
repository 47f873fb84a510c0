/*
 * Rolled-back anomaly event that reports the same block type as a detected anomaly.
 */
package com.zenlafen.plume.network.model

class AnomalyRolledbackEventData : SecurityEventData() {
    override fun getBlockType() = SecurityPolicy.BlockType.ANOMALY_DETECTED
}
