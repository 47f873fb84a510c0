/*
 * Renders data inside a SwipeRefreshLayout. The content view is created once, and each
 * renderContent rebinds that same view with the new data and then puts the refresh layout in the
 * content slot. Subclasses supply createContentView and bindContentView.
 */
package app.ui.screen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vodafone.superwifi.R;

public abstract class BaseSwipeContentActivity<T> extends BaseStateActivity<T> {

    public abstract View createContentView(ViewGroup parent);

    public abstract void bindContentView(View contentView, T data);

    @Override
    public void renderContent(T data) {
        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout();
        // The layout is looked up by id, so a new one is inflated and set up only when none is on
        // screen, e.g. after a loading or error screen replaced it.
        if(swipeRefreshLayout == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            swipeRefreshLayout = (SwipeRefreshLayout) inflater.inflate(R.layout.swipe_refresh_layout,
                    getRootLayout(),false);
            setupSwipeRefresh(swipeRefreshLayout);
        }
        swipeRefreshLayout.setRefreshing(false);
        if(contentView == null) {
            contentView = createContentView(swipeRefreshLayout);
        }
        bindContentView(contentView, data);
        // Adds the content view only when it is missing, because showContent empties any
        // SwipeRefreshLayout it replaces.
        if(swipeRefreshLayout.indexOfChild(contentView) == -1) {
            swipeRefreshLayout.addView(contentView);
        }
        showContent(swipeRefreshLayout);
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return findViewById(R.id.SwipeRefreshLayout);
    }
}
