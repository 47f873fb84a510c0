/*
 * Models an ISP dashboard reply: an account plus consumption levels for the previous day, the
 * previous week and since the last bill. The companion builds either a blank response stamped with
 * the current time or a fixed sample response. Instance methods derive display values from the
 * account alone: a usage percentage, a whole-gigabyte allowance and a download speed rounded to
 * steps of five.
 */
package com.zenlafen.plume.network.model

import app.animation.TimeFormat
import java.util.Date

data class IspDashboardResponse
constructor(val id: String, val lastUpdated: String, val account: IspDashboardAccount, val previousDay: ConsumptionLevels, val previousWeek: ConsumptionLevels, val sinceLastBill: ConsumptionLevels) {

    companion object {
        /**
         * empty() formats with this pattern and updatedTimeStamp() parses with it, so a stamp
         * written by one can be read back by the other.
         */
        const val timePattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        const val percentageRatio = 100f
        const val bandwidthUnitsPerGig = 1_000_000_000L
        /**
         * A max download speed at or above this value is treated as unlimited.
         */
        const val speedUpperLimit = 999999L
        // Used to round the maximum download speed to the nearest fiber speed step
        const val fiberSpeedRoundingAdjustment = 2500
        const val fiberSpeedMagnitudeReduction = 1000
        const val fiberSpeedValueStep = 5
        /**
         * This is 5 × 1000 = 5000, the width of one rounding step in raw speed units.
         */
        const val fiberSpeedStep = fiberSpeedValueStep * fiberSpeedMagnitudeReduction

        fun empty(): IspDashboardResponse {
            val formattedTimeStamp = TimeFormat.getFormat(timePattern).format(Date())
            return IspDashboardResponse("", formattedTimeStamp, IspDashboardAccount.empty(),
                    ConsumptionLevels.empty(), ConsumptionLevels.empty(), ConsumptionLevels.empty())
        }

        fun getDashboard(isUnlimited: Boolean): IspDashboardResponse {

            // Fixed sample data; only the account's second value and its unlimited flag change
            // with isUnlimited.
            val account = IspDashboardAccount("DM1719903003170",
                    if (isUnlimited) "Unlimited" else "10975363397", 28, 10000, 870000,
                    27000, 9975363397, isUnlimited)
            val previousDay = ConsumptionLevels(ConsumptionDetails(969203707,
                    listOf(IspDevice("ec:ad:b8:87:ec:b2", 99.56f, "Demo-iPad", "tablet-ipad"),
                            IspDevice("d8:50:e6:7b:43:65", 0.15f, "Asus", "smartphone-android"))),
                    ConsumptionDetails(85629351,
                            listOf(IspDevice("ec:ad:b8:87:ec:b2", 89.87f, "Demo-iPad", "tablet-ipad"),
                                    IspDevice("d8:50:e6:7b:43:65", 0.00f, "Asus", "smartphone-android"))))
            val previousWeek = ConsumptionLevels(ConsumptionDetails(969203707,
                    listOf(IspDevice("ec:ad:b8:87:ec:b2", 99.56f, "Demo-iPad", "tablet-ipad"),
                            IspDevice("d8:50:e6:7b:43:65", 0.15f, "Asus", "smartphone-android"))),
                    ConsumptionDetails(85629351,
                            listOf(IspDevice("ec:ad:b8:87:ec:b2", 89.87f, "Demo-iPad", "tablet-ipad"),
                                    IspDevice("d8:50:e6:7b:43:65", 0.00f, "Asus", "smartphone-android"))))
            val sinceLastBill = ConsumptionLevels(ConsumptionDetails(969203707,
                    listOf(IspDevice("ec:ad:b8:87:ec:b2", 99.56f, "Demo-iPad", "tablet-ipad"),
                            IspDevice("d8:50:e6:7b:43:65", 0.15f, "Asus", "smartphone-android"))),
                    ConsumptionDetails(85629351,
                            listOf(IspDevice("ec:ad:b8:87:ec:b2", 89.87f, "Demo-iPad", "tablet-ipad"),
                                    IspDevice("d8:50:e6:7b:43:65", 0.00f, "Asus", "smartphone-android"))))

            return IspDashboardResponse("b1", "2019-03-26T18:00:21.639Z", account, previousDay, previousWeek, sinceLastBill)
        }
    }

    // This parses lastUpdated with the same timePattern that empty() uses to write it.
    fun updatedTimeStamp(): Date {
        return TimeFormat.parseDate(lastUpdated, timePattern)
    }

    fun unlimitedSpeed(): Boolean {
        return account.maxDownloadSpeed >= speedUpperLimit
    }

    fun percentage(): Float {
        // An unlimited account, or a baseBandwidth that is not a number, gives 0f; for example,
        // usage 500 over a base of "1000" gives 50f.
        return if (account.isUnlimited) 0f else percentageRatio * account.totalUsageSinceLastBill.toFloat() / (account.baseBandwidth.toFloatOrNull() ?: return 0f)
    }

    fun bandwidthGigs(): Int? {
        // Integer division truncates, so a base of "10975363397" gives 10; a base that is not a
        // number counts as 0.
        return if (account.isUnlimited) null else ((account.baseBandwidth.toLongOrNull() ?: 0L) / bandwidthUnitsPerGig).toInt()
    }

    fun fiberSpeed(): Long {
        // Speeds at the unlimited limit report 0 instead of a stepped value.
        return if (unlimitedSpeed()) {
            0
        } else {
            unsteppedFiberSpeed() * fiberSpeedValueStep
        }
    }

    private fun unsteppedFiberSpeed(): Long {
        // Adding half a step before dividing rounds to the nearest 5000: 97600 + 2500 = 100100,
        // and 100100 / 5000 = 20, which fiberSpeed turns into 100.
        return (account.maxDownloadSpeed + fiberSpeedRoundingAdjustment) / (fiberSpeedMagnitudeReduction * fiberSpeedValueStep)
    }
}
