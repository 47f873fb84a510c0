/*
 * Sends user identity and caught errors to Crashlytics, so crash reports show who was affected and
 * what failed.
 */
package app.animation;

import com.crashlytics.android.Crashlytics;

public class LogUtils {
    public static void setUserKeys(String userId, String userEmail, String userName) {
        Crashlytics.setUserIdentifier(userId);
        Crashlytics.setUserEmail(userEmail);
        Crashlytics.setUserName(userName);
    }

    /**
     * throwable must be non-null, because its toString is logged under the given tag before the
     * exception itself is recorded.
     */
    public static void logException(Throwable throwable, String customKeyName) {
        Crashlytics.log(6, customKeyName, throwable.toString());
        Crashlytics.logException(throwable);
    }
}
