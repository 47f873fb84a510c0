/*
 * Rebuilds the verify-email screen's arguments from a navigation Bundle into a map that the typed
 * getters read. Email and type must be present as keys or fromBundle throws. Password and
 * inviteCode are copied whether or not the bundle holds them.
 */
package app.onboarding.verifyemail;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import com.zenlafen.plume.presentation.onboarding.verifyemail.VerifyEmailType;

import java.util.HashMap;

/**
 * Arguments of the verify-email screen: the email to verify, the password to sign in with once
 * it is verified, an optional invite code and the verification type.
 */
public class VerifyEmailFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static VerifyEmailFragmentArgs fromBundle(Bundle bundle) {
    VerifyEmailFragmentArgs result = new VerifyEmailFragmentArgs();
    bundle.setClassLoader(VerifyEmailFragmentArgs.class.getClassLoader());
    if (!bundle.containsKey("email")) {
      throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
    }
    result.arguments.put("email", bundle.getString("email"));
    // getString on an absent key gives null, so a missing password or invite code is stored as
    // null rather than rejected.
    result.arguments.put("password", bundle.getString("password"));
    result.arguments.put("inviteCode", bundle.getString("inviteCode"));
    if (!bundle.containsKey("type")) {
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    // Fetched untyped and then cast, so a value of another class under this key fails here with a
    // ClassCastException.
    result.arguments.put("type", (VerifyEmailType) bundle.get("type"));
    return result;
  }

  public String getEmail() {
    return (String) arguments.get("email");
  }

  public String getPassword() {
    return (String) arguments.get("password");
  }

  public String getInviteCode() {
    return (String) arguments.get("inviteCode");
  }

  public VerifyEmailType getType() {
    return (VerifyEmailType) arguments.get("type");
  }
}
