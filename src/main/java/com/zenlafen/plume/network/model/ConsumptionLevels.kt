/*
 * Groups the download and upload ConsumptionDetails. empty() builds both through
 * ConsumptionDetails.empty(), so every total starts at zero.
 */
package com.zenlafen.plume.network.model

data class ConsumptionLevels constructor(val download: ConsumptionDetails, val upload: ConsumptionDetails) {
    companion object {
        fun empty(): ConsumptionLevels {
            return ConsumptionLevels(ConsumptionDetails.empty(), ConsumptionDetails.empty())
        }
    }
}
