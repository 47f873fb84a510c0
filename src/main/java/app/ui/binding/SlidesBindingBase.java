/*
 * Abstract binding base for the slides layout, holding the StringProvider view model for
 * subclasses. Its constructor passes only the binding component, root and observed-field count to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.ui.StringProvider;
import com.rd.PageIndicatorView;

public abstract class SlidesBindingBase extends ViewDataBinding {
  public StringProvider mViewModel;

  public SlidesBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout LinearLayoutExpandedView, PageIndicatorView PageIndicatorViewSlides,
      ViewPager ViewPagerContainer4, TextView instruction) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
