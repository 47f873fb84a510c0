/*
 * Binding for the full-name layout that holds no variables, so its rebind pass only clears the
 * dirty flag. The first constructor gathers eight slots with mapBindings, and the second casts
 * them, keeping the root and the content layout as fields and passing the others to the base.
 * mDirtyFlags starts as all ones, is set to 0x1 by invalidateAll and is cleared by
 * executeBindings, each under the object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vodafone.superwifi.R;

public class FullNameBindingImpl extends FullNameBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 2 to 7; slots 0 and 1, the root and content layout, are located by their
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.nameLayout, 3);
        sViewsWithIds.put(R.id.fullNameValidateEditText, 4);
        sViewsWithIds.put(R.id.emailLayout, 5);
        sViewsWithIds.put(R.id.emailValidateEditText, 6);
        sViewsWithIds.put(R.id.nextButton, 7);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.LinearLayout contentLayout;

    public FullNameBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root, the content layout and the six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public FullNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (com.zenlafen.plume.presentation.view.EmailEditText) bindings[6]
            , (com.zenlafen.plume.presentation.view.NameEditText) bindings[4]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            );
        // Both tagged views have their tag cleared once found; then setRootTag links the binding
        // to the root view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Schedules a first pass, which clears the flag set here.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
