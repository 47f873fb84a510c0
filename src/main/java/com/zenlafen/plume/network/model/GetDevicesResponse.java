/*
 * Holds a device list and counts the devices whose connection state is CONNECTED.
 */
package com.zenlafen.plume.network.model;

import java.util.ArrayList;

public class GetDevicesResponse {
    public ArrayList<UserDevice> devices;

    /**
     * Returns 0 for a null list. For example, three devices with one connected give 1.
     */
    public int getConnectedDevices(){
        int result = 0;
        if (devices == null){
            return result;
        }
        for(UserDevice d : devices){
            if (d.connectionState == SummaryResponse.ConnectionState.CONNECTED){
                result += 1;
            }
        }
        return result;
    }
}
