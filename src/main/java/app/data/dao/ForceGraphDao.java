/*
 * Declares clearing, inserting and loading the stored force graph, whose load may complete empty.
 */
package app.data.dao;

import com.zenlafen.plume.network.model.ForceGraph;

import io.reactivex.Maybe;

public interface ForceGraphDao {
    void deleteAll();

    void insert(ForceGraph forceGraph);

    Maybe<ForceGraph> load();
}
