/*
 * Connects to PubNub with keys kept in AppPreferences and routes each kind of channel message into
 * its own RxJava subject, fed by one listener per kind. Each stream is shared, so the first
 * observer subscribes the channel named from the current location id plus a suffix, and the last
 * observer to dispose leaves it. Only the topology and optimization-alert streams are handed out.
 * Listeners receive a runnable that calls refreshKeys, which fetches new keys from the backend,
 * stores them and reconnects. close disposes the held key refresh, leaves all channels and
 * disconnects.
 */
package app.core.notification.pubnub

import app.animation.LogUtils
import app.config.DefaultFeatureConfig
import app.messaging.models.AlertEvent
import app.messaging.models.OptimizationAlertEvent
import app.messaging.models.WifiNetworkEvent
import app.prefs.AppPreferences
import com.zenlafen.plume.network.api.BaseApi
import com.zenlafen.plume.network.model.ForceGraph
import com.zenlafen.plume.network.model.WifiMotion
import com.zenlafen.plume.notification.pubnub.model.AlertIds
import com.zenlafen.plume.notification.pubnub.model.DashboardModel
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

class PubNubClient (private val appPrefs: AppPreferences,
                    private val baseApi: BaseApi,
                    private val featureConfig: DefaultFeatureConfig){

    /**
     * Listeners call onNext on these subjects; being PublishSubjects, they drop any message that
     * arrives while no observer is subscribed.
     */
    private val topologySubject = PublishSubject.create<ForceGraph>()
    private val dashboardSubject = PublishSubject.create<DashboardModel>()
    private val nodeAlertSubject = PublishSubject.create<AlertIds>()
    private val deviceAlertSubject = PublishSubject.create<AlertIds>()

    private val optimizationSubject = PublishSubject.create<OptimizationAlertEvent>()
    private val alertSubject = PublishSubject.create<AlertEvent>()
    private val wifiSubject = PublishSubject.create<WifiNetworkEvent>()
    private val liveMotionSubject = PublishSubject.create<WifiMotion>()

    /**
     * These hold the shared streams built in init, and getTopology and getOptimizationAlerts
     * return them.
     */
    private val topologyObservable: Observable<ForceGraph>
    private val optimizationObservable: Observable<OptimizationAlertEvent>

    val pubNub: PubNub

    /**
     * Holds the disposable of the latest refreshKeys request; each call replaces it, and close
     * disposes whichever one it holds.
     */
    private var subscription: Disposable? = null

    init {
        // hide() keeps callers from casting back to the subject and pushing values. The
        // doOnSubscribe lambdas use pubNub only when an observer subscribes, after init has
        // assigned it below.
        topologyObservable = sharedStream(topologySubject.hide(), ".topology")
        sharedStream(dashboardSubject.hide(), ".dashboard")
        sharedStream(nodeAlertSubject.hide(), ".nodeAlerts")
        sharedStream(deviceAlertSubject.hide(), ".deviceAlerts")
        optimizationObservable = sharedStream(optimizationSubject.hide(), ".optimizationAlert")
        sharedStream(alertSubject.hide(), ".alerts")
        sharedStream(wifiSubject.hide(), ".wifiNetwork")
        sharedStream(liveMotionSubject.hide(), ".liveMotion")


        // Keys come from preferences, where refreshKeys stores the latest pair, and isSecure makes
        // the connection use TLS.
        val config = PNConfiguration()
        config.subscribeKey = appPrefs.pubnubSubscribeKey
        config.isSecure = true
        config.authKey = appPrefs.pubnubAuthKey
        // The debug settings may name another origin and a certificate to trust, e.g. a stand-in's.
        featureConfig.pubnubOrigin?.let { config.origin = it }
        // A debug trust manager sets both the socket factory built from it and the manager itself,
        // so the TLS handshake uses it.
        featureConfig.trustManager?.let {
            config.sslSocketFactory = featureConfig.getSslSocketFactory(it)
            config.x509ExtendedTrustManager = it
        }
        pubNub = PubNub(config)

        // Every listener gets the same runnable that calls refreshKeys, along with the client and
        // the subject it feeds.
        val pubRefreshKeys = Runnable{ this.refreshKeys() }
        pubNub.addListener(TopologyListener(pubRefreshKeys, pubNub, topologySubject))
        pubNub.addListener(DashboardSubscriber(pubRefreshKeys, pubNub, dashboardSubject))
        pubNub.addListener(OptimizationAlertSubscriber(pubRefreshKeys, pubNub, optimizationSubject))
        pubNub.addListener(AlertsSubscriber(pubRefreshKeys, pubNub, alertSubject))
        pubNub.addListener(WifiNetworkListener(pubRefreshKeys, pubNub, wifiSubject))
        pubNub.addListener(NodeAlertsSubscriber(pubRefreshKeys, pubNub, nodeAlertSubject))
        pubNub.addListener(DeviceAlertsSubscriber(pubRefreshKeys, pubNub, deviceAlertSubject))
        pubNub.addListener(LiveMotionSubscriber(pubRefreshKeys, pubNub, liveMotionSubject))
    }

    fun getTopology() : Observable<ForceGraph> = topologyObservable
    fun getOptimizationAlerts() : Observable<OptimizationAlertEvent> = optimizationObservable


    /**
     * All given channels go into one subscribe request, which execute() sends.
     */
    fun subscribe(vararg channels: String) {
        pubNub.subscribe().channels(channels.toList()).execute()
    }

    fun unsubscribe(vararg channel: String) {
        pubNub.unsubscribe().channels(channel.toList()).execute()
    }

    /**
     * Disposes the held key refresh if there is one, then leaves every channel, including ones
     * joined through subscribe, and disconnects; the subjects are not completed, so observers get
     * no terminal event.
     */
    fun close() {
        if(subscription != null) {
            subscription!!.dispose()
        }

        pubNub.unsubscribeAll()
        pubNub.disconnect()
    }

    // Subscribes the location channel when observed, unsubscribes it on dispose; shared among observers
    private fun <T: Any> sharedStream(observable: Observable<T>, suffix: String) : Observable<T> {
        // share() runs doOnSubscribe only for the first observer and doOnDispose only after the
        // last one disposes. The channel to leave is the one built from locationId at subscribe time.
        var channel = appPrefs.locationId + suffix
        // For example, with location id loc1 and suffix .topology, the first observer subscribes
        // loc1.topology, a second observer shares that subscription, and loc1.topology is left
        // only when both have disposed; a later observer starts the cycle again.
        return observable
                .doOnSubscribe {channel = appPrefs.locationId + suffix; subscribeIfMissing(suffix)}
                .doOnDispose {unsubscribe(channel)}
                .share()
    }

    /**
     * Matches the exact channel for the current location across all subscribed channels.
     */
    private fun subscribeIfMissing(suffix : String) {
        // 클라가 여러번 구독 신청하는 것을 백지화 해서 class를 한번만 call 되도록
        if (pubNub.subscribedChannels.none { it == appPrefs.locationId + suffix}) {
            // Joining only when the exact name is absent means that re-observing a stream whose
            // channel is still joined sends no second subscribe.
            subscribe(appPrefs.locationId + suffix)
        }
    }
    /**
     * Asks the backend for fresh keys for the current user and location. On success the keys are
     * saved for the next client, written into the live configuration and applied by reconnecting;
     * on error the old keys stay and the failure is only logged.
     */
    fun refreshKeys() {
        subscription = baseApi.pubnubSubscribe(appPrefs.userId, appPrefs.locationId)
                .subscribe({
                    appPrefs.pubnubAuthKey=it.authKey
                    appPrefs.pubnubSubscribeKey=it.subscribeKey
                    // 일딴 새로운 키로 편집, 다시 접속
                    pubNub.configuration.authKey = it.authKey
                    pubNub.configuration.subscribeKey = it.subscribeKey
                    pubNub.reconnect()
                }, RefreshErrorHandler)
    }

    /**
     * It is a stateless singleton, so every refresh shares one error consumer.
     */
    private object RefreshErrorHandler: Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogUtils.logException(t, "PubNubClient refreshKeys failed")
        }
    }

}
