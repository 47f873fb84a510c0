/*
 * Builds the two navigation actions that leave the name-and-email screen. One goes to the password
 * screen and carries a name and an email, and the other goes to the sign-in screen and carries an
 * email only. Each constructor rejects a null with IllegalArgumentException and stores the strings
 * in an arguments map, which getArguments copies into a Bundle as string entries. equals, hashCode
 * and toString read the values through the getters, so two actions with equal strings are equal
 * and hash alike.
 */
package app.onboarding.nameemail;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.vodafone.superwifi.R;

import java.util.HashMap;

public class NameAndEmailDirections {
  public static NameAndEmailToPasswordAction actionNameAndEmailToPassword(
      String name, String email) {
    return new NameAndEmailToPasswordAction(name, email);
  }

  public static NameAndEmailToSignInAction actionNameAndEmailToSignIn(String email) {
    return new NameAndEmailToSignInAction(email);
  }

  public static class NameAndEmailToPasswordAction implements NavDirections {
    /**
     * Raw map from argument key to value. The constructor's checks mean each key is present with a
     * non-null string unless this public map is changed.
     */
    public final HashMap arguments = new HashMap();

    /**
     * Name is checked and stored before email is checked. A null email still throws, and because
     * the constructor never completes, the partly filled map is never reachable.
     */
    public NameAndEmailToPasswordAction(String name, String email) {
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      arguments.put("name", name);
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      arguments.put("email", email);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Both keys are always put by the constructor, so both branches run in normal use. The keys
      // match the names the getters read.
      if (arguments.containsKey("name")) {
        String name = (String) arguments.get("name");
        __outBundle.putString("name", name);
      }
      if (arguments.containsKey("email")) {
        String email = (String) arguments.get("email");
        __outBundle.putString("email", email);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public String getEmail() {
      return (String) arguments.get("email");
    }

    @SuppressWarnings("unchecked")
    public String getName() {
      return (String) arguments.get("name");
    }

    @Override
    public int getActionId() {
      return R.id.action_nameAndEmail_to_passwordFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || NameAndEmailToPasswordAction.class != object.getClass()) {
          return false;
      }

      NameAndEmailToPasswordAction that = (NameAndEmailToPasswordAction) object;

      if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
        return false;
      }
      // Null-safe comparison: values match when both are null or when String.equals is true. Given
      // the constructor's checks, the null branches matter only if the map was changed.
      if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
        return false;
      }
      if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
        return false;
      }
      if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: name "a" (hash 97) and email "b" (hash 98) give 31*1+97 = 128, then
      // 128*31+98 = 4066, then 4066*31 + actionId.
      result = 31 * result + (getName() != null ? getName().hashCode() : 0);
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNameAndEmailToPasswordFragment(actionId=" + getActionId() + "){"
          + "name=" + getName()
          + ", email=" + getEmail()
          + "}";
    }
  }

  public static class NameAndEmailToSignInAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Same null rule as the password action, but with only the email key.
     */
    public NameAndEmailToSignInAction(String email) {
      if (email == null) {
        throw new IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.");
      }
      arguments.put("email", email);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("email")) {
        String email = (String) arguments.get("email");
        __outBundle.putString("email", email);
      }
      return __outBundle;
    }

    @SuppressWarnings("unchecked")
    public String getEmail() {
      return (String) arguments.get("email");
    }

    @Override
    public int getActionId() {
      return R.id.action_nameAndEmail_to_signInFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || NameAndEmailToSignInAction.class != object.getClass()) {
          return false;
      }

      NameAndEmailToSignInAction that = (NameAndEmailToSignInAction) object;

      if (arguments.containsKey("email") != that.arguments.containsKey("email")) {
        return false;
      }
      // Uses String.equals, so two emails that differ only in letter case make the actions
      // unequal.
      if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: email "b" (hash 98) gives 31*1+98 = 129, then 129*31 + actionId.
      result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNameAndEmailToSignInFragment(actionId=" + getActionId() + "){"
          + "email=" + getEmail()
          + "}";
    }
  }
}
