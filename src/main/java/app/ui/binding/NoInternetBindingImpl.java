/*
 * Binds the no-internet layout's title to the internet-required description from a StringProvider.
 * setViewModel ORs bit 0x1 into mDirtyFlags and invalidateAll sets 0x2, and each then requests a
 * rebind. executeBindings takes and resets the flags under the object's lock; if either bit was
 * set, it writes the description, or null when no view model is present. Construction maps five
 * slots, keeps the root and title, and ends with invalidateAll to schedule the first binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.StringProvider;
import com.vodafone.superwifi.R;

public class NoInternetBindingImpl extends NoInternetBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 2 to 4; the root in slot 0 and the title in slot 1 are found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.LinearLayout_noInternet, 2);
        sViewsWithIds.put(R.id.needHelp_TextView, 3);
        sViewsWithIds.put(R.id.call_TextView, 4);
    }
    // views
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView titleText;

    public NoInternetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root, the title and three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model; any other id is rejected with false.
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
                // This is an assignment, not an OR, so a pending 0x1 is replaced; either bit alone
                // triggers the full update in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public NoInternetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(StringProvider ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag writes share the lock that executeBindings takes when it reads and resets them,
            // so a bit set during a pass survives for the next pass.
            mDirtyFlags |= 0x1L;
        }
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
        java.lang.String javaLangStringViewModelInternetRequiredDesc = null;

        // Mask 0x3 covers both the view-model bit and the full-refresh bit. For example, flags 0x1
        // with a null view model still run this step and set the title to null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.internetRequiredDesc
                    javaLangStringViewModelInternetRequiredDesc = viewModel.getInternetRequiredDesc();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, javaLangStringViewModelInternetRequiredDesc);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
