/*
 * A masked password field built on ValidateEditText, with a PasswordValidator created in each
 * constructor as its client-side validator. setMinimumCharRequirement later changes the minimum
 * that validator enforces, while the 63-character cap stays as set.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import app.form.validation.PasswordValidator;

import com.zenlafen.plume.presentation.widget.ValidateEditText;

public class WifiPasswordEditText extends ValidateEditText {

    /**
     * Kept so that the minimum can change later; this same instance is the one registered as the
     * client-side validator.
     */
    public PasswordValidator passwordValidator;

    public WifiPasswordEditText(Context context) {
        super(context);
        this.configureInput(context);
    }

    public WifiPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.configureInput(context);
    }

    /**
     * Defaults to a minimum of 8 characters and a maximum length of 63. The text is masked with
     * PasswordTransformationMethod and the input type is a text password variation.
     */
    private void configureInput(Context context) {
        passwordValidator = new PasswordValidator(context, 8);
        this.setClientSideValidator(passwordValidator);
        // The transformation is set on the inner EditText from getEditText, while input type and
        // max length go through the wrapper's own setters.
        this.getEditText().setTransformationMethod(new PasswordTransformationMethod());
        this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.setMaxLength(63);
    }

    public void setMinimumCharRequirement(int value) {
        // A call made while passwordValidator is still null is ignored, not stored for later.
        if (passwordValidator != null) {
            passwordValidator.setMinLength(value);
        }
    }
}
