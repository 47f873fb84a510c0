/*
 * Injects a fragment's presenter source. Rather than a presenter instance, it stores the Provider
 * itself on the fragment, so the fragment decides when to call get() and obtain its presenter.
 */
package app.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterMembersInjector<PresenterT extends MvpPresenter<?>>
        implements MembersInjector<BaseMvpFragment<PresenterT>> {
  private final Provider<PresenterT> presenterProvider;

  public PresenterMembersInjector(Provider<PresenterT> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseMvpFragment<PresenterT> instance) {
    injectPresenter(instance, presenterProvider);
  }

  public static <PresenterT extends MvpPresenter<?>> void injectPresenter(
      BaseMvpFragment<PresenterT> instance, Provider<PresenterT> presenterProvider) {
    instance.presenterProvider = presenterProvider;
  }
}
