// Stand-in for the Zendesk SDK logger (com.zendesk.logger): only the loggable switch.
package com.zendesk.logger;

public class Logger {
  /**
   * Nothing reads it; the real switch turns on SDK logging.
   */
  private static volatile boolean loggable;

  public static void setLoggable(boolean isLoggable) {
    loggable = isLoggable;
  }
}
