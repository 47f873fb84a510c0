/*
 * Handles messages on channels ending in ".deviceAlerts" by decoding the JSON payload into
 * AlertIds with PubNub's mapper. It posts an AlertIdsReceiver that wraps those ids to LogHelper on
 * a main-looper Handler, then emits the ids on the subject.
 */
package app.core.notification.pubnub

import android.os.Handler
import android.os.Looper
import app.core.notification.LogHelper
import app.messaging.models.AlertIdsReceiver
import com.zenlafen.plume.notification.pubnub.model.AlertIds
import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import io.reactivex.subjects.PublishSubject

class DeviceAlertsSubscriber(refreshKeys: Runnable, pubNub: PubNub, val subject: PublishSubject<AlertIds>) : ChannelSubscriber(refreshKeys, pubNub) {

    override fun channelSuffix(): String = ".deviceAlerts"

    override fun handleMessage(message: PNMessageResult) {
        val alertIds = pubNub.mapper.convertValue<AlertIds>(message.message.asJsonObject, AlertIds::class.java)
        LogHelper.postLog(Handler(Looper.getMainLooper()), AlertIdsReceiver(alertIds))
        subject.onNext(alertIds)
    }
}
