/*
 * Contract for an input field that validates itself. It publishes validation events, reports
 * valid, invalid, empty, enabled and required state, exposes or sets the error text, and can
 * cancel server validation.
 */
package app.form.events;

import io.reactivex.Observable;

public interface ValidatedInput {
  Observable<ValidationEvent> getPropertyChangeObservable();

  void validate();

  boolean isValid();

  boolean isInvalid();

  void setEnabled(boolean enabled);

  boolean isEnabled();

  boolean isRequired();

  void setRequired(boolean required);

  String getValidationError();

  void setInvalid(String s);

  boolean isEmpty();

  void cancelServerValidation();
}
