/*
 * Plain holder of a DeviceConsumption list and a Bandwidth total.
 */
package com.zenlafen.plume.network.model;

import java.util.List;

public class ActiveDeviceInfo {

    public List<DeviceConsumption> mostActive;
    public Bandwidth totalConsumption;
}
