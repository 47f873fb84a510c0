/*
 * Checks text against Android's IP_ADDRESS pattern and returns the localized invalid-address
 * message on a mismatch, or null when the whole input matches.
 */
package app.form.validation;

import android.content.Context;
import android.util.Patterns;

import com.vodafone.superwifi.R;

import app.form.events.TextFormatter;

/**
 * Validates that the input is an IP address.
 */

public class IpAddressValidator implements TextFormatter {

  public final Context context;

  public IpAddressValidator(Context context) {
    this.context = context;
  }

  @Override
  public String validate(String input) {
    if (!android.util.Patterns.IP_ADDRESS.matcher(input).matches()) {
      return context.getString(R.string.invalid_ip_address);
    }

    return null;
  }
}
