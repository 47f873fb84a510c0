/*
 * Checks form text against the platform's built-in email pattern. When the check fails, it returns
 * a message from the given context's string resources.
 */
package app.form.validation;

import android.content.Context;
import android.util.Patterns;

import com.vodafone.superwifi.R;

import app.form.events.TextFormatter;

/**
 * Validates that the input is an email address.
 */
public class EmailValidator implements TextFormatter {

  public final Context context;

  public EmailValidator(Context context) {
    this.context = context;
  }

  /**
   * Returns null when valid, else the localized error text. Surrounding whitespace is ignored.
   */
  @Override
  public String validate(String input) {
    if (input == null || !Patterns.EMAIL_ADDRESS.matcher(input.trim()).matches()) {
      return context.getString(R.string.invalid_email_address);
    }

    return null;
  }
}
