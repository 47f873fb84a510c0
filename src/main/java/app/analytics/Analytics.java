/*
 * Wraps the client that Segment's Analytics.with returns for a context and passes every call on to
 * it, with several aliases for each call. Overloads taking one string, with optional Properties,
 * end in client.track. Overloads taking two strings end in client.screen under every method name,
 * so the Java argument types choose between an event and a screen.
 */
package app.analytics;

import android.content.Context;

import com.segment.analytics.Properties;

/**
 * Facade over Segment's analytics client: events go to track, category-and-name pairs go to screen,
 * the same calls that AnalyticsTracker makes.
 */
public class Analytics {

  private final com.segment.analytics.Analytics client;

  private Analytics(com.segment.analytics.Analytics client) {
    this.client = client;
  }

  /**
   * Builds a new wrapper on each call; no instance is kept here.
   */
  public static Analytics getInstance(Context context) {
    return new Analytics(com.segment.analytics.Analytics.with(context));
  }

  public static Analytics getTracker(Context context) {
    return getInstance(context);
  }

  public void track(String event) {
    client.track(event);
  }

  public void track(String event, Properties properties) {
    client.track(event, properties);
  }

  /**
   * Reaches the same client call as screen(category, name). A literal null second argument matches
   * both two-argument overloads and does not compile without a cast.
   */
  public void track(String category, String name) {
    client.screen(category, name);
  }

  public void track(String category, String name, Properties properties) {
    client.screen(category, name, properties);
  }

  public void screen(String name) {
    client.screen(name);
  }

  public void screen(String category, String name) {
    client.screen(category, name);
  }

  public void trackEvent(String event) {
    track(event);
  }

  public void trackEvent(String event, Properties properties) {
    track(event, properties);
  }

  public void trackEvent(String category, String name) {
    track(category, name);
  }

  public void trackEvent(String category, String name, Properties properties) {
    track(category, name, properties);
  }

  public void trackScreen(String category, String name) {
    screen(category, name);
  }

  public void logEvent(String event) {
    track(event);
  }

  public void logEvent(String event, Properties properties) {
    track(event, properties);
  }

  public void logEvent(String category, String name) {
    track(category, name);
  }

  public void logEvent(String category, String name, Properties properties) {
    track(category, name, properties);
  }

  public void logAction(String category, String name) {
    track(category, name);
  }
}
