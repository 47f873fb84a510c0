/*
 * Draws one dashed line through the centre of the view, horizontal or vertical. The colour, dash
 * sizes, stroke width and orientation are read once from XML attributes in the constructor.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.vodafone.superwifi.R;

public class DividerView extends View {
    /**
     * Also the default orientation; any other value draws a vertical line.
     */
    public static int horizontalOrientation = 0;

    public Paint paint;
    public int orientation;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When an attribute is absent, the defaults apply: 5 px dash height, 5 px dash width, 3 px
        // spacing and black.
        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.DividerView, 0, 0);

        int dashHeight, dashWidth, spaceBetweenDashes, dividerColor;

        try {
            dashHeight = styledAttrs.getDimensionPixelSize(1, 5);
            dashWidth = styledAttrs.getDimensionPixelSize(2, 5);
            spaceBetweenDashes = styledAttrs.getDimensionPixelSize(3, 3);
            dividerColor = styledAttrs.getColor(0, Color.BLACK);
            orientation = styledAttrs.getInt(4, horizontalOrientation);
        } finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            styledAttrs.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke thickness comes from spaceBetweenDashes. The dash pattern alternates dashWidth
        // drawn with dashHeight blank, so the defaults give a 3 px thick line of 5 on and 5 off.
        paint.setStrokeWidth(spaceBetweenDashes);
        paint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashHeight}, 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The line spans the full width at half the height, or the full height at half the width.
        if(orientation == horizontalOrientation) {
            float centerY = getHeight() * 0.5f;
            canvas.drawLine(0, centerY, getWidth(), centerY, paint);
        }else {
            float centerX = getWidth() * 0.5f;
            canvas.drawLine(centerX, 0, centerX, getHeight(), paint);
        }
    }

}
