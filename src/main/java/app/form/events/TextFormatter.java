package app.form.events;

/**
 * Single-method input validator: returns an error message, or null when the input is valid.
 */
public interface TextFormatter {
  String validate(String input);

}
