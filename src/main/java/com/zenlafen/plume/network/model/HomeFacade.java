/*
 * Aggregates the home network's data models into one object with public fields, and answers
 * whether any device or node carries a poor-health alert. Both checks read only the nested alerts
 * object, not the top-level devices or nodes lists.
 */
package com.zenlafen.plume.network.model;

import java.util.List;

public class HomeFacade
{
    static public final String SUMMARY = "summary";
    static public final String CAPABILITIES = "capabilities";
    static public final String GEOIP = "geoip";
    static public final String DEVICES = "devices";
    static public final String FORCE_GRAPH = "forceGraph";
    static public final String NETWORK_STATUS = "networkStatus";
    static public final String SUBSCRIPTION = "subscription";
    static public final String ALERTS = "alerts";
    static public final String WIFI_NETWORK = "wifiNetwork";
    static public final String PERSONS = "persons";
    static public final String NODES = "nodes";
    static public final String OPTIMIZATION = "optimization";
    static public final String FIRMWARE = "firmware";

    public SummaryResponse summary;
    public Capabilities capabilities;
    public GeoIp geoIp;
    public List<UserDevice> devices;
    public ForceGraph forceGraph;
    public NetworkStatus networkStatus;
    public Subscription subscription;
    public Alerts alerts;
    public WifiNetwork wifiNetwork;
    public List<Person> persons;
    public List<Node> nodes;
    public Optimization optimization;
    public FirmwareInfo firmware;

    /**
     * Walks alerts.devices and each device's own alerts list, returning true at the first
     * POOR_HEALTH entry. A null alerts object, device list or per-device list is skipped, so
     * missing data counts as no alert.
     */
    public boolean hasDeviceAlert() {
        if (alerts != null) {
            if (alerts.devices != null) {
                for (UserDevice d : alerts.devices) {
                    if (d.alerts != null) {
                        for (Alert alert : d.alerts) {
                            if (alert.type == Alert.Type.POOR_HEALTH) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same scan as hasDeviceAlert but over alerts.nodes, so a poor-health device on its own leaves
     * this false.
     */
    public boolean hasNodeAlert() {
        if (alerts != null) {
            if (alerts.nodes != null) {
                for (Node n : alerts.nodes) {
                    if (n.alerts != null) {
                        for (Alert alert : n.alerts) {
                            if (alert.type == Alert.Type.POOR_HEALTH) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
