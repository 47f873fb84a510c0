package app.form.events;

/**
 * Single-method string transform, so a lambda can implement it.
 */
public interface TextFormatter {
  String format(String input);

}
