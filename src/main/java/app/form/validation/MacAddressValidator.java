/*
 * Checks form text against a precompiled MAC pattern and returns a localized message from the
 * given context when it does not match.
 */
package app.form.validation;

import android.content.Context;

import com.vodafone.superwifi.R;

import java.util.regex.Pattern;

import app.form.events.TextFormatter;

/**
 * Validates that the input is a MAC address: six two-digit hex groups joined by ':' or '-'.
 */
public class MacAddressValidator implements TextFormatter {

  /**
   * Each separator is chosen on its own, so "00:1A-2b:3C:4d:5E" also matches; the anchors reject
   * any extra leading or trailing characters.
   */
  private static final Pattern MAC_ADDRESS =
      Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}$");

  public final Context context;

  public MacAddressValidator(Context context) {
    this.context = context;
  }

  /**
   * Returns null when valid, else the localized error text.
   */
  @Override
  public String validate(String input) {
    // No trim happens here, so a value with a trailing space is rejected.
    if (input == null || !MAC_ADDRESS.matcher(input).matches()) {
      return context.getString(R.string.invalid_mac_address);
    }

    return null;
  }
}
