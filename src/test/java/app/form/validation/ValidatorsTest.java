/*
 * Robolectric tests that call the password and IP address validators with the application context
 * and compare their results with the app's string resources. A null result means the input is
 * valid; otherwise the result is the message to show.
 */
package app.form.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.vodafone.superwifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the password and IP address fields, with the messages they show. */
@RunWith(RobolectricTestRunner.class)
public class ValidatorsTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void passwordNeedsTheMinimumLengthThenAsciiOnly() {
    PasswordValidator validator = new PasswordValidator(context, 8);

    assertEquals(context.getString(R.string.six_characters_minimum, 8), validator.validate("short"));
    assertEquals(context.getString(R.string.ascii_only_password), validator.validate("pässwörd1"));
    // A single non-ASCII character fails the length check first, so the length message wins over
    // the ASCII message. The literal also pins the resource text for 8.
    assertEquals("8 characters minimum", validator.validate("é"));
    assertNull(validator.validate("password1"));
  }

  @Test
  public void ipAddressMustBeWhole() {
    IpAddressValidator validator = new IpAddressValidator(context);

    assertNull(validator.validate("192.168.1.20"));
    // Three groups are rejected, and so is a trailing letter, so the address must be complete and
    // numeric only.
    assertEquals(context.getString(R.string.invalid_ip_address), validator.validate("192.168.1"));
    assertEquals(context.getString(R.string.invalid_ip_address), validator.validate("192.168.1.20x"));
  }
}
