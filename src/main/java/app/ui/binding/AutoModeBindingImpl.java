/*
 * Binds the auto-mode layout to a StringProvider: the primary text shows the auto-mode description
 * and the secondary text the router-only description. Setting the view model or invalidating
 * raises a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits under the object's lock and copies both strings into the views. The first constructor
 * locates the views with mapBindings and hands the array to the second, which casts each slot to
 * its view type.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.StringProvider;
import com.vodafone.superwifi.R;

public class AutoModeBindingImpl extends AutoModeBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array; slots 0 to 2 (the root and both texts) are
     * found by their binding tags instead.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentContainer, 3);
        sViewsWithIds.put(R.id.LinearLayout_mainView, 4);
        sViewsWithIds.put(R.id.LinearLayout_autoMode, 5);
        sViewsWithIds.put(R.id.LinearLayout_routerMode, 6);
    }
    // views
    public final android.widget.RelativeLayout rootLayout;

    public AutoModeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the array size: the root, two tagged text views and four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((StringProvider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh. It overwrites rather than ORs, dropping a pending
                // 0x1, but executeBindings tests both bits together, so the same update runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public AutoModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags drops the markers mapBindings used to find these views.
        this.primaryText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryText.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so the texts are set even if no view model is ever supplied.
        invalidateAll();
    }

    public void setViewModel(StringProvider ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Uses the same lock that executeBindings takes to read and reset the flags, so a bit
            // set during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        // Id 1 matches the variable id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StringProvider viewModel = mViewModel;
        java.lang.String javaLangStringViewModelRouterOnlyDesc = null;
        java.lang.String javaLangStringViewModelInAutoModeDesc;

        // When either bit is set and a view model is present, both strings are read; with no view
        // model both stay null and the views are cleared. For example, after invalidateAll alone
        // (flags 0x2, model null), both texts are set to null.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
                    // read viewModel.routerOnlyDesc
                    javaLangStringViewModelRouterOnlyDesc = viewModel.getRouterOnlyDesc();
                    // read viewModel.inAutoModeDesc
                    javaLangStringViewModelInAutoModeDesc = viewModel.getInAutoModeDesc();
        } else {
                    javaLangStringViewModelInAutoModeDesc = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.primaryText, javaLangStringViewModelInAutoModeDesc);
            TextViewBindingAdapter.setText(this.secondaryText, javaLangStringViewModelRouterOnlyDesc);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
