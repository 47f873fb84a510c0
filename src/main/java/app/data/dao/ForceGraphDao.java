package app.data.dao;

import com.zenlafen.plume.network.model.ForceGraph;

/**
 * Data access for the cached ForceGraph, which the implementation reads back only under primaryKey
 * 1.
 */
public interface ForceGraphDao {
    void deleteAll();

    void insert(ForceGraph forceGraph);

    h.d.l_2<ForceGraph> getForceGraph();
}
