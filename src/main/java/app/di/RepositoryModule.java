/*
 * Creates a CustomerRepository from its seven dependencies and reorders them on the way. The
 * module takes (prefs, composer, api, lemming, db, piStatus, apib), but the constructor receives
 * (prefs, composer, api, apib, lemming, db, piStatus). So the second CustomerApi moves ahead of
 * the BaseApi, and the BaseApi, database and PubNubClient each shift one place later.
 */
package app.di;

import com.zenlafen.plume.network.api.BaseApi;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.persist.AppDatabase;
import app.core.notification.pubnub.PubNubClient;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;

public class RepositoryModule {
    public CustomerRepository provideCustomerRepository(AppPreferences prefs, DefaultFeatureConfig composer, CustomerApi api, BaseApi lemming, AppDatabase db, PubNubClient piStatus, CustomerApi apib) {
        return new CustomerRepository(prefs, composer, api, apib, lemming, db, piStatus);
    }
}
