/*
 * Sends analytics through Segment's Analytics instance for the given context and reports the
 * onboarding login with user details read from the app preferences.
 */
package plume.analytics

import android.content.Context
import app.animation.AnalyticsHelper
import app.prefs.AppPreferences
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import io.reactivex.Completable

public class AnalyticsTracker(
    private val context: Context,
    private val appPrefs: AppPreferences
) {

    public fun trackEvent(category: String, name: String) {
        // Sent as a Segment screen call, with category and name as its two arguments.
        Analytics.with(context).screen(category, name)
    }

    public fun trackEventWithProperties(event: String, properties: Properties) {
        Analytics.with(context).track(event, properties)
    }

    public fun trackSimpleEvent(event: String) {
        Analytics.with(context).track(event)
    }

    public fun identifyUser(): Completable {
        // Chooses one of two login-type labels from the preferences' login flag.
        val loginType = if (appPrefs.isSamsungLogin) "Samsung" else "acmetel"

        return AnalyticsHelper.logOnboardingLogin(
            context,
            appPrefs.userId,
            appPrefs.userName,
            appPrefs.userEmail,
            loginType,
            appPrefs.partnerId
        )
    }
}
