/*
 * Supplies this build's partner settings: API addresses, HTTP client setup, brand strings and
 * pages, and fixed feature switches. The API address comes from debugPrefs when its API URL is
 * set, otherwise from string resources. getRootUrl, getHost and the terms, FAQ, privacy and
 * speed-test links all derive from it, so one stored URL moves them all. A stored PEM certificate
 * likewise changes how configureClient sets up TLS. Every switch below is a constant in this
 * class.
 */
package app.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.RetrofitHelper;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.presentation.common.WebActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * The partner configuration of this build. The API host is the debug setting API_URL when one is
 * stored, otherwise the default host of the string resources. Switches of purchase, membership and
 * non-production gates keep those gates in force.
 */
public class DefaultFeatureConfig implements FeatureConfig {

    public final app.prefs.AppPreferences store;
    /**
     * Source of every debug setting read here: the API URL, the notification origin, the trusted
     * certificate and the non-production flag.
     */
    public final AppPreferences debugPrefs;
    /**
     * Used for resources and the package manager; the methods that open pages use their own
     * context parameter instead.
     */
    public final Context context;

    public DefaultFeatureConfig(app.prefs.AppPreferences store, AppPreferences debugPrefs, Context context) {
        this.store = store;
        this.debugPrefs = debugPrefs;
        this.context = context;
    }

    // --- API

    /**
     * Base URL of the REST API, ending in "/api/".
     */
    public String getApiUrl() {
        String apiUrl = debugPrefs.getApiUrl();
        if (!TextUtils.isEmpty(apiUrl)) {
            // Only a trailing slash is added to the stored URL and no path is appended. A stored
            // value ending in /api gives /api/, but a bare host gives just the host and a slash.
            return apiUrl.endsWith("/") ? apiUrl : apiUrl + "/";
        }
        // Both constants come from RetrofitHelper; only the host varies here.
        return RetrofitHelper.API_SCHEMA + getHost() + RetrofitHelper.API_URL_CONTEXT;
    }

    /**
     * Scheme, host and port of the API, ending in "/".
     */
    public String getRootUrl() {
        Uri uri = Uri.parse(getApiUrl());
        // Drops the path, query and fragment: a URL with host h, port 8443 and path /api/ gives
        // its scheme, then ://h:8443/.
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
    }

    /**
     * Host (and port) of the API.
     */
    public String getHost() {
        String apiUrl = debugPrefs.getApiUrl();
        if (!TextUtils.isEmpty(apiUrl)) {
            // Keeps a port when one is stored, matching what getRootUrl uses.
            return Uri.parse(apiUrl).getEncodedAuthority();
        }
        return context.getString(R.string.api_default_host);
    }

    public String getAcceptHeader() {
        return RetrofitHelper.API_VERSION;
    }

    /**
     * Hook for the build's own HTTP settings: the certificate of the debug setting
     * TRUSTED_CERTIFICATE, when one is stored, is trusted besides the system's roots.
     */
    public void configureClient(OkHttpClient.Builder builder, Context context) {
        // A new trust manager is built on every call, so a changed certificate setting applies to
        // the next client built.
        X509ExtendedTrustManager trustManager = getTrustManager();
        if (trustManager != null) {
            // OkHttp takes the socket factory and its trust manager together, and both come from
            // the same manager here. With no stored certificate the builder keeps its default TLS
            // setup.
            builder.sslSocketFactory(getSslSocketFactory(trustManager), trustManager);
        }
    }

    /**
     * Origin (host and port) of the notification service from the debug setting PUBNUB_ORIGIN;
     * null keeps the library's default.
     */
    public String getPubnubOrigin() {
        return debugPrefs.getPubnubOrigin();
    }

    /**
     * The system's trusted roots plus the certificate of the debug setting TRUSTED_CERTIFICATE, or
     * null when none is stored.
     */
    public X509ExtendedTrustManager getTrustManager() {
        String pem = debugPrefs.getTrustedCertificate();
        // An empty or null value means no extra certificate, and the caller leaves TLS as it is.
        if (TextUtils.isEmpty(pem)) {
            return null;
        }
        try {
            TrustManagerFactory system = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory load the platform's default trusted roots.
            system.init((KeyStore) null);
            KeyStore roots = KeyStore.getInstance(KeyStore.getDefaultType());
            // A fresh, empty store is needed because a factory initialised with a key store trusts
            // only that store, so the system roots are copied in beside the extra certificate.
            roots.load(null, null);
            int i = 0;
            for (X509Certificate root : ((X509TrustManager) system.getTrustManagers()[0]).getAcceptedIssuers()) {
                // Aliases root0, root1 and so on keep the entries apart; a repeated alias would
                // replace the earlier entry.
                roots.setCertificateEntry("root" + i++, root);
            }
            // The PEM text is read as US-ASCII, and a value that is not a parseable X.509
            // certificate fails here.
            roots.setCertificateEntry("trusted", CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII))));
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(roots);
            // Only the first trust manager the factory returns is used.
            return (X509ExtendedTrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException | IOException e) {
            // Any parsing or key store failure becomes an unchecked exception, so a bad stored
            // certificate stops client setup instead of falling back to the defaults.
            throw new IllegalStateException("Debug setting TRUSTED_CERTIFICATE is no usable certificate", e);
        }
    }

    public SSLSocketFactory getSslSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers means no client certificate, and null randomness takes the default
            // source.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public Environment getEnvironment() {
        // Only PROD or STAG come out of here; DOGFOOD and CI are never chosen.
        return debugPrefs.isNonProd() ? Environment.STAG : Environment.PROD;
    }

    // --- Partner strings and pages

    @Override
    public String getPartnerBrandName() {
        return context.getString(R.string.app_name);
    }

    public String getProductName() {
        return context.getString(R.string.app_name);
    }

    public String getPodName() {
        return context.getString(R.string.pod_product_name);
    }

    public String getTermsLink() {
        return getRootUrl() + "terms";
    }

    public String getFaqLink() {
        return getRootUrl() + "faq";
    }

    public String getPrivacyLink() {
        return getRootUrl() + "privacy";
    }

    public String getCallUsDisplayNumber() {
        // The number is read from remote configuration at call time, so it reflects the values
        // last activated there.
        return FirebaseRemoteConfig.getInstance().getString("call_us_number");
    }

    public String getContactUsEmail() {
        return context.getString(R.string.support_email);
    }

    public String getSpeedTestUrl() {
        return getRootUrl() + "speedtest";
    }

    public boolean usePartnerBuyPodUrl() {
        // getPartnerBuyPodUrl returns null in this class, so this is false unless a subclass
        // returns a URL.
        return !TextUtils.isEmpty(getPartnerBuyPodUrl());
    }

    /**
     * No partner shop is configured for this build.
     */
    public String getPartnerBuyPodUrl() {
        return null;
    }

    public void openBuyPodPage(Context context) {
        // The page URL and title come from the resources of the caller's context, not the stored
        // context.
        WebActivity.launch(context, context.getString(R.string.app_name), context.getString(R.string.buy_pod_url));
    }

    /**
     * Opens serial entry for naming a pod.
     */
    public void openSerialNumberScreen(Context context) {
        com.zenlafen.plume.presentation.enterserialnumber.EnterSerialNumberActivity.start(context,
                com.zenlafen.plume.presentation.enterserialnumber.EnterSerialNumberActivity.SerialStartType.NAME);
    }

    public int getVersionCode() {
        try {
            // Flag 0 asks for no extra package details; only versionCode is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is returned when the package manager cannot find this app.
            return 0;
        }
    }

    /**
     * Write key of the analytics service for this build.
     */
    public String getAnalyticsKey() {
        return context.getString(R.string.analytics_write_key);
    }

    /**
     * Id of the terms document the user accepts at sign-up.
     */
    public long getTermsVersionId() {
        // The resource integer is widened to long.
        return context.getResources().getInteger(R.integer.terms_version_id);
    }

    public RegionConfig.Country getCountry() {
        // Uses the default locale's country, not a network or SIM country. Anything but exactly
        // US, an empty country included, maps to OTHER.
        return "US".equals(Locale.getDefault().getCountry()) ? RegionConfig.Country.US : RegionConfig.Country.OTHER;
    }

    public boolean isSuperpodProduct() {
        return true;
    }

    /**
     * Pods that come with this build's kit; none are set, so the kit setup button stays hidden.
     */
    public int getPodCount() {
        return 0;
    }

    public DisplayMode getDisplayMode() {
        return DisplayMode.TOAST;
    }

    public boolean isGatewayNode(Node node) {
        // Relies entirely on the node's own gateway flag.
        return node.isGateway();
    }

    // --- Membership and purchase gates (in force)

    public boolean isSubscriptionEnabled() {
        return true;
    }

    public boolean isMultilocationOrSubscriptionEnabled() {
        return true;
    }

    public boolean isBuyPodEnabled() {
        return true;
    }

    // --- Feature switches

    public boolean isAccountLinkEnabled() { return true; }
    /**
     * These are constants, not settings: changing one needs a code change, and none of them reads
     * debugPrefs or remote configuration.
     */
    public boolean isAddPodEnabled() { return true; }
    public boolean isAdvancedNavEnabled() { return true; }
    public boolean isAdvancedSettingsEnabled() { return true; }
    public boolean isAiSecurityEnabled() { return true; }
    public boolean isAutoUpdateEnabled() { return false; }
    public boolean isBetaAccessEnabled() { return true; }
    public boolean isBleDiagnosticsEnabled() { return true; }
    public boolean isCallUsEnabled() { return true; }
    public boolean isCollectContactInfoEnabled() { return true; }
    public boolean isControlPanelEnabled() { return true; }
    public boolean isControlPanelFeatureEnabled() { return true; }
    public boolean isContactUsEnabled() { return true; }
    public boolean isDarkThemeEnabled() { return true; }
    public boolean isDeviceGroupingEnabled() { return true; }
    public boolean isDnsSecurityBlockEnabled() { return true; }
    public boolean isExperimentalUiEnabled() { return false; }
    public boolean isFactoryResetEnabled() { return true; }
    public boolean isFaqEnabled() { return true; }
    public boolean isFreezeFeatureEnabled() { return true; }
    public boolean isFreezeTemplateEnabled() { return true; }
    public boolean isGuestModeEnabled() { return true; }
    public boolean isHomeScreenEnabled() { return true; }
    public boolean isHomepassAvailable() { return true; }
    public boolean isIotProtectionComingSoonEnabled() { return true; }
    public boolean isIotProtectionEnabled() { return true; }
    public boolean isLabelPodsEnabled() { return true; }
    public boolean isLegacyBillingEnabled() { return false; }
    public boolean isLegacyUiEnabled() { return true; }
    public boolean isLoginAllowed() { return true; }
    public boolean isMultipasswordEnabled() { return true; }
    public boolean isNetworkDownAlertEnabled() { return true; }
    public boolean isNotificationsEnabled() { return true; }
    public boolean isOfflineModeEnabled() { return true; }
    public boolean isPeopleFeatureEnabled() { return true; }
    public boolean isPhysicalSecurityEnabled() { return true; }
    public boolean isPodHealthAlertEnabled() { return true; }
    public boolean isPrivacyEnabled() { return true; }
    public boolean isPrivacyModeEnabled() { return true; }
    public boolean isPwdStrengthIndicatorEnabled() { return true; }
    public boolean isRemovePodEnabled() { return true; }
    public boolean isRouterSetupEnabled() { return true; }
    public boolean isSetupCompleteEnabled() { return true; }
    /**
     * Named in the negative: false here leaves sharing available.
     */
    public boolean isShareDisabled() { return false; }
    public boolean isSpeedTestEnabled() { return true; }
    public boolean isTimeoutEnabled() { return true; }
    public boolean isUserGreetingEnabled() { return true; }
    public boolean isWifiSetupEnabled() { return true; }
}
