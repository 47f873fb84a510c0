package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import com.zenlafen.plume.presentation.widget.ValidateEditText;

/**
 * Text field sized for an IPv4 address.
 */
public class IpAddressEditText extends ValidateEditText {

    public IpAddressEditText(Context context) {
        super(context);
        configureInput();
    }

    public IpAddressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureInput();
    }

    private void configureInput() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The decimal keypad takes one dot only, so digits and any number of dots are let in.
        getEditText().setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        // 15 characters fits four three-digit groups joined by three dots, such as
        // "192.168.100.200".
        setMaxLength(15);
    }

    @Override
    public String getString() {
        return super.getString().trim();
    }
}
