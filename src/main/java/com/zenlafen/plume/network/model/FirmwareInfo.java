/*
 * Plain holder for per-node firmware entries, initial and target versions, a summary state, a
 * recommendation flag and an update time.
 */
package com.zenlafen.plume.network.model;

import java.util.Date;
import java.util.List;

public class FirmwareInfo {
    public List<NodeFwInfo> nodes;
    public String initFirmware;
    public String targetFirmware;
    public NodeFwInfo.State summaryState;
    public boolean upgradeRecommended;
    public Date updatedAt;
}
