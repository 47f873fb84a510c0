/*
 * Signals each message on a location's wifiNetwork channel as a new, empty WifiNetworkEvent,
 * logged on the main thread and emitted to the wifi subject; the payload itself is not read.
 */
package app.core.notification.pubnub

import android.os.Handler
import android.os.Looper
import app.core.notification.LogHelper
import app.messaging.models.WifiNetworkEvent
import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import io.reactivex.subjects.PublishSubject

class WifiNetworkListener(
        refreshKeys: Runnable,
        pubNub: PubNub,
        private val subject: PublishSubject<WifiNetworkEvent>):
        ChannelSubscriber(refreshKeys, pubNub) {
    override fun handleMessage(message: PNMessageResult) {
        LogHelper.postLog(Handler(Looper.getMainLooper()), WifiNetworkEvent())
        // Observers receive a separate event instance from the one that was logged.
        subject.onNext(WifiNetworkEvent())

    }

    /**
     * This is the same suffix PubNubClient appends to the location id for the wifi stream.
     */
    override fun channelSuffix(): String {
        return ".wifiNetwork"
    }
}
