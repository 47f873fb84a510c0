/*
 * Contract the timeout presenter drives: it reports analytics events with properties through
 * loadImage, shows or clears the remaining minutes, supplies click events and displays errors.
 */
package app.form.events;

import app.ui.screen.Presenter;

import com.segment.analytics.Properties;

import io.reactivex.Observable;

public interface TimeoutView extends Presenter<PersonFreezeView> {
  void loadImage(String event, Properties properties);

  void showMinutesRemaining(int minutes);

  Observable<Object> getClicks();

  void clear();

  void showError(Throwable throwable);
}
