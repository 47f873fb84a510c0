/*
 * Pushes a signed-in user's identity to Segment, Zendesk, Firebase Analytics and LogUtils, and
 * builds Segment Properties for screen, context and approval-type events. Both identity methods
 * end by returning fetchRemoteConfig(), which is lazy. The identity calls run as soon as the
 * method is called, but Remote Config is fetched and activated only once the caller subscribes.
 */
package app.animation;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.crashlytics.android.Crashlytics;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import io.reactivex.Completable;
import io.reactivex.CompletableOnSubscribe;

public class AnalyticsHelper {


    /**
     * Segment identifies the user with name and email, plus the login type and partner id as
     * custom traits. Zendesk gets an anonymous identity built from name and email, and the same
     * values are copied into Firebase user properties.
     */
    @Deprecated
    public static Completable logOnboardingLogin(Context context, String userId, String name, String email, String loginType, String partnerId) {
        Traits apu = new Traits();

        apu.putName(name);
        apu.putEmail(email);
        apu.put("Onboarding - Login Type", loginType);
        apu.put("partner_id", partnerId);

        Analytics.with(context).identify(userId, apu, null);

        ZendeskConfig.INSTANCE.setIdentity(new AnonymousIdentity.Builder().withNameIdentifier(name)
                .withEmailIdentifier(email).build());

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserId(userId);
        firebaseAnalytics.setUserProperty("name", name);
        firebaseAnalytics.setUserProperty("email", email);
        firebaseAnalytics.setUserProperty("login_type", loginType);
        firebaseAnalytics.setUserProperty("partner_id", partnerId);

        LogUtils.setUserKeys(email, name, userId);

        return fetchRemoteConfig();
    }

    /**
     * Updates only the Firebase partner_id property; unlike logOnboardingLogin it touches neither
     * Segment nor Zendesk.
     */
    public static Completable logPartnerId(Context context, String partnerId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserProperty("partner_id", partnerId);
        return fetchRemoteConfig();
    }

    public static Completable fetchRemoteConfig() {
        return Completable.create((CompletableOnSubscribe) emitter -> {
            // An expiration of 0 seconds makes the fetch go to the server instead of reusing
            // cached values. activateFetched() is called inside the string concatenation below, so
            // that statement is what applies the fetched config and must stay even though the
            // string goes nowhere.
            FirebaseRemoteConfig.getInstance().fetch(0L).addOnCompleteListener(task -> {
                // the status message is built but not logged
                String message = "activating fetched config.  Activated: " + FirebaseRemoteConfig.getInstance().activateFetched() +
                        " Fetched time ms: " + FirebaseRemoteConfig.getInstance().getInfo().getFetchTimeMillis() +
                        " Fetched status: " + FirebaseRemoteConfig.getInstance().getInfo().getLastFetchStatus();
                // status 2: the fetch was throttled
                if (FirebaseRemoteConfig.getInstance().getInfo().getLastFetchStatus() == 2) {
                    Crashlytics.logException(new Exception("Remote Config Throttled"));
                }
                // Runs on success and failure alike, so subscribers always see completion and
                // never an error.
                emitter.onComplete();
            });
        });
    }

    public static Properties screenParams(String screenName) {
        Properties apu = new Properties();

        apu.putValue("Screen Name", screenName);

        return apu;
    }

    public static Properties contextParams(EventContext eventContext) {
        Properties apu = new Properties();

        apu.put("Context", eventContext.toString());

        return apu;
    }

    /**
     * Adds a Type entry to the given Properties, or to a new one when null, and returns that same
     * object so calls chain: typeParams(Blocked, contextParams(Person)) yields Context=Person and
     * Type=Blocked.
     */
    public static Properties typeParams(ApprovalStatus approvalStatus, Properties apu) {
        if (apu == null)
            apu = new Properties();

        apu.put("Type", approvalStatus.toString());

        return apu;
    }

    public enum ApprovalStatus {
        Approved,
        Blocked;

        @Override
        public String toString() {
            switch (this) {
                case Approved:
                    return "Approved";
                case Blocked:
                    return "Blocked";
            }
            return "";
        }
    }

    public enum EventContext {
        Device,
        Person,
        Location;

        @Override
        public String toString() {
            switch (this) {
                case Device:
                    return "Device";
                case Person:
                    return "Person";
                case Location:
                    return "Location";
            }
            return "";
        }
    }
}
