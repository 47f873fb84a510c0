/*
 * Text input that capitalises each word and validates client-side with a NameValidator. The
 * one-argument constructor delegates with null attributes, so both paths share this setup.
 */
package com.zenlafen.plume.presentation.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import app.form.validation.NameValidator
import com.zenlafen.plume.presentation.widget.ValidateEditText

class NameEditText : ValidateEditText {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
        setClientSideValidator(NameValidator(getContext()))
    }
}
