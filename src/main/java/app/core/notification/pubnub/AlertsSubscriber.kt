package app.core.notification.pubnub

import android.os.Handler
import android.os.Looper
import app.core.notification.LogHelper
import app.core.notification.pubnub.model.AlertsEvent
import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import io.reactivex.subjects.PublishSubject

/**
 * Each message on the alerts channel yields a new AlertsEvent; the message payload is not read.
 */
class AlertsSubscriber(refreshKeys: Runnable, pubNub: PubNub, val subject: PublishSubject<AlertsEvent>) : ChannelSubscriber(refreshKeys, pubNub) {

    override fun channelSuffix(): String = ".alerts"

    override fun handleMessage(message: PNMessageResult) {
        // A new main-looper Handler is made per message for logging. Emitting happens on the
        // callback thread.
        LogHelper.postLog(Handler(Looper.getMainLooper()), AlertsEvent())
        subject.onNext(AlertsEvent())
    }
}
