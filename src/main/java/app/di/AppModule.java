/*
 * Builds the app-wide objects that the factories in this package hand out: two preference stores,
 * the Room cache database, the BLE client, and the services layered on them. Values chain through
 * parameters. The preference stores feed DefaultFeatureConfig. That config, together with the
 * customer repository, PubNubClient and ApiService, feeds SessionManager. RxBleClient feeds
 * PodScanner, which feeds HomeStatusLoader. The module keeps no fields of its own, so each result
 * depends only on the arguments it is given.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.gson.Gson;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.persist.AppDatabase;
import com.vodafone.superwifi.R;

import app.core.SessionManager;
import plume.analytics.AnalyticsTracker;
import app.animation.ApiService;
import app.animation.WifiConnector;
import app.ble.PodScanner;
import app.config.DefaultFeatureConfig;
import app.core.notification.pubnub.PubNubClient;
import app.photo.PhotoPicker;
import app.prefs.AppPreferences;
import app.ui.StringProvider;
import app.membership.found.HomeStatusLoader;
import com.polidea.rxandroidble2.RxBleClient;

public class AppModule {

  public AppPreferences providePrefsStore(Context application, Gson gson) {
    // Opens a preferences file in private mode, readable only by this app, under a name read from
    // a string resource. The store receives the Gson instance alongside it.
    SharedPreferences preferences = application.getSharedPreferences(application.getString(R.string.shared_prefs_key), Context.MODE_PRIVATE);

    return new AppPreferences(preferences, gson);
  }

  public AppDatabase provideAppDatabase(Context context) {
    // Set the database name ...
    String name = "wildfire-cache";

    RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, name);

    // If Room finds no migration path from the stored schema version to the current one, it drops
    // and recreates the tables instead of throwing. Cached rows are lost on such an upgrade.
    builder.fallbackToDestructiveMigration();

    return builder.build();
  }

  public PhotoPicker provideLocalCache(Context context) {
    return new PhotoPicker(context);
  }

  /**
   * The BLE client built here reaches PodScanner through provideWifiStateStore, where it arrives
   * as the workScheduler parameter.
   */
  public RxBleClient provideWorkScheduler(Context context) {
    return RxBleClient.create(context);
  }

  public DefaultFeatureConfig provideAppSettings(AppPreferences store, app.config.AppPreferences debugPrefs, Context context) {
    return new DefaultFeatureConfig(store, debugPrefs, context);
  }

  public app.config.AppPreferences provideDebugPrefs(Context context) {

    // Debug values live in their own private preferences file with a fixed name, separate from the
    // file opened in providePrefsStore. Android returns the same SharedPreferences object for the
    // same name, so repeated calls share stored values.
    SharedPreferences preferences = context.getSharedPreferences("com.zenlafen.debug", Context.MODE_PRIVATE);

    return new app.config.AppPreferences(preferences);
  }

  public SessionManager provideSessionManager(Context context, AppPreferences prefs, CustomerRepository customerRepository, PubNubClient pubNub, DefaultFeatureConfig config, ApiService apiService) {
    // SessionManager needs an ApiService, and CustomerModule builds that ApiService from a
    // Provider of SessionManager. The pair can only be built because that side does not resolve
    // SessionManager eagerly.
    return new SessionManager(context, prefs, customerRepository, pubNub, config, apiService);
  }

  public StringProvider provideConnectivityMonitor(Context context, DefaultFeatureConfig appSettings, AppPreferences prefsStore) {
    return new StringProvider(context, appSettings, prefsStore);
  }

  public PodScanner provideWifiStateStore(app.config.AppPreferences debugPrefs, RxBleClient workScheduler) {
    return new PodScanner(debugPrefs, workScheduler);
  }

  public HomeStatusLoader provideCustomerSyncManager(CustomerRepository customerRepository, PodScanner wifiStateStore) {
    // The PodScanner passed in comes from provideWifiStateStore, so HomeStatusLoader depends
    // indirectly on the BLE client and the debug preferences.
    return new HomeStatusLoader(customerRepository, wifiStateStore);
  }

  public WifiConnector provideDeviceCache(Context context, AppPreferences prefsStore, DefaultFeatureConfig settings) {
    return new WifiConnector(context, prefsStore, settings);
  }

  public AnalyticsTracker provideAnalyticsTracker(Context context, AppPreferences prefsStore) {
    return new AnalyticsTracker(context, prefsStore);
  }

}
