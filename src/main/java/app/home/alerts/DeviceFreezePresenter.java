/*
 * Drives a device freeze control. When the freeze feature flag is on, onStart listens to view
 * clicks and, unless the name is locked, streams the named device to cache its Freeze and refresh
 * the view. Clicks and setFrozen ask the repository to add or remove a forever freeze, then show
 * the freeze options. updateDeviceName has to run before onStart, because the device stream and
 * both repository calls use deviceName.
 */
package app.home.alerts;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Freeze;
import com.zenlafen.plume.network.model.TimeTemplate;
import com.zenlafen.plume.network.model.TimeoutAutoExpire;
import com.zenlafen.plume.network.model.UserDevice;

import app.config.DefaultFeatureConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class DeviceFreezePresenter implements DeviceFreezeComponent {
    /**
     * clear, unlike dispose, lets a later onStart add new subscriptions here again.
     */
    public final CompositeDisposable disposables;
    /**
     * Null until the device stream delivers a value; freezeDevice reads it without a check, so its
     * callers test it first.
     */
    public Freeze freeze;
    public boolean nameLocked;
    public boolean showOptions;
    public DefaultFeatureConfig featureFlags;
    public CustomerRepository repository;
    public String deviceName;
    public final DeviceFreezeView view;

    public DeviceFreezePresenter(DeviceFreezeView view, CustomerRepository repository, boolean showOptions, DefaultFeatureConfig featureFlags) {
        this.view = view;
        this.repository = repository;
        this.showOptions = showOptions;
        this.featureFlags = featureFlags;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {
        // With the flag off nothing is subscribed, so freeze stays null and setFrozen does
        // nothing.
        if (this.featureFlags.isFreezeFeatureEnabled()) {
            this.disposables.add(this.view.getClickSource().subscribe(this::onClickSourceEvent));
            if (!this.nameLocked) {
                this.disposables.add(this.repository.getDeviceFlowable(this.deviceName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(this.view::showError).subscribe(device -> {
                    this.freeze = device.freeze;
                    this.view.showDevice(device);
                }));
            }
        }
    }

    @Override
    public void disposeAll() {
        this.disposables.clear();
    }

    public final void freezeDevice() {
        // Saves one freeze for each template whose id is FOREVER, so a list with none sends no
        // request.
        for (TimeTemplate timeTemplate : this.freeze.getTimeTemplates()) {
            if (timeTemplate.id == TimeTemplate.TemplateType.FOREVER) {
                this.disposables.add(this.repository.saveDeviceFreeze(this.deviceName, TimeTemplate.TemplateType.FOREVER.serializedName(), timeTemplate).observeOn(AndroidSchedulers.mainThread()).doOnError(this.view::showError).subscribe(this.view::showFreezeOptions));
            }
        }
    }

    public final void unfreezeDevice() {
        this.disposables.add(this.repository.removeDeviceFreeze(this.deviceName, TimeTemplate.TemplateType.FOREVER.serializedName()).observeOn(AndroidSchedulers.mainThread()).doOnError(this.view::showError).subscribe(this.view::showFreezeOptions));
    }

    @Override
    public void setFrozen(boolean isFrozen) {
        // Acts only when freeze is loaded and the requested state differs from the current one.
        if (this.freeze != null && (this.freeze.frozen ^ isFrozen)) {
            if (isFrozen) {
                freezeDevice();
            } else {
                unfreezeDevice();
            }
        }
    }

    @Override
    public void updateDeviceName(boolean nameLocked, String name) {
        // The comparison ignores case, so a name that differs only in case leaves both the name
        // and the lock flag unchanged; name must not be null.
        if (!name.equalsIgnoreCase(this.deviceName)) {
            this.nameLocked = nameLocked;
            this.deviceName = name;
        }
    }

    public final void onClickSourceEvent(Object o) {
        this.view.setLoading(false);
        if (this.showOptions) {
            // With options on, the unfrozen state is shown only when there is no frozen template
            // and auto-expire is absent or disabled; otherwise the auto-expire choices appear.
            if (this.freeze == null || this.freeze.getFrozenTemplate() == null) {
                TimeoutAutoExpire autoExpire = this.freeze == null ? null : this.freeze.autoExpire;
                if (autoExpire == null || !autoExpire.enable) {
                    this.view.showUnfrozen();
                    return;
                }
            }
            this.view.showAutoExpireOptions();
        } else if (this.freeze == null) {
            return;
        } else if (this.freeze.frozen) {
            unfreezeDevice();
        } else {
            freezeDevice();
        }
    }
}
