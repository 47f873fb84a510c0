/*
 * Text view that reads a string attribute from XML, parses it as HTML and shows the styled result;
 * the attribute array is recycled in a finally block even if parsing throws.
 */
package com.zenlafen.plume.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.Styleable;

public class HtmlTextView extends AppCompatTextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(attrs, Styleable.HtmlTextView, 0, 0);

        try {
            final String text = styledAttributes.getString(0);
            // Without the attribute, text set by the base constructor is left alone.
            if (text != null) {
                setText(Html.fromHtml(text));
            }
        } finally {
            styledAttributes.recycle();
        }
    }

}
