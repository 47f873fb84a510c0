/*
 * Wraps the customer REST interface and the local Room database in RxJava streams for the
 * signed-in user and for the location stored in preferences. Reads mostly go to the database first
 * and then to the network, and network results are written back so that database observers see
 * them. A cache policy argument chooses the local stream, the remote stream, or both in sequence.
 * Writes go to the server first, then refetch the affected device, person or home facade so stored
 * rows match the server. Device and node lists can also be driven by PubNub topology events,
 * shared through lazily built behavior subjects.
 */
package com.zenlafen.plume.network.api;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.zenlafen.plume.network.model.AutoBlockedHourlyCounts;
import com.zenlafen.plume.network.model.Customer;
import com.zenlafen.plume.network.model.CustomerByNodeId;
import com.zenlafen.plume.network.model.DashboardResponse;
import com.zenlafen.plume.network.model.DeviceSecurityPolicy;
import com.zenlafen.plume.network.model.DeviceToken;
import com.zenlafen.plume.network.model.DnsRequest;
import com.zenlafen.plume.network.model.EmptyResponse;
import com.zenlafen.plume.network.model.FirmwareInfo;
import com.zenlafen.plume.network.model.ForceGraph;
import com.zenlafen.plume.network.model.Freeze;
import com.zenlafen.plume.network.model.HomeFacade;
import com.zenlafen.plume.network.model.HomeSecurity;
import com.zenlafen.plume.network.model.IspDashboardResponse;
import com.zenlafen.plume.network.model.Location;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.network.model.OnboardingStatusRequest;
import com.zenlafen.plume.network.model.PasswordLessToken;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.QuarantineRequest;
import com.zenlafen.plume.network.model.SecurityEvent;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.SpeedTestSettingResponse;
import com.zenlafen.plume.network.model.Subscription;
import com.zenlafen.plume.network.model.TimeTemplate;
import com.zenlafen.plume.network.model.TimeoutAutoExpire;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.network.model.Website;
import com.zenlafen.plume.network.model.WifiMotionDetection;
import com.zenlafen.plume.network.model.WifiMotionSensitivity;
import com.zenlafen.plume.network.model.WifiNetwork;
import com.zenlafen.plume.network.model.WifiNetworkResponse;
import com.zenlafen.plume.network.model.hallasan.SamsungAccountLink;
import com.zenlafen.plume.persist.AppDatabase;
import com.zenlafen.plume.presentation.fragments.BlockedRequestsContract;

import app.home.PersonFacadeLinker;
import app.home.PersonFacadeUnlinker;
import app.core.notification.pubnub.PubNubClient;
import app.data.dao.NodeDao;
import app.data.dao.PersonWithDevices;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import app.cache.ObjectCache;
import app.animation.LogUtils;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;
import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * User and location ids are read from preferences when each method is called, not when the
 * returned stream is subscribed. A stream built before a location switch still targets the old
 * location.
 */
public class CustomerRepository {

    /**
     * Freshness limit in milliseconds for stored dashboard data in getDashboard: 15 * 60 * 1000 =
     * 900,000.
     */
    public static final int FIFTEEN_MINUTES = 15 * 60 * 1000;
    /**
     * Capacity passed to the ObjectCache built in the constructor; the customer record is the only
     * value this class puts into it.
     */
    public static final int IN_MEMORY_CACHE_SIZE = 100;

    public AppPreferences appPrefs;
    public DefaultFeatureConfig partnerPrefs;
    public CustomerApi customerApi;
    /**
     * Only getCustomer uses this interface; every other customer request goes through customerApi.
     */
    public CustomerApi pollingCustomerApi;
    public BaseApi baseApi;
    public AppDatabase appDatabase;
    public ObjectCache inMemoryCache;
    public PubNubClient pubNubClient;

    /**
     * Created lazily by getDevices and rebuilt whenever it has completed or failed. It holds the
     * latest device list fetched after a topology event.
     */
    public Subject<List<UserDevice>> devicesSubject;
    /**
     * Same lifecycle as devicesSubject. It is built by getNodes with a cache policy and fed node
     * lists from getRemoteNodes.
     */
    public Subject<List<Node>> nodesSubject;

    public CustomerRepository(AppPreferences appPreferences,
                              DefaultFeatureConfig partnerPreferences,
                              CustomerApi customerApi,
                              CustomerApi customerPollingApi,
                              BaseApi baseApi,
                              AppDatabase appDatabase,
                              PubNubClient pubNubClient) {
        this.appPrefs = appPreferences;
        this.partnerPrefs = partnerPreferences;
        this.customerApi = customerApi;
        this.pollingCustomerApi = customerPollingApi;
        this.baseApi = baseApi;
        this.appDatabase = appDatabase;
        this.pubNubClient = pubNubClient;
        // The cache lives only as long as this repository instance; nothing here persists it.
        inMemoryCache = new ObjectCache(IN_MEMORY_CACHE_SIZE);
    }

    public Single<Customer> updateSamsungAccountLink(SamsungAccountLink link) {
        // The returned customer replaces the cached one, so getCustomerFromMemory serves the
        // updated record.
        return customerApi.updateSamsungAccountLink(appPrefs.getUserId(), link).doOnSuccess((Consumer<Customer>) customer -> {
            inMemoryCache.putValue(customer);
        });
    }

    public Single<Customer> getCustomer() {
        return pollingCustomerApi.getCustomer(appPrefs.getUserId()).doOnSuccess((Consumer<Customer>) customer -> {
            // Copies the polling access token, stored earlier by the passwordless token methods,
            // into the regular auth token. This happens only after the customer fetch succeeds; on
            // failure the auth token stays as it was.
            appPrefs.setAuthToken(appPrefs.getPollingAccessToken());
            inMemoryCache.putValue(customer);
        });
    }

    public Single<Customer> getCustomerWithPartner() {
        return customerApi.getCustomer(appPrefs.getUserId()).doOnSuccess((Consumer<Customer>) customer -> {
            // Saves the partner id to preferences on every successful fetch through this method,
            // including cache misses in getCustomerFromMemory.
            appPrefs.setPartnerId(customer.getPartnerId());
            inMemoryCache.putValue(customer);
        });
    }

    public Single<Customer> getCustomerFromMemory() {
        // Looks the cache up by class. A hit returns at once without a request; a miss falls back
        // to the network, which fills the cache for the next call.
        if (inMemoryCache.getByType(Customer.class) != null) {
            return Single.just((Customer) inMemoryCache.getByType(Customer.class));
        } else {
            return getCustomerWithPartner();
        }
    }

    public Single<CustomerByNodeId> getCustomerByNodeId(String nodeSerialId) {
        // Unlike most methods here, this one needs no stored user or location id, so it can run
        // before a customer is known.
        return customerApi
                .getCustomerByNodeId(nodeSerialId)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Database-only lookup; no network request is made.
     */
    public Maybe<UserDevice> getDeviceMaybe(String deviceId) {
        return appDatabase.deviceDao().findById(deviceId);
    }

    public Flowable<UserDevice> getDeviceFlowable(String deviceId) {
        // replay(1).refCount() shares one database subscription among concurrent subscribers and
        // hands a late subscriber the last device emitted. When the last subscriber leaves, the
        // query is released.
        return appDatabase.deviceDao().loadDevice(deviceId).replay(1).refCount()
                .doOnError((Consumer<Throwable>) throwable -> LogUtils.logException(throwable, "Database error"));
    }

    public Single<Freeze> updateTimeoutForDevice(String deviceId, TimeoutAutoExpire request) {
        // With automatic IP login enabled, the call fails at once with AutoLoginException and
        // sends no request; the other timeout and device-removal methods use the same guard.
        if (appPrefs.isAutoIpEnabled()) {
            return Single.error(new AutoLoginException());
        } else {
            // After the server accepts the timeout, the device is fetched again so getDevice
            // stores its new state. The emitted value is still the server's Freeze, not the
            // device.
            return customerApi
                    .updateTimeoutForDevice(appPrefs.getUserId(), appPrefs.getLocationId(), deviceId, request)

                    .flatMap((Function<Freeze, SingleSource<? extends Freeze>>) freeze ->
                            getDevice(deviceId).map(device -> freeze));
        }
    }

    public Completable deleteTimeoutForDevice(String deviceId) {
        if (appPrefs.isAutoIpEnabled()) {
            return Completable.error(new AutoLoginException());
        } else {
            // Completes only after the refreshed device has been fetched and stored; a failed
            // refresh fails the whole call.
            return customerApi
                    .deleteTimeoutForDevice(appPrefs.getUserId(), appPrefs.getLocationId(), deviceId)
                    .andThen(getDevice(deviceId).ignoreElement());
        }
    }

    public Single<AutoBlockedHourlyCounts> getDeviceBlockedEventCounts(String deviceId) {
        return customerApi.getDeviceBlockedEventCounts(appPrefs.getUserId(), appPrefs.getLocationId(), deviceId);
    }

    public Single<AutoBlockedHourlyCounts> getPersonBlockedEventCounts(String personId) {
        return customerApi.getPersonBlockedEventCounts(appPrefs.getUserId(), appPrefs.getLocationId(), personId);
    }

    public Single<AutoBlockedHourlyCounts> getLocationBlockedEventCounts() {
        return customerApi.getLocationBlockedEventCounts(appPrefs.getUserId(), appPrefs.getLocationId());
    }

    /**
     * Time bounds, size and cursor pass through unchanged, so paging is driven entirely by the
     * caller.
     */
    public Single<List<SecurityEvent>> getDeviceSecurityEvents(String deviceId, String startTime, String endTime, int size, String cursor) {
        return customerApi.getDeviceBlockEvent(appPrefs.getUserId(), appPrefs.getLocationId(), deviceId, startTime, endTime, size, cursor);
    }

    public Single<List<SecurityEvent>> getPersonSecurityEvents(String personId, String startTime, String endTime, int size, String cursor) {
        return customerApi.getPersonBlockEvent(appPrefs.getUserId(), appPrefs.getLocationId(), personId, startTime, endTime, size, cursor);
    }

    public Single<List<SecurityEvent>> getLocationSecurityEvents(String locationId, String startTime, int size, String cursor) {
        return customerApi.getLocationBlockEvent(appPrefs.getUserId(), appPrefs.getLocationId(), locationId, startTime, size, cursor);
    }

    public Single<UserDevice> getDevice(String deviceId) {
        // The expand value is empty by default; with the home screen feature on, bandwidth data is
        // requested as well.
        String expand = "";
        if (partnerPrefs.isHomeScreenEnabled()) {
            expand = "bandwidthData";
        }

        // Every successful fetch is inserted into the device table. The refresh steps in the
        // timeout and freeze methods rely on this.
        return customerApi
                .getDevice(appPrefs.getUserId(), appPrefs.getLocationId(), deviceId, expand)
                .doOnSuccess((Consumer<UserDevice>) appDatabase.deviceDao()::insert);
    }

    public Single<FirmwareInfo> getFirmwareInfo() {
        // subscribeOn keeps the request on the io scheduler whatever thread the caller subscribes
        // from.
        return customerApi.getFirmwareInfo(appPrefs.getUserId(), appPrefs.getLocationId()).subscribeOn(Schedulers.io());
    }

    public Observable<FirmwareInfo> getFirmwareInfoPolling(long interval) {
        // repeatWhen re-subscribes the Single each time it succeeds, after waiting interval
        // seconds. With interval 5, a fetch runs at once and then about 5 seconds after each
        // completed fetch, until disposed. An error ends the polling.
        return getFirmwareInfo()
                .repeatWhen(observable -> observable.delay(interval, TimeUnit.SECONDS))
                .toObservable()
                .subscribeOn(Schedulers.io());
    }

    public Single<EmptyResponse> updateFirmwareInfo() {
        return customerApi.updateFirmwareInfo(appPrefs.getUserId(), appPrefs.getLocationId()).subscribeOn(Schedulers.io());
    }

    //Starting firmware update using polling which keeps checking for the status after a given number of seconds
    public Observable<FirmwareInfo> startFirmwareUpdate(long interval) {
        // Sends the update trigger, waits interval seconds after it succeeds, then switches to
        // getFirmwareInfoPolling, which fetches at once and then repeats. With interval 10, the
        // first status check comes about 10 seconds after the trigger. A failed trigger ends the
        // stream before any polling.
        return updateFirmwareInfo()
                .subscribeOn(Schedulers.io())
                .delay(interval, TimeUnit.SECONDS)
                .flatMapObservable((Function<EmptyResponse, ObservableSource<? extends FirmwareInfo>>) emptyResponse -> getFirmwareInfoPolling(interval));
    }

    public Single<List<Node>> getRemoteNodes() {
        // Requests the home facade with only nodes included, and saveNodes then replaces the node
        // table in the background; the Single emits without waiting for that write. A null nodes
        // list fails the Single, since RxJava 2 rejects null results from map.
        return customerApi
                .getHomeFacade(appPrefs.getUserId(), appPrefs.getLocationId(), "nodes")
                .map(homeFacade -> homeFacade.nodes)
                .doOnSuccess(this::saveNodes);
    }

    public Disposable clearCache() {
        // Clears all eight tables in one background action on the io scheduler. The caller gets
        // only the Disposable and errors are only logged, so callers cannot wait for completion.
        return Completable.fromAction(() -> {
            appDatabase.dashboardDao().deleteAll();
            appDatabase.forceGraphDao().deleteAll();
            appDatabase.nodeDao().deleteAll();
            appDatabase.subscriptionDao().deleteAll();
            appDatabase.personDao().deleteAll();
            appDatabase.deviceDao().deleteAll();
            appDatabase.locationDao().deleteAll();
            appDatabase.summaryDao().deleteAll();
        })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, throwable -> LogUtils.logException(throwable, "Failed to clear cache"));
    }

    public Observable<Node> getPodDetails(String nodeId) {
        NodeDao nodeDao = appDatabase.nodeDao();
        // concat emits the stored node first and subscribes to the network only after the local
        // read completes. If the local read fails, the stream ends with that error and no request
        // is made. Nodes from the network are written back to the node table.
        return Observable.concat(
                nodeDao.loadNode(nodeId).toObservable()
                        .doOnError((Consumer<Throwable>) throwable -> LogUtils.logException(throwable, "Database error")),

                customerApi
                        .getPodDetails(appPrefs.getUserId(), appPrefs.getLocationId(), nodeId)
                        .doOnNext(nodeDao::insert));
    }

    public Completable deleteNode(String nodeId) {
        // The local node row is deleted only after the server confirms; a failed request leaves
        // the database untouched.
        return customerApi
                .deleteNode(appPrefs.getUserId(), appPrefs.getLocationId(), nodeId)
                .doOnComplete(() -> appDatabase.nodeDao().delete(nodeId));
    }

    public Flowable<List<DashboardResponse>> getDashboard() {
        // Routes by the age of the first stored record. An empty table, or a record older than
        // 900,000 ms, triggers getDashboardApi and then re-emits the same old list; fresh data
        // passes straight through. The filter then drops empty or stale lists, so with a stored
        // age of 1,000,000 ms nothing reaches the subscriber until loadAll emits the newly stored
        // record.
        final long delay = FIFTEEN_MINUTES;
        return appDatabase.dashboardDao().loadAll()
                .doOnError((Consumer<Throwable>) throwable -> LogUtils.logException(throwable, "Database error"))
                .flatMap((Function<List<DashboardResponse>, Publisher<List<DashboardResponse>>>) records -> {
                    if (records.size() == 0) { //database empty client side fetching
                        // A failed request here ends the whole Flowable with that error, because
                        // flatMap passes inner errors downstream.
                        return getDashboardApi()
                                .toFlowable()
                                .flatMap((Function<DashboardResponse, Publisher<List<DashboardResponse>>>) ignore -> Flowable.just(records));
                    } else if (records.get(0).dataAgeInMillisecond() > delay) {
                        return getDashboardApi()
                                .toFlowable()
                                .flatMap((Function<DashboardResponse, Publisher<List<DashboardResponse>>>) ignore -> Flowable.just(records));
                    } else {
                        return Flowable.just(records);
                    }
                })
                .filter((Predicate<List<DashboardResponse>>) dashboardResponse -> dashboardResponse.size() > 0 &&
                        dashboardResponse.get(0).dataAgeInMillisecond() <= delay);
    }

    public Single<DashboardResponse> getDashboardApi() {
        return customerApi
                .getDashboard(appPrefs.getUserId(), appPrefs.getLocationId())
                .doOnSuccess((Consumer<DashboardResponse>) dashboardResponse -> {
                    // Stamps the response with this device's current time before storing it, so
                    // the stored record's modification time is local rather than server time.
                    dashboardResponse.setModificationTimeStamp(System.currentTimeMillis());
                    appDatabase.dashboardDao().insert(dashboardResponse);
                });
    }

    public Single<SpeedTestSettingResponse> changeIspSpeedTest(boolean enable, DashboardResponse currentDashboard) {
        return customerApi.putSpeedTestEnabled(appPrefs.getUserId(), appPrefs.getLocationId(), new SpeedTestEnableRequest(enable))
                .doOnSuccess((Consumer<SpeedTestSettingResponse>) r -> {
                    // Mutates the caller's dashboard object with the enable flag the server
                    // returned, then writes it back. Both the caller's copy and the stored row
                    // change.
                    currentDashboard.dashboard.autoRun.enable = r.ispSpeedTestConfiguration.enable;
                    appDatabase.dashboardDao().insert(currentDashboard);
                });
    }

    public Single<IspDashboardResponse> getIspDashboard() {
        return customerApi
                .getIspDashboard(appPrefs.getUserId(), appPrefs.getLocationId())
                .subscribeOn(Schedulers.io());
    }

    public Single<Person> editPerson(String personId, Person person) {
        // After the edit, persons and devices are refetched together, which replaces both tables
        // through getHomeFacade. firstOrError takes that single facade, and a PersonFacadeUnlinker
        // built from the edited person maps it to the emitted Person.
        return customerApi
                .editPerson(appPrefs.getUserId(), appPrefs.getLocationId(), personId, person)
                .flatMap((Function<Person, SingleSource<? extends Person>>) p -> getHomeFacade("persons", "devices").firstOrError().map(new PersonFacadeUnlinker(p)));
    }

    public Observable<ForceGraph> getForceGraph(CachePolicy cachePolicy) {
        Observable<ForceGraph> localObservable = appDatabase.forceGraphDao().load()
                .toObservable()
                .doOnError((Consumer<Throwable>) throwable -> LogUtils.logException(throwable, "Database error"));

        // Each graph from the server is stored before it is emitted.
        Observable<ForceGraph> remoteObservable = customerApi
                .getForceGraph(appPrefs.getUserId(), appPrefs.getLocationId())
                .doOnNext((Consumer<ForceGraph>) forceGraph -> {
                    appDatabase.forceGraphDao().insert(forceGraph);
                });

        // IN_MEMORY_ONLY has no case here, so it takes the default branch and behaves like
        // CACHE_THEN_NETWORK.
        switch (cachePolicy) {
            case CACHE_ONLY:
                return localObservable;
            case NETWORK_ONLY:
                return remoteObservable;
            case CACHE_THEN_NETWORK:
            default:
                return Observable.concat(localObservable, remoteObservable);
        }
    }

    public Single<DeviceSecurityPolicy> getDeviceSecurityPolicy(String deviceId) {
        return customerApi.getDeviceSecurityPolicy(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                deviceId);
    }

    /**
     * Allow and block list changes in this group are not followed by a local refresh; the returned
     * SecurityPolicy is the only updated state the caller receives.
     */
    public Single<SecurityPolicy> addToBlacklistForDevice(String deviceId, Website website) {
        return customerApi.blacklistSiteForDevice(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                deviceId,
                website);
    }

    public Completable removeFromBlacklistForDevice(String deviceId, String pattern) {
        return customerApi.removeBlacklistSiteForDevice(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                deviceId,
                pattern);
    }

    public Single<SecurityPolicy> addToWhitelistForDevice(String deviceId, Website website) {
        return customerApi.whitelistSiteForDevice(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                deviceId,
                website);
    }

    public Completable removeFromWhitelistForDevice(String deviceId, String pattern) {
        return customerApi.removeWhitelistSiteForDevice(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                deviceId,
                pattern);
    }

    public Flowable<List<BlockedRequestsContract.BlockedRequest>> getBlockedRequests(String locationId, String personId, String deviceId) {
        // Fetches the person from the server (getPerson also stores it) and emits that person's
        // blocked requests once.
        return this.getPerson(personId)
                .toFlowable()
                .map(person -> {
                    // A person without a security policy yields an empty list rather than an
                    // error.
                    if (person.securityPolicy != null) {
                        return person.securityPolicy.getBlockedRequests();
                    } else {
                        return new ArrayList<>();
                    }
                });
    }

    public Single<Person> updateTimeoutForPerson(String personId, TimeoutAutoExpire template) {
        if (appPrefs.isAutoIpEnabled()) {
            return Single.error(new AutoLoginException());
        } else {
            // The Freeze returned by the server is discarded. The person is then fetched again and
            // stored, and that refreshed Person is emitted.
            return customerApi.updateTimeoutForPeople(appPrefs.getUserId(), appPrefs.getLocationId(), personId, template)
                    .flatMap((Function<Freeze, SingleSource<? extends Person>>) unused -> getPerson(personId));
        }
    }

    public Completable deleteTimeoutForPerson(String personId) {
        if (appPrefs.isAutoIpEnabled()) {
            return Completable.error(new AutoLoginException());
        } else {
            // Completes only after the refreshed person has been fetched and stored.
            return customerApi
                    .deleteTimeoutForPeople(appPrefs.getUserId(), appPrefs.getLocationId(), personId)
                    .andThen(getPerson(personId).ignoreElement());
        }
    }

    public Single<SecurityPolicy> addToBlacklistForPerson(String personId, Website website) {
        return customerApi.blacklistSiteForPerson(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                personId,
                website);
    }

    public Completable removeFromBlacklistForPerson(String personId, String pattern) {
        return customerApi.bremoveBlacklistSiteForPerson(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                personId,
                pattern);
    }

    public Single<SecurityPolicy> addToWhitelistForPerson(String personId, Website website) {
        return customerApi.whitelistSiteForPerson(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                personId,
                website);
    }

    public Completable removeFromWhitelistForPerson(String personId, String pattern) {
        return customerApi.removeWhitelistSiteForPerson(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                personId,
                pattern);
    }

    public Single<SecurityPolicy> addToBlacklistForLocation(Website website) {
        return customerApi.blacklistSiteForLocation(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                website);
    }

    public Completable removeFromBlacklistForLocation(String pattern) {
        return customerApi.removeBlacklistSiteForLocation(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                pattern);
    }

    public Single<SecurityPolicy> addToWhitelistForLocation(Website website) {
        return customerApi.whitelistSiteForLocation(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                website);
    }

    public Completable removeFromWhitelistForLocation(String pattern) {
        return customerApi.removeWhitelistSiteForLocation(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                pattern);
    }

    public Single<SecurityPolicy> getLocationSecurity() {
        return customerApi
                .getLocationSecurity(appPrefs.getUserId(), appPrefs.getLocationId());
    }

    public Single<SecurityPolicy> updateLocationSecurity(SecurityPolicy securityPolicy) {
        return customerApi
                .patchLocationSecurity(appPrefs.getUserId(), appPrefs.getLocationId(), securityPolicy);
    }

    @Deprecated
    public Single<SecurityPolicy> whiteListSiteForDevice(String deviceId, String site) {
        return customerApi
                .whitelistSiteForDevice(appPrefs.getUserId(), appPrefs.getLocationId(), deviceId, site);
    }

    @Deprecated
    public Single<SecurityPolicy> whiteListSiteForPerson(String personId, String site) {
        return customerApi
                .whitelistSiteForPerson(appPrefs.getUserId(), appPrefs.getLocationId(), personId, site);
    }

    @Deprecated
    public Single<SecurityPolicy> whiteListSiteForLocation(String site) {
        return customerApi
                .whitelistSiteForLocation(appPrefs.getUserId(), appPrefs.getLocationId(), site);
    }

    public Completable removeAllDeviceFreeze(String deviceId) {
        // After the server deletes the freezes, the device is refetched so its stored row matches;
        // a failed refetch fails the completable.
        return customerApi.deleteAllDeviceFreezeTemplate(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                deviceId)
                .andThen(getDevice(deviceId).ignoreElement());
    }

    public Completable removeDeviceFreeze(String deviceId, String templateId) {
        return customerApi.deleteDeviceFreezeTemplate(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                deviceId,
                templateId)
                .andThen(getDevice(deviceId).ignoreElement());
    }

    public Completable saveDeviceFreeze(String deviceId, String templateId, TimeTemplate template) {
        // The freezeDevice response is dropped by ignoreElement. Completion waits for the device
        // refresh that follows.
        return customerApi.freezeDevice(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                deviceId,
                templateId,
                template)
                .ignoreElement()
                .andThen(getDevice(deviceId).ignoreElement());
    }

    public Observable<List<UserDevice>> getDevices(CachePolicy cachePolicy) {

        // Rebuilds the subject when it is missing or has terminated, because a completed or failed
        // subject would give new subscribers no further lists.
        if (devicesSubject == null || devicesSubject.hasComplete() || devicesSubject.hasThrowable()) {
            initDeviceSubject();
        }

        Observable<List<UserDevice>> localObservable = appDatabase.deviceDao().loadAll()
                .toObservable()
                .doOnError((Consumer<Throwable>) throwable -> LogUtils.logException(throwable, "Database error"));

        // hide() stops callers from casting the stream back to a Subject and pushing values into
        // it.
        Observable<List<UserDevice>> remoteObservable = devicesSubject.hide();
        // The subject never completes on its own, so with concat it is subscribed only once the
        // local read completes and then stays open. Being a BehaviorSubject, it delivers the
        // latest fetched list at once if one exists.
        switch (cachePolicy) {
            case CACHE_ONLY:
                return localObservable;
            case NETWORK_ONLY:
                return remoteObservable;
            case CACHE_THEN_NETWORK:
            default:
                return Observable.concat(localObservable, remoteObservable);
        }
    }

    /**
     * Database-only stream; no network refresh is started.
     */
    public Flowable<List<UserDevice>> getDevicesFlowable() {
        return appDatabase.deviceDao().observeAll()
                .doOnError((Consumer<Throwable>) throwable -> LogUtils.logException(throwable, "Database error"));
    }

    public Single<SecurityPolicy> setBlockedWebsite(String deviceId, String site, DnsRequest request) {
        return customerApi.setBlockedWebsite(appPrefs.getUserId(), appPrefs.getLocationId(), deviceId, site, request);
    }

    public Completable removeBlockedWebsite(String deviceId, String site, String websiteUrl) {
        return customerApi.removeBlockedWebsite(appPrefs.getUserId(), appPrefs.getLocationId(), deviceId, site, websiteUrl);
    }

    public Single<SecurityPolicy> setApprovedWebsite(String deviceId, String site, DnsRequest request) {
        return customerApi.setApprovedWebsite(appPrefs.getUserId(), appPrefs.getLocationId(), deviceId, site, request);
    }

    public Completable removeApprovedWebsite(String deviceId, String site, String websiteUrl) {
        return customerApi.removeApprovedWebsite(appPrefs.getUserId(), appPrefs.getLocationId(), deviceId, site, websiteUrl);
    }

    @Deprecated
    public Single<SecurityPolicy> setLocationBlockedWebsite(DnsRequest request) {
        return customerApi.setLocationBlockedWebsite(appPrefs.getUserId(), appPrefs.getLocationId(), request);
    }

    public Completable removeLocationBlockedWebsite(String websiteUrl) {
        return customerApi.removeLocationBlockedWebsite(appPrefs.getUserId(), appPrefs.getLocationId(), websiteUrl);
    }

    public Single<SecurityPolicy> setLocationApprovedWebsite(DnsRequest request) {
        return customerApi.setLocationApprovedWebsite(appPrefs.getUserId(), appPrefs.getLocationId(), request);
    }

    public Completable removeLocationApprovedWebsite(String websiteUrl) {
        return customerApi.removeLocationApprovedWebsite(appPrefs.getUserId(), appPrefs.getLocationId(), websiteUrl);
    }

    public Single<Person> createPerson(Person person) {
        // After creation, persons and devices are refetched and stored. A PersonFacadeLinker built
        // from the created person maps the fresh facade to the emitted Person.
        return customerApi
                .createPerson(appPrefs.getUserId(), appPrefs.getLocationId(), person)
                .flatMap((Function<Person, SingleSource<? extends Person>>) p -> getHomeFacade("persons", "devices").firstOrError().map(new PersonFacadeLinker(p)));
    }

    public Completable removeDevice(String mac) {
        if (appPrefs.isAutoIpEnabled()) {
            return Completable.error(new AutoLoginException());
        } else {
            // The delete by MAC is followed by a persons-and-devices refresh. The completable ends
            // once that facade has been stored, and fails if either step fails.
            return customerApi
                    .deleteDeviceByMac(appPrefs.getUserId(), appPrefs.getLocationId(), mac)
                    .andThen(Completable.fromObservable(getHomeFacade("persons", "devices")));
        }
    }

    public Single<Person> setSecurityPolicy(String scope, String targetId, SecurityPolicy securityPolicy) {
        return customerApi
                .setSecurityPolicy(appPrefs.getUserId(), appPrefs.getLocationId(), scope, targetId, securityPolicy);
    }

    public Completable unQuarantineDevice(String mac, QuarantineRequest request) {
        return customerApi
                .unQuarantineDevicePermanently(appPrefs.getUserId(), appPrefs.getLocationId(), mac, request);
    }

    public Completable backDeviceToQuarantine(String mac, QuarantineRequest request) {
        // Only the request's FQDN is sent to the server.
        return customerApi
                .backDeviceToQuarantine(appPrefs.getUserId(), appPrefs.getLocationId(), mac, request.getFqdn());
    }

    public Completable unassignSingleDeviceFromPerson(String personId, String deviceId) {

        // Like removeDevice, completion waits for the persons-and-devices refresh to be stored.
        return customerApi.unassignSingleDeviceFromPerson(
                appPrefs.getUserId(),
                appPrefs.getLocationId(),
                personId,
                deviceId)
                .andThen(Completable.fromObservable(getHomeFacade("persons", "devices")));
    }

    private void initDeviceSubject() {
        // Each topology event from PubNub triggers a fresh devices fetch. flatMap lets fetches
        // overlap, so lists arrive in completion order. A failed fetch terminates the subject, and
        // getDevices then rebuilds it on its next call.
        devicesSubject = BehaviorSubject.create();
        pubNubClient.getTopology()
                .flatMap((Function<ForceGraph, ObservableSource<List<UserDevice>>>) forceGraph ->
                        getRemoteDevicesObservable())
                .subscribe(devicesSubject);
    }

    private void initNodeSubject() {
        nodesSubject = BehaviorSubject.create();
        // Same pattern for nodes. Each fetch goes through getRemoteNodes, so every update also
        // replaces the stored node table.
        pubNubClient.getTopology()
                .flatMap((Function<ForceGraph, ObservableSource<List<Node>>>) forceGraph -> getRemoteNodes().toObservable())
                .subscribe(nodesSubject);
    }

    public Observable<List<Node>> getNodes() {
        // Emits stored nodes first, then the network list. Unlike getRemoteNodes, this network
        // result is not written to the database.
        return Observable.concat(
                appDatabase.nodeDao().loadAll()
                        .toObservable()
                        .doOnError((Consumer<Throwable>) throwable -> LogUtils.logException(throwable, "Database error")),
                customerApi
                        .getHomeFacade(appPrefs.getUserId(), appPrefs.getLocationId(), "nodes")
                        .map(homeFacade -> homeFacade.nodes)
                        .toObservable());
    }

    public Observable<List<Node>> getNodes(CachePolicy cachePolicy) {
        Observable<List<Node>> localObservable = appDatabase.nodeDao().loadAll()
                .toObservable()
                .doOnError((Consumer<Throwable>) throwable -> LogUtils.logException(throwable, "Database error"));

        // Same rebuild rule as for devicesSubject: a missing, completed or failed subject is
        // replaced before use.
        if (nodesSubject == null || nodesSubject.hasComplete() || nodesSubject.hasThrowable()) {
            initNodeSubject();
        }

        Observable<List<Node>> remoteObservable = nodesSubject.hide();

        switch (cachePolicy) {
            case CACHE_ONLY:
                return localObservable;
            case NETWORK_ONLY:
                return remoteObservable;
            case CACHE_THEN_NETWORK:
            default:
                return Observable.concat(localObservable, remoteObservable);
        }
    }

    public Observable<List<Person>> getPersonsWithDevicesFlowable(CachePolicy cachePolicy) {
        // Builds each person by setting the devices field on the stored person object from its
        // joined device rows.
        Observable<List<Person>> localObservable = appDatabase.personWithDevicesDao().observeAll()
                .doOnError((Consumer<Throwable>) throwable -> LogUtils.logException(throwable, "Database error"))
                .map(personWithDevices -> {
                    List<Person> personList = new ArrayList<>();
                    for (PersonWithDevices person :
                            personWithDevices) {
                        person.person.devices = person.devices;
                        personList.add(person.person);
                    }
                    return personList;
                })
                .toObservable();

        // Only CACHE_ONLY uses the joined local stream. Every other policy returns getPersons,
        // which reads the plain person table and then the network.
        switch (cachePolicy) {
            case CACHE_ONLY:
                return localObservable;
            case NETWORK_ONLY:
            case CACHE_THEN_NETWORK:
            default:
                return getPersons();
        }
    }

    public Observable<List<Person>> getPersonsWithDevices(CachePolicy cachePolicy) {
        // Same join as getPersonsWithDevicesFlowable, but from findAll; the policy switch below
        // behaves the same way.
        Observable<List<Person>> localObservable = appDatabase.personWithDevicesDao().findAll()
                .doOnError((Consumer<Throwable>) throwable -> LogUtils.logException(throwable, "Database error"))
                .map(personWithDevices -> {
                    List<Person> personList = new ArrayList<>();
                    for (PersonWithDevices person :
                            personWithDevices) {
                        person.person.devices = person.devices;
                        personList.add(person.person);
                    }
                    return personList;
                })
                .toObservable();

        switch (cachePolicy) {
            case CACHE_ONLY:
                return localObservable;
            case NETWORK_ONLY:
            case CACHE_THEN_NETWORK:
            default:
                return getPersons();
        }
    }

    public Observable<List<Person>> getPersons() {
        // With automatic IP login on, emits one empty list and completes without touching the
        // database or the network.
        if (appPrefs.isAutoIpEnabled()) {
            return Observable.just(new ArrayList<Person>());
        }
        Observable<List<Person>> localObservable = appDatabase.personDao().observeAll()
                .toObservable()
                .doOnError((Consumer<Throwable>) throwable -> LogUtils.logException(throwable, "Database error"));

        // Persons from the server are written through personWithDevicesDao, not through personDao.
        Observable<List<Person>> remoteObservable = customerApi
                .getPersons(appPrefs.getUserId(), appPrefs.getLocationId())
                .toObservable()
                .doOnNext((Consumer<List<Person>>) persons -> {
                    appDatabase.personWithDevicesDao().insertPersons(persons);
                });

        // concat subscribes to the network request only after the local stream completes.
        return Observable.concat(localObservable, remoteObservable);
    }

    public Flowable<List<Person>> getPersonsFlowable() {
        if (appPrefs.isAutoIpEnabled()) {
            return Flowable.just(new ArrayList<Person>());
        }
        // Each database emission is rebuilt into a new list in which every person carries its
        // device list; an empty table yields an empty list.
        return appDatabase.personWithDevicesDao().observeAll()
                .doOnError((Consumer<Throwable>) throwable -> {
                    LogUtils.logException(throwable, "Database error");
                })
                .flatMap((Function<List<PersonWithDevices>, Publisher<? extends List<Person>>>) flowable -> Flowable.fromIterable(flowable)
                        .map(personWithDevices -> {
                            Person person = personWithDevices.person;
                            person.devices = personWithDevices.devices;
                            return person;
                        })
                        .toList()
                        .toFlowable());
    }

    // Keeps the given person as the result; the home facade is only refreshed as a side effect.
    public static Person passPersonThroughFacade(Person person, HomeFacade homeFacade) throws Exception {
        return person;
    }

    /**
     * Returns its first argument unchanged and ignores the facade.
     */
    public static Person passPersonThrough(Person ignore, HomeFacade facade) throws Exception {
        return ignore;
    }

    public Single<Person> getPerson(String personId) {
        // Every fetched person is stored with personDao.insertPerson before it is emitted.
        return customerApi
                .getPersonDetails(appPrefs.getUserId(), appPrefs.getLocationId(), personId)
                .doOnSuccess((Consumer<Person>) person -> {
                    appDatabase.personDao().insertPerson(person);
                });
    }

    public Observable<Person> getPerson(CachePolicy cachePolicy, String personId) {
        // Attaches the joined device rows to the stored person before emitting it.
        Observable<Person> localObservable = appDatabase.personWithDevicesDao().findById(personId)
                .doOnError((Consumer<Throwable>) throwable -> LogUtils.logException(throwable, "Database error"))
                .map(personWithDevices -> {
                    Person person = personWithDevices.person;
                    person.devices = personWithDevices.devices;
                    return person;
                })
                .toObservable();

        // Unlike getPerson(String), this network result is not written to the database.
        Observable<Person> remoteObservable = customerApi
                .getPersonDetails(appPrefs.getUserId(), appPrefs.getLocationId(), personId)
                .toObservable();

        switch (cachePolicy) {
            case CACHE_ONLY:
                return localObservable;
            case NETWORK_ONLY:
                return remoteObservable;
            case CACHE_THEN_NETWORK:
            default:
                // merge subscribes to both streams at once and emits in arrival order. If the
                // network answers first, the subscriber sees the network person before the stored
                // one.
                return Observable.merge(localObservable, remoteObservable);
        }
    }

    public Single<PasswordLessToken> createPasswordLessTokenByCustomer(CustomerByNodeId customerByNodeId) {
        // Stores the token id as the polling access token, which getCustomer later copies into the
        // auth token.
        return customerApi.createPasswordLessTokenByCustomer(customerByNodeId)
                .doOnSuccess((Consumer<PasswordLessToken>) passwordLessToken -> appPrefs.setPollingAccessToken(passwordLessToken.getId()))
                .subscribeOn(Schedulers.io());
    }

    public Single<PasswordLessToken> createPasswordLessTokenByNode(String nodeId, CustomerByNodeId customerByNodeId) {
        return customerApi.createPasswordLessTokenByNode(nodeId, customerByNodeId)
                .doOnSuccess((Consumer<PasswordLessToken>) passwordLessToken -> appPrefs.setPollingAccessToken(passwordLessToken.getId()))
                .subscribeOn(Schedulers.io());
    }

    public Flowable<Node> getNodeById(String nodeId, CachePolicy cachePolicy) {
        Flowable<Node> localRoomObservable = appDatabase
                .nodeDao()
                .observeNode(nodeId);

        // The network part only writes to the database and emits no values. onErrorComplete turns
        // a failed request into plain completion, so a network error never reaches the subscriber.
        Completable networkNodeObservable = customerApi
                .getPodDetails(appPrefs.getUserId(), appPrefs.getLocationId(), nodeId)
                .doOnNext((Consumer<Node>) node -> {
                    appDatabase.nodeDao().insert(node);
                })
                .ignoreElements()
                .onErrorComplete();

        // All emitted nodes come from the database stream. NETWORK_ONLY waits for the write, or
        // for the swallowed failure, before observing the row. CACHE_THEN_NETWORK observes at once
        // while the write runs alongside.
        switch (cachePolicy) {
            case CACHE_ONLY:
                return localRoomObservable;
            case NETWORK_ONLY:
                return networkNodeObservable.andThen(localRoomObservable);
            case CACHE_THEN_NETWORK:
            default:
                return localRoomObservable
                        .mergeWith(networkNodeObservable);
        }
    }

    public Observable<HomeFacade> getHomeFacade(String... include) {
        // Joins the include names with commas, so ("persons", "devices") becomes
        // "persons,devices"; no names yields an empty string.
        String includeStr = TextUtils.join(",", include);
        // The request is cold: nothing is fetched or stored until it is subscribed. For that
        // reason callers wrap it in Completable.fromObservable or subscribe to it.
        return customerApi.getHomeFacade(appPrefs.getUserId(), appPrefs.getLocationId(), includeStr)
                .doOnSuccess((Consumer<HomeFacade>) homeFacade -> {
                    // When both lists come back, they replace the stored persons and devices
                    // together. With only one list, only that table is written: devices through
                    // saveAll, persons through insertPersons.
                    if (homeFacade.persons != null && homeFacade.devices != null) {
                        appDatabase.personWithDevicesDao().replaceAll(homeFacade.persons, homeFacade.devices);
                    } else if (homeFacade.devices != null) {
                        appDatabase.deviceDao().saveAll(homeFacade.devices);
                    } else if (homeFacade.persons != null) {
                        appDatabase.personDao().insertPersons(homeFacade.persons);
                    }
                    Subscription subscription = homeFacade.subscription;
                    if (subscription != null) {
                        // Stamps the current location id onto the subscription, so
                        // loadByLocationId can find it later.
                        subscription.keyLocationid = appPrefs.getLocationId();
                        appDatabase.subscriptionDao().insert(homeFacade.subscription);
                    }
                    if (homeFacade.nodes != null) {
                        // Nodes are copied into a new ArrayList before insertAll. Unlike
                        // saveNodes, existing node rows are not deleted first.
                        appDatabase.nodeDao().insertAll(new ArrayList<>(homeFacade.nodes));
                    }
                    if (homeFacade.forceGraph != null) {
                        appDatabase.forceGraphDao().insert(homeFacade.forceGraph);
                    }
                    if (homeFacade.summary != null) {
                        appDatabase.summaryDao().insert(homeFacade.summary);
                    }
                })
                .toObservable();
    }

    private Observable<List<UserDevice>> getRemoteDevicesObservable() {
        // Each fetched device list is inserted into the device table before it reaches
        // devicesSubject.
        return customerApi
                .getHomeFacade(appPrefs.getUserId(), appPrefs.getLocationId(), "devices")
                .map(homeFacade -> homeFacade.devices)
                .toObservable()
                .doOnNext((Consumer<List<UserDevice>>) appDatabase.deviceDao()::insertAll);
    }

    public Observable<Subscription> getSubscription() {
        return Observable.concat(
                appDatabase.subscriptionDao().loadByLocationId(appPrefs.getLocationId())
                        .toObservable()
                        .doOnError((Consumer<Throwable>) throwable -> LogUtils.logException(throwable, "Database error")),
                customerApi
                        .getHomeFacade(appPrefs.getUserId(), appPrefs.getLocationId(), "subscription")
                        .map(homeFacade -> {
                            // The database write runs as a separate fire-and-forget subscription
                            // on the computation scheduler. The map returns the subscription
                            // without waiting, so the stored row may lag behind the emitted value.
                            Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                                homeFacade.subscription.keyLocationid = appPrefs.getLocationId();
                                appDatabase.subscriptionDao().insert(homeFacade.subscription);
                                emitter.onComplete();
                            })
                                    .subscribeOn(Schedulers.computation())
                                    .subscribe();
                            return homeFacade.subscription;
                        })
                        .toObservable());
    }

    /**
     * Works like getSubscription but for the given location: both the request and the stored key
     * use locationId, while the user id still comes from preferences.
     */
    public Observable<Subscription> getSubscriptionByLocationId(String locationId) {
        return Observable.concat(
                appDatabase.subscriptionDao().loadByLocationId(locationId)
                        .toObservable()
                        .doOnError((Consumer<Throwable>) throwable -> LogUtils.logException(throwable, "Database error")),
                customerApi
                        .getHomeFacade(appPrefs.getUserId(), locationId, "subscription")
                        .map(homeFacade -> {
                            // Same detached write as in getSubscription, keyed by the location
                            // passed in.
                            Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                                homeFacade.subscription.keyLocationid = locationId;
                                appDatabase.subscriptionDao().insert(homeFacade.subscription);
                                emitter.onComplete();
                            })
                                    .subscribeOn(Schedulers.computation())
                                    .subscribe();
                            return homeFacade.subscription;
                        })
                        .toObservable());
    }

    public void saveNodes(List<Node> nodes) {
        Completable.fromAction(() -> {
            // Deletes every node row before inserting, so the table ends up holding exactly the
            // given list. Both steps run in one background action, and failures are only logged.
            appDatabase.nodeDao().deleteAll();
            appDatabase.nodeDao().insertAll(new ArrayList<>(nodes));
        })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    /** Success saving nodes */
                }, throwable -> LogUtils.logException(throwable, "Failed to save nodes"));
    }

    public Completable deletePerson(String personId) {
        // The local row is removed only after the server confirms. A devices-only refresh then
        // starts in a separate subscription, which the returned completable does not wait for and
        // whose errors are only logged.
        return customerApi
                .deletePerson(appPrefs.getUserId(), appPrefs.getLocationId(), personId)
                .doOnComplete(() -> {
                    appDatabase.personDao().deleteById(personId);
                    getHomeFacade("devices")
                            .subscribe((Consumer<HomeFacade>) homeFacade -> {
                            }, (Consumer<Throwable>) throwable -> {
                                LogUtils.logException(throwable, "failed to getHomeFacade");
                            });
                });
    }

    public Single<WifiNetworkResponse> getWifiNetwork() {
        return customerApi.getWifiNetwork(appPrefs.getUserId(), appPrefs.getLocationId());
    }

    public Single<WifiNetwork> updateWifiNetwork(WifiNetwork wifiNetwork) {
        return customerApi.updateWifiNetwork(appPrefs.getUserId(), appPrefs.getLocationId(), wifiNetwork);
    }

    public Single<WifiMotionDetection> getWifiMotionDetection() {
        return customerApi.getWifiMotionDetection(appPrefs.getUserId(), appPrefs.getLocationId());
    }

    public Single<WifiMotionDetection> updateWifiMotionDetection(WifiMotionDetection wifiMotionDetection) {
        return customerApi.updateWifiMotionDetection(appPrefs.getUserId(), appPrefs.getLocationId(), wifiMotionDetection);
    }

    public Single<WifiMotionSensitivity> getWifiMotionSensitivity() {
        return customerApi.getWifiMotionSensitivity(appPrefs.getUserId(), appPrefs.getLocationId());
    }

    public Single<retrofit2.Response<okhttp3.ResponseBody>> updateHomeSecurity(HomeSecurity homeSecurity) {
        return customerApi.updateHomeSecurity(appPrefs.getUserId(), appPrefs.getLocationId(), homeSecurity);
    }

    public LatLng getLocationData() {
        return appPrefs.getLocationLatLng();
    }

    public Observable<List<Location>> getLocations() {
        return customerApi.getLocations(appPrefs.getUserId())
                .doOnNext((Consumer<List<Location>>) locations -> {
                    // Each emitted list replaces the whole location table.
                    appDatabase.locationDao().deleteAll();
                    appDatabase.locationDao().insertAll(locations);
                });
    }

    public Completable updateFirebaseDeviceToken(DeviceToken newToken) {
        // Saves the token to preferences when this method is called, before the request is
        // subscribed. It stays saved even if the request later fails.
        appPrefs.setFirebaseToken(newToken.id);
        return baseApi.updateDeviceToken(appPrefs.getUserId(), newToken);
    }

    public Single<EmptyResponse> updateOnboardingStatus(OnboardingStatusRequest status) {
        return customerApi.updateOnboardingStatus(appPrefs.getUserId(), appPrefs.getLocationId(), status);
    }

    /**
     * IN_MEMORY_ONLY has no case in any switch here, so passing it gives each method's default
     * branch.
     */
    public enum CachePolicy {
        IN_MEMORY_ONLY,
        NETWORK_ONLY,
        CACHE_ONLY,
        CACHE_THEN_NETWORK
    }
}
