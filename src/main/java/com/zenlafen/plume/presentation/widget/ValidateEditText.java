/*
 * Input field that tracks its own validation state and publishes text and focus events to
 * subscribers. Any edit resets the state to UNVALIDATED. Losing focus runs validate, which checks
 * the required flag, then the client-side validator, then either hands the text to the server-side
 * validator or marks it valid. Events flow through one PublishSubject exposed read-only, so
 * subscribers see only events emitted after they subscribe.
 */
package com.zenlafen.plume.presentation.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import app.core.notification.LogHelper;
import app.form.events.FloatingEditText;
import app.form.events.FreezeCallback;
import app.form.events.TextFormatter;
import app.form.events.ValidatedInput;
import app.form.events.ValidationEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ValidateEditText extends FloatingEditText implements ValidatedInput {

    public enum ValidationState {
        UNVALIDATED, VALID, INVALID
    }
    public boolean required;
    public FreezeCallback serverSideValidator;
    public TextFormatter clientSideValidator;
    public OnFocusChangeListener focusChangeListener;

    /**
     * Only markValid, setInvalid and resetValidation change this; isValid and isInvalid both
     * return false while UNVALIDATED.
     */
    public ValidationState validationState = ValidationState.UNVALIDATED;
    public PublishSubject<ValidationEvent> propertyChanges;

    public ValidateEditText(Context context) {
        super(context);

        propertyChanges = PublishSubject.create();
        setupListeners();
    }

    public ValidateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        propertyChanges = PublishSubject.create();
        setupListeners();
    }

    public void runServerValidation() {
        if (serverSideValidator != null) {
            serverSideValidator.onResult(getString());
        }
    }

    public boolean hasServerValidator() {
        return serverSideValidator != null;
    }

    public void setupListeners() {
        addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ValidateEditText.this.isRequired()) {
                    // before counts the characters replaced by this edit, not the old length. So
                    // typing a character after existing text (before 0, length 6) also emits
                    // TEXT_POPULATED, and deleting the last remaining characters emits
                    // TEXT_CLEARED.
                    int length = s == null ? 0 : s.length();
                    if (before == 0 && length > 0) {
                        LogHelper.logError(new TextPopulatedEvent(ValidateEditText.this));
                        propertyChanges.onNext(ValidationEvent.TEXT_POPULATED);
                    } else if (before > 0 && length == 0) {
                        LogHelper.logError(new TextClearedEvent(ValidateEditText.this));
                        propertyChanges.onNext(ValidationEvent.TEXT_CLEARED);
                    }
                }
                // TEXT_CHANGED follows on every edit, required or not, after any populated or
                // cleared event.
                LogHelper.logError(new TextChangedEvent(ValidateEditText.this));
                propertyChanges.onNext(ValidationEvent.TEXT_CHANGED);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any prior VALID or INVALID result and its error are discarded, since they
                // described the old text.
                resetValidation();
                LogHelper.logError(new AfterTextChangedEvent(ValidateEditText.this));
                propertyChanges.onNext(ValidationEvent.AFTER_TEXT_CHANGED);
            }
        });

        // This view owns the platform focus listener, so an outside listener is kept in
        // focusChangeListener and called from here after validation.
        setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (!hasFocus) {
                validate();
            }

            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }

            LogHelper.logError(new FocusChangeEvent(this));
            // Emitted on every focus change, whether focus was gained or lost.
            propertyChanges.onNext(ValidationEvent.CLIENT_SIDE_VALIDATION_COMPLETE);
        });
    }

    @Override
    public Observable<ValidationEvent> getPropertyChangeObservable() {
        // hide() keeps callers from casting back to the subject and pushing their own events.
        return propertyChanges.hide();
    }

    public boolean isRequired() {
        return required;
    }

    @Override
    public void setRequired(boolean required) {
        this.required = required;
    }

    @Override
    public boolean isEmpty() {
        return (TextUtils.isEmpty(getText()));
    }

    @Override
    public boolean isValid() {
        return validationState == ValidationState.VALID;
    }

    @Override
    public boolean isInvalid() {
        return validationState == ValidationState.INVALID;
    }

    public void resetValidation() {
        validationState = ValidationState.UNVALIDATED;
        setError(null);
        setErrorEnabled(false);
    }

    public void markValid() {
        validationState = ValidationState.VALID;
        setError(null);
        setErrorEnabled(false);
    }

    public void validate() {
        if (isRequired() && isEmpty()) {
            setInvalid(getResources().getString(com.vodafone.superwifi.R.string.required));
        } else {
            // An empty optional field returns without changing state, so after an edit it stays
            // UNVALIDATED and shows no error.
            if (isEmpty()) {
                return;
            }
            String validationError = getValidationError();
            if (validationError != null) {
                setInvalid(validationError);
            } else {
                // With a server validator, the state is left unchanged here and the text is handed
                // to onResult. Only without one does passing the client-side check mark the field
                // valid.
                if (hasServerValidator()) {
                    runServerValidation();
                } else {
                    markValid();
                }
            }

        }
    }

    @Override
    public String getValidationError() {
        // null means no error, either because the client-side validator accepted the text or
        // because none is set.
        return clientSideValidator != null ? clientSideValidator.validate(getString()) : null;
    }

    @Override
    public void setInvalid(String message) {
        // Unlike markValid and resetValidation, this shows the message instead of clearing it.
        validationState = ValidationState.INVALID;
        setError(message);
    }

    public void setServerSideValidator(FreezeCallback callback) {
        serverSideValidator = callback;
    }

    public void setClientSideValidator(TextFormatter callback) {
        this.clientSideValidator = callback;
    }

    public void setTextColorInt(int color) {
        setTextColor(color);
    }

    @Override
    public void cancelServerValidation() {
        if(serverSideValidator != null) {
            // Forwards cancel to the server-side callback; without one nothing happens.
            serverSideValidator.cancel();

        }
    }

    /**
     * These event types carry no data. Their constructors ignore the argument and exist only so
     * the events can be passed to LogHelper.
     */
    public static class AfterTextChangedEvent {
        public AfterTextChangedEvent(ValidateEditText editText) {
        }
    }

    public static class TextChangedEvent {
        public TextChangedEvent(ValidateEditText editText) {
        }
    }

    public static class TextPopulatedEvent {
        public TextPopulatedEvent(ValidateEditText editText) {
        }
    }

    public static class TextClearedEvent {
        public TextClearedEvent(ValidateEditText editText) {
        }
    }
    public static class EmptyEvent {

    }
    public static class FocusChangeEvent {
        /**
         * Unlike the other events, this one keeps a reference to the field whose focus changed.
         */
        public final ValidateEditText editText;

        public FocusChangeEvent(ValidateEditText editText) {
            this.editText = editText;
        }
    }
}
