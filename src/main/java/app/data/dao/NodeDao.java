package app.data.dao;

import com.zenlafen.plume.network.model.Node;

import java.util.List;

/**
 * Node access by string id, one at a time or as a list.
 */
public interface NodeDao {
    void deleteAll();

    void deleteNode(String id);

    h.d.l_2<Node> getNode(String id);

    h.d.l_2<List<Node>> getNodes();

    void insert(Node node);

    void insertAll(List<Node> list);

    h.d.h_2<Node> observeNode(String id);
}
