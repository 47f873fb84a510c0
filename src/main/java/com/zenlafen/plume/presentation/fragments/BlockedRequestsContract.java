/*
 * Holds BlockedRequest, a mutable record of one blocked request: the device, the person, the
 * location, the site and its DnsWebsite, how it was blocked and when. Getters and setters map one
 * to one onto the public fields. setUserDevice is the exception: it also copies the device's mac
 * into deviceId and may replace personId, so the order in which setters are called matters.
 */
package com.zenlafen.plume.presentation.fragments;

import com.zenlafen.plume.network.model.DnsWebsite;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.UserDevice;

import java.util.Date;

/**
 * Types shared by the blocked-requests screens.
 */
public class BlockedRequestsContract {

    /**
     * Plain holder. The Parcelable wrapper reads and writes the public fields directly, so setter side
     * effects do not run during parceling.
     */
    public static class BlockedRequest {
        public String deviceId;
        public DnsWebsite dnsWebsite;
        /**
         * A primitive int, so an id that was never set reads as 0.
         */
        public int id;
        public String locationId;
        public String personId;
        public String siteName;
        public SecurityPolicy.BlockType blockType;
        /**
         * The Date is stored and returned as the same mutable object, not copied.
         */
        public Date timeStamp;
        public UserDevice userDevice;

        public SecurityPolicy.BlockType getBlockType() {
            return blockType;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getId() {
            return id;
        }

        public String getLocationId() {
            return locationId;
        }

        public String getPersonId() {
            return personId;
        }

        public String getSiteName() {
            return siteName;
        }

        public Date getTimeStamp() {
            return timeStamp;
        }

        public UserDevice getUserDevice() {
            return userDevice;
        }

        public void setBlockType(SecurityPolicy.BlockType blockType) {
            this.blockType = blockType;
        }

        /**
         * A later setUserDevice call overwrites this value with the device's mac.
         */
        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLocationId(String locationId) {
            this.locationId = locationId;
        }

        /**
         * A later setUserDevice call replaces this only when that device has a personId.
         */
        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public void setTimeStamp(Date timeStamp) {
            this.timeStamp = timeStamp;
        }

        /**
         * Also overwrites deviceId with the device mac. personId is replaced only when the device has
         * one, otherwise the earlier value stays. A null userDevice throws NullPointerException.
         */
        public void setUserDevice(UserDevice userDevice) {
            this.userDevice = userDevice;
            this.deviceId = userDevice.mac;
            if (userDevice.personId != null) {
                this.personId = userDevice.personId;
            }
        }
    }
}
