/*
 * Holds one subnet string, with no parsing or checks.
 */
package com.zenlafen.plume.network.model;

public class Subnet {

    public String subnet;

}
