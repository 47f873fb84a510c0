package app.animation;

import d.d.a.a_2;

public class LogUtils {
    public static void setUserKeys(String userId, String userEmail, String userName) {
        a_2.b(userId);
        a_2.d(userEmail);
        a_2.c(userName);
    }

    /**
     * throwable must be non-null, since toString is called on it first.
     */
    public static void logException(Throwable throwable, String customKeyName) {
        a_2.a(6, customKeyName, throwable.toString());
        a_2.a(throwable);
    }
}
