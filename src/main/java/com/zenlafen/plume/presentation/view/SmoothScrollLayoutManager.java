/*
 * Layout manager whose smooth scrolls move at a fixed, slower pace tied to screen density, taking
 * the direction from its own scroll vector.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public Context scrollContext;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
        scrollContext = context;
        setSmoothScrollbarEnabled(true);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(scrollContext) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegating to the manager lets the direction follow its orientation and
                // reverse-layout setting.
                return SmoothScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, i.e. 150 ms per inch: at 160 dpi that is 150 / 160 ≈
                // 0.94 ms, so a 480 px scroll takes about 450 ms, six times slower than the
                // library default of 25 ms per inch.
                return 150f / displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
