/*
 * Copies the navigation bundle into a map. fromBundle stores email only when the key is present,
 * so getEmail returns null both when it is absent and when it was stored as null.
 */
package com.zenlafen.plume.presentation.onboarding.resetPassword;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the reset-password screen: the email to prefill, which may be absent.
 */
public class ResetPasswordFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static ResetPasswordFragmentArgs fromBundle(Bundle bundle) {
    ResetPasswordFragmentArgs result = new ResetPasswordFragmentArgs();
    bundle.setClassLoader(ResetPasswordFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("email")) {
      result.arguments.put("email", bundle.getString("email"));
    }
    return result;
  }

  public String getEmail() {
    return (String) arguments.get("email");
  }
}
