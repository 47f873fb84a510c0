/*
 * Declares the storage operations for subscriptions: insert one, delete all, and look one up by
 * location id.
 */
package app.data.dao;

import com.zenlafen.plume.network.model.Subscription;

import io.reactivex.Maybe;

public interface SubscriptionDao {

    void insert(Subscription subscription);

    void deleteAll();

    Maybe<Subscription> loadByLocationId(String keyLocationid);
}
