/*
 * Decodes each message on channels ending in ".liveMotion" into a WifiMotion with PubNub's mapper
 * and emits it on the subject. Unlike the other subscribers here, it posts nothing to LogHelper.
 */
package app.core.notification.pubnub

import com.zenlafen.plume.network.model.WifiMotion
import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import io.reactivex.subjects.PublishSubject

class LiveMotionSubscriber(refreshKeys: Runnable, pubNub: PubNub, val subject: PublishSubject<WifiMotion>) : ChannelSubscriber(refreshKeys, pubNub) {

    override fun channelSuffix(): String = ".liveMotion"

    override fun handleMessage(message: PNMessageResult) {
        val motion = pubNub.mapper.convertValue<WifiMotion>(message.message.asJsonObject, WifiMotion::class.java)
        subject.onNext(motion)
    }
}
