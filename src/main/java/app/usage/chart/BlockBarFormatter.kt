/*
 * Draws a 30-bar chart of blocked events for androidplot. Each bar has a rounded top, and one
 * highlighted bar gets a solid fill plus an event-count label above it. The formatter holds
 * settings and shared state, and its renderer reads them on every draw; the renderer is created
 * per plot with a fixed 6 dp group width. Callers set dataMap, blockType and highlightIndex. The
 * renderer writes firstBarX and lastBarX while drawing bars 0 and 29, then uses them to pin labels
 * at the chart's sides.
 */
package app.usage.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.animation.ColorUtils
import com.androidplot.ui.SeriesRenderer
import com.androidplot.util.PixelUtils
import com.androidplot.xy.BarFormatter
import com.androidplot.xy.BarRenderer
import com.androidplot.xy.XYPlot
import com.zenlafen.plume.network.model.SecurityPolicy.BlockType
import com.vodafone.superwifi.R

class BlockBarFormatter(context: Context) : BarFormatter() {
    private val barWidthDp = 6f
    var firstBarX = 0f
    var lastBarX = 0f
    /**
     * This is the index of the last bar, not a count. Bars run 0..29, and data arrays are read at
     * barCount - i.
     */
    val barCount = 29
    /**
     * Labels on bars within this many of either end are aligned to that end instead of centred.
     */
    val edgeCount = 2
    val textSizeSp = 12f
    /**
     * Keys are BlockType.toString(). Each array needs at least barCount + 1 entries and is read in
     * reverse bar order.
     */
    var dataMap: Map<String, IntArray>? = null
    /**
     * -1 highlights no bar, so no label is drawn.
     */
    var highlightIndex = -1
    val context: Context = context
    var blockType: BlockType = BlockType.ALL

    override fun getRendererClass() = BlockBarRenderer::class.java

    override fun doGetRendererInstance(plot: XYPlot): SeriesRenderer<*, *, *> {
        return BlockBarRenderer(plot).apply {
            setBarGroupWidth(
                BarRenderer.BarGroupWidthMode.FIXED_WIDTH,
                PixelUtils.dpToPix(barWidthDp)
            )
        }
    }

    inner class BlockBarRenderer(plot: XYPlot) : BarRenderer<BlockBarFormatter>(plot) {
        override fun drawBar(
            canvas: Canvas,
            bar: Bar<BlockBarFormatter>,
            rect: RectF
        ) {

            // Both edges start at 0 and keep the value from the latest draw of bar 0 or bar 29.
            if (bar.i == 0) {
                firstBarX = rect.left
            }

            if (bar.i == barCount) {
                lastBarX = rect.right
            }

            // A bar whose top is exactly 0 px is skipped entirely, label included.
            if (rect.top != 0f) {

                if (highlightIndex != bar.i) {
                    val gapPaint = Paint()
                    gapPaint.style = Paint.Style.FILL
                    gapPaint.color =
                        ContextCompat.getColor(
                            context,
                            R.color.grey_light
                        )

                    // This square is as wide as the bar and centred on its top edge. Drawing its
                    // upper half (start 180°, sweep 180°) puts a round cap above the bar.
                    var arcRect = RectF(
                        rect.left,
                        (rect.top - (rect.right - rect.left) / 2),
                        rect.right,
                        (rect.top + (rect.right - rect.left) / 2)
                    )

                    canvas.drawArc(arcRect, 180f, 180f, false, gapPaint)
                    // The bar gets solid top and bottom quarters with a faint middle half. For a
                    // bar from 100 to 180 px, the solid parts cover 100–120 and 160 to (180 minus
                    // 1 dp). The band 120–160 is redrawn below at 10% alpha.
                    canvas.drawRect(
                        rect.left, rect.top, rect.right,
                        rect.top + (rect.bottom - rect.top) / 4, gapPaint
                    )
                    canvas.drawRect(
                        rect.left, rect.top + (rect.bottom - rect.top) / 4 * 3, rect.right,
                        rect.bottom - PixelUtils.dpToPix(1f), gapPaint
                    )
                    gapPaint.color =
                        ColorUtils.withAlpha(
                            ContextCompat.getColor(
                                context,
                                R.color.grey_light
                            ), .1f
                        )
                    canvas.drawRect(
                        rect.left, rect.top + (rect.bottom - rect.top) / 4, rect.right,
                        rect.top + (rect.bottom - rect.top) / 4 * 3, gapPaint
                    )
                } else {
                    // The highlighted bar is one solid grey_inactive block with the same cap,
                    // ending 1 dp above the bottom.
                    val paint = Paint()
                    paint.style = Paint.Style.FILL
                    paint.color =
                        ContextCompat.getColor(
                            context,
                            R.color.grey_inactive
                        )

                    var arcRect = RectF(
                        rect.left,
                        (rect.top - (rect.right - rect.left) / 2),
                        rect.right,
                        (rect.top + (rect.right - rect.left) / 2)
                    )

                    canvas.drawArc(arcRect, 180f, 180f, false, paint)
                    canvas.drawRect(
                        rect.left,
                        rect.top,
                        rect.right,
                        rect.bottom - PixelUtils.dpToPix(1f),
                        paint
                    )
                }

                if (highlightIndex == bar.i) {
                    val paint = Paint()
                    paint.color =
                        ContextCompat.getColor(context, R.color.text_primary)
                    paint.typeface = ResourcesCompat.getFont(context, R.font.regular)
                    paint.textSize = PixelUtils.spToPix(textSizeSp)
                    var blockCount = 0
                    if (dataMap != null) {
                        if (blockType == BlockType.ALL) {
                            // ALL sums the four listed types, and a missing key adds nothing. Bar
                            // 29 reads index 0 and bar 0 reads index 29. For example, ADS 3 and
                            // SECURITY 2 at index 0 give bar 29 the label for 5 events.
                            dataMap?.get(BlockType.ADS.toString())
                                ?.let { blockCount += it[barCount - bar.i] }
                            dataMap?.get(BlockType.SECURITY.toString())
                                ?.let { blockCount += it[barCount - bar.i] }
                            dataMap?.get(BlockType.ANOMALY_DETECTED.toString())
                                ?.let { blockCount += it[barCount - bar.i] }
                            dataMap?.get(BlockType.CONTENT.toString())
                                ?.let { blockCount += it[barCount - bar.i] }
                        } else {
                            dataMap?.get(blockType.toString())
                                ?.let { blockCount += it[barCount - bar.i] }
                        }
                    }

                    // A total of zero uses its own no-event string instead of the plural resource.
                    val text = if (blockCount == 0) context.getString(R.string.no_event)
                    else context.resources.getQuantityString(
                        R.plurals.x_events,
                        blockCount,
                        blockCount
                    )

                    // With edgeCount 2, bars 0–1 are left-aligned from firstBarX and bars 28–29
                    // are right-aligned to lastBarX, so the text stays within the bar span. Bars
                    // 2–27 are centred on the bar. The baseline sits 12 units, converted as dp,
                    // above the bar top.
                    if (bar.i < edgeCount) {
                        paint.textAlign = Paint.Align.LEFT
                        canvas.drawText(
                            text,
                            firstBarX,
                            rect.top - PixelUtils.dpToPix(textSizeSp),
                            paint
                        )
                    } else if (bar.i > barCount - edgeCount) {
                        paint.textAlign = Paint.Align.RIGHT
                        canvas.drawText(
                            text,
                            lastBarX,
                            rect.top - PixelUtils.dpToPix(textSizeSp),
                            paint
                        )
                    } else {
                        paint.textAlign = Paint.Align.CENTER
                        canvas.drawText(
                            text,
                            rect.left + (rect.right - rect.left) / 2,
                            rect.top - PixelUtils.dpToPix(textSizeSp),
                            paint
                        )
                    }
                }
            }
        }
    }
}
