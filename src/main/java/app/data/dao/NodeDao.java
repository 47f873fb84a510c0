/*
 * Declares node storage: clearing all nodes or deleting one by id, inserting one or many, loading
 * once as a Maybe, and observing a single node over time as a Flowable.
 */
package app.data.dao;

import com.zenlafen.plume.network.model.Node;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

public interface NodeDao {
    void deleteAll();

    void delete(String id);

    Maybe<Node> loadNode(String id);

    Maybe<List<Node>> loadAll();

    void insert(Node node);

    void insertAll(List<Node> list);

    Flowable<Node> observeNode(String id);
}
