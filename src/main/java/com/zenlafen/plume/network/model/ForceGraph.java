/*
 * Graph of vertices and edges plus an int key that starts at 1.
 */
package com.zenlafen.plume.network.model;

import java.util.ArrayList;

public class ForceGraph {
    public ArrayList<Vertice> vertices;
    public ArrayList<Edge> edges;
    public int primaryKey = 1;
}
