/*
 * Edit text that draws a fixed prefix, read from styled attributes, in front of the typed text. On
 * measure, the prefix width is added once to the left padding so typed text starts after it.
 * onDraw then paints the prefix in its own colour at the original left padding, on the first
 * line's baseline.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import app.core.Styleable;

import com.vodafone.superwifi.R;

public class PrefixEditText extends AppCompatEditText {

    public String prefixText;

    /**
     * -1 means the prefix padding is not applied yet. Once set, it holds the prefix's x position,
     * and it stops the padding from growing again when setPadding triggers another measure.
     */
    public float textStartX = -1;

    public int prefixColor;

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, Styleable.PrefixEditText, 0, 0);
        try {
            // Index 1 of the styleable holds the prefix text and index 0 its colour, which
            // defaults to text_secondary.
            prefixText = ta.getString(1);
            prefixColor = ta.getColor(0, ContextCompat.getColor(context, R.color.text_secondary));
        } finally {
            ta.recycle();
        }
    }

    public PrefixEditText(Context context) {
        super(context);
    }

    public PrefixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, Styleable.PrefixEditText, 0, 0);
        try {
            prefixText = ta.getString(1);
            prefixColor = ta.getColor(0, ContextCompat.getColor(context,R.color.text_secondary));
        } finally {
            ta.recycle();
        }
    }

    public final void applyPrefixPadding() {
        if (prefixText == null) {
            prefixText = "";
        }
        if (textStartX == -1) {
            float[] measuredWidths = new float[prefixText.length()];
            getPaint().getTextWidths(prefixText, measuredWidths);
            float textWidth = 0;
            for (float measuredWidth : measuredWidths) {
                textWidth += measuredWidth;
            }
            textStartX = getCompoundPaddingLeft();
            // Example: a prefix measured as 10 and 9 px, with 16 px of compound padding, gives a
            // left padding of 35, while the prefix is drawn at x 16.
            setPadding((int) (textWidth + textStartX), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = getPaint();
        // The shared text paint gets its colour back afterwards, so the typed text keeps its own
        // colour.
        int saved = paint.getColor();
        paint.setColor(prefixColor);
        canvas.drawText(prefixText, textStartX, getLineBounds(0, null), getPaint());
        paint.setColor(saved);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        applyPrefixPadding();
    }

}
