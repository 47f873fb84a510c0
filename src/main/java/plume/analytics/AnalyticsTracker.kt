package plume.analytics

import android.content.Context
import app.animation.AnalyticsUtil
import app.prefs.AppPreferences
import d.n.a.a_2
import d.n.a.m_2
import h.d.b_2

public class AnalyticsTracker(
    private val context: Context,
    private val appPrefs: AppPreferences
) {

    public fun trackEvent(category: String, name: String) {
        a_2.b(context).a(category, name)
    }

    public fun trackEventWithProperties(event: String, properties: m_2) {
        a_2.b(context).a(event, properties)
    }

    public fun trackSimpleEvent(event: String) {
        a_2.b(context).b(event)
    }

    /**
     * The identity is built from the stored preferences when this is called, so call it again
     * after they change.
     */
    public fun identifyUser(): b_2 {
        // Only the isSamsungLogin preference picks the login label; every other account gets the
        // fallback label.
        val loginType = if (appPrefs.isSamsungLogin) "Samsung" else "acmetel"

        return AnalyticsUtil.identify(
            context,
            appPrefs.userId,
            appPrefs.userName,
            appPrefs.userEmail,
            loginType,
            appPrefs.partnerId
        )
    }
}
