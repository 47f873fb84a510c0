/*
 * Empty event type with a no-argument constructor; it carries no data beyond its class.
 */
package app.messaging.models;

/**
 * Has no fields, so instances differ only by identity, not content.
 */
public class OptimizationAlertEvent {
   public OptimizationAlertEvent() {
   }
}
