/*
 * Empty event type; its only constructor takes no arguments and stores nothing.
 */
package app.messaging.models;

/**
 * Has no fields, so instances differ only by identity, not content.
 */
public class WifiNetworkEvent {
   public WifiNetworkEvent() {
   }
}
