/*
 * Rejects a Wi-Fi name whose UTF-8 encoding is longer than 32 bytes, returning a localized
 * too-long message, or null when it fits.
 */
package app.form.validation;

import android.content.Context;

import com.vodafone.superwifi.R;

import app.form.events.TextFormatter;

import java.io.UnsupportedEncodingException;

/**
 * Validates that a Wi-Fi name fits in 32 bytes of UTF-8.
 */

public class SsidValidator implements TextFormatter {

  public final String tag = SsidValidator.class.getSimpleName();
  public final Context context;

  public SsidValidator(Context context) {
    this.context = context;
  }

  @Override
  public String validate(String input) {
    try{
      // Counts bytes, not characters: 11 three-byte characters make 33 bytes and fail, while 32
      // ASCII characters pass.
      int size = input.getBytes("UTF-8").length;
      if( size > 32 ){
        return context.getString(R.string.wifi_name_too_long);
      }
    } catch (UnsupportedEncodingException unsupportedException) {
      unsupportedException.getMessage();
      return context.getString(R.string.wifi_name_too_long);
    }
    return null;
  }
}
