/*
 * Serves as the shared PubNub subscribe callback for the app's channel listeners. Each subclass
 * supplies a channel-name suffix and a handler, and message() forwards only messages whose channel
 * ends in that suffix. status() tracks access-denied subscriptions in deniedChannels, so the
 * refreshKeys runnable runs once per denied channel. A later successful subscribe status clears
 * that channel again. Error statuses are logged through Timber.
 */
package app.core.notification.pubnub

import com.pubnub.api.PubNub
import com.pubnub.api.PubNubException
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNOperationType
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.pubsub.objects.PNMembershipResult
import com.pubnub.api.models.consumer.pubsub.objects.PNSpaceResult
import com.pubnub.api.models.consumer.pubsub.objects.PNUserResult
import timber.log.Timber
import java.util.HashSet

abstract class ChannelSubscriber(val refreshKeys: Runnable, val pubNub: PubNub) : SubscribeCallback() {
    /**
     * Holds the channel names that were denied since their last non-denied subscribe status.
     */
    val deniedChannels = HashSet<String>()

    override fun message(pubnub: PubNub, message: PNMessageResult) {
        Timber.d("message - channel: %s", message.channel)
        // One callback can receive messages from every subscribed channel, so the suffix check
        // sends, for example, "x.dashboard" only to the subscriber returning ".dashboard".
        if (message.channel.endsWith(channelSuffix())) {
            handleMessage(message)
        }
    }

    override fun presence(pubnub: PubNub, presence: PNPresenceEventResult) {
        Timber.d("presence:%s", presence.toString())
    }

    override fun status(pubnub: PubNub, status: PNStatus) {
        // A denied subscription triggers one key refresh per channel before giving up
        if (null != status.operation && (status.affectedChannels?.size ?: 0) > 0) {
            if (status.operation == PNOperationType.PNSubscribeOperation) {
                if (status.category == PNStatusCategory.PNAccessDeniedCategory) {
                    // Only the first affected channel is checked. The first denial records it and
                    // refreshes keys, and a repeat denial only logs an error.
                    if (!deniedChannels.contains(status.affectedChannels!![0])) {
                        deniedChannels.add(status.affectedChannels!![0])
                        refreshKeys.run()
                    } else {
                        Timber.e("Refreshed keys but still unable to subscribe to pubnub channel")
                    }
                } else {
                    // Any other subscribe status clears all affected channels, so a later denial
                    // on them triggers one more refresh.
                    status.affectedChannels!!.forEach { deniedChannels.remove(it) }
                }
            }
        }

        if (status.isError) {
            // The error's throwable is read as a PubNubException; the structured error is logged
            // when present, and errormsg is always logged.
            val pubnubError = status.errorData.throwable as PubNubException
            if (pubnubError.pubnubError != null) {
                Timber.e("Pubnub error - message: %s errorString: %s", pubnubError.pubnubError.errorString, pubnubError.pubnubError.message);
            }
            Timber.e("exception message:%s", pubnubError.errormsg);
        }
    }

    override fun signal(pubnub: PubNub, signal: PNSignalResult) {}

    override fun user(pubnub: PubNub, user: PNUserResult) {}

    override fun space(pubnub: PubNub, space: PNSpaceResult) {}

    override fun membership(pubnub: PubNub, membership: PNMembershipResult) {}

    override fun messageAction(pubnub: PubNub, messageAction: PNMessageActionResult) {}

    abstract fun channelSuffix(): String

    abstract fun handleMessage(message: PNMessageResult)
}
