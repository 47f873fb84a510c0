/*
 * Motion reading whose defaults are no timestamp, location NO_MOTION and zero intensity.
 */
package com.zenlafen.plume.network.model

data class WifiMotion(
    var ts: Float? = null,
    var location: String = NO_MOTION,
    var intensity: Float = 0.0f
){
    companion object {
        const val NO_MOTION = "nomotion"
    }
}
