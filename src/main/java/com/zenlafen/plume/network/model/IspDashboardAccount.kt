/*
 * Holds one account's bandwidth, speed and usage figures; every field is required, so a factory
 * supplies a blank instance.
 */
package com.zenlafen.plume.network.model

data class IspDashboardAccount(val modemId: String,
                               val baseBandwidth: String,
                               val billingCycle: Int,
                               val maxUploadSpeed: Long,
                               val maxDownloadSpeed: Long,
                               val minDownloadSpeed: Long,
                               val totalUsageSinceLastBill: Long,
                               val isUnlimited: Boolean) {
    companion object {
        /**
         * Every string is empty, every number is zero and isUnlimited is false.
         */
        fun empty() = IspDashboardAccount("", "", 0, 0L, 0L,
                0L, 0L, false)
    }
}
