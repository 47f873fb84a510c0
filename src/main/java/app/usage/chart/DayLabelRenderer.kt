/*
 * Draws x-axis labels for a 30-position chart, labelling only positions 29, 22, 15, 8 and 1, which
 * are seven apart. Position 29 gets a right-aligned two-line label in the primary text colour. The
 * other four get a short tick and a centred two-line label: a fixed string for 22, and the x_weeks
 * plural with counts 2, 3 and 4 for 15, 8 and 1. The second line sits 12 sp below the first. Any
 * other position draws nothing.
 */
package app.usage.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.androidplot.util.PixelUtils
import com.androidplot.xy.XYGraphWidget
import com.vodafone.superwifi.R

class DayLabelRenderer(private val typeface: Typeface, private val context: Context) : XYGraphWidget.LineLabelRenderer() {
    private val todayIndex = 29
    private val sevenDaysIndex = 22
    private val twoWeeksIndex = 15
    private val threeWeeksIndex = 8
    private val fourWeeksIndex = 1

    override fun drawLabel(canvas: Canvas, style: XYGraphWidget.LineLabelStyle, range: Number, x: Float, y: Float, highlighted: Boolean) {
        // Canvas state is restored in finally even if drawing throws. The Paint changes below are
        // not undone by this and stay on the style's shared paint for later labels.
        val save = canvas.save()
        try {
            val paint = style.paint
            // The position is truncated to an int, so a value such as 22.9 also matches the 22
            // label.
            when(range.toInt()) {
                todayIndex -> {
                    // The text is right-aligned and anchored 10 sp to the right of the point, so
                    // it ends just past that point.
                    paint.textAlign = Paint.Align.RIGHT
                    paint.typeface = typeface
                    paint.color = ContextCompat.getColor(context, R.color.text_primary)
                    canvas.drawText(context.getString(R.string.this_str), x + PixelUtils.spToPix(10f), y, paint)
                    canvas.drawText(context.getString(R.string.week), x + PixelUtils.spToPix(10f), y + PixelUtils.spToPix(12f), paint)
                }
                sevenDaysIndex -> {
                    // The tick runs from 15 dp to 11 dp above the baseline, a 4 dp mark just above
                    // the text.
                    canvas.drawLine(x, y - PixelUtils.dpToPix(15f), x, y - PixelUtils.dpToPix(11f), paint)
                    paint.textAlign = Paint.Align.CENTER
                    paint.typeface = typeface
                    canvas.drawText(context.getString(R.string.seven_days), x, y, paint)
                    canvas.drawText(context.getString(R.string.just_ago), x, y + PixelUtils.spToPix(12f), paint)
                }
                twoWeeksIndex -> {
                    canvas.drawLine(x, y - PixelUtils.dpToPix(15f), x, y - PixelUtils.dpToPix(11f), paint)
                    paint.textAlign = Paint.Align.CENTER
                    paint.typeface = typeface
                    // The count and the format argument are both 2, so the resource picks its
                    // plural form and inserts the number.
                    canvas.drawText(context.resources.getQuantityString(
                        R.plurals.x_weeks,
                        2,
                        2), x, y, paint)
                    canvas.drawText(context.getString(R.string.just_ago), x, y + PixelUtils.spToPix(12f), paint)
                }
                threeWeeksIndex -> {
                    canvas.drawLine(x, y - PixelUtils.dpToPix(15f), x, y - PixelUtils.dpToPix(11f), paint)
                    paint.textAlign = Paint.Align.CENTER
                    paint.typeface = typeface
                    canvas.drawText(context.resources.getQuantityString(
                        R.plurals.x_weeks,
                        3,
                        3), x, y, paint)
                    canvas.drawText(context.getString(R.string.just_ago), x, y + PixelUtils.spToPix(12f), paint)
                }
                fourWeeksIndex -> {
                    canvas.drawLine(x, y - PixelUtils.dpToPix(15f), x, y - PixelUtils.dpToPix(11f), paint)
                    paint.textAlign = Paint.Align.CENTER
                    paint.typeface = typeface
                    canvas.drawText(context.resources.getQuantityString(
                        R.plurals.x_weeks,
                        4,
                        4), x, y, paint)
                    canvas.drawText(context.getString(R.string.just_ago), x, y + PixelUtils.spToPix(12f), paint)
                }
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }
}
