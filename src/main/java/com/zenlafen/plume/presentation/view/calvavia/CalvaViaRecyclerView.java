/*
 * Passes chart data, its own size and the speed-test mode to its adapter, which does all the
 * binding. onMeasure takes exactly the sizes the parent offers. onSizeChanged passes the width and
 * a height reduced by two dimension resources to adapter.setDimensions, so the adapter learns its
 * space once layout gives this view a size.
 */
package com.zenlafen.plume.presentation.view.calvavia;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.DashboardPagerAdapter.SpeedTestState;
import app.calvavia.ChartPeriod;
import app.calvavia.CalvaViaAdapter;

import com.zenlafen.plume.network.model.Chart;
import com.zenlafen.plume.presentation.view.CalvaViaMinMaxLayer;
import com.vodafone.superwifi.R;

import java.util.List;

/**
 * Horizontal list of chart bars backed by a single CalvaViaAdapter.
 */
public class CalvaViaRecyclerView extends RecyclerView {

    /**
     * Created with the view and attached in configureList; the same instance serves for the view's
     * whole lifetime.
     */
    public final CalvaViaAdapter adapter = new CalvaViaAdapter();

    public CalvaViaRecyclerView(Context context) {
        super(context);
        configureList();
    }

    public CalvaViaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureList();
    }

    public CalvaViaRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        configureList();
    }

    public final void configureList() {
        // Tells RecyclerView that adapter content changes do not alter this view's own size.
        setHasFixedSize(true);
        setNestedScrollingEnabled(false);
        // canScrollHorizontally returns false, so bars beyond the width cannot be scrolled into
        // view.
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        setAdapter(adapter);
    }

    public void setChartData(List<Chart> chartList, ChartPeriod period, int windowDays, int max, boolean showAverage, int averageUpload, CalvaViaMinMaxLayer minMaxLayer, SpeedTestState testState) {
        adapter.setData(chartList, period, windowDays, max, showAverage, averageUpload, minMaxLayer, testState);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size part of each spec is used whatever its mode, so under an AT_MOST spec the view
        // takes all of the offered space.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        MarginLayoutParams params = (MarginLayoutParams) this.getLayoutParams();

        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        Resources res = getResources();
        // For example, h 400 with four_grid at 16 px and content_padding_double at 32 px gives
        // 352.
        int height = h - res.getDimensionPixelSize(R.dimen.four_grid) - res.getDimensionPixelSize(R.dimen.content_padding_double);
        adapter.setDimensions(w, height);
    }

    /**
     * The adapter's mode is set before the change notification, so the items laid out again
     * afterwards read the new state.
     */
    public void updateRange(SpeedTestState state) {
        adapter.setMode(state);
        adapter.notifyItemRangeInserted(0, adapter.getItemCount() - 1);
    }
}
