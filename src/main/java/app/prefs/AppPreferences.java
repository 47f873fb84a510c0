/*
 * Reads and writes the app's saved settings: session tokens, user and location details, PubNub
 * keys, device speed results, card flags and language. Many methods use the injected
 * SharedPreferences directly, while others delegate to the static PreferencesStore, which opens
 * its own preferences file from the application context. Capabilities are kept as JSON through
 * Gson. Most writes use apply and return before the disk write; a few use commit. The methods near
 * the end only forward to other accessors of this class.
 */
package app.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.zenlafen.plume.network.model.Capabilities;

import app.animation.AppSettings;

import java.util.Locale;

public class AppPreferences {
   /**
    * Used by every method that reads or writes directly; methods calling PreferencesStore do not
    * go through this instance.
    */
   public SharedPreferences preferences;
   /**
    * Used only to turn Capabilities into JSON and back.
    */
   public Gson gson;

   public AppPreferences(SharedPreferences preferences, Gson gson) {
      this.preferences = preferences;
      this.gson = gson;
   }

   /**
    * Returns true unconditionally.
    */
   public boolean isAvailable() {
      return true;
   }

   public String getUserName() {
      // Null when no name has been saved.
      return this.preferences.getString("prefs_user_name", null);
   }

   public String getWifiPassword() {
      // Read from PreferencesStore's file; setWifiPassword writes there too.
      return PreferencesStore.getWifiPassword();
   }

   public boolean isSaHomeScreenCardAutoShown() {
      // Each of these card flags is false until the matching mark method stores true.
      return this.preferences.getBoolean("AUTO_SHOWN_LINK_SA_HOME_SCREEN_CARD_KEY", false);
   }

   public boolean isSaPodScreenCardAutoShown() {
      return this.preferences.getBoolean("AUTO_SHOWN_LINK_SA_POD_SCREEN_CARD_KEY", false);
   }

   public boolean isRateCardAutoShown() {
      return this.preferences.getBoolean("AUTO_SHOWN_RATE_CARD_KEY", false);
   }

   public boolean hasSeenMultipassword() {
      return PreferencesStore.hasSeenMultipassword();
   }

   public boolean hasUsedHomepass() {
      return this.preferences.getBoolean("HAS_USED_HOMEPASS_KEY", false);
   }

   public boolean hasSeenOptimizationCard() {
      return this.preferences.getBoolean("prefs_user_seen_optimization_card", false);
   }

   public boolean isSamsungLogin() {
      return this.preferences.getBoolean("IS_SAMSUNG_LOGIN", false);
   }

   public void incrementRateCount() {
      // PreferencesStore reads the current count and writes it plus one.
      PreferencesStore.incrementRateThisAppViewedCount();
   }

   public void clearAuthToken() {
      PreferencesStore.clearAuthToken();
   }

   public void markSaHomeScreenCardShown() {
      this.preferences.edit().putBoolean("AUTO_SHOWN_LINK_SA_HOME_SCREEN_CARD_KEY", true).apply();
   }

   public void markSaPodScreenCardShown() {
      this.preferences.edit().putBoolean("AUTO_SHOWN_LINK_SA_POD_SCREEN_CARD_KEY", true).apply();
   }

   public void markRateCardShown() {
      this.preferences.edit().putBoolean("AUTO_SHOWN_RATE_CARD_KEY", true).apply();
   }

   public void incrementTopologyScreenSeenCount() {
      // Reads then writes: with nothing stored the count reads 0 and 1 is written.
      int count = this.getTopologyScreenSeenCount();
      this.preferences.edit().putInt("topology_screen_seen_count", count + 1).apply();
   }

   public void markDeviceFreezeUsed() {
      PreferencesStore.markDeviceFreezeUsed();
   }

   public void markHomepassUsed() {
      this.preferences.edit().putBoolean("HAS_USED_HOMEPASS_KEY", true).apply();
   }

   /**
    * Creating a Wi-Fi password counts as using Homepass.
    */
   public void onPasswordCreated() {
      this.markHomepassUsed();
   }

   public void saveCapabilities(Capabilities capabilities) {
      // Stored as a JSON string under one key; getCapabilities parses it back into a Capabilities
      // object.
      this.preferences.edit().putString("CAPABILITIES_KEY", this.gson.toJson(capabilities)).apply();
   }

   public String getAuthToken() {
      return this.preferences.getString("prefs_auth_token", null);
   }

   public void setAccountId(String accountId) {
      this.preferences.edit().putString("prefs_account_id", accountId).apply();
   }

   public Capabilities getCapabilities() {
      // With nothing stored, getString gives null and Gson.fromJson returns null, so callers get
      // null capabilities.
      return this.gson.fromJson(this.preferences.getString("CAPABILITIES_KEY", null), Capabilities.class);
   }

   public void setUserEmail(String email) {
      this.preferences.edit().putString("prefs_user_email", email).apply();
   }

   public void setFirebaseToken(String token) {
      PreferencesStore.setFirebaseToken(token);
   }

   public void setUserName(String name) {
      this.preferences.edit().putString("prefs_user_name", name).apply();
   }

   public void setLocationId(String locationId) {
      // PreferencesStore writes the location id with commit, so the value is on disk before this
      // returns.
      PreferencesStore.setLocationIdCommit(locationId);
   }

   public void setLocation(String location) {
      PreferencesStore.setLocation(location);
   }

   public LatLng getLocationLatLng() {
      float latitude = this.preferences.getFloat("LOCATION_LATITUDE", 0.0F);
      float longitude = this.preferences.getFloat("LOCATION_LONGITUDE", 0.0F);
      // Converting through the float's decimal string keeps its short form: 37.7F becomes 37.7,
      // where a plain widening cast gives 37.70000076293945. Missing values give 0.0, 0.0.
      return new LatLng(Double.parseDouble(Float.toString(latitude)), Double.parseDouble(Float.toString(longitude)));
   }

   public void setPollingAccessToken(String token) {
      this.preferences.edit().putString("POLLING_ACCESS_TOKEN_KEY", token).apply();
   }

   public String getLocationId() {
      return PreferencesStore.getLocationId();
   }

   public void setPreviousLocationId(String locationId) {
      // commit writes synchronously, unlike the apply calls used by most setters here.
      this.preferences.edit().putString("PREVIOUS_LOCATION_ID", locationId).commit();
   }

   public void setPubnubAuthKey(String authKey) {
      this.preferences.edit().putString("prefs_pubnub_auth_key", authKey).apply();
   }

   public String getWifiSsid() {
      return PreferencesStore.getWifiSsid();
   }

   public void setPubnubSubscribeKey(String subscribeKey) {
      this.preferences.edit().putString("prefs_pubnub_subscribe_key", subscribeKey).apply();
   }

   public void setWifiSsid(String ssid) {
      PreferencesStore.setWifiSsid(ssid);
   }

   public String getPollingAccessToken() {
      return this.preferences.getString("POLLING_ACCESS_TOKEN_KEY", null);
   }

   public String getPreviousLocationId() {
      return this.preferences.getString("PREVIOUS_LOCATION_ID", null);
   }

   public void setUserId(String userId) {
      this.preferences.edit().putString("prefs_user_id", userId).apply();
   }

   public String getPubnubAuthKey() {
      return this.preferences.getString("prefs_pubnub_auth_key", null);
   }

   public void setWifiPassword(String password) {
      PreferencesStore.setWifiPassword(password);
   }

   public String getPubnubSubscribeKey() {
      return this.preferences.getString("prefs_pubnub_subscribe_key", null);
   }

   public void setLastOptimizationUuid(String uuid) {
      PreferencesStore.setLastOptimizationUuid(uuid);
   }

   public int getRateThisAppViewedCount() {
      return PreferencesStore.getRateThisAppViewedCount();
   }

   public Locale getLocale() {
      // The device language is the default when no language was chosen; only "fr" maps to French.
      // Example: device "de" with nothing stored gives "de", so ENGLISH is returned.
      if (PreferencesStore.getActiveLanguage(this.getSystemLanguage()).equals(Locale.FRENCH.getLanguage())) {
         return Locale.FRENCH;
      }
      return Locale.ENGLISH;
   }

   public final String getSystemLanguage() {
      // Uses the system resources, so this is the device language and not any app-level override.
      return Resources.getSystem().getConfiguration().locale.getLanguage();
   }

   public long getTokenExpiration() {
      return this.preferences.getLong("TOKEN_EXPIRATION", 0L);
   }

   public int getTopologyScreenSeenCount() {
      return this.preferences.getInt("topology_screen_seen_count", 0);
   }

   public String getUserEmail() {
      return this.preferences.getString("prefs_user_email", null);
   }

   public String getFirstName() {
      // Needs a saved name: with none, getUserName returns null and indexOf throws
      // NullPointerException. "Jo Smith" gives "Jo"; a single word or a name that starts with a
      // space is returned whole.
      int spaceIndex = this.getUserName().indexOf(" ");
      if (spaceIndex > 0) {
         return this.getUserName().substring(0, spaceIndex);
      }
      return this.getUserName();
   }

   public String getUserId() {
      return this.preferences.getString("prefs_user_id", null);
   }

   public void saveLocation(Float latitude, Float longitude) {
      SharedPreferences.Editor editor = this.preferences.edit();
      // Unboxing a null latitude or longitude throws NullPointerException before anything is
      // written.
      editor.putFloat("LOCATION_LATITUDE", latitude);
      editor.putFloat("LOCATION_LONGITUDE", longitude);
      editor.apply();
   }

   public void setAuthToken(String token) {
      this.preferences.edit().putString("prefs_auth_token", token).apply();
   }

   public boolean isAutoIpEnabled() {
      return this.preferences.getBoolean("AUTO_IP_SHARED_PREFS_KEY", false);
   }

   public void setDeviceSpeedSource(String source) {
      this.preferences.edit().putString("device_speed_source", source).apply();
   }

   public float getDeviceDownloadSpeed() {
      return this.preferences.getFloat("device_download_speed", 0.0F);
   }

   public String getDeviceSpeedSource() {
      return this.preferences.getString("device_speed_source", null);
   }

   public long getDeviceSpeedTimestamp() {
      return this.preferences.getLong("device_speed_timestamp", 0L);
   }

   public float getDeviceUploadSpeed() {
      return this.preferences.getFloat("device_upload_speed", 0.0F);
   }

   public String getLastOptimizationUuid() {
      return PreferencesStore.getLastOptimizationUuid();
   }

   public String getLocation() {
      return PreferencesStore.getLocation();
   }

   public String getPartnerId() {
      return this.preferences.getString("PARTNER_ID_KEY", null);
   }

   public void setPartnerId(String partnerId) {
      this.preferences.edit().putString("PARTNER_ID_KEY", partnerId).apply();
   }

   public void setDeviceUploadSpeed(float speed) {
      this.preferences.edit().putFloat("device_upload_speed", speed).apply();
   }

   public void setOptimizationCardSeen(boolean seen) {
      // commit makes the flag durable before returning.
      this.preferences.edit().putBoolean("prefs_user_seen_optimization_card", seen).commit();
   }

   public void clearAll() {
      // Clears every key in PreferencesStore's file with apply.
      PreferencesStore.clearPreferences();
   }

   public void saveAuthAndUser(String token, String userId) {
      // Writes token and user id twice: first with commit through PreferencesStore, which also
      // hands the token to AppSettings.setToken, then through this instance's preferences with
      // apply.
      PreferencesStore.saveAuthAndUserId(token, userId);
      this.setAuthToken(token);
      this.setUserId(userId);
   }

   public void setLanguage(Locale locale) {
      // Only the language code is stored, so Locale.CANADA_FRENCH saves "fr" and getLocale later
      // returns FRENCH.
      PreferencesStore.setActiveLanguage(locale.getLanguage());
   }

   public void sendLanguageBroadcast(Context context) {
      Intent intent = new Intent();
      // The intent carries only the action AppSettings.autoIpForbiddenAction and no extras;
      // receivers registered for that action get it.
      intent.setAction(AppSettings.autoIpForbiddenAction);
      context.sendBroadcast(intent);
   }

   public void setDeviceDownloadSpeed(float speed) {
      this.preferences.edit().putFloat("device_download_speed", speed).apply();
   }

   public void setDeviceSpeedTimestamp(long timestamp) {
      this.preferences.edit().putLong("device_speed_timestamp", timestamp).apply();
   }

   public String getActiveLanguage(String defaultLanguage) {
      // Returns the stored code, or defaultLanguage when the key is absent; setLanguage writes
      // this key through PreferencesStore, not through this instance.
      return this.preferences.getString("active_language", defaultLanguage);
   }

   /**
    * The language the user chose in the app, or defaultLanguage when none was chosen.
    */
   public String getLanguage(String defaultLanguage) {
      return this.getActiveLanguage(defaultLanguage);
   }

   /**
    * Authorization of the signed-in session: the stored auth token.
    */
   public String getSessionAuthorization() {
      return this.getAuthToken();
   }

   /**
    * Authorization sent by the client that runs before sign-in: the polling access token.
    */
   public String getDefaultAuthorization() {
      return this.getPollingAccessToken();
   }

   /**
    * Same value as getSessionAuthorization: the stored auth token.
    */
   public String getAccessToken() {
      return this.getAuthToken();
   }

   /**
    * Epoch milliseconds at which the session token expires; 0 when unknown.
    */
   public long getTokenExpiry() {
      return this.getTokenExpiration();
   }

   /**
    * The token is refreshed only when its expiry is known.
    */
   public boolean isTokenRefreshEnabled() {
      return this.getTokenExpiration() > 0L;
   }

   /**
    * Same value as isAutoIpEnabled.
    */
   public boolean isAutoIpToggleEnabled() {
      return this.isAutoIpEnabled();
   }

   /**
    * SSID of the home network.
    */
   public String getPlumeSsid() {
      return this.getWifiSsid();
   }
}
