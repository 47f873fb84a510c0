/*
 * Validated numeric field for a port number, capped at five characters, whose value is returned
 * with surrounding whitespace trimmed.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.zenlafen.plume.presentation.widget.ValidateEditText;

public class PortEditText extends ValidateEditText {

    public PortEditText(Context context) {
        super(context);
        setupView(context);
    }

    public PortEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void setupView(Context context) {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Five digits covers the largest port number, 65535.
        setMaxLength(5);
    }

    @Override
    public String getString() {
        return super.getString().trim();
    }

}
