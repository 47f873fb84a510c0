/*
 * Lays items out in a fixed two-column grid and re-expands a linked AppBarLayout when scrolling
 * brings the list back to its very top. This happens only if expandLocked has been cleared and
 * appBarLayout has been set.
 */
package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class GridRecyclerView extends RecyclerView {

    public GridLayoutManager gridLayoutManager;

    public AppBarLayout appBarLayout;
    public int lastScrollState = 0;
    /**
     * Starts locked, so the app bar is never expanded until this is set to false.
     */
    public boolean expandLocked = true;

    public GridRecyclerView(Context context) {
        super(context);
        setupLayoutManager();
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayoutManager();
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupLayoutManager();
    }

    public final void setupLayoutManager() {
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        setLayoutManager(gridLayoutManager);

    }

    @Override
    public void onScrollStateChanged(int state) {
        // Records the latest state so onScrolled can tell whether a finger is still dragging.
        lastScrollState = state;
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        int offset = computeVerticalScrollOffset();
        // An offset of 0 means the list is at its top. The bar expands only when the list is not
        // being dragged, for example when a fling settles at the top.
        if (offset == 0) {
            if (!expandLocked) {
                if (lastScrollState != SCROLL_STATE_DRAGGING) {
                    if (appBarLayout != null) {
                        appBarLayout.setExpanded(true);
                    }
                }
            }
        }
    }
}
