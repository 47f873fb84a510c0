/*
 * Plain data holder for quarantine settings: an enable flag, its timestamp, and anomaly blacklist
 * and whitelist requests.
 */
package com.zenlafen.plume.network.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Quarantine implements Serializable {
    public boolean enable;
    public Date enableAt;
    public ArrayList<QuarantineRequest> anomalyBlacklist;
    public ArrayList<QuarantineRequest> anomalyWhitelist;
}
