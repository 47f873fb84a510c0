/*
 * Handles messages on channels ending in ".nodeAlerts" by decoding the JSON payload into AlertIds.
 * It posts an AlertIdsHolder that wraps the ids to LogHelper on a main-looper Handler, then emits
 * the same ids on the subject.
 */
package app.core.notification.pubnub

import android.os.Handler
import android.os.Looper
import app.core.notification.LogHelper
import app.messaging.models.AlertIdsHolder
import com.zenlafen.plume.notification.pubnub.model.AlertIds
import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import io.reactivex.subjects.PublishSubject

class NodeAlertsSubscriber(refreshKeys: Runnable, pubNub: PubNub, val subject: PublishSubject<AlertIds>) : ChannelSubscriber(refreshKeys, pubNub) {

    override fun channelSuffix(): String = ".nodeAlerts"

    override fun handleMessage(message: PNMessageResult) {
        val alertIds = pubNub.mapper.convertValue<AlertIds>(message.message.asJsonObject, AlertIds::class.java)
        LogHelper.postLog(Handler(Looper.getMainLooper()), AlertIdsHolder(alertIds))
        subject.onNext(alertIds)
    }
}
