/*
 * Static getters and setters over one SharedPreferences file, named by the shared_prefs_key string
 * resource and opened in private mode from the PlumeApplication instance. Each call reopens the
 * file through getPreferences or getEditor, and each setter uses its own editor, so separate
 * setters never batch into one write. Most writes use apply; setLocationIdCommit,
 * saveAuthAndUserId, setActiveLanguage and setRemindMeLater use commit and write before returning.
 * Missing strings read as null, booleans as false and numbers as zero, except the last
 * optimization UUID, which reads as "", and the active language, which falls back to the caller's
 * default.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.vodafone.superwifi.R;

import app.animation.AppSettings;
import app.core.PlumeApplication;

import java.util.Locale;

@Deprecated
public class PreferencesStore {
   public static void clearPreferences() {
      // Removes every key in this file, including the auth token, location id and chosen language.
      getEditor().clear().apply();
   }

   public static String getAuthToken() {
      return getPreferences().getString("prefs_auth_token", null);
   }

   public static void setTopologyViewCount(boolean viewed) {
      getEditor().putBoolean("topology_view_count", viewed).apply();
   }

   public static void setLocationIdCommit(String locationId) {
      // commit finishes the disk write before returning, so a read right after sees the new id.
      getEditor().putString("prefs_location_id", locationId).commit();
   }

   public static boolean isIgnorePodLabelToolTip() {
      return getPreferences().getBoolean("ignore_pod_label_tool_tip", false);
   }

   public static String getLastOptimizationUuid() {
      // Defaults to an empty string, not null, when no UUID has been saved.
      return getPreferences().getString("prefs_last_optimization_uuid", "");
   }

   public static void setSubnet(String subnet) {
      getEditor().putString("prefs_subnet", subnet).apply();
   }

   public static String getLocationId() {
      return getPreferences().getString("prefs_location_id", null);
   }

   public static void setLastOptimizationUuid(String uuid) {
      getEditor().putString("prefs_last_optimization_uuid", uuid).apply();
   }

   public static String getWifiSsid() {
      return getPreferences().getString("prefs_wifi_ssid", null);
   }

   public static int getRateThisAppViewedCount() {
      return getPreferences().getInt("rate_this_app_viewed_count", 0);
   }

   @Deprecated
   public static long getRemindMeLater() {
      return getPreferences().getLong("prefs_remind_me_later", 0L);
   }

   @Deprecated
   public static Locale getSystemLocale() {
      // The device language is the fallback, and only a stored or device "fr" gives French.
      if (getActiveLanguage(Resources.getSystem().getConfiguration().locale.getLanguage()).equals(Locale.FRENCH.getLanguage())) {
         return Locale.FRENCH;
      }
      return Locale.ENGLISH;
   }

   public static SharedPreferences getPreferences() {
      Context context = PlumeApplication.getInstance();
      // Mode 0 is private mode; this requires PlumeApplication.getInstance to return a live
      // context.
      return context.getSharedPreferences(context.getString(R.string.shared_prefs_key), 0);
   }

   public static int getPodNamingSnoozeCount() {
      return getPreferences().getInt("pod_naming_snooze_count", 0);
   }

   public static String getSubnet() {
      return getPreferences().getString("prefs_subnet", null);
   }

   public static boolean hasTopologyView() {
      return getPreferences().getBoolean("topology_view_count", false);
   }

   public static String getWifiPassword() {
      return getPreferences().getString("prefs_wifi_password", null);
   }

   public static boolean hasSeenMultipassword() {
      return getPreferences().getBoolean("prefs_user_has_seen_multipassword", false);
   }

   public static boolean isTopologyChannelNumberEnabled() {
      return getPreferences().getBoolean("topology_channel_number_enabled", false);
   }

   public static Boolean isTopologyFreqBandEnabled() {
      // Returns the primitive boolean boxed as a Boolean.
      return getPreferences().getBoolean("topology_freq_band_enabled", false);
   }

   public static void incrementRateThisAppViewedCount() {
      // Read then write: with nothing stored the count reads 0 and 1 is saved.
      getEditor().putInt("rate_this_app_viewed_count", getRateThisAppViewedCount() + 1).apply();
   }

   public static void clearAuthToken() {
      getEditor().remove("prefs_auth_token").apply();
   }

   public static void markDeviceFreezeUsed() {
      getEditor().putBoolean("has_used_device_freeze", true).apply();
   }

   public static void saveAuthAndUserId(String token, String userId) {
      SharedPreferences.Editor editor = getEditor();
      // The token goes to AppSettings before both values are committed together in one editor.
      AppSettings.setToken(token);
      editor.putString("prefs_auth_token", token).putString("prefs_user_id", userId).commit();
   }

   public static void setIgnorePodLabelToolTip(boolean ignore) {
      getEditor().putBoolean("ignore_pod_label_tool_tip", ignore).apply();
   }

   public static void setActiveLanguage(String language) {
      getEditor().putString("active_language", language).commit();
   }

   public static SharedPreferences.Editor getEditor() {
      Context context = PlumeApplication.getInstance();
      // Every call returns a new editor, so changes on one are not seen by another until it is
      // applied or committed.
      return context.getSharedPreferences(context.getString(R.string.shared_prefs_key), 0).edit();
   }

   public static void setLocation(String location) {
      getEditor().putString("location", location).apply();
   }

   public static void setWifiSsid(String ssid) {
      getEditor().putString("prefs_wifi_ssid", ssid).apply();
   }

   public static long getLastSnoozeTime() {
      return getPreferences().getLong("last_snooze_time", 0L);
   }

   public static void setWifiPassword(String password) {
      getEditor().putString("prefs_wifi_password", password).apply();
   }

   public static String getLocation() {
      return getPreferences().getString("location", null);
   }

   public static void setLastSnoozeTime(long time) {
      getEditor().putLong("last_snooze_time", time).apply();
   }

   public static void setTopologyFreqBandEnabled(Boolean enabled) {
      // Unboxing a null Boolean throws NullPointerException; the same holds for
      // setTopologyChannelNumberEnabled.
      getEditor().putBoolean("topology_freq_band_enabled", enabled).apply();
   }

   public static void setFirebaseToken(String token) {
      getEditor().putString("firebase_token", token).apply();
   }

   @Deprecated
   public static boolean isAutoIpEnabled() {
      return getPreferences().getBoolean("AUTO_IP_SHARED_PREFS_KEY", false);
   }

   public static void setPodNamingSnoozeCount(int count) {
      getEditor().putInt("pod_naming_snooze_count", count).apply();
   }

   public static void setTopologyChannelNumberEnabled(Boolean enabled) {
      getEditor().putBoolean("topology_channel_number_enabled", enabled).apply();
   }

   public static void setMultipasswordSeen(boolean seen) {
      getEditor().putBoolean("prefs_user_has_seen_multipassword", seen).apply();
   }

   public static String getActiveLanguage(String defaultLanguage) {
      // The caller's default comes back only when no language has been stored.
      return getPreferences().getString("active_language", defaultLanguage);
   }

   @Deprecated
   public static void setRemindMeLater(long time) {
      getEditor().putLong("prefs_remind_me_later", time).commit();
   }
}
