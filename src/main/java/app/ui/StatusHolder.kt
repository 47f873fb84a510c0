/*
 * Keeps one connection status per holder under priority rules. BLE always wins. Once set, BLE and
 * NO_NETWORK are never replaced by updates and can only be cleared by resetStatusIfMatches. For
 * example, a holder at NONE updated with NO_NETWORK becomes NO_NETWORK and returns true, and a
 * later NO_MEMBERSHIP returns false.
 */
package app.ui

import app.ui.StatusHolder.ConnectionStatus.BLE
import app.ui.StatusHolder.ConnectionStatus.NONE
import app.ui.StatusHolder.ConnectionStatus.NO_MEMBERSHIP
import app.ui.StatusHolder.ConnectionStatus.NO_NETWORK

interface StatusHolder {
    var status: ConnectionStatus

    enum class ConnectionStatus {
        NONE,
        BLE,
        STILL_LOOKING,
        NO_NETWORK,
        POD_ALREADY_CLAIMED,
        NO_MEMBERSHIP,
        WIFI_NAME_EXISTS,
        REPLACE_WITH_SUPERPOD
    }


    object StatusHelper {

        /**
         * @return true if updated
         */
        fun updateStatus(holder: StatusHolder, cardNo: ConnectionStatus): Boolean = when {
            // BLE is applied even when the holder is already BLE, and it still returns true.
            cardNo == BLE -> {
                holder.status = BLE
                true
            }
            // BLE and no network statuses are not replaced by other statuses
            holder.status == BLE || holder.status == NO_NETWORK -> false
            // Re-setting the current status counts as no update.
            holder.status == cardNo -> false
            // STILL_LOOKING cannot displace NO_MEMBERSHIP, but other statuses can.
            cardNo == ConnectionStatus.STILL_LOOKING && holder.status == NO_MEMBERSHIP -> false
            else -> {
                holder.status = cardNo
                true
            }
        }

        /**
         * @return true if success
         */
        fun resetStatusIfMatches(holder: StatusHolder, cardNo: ConnectionStatus): Boolean =
            if (holder.status == cardNo) {
                // Clears only when the caller names the current status, so a stale reset cannot
                // wipe a newer status.
                holder.status = NONE
                true
            } else {
                false
            }
    }
}
