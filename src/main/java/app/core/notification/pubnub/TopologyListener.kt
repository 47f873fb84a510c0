/*
 * Turns each message on a location's topology channel into a ForceGraph, logs it on the main
 * thread and emits it to the subject that PubNubClient shares as its topology stream.
 */
package app.core.notification.pubnub

import android.os.Handler
import android.os.Looper
import app.core.notification.LogHelper
import app.messaging.models.ForceGraphReceiver
import com.zenlafen.plume.network.model.ForceGraph
import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import io.reactivex.subjects.PublishSubject

class TopologyListener(
        refreshKeys: Runnable,
        pubNub: PubNub,
        private val subject: PublishSubject<ForceGraph>):
        ChannelSubscriber(refreshKeys, pubNub) {
    override fun handleMessage(message: PNMessageResult) {
        // pubNub.mapper maps the message's JSON object onto ForceGraph, so the payload must be a
        // JSON object.
        val graph = pubNub.mapper.convertValue<ForceGraph>(message.message.asJsonObject, ForceGraph::class.java)
        LogHelper.postLog(Handler(Looper.getMainLooper()), ForceGraphReceiver(graph))
        subject.onNext(graph)
    }
    
    /**
     * This is the same suffix PubNubClient uses when it builds the topology channel name.
     */
    override fun channelSuffix(): String {
        return ".topology"
    }
}
