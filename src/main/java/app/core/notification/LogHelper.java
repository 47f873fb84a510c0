/*
 * Routes objects through one static otto Bus shared by all callers. logDebug registers an object
 * as a subscriber, logWarning unregisters it, and logError posts it as an event to the registered
 * subscribers. postLog does that posting later, on the thread of the given Handler.
 */
package app.core.notification;

import android.os.Handler;

import com.squareup.otto.Bus;

@Deprecated
public final class LogHelper {
   public static final String tag = "a";
   public static final Bus logger = new Bus();

   public static String getTag() {
      return tag;
   }

   public static void logDebug(Object message) {
      logger.register(message);
   }

   public static void logWarning(Object message) {
      logger.unregister(message);
   }

   public static void logError(Object message) {
      logger.post(message);
   }

   // Runs logError on the handler's thread.
   public static void postLog(Handler handler, final Object message) {
      handler.post(new Runnable() {
         @Override
         public void run() {
            LogHelper.getTag();
            LogHelper.logError(message);
         }
      });
   }
}
