package com.zenlafen.plume.network.model

/**
 * Wrapper class for home security fields
 */
data class HomeSecurity(var liveMotionEnabled: Boolean)
