/*
 * Describes a security event received as JSON: when it happened, its type, the device and
 * type-specific data. EventType maps each wire string, through Gson's SerializedName, to a
 * constant that fixes the block type, the SecurityEventData subclass for the payload and the list
 * view holder type. SecurityEventViewHolderType turns those view types back from ints. Instance
 * methods convert the event into a BlockedRequest, pick a label for the device and compare two
 * events by time and data.
 */
package com.zenlafen.plume.network.model;

import com.google.gson.annotations.SerializedName;
import com.zenlafen.plume.presentation.fragments.BlockedRequestsContract;

import java.util.Date;

public class SecurityEvent {

    public Date createdAt;
    public EventType eventType;
    public UserDevice device;
    public SecurityEventData eventData;

    /**
     * Each constant carries a distinct int used as a view type, and getFromInt reverses the
     * mapping.
     */
    public enum SecurityEventViewHolderType {
        UNKNOWN(0),
        MAPS(1),
        ANOMALY(2),
        ANOMALY_WHITELIST(3),
        CONTENT(4),
        AD_BLOCK(5),
        ANOMALY_ROLL_BACK(6);

        public int viewType;

        SecurityEventViewHolderType(int type) {
            this.viewType = type;
        }

        public int getViewType() {
            return viewType;
        }

        /**
         * A linear scan over the constants. Any int with no match, such as 9 or -1, yields
         * UNKNOWN, and 0 also maps to UNKNOWN by its own value.
         */
        public static SecurityEventViewHolderType getFromInt(int value) {
            for (SecurityEventViewHolderType type : SecurityEventViewHolderType.values()) {
                if (type.getViewType() == value)
                    return type;
            }
            return UNKNOWN;
        }
    }

    public enum EventType {
        /**
         * Several wire names share a data class or view type. For example, adolescent,
         * kidsAndTeenagers and teenagers all use TeenagersSecurityEventData, so only the constant,
         * not the data class, tells them apart.
         */
        @SerializedName("adultAndSensitive")
        ADULT(SecurityPolicy.BlockType.CONTENT, AdultsSecurityEventData.class, SecurityEventViewHolderType.CONTENT),

        @SerializedName("adolescent")
        ADOLESCENT(SecurityPolicy.BlockType.CONTENT, TeenagersSecurityEventData.class, SecurityEventViewHolderType.CONTENT),

        @SerializedName("adBlocking")
        AD_BLOCKING(SecurityPolicy.BlockType.ADS, AdBlockSecurityEventData.class, SecurityEventViewHolderType.AD_BLOCK),

        @SerializedName("kidsAndTeenagers")
        KIDS_AND_TEENAGERS(SecurityPolicy.BlockType.CONTENT, TeenagersSecurityEventData.class, SecurityEventViewHolderType.CONTENT),

        @SerializedName("teenagers")
        TEENAGERS(SecurityPolicy.BlockType.CONTENT, TeenagersSecurityEventData.class, SecurityEventViewHolderType.CONTENT),

        @SerializedName("kids")
        KIDS(SecurityPolicy.BlockType.CONTENT, KidsSecurityEventData.class, SecurityEventViewHolderType.CONTENT),

        @SerializedName("secureAndProtect")
        SECURE_AND_PROTECT(SecurityPolicy.BlockType.SECURITY, SecureAndProtectSecurityEventData.class, SecurityEventViewHolderType.CONTENT),

        /**
         * This rollback and IoTProtect.blacklistedAnomaly both use
         * AnomalyDetectedSecurityEventData, but this one has block type NONE.
         */
        @SerializedName("IoTProtect.blacklistedAnomalyRollback")
        IOT_PROTECT_BLACKLISTED_ROLL_BACK(SecurityPolicy.BlockType.NONE, AnomalyDetectedSecurityEventData.class, SecurityEventViewHolderType.ANOMALY),

        @SerializedName("IoTProtect.whitelistedAnomaly")
        IOT_PROTECT_WHITELISTED_ANOMALY(SecurityPolicy.BlockType.NONE, AnomalyWhiteListedSecurityEventData.class, SecurityEventViewHolderType.ANOMALY_WHITELIST),

        @SerializedName("IoTProtect.blacklistedAnomaly")
        IOT_PROTECT_BLACKLISTED_ANOMALY(SecurityPolicy.BlockType.ANOMALY_DETECTED, AnomalyDetectedSecurityEventData.class, SecurityEventViewHolderType.ANOMALY),

        @SerializedName("anomaly")
        ANOMALY(SecurityPolicy.BlockType.ANOMALY_DETECTED, AnomalyDetectedSecurityEventData.class, SecurityEventViewHolderType.ANOMALY),

        @SerializedName("IoTProtect.rolledbackAnomaly")
        ANOMALY_ROLLEDBACK(SecurityPolicy.BlockType.ANOMALY_DETECTED, AnomalyRolledbackEventData.class, SecurityEventViewHolderType.ANOMALY_ROLL_BACK),

        @SerializedName("SecureAndProtect.inboundIpBlocked")
        INBOUND_IP_BLOCKED(SecurityPolicy.BlockType.SECURITY, SecureAndProtectInboundOutboundEventData.class, SecurityEventViewHolderType.MAPS),


        @SerializedName("SecureAndProtect.outboundIpBlocked")
        OUTBOUND_IP_BLOCKED(SecurityPolicy.BlockType.SECURITY, SecureAndProtectInboundOutboundEventData.class, SecurityEventViewHolderType.MAPS),

        ;

        /**
         * The SecurityEventData subclass paired with this type, returned by getDataType; of the
         * three fields, only blockType is final.
         */
        public Class<? extends SecurityEventData> dataType;
        public final SecurityPolicy.BlockType blockType;
        public SecurityEventViewHolderType viewHolderType;

        EventType(SecurityPolicy.BlockType blockType,
                  Class<? extends SecurityEventData> dataType, SecurityEventViewHolderType viewHolderType) {
            this.blockType = blockType;
            this.dataType = dataType;
            this.viewHolderType = viewHolderType;
        }

        public Class<? extends SecurityEventData> getDataType() {
            return dataType;
        }

        public SecurityEventViewHolderType getViewHolderType() {
            return viewHolderType;
        }
    }

    /**
     * Copies the MAC, the timestamp, the top-level domain and the event type's block type into a
     * new BlockedRequest. eventData and eventType must be non-null, or this throws
     * NullPointerException.
     */
    public BlockedRequestsContract.BlockedRequest getBlockedRequest() {
        BlockedRequestsContract.BlockedRequest blockedRequest = new BlockedRequestsContract.BlockedRequest();
        blockedRequest.setDeviceId(eventData.mac);
        blockedRequest.setTimeStamp(createdAt);
        blockedRequest.setSiteName(eventData.topLevelDomain);
        blockedRequest.setBlockType(eventType.blockType);
        return blockedRequest;
    }


    // Get the device name if available otherwise get the device mac.
    public String getSafeDeviceNameOrMac(boolean renamed) {
        // Order of preference: the device name through getName when renamed, then the raw name
        // field, then the MAC from eventData, and otherwise an empty string.
        if (device != null && renamed)
            return device.getName();
        else if(device!=null)
            return device.name;
        else if(eventData!=null)
            return eventData.mac;
        else
            return "";
    }

    /**
     * Determines if the Security events have same event Data and created time stamp.
     * @param securityEvent SecurityEvent object.
     * @return true if event has same data false otherwise
     */
    public boolean areEventsSame(SecurityEvent securityEvent) {
        // Returns false when the other event or either timestamp is missing. Otherwise it compares
        // milliseconds and then calls eventData.areEventDataSame, which needs this event's
        // eventData to be non-null. For example, two events at 1000 ms with matching data give
        // true.
        if (securityEvent != null && createdAt!=null && securityEvent.createdAt != null) {
            return (createdAt.getTime() == securityEvent.createdAt.getTime() &&
                    eventData.areEventDataSame(securityEvent.eventData));
        }
        return false;
    }
}
