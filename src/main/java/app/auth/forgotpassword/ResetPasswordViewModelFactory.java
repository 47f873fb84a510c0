/*
 * Dagger factory that makes a new ForgotPasswordPresenter on each get, handing it whatever
 * CustomerApi the provider yields at that moment. create is a static form of the constructor.
 */
package app.auth.forgotpassword;

import com.zenlafen.plume.network.api.CustomerApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ForgotPasswordPresenter on every get.
 */
public final class ResetPasswordViewModelFactory implements Factory<ForgotPasswordPresenter> {
  public final Provider<CustomerApi> customerApiProvider;

  public ResetPasswordViewModelFactory(Provider<CustomerApi> customerApiProvider) {
    this.customerApiProvider = customerApiProvider;
  }

  @Override
  public ForgotPasswordPresenter get() {
    // The provider is resolved on every call, not when the factory is built.
    return new ForgotPasswordPresenter(customerApiProvider.get());
  }

  public static ResetPasswordViewModelFactory create(Provider<CustomerApi> customerApiProvider) {
    return new ResetPasswordViewModelFactory(customerApiProvider);
  }
}
