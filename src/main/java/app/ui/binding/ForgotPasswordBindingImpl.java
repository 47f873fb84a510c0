/*
 * Binding for the forgot-password layout with no bound variables, so a rebind pass only clears its
 * flag. The first constructor finds the root and six views with ids through mapBindings. The
 * second casts each slot to its view type, clears the root's tag, registers the binding on the
 * root and calls invalidateAll. mDirtyFlags starts as all ones and is reset under the object's
 * lock, which hasPendingBindings also takes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vodafone.superwifi.R;

public class ForgotPasswordBindingImpl extends ForgotPasswordBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 6; slot 0 is the root, found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.emailGroup, 2);
        sViewsWithIds.put(R.id.emailImageView, 3);
        sViewsWithIds.put(R.id.emailValidateEditText, 4);
        sViewsWithIds.put(R.id.resetPasswordMessage, 5);
        sViewsWithIds.put(R.id.sendResetLinkButton, 6);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root plus the six views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        // There is nothing to copy into views; clearing the flag under the lock makes
        // hasPendingBindings report false afterwards.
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
                // Sets the single flag 0x1 and requests a pass, which only clears it again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public ForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.zenlafen.plume.presentation.view.EmailEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
