/*
 * Plain holder of a Node list and a UserDevice list.
 */
package com.zenlafen.plume.network.model;

import java.util.ArrayList;

public class Alerts {

    public ArrayList<Node> nodes;
    public ArrayList<UserDevice> devices;
}
