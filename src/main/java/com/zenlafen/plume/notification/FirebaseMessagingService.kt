/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. Each message is built
 * into a notification, tracked in analytics by its "type" data field, posted unless it carries the
 * unknown-sender extra, and then logged. A refreshed token is sent to the customer repository on
 * an io thread, but only while a user id is stored. The injected fields are filled in onCreate,
 * which Android runs before either callback.
 */
package com.zenlafen.plume.notification

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import app.core.PlumeApplication
import app.config.DefaultFeatureConfig
import com.zenlafen.plume.network.api.CustomerRepository
import com.zenlafen.plume.network.model.DeviceToken
import app.prefs.AppPreferences
import app.core.notification.NotificationSupport.NotificationFactory
import com.segment.analytics.Analytics
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

  @Inject
  lateinit var customerRepository: CustomerRepository
  @Inject
  lateinit var appPrefs: AppPreferences
  @Inject
  lateinit var partnerPrefs: DefaultFeatureConfig

  override fun onMessageReceived(message: RemoteMessage?) {
    if (message != null) {
      val notification =
          NotificationFactory.buildNotification(message, partnerPrefs, this)

      // Analytics runs before the unknown-sender check, so suppressed messages are still tracked.
      handleNotificationType(message.data["type"])

      val notificationManager = getSystemService(
          Context.NOTIFICATION_SERVICE) as NotificationManager
      // The id is whole seconds, kept below Integer.MAX_VALUE: for example, 5,000,999 ms gives
      // 5000. Two messages in the same second therefore share an id, and the later one replaces
      // the earlier.
      val id = (Date().time / 1000L % Integer.MAX_VALUE).toInt()

      // notifications marked with an unknown sender are not shown
      if (notification.extras.getString("EXTRA_UNKNOWN_SENDER") == null) {
        notificationManager.notify(id, notification)
      }
      logMessagePayload(message)
    }
  }

  override fun onNewToken(token: String?) {
    super.onNewToken(token)
    if (token != null) {
      registerDeviceToken(token)
    }
    Timber.d("Refreshed token: " + token)
  }

  /**
   * Any other type, including null, falls through the when and has no effect.
   */
  fun handleNotificationType(type: String?) {
    when (type) {
      "anomalyBlacklisted" -> {
        Analytics.with(this).track("System - Anomaly Detected")
      }
      "networkOnline" -> {
        Analytics.with(this).track("System - Internet Back Push")
      }
      "networkOffline" -> {
        Analytics.with(this).track("System - Internet Down Push")
      }
      "inboundIpBlock" -> {
        // not tracked
      }
    }
  }

  fun registerDeviceToken(token: String) {
    if (appPrefs.userId != null) {
      val deviceToken = DeviceToken().apply {
        id = token
      }

      // The Ref lets TokenDisposeAction reach the Disposable that subscribe returns, so the
      // subscription is disposed in doFinally.
      val holder = Ref.ObjectRef<Disposable>()
      holder.element = customerRepository.updateFirebaseDeviceToken(deviceToken)
          .doFinally(TokenDisposeAction(holder))
          .subscribeOn(Schedulers.io())
          .subscribe(NoOpAction, ErrorLogger)
    }
    // This is logged even when no user id is stored and nothing is uploaded.
    Timber.d("Firebase device token:" + token)
  }

  override fun onCreate() {
    super.onCreate()
    (application as PlumeApplication).appComponent.inject(this)
  }

  fun logMessagePayload(message: RemoteMessage?) {
    if (message != null) {
      val handledAsDataMessage = message.data.isNotEmpty()
      if (handledAsDataMessage) {
        Timber.d("Data Message Payload:")
        val keys = message.data.keys
        for (key in keys) {
          Timber.d("%s %s %s %s'", "    '", key, "' : '", message.data[key])
        }
      }

      val notification = message.notification
      if (notification != null) {
        Timber.d("Message Notification: %s", notification.body)
      }
    }
  }
}
