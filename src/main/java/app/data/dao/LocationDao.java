/*
 * Declares clearing all stored locations and inserting a batch of them.
 */
package app.data.dao;

import com.zenlafen.plume.network.model.Location;

import java.util.List;

public interface LocationDao {
    void deleteAll();

    void insertAll(List<Location> list);
}
