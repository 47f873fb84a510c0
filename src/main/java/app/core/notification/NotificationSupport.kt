/*
 * Turns a Firebase push message into an Android notification. buildNotification first asks
 * buildPendingPackage for the title, body, subtext and tap target, which it picks from the
 * message's "type" data field. It then builds the notification with the same content on every
 * platform release. On Android O and later, it registers the "networkStatus" channel through
 * createChannel and uses that channel. On older releases, it sets a priority and adds default
 * vibrate and sound instead. For the inbound IP block type, resolveLocation runs a blocking
 * reverse geocode.
 */
package app.core.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage
import com.zenlafen.plume.network.model.UserDevice
import com.zenlafen.plume.presentation.device.DeviceDetailsActivity
import com.zenlafen.plume.presentation.main.MainActivity
import com.zenlafen.plume.presentation.privaNor.MelneVoAccessActivity
import com.vodafone.superwifi.R
import app.config.DefaultFeatureConfig
import java.io.IOException
import java.util.Locale

interface NotificationSupport {

    companion object NotificationFactory {

        /**
         * Both branches set the same content from the package; only channel handling, priority and
         * default sound/vibrate differ. An empty or null title is the signal for an unrecognised
         * type, and it adds EXTRA_UNKNOWN_SENDER to the extras.
         */
        fun buildNotification(
            remoteMessage: RemoteMessage,
            partnerPrefs: DefaultFeatureConfig,
            context: Context
        ): Notification {
            // The package is built before the builder because its title decides whether the
            // unknown-sender extra is added.
            val pendingPackage =
                buildPendingPackage(remoteMessage, partnerPrefs, context)

            // Channels exist only from API 26, so this branch registers the channel again on every
            // notification and passes its id to the builder.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel =
                    createChannel("networkStatus", R.string.network_status_updates, R.string.recieve_critical_updates_on_network, context)

                NotificationCompat
                    .Builder(context, channel.id)
                    .apply {
                        setSmallIcon(R.drawable.icon_notification_wht)
                        setContentTitle(pendingPackage.title)
                        setContentText(pendingPackage.body)
                        setSubText(pendingPackage.subtext)
                        setColor(ContextCompat.getColor(context, R.color.notification_tint))
                        setAutoCancel(true)
                        // BigTextStyle lets the whole body show when the notification is expanded,
                        // while setContentText shows it collapsed.
                        setStyle(NotificationCompat.BigTextStyle().bigText(pendingPackage.body))
                        setContentIntent(pendingPackage.pendingIntent)
                        // Unknown types (empty title) carry their sender, so the service leaves them unshown.
                        if (pendingPackage.title.isNullOrEmpty()) extras.putString("EXTRA_UNKNOWN_SENDER", remoteMessage.from)
                    }
                    .build()
            } else {
                NotificationCompat
                    .Builder(context)
                    .apply {
                        setSmallIcon(R.drawable.icon_notification_wht)
                        setPriority(NotificationManager.IMPORTANCE_MAX)
                        setContentTitle(pendingPackage.title)
                        setContentText(pendingPackage.body)
                        setSubText(pendingPackage.subtext)
                        setColor(ContextCompat.getColor(context, R.color.notification_tint))
                        setAutoCancel(true)
                        setStyle(NotificationCompat.BigTextStyle().bigText(pendingPackage.body))
                        setContentIntent(pendingPackage.pendingIntent)
                        // Unknown types (empty title) carry their sender, so the service leaves them unshown.
                        if (pendingPackage.title.isNullOrEmpty()) extras.putString("EXTRA_UNKNOWN_SENDER", remoteMessage.from)
                    }
                    .build()
                    .apply {
                        // The flags are ORed onto the built notification's existing defaults, so
                        // vibrate and sound are added without clearing other default bits.
                        defaults = defaults or Notification.DEFAULT_VIBRATE
                        defaults = defaults or Notification.DEFAULT_SOUND
                    }
            }
        }

        /**
         * Dispatches on the "type" data value, and every recognised type returns its own package
         * with "tag" as subtext. A missing type is null and falls to the else branch, just like an
         * unknown string.
         */
        fun buildPendingPackage(
            message: RemoteMessage,
            partnerPrefs: DefaultFeatureConfig,
            context: Context
        ): PendingPackage {

            val type = message.data["type"]
            val tag = message.data["tag"]

            // Shared by the two network-status types and the else branch; the anomaly and inbound
            // cases declare their own intents that shadow this one.
            val mainActivityIntent = Intent(context, MainActivity::class.java)

            when (type) {
                "networkOnline" -> {
                    mainActivityIntent.putExtra("EXTRA_OPEN_FRAGMENT", R.id.homeScreenFragment)
                    mainActivityIntent.putExtra("EXTRA_FROM_ONBOARDING", false)

                    // ACTION_VIEW with CLEAR_TOP brings an existing MainActivity to the top and
                    // removes activities above it, opening the home fragment outside onboarding.
                    mainActivityIntent.action = Intent.ACTION_VIEW
                    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    // Android ignores extras when it matches PendingIntents. With request code 0
                    // and flags 0, an existing matching PendingIntent is returned with the extras
                    // it already holds.
                    return PendingPackage(
                        PendingIntent.getActivity(context, 0, mainActivityIntent, 0),
                        context.getString(R.string.the_internet_is_back),
                        context.getString(
                            R.string.app_just_reconnected_to_the_internet,
                            partnerPrefs.partnerBrandName
                        ),
                        tag
                    )
                }
                "networkOffline" -> {
                    mainActivityIntent.putExtra("EXTRA_OPEN_FRAGMENT", R.id.homeScreenFragment)
                    mainActivityIntent.putExtra("EXTRA_FROM_ONBOARDING", false)

                    mainActivityIntent.action = Intent.ACTION_VIEW
                    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    return PendingPackage(
                        PendingIntent.getActivity(context, 0, mainActivityIntent, 0),
                        context.getString(R.string.network_is_offline),
                        context.getString(R.string.your_modem_cant_be_reached),
                        tag
                    )
                }
                "anomalyBlacklisted" -> {
                    // Any of these keys may be missing, and each then reads as null and is passed
                    // on as a null extra.
                    val domain = message.data.get("fqdn")
                    val locationId = message.data["locationId"]
                    val deviceMac = message.data["mac"]

                    // This intent is a fresh one without the ACTION_VIEW and CLEAR_TOP that the
                    // outer intent gets in the network cases.
                    val mainActivityIntent = Intent(context, MainActivity::class.java)
                    mainActivityIntent.putExtra("EXTRA_OPEN_FRAGMENT", R.id.homeScreenFragment)
                    mainActivityIntent.putExtra("EXTRA_FROM_ONBOARDING", false)

                    val deviceActivityIntent = Intent(context, DeviceDetailsActivity::class.java)
                    deviceActivityIntent.putExtra("EXTRA_DEVICE_MAC", deviceMac)
                    deviceActivityIntent.putExtra("EXTRA_POSITION", -1)

                    // This intent also targets MainActivity, but it opens the quarantined-device
                    // fragment with the device, location and domain attached.
                    val quarantineActivityIntent = Intent(context, MainActivity::class.java)
                    quarantineActivityIntent.putExtra("EXTRA_MAC", deviceMac)
                    quarantineActivityIntent.putExtra("EXTRA_LOCATION_ID", locationId)
                    quarantineActivityIntent.putExtra("EXTRA_FQDN", domain)
                    quarantineActivityIntent.putExtra("EXTRA_OPEN_FRAGMENT", R.id.quarantinedDeviceFragment)

                    // The back stack is built bottom to top: home, then device details, then the
                    // quarantine screen plus any manifest parents of the quarantine screen.
                    // Tapping opens the quarantine screen, and Back walks down through device
                    // details to home.
                    val builder = TaskStackBuilder.create(context)
                    builder.addNextIntent(mainActivityIntent)
                        .addNextIntent(deviceActivityIntent)
                        .addNextIntentWithParentStack(quarantineActivityIntent)

                    // FLAG_UPDATE_CURRENT replaces the extras of an existing matching
                    // PendingIntent, so the latest MAC and domain win.
                    return PendingPackage(
                        builder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT),
                        context.getString(R.string.suspicious_activity_blocked),
                        context.getString(
                            R.string.suspicious_activity_blocked_notification_message,
                            message.data["deviceName"],
                            domain
                        ),
                        tag
                    )
                }
                "inboundIpBlock" -> {

                    val deviceName = message.data.get("deviceName")
                    val ip = message.data.get("ip")
                    val deviceMac = message.data.get("mac")
                    val latitude = message.data.get("latitude")?.toDouble()
                    val longitude = message.data.get("longitude")?.toDouble()

                    // The geocode runs on the calling thread. When it yields a place such as
                    // "Berlin, Germany", the body names the location. When coordinates are missing
                    // or the lookup fails, the body names the IP instead.
                    val location = resolveLocation(latitude, longitude, context)
                    val body: String = if (location != null) {
                        context.getString(R.string.malicious_attempt_from_location_blocked, location, deviceName)
                    } else {
                        context.getString(R.string.someone_at_ip_address_attempted_to_connect, ip, deviceName)
                    }

                    val mainActivityIntent = Intent(context, MainActivity::class.java)
                    mainActivityIntent.putExtra("EXTRA_OPEN_FRAGMENT", R.id.homeScreenFragment)
                    mainActivityIntent.putExtra("EXTRA_FROM_ONBOARDING", false)

                    // The MAC is assigned only when present, so a missing key leaves UserDevice's
                    // own default in place.
                    val device = UserDevice().apply {
                        this.name = deviceName
                        this.ip = ip
                        if (deviceMac != null) {
                            this.mac = deviceMac
                        }
                    }
                    val deviceIntent = MelneVoAccessActivity.createIntent(context, device)

                    // The stack is home below the access screen and the access screen's manifest
                    // parents, so Back from it returns to home.
                    val builder = TaskStackBuilder.create(context)
                    builder.addNextIntent(mainActivityIntent)
                        .addNextIntentWithParentStack(deviceIntent)

                    return PendingPackage(
                        builder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT),
                        context.getString(R.string.remote_connection_blocked),
                        body, tag
                    )
                }
                else -> {
                    // All three texts are empty here, which is what makes buildNotification tag
                    // the notification with the sender.
                    mainActivityIntent.putExtra("EXTRA_UNKNOWN_SENDER", message.from)

                    return PendingPackage(
                        PendingIntent.getActivity(context, 0, mainActivityIntent, 0),
                        "", "", ""
                    )
                }
            }


        }

        /**
         * Creates the channel at high importance from the two string resources, registers it with
         * the system NotificationManager, and returns it so the caller can use its id.
         * NotificationChannel needs API 26, and it is called only from the O branch.
         */
        fun createChannel(
            channelId: String,
            @StringRes name: Int,
            @StringRes descriptionResId: Int,
            context: Context
        ): NotificationChannel {
            val notificationService =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val nameString = context.getString(name)
            val channel = NotificationChannel(channelId, nameString, NotificationManager.IMPORTANCE_HIGH)
            channel.description = context.getString(descriptionResId)

            notificationService.createNotificationChannel(channel)

            return channel
        }

        /**
         * Geocoder.getFromLocation blocks while it looks up the address. The method returns null
         * when either coordinate is null, the lookup throws IOException, no address comes back, or
         * the address has neither locality nor country.
         */
        @WorkerThread
        fun resolveLocation(
            latitude: Double?,
            longitude: Double?,
            context: Context
        ): String? {
            if (latitude != null && longitude != null) {
                val geocoder = Geocoder(context, Locale.getDefault())
                val addresses: MutableList<Address>? = try {
                    // At most one result is asked for, and only that first address is read.
                    geocoder.getFromLocation(latitude, longitude, 1)
                } catch (e: IOException) {
                    null
                }
                if (addresses.isNullOrEmpty()) {
                    return null
                }

                val cityName = addresses.get(0).getLocality()
                val countryName = addresses.get(0).getCountryName()

                // Example: locality "Berlin" with country "Germany" gives "Berlin, Germany"; a
                // null locality gives "Germany"; both null falls through to null.
                when {
                    cityName != null && countryName != null -> {
                        return "$cityName, $countryName"
                    }
                    cityName != null -> {
                        return cityName
                    }
                    countryName != null -> {
                        return countryName
                    }
                }
            }

            return null
        }

        /**
         * Every field is nullable. The title doubles as the unknown-type marker, and the subtext
         * carries the message's "tag" value.
         */
        data class PendingPackage(
            val pendingIntent: PendingIntent?,
            val title: String?,
            val body: String?,
            val subtext: String?
        )
    }
}
