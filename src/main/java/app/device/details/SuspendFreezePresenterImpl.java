/*
 * Presenter behind the freeze sheet that turns unfreeze and clear-internet clicks into repository
 * calls and reports each result to the view. setSchedule must run before onStart. onStart
 * subscribes to both click streams and, unless read-only, tracks the device's current freeze state
 * by MAC. Every subscription shares one CompositeDisposable, which disposeAll clears so that a
 * later onStart can start again.
 */
package app.device.details;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Freeze;
import com.zenlafen.plume.network.model.TimeTemplate;
import com.zenlafen.plume.network.model.UserDevice;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class SuspendFreezePresenterImpl implements SuspendFreezePresenter {
    public SuspendFreezeView view;
    public CustomerRepository customerRepository;
    public CompositeDisposable subscriptions;
    /**
     * Null until the device stream first emits, and onToggleFreeze ignores clicks while it is
     * null.
     */
    public Freeze freeze;
    /**
     * When true, clicks are still subscribed, but both handlers ignore them and no device stream
     * is opened.
     */
    public boolean readOnly;
    public String mac;
    public UserDevice device;

    public SuspendFreezePresenterImpl(SuspendFreezeView view, CustomerRepository customerRepository) {
        this.view = view;
        this.customerRepository = customerRepository;
        this.subscriptions = new CompositeDisposable();
    }

    @Override
    public void onStart() {
        subscriptions.add(
                view.getClearInternetClicks().subscribe(this::onClearFreeze));
        subscriptions.add(
                view.getUnfreezeClicks().subscribe(this::onToggleFreeze));
        if (!readOnly) {
            subscriptions.add(
                    customerRepository.getDeviceFlowable(mac)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(view::showError)
                            .subscribe(device -> {
                                this.freeze = device.freeze;
                            })
            );
        }
    }

    @Override
    public void disposeAll() {
        // clear disposes the current subscriptions but keeps the container usable for the next
        // onStart. dispose would make every later add dispose immediately.
        subscriptions.clear();
    }

    /**
     * If the suspended template is not enabled, it is saved under its serialized id; otherwise it
     * is removed by that id. The view then gets onFreezeSaved or onFreezeRemoved.
     */
    public final void onToggleFreeze(Object o) {
        if (!readOnly && freeze != null) {
            TimeTemplate suspendedTemplated = freeze.suspended;
            if (!suspendedTemplated.enable) {
                subscriptions.add(
                        customerRepository.saveDeviceFreeze(mac, suspendedTemplated.id.serializedName(), freeze.suspended)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> view.onFreezeSaved(), view::showError)
                );
            } else {
                subscriptions.add(
                        customerRepository.removeDeviceFreeze(mac, suspendedTemplated.id.serializedName())
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> view.onFreezeRemoved(), view::showError)
                );
            }
        }
    }

    @Override
    public void setSchedule(boolean readOnly, String mac, UserDevice device) {
        this.readOnly = readOnly;
        this.mac = mac;
        this.device = device;
    }

    /**
     * When the device's freeze has auto-expiry enabled, only the device's timeout is deleted;
     * otherwise every freeze on the MAC is removed. The check reads device.freeze from
     * setSchedule, not the freeze field that the stream refreshes.
     */
    public final void onClearFreeze(Object o) {
        if (!readOnly) {
            if (device.freeze.isAutoExpiredEnabled()) {
                subscriptions.add(
                        customerRepository.deleteTimeoutForDevice(device.mac)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> view.onFreezeCleared(), view::showError)
                );
            } else {
                subscriptions.add(
                        customerRepository.removeAllDeviceFreeze(mac)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> view.onFreezeCleared(), view::showError)
                );
            }
        }
    }

}
