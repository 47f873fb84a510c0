/*
 * Draws the x-axis of a speed chart: a horizontal baseline near the bottom, with labels and small
 * tick marks below it. onSizeChanged derives chartWidth and chartBottom, which every draw method
 * reads. The labels start as the locale's short weekdays plus a today string, and setData replaces
 * them from DashboardCharts.axisLabels. The period decides the layout. DAY places the first two
 * labels at the two ends, WEEK spaces the labels evenly after a left inset, and any other period
 * spreads them across the width. computeMaxValue is a separate helper that picks a chart's upper
 * value with headroom.
 */
package com.zenlafen.plume.presentation.view.calvavia;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zenlafen.plume.network.model.DashboardResponse;
import com.vodafone.superwifi.R;

import app.home.alerts.GraphPaints;
import app.calvavia.ChartPeriod;
import app.calvavia.DashboardCharts;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class CalvaViaBackground extends View {

    public Paint gridPaint;
    /**
     * Reassigned while drawing WEEK and other periods, so after a draw it holds the paint of the
     * last label drawn, and setData measures with that paint.
     */
    public TextPaint labelPaint;
    public TextPaint startLabelPaint;
    public TextPaint endLabelPaint;
    public TextPaint weekLabelPaint;
    public Paint tickPaint;
    public TextPaint weekLastLabelPaint;
    public TextPaint dayLabelPaint;
    public TextPaint lastLabelPaint;

    public ChartPeriod period = ChartPeriod.DAY;
    public boolean showAverage = true;
    public float chartWidth;
    public float chartBottom;

    /**
     * The pixel size is halved with integer division before it is stored as a float.
     */
    public float labelHalfHeight;
    public float gridSpacing;
    public float padding;
    public float oneDp;

    /**
     * DAY reads indices 0 and 1, so that period needs at least two entries.
     */
    public String[] labels;

    public CalvaViaBackground(Context context) {
        super(context);
        initPaints();
    }

    public CalvaViaBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CalvaViaBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public final void initPaints() {
        Context context = getContext();
        loadWeekdayLabels(context);
        Resources res = context.getResources();
        gridPaint = GraphPaints.createIspBarXAxisPaint(context);
        labelPaint = GraphPaints.createGreyLightTextPaint(context);
        startLabelPaint = GraphPaints.createSecondaryTextPaint(context);
        endLabelPaint = GraphPaints.createPrimaryTextPaint(context);
        weekLabelPaint = GraphPaints.createSmallSecondaryTextPaint(context);
        weekLastLabelPaint = GraphPaints.createSmallPrimaryTextPaint(context);
        dayLabelPaint = GraphPaints.createSecondaryCenterTextPaint(context);
        lastLabelPaint = GraphPaints.createPrimaryRightTextPaint(context);
        tickPaint = GraphPaints.createGreyMediumStrokePaint(context);
        gridSpacing = res.getDimension(R.dimen.four_grid);
        labelHalfHeight = res.getDimensionPixelSize(R.dimen.chart_unit_label_height) / 2;
        padding = res.getDimensionPixelSize(R.dimen.content_padding_triple);
        oneDp = res.getDimension(R.dimen.one_dp);
    }

    /**
     * Labels and ticks are drawn after the baseline, so they paint over it where they meet.
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawBaseline(canvas);
        drawLabels(canvas);
    }

    public final void drawBackground(Canvas canvas) {
    }

    public final void drawBaseline(Canvas canvas) {
        // The baseline sits padding px above chartBottom and spans the full chart width.
        canvas.drawLine(0, chartBottom  - padding, chartWidth, chartBottom - padding, gridPaint);
    }

    public final void drawLabels(Canvas canvas) {
        // labelY puts the top of the text labelHalfHeight below the baseline. Ticks start one dp
        // below the baseline and run 5 dp further down.
        float labelY = chartBottom - (padding - labelHalfHeight);
        float x, step;
        float stickY = chartBottom - padding + oneDp;
        float labelStickY = stickY + (oneDp * 5);
        // DAY draws labels[0] at x 0 and ends labels[1] at the right edge by translating by
        // chartWidth less its measured width; no ticks are drawn. Each StaticLayout is as wide as
        // the canvas, so text wraps only past that width.
        if (period == ChartPeriod.DAY)  {
            canvas.save();
            StaticLayout layout = new StaticLayout(labels[0], startLabelPaint,
                    canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            canvas.translate(0, labelY);
            layout.draw(canvas);
            canvas.restore();

            canvas.save();
            float labelWidth = endLabelPaint.measureText(labels[1]);
            layout = new StaticLayout(labels[1], endLabelPaint,
                    canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            canvas.translate(chartWidth - labelWidth, labelY);
            layout.draw(canvas);
            canvas.restore();
        } else if (period == ChartPeriod.WEEK) {
            // WEEK starts two grid spacings in and divides the remaining width by the label count.
            // For example, chartWidth 700 and gridSpacing 16 give a start of 32, and 8 labels give
            // a step of (700 - 32) / 8 = 83.5, so labels start at 32, 115.5, 199 and so on.
            x = gridSpacing + gridSpacing;
            step = (chartWidth - x) / labels.length;
            labelPaint = weekLabelPaint;
            for (int i = 0; i < labels.length; i++) {
                String label = labels[i];
                // The last label uses weekLastLabelPaint instead of weekLabelPaint, for both
                // drawing and measuring.
                if (i == labels.length - 1) {
                    labelPaint = weekLastLabelPaint;
                }

                canvas.save();
                StaticLayout layout = new StaticLayout(label, labelPaint,
                        canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                canvas.translate(x, labelY);
                layout.draw(canvas);
                canvas.restore();

                float w = labelPaint.measureText(label);
                // The tick sits under the horizontal center of the label, measured with that
                // label's own paint.
                float line = x + w / 2;

                canvas.drawLine(line, stickY, line, labelStickY, tickPaint);

                x += step;
            }
        } else {
            labelPaint = dayLabelPaint;
            // The start is half the first label's width, minus two grid spacings, plus 3 px, and
            // the step makes the last label start exactly at chartWidth. For example, a 40 px
            // first label and gridSpacing 16 give x = 20 - 32 + 3 = -9. With chartWidth 700 and 31
            // labels the step is 709 / 30, about 23.63, and each tick sits at its label's x.
            x = labelPaint.measureText(labels[0]) / 2 - (gridSpacing * 2) + 3;
            step = (chartWidth - x) / (labels.length - 1);

            for (int i = 0; i < labels.length; i++) {
                String label = labels[i];
                if (i == labels.length - 1) {
                    labelPaint = lastLabelPaint;
                }
                canvas.save();
                StaticLayout layout = new StaticLayout(label, labelPaint,
                        canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
                canvas.translate(x, labelY);
                layout.draw(canvas);
                canvas.restore();

                canvas.drawLine(x, stickY, x, labelStickY, tickPaint);

                x += step;
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Store these values as local variables for readability
        float horizontalPadding = getPaddingLeft() + getPaddingRight();
        float verticalPadding = getPaddingTop() + getPaddingBottom();
        float strokeWidth = gridPaint.getStrokeWidth();

        // Subtract the padding out of the width and height of the view
        chartWidth = width - horizontalPadding;

        // Halve the strokeWidth because the stroke is painted equally around the actual line bounds
        float plusHalfStrokeWidth = height - verticalPadding + strokeWidth/2.0f;
        chartBottom = plusHalfStrokeWidth;
    }

    /**
     * getShortWeekdays is indexed by Calendar constants, so the array is reordered to start on
     * Monday and the abbreviated today string is appended, giving eight entries.
     */
    public final void loadWeekdayLabels(Context context) {
        String[] dayLabels = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
        labels = new String[] {
                dayLabels[Calendar.MONDAY],
                dayLabels[Calendar.TUESDAY],
                dayLabels[Calendar.WEDNESDAY],
                dayLabels[Calendar.THURSDAY],
                dayLabels[Calendar.FRIDAY],
                dayLabels[Calendar.SATURDAY],
                dayLabels[Calendar.SUNDAY],
                context.getString(R.string.today_abbreviated),
        };
    }

    /**
     * Used when the data's maximum is 0.
     */
    public int defaultMax = 163;
    /**
     * Max values under 10000 get 30% headroom and are doubled when averages are hidden. For
     * example, 100 becomes 130 with showAverage and 260 without, and 0 falls back to 163, which
     * becomes (int) 211.9 = 211. Values of 10000 or more are returned unchanged. The call also
     * stores showAverage on the view.
     */
    public int computeMaxValue(ChartPeriod period, DashboardResponse dashboardResponse, boolean showAverage) {
        this.showAverage = showAverage;
        int max = DashboardCharts.maxValue(
                period == ChartPeriod.DAY ? dashboardResponse.day :
                        period == ChartPeriod.WEEK ? dashboardResponse.week : dashboardResponse.month,
                this.showAverage);
        if (max == 0) {
            max = defaultMax;
        }
        if (max < 10000) {
            max = (int) (max + max * .3);
            if (!showAverage) {
                max = max * 2;
            }
        }
        return max;
    }

    /**
     * Swaps in the labels that drawLabels reads, built from the response for this period, then
     * requests a redraw.
     */
    public void setData(DashboardResponse dashboardResponse, ChartPeriod period, boolean showAverage) {
        this.period = period;
        this.showAverage = showAverage;
        this.labels = DashboardCharts.axisLabels(period, dashboardResponse, getContext());
        DashboardCharts.maxTextWidth(this.labels, this.labelPaint);
        invalidate();
    }
}
