/*
 * Moves the password screen's two string arguments between a navigation Bundle and typed getters.
 * fromBundle checks each key and copies its value into the shared map, and the getters cast map
 * entries back to String. toBundle writes the entries out under the same keys.
 */
package app.onboarding.password;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the password screen: the name and email typed on the name-and-email screen.
 */
public class PasswordFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static PasswordFragmentArgs fromBundle(Bundle bundle) {
    PasswordFragmentArgs result = new PasswordFragmentArgs();
    // Set before the first containsKey, since that call may unpack the bundle's stored contents.
    bundle.setClassLoader(PasswordFragmentArgs.class.getClassLoader());
    if (!bundle.containsKey("name")) {
      throw new IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue");
    }
    // Only the key is required: a key stored with a null value passes, and getName then returns
    // null.
    result.arguments.put("name", bundle.getString("name"));
    if (!bundle.containsKey("email")) {
      throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
    }
    result.arguments.put("email", bundle.getString("email"));
    return result;
  }

  public String getName() {
    return (String) arguments.get("name");
  }

  public String getEmail() {
    return (String) arguments.get("email");
  }

  public Bundle toBundle() {
    Bundle result = new Bundle();
    result.putString("name", getName());
    result.putString("email", getEmail());
    return result;
  }
}
