/*
 * Dagger members injector for the password strength field. injectValidator stores the feature
 * config as strengthChecker, and injectMembers assigns nothing itself.
 */
package app.form.events;

import com.zenlafen.plume.presentation.widget.PasswordStrengthEditText;

import app.config.DefaultFeatureConfig;

import dagger.MembersInjector;

public final class PasswordStrengthEditTextInjector implements MembersInjector<PasswordStrengthEditText> {
  public static void injectValidator(PasswordStrengthEditText instance,
      DefaultFeatureConfig strengthChecker) {
    instance.strengthChecker = strengthChecker;
  }

  // Fields are assigned through the static inject methods above.
  @Override
  public void injectMembers(PasswordStrengthEditText instance) {
  }
}
