/*
 * Draws a single arc with a paint from GraphPaints. onSizeChanged fits a square bounding rectangle
 * inside the padding and stroke width, and setAngles stores the start offset and sweep in degrees
 * and requests a redraw.
 */
package com.zenlafen.plume.presentation.view.calvavia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.home.alerts.GraphPaints;

public class ArcView extends View {

    public Paint arcPaint;
    public float startOffset = 0f;
    public float sweepAngle = 0;
    /**
     * Replaced on every size change; onDraw reads whatever rectangle is current.
     */
    public android.graphics.RectF arcRect= new android.graphics.RectF ();

    public ArcView(Context context) {
        super(context);
        initPaint();
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ArcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public final void initPaint() {
        arcPaint = GraphPaints.createIspBarGraphPaint(getContext());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Adding 270 moves offset 0 from the 3 o'clock start that Canvas uses to 12 o'clock. With
        // useCenter false the arc is drawn without lines to the center.
        canvas.drawArc(arcRect, 270 + startOffset, sweepAngle, false, arcPaint);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Store these values in local variables for readability
        float horizontalPadding = getPaddingLeft() + getPaddingRight();
        float verticalPadding = getPaddingTop() + getPaddingBottom();
        float strokeWidth = arcPaint.getStrokeWidth();

        // Use the smallest dimension to ensure the arc fits in the view. Remove the stroke width
        // since the stroke grows halfway on the inside and halfway on the outside.
        float mostDimensionRestrictive = Math.min(
                width - horizontalPadding - strokeWidth,
                height - verticalPadding - strokeWidth);

        // For example, a 200x150 view with no padding and stroke 10 gives min(190, 140) = 140, so
        // the rectangle is RectF(10, 10, 140, 140).
        arcRect = new RectF(strokeWidth,strokeWidth,mostDimensionRestrictive,mostDimensionRestrictive);
    }


    public void setAngles(float startOffset, float sweepAngle) {
        this.startOffset = startOffset;
        this.sweepAngle = sweepAngle;
        // invalidate schedules onDraw, so the new angles appear on the next frame.
        invalidate();
    }
}
