package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.y.d.o_2;

public class SmoothScrollLayoutManager extends LinearLayoutManager {

    public Context scrollContext;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
        scrollContext = context;
        b(true);
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // A new scroller is built for every call and aimed at the requested position.
        RecyclerView.w smoothScroller = new o_2(scrollContext) {
            @Override
            public PointF a(int targetPosition) {
                return SmoothScrollLayoutManager.this.a(targetPosition);
            }

            @Override
            public float a(DisplayMetrics displayMetrics) {
                // 150 divided by the screen density in dpi, so denser screens get a smaller value.
                // For example, 480 dpi gives 0.3125.
                return 150f / displayMetrics.densityDpi;
            }
        };

        smoothScroller.c(position);
        b(smoothScroller);
    }
}
