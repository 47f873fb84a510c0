/*
 * Binds the slides layout's instruction text to the turn-off-Wi-Fi tip from a StringProvider. This
 * layout has more than one top-level view, so the constructors take a View array: mapBindings
 * scans all of them, the base gets roots[0], and setRootTag registers the binding on the roots.
 * setViewModel and invalidateAll raise dirty bits and request a rebind. executeBindings copies the
 * tip into the text view when either bit was set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.StringProvider;
import com.vodafone.superwifi.R;

public class SlidesBindingImpl extends SlidesBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ids fill slots 2 to 5; the card in slot 0 and the instruction text in slot 1 are found
        // by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.LinearLayout_expandedView, 2);
        sViewsWithIds.put(R.id.instruction, 3);
        sViewsWithIds.put(R.id.ViewPager_container4, 4);
        sViewsWithIds.put(R.id.PageIndicatorView_slides, 5);
    }
    // views
    public final androidx.cardview.widget.CardView cardView;
    public final android.widget.TextView instructionText;

    public SlidesBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // 6 slots across all roots: the card, the instruction text and four views with ids.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 1, the view model, is taken; the return value tells the caller whether the
        // variable was set.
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
                // Overwrites the flags with the full-refresh bit; executeBindings treats 0x2 and
                // 0x1 alike through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public SlidesBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.rd.PageIndicatorView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.instructionText = (android.widget.TextView) bindings[1];
        this.instructionText.setTag(null);
        setRootTag(roots);
        // Schedules one pass, so the text is set (to null if there is no view model) even before
        // setViewModel is called.
        invalidateAll();
    }

    public void setViewModel(StringProvider ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Guarded by the lock that executeBindings uses to snapshot and reset the flags.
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
        java.lang.String javaLangStringViewModelTurnOffWifiTip = null;

        // Reads the tip only when a view model exists; with none, the text is cleared. For
        // example, flags 0x2 with a non-null model show the tip, while flags 0 skip both steps and
        // leave the text as it is.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.turnOffWifiTip
                    javaLangStringViewModelTurnOffWifiTip = viewModel.getTurnOffWifiTip();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.instructionText, javaLangStringViewModelTurnOffWifiTip);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
