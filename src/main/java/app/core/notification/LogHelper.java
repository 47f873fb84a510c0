package app.core.notification;

import android.os.Handler;

/**
 * Every method goes through one shared static logger instance.
 */
@Deprecated
public final class LogHelper {
   public static final String tag = "a";
   public static final d.p.b.b_2 logger = new d.p.b.b_2();

   public static String getTag() {
      return tag;
   }

   public static void logDebug(Object message) {
      logger.b(message);
   }

   public static void logWarning(Object message) {
      logger.c(message);
   }

   public static void logError(Object message) {
      logger.a(message);
   }

   // Runs logError on the handler's thread.
   public static void postLog(Handler handler, final Object message) {
      handler.post(new Runnable() {
         @Override
         public void run() {
            // The returned tag is not used.
            LogHelper.getTag();
            LogHelper.logError(message);
         }
      });
   }
}
