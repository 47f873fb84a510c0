/*
 * Base activity with a toolbar above one swappable content slot in a root RelativeLayout. onCreate
 * finds the root, toolbar and progress bar, fixes the slot as the child index just after the
 * toolbar, and inflates the subclass's content layout into it. showContent swaps whatever sits at
 * that index. Every view placed there fills the parent and sits below the toolbar.
 */
package app.ui.screen;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vodafone.superwifi.R;

@Deprecated
public abstract class BaseToolbarActivity extends BaseActivity {
    public Toolbar toolbar;
    public ViewGroup rootLayout;
    public View progressBar;
    /**
     * Child index of the content slot in rootLayout; it is computed once in onCreate and used by
     * every showContent.
     */
    public int contentIndex;

    public abstract int getContentLayoutId();

    @Override
    public int getLayoutId() {
        return R.layout.main_root_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = findViewById(R.id.root_RelativeLayout);
        progressBar = findViewById(R.id.ProgressBar);
        toolbar = findViewById(R.id.toolbar);
        // For example, a toolbar at index 0 gives slot 1.
        contentIndex = rootLayout.indexOfChild(toolbar) + 1;
        int contentLayoutId = getContentLayoutId();
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(contentLayoutId,rootLayout,false);
        try {
            // Layouts with data binding get viewModelFactory set. For any other layout bind
            // throws, and the view is shown without binding.
            ViewDataBinding binding = DataBindingUtil.bind(contentView);
            binding.setVariable(1,viewModelFactory);
            binding.executePendingBindings();
        } catch(IllegalArgumentException argEx) {
            // Thrown when the content layout is not a data binding layout
        }
        showContent(contentView);
    }

    @Override
    public void onContentReady() {
        // INVISIBLE hides the progress bar but keeps its space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void setTitle2(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    public void disableToolbarElevation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Elevation is only set from Lollipop on; older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && toolbar != null) {
            toolbar.setElevation(0f);
        }
    }

    public void enableToolbarElevation() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && toolbar != null) {
            toolbar.setElevation(8f);
        }
    }

    public void showContent(View newContent) {
        View currentContent = rootLayout.getChildAt(contentIndex);
        // Showing the view already in the slot does nothing, so repeated renders do not detach and
        // re-add it.
        if(currentContent == newContent) {
            return;
        }
        // An outgoing SwipeRefreshLayout is emptied so that its child can later be added to
        // another parent.
        if(currentContent instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout)currentContent).removeAllViews();
        }
        // The progress bar is never removed; new content is inserted at its index, which pushes it
        // one position later.
        if(currentContent != progressBar) {
            rootLayout.removeViewAt(contentIndex);
        }
        newContent.setLayoutParams(createToolbarLayoutParams());
        rootLayout.addView(newContent,contentIndex);
        onContentShown(newContent);
    }

    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Hook for subclasses, called after each swap.
     */
    public void onContentShown(View contentView) {}

    public final RelativeLayout.LayoutParams createToolbarLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // BELOW keeps the content under the toolbar within the RelativeLayout.
        layoutParams.addRule(RelativeLayout.BELOW,R.id.toolbar);
        return layoutParams;
    }
}
