/*
 * Validated text field preset for passwords, with a password input type, masking, a 64-character
 * cap, a client-side password validator and a visibility toggle that uses its own drawable.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

import app.form.validation.PasswordValidator;

import com.zenlafen.plume.presentation.widget.ValidateEditText;
import com.vodafone.superwifi.R;

public class PasswordEditText extends ValidateEditText {

    public PasswordEditText(Context context) {
        // Passing null attributes reuses the two-argument constructor, so setupView runs exactly
        // once whichever constructor is used.
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }


    /**
     * The input type is a text password variation. Masking comes only from the transformation method, and
     * length is capped at 64 characters.
     */
    private void setupView(Context context) {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        setMaxLength(64);
        setClientSideValidator(new PasswordValidator(context, 6));
        setPasswordVisibilityToggleEnabled(true);
        setPasswordVisibilityToggleDrawable(R.drawable.password_toggle_drawable);

    }

}
