/*
 * Security event data that adds nothing to its parent and overrides no member.
 */
package com.zenlafen.plume.network.model

class AnomalyWhiteListedSecurityEventData : SecurityEventData()
