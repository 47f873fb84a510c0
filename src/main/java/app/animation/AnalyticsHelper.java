package app.animation;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import h.d.b_2;
import h.d.e_2;

public class AnalyticsHelper {


    @Deprecated
    public static b_2 logOnboardingLogin(Context context, String userId, String name, String email, String loginType, String partnerId) {
        d.n.a.q apu = new d.n.a.q();

        apu.d(name);
        apu.c(email);
        apu.put("Onboarding - Login Type", loginType);
        apu.put("partner_id", partnerId);

        d.n.a.a_2.b(context).a(userId, apu, null);

        ZendeskConfig.INSTANCE.setIdentity(new AnonymousIdentity.Builder().withNameIdentifier(name)
                .withEmailIdentifier(email).build());

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.a(userId);
        firebaseAnalytics.a("name", name);
        firebaseAnalytics.a("email", email);
        firebaseAnalytics.a("login_type", loginType);
        firebaseAnalytics.a("partner_id", partnerId);

        LogUtils.setUserKeys(email, name, userId);

        return fetchRemoteConfig();
    }

    /**
     * Sets only the partner_id property, then returns fetchRemoteConfig() as logOnboardingLogin
     * does.
     */
    public static b_2 logPartnerId(Context context, String partnerId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.a("partner_id", partnerId);
        return fetchRemoteConfig();
    }

    public static b_2 fetchRemoteConfig() {
        return b_2.a((e_2) emitter -> {
            d.g.d.t.a_2.g().a(0L).a((d.g.a.a.n.c_2<Void>) task -> {
                // the status message is built but not logged
                String message = "activating fetched config.  Activated: " + d.g.d.t.a_2.g().b() +
                        " Fetched time ms: " + d.g.d.t.a_2.g().e().b() +
                        " Fetched status: " + d.g.d.t.a_2.g().e().a();
                // status 2: the fetch was throttled
                if (d.g.d.t.a_2.g().e().a() == 2) {
                    d.d.a.a_2.a(new Exception("Remote Config Throttled"));
                }
                // This call comes after the throttle check on every path, so it is reached whether
                // or not the status is 2.
                emitter.a();
            });
        });
    }

    public static d.n.a.m_2 screenParams(String screenName) {
        d.n.a.m_2 apu = new d.n.a.m_2();

        apu.b_5("Screen Name", screenName);

        return apu;
    }

    public static d.n.a.m_2 contextParams(EventContext eventContext) {
        d.n.a.m_2 apu = new d.n.a.m_2();

        apu.put("Context", eventContext.toString());

        return apu;
    }

    /**
     * Adds "Type" to the given apu, or to a new one when apu is null. It returns whichever was
     * used, so calls can be chained.
     */
    public static d.n.a.m_2 typeParams(ApprovalStatus approvalStatus, d.n.a.m_2 apu) {
        if (apu == null)
            apu = new d.n.a.m_2();

        apu.put("Type", approvalStatus.toString());

        return apu;
    }

    /**
     * The labels are spelled out in toString, so renaming a constant leaves the logged value
     * unchanged. Every constant has a case, so the trailing return is only there for the compiler.
     */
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
