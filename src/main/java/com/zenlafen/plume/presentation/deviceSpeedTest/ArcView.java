/*
 * Draws a speed-test gauge: a 270-degree arc of tick marks with value labels, a gradient progress
 * sector animated toward a target value and, on the download variant, a glow ring. recomputeLayout
 * derives the centre and radius from the view size minus the label space found by measureLabels.
 * rebuildBitmaps then allocates two view-sized bitmaps and paints the static overlay (glow,
 * labels, ticks) once. onDraw repaints only the back buffer with the progress sector and
 * composites both buffers. Callers set the range with setValues and the target with setEndValue,
 * then start motion with animateToEndValue or setAnimationDuration; labels and glow appear only
 * after markReady.
 */
package com.zenlafen.plume.presentation.deviceSpeedTest;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.animation.DisplayUtils;

public class ArcView extends View {

    public int centerX, centerY;
    public float radius;

    /**
     * Angles are in radians, clockwise from the positive x axis because screen y grows downward;
     * 0.75π to 2.25π is 135° to 405°, a 270° sweep.
     */
    public double startAngle = Math.PI * 0.75f;

    public double endAngle = Math.PI * 2.25f;

    /**
     * Overwritten by recomputeLayout once the radius is known.
     */
    public double tickStep = 100.0f;
    /**
     * Ticks run from 80% of the radius out to the radius, and the progress ring's hole uses the
     * same ratio, so the sector shows exactly under the ticks.
     */
    public double tickLengthRatio = 0.8;

    public int startColor = ContextCompat.getColor(PlumeApplication.getInstance(), R.color.speedtest_start);
    public int endColor = ContextCompat.getColor(PlumeApplication.getInstance(), R.color.speedtest_end);
    public boolean downloadArc;

    public int textPadding;
    public int ringGap;

    /**
     * Entry i is the angle where values[i] lands; the first and last equal startAngle and
     * endAngle, and progress is interpolated linearly only within each segment.
     */
    public double[] progressAngles = {2.356194490192345, 4.71238898038469, 6.283185307179586, 7.0685834705770345};
    public double[] labelAngles = {2.466150233067988, 4.71238898038469, 6.220353454107791, 6.927211801165494};
    /**
     * Order is min, quarter, mid, max; index 3 is the maximum used for clamping and index 0 the
     * minimum.
     */
    public float[] values = {0, 50, 100, 150};
    /**
     * Arc length in pixels between neighbouring ticks.
     */
    public float tickSpacing = 2f;

    public Paint progressPaint;
    public Paint tickPaint;
    public Paint textPaint;
    public Paint clearPaint;
    public Paint glowPaint;

    public float targetValue;
    /**
     * Written by the animator on every frame and read by drawProgress.
     */
    public float currentValue = 150f;

    /**
     * Set by animateToEndValue and never cleared here; until then onDraw leaves the back buffer
     * empty.
     */
    public boolean animating = false;

    public ValueAnimator animator;
    public int animationDuration = 2000;

    /**
     * The back buffer is cleared and redrawn every frame; the overlay only when bitmaps are
     * rebuilt.
     */
    public Bitmap backBuffer;
    public Bitmap overlayBuffer;
    /**
     * Gates the glow and labels in drawOverlay; ticks are drawn regardless.
     */
    public boolean ready = false;

    /**
     * Hides labels and glow again and rebuilds geometry and bitmaps for the current size.
     */
    public void reset() {
        ready = false;
        recomputeLayout();
        rebuildBitmaps();
        invalidate();
    }

    /**
     * Scales by densityDpi over 160, e.g. at 480 dpi 10 dp becomes 30 px.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Only shrinks the text to 10 dp; passing true leaves the current size. Layout is not
     * recomputed here, so geometry follows on the next layout, reset or markReady.
     */
    public void setDownloadArc(boolean downloadArc) {
        this.downloadArc = downloadArc;
        if (!this.downloadArc) {
            textPaint.setTextSize(dpToPx(10, getContext()));
        }
    }

    public ArcView(Context context) {
        super(context);
        initPaints();
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ArcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * progressPaint and glowPaint must exist before their shader setters run. The centre is still
     * 0,0 here, so recomputeLayout rebuilds both shaders later.
     */
    public final void initPaints() {
        progressPaint = new Paint();
        progressPaint.setColor(Color.RED);
        progressPaint.setDither(true);
        progressPaint.setAntiAlias(true);
        setGradientColors(startColor, endColor);

        tickPaint = new Paint();
        tickPaint.setStrokeWidth(dpToPx(1.7f, getContext()));
        tickPaint.setColor(0x1A000000);
        tickPaint.setAntiAlias(true);

        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        );
        clearPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dpToPx(14.0f, getContext()));
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textPadding = (int) dpToPx(12, getContext());
        ringGap = (int) dpToPx(2, getContext());

        glowPaint = new Paint();
        setGlowShader();
        glowPaint.setDither(true);
        glowPaint.setAntiAlias(true);

        dpToPx(10, getContext());
    }

    /**
     * Every layout pass recomputes geometry and reallocates both bitmaps.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        recomputeLayout();
        rebuildBitmaps();
    }

    /**
     * Example: a 1000x800 spec leaving 900x700 for the arc gives min 700 and measures 800x800, so
     * the arc area is 700x700 with the label margins kept.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        Size size = measureLabels(width, height);
        int min = Math.min(size.width, size.height);
        // Shrink the larger side so the arc area becomes square
        setMeasuredDimension(width + min - size.width, min + height - size.height);
    }

    /**
     * Before the first layout the size is 0, so it returns with the old back buffer recycled;
     * onDraw checks for that and draws nothing.
     */
    public final void rebuildBitmaps() {
        if (backBuffer != null) {
            backBuffer.recycle();
        }

        int width = getWidth();
        if (width < 1) {
            return;
        }
        int height = getHeight();
        if (height < 1) {
            return;
        }

        backBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        overlayBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        drawOverlay();
    }

    /**
     * Glow comes first because its clearing circle would otherwise erase labels and ticks drawn
     * inside it.
     */
    public final void drawOverlay() {
        Canvas overlay = new Canvas(overlayBuffer);
        overlay.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (ready) {
            if (downloadArc) {
                drawGlow(overlay);
            }
            drawLabels(overlay);
        }

        drawTicks(overlay);
    }

    public final void recomputeLayout() {
        // Reset needed because measureLabels shifts centerX by textPadding on every call,
        // including from onMeasure.
        centerX = 0;
        centerY = 0;

        Size size = measureLabels(getWidth(), getHeight());
        int labelWidth = size.width;
        int labelHeight = size.height;

        // centerY is the reserved top text band (minus ascent plus padding) plus half the arc
        // height; e.g. height 400, ascent -40, padding 36 gives labelHeight 324 and centerY 238.
        centerX += (getWidth() - labelWidth) / 2 + labelWidth / 2;
        centerY += (getHeight() - labelHeight + labelHeight / 2);

        if (!downloadArc) {
            centerY += DisplayUtils.dpToPx(2.0f);
        }

        // Integer division: a 701-pixel side gives radius 350.
        radius = Math.min(labelWidth, labelHeight) / 2;

        // The angle step equals tickSpacing pixels of arc; with radius 300 that is 1.5π·2/300 ≈
        // 0.0314 rad, about 151 ticks.
        tickStep = ((endAngle - startAngle) / (double) radius) * (double) tickSpacing;
        // SweepGradient keeps the center it is built with, so the shaders are rebuilt once the
        // center is known.
        setGradientColors(startColor, endColor);
        setGlowShader();
    }

    // Size left for the arc once the edge labels and padding are taken off
    public final Size measureLabels(int width, int height) {
        Rect rect = new Rect();
        String text = formatValue(values[0]);
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // Takes the widths of the min and max label texts plus one padding for each side off the
        // width.
        int labelWidth = width - rect.width() - textPadding;

        text = formatValue(values[3]);
        textPaint.getTextBounds(text, 0, text.length(), rect);
        labelWidth -= rect.width();
        labelWidth -= textPadding;
        centerX -= textPadding;

        text = formatValue(values[1]);
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // ascent is negative, so this removes the text height from the top; the bounds just
        // measured are not used for the height.
        int labelHeight = (int) (height + textPaint.ascent());

        labelHeight -= textPadding;

        return new Size(labelWidth, labelHeight);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    public void setTextSize(int radius) {
        textPaint.setTextSize(radius);
    }

    /**
     * The canvas is rotated before drawing the glow, so the gradient stops turn with the arc;
     * stops are fractions of a full turn.
     */
    private void setGlowShader() {
        glowPaint.setShader(
                new SweepGradient(
                        centerX,
                        centerY,
                        new int[]{0, 100663296, 536870912, 0, 0},
                        new float[]{0f, 0.16666667f, 0.33333334f, 0.5f, 1f}
                )
        );
    }

    /**
     * The gradient is centred on the current centre, so it is only correct after recomputeLayout
     * has run.
     */
    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        progressPaint.setShader(new SweepGradient(centerX, centerY, startColor, endColor));
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setClearColor(int color) {
        this.clearPaint.setColor(color);
    }

    /**
     * Label widths depend on these values, so layout and overlay are rebuilt at once.
     */
    public void setValues(float min, float quarter, float mid, float max) {
        values[0] = min;
        values[1] = quarter;
        values[2] = mid;
        values[3] = max;

        recomputeLayout();
        rebuildBitmaps();
    }

    /**
     * Ignored while an animation runs. Only the upper bound is clamped; values below the minimum
     * are clamped later in drawProgress.
     */
    public void setEndValue(float endValue) {
        if ((animator != null && animator.isRunning())) {
            return;
        }

        targetValue = endValue > values[3] ? values[3] : endValue;
    }

    public void setValue(float value) {
        currentValue = value;
    }

    public float getEndValue() {
        return targetValue;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public float getMaxValue() {
        return values[3];
    }

    /**
     * Also starts the animation toward the current target.
     */
    public void setAnimationDuration(int duration) {
        animationDuration = duration;
        animateToEndValue();
    }

    /**
     * Must be called for labels and glow to appear; it also redraws.
     */
    public void markReady() {
        ready = true;
        recomputeLayout();
        rebuildBitmaps();
        invalidate();
    }

    /**
     * animating is set before the early return, so a view already at its target still draws its
     * progress.
     */
    public void animateToEndValue() {
        animating = true;

        if (this.currentValue == this.targetValue) {
            return;
        }
        // A running animation is cancelled so two animators never write currentValue at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = new ValueAnimator();
        animator = ValueAnimator.ofFloat(currentValue, targetValue);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the value and invalidates; onDraw reads it from currentValue.
                currentValue = (float) animator.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Null before the first layout and recycled when the size collapses to zero.
        if (backBuffer == null || backBuffer.isRecycled()) {
            return;
        }

        Canvas backBufferCanvas = new Canvas(backBuffer);
        backBufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (animating) {
            drawProgress(backBufferCanvas);
        }

        canvas.drawBitmap(backBuffer, 0f, 0f, null);
        canvas.drawBitmap(overlayBuffer, 0f, 0f, null);
    }

    /**
     * The 135° rotation makes the 0–270° pie match the tick sweep. After restoring, a circle of
     * radius plus two gaps is cleared, leaving a ring one gap wide just outside the arc.
     */
    public final void drawGlow(Canvas canvas) {
        canvas.save();

        canvas.rotate(135f, centerX, centerY);

        RectF glowRect = new RectF();
        glowRect.set(
                centerX - radius - ringGap * 3,
                centerY - radius - ringGap * 3,
                centerX + radius + ringGap * 3,
                centerY + radius + ringGap * 3
        );

        canvas.drawArc(glowRect, 0f, 270f, true, glowPaint);

        canvas.restore();
        canvas.drawCircle(
                centerX,
                centerY,
                radius + ringGap * 2,
                clearPaint
        );
    }

    /**
     * The mid label is drawn only on the download arc.
     */
    public final void drawLabels(Canvas canvas) {
        drawMinLabel(canvas);
        drawQuarterLabel(canvas);
        if (downloadArc) {
            drawMidLabel(canvas);
        }
        drawMaxLabel(canvas);
    }

    public final void drawTicks(Canvas canvas) {
        // The tickStep != 0 guard keeps the loop from never ending.
        for (double angle = startAngle; tickStep != 0.0d && angle <= endAngle; angle += tickStep) {
            drawTick(canvas, angle);
        }
    }

    /**
     * Clamps into [values[0], values[3]] so the segment search in drawArcProgress always finds a
     * match.
     */
    public final void drawProgress(Canvas canvas) {
        float progressValue = currentValue;

        if (progressValue > values[3]) {
            progressValue = values[3];
        }

        if (progressValue < values[0]) {
            progressValue = values[0];
        }

        drawArcProgress(canvas, progressValue);
    }

    public final void drawArcProgress(Canvas canvas, float progress) {
        canvas.save();
        // A 45° rotation plus a start of -270° puts the sector start at 135°, the same as
        // startAngle.
        canvas.rotate(45f, centerX, centerY);

        RectF arcRect = new RectF();
        arcRect.set(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius
        );

        int arc = 0;
        // With values 0,50,100,150 and progress 75: segment 1, fraction 0.5, half of the 0.5π span
        // added to 1.5π gives 1.75π, minus startAngle 0.75π is π, so arc is 180°.
        for (int i = 0; i < values.length - 1; i++) {
            if (progress >= values[i] && progress <= values[i + 1]) {
                float progressPart = (progress - values[i]) / (values[i + 1] - values[i]);
                float angularSize = (float) Math.abs(this.progressAngles[i + 1] - this.progressAngles[i]);
                double scaledAngularSize = angularSize * progressPart;
                double angleProgress = this.progressAngles[i];
                arc = (int) (((angleProgress + scaledAngularSize) - (startAngle)) / Math.PI * 180);
                break;
            }
        }

        // A filled pie from the centre; the circle cleared afterwards cuts it to a ring.
        canvas.drawArc(arcRect, -270.0f, arc, true, this.progressPaint);

        canvas.restore();
        canvas.drawCircle(
                centerX,
                centerY,
                (float) (radius * tickLengthRatio),
                clearPaint);
    }

    /**
     * Draws a radial segment from radius·tickLengthRatio out to the radius at the given angle.
     */
    public final void drawTick(Canvas canvas, double angle) {
        double x = centerX + Math.cos(angle) * radius;
        double y = centerY + Math.sin(angle) * radius;
        double dx = centerX + Math.cos(angle) * radius * tickLengthRatio;
        double dy = centerY + Math.sin(angle) * radius * tickLengthRatio;
        canvas.drawLine((float) dx, (float) dy, (float) x, (float) y, this.tickPaint);
    }

    /**
     * Text is centre-aligned, so x is shifted right by half the width plus padding to clear the
     * arc.
     */
    public final void drawMidLabel(Canvas canvas) {
        Rect rect = new Rect();
        String text = formatValue(values[2]);
        textPaint.getTextBounds(text, 0, text.length(), rect);
        float x = (float) (centerX + Math.cos(labelAngles[2]) * radius);
        float y = (float) (centerY + Math.sin(labelAngles[2]) * radius) - (textPaint.ascent() / 2);
        canvas.drawText(text, x + rect.width() / 2 + textPadding, y, textPaint);
    }

    public final void drawMinLabel(Canvas canvas) {
        Rect rect = new Rect();
        String text = formatValue(values[0]);
        textPaint.getTextBounds(text, 0, text.length(), rect);
        float x = (float) (centerX + Math.cos(labelAngles[0]) * radius);
        float y = (float) (centerY + Math.sin(labelAngles[0]) * radius);
        // The download arc puts the label left of the start point and a line lower; the other
        // variant puts it right and higher.
        if (downloadArc) {
            x -= rect.width() / 2;
            x -= textPadding;
            y -= textPaint.ascent();
        } else {
            x += (rect.width() * 1.5);
            x += textPadding;
            y += textPaint.ascent();
        }
        canvas.drawText(text, x, y, textPaint);
    }

    public final void drawMaxLabel(Canvas canvas) {
        Rect rect = new Rect();
        String text = formatValue(values[3]);
        textPaint.getTextBounds(text, 0, text.length(), rect);
        float x = (float) (centerX + Math.cos(labelAngles[3]) * radius);
        float y = (float) (centerY + Math.sin(labelAngles[3]) * radius);
        // Mirrors the min label: outward and down on the download arc, inward and up otherwise.
        if (downloadArc) {
            y -= textPaint.ascent();
            x += rect.width() / 2;
            x += textPadding;
        } else {
            y += textPaint.ascent();
            x -= rect.width();
            x -= textPadding;
        }
        canvas.drawText(text, x, y, textPaint);
    }

    public final void drawQuarterLabel(Canvas canvas) {
        Rect rect = new Rect();
        String text = formatValue(values[1]);
        textPaint.getTextBounds(text, 0, text.length(), rect);
        float x = (float) (centerX + Math.cos(labelAngles[1]) * radius);
        float y = (float) (centerY + Math.sin(labelAngles[1]) * radius);
        if (downloadArc) {
            y -= textPaint.descent();
            // Integer division: padding 36 gives 24, padding 10 gives 6.
            y -= (textPadding / 3 * 2);
        } else {
            y += textPaint.descent();
            y += (textPadding * 2.5);
        }
        canvas.drawText(text, x, y, textPaint);
    }

    /**
     * Whole numbers drop the decimal part, e.g. 50f gives "50" and 12.5f gives "12.5".
     */
    public static String formatValue(float value) {
        if (value % 1 != 0) {
            return String.valueOf(value);
        }
        return String.valueOf((int) value);
    }
}
