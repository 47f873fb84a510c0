/*
 * Handles messages on channels ending in ".dashboard" by decoding the JSON payload into a
 * DashboardModel. It posts a DashboardHolder that wraps the model to LogHelper on a main-looper
 * Handler, then emits the same model on the subject.
 */
package app.core.notification.pubnub

import android.os.Handler
import android.os.Looper
import app.core.notification.LogHelper
import app.messaging.models.DashboardHolder
import com.zenlafen.plume.notification.pubnub.model.DashboardModel
import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import io.reactivex.subjects.PublishSubject

class DashboardSubscriber(refreshKeys: Runnable, pubNub: PubNub, val subject: PublishSubject<DashboardModel>) : ChannelSubscriber(refreshKeys, pubNub) {

    override fun channelSuffix(): String = ".dashboard"

    override fun handleMessage(message: PNMessageResult) {
        // Converts the message payload with the client's own mapper. This runs before anything is
        // logged or emitted.
        val dashboardMessage = pubNub.mapper.convertValue<DashboardModel>(message.message.asJsonObject, DashboardModel::class.java)
        // A new main-looper Handler is created for every message.
        LogHelper.postLog(Handler(Looper.getMainLooper()), DashboardHolder(dashboardMessage))
        subject.onNext(dashboardMessage)
    }
}
