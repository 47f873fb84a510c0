/*
 * Holds one device's share of traffic, with a display name and an icon key; empty() gives a blank
 * entry at zero percent.
 */
package com.zenlafen.plume.network.model

data class IspDevice constructor(val mac: String, val percentage: Float, val name: String, val icon: String) {
    companion object {
        fun empty(): IspDevice {
            return IspDevice("", 0f, "", "")
        }
    }
}
