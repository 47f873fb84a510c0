/*
 * Holds the nodes that a claim request returned. toString lists each node id followed by a comma
 * and a newline, inside braces.
 */
package com.zenlafen.plume.network.model;

import java.util.List;

public class ClaimNodesResponse {
    public List<Node> claimed;

    @Override
    public String toString() {
        String ret = "{\n";
        for (Node x : claimed) {
            ret += x.id;
            ret += ", \n";
        }
        ret += "\n}";
        return ret;
    }
}
