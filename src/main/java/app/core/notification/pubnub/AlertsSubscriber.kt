package app.core.notification.pubnub

import android.os.Handler
import android.os.Looper
import app.core.notification.LogHelper
import app.messaging.models.AlertEvent
import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import io.reactivex.subjects.PublishSubject

/**
 * Each message on the alerts channel yields a new AlertEvent; the message payload is not read.
 */
class AlertsSubscriber(refreshKeys: Runnable, pubNub: PubNub, val subject: PublishSubject<AlertEvent>) : ChannelSubscriber(refreshKeys, pubNub) {

    override fun channelSuffix(): String = ".alerts"

    override fun handleMessage(message: PNMessageResult) {
        // A new main-looper Handler is made per message for logging. Emitting happens on the
        // callback thread.
        LogHelper.postLog(Handler(Looper.getMainLooper()), AlertEvent())
        subject.onNext(AlertEvent())
    }
}
