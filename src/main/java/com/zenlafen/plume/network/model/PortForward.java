/*
 * Describes a port forwarding rule: external and internal port, a name and a Protocol.
 */
package com.zenlafen.plume.network.model;

import com.google.gson.annotations.SerializedName;

public class PortForward {
    public int externalPort;
    public int internalPort;
    public String name;
    public Protocol protocol;

    /**
     * Gson reads lowercase JSON values, while toString gives display text, e.g. "tcp+udp" becomes
     * TCP_UDP, shown as "TCP+UDP".
     */
    public enum Protocol {
        @SerializedName("tcp+udp")
        TCP_UDP("TCP+UDP"),
        @SerializedName("tcp")
        TCP("TCP"),
        @SerializedName("udp")
        UDP("UDP");

        public String displayName;

        private Protocol(String displayName) {
            this.displayName = displayName;
        }

        @Override
        public String toString() {
            return displayName;
        }
    }
}
