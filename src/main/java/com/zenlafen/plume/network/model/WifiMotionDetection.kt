/*
 * Holds a single auto flag, which is false unless it is set after construction.
 */
package com.zenlafen.plume.network.model

class WifiMotionDetection {
    var auto: Boolean = false
}
