/*
 * Factory of Paint and TextPaint objects for drawing graphs and their labels. Text paints share
 * fill style, anti-aliasing and the regular font, and differ in colour, size dimension and
 * alignment. Stroke paints use round caps and a width taken from resources. Each call builds a
 * fresh object, so a caller can change the one it gets without affecting any other. Sizes come
 * from getDimension, which turns resource dimensions into pixels for the context's display.
 */
package app.home.alerts;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.vodafone.superwifi.R;

public class GraphPaints {
    /**
     * If the font resource resolves to null, the paint keeps its current typeface.
     */
    public static void applyRegularFont(Context context, Paint textPaint) {
        Typeface typeface = ResourcesCompat.getFont(context, R.font.regular);
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }
    }

    public static TextPaint createPrimaryTextPaint(Context context) {
        // Every text factory follows the same recipe: fill style, anti-aliasing on, then colour,
        // pixel size, font and alignment. Factories call the font and alignment setters in
        // different orders, but neither setting depends on the other.
        TextPaint textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_primary));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.font_xxx_small));
        textPaint.setTextAlign(Paint.Align.LEFT);
        applyRegularFont(context, textPaint);
        return textPaint;
    }

    public static TextPaint createSecondaryTextPaint(Context context) {
        TextPaint textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_secondary));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.font_xxx_small));
        applyRegularFont(context, textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        return textPaint;
    }

    /**
     * Right alignment makes drawText treat x as the end of the text, so labels line up against a
     * right edge.
     */
    public static TextPaint createPrimaryRightTextPaint(Context context) {
        TextPaint textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_primary));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.font_xxx_small));
        applyRegularFont(context, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        return textPaint;
    }

    /**
     * Centre alignment puts the text's midpoint at the x passed to drawText.
     */
    public static TextPaint createSecondaryCenterTextPaint(Context context) {
        TextPaint textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_secondary));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.font_xxx_small));
        applyRegularFont(context, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        return textPaint;
    }

    /**
     * Uses font_x_small instead of font_xxx_small, as do the two small factories below.
     */
    public static TextPaint createGreyLightTextPaint(Context context) {
        TextPaint textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(context, R.color.colorGreyLight));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.font_x_small));
        applyRegularFont(context, textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        return textPaint;
    }

    public static TextPaint createSmallPrimaryTextPaint(Context context) {
        TextPaint textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_primary));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.font_x_small));
        applyRegularFont(context, textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        return textPaint;
    }

    public static TextPaint createSmallSecondaryTextPaint(Context context) {
        TextPaint textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_secondary));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.font_x_small));
        applyRegularFont(context, textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        return textPaint;
    }

    public static Paint createIspBarGraphPaint(Context context) {
        // Starts from the x-axis paint, so it inherits the stroke style, round cap and half-dp
        // width, and replaces only the colour.
        Paint paint = createIspBarXAxisPaint(context);
        paint.setColor(ContextCompat.getColor(context, R.color.isp_bar_graph));
        return paint;
    }

    public static Paint createIspBarXAxisPaint(Context context) {
        Paint paint = new Paint();
        // Stroke style draws lines and outlines only; a round cap extends each line end by half
        // the stroke width.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(ContextCompat.getColor(context, R.color.isp_bar_x_axis));
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.one_half_dp));
        return paint;
    }

    public static Paint createGreyMediumStrokePaint(Context context) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(ContextCompat.getColor(context, R.color.colorGreyMedium));
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.one_dp));
        return paint;
    }
}
