package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.core.Styleable;
import app.animation.DisplayUtils;
import app.animation.TimeFormat;

import com.vodafone.superwifi.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A draggable and resizable time bar.
 *
 * In standard style it draws a row of dots, one per 30 minutes of the time frame, under a
 * white bar with an outline.
 *
 * Otherwise it draws a gradient background and a gradient bar whose colors follow the frozen
 * state, together with the start and end time labels of the bar.
 */

public class CustomTimeBar extends View {

    /**
     * Emits the (start, end) pair on every draw unless customFreeze is set, so subscribers can
     * receive repeated identical pairs.
     */
    public PublishSubject<Pair<String, String>> intervalSubject = PublishSubject.create();
    public int freezeBackStartColor;
    public int freezeBackEndColor;
    public int unfreezeBackStartColor;
    public int unfreezeBackEndColor;
    public int freezeForeStartColor;
    public int freezeForeEndColor;
    public int unfreezeForeStartColor;
    public int unfreezeForeEndColor;
    public int frozenTextColor;
    public int unfrozenTextColor;

    public boolean frozen; // Lets us keep track of whether or not the bar is frozen
    public boolean customFreeze; // Lets us mutate the look without notifying a change in interval
    public int timeBarColor;
    public int notchColor;
    public int notchUnfrozenColor;
    public Paint backgroundPaint;
    public Paint foregroundPaint;
    public Paint notchPaint;
    public int actionTextRes;
    public float cornerRadius;
    public float textSize;

    /**
     * Hours may pass 24 so the window can cross midnight. The defaults 17 to 33 give 16 hours,
     * which is 960 minutes and 32 dots.
     */
    public int startHour; // 17 = starts at 5pm
    public int endHour; // 33 = goes to 9am

    public Paint dotPaint;
    public Paint strokePaint;
    public Paint fillPaint;
    public Paint labelPaint;
    public Paint smallTextPaint;
    public Typeface typeface;

    public RectF barRect;
    public RectF innerRect;
    public RectF textRect;
    public boolean draggingStart;
    public boolean draggingEnd;
    public boolean draggingBar;
    public float dragOffset;

    public int dotStartColor;
    public int dotStopColor;
    public int barWidth = -1;
    public boolean standardStyle;

    public final int paddingLeftRight = (int) getResources().getDimension(R.dimen.padding_slider_bars_left_right);
    public final int paddingTopBottom = (int) getResources().getDimension(R.dimen.padding_slider_bars_top_bottom);

    public float quarterHourPixels, pixelsPerMinute, leftX, topY, rightX, bottomY;
    public int startMinutes, endMinutes;
    public boolean spansAllDay;

    // Touch sizings
    public final int touchSurface = (int) getResources().getDimension(R.dimen.slider_adding_to_touch_surface);
    public int combineSize;
    public int strokeWidth;
    public float touchStartX;

    /**
     * This function polls the desired colors in the supplied array
     * that are at a fraction as specified by partition,
     * blending the colors based on how far the fraction is between
     * two partition points.
     *
     * @param colors      The colors at various nubs on the slider.
     * @param partitions  The fractional equivalent where the translated color is located.
     * @param fraction    The fraction of the slider that we need to grab the color for.
     * @return            The desired color.
     */
    static public int interpolateColors(int[] colors, float[] partitions, float fraction) {
        // Partitions must be ascending and the same length as colors. Fractions outside the range
        // clamp to the end colors. Example: colors {A, B}, partitions {0, 10} and fraction 5 give
        // a 50% blend.
        if (colors.length == 0 || colors.length != partitions.length) {
            throw new IllegalArgumentException();
        }

        if (colors.length == 1) {
            return colors[0];
        }

        if (fraction <= partitions[0]) {
            return colors[0];
        }

        if (fraction >= partitions[partitions.length - 1]) {
            return colors[partitions.length - 1];
        }

        for (int i = 1; i < partitions.length; ++i) {
            if (fraction <= partitions[i]) {
                float range = partitions[i] - partitions[i - 1];
                float factor = (fraction - partitions[i - 1]) / range;
                return blendColor(colors[i - 1], colors[i], factor);
            }
        }

        // Reached only when a comparison involves NaN. The checks above otherwise guarantee the
        // last partition matches.
        throw new RuntimeException();
    }

    /**
     * This function polls the two desired colors in the
     * supplied array and blends them in the predetermined
     * ratio acquired in the in 'interpolateColors' method.
     *
     * @param color1  The color at the initial nub position.
     * @param color2  The color at the following nub position.
     * @param factor  The ratio present between the nubs.
     * @return        The desired color, in the desired ratio.
     */
    static public int blendColor(int color1, int color2, float factor) {
        float inverseFactor = 1f - factor;

        float a = Color.alpha(color1) * inverseFactor + Color.alpha(color2) * factor;

        float r = Color.red(color1) * inverseFactor + Color.red(color2) * factor;

        float g = Color.green(color1) * inverseFactor + Color.green(color2) * factor;

        float b = Color.blue(color1) * inverseFactor + Color.blue(color2) * factor;

        // Channels are floored, so blending 0 and 255 at 0.5 gives 127.
        return Color.argb((int) Math.floor(a), (int) Math.floor(r), (int) Math.floor(g), (int) Math.floor(b));
    }

    /**
     * Delegates to the attribute constructor with no attributes, so every attribute takes its
     * default and the paints and rectangles are prepared.
     */
    public CustomTimeBar(Context context) {
        this(context, null);
    }

    public CustomTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaints();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // The numeric indices must match the order of Styleable.CustomTimeBar.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.CustomTimeBar);

        timeBarColor = typedArray.getColor(4,
                ContextCompat.getColor(context, R.color.default_time_bar_color));

        textSize = typedArray.getDimension(16,
                getResources().getDimension(R.dimen.time_bar_text));

        dotStartColor = typedArray.getColor(5,
                ContextCompat.getColor(context, R.color.default_dot_start));

        dotStopColor = typedArray.getColor(6,
                ContextCompat.getColor(context, R.color.default_dot_stop));

        notchColor = typedArray.getColor(13,
                ContextCompat.getColor(context, R.color.default_notches_color));

        notchUnfrozenColor = typedArray.getColor(14,
                ContextCompat.getColor(context, R.color.default_notches_unfreeze_color));

        actionTextRes = typedArray.getResourceId(17, R.string.freeze);

        cornerRadius = typedArray.getDimension(15,
                getResources().getDimension(R.dimen.radius_time_bar));

        startHour = typedArray.getInteger(12, 17);

        endHour = typedArray.getInteger(11, 33);


        freezeBackStartColor = typedArray.getColor(1,
                getResources().getColor(R.color.custom_freeze_back_color_freeze_start));

        freezeBackEndColor = typedArray.getColor(0,
                getResources().getColor(R.color.custom_freeze_back_color_freeze_end));

        unfreezeBackStartColor = typedArray.getColor(3,
                getResources().getColor(R.color.custom_freeze_back_color_unfreeze_start));

        unfreezeBackEndColor = typedArray.getColor(2,
                getResources().getColor(R.color.custom_freeze_back_color_unfreeze_end));

        freezeForeStartColor = typedArray.getColor(8,
                getResources().getColor(R.color.custom_freeze_fore_color_freeze_start));

        freezeForeEndColor = typedArray.getColor(7,
                getResources().getColor(R.color.custom_freeze_fore_color_freeze_end));

        unfreezeForeStartColor = typedArray.getColor(10,
                getResources().getColor(R.color.custom_freeze_fore_color_unfreeze_start));

        unfreezeForeEndColor = typedArray.getColor(9,
                getResources().getColor(R.color.custom_freeze_fore_color_unfreeze_end));

        // These two text colors come only from resources, not from XML attributes.
        frozenTextColor = getResources().getColor(R.color.custom_freeze_frozen_text_color);
        unfrozenTextColor = getResources().getColor(R.color.custom_freeze_unfrozen_text_color);

        standardStyle = typedArray.getBoolean(18, true);

        // Recycled after the last read; typedArray must not be touched afterwards.
        typedArray.recycle();
    }

    public final void initPaints() {
        int width = getWidth();
        int height = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();

        // Initialize surfaces
        barRect = new RectF();
        innerRect = new RectF();
        textRect = new RectF();

        // Initialize paints
        notchPaint = new Paint();
        notchPaint.setColor(notchColor);
        notchPaint.setStrokeWidth(getResources().getDimension(R.dimen.slider_stroke_with));

        // Must follow the creation of notchPaint and barRect, because the shader update recolors
        // notchPaint and reads barRect.
        updateBackgroundShader();

        strokePaint = new Paint();
        strokePaint.setColor(timeBarColor);
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.slider_stroke_with));
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(textSize);

        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setTextSize(textSize - 2);
        typeface = ResourcesCompat.getFont(getContext(), R.font.regular);
        if (typeface != null) {
            labelPaint.setTypeface(typeface);
            smallTextPaint.setTypeface(typeface);
        }

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dotPaint.setStrokeWidth(getResources().getDimension(R.dimen.slider_dot_with));
        combineSize = (int) getResources().getDimension(R.dimen.slider_bars_combine_size);
        strokeWidth = (int) getResources().getDimension(R.dimen.slider_stroke_with);

        // frozen starts false and setIsFrozen acts only on a change, so this call builds the
        // frozen shaders. In standard style frozen stays false.
        if (!standardStyle) {
            // Set to frozen first
            setIsFrozen(true);
        } 
    }

    /**
     * This function is responsible for resizing the timebar.
     */
    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        float defaultTimeBarSize = getResources().getDimension(R.dimen.slider_default_with);
        // The drawn bar extends 32dp past barRect.right, so that width is kept out of the time
        // scale. Example: barWidth 640 over 16 hours gives about 0.667 px per minute and 10 px per
        // quarter hour.
        barWidth = width - DisplayUtils.dpToPx(32f);

        pixelsPerMinute = (float) barWidth / ((endHour - startHour) * 60);
        quarterHourPixels = pixelsPerMinute * 15;

        // Otherwise getTimeBarPosition parses both stored times, so it expects both to be set.
        if (endTimeValue == null && startTimeValue == null) {
            // This centers the bar when neither a start nor an end time was set.
            leftX = (int) ((width / 2) - (defaultTimeBarSize / 2));
            rightX = (int) ((width / 2) + (defaultTimeBarSize / 2));
        } else {
           getTimeBarPosition();
        }

        if (standardStyle) {
            topY = getResources().getDimension(R.dimen.slider_padding_top);
            bottomY = topY + getResources().getDimension(R.dimen.slider_height);
        } else {
            topY = getResources().getDimension(R.dimen.slider_padding_top_custom);
            bottomY = topY + getResources().getDimension(R.dimen.slider_height);
        }

        barRect.set(leftX, topY, rightX, bottomY);

        super.onSizeChanged(width, height, oldw, oldh);
    }

    /**
     * This function is responsible for drawing the timebar.
     *
     * @param canvas The canvas objects drawn upon.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Dragging start
        if (draggingStart) {
            // leftX and rightX keep their touch-down values until ACTION_UP. Only dragOffset moves
            // the edges while dragging.
            barRect.set((int) (leftX + dragOffset), (int) topY, rightX, (int) bottomY);
            // Dragging end
        } else if (draggingEnd) {
            barRect.set(leftX, (int) topY, (int) (rightX + dragOffset), (int) bottomY);
            // Moving the whole bar or not dragging anything
        } else {
            barRect.set((int) (leftX + dragOffset), (int) topY, (int) (rightX + dragOffset), (int) bottomY);
        }

        // Keeps the drawn bar at least 2dp inside both view edges. The right edge gains the same
        // 32dp kept out of barWidth.
        float rectLeft = (barRect.left < DisplayUtils.dpToPx(2f)) ? DisplayUtils.dpToPx(2f) : barRect.left;
        float rectRight = (barRect.right + DisplayUtils.dpToPx(32f) > getWidth() - DisplayUtils.dpToPx(2f)) ? getWidth() - DisplayUtils.dpToPx(2f) : barRect.right + DisplayUtils.dpToPx(32f);

        RectF rectForeground = new RectF(rectLeft, barRect.top, rectRight, barRect.bottom);

        if (standardStyle) {
            // Draw dots at 30 minute intervals
            drawDots(canvas);
            canvas.drawRoundRect(rectForeground, cornerRadius, cornerRadius, strokePaint);

            innerRect.right = rectForeground.right - 1;
            innerRect.top = barRect.top + 1;
            innerRect.left = rectForeground.left + 1;
            innerRect.bottom = barRect.bottom - 1;
            canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, fillPaint);
        } else {
            // Update and draw background
            updateBackgroundShader();
            drawBackground(canvas);
            canvas.drawRoundRect(rectForeground, cornerRadius, cornerRadius, foregroundPaint);
            drawTimeLabels(canvas, smallTextPaint);
        }

        // Update start and stop time according to bar position and width
        startMinutes = (int) ((barRect.left / pixelsPerMinute + startHour * 60) + ((barRect.left / pixelsPerMinute + startHour * 60) % 5));
        endMinutes = (int) ((barRect.right / pixelsPerMinute + startHour * 60) + ((barRect.right / pixelsPerMinute + startHour * 60) % 5));
        // Compares raw minute counts, which are not wrapped at 1440.
        spansAllDay = startMinutes < 5 && endMinutes > 1435; // Starts before 00:05 and ends after 23:55

        // Must run before the string lookup below because it sets actionTextRes.
        updateFreezeLabel();
        String buttonText = getResources().getString(actionTextRes);

        drawLabel(canvas, labelPaint, buttonText);

        // The grip notches are drawn only when the visible bar is wider than combineSize.
        if (combineSize < (barRect.right + DisplayUtils.dpToPx(32f)) - barRect.left) {
            drawHandles(canvas);
        }

        // With customFreeze set, the bar can be repainted without publishing an interval.
        if (!customFreeze) {
            notifyInterval();
        }
    }

    /**
     * Draws the gradient background behind the bar when not in standard style.
     *
     * @param canvas The canvas view drawn upon.
     */
    public final void drawBackground(Canvas canvas) {
        if (standardStyle) {
            return;
        }

        float rectRight = getWidth();
        float rectBottom = bottomY + getResources().getDimension(R.dimen.slider_padding_bottom_custom);
        RectF rect = new RectF(0, 0, rectRight, rectBottom);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
    }

    /**
     * This function is responsible for drawing the time labels.
     *
     * @param canvas The canvas used to draw the labels.
     * @param paint  The Paint used to draw the labels.
     */
    public final void drawTimeLabels(Canvas canvas, Paint paint) {
        if (standardStyle) {
            return;
        }

        int startTimeLabel, endTimeLabel;

        startTimeLabel = (int) ((barRect.left / pixelsPerMinute + startHour * 60) + ((barRect.left / pixelsPerMinute + startHour * 60) % 5));
        endTimeLabel = (int) ((barRect.right / pixelsPerMinute + startHour * 60) + ((barRect.right / pixelsPerMinute + startHour * 60) % 5));

        String startTime;
        String endTime;

        if (isInEditMode()) {
            startTime = "10:00";
            endTime = "16:00";
        } else {
            startTime = TimeFormat.formatTimeOfDay(formatTime(startTimeLabel));
            endTime = TimeFormat.formatTimeOfDay(formatTime(endTimeLabel));
        }

        float startWidth = paint.measureText(startTime, 0, startTime.length());
        float endWidth = paint.measureText(endTime, 0, endTime.length());

        float leftPoint = barRect.left - startWidth/2;
        // Gives a label top a quarter of the bar height below the bar.
        float yPoint = ((barRect.top + barRect.height()*(5/4f)));

        boolean hasResetToLeft = false;
        boolean hasResetToRight = false;

        if (leftPoint < 0) {
            leftPoint = 0;
            hasResetToLeft = true;
        }

        float rightPoint = barRect.right + DisplayUtils.dpToPx(32f) - endWidth/2;

        if (rightPoint + endWidth > getWidth()) {
            rightPoint = getWidth() - endWidth;
            hasResetToRight = true;
        }

        // Overlap of the two labels plus a 4dp gap. When neither label was clamped, each moves
        // half the overlap. Otherwise only the unclamped one moves, which can push the end label
        // past the view edge.
        float collisionForce = leftPoint + startWidth - rightPoint + DisplayUtils.dpToPx(4f);
        if (collisionForce > 0) {
            if (!hasResetToLeft) {
                if (!hasResetToRight) {
                    collisionForce /= 2;
                    leftPoint -= collisionForce;
                    rightPoint += collisionForce;
                }else {
                    leftPoint -= collisionForce;
                }
            }else {
                rightPoint += collisionForce;
            }
        }

        paint.setColor(timeBarColor);
        // Subtracting the ascent puts the text's top, not its baseline, at yPoint.
        canvas.drawText(startTime, leftPoint, yPoint - paint.ascent(), paint);

        paint.setColor(timeBarColor);
        canvas.drawText(endTime, rightPoint, yPoint - paint.ascent(), paint);
    }

    /**
     * This method draws the grip notches near both ends
     * of the timebar.
     *
     * @param canvas The canvas used to draw the notches.
     */
    public final void drawHandles(Canvas canvas) {
        // Each end gets two notch lines paddingTopBottom / 2 apart (integer division), inset by
        // paddingLeftRight.
        canvas.drawLine(
                barRect.left + paddingLeftRight,
                barRect.top + paddingTopBottom, barRect.left + paddingLeftRight,
                barRect.bottom - paddingTopBottom,
                notchPaint);

        canvas.drawLine(barRect.left + paddingLeftRight +
                paddingTopBottom / 2,
                barRect.top + paddingTopBottom,
                barRect.left + paddingLeftRight + paddingTopBottom / 2,
                barRect.bottom - paddingTopBottom, notchPaint);

        canvas.drawLine(barRect.right + DisplayUtils.dpToPx(32f) - paddingLeftRight,
                barRect.top + paddingTopBottom,
                barRect.right + DisplayUtils.dpToPx(32f) - paddingLeftRight,
                barRect.bottom - paddingTopBottom,
                notchPaint);

        canvas.drawLine(barRect.right + DisplayUtils.dpToPx(32f) - paddingLeftRight -
                        paddingTopBottom / 2,
                barRect.top + paddingTopBottom,
                barRect.right + DisplayUtils.dpToPx(32f) - paddingLeftRight - paddingTopBottom / 2,
                barRect.bottom - paddingTopBottom, notchPaint);
    }

    /**
     * This method is responsible for displaying the
     * 30 minute increment dots along the timebar.
     * These will use the colors as defined by dotStartColor/dotStopColor
     *
     * @param canvas The canvas used to draw the dots.
     */
    public final void drawDots(Canvas canvas) {
        int dotCount = (endHour - startHour) * 2;
        //Setup dot colors
        int[] dotColors = new int[2];
        dotColors[0] = dotStartColor;
        dotColors[1] = dotStopColor;

        // Positions span 0 to dotCount while indices stop at dotCount - 1, so the last dot gets
        // only a 31/32 blend toward dotStopColor with 32 dots.
        float[] positions = {0, dotCount};

        // Integer spacing; the leftover pixels end up before the last dot, which is pinned near
        // barWidth.
        int linedUpDots = barWidth / (dotCount - 1);

        for (int i = 0; i < dotCount; i++) {
            int left;
            if (i == 0) {
                left = strokeWidth;
            } else if (i == dotCount - 1) {
                left = barWidth - strokeWidth * 2;
            } else {
                left = linedUpDots * i + strokeWidth;
            }
            dotPaint.setColor(interpolateColors(dotColors, positions, i));
            canvas.drawCircle(
                    left,
                    getHeight() / 2,
                    strokeWidth,
                    dotPaint
            );
        }
    }

    /**
     *
     * This method controls the text that is displayed relative
     * to the bar itself. If the text does not fit onto the bar,
     * it will not be drawn.
     *
     * @param canvas  The canvas upon which the text is drawn.
     * @param paint   The Paint object responsible for properties of the text.
     * @param text    The text that should be drawn.
     */
    public final void drawLabel(Canvas canvas, Paint paint, String text) {
        int textLength = text.length();

        float textWidth = paint.measureText(text, 0, textLength);

        // The label is skipped when it is wider than the visible bar minus combineSize.
        if (textWidth > (barRect.right + DisplayUtils.dpToPx(32f)) - barRect.left - combineSize) {
            return;
        }

        // Here right and bottom hold the text's width and height, not coordinates; left and top
        // are the placement.
        textRect.right = paint.measureText(text, 0, textLength);
        textRect.bottom = paint.descent() - paint.ascent();

        textRect.left = barRect.left + (barRect.width() + DisplayUtils.dpToPx(32f) - textRect.right) / 2;
        textRect.top = barRect.top + (barRect.height() - textRect.bottom) / 2;

        paint.setColor(frozen ? frozenTextColor : unfrozenTextColor);

        canvas.drawText(text, textRect.left, textRect.top - paint.ascent(), paint);
    }

    public void setIsFrozen(boolean freeze) {
        // No-op when unchanged, so nothing is rebuilt or redrawn for a repeat value.
        if (freeze != this.frozen) {
            this.frozen = freeze;
            updateBackgroundShader();
            invalidate();
        }
    }

    /**
     * A public interface for checking if the bar is currently frozen.
     *
     * @return The frozen state of the bar.
     */
    public boolean getIsFrozen() {
        return this.frozen;
    }

    public final void updateFreezeLabel() {
        if (this.frozen) {
            if (spansAllDay) {
                actionTextRes = R.string.custom_freeze_all_day_action;
            } else {
                actionTextRes = R.string.custom_freeze_action;
            }
        } else {
            actionTextRes = R.string.custom_unfreeze_action;
        }
    }
    /**
     * Update the background color according to the frozen mode
     */
    public final void updateBackgroundShader() {
        if (standardStyle) {
            return;
        }

        backgroundPaint = new Paint();
        if (frozen) {
            // The gradient spans getWidth(). Non-standard style rebuilds it on every draw, so a
            // zero width before layout is replaced.
            backgroundPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, freezeBackStartColor, freezeBackEndColor, Shader.TileMode.MIRROR));
            notchPaint.setColor(notchColor);
        } else {
            backgroundPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, unfreezeBackStartColor, unfreezeBackEndColor, Shader.TileMode.MIRROR));
            notchPaint.setColor(notchUnfrozenColor);
        }
        updateForegroundShader();
    }

    public final void updateForegroundShader() {
        foregroundPaint = new Paint();

        // Falls back to the full view width while barRect is null.
        float rectLeft = barRect == null ? 0 : barRect.left;
        float rectRight = barRect == null ? getWidth() : barRect.right + DisplayUtils.dpToPx(32f);
        if (frozen) {
            foregroundPaint.setShader(new LinearGradient(rectLeft, 0, rectRight, 0, freezeForeStartColor, freezeForeEndColor, Shader.TileMode.MIRROR));
        } else {
            foregroundPaint.setShader(new LinearGradient(rectLeft, 0, rectRight, 0, unfreezeForeStartColor, unfreezeForeEndColor, Shader.TileMode.MIRROR));
        }
    }

    public String startTimeValue, endTimeValue;

    /**
     * This method receives string time parameters and positions the slider such that the start
     * and end times match the provided parameters. Ensure you provide times as %02d:%02d
     *
     * @param startTime The start time in %02d:%02d form
     * @param endTime   the end time in %02d:%02d form
     */
    public void setTimes(String startTime, String endTime) {
        this.startTimeValue = startTime;
        this.endTimeValue = endTime;

        // barWidth stays -1 until the first onSizeChanged. Before that the times are only stored,
        // and onSizeChanged applies them.
        if (barWidth != -1) {
            invalidate();
            getTimeBarPosition();
        }
    }

    /**
     * This method positions the bar from the start and end time values
     * using the current pixelsPerMinute ratio.
     */

    private void getTimeBarPosition() {
        String[] startTime = startTimeValue.split(":");
        int sTime = Integer.parseInt(startTime[0]);
        // Hours below startHour count as the next day. Example with startHour 17: "02:30" becomes
        // hour 26, offset 9 hours, which is 570 minutes.
        int sTimeof1stHour = (sTime < startHour) ? 24 + sTime : sTime;
        int startHourFromTimeFrameStart = sTimeof1stHour - startHour;
        int startMinutesOffset = 60 * (startHourFromTimeFrameStart) + Integer.parseInt(startTime[1]);

        String[] endTime = endTimeValue.split(":");
        int eTime = Integer.parseInt(endTime[0]);
        int eTimeof1stHour = (eTime < startHour) ? 24 + eTime : eTime;
        int endHourFromTimeFrameStart = eTimeof1stHour - startHour;
        int endMinutesOffset = 60 * (endHourFromTimeFrameStart) + Integer.parseInt(endTime[1]);

        leftX = pixelsPerMinute * startMinutesOffset;

        // Matches the drag clamps, which keep the left edge at 1px rather than 0.
        if (leftX == 0) {
            // Keep the bar off the very left edge
            leftX++;
        }

        rightX = pixelsPerMinute * endMinutesOffset;
        // Exact float match only; an end at the window end is kept 1px inside, like the drag
        // clamp.
        if (rightX == barWidth) {
            rightX--;
        }
    }

    /**
     * Set whether or not interval changes should stop being published while drawing.
     */
    public void setCustomFreeze(boolean customFreeze) {
        this.customFreeze = customFreeze;
    }


    /**
     *
     * Returns the start time of the current bar position with hour in 24h format and minutes
     * accurate to 5 minutes.
     */
    public String getStartTime() {
        return formatTime(startMinutes);
    }

    /**
     *
     * Returns the end time of the current bar position with hour in 24h format and minutes
     * accurate to 5 minutes.
     */
    public String getEndTime() {
        return formatTime(endMinutes);
    }

    public Observable<Pair<String, String>> getIntervalObservable() {
        // Exposed without the subject's onNext, so only this view emits.
        return intervalSubject.hide();
    }

    public final void notifyInterval() {
        String startTime = formatTime(startMinutes);
        String endTime = formatTime(endMinutes);
        this.intervalSubject.onNext(new Pair<>(startTime, endTime));
    }

    /**
     * Rounds down to 5 minutes and subtracts 24 hours once at 1440 or more. Example: 1475 gives
     * "00:35"; 2880 and above still read "24:..".
     */
    public static String formatTime(int minutes) {
        // Round minutes down to 5 minutes
        minutes = minutes - (minutes % 5);

        int hourInt = (int) (minutes / 60);

        if (minutes >= 1440) hourInt -= 24;

        int minutesInt = minutes % 60;

        String hour = String.valueOf(hourInt);
        String minute = Integer.toString(minutesInt);
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        return hour + ":" + minute;
    }

    /**
     * This method is used by the timebar in order to determine
     * the next callback from touch events: it determines whether
     * the user intends to resize the bar, or move it.
     *
     * @param event The MotionEvent used to determine what callback
     *              the bar receives.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Keeps the parent from taking over the gesture during a drag; released on
                // ACTION_UP.
                getParent().requestDisallowInterceptTouchEvent(true);
                leftX = (int) barRect.left;
                rightX = (int) barRect.right;
                // The start zone is touchSurface on each side of the left edge, and only when
                // rightX > touchSurface. The end zone reaches 32dp further right to cover the
                // drawn extension. Both can be true on a narrow bar, and start wins in onDraw and
                // ACTION_MOVE.
                draggingStart = leftX + touchSurface >= event.getX() && event.getX() >= leftX - touchSurface && rightX > touchSurface;
                draggingEnd = rightX + touchSurface + DisplayUtils.dpToPx(32f) >= event.getX() && rightX - touchSurface <= event.getX();
                // The middle zone excludes both edge zones, so moving and resizing never coincide.
                draggingBar = event.getX() > leftX + touchSurface && event.getX() < rightX - touchSurface;
                // Raw screen X, so the offset is measured from where the touch began.
                touchStartX = event.getRawX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                getParent().requestDisallowInterceptTouchEvent(false);
                // Commits the drawn edges into leftX and rightX and clears the offset.
                leftX = (int) barRect.left;
                rightX = (int) barRect.right;
                dragOffset = 0;
                draggingEnd = draggingStart = draggingBar = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Total offset from the touch-down point, not an increment.
                dragOffset = event.getRawX() - touchStartX;
                // Drag whole interval
                if (draggingBar) {
                    // Keeps the whole bar between 1px and barWidth - 1.
                    if (leftX + dragOffset < 0) {
                        dragOffset = -leftX;
                        dragOffset++;
                    } else if (rightX + dragOffset > barWidth) {
                        dragOffset = barWidth - rightX;
                        dragOffset--;
                    }
               // Dragging start
                } else if (draggingStart) {
                    // The bar never gets narrower than quarterHourPixels, which is 15 minutes.
                    if (leftX + dragOffset > rightX - quarterHourPixels) {
                        dragOffset = rightX - leftX - quarterHourPixels; // Minimum size
                    } else if (leftX + dragOffset < 0) {
                        dragOffset = -leftX;
                        dragOffset++;
                    }
                // Dragging end
                } else if (draggingEnd) {
                    if (rightX + dragOffset < leftX + quarterHourPixels) {
                        dragOffset = -(rightX - leftX - quarterHourPixels); // Minimum size
                    } else if (rightX + dragOffset > barWidth) {
                        dragOffset = barWidth - rightX;
                        dragOffset--;
                    }
                } else {
                    // Touches outside every zone are still consumed but change nothing.
                    dragOffset = 0;
                    return true;
                }
                invalidate();
                break;
            }
        }
        return true;
    }
}
