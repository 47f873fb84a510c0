/*
 * Turns ValidateEditText into an email field: it sets an email keyboard type, caps input at 254
 * characters, attaches an EmailValidator as the client-side check, and trims the value it returns.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import app.form.validation.EmailValidator;

import com.zenlafen.plume.presentation.widget.ValidateEditText;

public class EmailEditText extends ValidateEditText {

    public EmailEditText(Context context) {
        super(context);
        configure(context);
    }

    public EmailEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(context);
    }

    private void configure(Context context) {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setMaxLength(254);

        // Setup client side validation
        EmailValidator validator = new EmailValidator(context);
        setClientSideValidator(validator);
    }

    @Override
    public String getString() {
        return super.getString().trim();
    }
}
