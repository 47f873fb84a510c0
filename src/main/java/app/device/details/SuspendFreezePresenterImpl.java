package app.device.details;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Freeze;
import com.zenlafen.plume.network.model.TimeTemplate;
import com.zenlafen.plume.network.model.UserDevice;

import h.d.h0.c.a_2;
import h.d.i0.b_2;

/**
 * Turns the sheet's unfreeze and clear clicks into repository calls. Every change is gated on
 * readOnly.
 */
public class SuspendFreezePresenterImpl implements SuspendFreezePresenter {
    public SuspendFreezeView view;
    public CustomerRepository customerRepository;
    public b_2 subscriptions;
    public Freeze freeze;
    public boolean readOnly;
    public String mac;
    public UserDevice device;

    public SuspendFreezePresenterImpl(SuspendFreezeView view, CustomerRepository customerRepository) {
        this.view = view;
        this.customerRepository = customerRepository;
        this.subscriptions = new b_2();
    }

    /**
     * Clicks are bound even when readOnly, but the handlers then return at once. This runs on
     * every resume after disposeAll, so the bindings are rebuilt each time.
     */
    @Override
    public void onStart() {
        subscriptions.b(
                view.getClearInternetClicks().e(this::onClearFreeze));
        subscriptions.b(
                view.getUnfreezeClicks().e(this::onToggleFreeze));
        if (!readOnly) {
            subscriptions.b(
                    customerRepository.getDeviceFlowable(mac)
                            .b(h.d.r0.b_2
                                    .b())
                            .a(a_2.a())
                            .a(view::showError)
                            .b(device -> {
                                // This stream is the only place freeze is set, so onToggleFreeze
                                // needs at least one device to have arrived first.
                                this.freeze = device.freeze;
                            })
            );
        }
    }

    @Override
    public void disposeAll() {
        subscriptions.a();
    }

    /**
     * A suspended template that is not enabled gets saved; an enabled one gets removed. Both calls
     * are keyed by the template id's serialized name.
     */
    public final void onToggleFreeze(Object o) {
        if (!readOnly) {
            TimeTemplate suspendedTemplated = freeze.suspended;
            if (!suspendedTemplated.enable) {
                subscriptions.b(
                        customerRepository.saveDeviceFreeze(mac, suspendedTemplated.id.serializedName(), freeze.suspended)
                                .b(h.d.r0.b_2
                                        .b())
                                .a(a_2.a())
                                .a(() -> view.onFreezeSaved(), view::showError)
                );
            } else {
                subscriptions.b(
                        customerRepository.removeDeviceFreeze(mac, suspendedTemplated.id.serializedName())
                                .b(h.d.r0.b_2
                                        .b())
                                .a(a_2.a())
                                .a(() -> view.onFreezeRemoved(), view::showError)
                );
            }
        }
    }

    /**
     * Must run before onStart, which reads readOnly and mac.
     */
    @Override
    public void setSchedule(boolean readOnly, String mac, UserDevice device) {
        this.readOnly = readOnly;
        this.mac = mac;
        this.device = device;
    }

    /**
     * Reads the device passed to setSchedule, not the freeze loaded in onStart. With auto-expire
     * enabled, the timeout is deleted by device.mac. Otherwise all freezes are removed by the mac
     * field.
     */
    public final void onClearFreeze(Object o) {
        if (!readOnly) {
            if (device.freeze.isAutoExpiredEnabled()) {
                subscriptions.b(
                        customerRepository.deleteTimeoutForDevice(device.mac)
                                .a(a_2.a())
                                .a(() -> view.onFreezeCleared(), view::showError)
                );
            } else {
                subscriptions.b(
                        customerRepository.removeAllDeviceFreeze(mac)
                                .b(h.d.r0.b_2.b())
                                .a(a_2.a())
                                .a(() -> view.onFreezeCleared(), view::showError)
                );
            }
        }
    }

}
