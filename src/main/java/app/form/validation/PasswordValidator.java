/*
 * Checks a password in two steps, length first and then whether every character can be encoded as
 * US-ASCII, and returns the first failing step's localized message, or null when both pass.
 */
package app.form.validation;

import android.content.Context;

import com.vodafone.superwifi.R;

import app.form.events.TextFormatter;

import java.nio.charset.Charset;

/**
 * Password validator.
 */

public class PasswordValidator implements TextFormatter {

  public final Context context;
  public int minLength;

  public PasswordValidator(Context context, int minLength) {
    this.context = context;
    this.minLength = minLength;
  }

  @Override
  public String validate(String input) {
    // Length counts UTF-16 chars; with minLength 6, a five-character input returns the minimum
    // message formatted with 6.
    if (input.length() < minLength) {
      return context.getString(R.string.six_characters_minimum, minLength);
    }

    boolean isAscii = Charset.forName("US-ASCII")
        .newEncoder()
        .canEncode(input);

    if (!isAscii) {
      return context.getString(R.string.ascii_only_password);
    }

    return null;
  }

  /**
   * Changes the threshold used by later validate calls.
   */
  public void setMinLength(int minLength){
    this.minLength = minLength;
  }
}
