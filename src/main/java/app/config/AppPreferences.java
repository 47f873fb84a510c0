/*
 * Wraps one SharedPreferences instance as typed getters and setters for app settings: the endpoint
 * URL and API version, the notification origin, an extra trusted certificate, a device UUID and
 * several boolean switches. Each setter writes one key with apply(), which updates the in-memory
 * values at once and saves them in the background. A getter called right after a setter therefore
 * sees the new value. String getters return null, and boolean getters return their stated default,
 * when the key was never written.
 */
package app.config;

import android.content.SharedPreferences;

public class AppPreferences {

    /**
     * Shared by every accessor; the caller supplies it and must keep it non-null.
     */
    public SharedPreferences prefs;

    public AppPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }
    public void setApiUrl(String apiUrl) {
        prefs.edit().putString("API_URL", apiUrl).apply();
    }
    public String getApiUrl() {
        return prefs.getString("API_URL", null);
    }

    /**
     * Host and port of the notification service (PubNub's origin); null: the library's default.
     */
    public void setPubnubOrigin(String origin) {
        prefs.edit().putString("PUBNUB_ORIGIN", origin).apply();
    }
    public String getPubnubOrigin() {
        return prefs.getString("PUBNUB_ORIGIN", null);
    }

    /**
     * A certificate in PEM that the app's HTTPS clients trust besides the system's roots, e.g. that
     * of a stand-in server; null: none.
     */
    public void setTrustedCertificate(String pem) {
        prefs.edit().putString("TRUSTED_CERTIFICATE", pem).apply();
    }
    public String getTrustedCertificate() {
        return prefs.getString("TRUSTED_CERTIFICATE", null);
    }

    public void setUuid(String uuid) {
        prefs.edit().putString("UUID", uuid).apply();
    }
    public String getUuid() {
        return prefs.getString("UUID", null);
    }

    public boolean isBogusAutoIp() {
        return prefs.getBoolean("BOGUS_AUTO_IP", false);
    }

    /**
     * Boxes the stored primitive, so the result is never null; it defaults to false.
     */
    public Boolean getHomePassOverride() {
        return prefs.getBoolean("HOME_PASS_OVERRIDE", false);
    }

    /**
     * Reads the key SECURE_PROTECT_OVERRIDE, which differs from the method name. It defaults to
     * true when unset, unlike the other boolean switches.
     */
    public Boolean getPrivaNorOverride() {
        return prefs.getBoolean("SECURE_PROTECT_OVERRIDE", true);
    }

    public boolean isNonProd() {
        return FeatureConfig.Environment.valueOf("prod".toUpperCase())
                != FeatureConfig.Environment.PROD;
    }

    /**
     * The argument is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public void setHomePassOverride(Boolean bool) {
        prefs.edit().putBoolean("HOME_PASS_OVERRIDE", bool).apply();
    }

    /**
     * Writes the same key that getPrivaNorOverride reads; a null argument throws on unboxing.
     */
    public void setPrivaNorOverride(Boolean bool) {
        prefs.edit().putBoolean("SECURE_PROTECT_OVERRIDE", bool).apply();
    }

    public String getApiVersion() {
        return prefs.getString("API_VERSION", null);
    }

    public boolean isAddTestData() {
        return prefs.getBoolean("ADD_TEST_DATA", false);
    }

    public void setApiVersion(String apiV) {
        prefs.edit().putString("API_VERSION", apiV).apply();
    }

    public void setAddTestData(final boolean addTestData) {
        prefs.edit().putBoolean("ADD_TEST_DATA", addTestData).apply();
    }

    public void setBogusAutoIp(final boolean bogusAutoIp) {
        prefs.edit().putBoolean("BOGUS_AUTO_IP", bogusAutoIp).apply();
    }
}
