/*
 * Pairs a percentage with a value for one consumption figure.
 */
package com.zenlafen.plume.network.model;

public class Consumption {
    public float percentage;
    public float value;
}
