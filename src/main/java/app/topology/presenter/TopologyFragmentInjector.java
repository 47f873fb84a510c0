/*
 * Static setters that each store one dependency in a TopologyFragment field, to be called before
 * the fragment reads them. Targets: injectAnalytics sets appSettings, injectCustomerRepository
 * sets customerRepository, injectGson sets gson, injectTopologyRepository stores a PubNubClient in
 * pushSubscriber, injectAppSettings stores a DefaultFeatureConfig in accountManager, and
 * injectViewModelFactory stores a SessionManager in sessionManager.
 */
package app.topology.presenter;

import com.google.gson.Gson;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.presentation.home.TopologyFragment;

import app.core.notification.pubnub.PubNubClient;
import app.prefs.AppPreferences;
import app.core.SessionManager;
import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

public final class TopologyFragmentInjector {
    public static void injectAnalytics(TopologyFragment topologyFragment, AppPreferences appPreferences){
        topologyFragment.appSettings = appPreferences;
    }

    public static void injectCustomerRepository(TopologyFragment topologyFragment, CustomerRepository customerRepository){
        topologyFragment.customerRepository = customerRepository;
    }

    public static void injectGson(TopologyFragment topologyFragment, Gson gson){
        topologyFragment.gson = gson;
    }

    public static void injectTopologyRepository(TopologyFragment topologyFragment, PubNubClient pubNubClient){
        topologyFragment.pushSubscriber = pubNubClient;
    }

    public static void injectAppSettings(TopologyFragment topologyFragment, DefaultFeatureConfig defaultFeatureConfig){
        topologyFragment.accountManager = defaultFeatureConfig;
    }

    public static void injectViewModelFactory(TopologyFragment topologyFragment, SessionManager sessionManager){
        topologyFragment.sessionManager = sessionManager;
    }
}
