/*
 * Binds the Wi-Fi password layout's title to the set-up-Wi-Fi instructions from a StringProvider.
 * The first constructor maps seven slots, and the second casts them, keeping the root and title as
 * fields and passing the container, divider, included view and both edit fields to the base.
 * Setting the view model ORs in bit 0x1 and invalidateAll sets 0x2, and either one requests a
 * rebind. executeBindings takes and clears the flags under the object's lock, then copies the
 * instructions, or null, into the title.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.StringProvider;
import com.vodafone.superwifi.R;

public class WifiPasswordBindingImpl extends WifiPasswordBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 2 to 6; the root in slot 0 and the title in slot 1 are found by tag. With
        // sIncludes null, the view with id include is mapped as a plain View rather than as a
        // nested binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 2);
        sViewsWithIds.put(R.id.LinearLayout_views, 3);
        sViewsWithIds.put(R.id.wifiName_ValidateEditText, 4);
        sViewsWithIds.put(R.id.password_ValidateEditText, 5);
        sViewsWithIds.put(R.id.View_horizontalDivider, 6);
    }
    // views
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView titleText;

    public WifiPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root, the title and five views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 selects the view model; other ids return false and leave the state unchanged.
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
                // Replaces all bits with 0x2, which still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public WifiPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[2]
            , (com.zenlafen.plume.presentation.view.WifiPasswordEditText) bindings[5]
            , (com.zenlafen.plume.presentation.widget.ValidateEditText) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Schedules one pass at construction, so the title starts out cleared if no view model has
        // been set.
        invalidateAll();
    }

    public void setViewModel(StringProvider ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Uses the same lock as the snapshot in executeBindings, so a bit set during a pass
            // stays for the next one.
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
        java.lang.String javaLangStringViewModelSetUpWifiInstructions = null;

        // Both bits lead to the same update. For example, 0x1 with a model present writes the
        // instructions, and 0x2 with no model writes null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.setUpWifiInstructions
                    javaLangStringViewModelSetUpWifiInstructions = viewModel.getSetUpWifiInstructions();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, javaLangStringViewModelSetUpWifiInstructions);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
