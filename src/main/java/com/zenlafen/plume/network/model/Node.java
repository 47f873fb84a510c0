package com.zenlafen.plume.network.model;

import android.text.TextUtils;

import com.vodafone.superwifi.R;

import com.google.gson.annotations.SerializedName;
import app.animation.ListUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Equality and hashCode use only id, but ordering uses the display name. Two nodes with different
 * ids and the same name therefore compare as 0 while not being equal.
 */
public class Node implements Comparable<Node>
{
    // Enums

    public enum BackhaulType
    {
        /**
         * Gson maps the lowercase JSON values to these constants. The parcel code stores name()
         * instead, so renaming a constant changes what gets parcelled.
         */
        @SerializedName("ethernet")
        ETHERNET,
        @SerializedName("wifi")
        WIFI
    }

    /**
     * NodeType is never read from JSON. getType always derives it from model.
     */
    public enum NodeType
    {
        SUPER_POD,
        SMART_THINGS_HUB,
        HH3K,
        POD
    }

    // Fields

    public ArrayList<Alert> alerts;
    /**
     * Gson leaves this null when the JSON value matches neither annotated name.
     */
    public BackhaulType backhaulType;
    public String channel;
    public double connectedDeviceCount;
    public SummaryResponse.ConnectionState connectionState;
    public Date connectionStateChangeAt;
    public String defaultName;
    public List<UserDevice> devices;
    public String ethernet1Mac;
    public String firmwareVersion;
    public Health health;
    public String id;
    public String ip;

    /**
     * The JSON keys start with a digit, so they cannot be Java field names. Integer rather than
     * int keeps a missing channel as null instead of 0.
     */
    @SerializedName(value = "2gChannel")
    public Integer channel2g;

    @SerializedName(value = "5gChannel")
    public Integer channel5g;

    public ArrayList<LeafToRoot> leafToRoot;
    public String mac;
    public String model;
    public String nickname;
    public String platformVersion;
    public String radioMac24;
    public String radioMac50;
    public String radioMac50L;
    public String radioMac50U;
    public String wanIp;
    public Date claimedAt;

    // Properties

    /**
     * Returns the alerts affecting this node
     */
    public ArrayList<Alert> getAlerts()
    {
        return this.alerts;
    }

    /**
     * Returns the BackhaulType this node is currently using
     */
    public BackhaulType getBackhaulType()
    {
        return this.backhaulType;
    }

    /**
     * Returns the channel of this node
     */
    public String getChannel()
    {
        return this.channel;
    }

    public Integer getChannel2g()
    {
        return this.channel2g;
    }

    public Integer getChannel5g()
    {
        return this.channel5g;
    }

    /**
     * Returns the number of devices connected to this node
     */
    public double getConnectedDeviceCount()
    {
        return this.connectedDeviceCount;
    }

    /**
     * Returns the ConnectionState this node is currently in
     */
    public SummaryResponse.ConnectionState getConnectionState()
    {
        return this.connectionState;
    }

    /**
     * Returns the date the ConnectionState last changed
     */
    public Date getConnectionStateChangeAt()
    {
        return this.connectionStateChangeAt;
    }

    /**
     * Returns the default name of this node
     */
    public String getDefaultName()
    {
        return this.defaultName;
    }

    /**
     * Returns the UserDevices attached to this node
     */
    public List<UserDevice> getDevices()
    {
        return this.devices;
    }

    /**
     * Returns the MAC address of this node's ethernet1 interface
     */
    public String getEthernet1Mac()
    {
        return this.ethernet1Mac;
    }

    /**
     * Returns the firmware version this node is currently running
     */
    public String getFirmwareVersion()
    {
        return this.firmwareVersion;
    }

    /**
     * Returns the Health object attached to this node
     */
    public Health getHealth()
    {
        return this.health;
    }

    public String getId()
    {
        return this.id;
    }

    /**
     * Returns the IP address of this node
     */
    public String getIp()
    {
        return this.ip;
    }

    /**
     * Returns the leaf-to-root path for this node
     */
    public ArrayList<LeafToRoot> getLeafToRoot()
    {
        return this.leafToRoot;
    }

    /**
     * Returns the hardware MAC address of this node
     */
    public String getMac()
    {
        return this.mac;
    }

    /**
     * Returns the model of this node
     */
    public String getModel()
    {
        return this.model;
    }

    /**
     * Returns the nickname of this node, or its default name if it has none
     */
    public String getName()
    {
        // Only null falls back to defaultName. An empty nickname is returned as it is.
        if (nickname != null)
        {
            return nickname;
        } else
        {
            return defaultName;
        }
    }

    /**
     * Returns any nickname for this node, or null
     */
    public String getNickname()
    {
        return this.nickname;
    }

    /**
     * Returns the platform version of this node, or null if not available.
     */
    public String getPlatformVersion()
    {
        return this.platformVersion;
    }

    /**
     * Returns the Pod list icon resource ID for this node.
     */
    public int getPodIconForListResource()
    {
        // Any state other than CONNECTED, including null, gets the exclamation icon.
        return isConnected() ? R.drawable.ic_icon_dot_check : R.drawable.ic_icon_exclamation;
    }

    /**
     * Returns the pod icon resource ID for this node.
     */
    public int getPodIconResource()
    {
        // isGateway is false for a node that is not connected, so a disconnected gateway gets the
        // plain icon of its type.
        if (isGateway())
        {
            if (getType() == NodeType.SMART_THINGS_HUB)
            {
                return R.drawable.icon_path_samsung_hub_king;
            } else
            {
                return R.drawable.king_pod_icon;
            }
        } else
        {
            if (getType() == NodeType.SMART_THINGS_HUB)
            {
                return R.drawable.icon_path_samsung_hub;
            } else
            {
                return R.drawable.pod_empty_icon;
            }
        }
    }

    /**
     * Returns the MAC address of this node's 2.4GHz radio
     */
    public String getRadioMac24()
    {
        return this.radioMac24;
    }

    /**
     * Returns the MAC address of this node's 5GHz radio
     */
    public String getRadioMac50()
    {
        return this.radioMac50;
    }

    /**
     * Returns the MAC address of this node's 5GHz-L radio
     */
    public String getRadioMac50L()
    {
        return this.radioMac50L;
    }

    /**
     * Returns the MAC address of this node's 5GHz-U radio
     */
    public String getRadioMac50U()
    {
        return this.radioMac50U;
    }

    /**
     * Returns the node type of this node, derived from its model
     */
    public NodeType getType()
    {
        // Checks run in order and the first match wins. The first check is case-insensitive, so
        // "pp203x" is also SUPER_POD. A null model falls through to POD.
        String model = this.model;
        if (model != null && model.equalsIgnoreCase("PP203X"))
        {
            return NodeType.SUPER_POD;
        }

        // This is a case-sensitive prefix match, so "ET-WV525-A" matches but "et-wv525" does not.
        String modelMacStart = this.model;
        if (modelMacStart != null &&
                (modelMacStart.startsWith("ET-WV525") || modelMacStart.startsWith("ET-WV535")))
        {
            return NodeType.SMART_THINGS_HUB;
        }
        
        // TextUtils.equals accepts null and is case-sensitive, so "hh3000" ends up as POD.
        if (TextUtils.equals(this.model, "HH3000"))
        {
            return NodeType.HH3K;
        }

        return NodeType.POD;
    }

    /**
     * Returns the WAN IP address of this node
     */
    public String getWanIp()
    {
        return this.wanIp;
    }

    // Overridden Methods

    /**
     * Node equality is determined by matching id
     */
    @Override
    public boolean equals(Object obj)
    {
        // Only id is compared here, matching hashCode. Both must change together or hash-based
        // collections stop finding nodes.
        return ((obj instanceof Node) && ((Node)obj).id.compareTo(id) == 0);
    }

    // Implemented Interface Methods

    /**
     * Nodes are ordered by name
     */
    @Override
    public int compareTo(Node node)
    {
        // This is case-sensitive String ordering on nickname or defaultName, so "Zed" sorts before
        // "attic" because 'Z' is 90 and 'a' is 97.
        return getName().compareTo(node.getName());
    }

    /**
     * Node hashcode is the hashcode of its id
     */
    @Override
    public int hashCode()
    {
        // This must hash the same field that equals compares.
        return id.hashCode();
    }

    public void setAlerts(ArrayList<Alert> alerts)
    {
        this.alerts = alerts;
    }

    public void setBackhaulType(BackhaulType backhaulType)
    {
        this.backhaulType = backhaulType;
    }

    public void setChannel(String channel)
    {
        this.channel = channel;
    }

    public void setChannel2g(Integer channel2g)
    {
        this.channel2g = channel2g;
    }

    public void setChannel5g(Integer channel5g)
    {
        this.channel5g = channel5g;
    }

    public void setConnectedDeviceCount(double connectedDeviceCount)
    {
        this.connectedDeviceCount = connectedDeviceCount;
    }

    public void setConnectionState(SummaryResponse.ConnectionState connectionState)
    {
        this.connectionState = connectionState;
    }

    public void setConnectionStateChangeAt(Date connectionStateChangeAt)
    {
        this.connectionStateChangeAt = connectionStateChangeAt;
    }

    public void setDefaultName(String defaultName)
    {
        this.defaultName = defaultName;
    }

    public void setDevices(List<UserDevice> devices)
    {
        this.devices = devices;
    }

    public void setEthernet1Mac(String ethernet1Mac)
    {
        this.ethernet1Mac = ethernet1Mac;
    }

    public void setFirmwareVersion(String firmwareVersion)
    {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHealth(Health health)
    {
        this.health = health;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public void setLeafToRoot(ArrayList<LeafToRoot> leafToRoot)
    {
        this.leafToRoot = leafToRoot;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public void setModel(String model)
    {
        this.model = model;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public void setPlatformVersion(String platformVersion)
    {
        this.platformVersion = platformVersion;
    }

    public void setRadioMac24(String radioMac24)
    {
        this.radioMac24 = radioMac24;
    }

    public void setRadioMac50(String radioMac50)
    {
        this.radioMac50 = radioMac50;
    }

    public void setRadioMac50L(String radioMac50L)
    {
        this.radioMac50L = radioMac50L;
    }

    public void setRadioMac50U(String radioMac50U)
    {
        this.radioMac50U = radioMac50U;
    }

    public void setWanIp(String wanIp)
    {
        this.wanIp = wanIp;
    }

    public Date getClaimedAt() {
        return claimedAt;
    }

    public void setClaimedAt(Date claimedAt) {
        this.claimedAt = claimedAt;
    }

    public static Alert getPoorConnectionAlert(Node node) {
        // The first poor-health alert that the user has neither ignored nor accepted.
        if (node.alerts != null) {
            for (Alert alert : node.alerts) {
                if (alert.type == Alert.Type.POOR_HEALTH && alert.state != Alert.State.IGNORE
                        && alert.state != Alert.State.PERFORMANCE_ACCEPTABLE) {
                    return alert;
                }
            }
        }
        return null;
    }

    public boolean isConnected() {
        return (connectionState == SummaryResponse.ConnectionState.CONNECTED);
    }

    /**
     * A connected node without a leaf-to-root path is the gateway
     */
    public boolean isGateway() {
        // Checking isConnected first means a disconnected node reports false whatever leafToRoot
        // holds.
        return isConnected() && ListUtils.isNullOrEmpty(leafToRoot);
    }
}
