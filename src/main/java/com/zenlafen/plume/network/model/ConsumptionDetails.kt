/*
 * Pairs a total with its IspDevice list. empty() gives a total of 0 and no devices.
 */
package com.zenlafen.plume.network.model

data class ConsumptionDetails constructor(val total: Long, val devices: List<IspDevice>) {
    companion object {
        fun empty(): ConsumptionDetails {
            return ConsumptionDetails(0L, emptyList())
        }
    }
}
