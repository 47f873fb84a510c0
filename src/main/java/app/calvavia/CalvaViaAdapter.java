/*
 * Renders a horizontal bar chart of Chart entries in a RecyclerView, one bar per entry, and each
 * bar grows from zero to its scaled height when it is first bound. Bars are drawn only after two
 * calls have both arrived. setData supplies the entries, the min and max indices and the grid
 * maximum. setDimensions supplies the container width and the available height. Whichever call
 * comes second triggers refreshBars, which fills the barHeights array that onBindViewHolder reads
 * through animateBar. The animation of the last bar reveals the min/max overlay layer, and setMode
 * can switch to the grey active-test styling at any time.
 */
package app.calvavia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.DashboardPagerAdapter;
import app.core.PlumeApplication;

import androidx.core.content.ContextCompat;

import com.zenlafen.plume.network.model.Chart;
import com.zenlafen.plume.presentation.view.CalvaViaMinMaxLayer;
import com.vodafone.superwifi.R;

import java.util.List;

public class CalvaViaAdapter extends RecyclerView.Adapter<CalvaViaAdapter.BarViewHolder> {

    public List<Chart> chartData;
    public ChartPeriod range;
    public int minIndex;
    public int maxIndex;
    /**
     * Chooses which series drives the bars: true reads each Chart's download value and false its
     * upload value. It is also passed to DashboardCharts.valueAt for the high-speed colour test.
     */
    public boolean showDownload;
    public int maxGridLineValue;

    public int itemWidthPx;
    public int barHeightPx;
    public int containerWidthPx;
    /**
     * Pixel height available for bars, set by setDimensions. computeScale divides it by
     * maxGridLineValue, so the grid maximum maps to this height.
     */
    public int totalValue;
    /**
     * Pixels per chart unit. Example: maxGridLineValue 100 and totalValue 250 give 2.5, so a value
     * of 40 becomes a 100 px bar and barHeightPx is 250.
     */
    public float valueToPixelFactor;
    public CalvaViaMinMaxLayer minMaxLayer;
    public DashboardPagerAdapter.SpeedTestState mode;
    /**
     * Highest position whose grow animation has started. setData resets it to -1 so a new data set
     * animates again, and positions at or below it are bound without animation.
     */
    public int lastAnimatedPosition = -1;
    public boolean hasData;
    public boolean hasSize;
    /**
     * Target height in pixels for each position, indexed like chartData. animateBar and the
     * min/max layer read it, so it must be filled before binding.
     */
    public int[] barHeights;
    /**
     * Taken from the parent in onCreateViewHolder and used for resources while binding, so it is
     * null until the first holder is created.
     */
    public Context context;


    @Override
    public BarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.speeds_chart_bar_item, parent, false);
        context = parent.getContext();
        return new BarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BarViewHolder holder, final int position) {

        // initial width
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Every item gets the same width from computeItemWidth, so the bars either fill the
        // container evenly or use the default width and scroll.
        lp.width = itemWidthPx;

        // For monthly charts the inner bar container is fixed to the four_grid dimension instead
        // of keeping the layout's own width.
        if (range == ChartPeriod.MONTH){
            int width = context.getResources().getDimensionPixelSize(R.dimen.four_grid);
            holder.relativeLayout.getLayoutParams().width = width;
        }
        // initial height
        holder.barBackground.getLayoutParams().height = barHeightPx;
        // The track and its container both take the full bar height; only the inner bar view is
        // resized by the animation.
        holder.relativeLayout.getLayoutParams().height = barHeightPx;

        // The background is chosen by the first matching rule: grey during an active speed test,
        // then the high-speed drawable for values of at least 10000, then max, then min, then the
        // default bar.
        if (mode == DashboardPagerAdapter.SpeedTestState.ACTIVE) {
            holder.bar.setBackground(ContextCompat.getDrawable(context, R.drawable.bar_grey));
        } else if (DashboardCharts.valueAt(showDownload, chartData, holder.getAdapterPosition()) >= 10000.0F) {
            // values at or above this threshold get the higher-speed bar
            holder.bar.setBackground(ContextCompat.getDrawable(context, R.drawable.bar_higher_speed));
        } else if (holder.getAdapterPosition() == maxIndex && maxIndex != minIndex) {
            // The max and min highlights apply only when the two indices differ, so a chart whose
            // min and max fall on the same entry shows neither.
            holder.bar.setBackground(ContextCompat.getDrawable(context, R.drawable.bar_max));
        } else if (holder.getAdapterPosition() == minIndex && maxIndex != minIndex) {
            holder.bar.setBackground(ContextCompat.getDrawable(context, R.drawable.bar_min));
        } else {
            holder.bar.setBackground(ContextCompat.getDrawable(context, R.drawable.bar));
        }

        // animateBar skips this position if it has already animated for the current data.
        animateBar(holder.bar, position);
    }

    /**
     * True once both setData and setDimensions have run; hasData and hasSize are never cleared
     * afterwards.
     */
    public final boolean isReady() {
        return hasData && hasSize;
    }

    @Override
    public int getItemCount() {
        return chartData == null ? 0 : chartData.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class BarViewHolder extends RecyclerView.ViewHolder {
        public View bar;
        public View barBackground;
        public View relativeLayout;

        public BarViewHolder(View view) {
            super(view);
            relativeLayout = view.findViewById(R.id.RelativeLayout_bar);
            barBackground = view.findViewById(R.id.View_barBackground);
            bar = view.findViewById(R.id.View_bar);
        }

        public void clearBarAnimation() {
            bar.clearAnimation();
        }
    }

    @Override
    public void onViewDetachedFromWindow(BarViewHolder holder) {
        // Clear the bar animation when the view is detached
        holder.clearBarAnimation();
    }

    /**
     * Spreads the container evenly when default-width bars would not fill it, and otherwise uses
     * the default width. Example: with a 1000 px container, 7 entries and a default of 48 px, 336
     * < 1000, so each item is 1000 / 7 = 142 px with the remainder dropped. A zero container width
     * yields the default, and zero entries with a positive width yield 0 instead of dividing by
     * zero.
     */
    public static int computeItemWidth(int containerWidthPx, int chartSize, ChartPeriod range) {
        int widthDefault = PlumeApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.four_grid);
        if ((widthDefault * chartSize) < containerWidthPx) {
            return chartSize == 0 ? 0 : containerWidthPx / chartSize;
        } else {
            return widthDefault;
        }
    }

    /**
     * Stores a new data set and recomputes width and scale from the last known container size and
     * height; setUpData becomes showDownload. Before setDimensions has run, the stored width and
     * height are 0, which gives the default item width and a scale of 0.
     */
    public void setData(final List<Chart> chartData, ChartPeriod range,
                 int minIndex, int maxIndex,
                 final boolean setUpData,
                 int maxGridLineValue,
                 CalvaViaMinMaxLayer minMaxLayer,
                 DashboardPagerAdapter.SpeedTestState mode
    ) {
        this.chartData = chartData;
        this.minIndex = minIndex;
        this.maxIndex = maxIndex;
        this.range = range;
        this.lastAnimatedPosition = -1;
        this.showDownload = setUpData;
        this.maxGridLineValue = maxGridLineValue;
        this.itemWidthPx = computeItemWidth(containerWidthPx, getItemCount(), range);
        this.valueToPixelFactor = computeScale(this.maxGridLineValue, totalValue);
        this.barHeightPx = (int) (this.maxGridLineValue * this.valueToPixelFactor);
        this.hasData = true;
        this.minMaxLayer = minMaxLayer;
        // The overlay stays hidden until the last bar's animation ends, and minMaxLayer must be
        // non-null here.
        this.minMaxLayer.setVisibility(View.GONE);
        this.mode = mode;

        // Debug descriptions of the computed layout values
        String maxGridLineMessage = "mMaxGridLineValue : " + this.maxGridLineValue;
        String itemWidthMessage = "mItemWidthPx : " + this.itemWidthPx;
        String valueToPixelMessage = "mValueToPixelFactor : " + this.valueToPixelFactor;

        // Draws only if setDimensions has already run; otherwise setDimensions will call
        // refreshBars later.
        if (isReady()) {
            refreshBars();
        }
    }

    /**
     * Records the container width and the available bar height, then recomputes width, scale and
     * full bar height against the current data. If data is already set this draws; otherwise
     * setData will draw.
     */
    public void setDimensions(int containerWidthPx, int totalValue) {
        this.containerWidthPx = containerWidthPx;
        this.totalValue = totalValue;
        this.itemWidthPx = computeItemWidth(containerWidthPx, getItemCount(), this.range);
        this.valueToPixelFactor = computeScale(this.maxGridLineValue, totalValue);
        this.barHeightPx = (int) (this.maxGridLineValue * this.valueToPixelFactor);
        this.hasSize = true;
        if (isReady()) {
            refreshBars();
        }
    }

    /**
     * notifyDataSetChanged only schedules rebinding for the next layout pass. Filling barHeights
     * right after it on the same thread therefore still happens before onBindViewHolder reads the
     * array.
     */
    public final void refreshBars() {
        notifyDataSetChanged();
        int chartDataSize = getItemCount();
        barHeights = ensureArray(barHeights, chartDataSize);
        fillBarHeights(barHeights, chartData, showDownload, valueToPixelFactor);
    }

    /**
     * Converts each entry's download or upload value to pixels, truncating toward zero: 15 units
     * at factor 2.5 is 37.5, stored as 37. The array must be at least as long as the list, and a
     * null or empty list leaves it untouched.
     */
    public static void fillBarHeights(int[] barHeights, List<Chart> chartData, boolean setUpData, float valueToPixelFactor) {
        if (chartData == null || chartData.size() == 0)
            return;
        for (int i = 0; i < chartData.size(); i++) {
            Chart chart = chartData.get(i);
            int height = (int) ((setUpData ? chart.download : chart.upload) * valueToPixelFactor);
            barHeights[i] = height;
        }
    }


    /**
     * Animates the bar's layout height from 0 to its stored target over 500 ms and requests layout
     * on each frame. Only positions beyond lastAnimatedPosition animate, so scrolling back or
     * rebinding does not replay the grow.
     */
    public final void animateBar(final View bar, final int position) {
        if (position > lastAnimatedPosition) {
            int maxHeight = barHeights[position];
            final ValueAnimator animator = ValueAnimator.ofInt(0, maxHeight);
            animator.setDuration(500L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    bar.getLayoutParams().height = value;
                    bar.requestLayout();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the last position finishes, the overlay is shown and placed from the
                    // heights at minIndex and maxIndex, so both indices must be valid for
                    // barHeights.
                    if (position == getItemCount() - 1) {
                        minMaxLayer.setVisibility(View.VISIBLE);
                        minMaxLayer.updateLayout(mode, barHeights[minIndex], barHeights[maxIndex], valueToPixelFactor, totalValue);
                    }
                }
            });
            animator.start();
            lastAnimatedPosition = position;
        }
    }

    /**
     * Reuses the array only when its length matches; otherwise it returns a new zero-filled array
     * and drops the old heights. A null array always yields a new one.
     */
    public static int[] ensureArray(int[] array, int expectedSize) {
        if (array == null || array.length != expectedSize) {
            int[] newArray = new int[expectedSize];
            return newArray;
        } else {
            return array;
        }
    }

    /**
     * Entering ACTIVE while ready also forces the download series and redraws. Other modes are
     * only stored and take effect on the next bind.
     */
    public void setMode(DashboardPagerAdapter.SpeedTestState mode) {
        this.mode = mode;
        if (this.mode == DashboardPagerAdapter.SpeedTestState.ACTIVE && isReady()) {
            this.showDownload = true;
            refreshBars();
        }
    }

    /**
     * Returns totalHeightPx / chartMax, e.g. 300 / 120 = 2.5. A zero grid maximum returns 0, which
     * makes every bar 0 px instead of dividing by zero.
     */
    public static float computeScale(int chartMax, int totalHeightPx) {
        if (chartMax == 0) return 0;
        else return (float) totalHeightPx / chartMax;
    }
}
