/*
 * Wraps one AutoRun value taken from the ispSpeedTestConfiguration field.
 */
package com.zenlafen.plume.network.model;

public class SpeedTestSettingResponse {

    public AutoRun ispSpeedTestConfiguration;

}
