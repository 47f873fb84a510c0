/*
 * Lifts an anomaly quarantine; the reason defaults to TRUST when omitted.
 */
package app.device.quarantine

import com.zenlafen.plume.network.model.QuarantineReason

interface QuarantineActions {
    fun unquarantineAnomaly(
        temporary: Boolean,
        reason: QuarantineReason = QuarantineReason.TRUST
    )
}
