package app.form.events;

import app.ui.screen.Presenter;

import d.n.a.m_2;

import h.d.Observable;

/**
 * View driven by the timeout presenter. loadImage receives an analytics event name and its
 * properties.
 */
public interface TimeoutView extends Presenter<PersonFreezeView> {
  void loadImage(String event, m_2 properties);

  void showMinutesRemaining(int minutes);

  Observable<Object> getClicks();

  void clear();

  void showError(Throwable throwable);
}
