/*
 * Adds form handling to a toolbar activity. showProgressBar marks the form as submitting, records
 * each registered view's enabled state and disables those views; onContentReady restores those
 * states and clears the flag. canSubmit returns false while submitting, while any required field
 * is empty or while any validator is invalid. validateAll reruns the validators and calls
 * onValidationPassed when none reports an error.
 */
package app.ui.screen;

import android.os.Bundle;
import android.view.View;

import app.form.events.ValidatedInput;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class ValidatedFragment extends BaseToolbarActivity {

  /**
   * Snapshot taken in showProgressBar; it is null when no submit is pending, so each snapshot is
   * restored once.
   */
  public Map<View, Boolean> savedEnabledStates;
  public Set<View> viewsToDisable;
  public Set<ValidatedInput> requiredFields;
  public Set<ValidatedInput> validators;
  public boolean submitting;

  public void setViewsToDisable(View... views) {
    if (views != null) {
      // Each call replaces the previous set rather than adding to it.
      viewsToDisable = new HashSet<>(Arrays.asList(views));
    }
  }

  public void setRequiredFields(ValidatedInput... views) {
    if (views != null) {
      requiredFields = new HashSet<>(Arrays.asList(views));

      for (ValidatedInput requiredField : views) {
        // Each given input is also flagged as required; inputs from an earlier call keep their
        // flag.
        requiredField.setRequired(true);
      }
    }
  }

  public void setValidators(ValidatedInput... validatedInputs) {
    if (validatedInputs != null) {
      this.validators = new HashSet<>(Arrays.asList(validatedInputs));
    }
  }

  @Override
  public void onContentReady() {
    super.onContentReady();
    submitting = false;

    if (viewsToDisable != null && savedEnabledStates != null) {
      for (View v : viewsToDisable) {
        // A view added to viewsToDisable after the snapshot has no entry and keeps its current
        // state.
        Boolean enabled = savedEnabledStates.get(v);

        if (enabled != null) {
          v.setEnabled(enabled);
        }
      }

      savedEnabledStates = null;
    }

    onViewsRestored();
  }

  @Override
  public void showProgressBar() {
    super.showProgressBar();
    submitting = true;

    if (viewsToDisable != null) {
      savedEnabledStates = new HashMap<>();

      for (View view : viewsToDisable) {
        savedEnabledStates.put(view, view.isEnabled());
        view.setEnabled(false);
      }
    }
  }

  public boolean isSubmitting() {
    return this.submitting;
  }

  public void validateAll() {
    boolean allValid = true;

    if (validators != null) {
      for (ValidatedInput validator : validators) {
        // Only non-empty inputs that are not already valid are rechecked; empty inputs never fail
        // here and are left to canSubmit's required check.
        if (!validator.isEmpty() && !validator.isValid()) {
          validator.validate();
          String errorString = validator.getValidationError();

          if (errorString != null) {
            allValid = false;
            validator.setInvalid(errorString);
          }
        }
      }
    }

    if (allValid) {
      onValidationPassed();
    }
  }

  public boolean canSubmit() {
    if (isSubmitting()) {
      return false;
    }

    // All required fields should have a value.
    if (requiredFields != null) {
      for (ValidatedInput requiredField : requiredFields) {
        if (requiredField.isEmpty()) {
          return false;
        }
      }
    }

    // All fields that have values should be valid.
    if (validators != null) {
      for (ValidatedInput validator : validators) {
        if (validator.isInvalid()) {
          return false;
        }
      }
    }

    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Resets the flag so a new screen never starts in the submitting state.
    submitting = false;
  }

  // Callbacks
  public void onViewsRestored() {
  }

  public void onValidationPassed() {
  }
}
