/*
 * Specialises the timeout presenter for one device identified by its MAC address. setDevice
 * records the MAC and the current freeze and refreshes the minutes shown, and the repository calls
 * fetch, extend or delete the timeout for that MAC. setDevice must run before updateAutoExpire or
 * deleteTimeout, because both read the inherited deviceMac field.
 */
package app.form.events;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Freeze;
import com.zenlafen.plume.network.model.TimeoutAutoExpire;
import com.zenlafen.plume.network.model.UserDevice;

import app.animation.AnalyticsHelper;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class DeviceTimeoutPresenter extends TimeoutPresenter implements PersonFreezeView {

  public DeviceTimeoutPresenter(TimeoutView view, CustomerRepository customerRepository) {
    super(view, customerRepository);
  }

  public void setDevice(UserDevice device) {
    setFreeze(device.mac, device.freeze);
  }

  @Override
  public Flowable<Freeze> fetchFreeze(String deviceMac) {
    // Maps each device emission to its freeze field; a device with no freeze emits nothing.
    return customerRepository.getDeviceFlowable(deviceMac)
        .flatMap((Function<UserDevice, Publisher<? extends Freeze>>) device ->
            device.freeze == null ? Flowable.empty() : Flowable.just(device.freeze));
  }

  @Override
  public Single<Freeze> updateAutoExpire(TimeoutAutoExpire autoExpire) {
    return customerRepository.updateTimeoutForDevice(deviceMac, autoExpire);
  }

  @Override
  public Completable deleteTimeout() {
    return customerRepository.deleteTimeoutForDevice(deviceMac);
  }

  @Override
  public AnalyticsHelper.EventContext timeoutType() {
    // Tags analytics events from the shared timeout flow as device events.
    return AnalyticsHelper.EventContext.Device;
  }
}
