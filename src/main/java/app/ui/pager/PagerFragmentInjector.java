/*
 * Dagger members injector that sets TextFeaturePagerFragment's presenter field to a
 * DefaultFeatureConfig from the provider, calling get() once for each injectMembers call.
 */
package app.ui.pager;

import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PagerFragmentInjector implements MembersInjector<TextFeaturePagerFragment> {

    private final Provider<DefaultFeatureConfig> presenterProvider;

    public PagerFragmentInjector(Provider<DefaultFeatureConfig> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(TextFeaturePagerFragment pagerFragment) {
        injectPresenter(pagerFragment, presenterProvider.get());
    }

    /**
     * Writes the public field directly; the fragment calls isRouterSetupEnabled on it, so
     * injection must happen before that check.
     */
    public static void injectPresenter(TextFeaturePagerFragment fragment, DefaultFeatureConfig presenter) {
        fragment.presenter = presenter;
    }
}
