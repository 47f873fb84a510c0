/*
 * Manages a timed freeze with an auto-expire time. It shows the remaining minutes, and each click
 * either sets a new expiry 15 or 30 minutes from now or removes the timeout. Subclasses supply the
 * repository calls and the analytics context. setFreeze must run before onStart, which reads
 * deviceMac and uses the current freeze to decide whether to start the minute timer. Updated
 * freezes are stored in the shared freeze field, shown through refreshTimeout and published on
 * freezeSubject.
 */
package app.form.events;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Freeze;
import com.zenlafen.plume.network.model.TimeoutAutoExpire;

import app.animation.AnalyticsHelper;
import app.animation.TimeFormat;

import com.segment.analytics.Properties;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract class TimeoutPresenter implements PersonFreezeView {
  public TimeoutView view;
  public final CustomerRepository customerRepository;
  public CompositeDisposable disposables;
  public Freeze freeze;
  public String deviceMac;
  /**
   * Emits each freeze update to observers of observeFreeze; as a PublishSubject it gives late
   * subscribers no earlier value.
   */
  public PublishSubject<Freeze> freezeSubject = PublishSubject.create();

  public TimeoutPresenter(TimeoutView view, CustomerRepository customerRepository) {
    this.view = view;
    this.customerRepository = customerRepository;
    disposables = new CompositeDisposable();
  }

  public void setFreeze(String mac, Freeze freeze) {
    this.deviceMac = mac;
    this.freeze = freeze;
    refreshTimeout();
  }

  public final void refreshTimeout() {
    // A null freeze counts as 0 minutes, and anything under one minute clears the display instead
    // of showing 0.
    int minutesRemaining = freeze == null ? 0 : freeze.getAutoExpire().getRemainingMinutes(new Date());
    if (minutesRemaining < 1) {
      view.clear();
    } else {
      view.showMinutesRemaining(minutesRemaining);
    }
  }

  public Observable<Long> autoExpireTimer() {
    // The first tick comes after the remaining milliseconds, then one every 60000 ms; with 90 s
    // left, ticks arrive at 90 s, 150 s, 210 s and so on. Requires freeze and its autoExpire to be
    // set.
    return Observable.interval(freeze.autoExpire.getRemainingMilliSeconds(new Date()), 60000L, TimeUnit.MILLISECONDS);
  }

  public Observable<Freeze> observeFreeze() {
    // hide() exposes the subject as a plain Observable so callers cannot push values into it.
    return freezeSubject.hide();
  }

  public abstract Flowable<Freeze> fetchFreeze(String mac);

  /**
   * Click handler that cycles the timeout. usedMinutes holds the remaining minutes. Under 15 sets
   * an expiry 15 minutes from now, under 30 sets one 30 minutes from now, and 30 or more deletes
   * the timeout. Example: with 10 minutes left a click sets now+15, with 20 left it sets now+30,
   * and with 45 left the timeout is removed.
   */
  public final void onEnableTimeout(Object o) {
    final Properties properties = AnalyticsHelper.contextParams(timeoutType());

    int usedMinutes = freeze.autoExpire.getRemainingMinutes(new Date());
    // extend records whether an update branch ran, so the delete path runs only when 30 or more
    // minutes remain.
    boolean extend = false;

    if (usedMinutes < 15) {
      // Extend timeout by 15 mins
      extend = true;
      disposables.add(updateAutoExpire(buildAutoExpire(15))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(freeze -> {
                // The emitted freeze replaces the stored one before the display refreshes and
                // observers are notified.
                this.freeze = freeze;
                properties.put("Time", 15);
                view.loadImage("Devicefreeze - Enable Timeout", properties);
                refreshTimeout();
                freezeSubject.onNext(freeze);
              }, this::onError
          ));
    } else if (usedMinutes < 30) {
      // Extend timeout by 30 mins
      extend = true;
      disposables.add(updateAutoExpire(buildAutoExpire(30))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(freeze -> {
                this.freeze = freeze;
                properties.put("Time", 30);
                view.loadImage("Devicefreeze - Enable Timeout", properties);
                refreshTimeout();
                freezeSubject.onNext(freeze);
              }, this::onError
          ));
    }

    if (!extend) {
      // Disable timeout
      disposables.add(deleteTimeout()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(() -> {
                // Expiry is cleared locally before observers receive the freeze, because
                // deleteTimeout completes without a new freeze value.
                disableAutoExpire();
                freezeSubject.onNext(freeze);
                view.loadImage("Devicefreeze - Disable Timeout", properties);
              }, this::onError
          ));
    }
  }

  public abstract Single<Freeze> updateAutoExpire(TimeoutAutoExpire autoExpire);

  public abstract Completable deleteTimeout();

  public abstract AnalyticsHelper.EventContext timeoutType();

  /**
   * Clears expiresAt and the enable flag on the stored freeze, writes it back and clears the
   * display; freeze and its autoExpire must be non-null.
   */
  public final void disableAutoExpire() {
    freeze.autoExpire.expiresAt = null;
    freeze.autoExpire.setEnable(false);
    freeze.setAutoExpire(freeze.autoExpire);
    view.clear();
  }

  @Override
  public void onStart() {
    disposables.add(view.getClicks()
        .subscribe(this::onEnableTimeout));

    // Keeps the stored freeze in step with repository updates for deviceMac, fetched on the io
    // scheduler and applied on the main thread.
    disposables.add(fetchFreeze(deviceMac)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(freeze -> {
              this.freeze = freeze;
              refreshTimeout();
            },
            this::onError));

    // The timer starts only if a freeze with an auto-expire was set before onStart; a freeze that
    // arrives later from fetchFreeze does not start it.
    if (freeze != null && freeze.autoExpire != null) {
      // Add timeout timer listener
      disposables.add(autoExpireTimer()
          .subscribeOn(Schedulers.computation())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(aLong -> {
            freezeSubject.onNext(freeze);
            refreshTimeout();
          }, this::onError));
    }
  }

  @Override
  public void disposeAll() {
    disposables.dispose();
  }

  public void onError(Throwable throwable) {
    // Shared error handler for every subscription; errors are passed to the view.
    view.showError(throwable);
  }

  /**
   * The expiry is now plus extendForMins; for example, 15 adds 15 * 60 * 1000 = 900000 ms. It is
   * formatted as ISO UTC with enable set to true.
   */
  public final TimeoutAutoExpire buildAutoExpire(int extendForMins) {
    Date date = new Date();
    date.setTime(date.getTime() + (extendForMins * 60 * 1000));
    String expiresAt = TimeFormat.formatIsoUtc(date);
    TimeoutAutoExpire autoExpire = new TimeoutAutoExpire();
    autoExpire.expiresAt = expiresAt;
    autoExpire.enable = true;
    return autoExpire;
  }
}
