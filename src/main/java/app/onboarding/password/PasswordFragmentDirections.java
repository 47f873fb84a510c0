/*
 * Builds the navigation action from the password screen to email verification. The factory method
 * stores email, password and type in a map. The navigation component then asks the action for its
 * destination id and for a Bundle built from that map.
 */
package app.onboarding.password;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.presentation.onboarding.verifyemail.VerifyEmailType;

import java.util.HashMap;

/**
 * Navigation from the password screen to the verify-email screen.
 */
public class PasswordFragmentDirections {
  public static ActionToVerifyEmail actionToVerifyEmail(String email, String password,
      VerifyEmailType type) {
    return new ActionToVerifyEmail(email, password, type);
  }

  public static class ActionToVerifyEmail implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionToVerifyEmail(String email, String password, VerifyEmailType type) {
      arguments.put("email", email);
      arguments.put("password", password);
      arguments.put("type", type);
    }

    @Override
    public int getActionId() {
      return R.id.action_passwordFragment_to_verifyEmailFragment;
    }

    @Override
    public Bundle getArguments() {
      Bundle result = new Bundle();
      result.putString("email", getEmail());
      result.putString("password", getPassword());
      // Stored as a Parcelable, which VerifyEmailType must implement for this to compile;
      // VerifyEmailFragmentArgs reads it back untyped and casts it.
      result.putParcelable("type", getType());
      return result;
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
  }
}
