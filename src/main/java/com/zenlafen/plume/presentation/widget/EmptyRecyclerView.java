/*
 * Shows a separate empty view in place of the list whenever the adapter is missing or has no
 * items. An observer on the current adapter rechecks the item count on each full change, insertion
 * or removal. setAdapter and setEmptyView also recheck it directly, and every path ends in
 * updateEmptyState.
 */
package com.zenlafen.plume.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    public View emptyView;
    /**
     * Registered on whichever adapter is current; setAdapter moves it from the old adapter to the
     * new one.
     */
    public final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshEmptyState(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshEmptyState(EmptyRecyclerView.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshEmptyState(EmptyRecyclerView.this);
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void refreshEmptyState(EmptyRecyclerView emptyRecyclerView) {
        emptyRecyclerView.updateEmptyState();
    }

    private void setEmptyViewVisible(boolean visible) {
        // With no empty view set, neither view's visibility is touched, so the list keeps whatever
        // visibility it had.
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
            setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    public final void updateEmptyState() {
        Adapter adapter = getAdapter();
        // A null adapter counts as empty. With zero items the empty view becomes VISIBLE and the
        // list GONE; with one or more it is the reverse.
        boolean visible = adapter == null || adapter.getItemCount() == 0;
        setEmptyViewVisible(visible);
    }

    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregistering first stops a replaced adapter from still toggling this view's empty state
        // when its data changes.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        updateEmptyState();
    }

    public void setEmptyView(View view) {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
        emptyView = view;
        updateEmptyState();
    }
}
