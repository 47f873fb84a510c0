/*
 * A text field for a MAC address: plain text with no suggestions, capped at 17 characters, the
 * length of six two-digit groups with five separators such as AA:BB:CC:DD:EE:FF, and trimmed of
 * surrounding whitespace when read.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.zenlafen.plume.presentation.widget.ValidateEditText;

public class MacAddressEditText extends ValidateEditText {

    public MacAddressEditText(Context context) {
        super(context);
        configureInput(context);
    }

    public MacAddressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureInput(context);
    }

    private void configureInput(Context context) {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        setMaxLength(17);
    }

    @Override
    public String getString() {
        return super.getString().trim();
    }
}
