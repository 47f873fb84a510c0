package com.zenlafen.plume.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A Recycler View that expands its attached Appbar when the list has been scrolled all the way up
 * while the appbar is not fully expanded and the list is not being dragged.
 */
public class RecyclerWithAppBarNotification extends RecyclerView {

    public LinearLayoutManager linearLayoutManager;
    /**
     * Holds the last state passed to h, so the app bar is not expanded while the user is still
     * dragging.
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    public AppBarLayout appBarLayout;
    /**
     * Starts true, so nothing is expanded until the attached app bar reports a non-zero offset.
     */
    public boolean appBarExpanded = true;

    public RecyclerWithAppBarNotification(Context context) {
        super(context);
        initLayoutManager();
    }

    public RecyclerWithAppBarNotification(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public RecyclerWithAppBarNotification(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager();
    }

    public final void initLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(getContext());
        // The check in i reads the vertical scroll offset, so the list must scroll vertically.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onScrollStateChanged(int state) {
        this.scrollState = state;
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // A vertical offset of 0 means the list is at its very top.
        if (computeVerticalScrollOffset() == 0 && !appBarExpanded && scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
            // Null until attachAppBarLayout is called; until then this does nothing.
            if (appBarLayout != null)
                appBarLayout.setExpanded(true);
        }
    }

    /**
     * Attaches this recycler view to an App Bar Layout so that it notifies it when the list is
     * scrolled all the way up.
     */
    public void attachAppBarLayout(AppBarLayout appBarLayout, final OffsetListener offsetListener) {
        this.appBarLayout = appBarLayout;
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appbarLayout, offset) -> {
            // Offset 0 is the fully expanded position; any other offset counts as collapsed.
            appBarExpanded = offset == 0;
            if (offsetListener != null)
                offsetListener.onAppBarOffsetChanged(appbarLayout, offset);
        });
    }

    public interface OffsetListener {
        void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

}
