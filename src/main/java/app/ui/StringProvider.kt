/*
 * Builds user-facing strings that each take the partner brand name from DefaultFeatureConfig as
 * their format argument. Some getters choose between two resources based on a flag. The lookup is
 * repeated on every call, so the strings reflect the current preference values.
 */
package app.ui

import android.content.Context
import app.config.DefaultFeatureConfig
import app.prefs.AppPreferences
import com.vodafone.superwifi.R

/**
 * String resource provider with replaceable items. This avoids littering UI code with parameter
 * replacement.
 */
class StringProvider(
    context: Context,
    private val partnerPrefs: DefaultFeatureConfig,
    private val appPrefs: AppPreferences
) {
    private val appContext: Context = context

    /**
     * With isSamsungLogin set, the samsung_ variant of the resource is used, and the brand name
     * fills the same format argument either way.
     */
    fun getInAutoModeDesc(): String =
        if (appPrefs.isSamsungLogin) {
            appContext.getString(R.string.samsung_in_auto_mode_desc, partnerPrefs.partnerBrandName)
        } else {
            appContext.getString(R.string.in_auto_mode_desc, partnerPrefs.partnerBrandName)
        }

    fun getInternetRequiredDesc(): String =
        appContext.getString(R.string.internet_connection_required_desc, partnerPrefs.partnerBrandName)

    fun getPasswordPromptDesc(): String =
        appContext.getString(R.string.lets_pick_password, partnerPrefs.partnerBrandName)

    /**
     * This getter uses the same isSamsungLogin switch as getInAutoModeDesc, choosing between the
     * router-only texts.
     */
    fun getRouterOnlyDesc(): String =
        if (appPrefs.isSamsungLogin) {
            appContext.getString(R.string.samsung_router_only_desc, partnerPrefs.partnerBrandName)
        } else {
            appContext.getString(R.string.router_only_desc, partnerPrefs.partnerBrandName)
        }

    fun getSetUpWifiInstructions(): String = appContext.getString(R.string.set_up_wifi_instructions, partnerPrefs.partnerBrandName)

    fun getTurnOffWifiTip(): String = appContext.getString(R.string.tip_turn_off_the_wifi, partnerPrefs.partnerBrandName)

    /**
     * Unlike the getters above, this choice follows the feature config's isAdvancedNavEnabled
     * rather than the app preferences. When that flag is off, the _pod resource variant is used.
     */
    fun getVoipPhonesDesc(): String =
        if (partnerPrefs.isAdvancedNavEnabled) {
            appContext.getString(R.string.voip_phones_such_as, partnerPrefs.partnerBrandName)
        } else {
            appContext.getString(R.string.voip_phones_such_as_pod, partnerPrefs.partnerBrandName)
        }
}
