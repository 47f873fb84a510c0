package app.form.events;

import h.d.Observable;

/**
 * Form input contract whose changes are published as ValidationEvent values.
 */
public interface ValidatedInput {
  String getValue();

  Observable<ValidationEvent> getPropertyChangeObservable();

  boolean validate();

  boolean isValid();

  void setEnabled(boolean enabled);

  void reset();

  boolean isEnabled();

  void setRequired(boolean required);

  void setInvalid(String s);

  boolean isEmpty();
}
