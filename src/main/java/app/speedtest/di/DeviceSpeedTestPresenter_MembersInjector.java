/*
 * Sets the customerRepository field of a WifiMotionSettingsPresenter through the static
 * injectRepository method. injectMembers leaves the instance untouched, so the static call is the
 * only place this field gets set.
 */
package app.speedtest.di;

import com.zenlafen.plume.network.api.CustomerRepository;

import dagger.MembersInjector;

public final class DeviceSpeedTestPresenter_MembersInjector implements MembersInjector<WifiMotionSettingsPresenter>
{
    public static void injectRepository(final WifiMotionSettingsPresenter instance, final CustomerRepository customerRepository) {
        instance.customerRepository = customerRepository;
    }

    // Fields are assigned through the static inject methods above.
    @Override
    public void injectMembers(WifiMotionSettingsPresenter instance) {
    }
}
