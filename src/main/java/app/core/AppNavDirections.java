/*
 * Builds the navigation actions for the sign-in screen and for the error screen, each as a
 * NavDirections object that the Navigation component can follow. Each static factory creates one
 * action, which stores its arguments in a raw HashMap keyed by the same names used in the outgoing
 * Bundle. Each action has a fixed action id taken from generated resources. getArguments copies
 * only the keys present in the map into a Bundle. The typed getters read from that same map, and
 * equals, hashCode and toString are built on those getters plus the action id, so two actions with
 * the same arguments and id compare equal.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.zenlafen.plume.presentation.homescreen.viewstate.ErrorViewType;
import com.zenlafen.plume.presentation.onboarding.verifyemail.VerifyEmailType;
import com.vodafone.superwifi.R;

import java.io.Serializable;
import java.util.HashMap;

public class AppNavDirections {
  public static SignInToHomeAction signInToHomeAction(boolean extraFromOnboarding) {
    return new SignInToHomeAction(extraFromOnboarding);
  }

  public static SignInToResetPasswordAction signInToResetPasswordAction(String email) {
    return new SignInToResetPasswordAction(email);
  }

  /**
   * Email and type must be non-null or the constructor throws IllegalArgumentException; password
   * may be null and is stored as is.
   */
  public static SignInToVerifyEmailAction signInToVerifyEmailAction(String email, String password,
                                                                    VerifyEmailType type) {
    return new SignInToVerifyEmailAction(email, password, type);
  }

  /**
   * A null offlineType makes the constructor throw IllegalArgumentException, so the failure
   * surfaces before any navigation is attempted.
   */
  public static ToErrorStateAction errorStateAction(ErrorViewType offlineType) {
    return new ToErrorStateAction(offlineType);
  }

  public static class SignInToHomeAction implements NavDirections {
    /**
     * Holds each argument under its Bundle key; the map is public and mutable, so anything put
     * here under a known key flows into getArguments and equals.
     */
    public final HashMap arguments = new HashMap();

    public SignInToHomeAction(boolean extraFromOnboarding) {
      arguments.put("EXTRA_FROM_ONBOARDING", extraFromOnboarding);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      // The containsKey guard leaves a key that was removed from the map out of the Bundle instead
      // of writing a default value.
      if (arguments.containsKey("EXTRA_FROM_ONBOARDING")) {
        boolean value = (Boolean) arguments.get("EXTRA_FROM_ONBOARDING");
        __outArguments.putBoolean("EXTRA_FROM_ONBOARDING", value);
      }
      return __outArguments;
    }

    public boolean getExtraFromOnboarding() {
      return (boolean) arguments.get("EXTRA_FROM_ONBOARDING");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      SignInToHomeAction that = (SignInToHomeAction) object;
      // Presence is compared before value, so an action whose map lacks the key is never equal to
      // one that has it.
      if (arguments.containsKey("EXTRA_FROM_ONBOARDING") != that.arguments.containsKey("EXTRA_FROM_ONBOARDING")) {
        return false;
      }
      if (getExtraFromOnboarding() != that.getExtraFromOnboarding()) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds with the usual 31 multiplier: for extraFromOnboarding true and action id A, result =
      // 31 * (31 * 1 + 1) + A = 992 + A.
      result = 31 * result + (getExtraFromOnboarding() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public int getActionId() {
      // The id is fixed for the class, so it never separates two instances of this class in
      // equals, but it keeps hashCode consistent with equals.
      return R.id.action_signInFragment_to_homeScreenFragment;
    }

    @Override
    public String toString() {
      return "ActionSignInFragmentToHomeScreenFragment(actionId=" + getActionId() + "){" + "EXTRAFROMONBOARDING=" + getExtraFromOnboarding() + "}";
    }
  }

  public static class SignInToResetPasswordAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public SignInToResetPasswordAction(String email) {
      // Unlike the verify-email action, a null email is accepted here and is later written to the
      // Bundle as a null string.
      arguments.put("email", email);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("email")) {
        String value = (String) arguments.get("email");
        __outArguments.putString("email", value);
      }
      return __outArguments;
    }

    public String getEmail() {
      return (String) arguments.get("email");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      SignInToResetPasswordAction that = (SignInToResetPasswordAction) object;
      if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
        return false;
      }
      // Null-safe comparison: two null emails are equal, and a null email is not equal to a
      // non-null one.
      if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public int getActionId() {
      return R.id.action_signInFragment_to_resetPasswordFragment;
    }

    @Override
    public String toString() {
      return "ActionSignInFragmentToResetPasswordFragment(actionId=" + getActionId() + "){" + "email=" + getEmail() + "}";
    }
  }

  public static class SignInToVerifyEmailAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public SignInToVerifyEmailAction(String email, String password, VerifyEmailType type) {
      // The checks run in argument order, so a null email throws before anything is stored, and a
      // null type throws after email and password are already in the map; in either case the
      // constructor does not complete.
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      arguments.put("email", email);
      arguments.put("password", password);
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      arguments.put("type", type);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("email")) {
        String value = (String) arguments.get("email");
        __outArguments.putString("email", value);
      }
      if (arguments.containsKey("password")) {
        String value = (String) arguments.get("password");
        __outArguments.putString("password", value);
      }
      if (arguments.containsKey("type")) {
        VerifyEmailType value = (VerifyEmailType) arguments.get("type");
        // The check is made on the VerifyEmailType class, not on each value. If the class
        // implements Parcelable, the value is stored as a Parcelable. Otherwise, if it is
        // Serializable (every Java enum is), it is stored as a Serializable. Otherwise the call
        // throws. A null value always takes the Parcelable branch, which stores null.
        if (Parcelable.class.isAssignableFrom(VerifyEmailType.class) || value == null) {
          __outArguments.putParcelable("type", (Parcelable) Parcelable.class.cast(value));
        } else if (Serializable.class.isAssignableFrom(VerifyEmailType.class)) {
          __outArguments.putSerializable("type", (Serializable) Serializable.class.cast(value));
        } else {
          throw new UnsupportedOperationException(VerifyEmailType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    public String getEmail() {
      return (String) arguments.get("email");
    }

    public String getPassword() {
      return (String) arguments.get("password");
    }

    public VerifyEmailType getType() {
      return (VerifyEmailType) arguments.get("type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      SignInToVerifyEmailAction that = (SignInToVerifyEmailAction) object;
      if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
        return false;
      }
      if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
        return false;
      }
      if (arguments.containsKey("password") != that.arguments.containsKey("password")) {
        return false;
      }
      if (getPassword() != null ? !getPassword().equals(that.getPassword()) : that.getPassword() != null) {
        return false;
      }
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + (getPassword() != null ? getPassword().hashCode() : 0);
      // A null field contributes 0, and the fixed order email, password, type, action id means
      // that swapping values between fields changes the hash.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public int getActionId() {
      return R.id.action_signInFragment_to_verifyEmailFragment;
    }

    @Override
    public String toString() {
      return "ActionSignInFragmentToVerifyEmailFragment(actionId=" + getActionId() + "){" + "email=" + getEmail() + ", password=" + getPassword() + ", type=" + getType() + "}";
    }
  }

  public static class ToErrorStateAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The Bundle key is OFFLINE_TYPE, so the destination must read that exact name rather than
     * offlineType.
     */
    public ToErrorStateAction(ErrorViewType offlineType) {
      if (offlineType == null) {
        throw new IllegalArgumentException("Argument \"OFFLINE_TYPE\" is marked as non-null but was passed a null value.");
      }
      arguments.put("OFFLINE_TYPE", offlineType);
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("OFFLINE_TYPE")) {
        ErrorViewType value = (ErrorViewType) arguments.get("OFFLINE_TYPE");
        // Uses the same class-level Parcelable-or-Serializable choice as the verify-email action,
        // applied to ErrorViewType.
        if (Parcelable.class.isAssignableFrom(ErrorViewType.class) || value == null) {
          __outArguments.putParcelable("OFFLINE_TYPE", (Parcelable) Parcelable.class.cast(value));
        } else if (Serializable.class.isAssignableFrom(ErrorViewType.class)) {
          __outArguments.putSerializable("OFFLINE_TYPE", (Serializable) Serializable.class.cast(value));
        } else {
          throw new UnsupportedOperationException(ErrorViewType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    public ErrorViewType getOfflineType() {
      return (ErrorViewType) arguments.get("OFFLINE_TYPE");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToErrorStateAction that = (ToErrorStateAction) object;
      if (arguments.containsKey("OFFLINE_TYPE") != that.arguments.containsKey("OFFLINE_TYPE")) {
        return false;
      }
      if (getOfflineType() != null ? !getOfflineType().equals(that.getOfflineType()) : that.getOfflineType() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getOfflineType() != null ? getOfflineType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public int getActionId() {
      return R.id.action_to_errorState;
    }

    @Override
    public String toString() {
      return "ActionToErrorState(actionId=" + getActionId() + "){" + "OFFLINETYPE=" + getOfflineType() + "}";
    }
  }
}
