/*
 * Ignores the payload of every message on channels ending in ".optimizationAlert". For each
 * message it creates two separate OptimizationAlertEvent instances, posting one to LogHelper on a
 * main-looper Handler and emitting the other on the subject.
 */
package app.core.notification.pubnub

import android.os.Handler
import android.os.Looper
import app.core.notification.LogHelper
import app.messaging.models.OptimizationAlertEvent
import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import io.reactivex.subjects.PublishSubject

class OptimizationAlertSubscriber(refreshKeys: Runnable, pubNub: PubNub, val subject: PublishSubject<OptimizationAlertEvent>) : ChannelSubscriber(refreshKeys, pubNub) {

    override fun channelSuffix(): String = ".optimizationAlert"

    override fun handleMessage(message: PNMessageResult) {
        LogHelper.postLog(Handler(Looper.getMainLooper()), OptimizationAlertEvent())
        subject.onNext(OptimizationAlertEvent())
    }
}
