/*
 * Declares a class whose constructor takes two nullable strings and keeps neither.
 */
package com.zenlafen.plume.network.model

class GeoLocation(tz: String?, latLng: String?)
