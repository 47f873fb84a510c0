/*
 * Keeps static in-memory copies of a few PreferencesStore values. Getters read the store only
 * while their field is null and then return the cached copy. The paired setters update the field
 * and write through to the store, except setToken, which only caches.
 */
package app.animation;

import app.prefs.PreferencesStore;

@Deprecated
public class AppSettings {
    /**
     * Set once when the class is first loaded, not when getStartTime is called.
     */
    public static long startTimeMillis = System.currentTimeMillis();
    public static Boolean cachedFlag;
    public static Boolean cachedBoolean;
    public static String cachedToken;
    public static String cachedString;
    public static String autoIpForbiddenAction = "com.zenlafen.plume.intent.action.AUTO_IP_FORBIDDEN";

    // Caches the token in memory only; it is not written to the store.
    public static void setToken(String token) {
        AppSettings.cachedToken = token;
    }


    public static long getStartTime() {
        return startTimeMillis;
    }

    public static boolean isEnabled() {
        return PreferencesStore.isAutoIpEnabled();
    }


    /**
     * Because setCachedString turns null into an empty string, a set value is never null, so after
     * any set this getter stops reading the store.
     */
    public static String getCachedString() {
        if (cachedString == null)
            cachedString = PreferencesStore.getSubnet();
        return cachedString;

    }

    /**
     * Boxed Boolean so null can mean not yet loaded; once loaded or set, the value stays cached.
     */
    public static Boolean getCachedFlag() {
        if (null == cachedFlag) {
            cachedFlag = PreferencesStore.isTopologyChannelNumberEnabled();
        }
        return cachedFlag;
    }

    public static Boolean getCachedBoolean() {
        if (null == cachedBoolean) {
            cachedBoolean = PreferencesStore.isTopologyFreqBandEnabled();
        }
        return cachedBoolean;
    }

    public static void setCachedFlag(boolean supported) {
        cachedFlag = supported;
        PreferencesStore.setTopologyChannelNumberEnabled(cachedFlag);
    }

    public static void setCachedString(String c) {
        cachedString = c != null ? c : "";
        PreferencesStore.setSubnet(cachedString);
    }

    /**
     * Calling setToken(null) clears the cache, so the next call reloads the stored token.
     */
    public static String getToken() {
        if (cachedToken == null)
            cachedToken = PreferencesStore.getAuthToken();
        return cachedToken;
    }

    public static void setCachedBoolean(boolean supported) {
        cachedBoolean = supported;
        PreferencesStore.setTopologyFreqBandEnabled(cachedBoolean);
    }

}
