/*
 * Holds usage figures for three periods (daily, monthly and weekly), each as a ConsumptionPeriod.
 */
package com.zenlafen.plume.network.modelDup;

import com.zenlafen.plume.network.model.ConsumptionPeriod;

public class Bandwidth {
    public ConsumptionPeriod daily;
    public ConsumptionPeriod monthly;
    public ConsumptionPeriod weekly;
}
