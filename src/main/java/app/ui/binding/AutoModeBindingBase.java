/*
 * Abstract view-binding base for the auto-mode layout: it exposes the two text views whose
 * contents come from the view model and holds that StringProvider for subclasses. It passes only
 * the binding component, root and observed-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.StringProvider;

public abstract class AutoModeBindingBase extends ViewDataBinding {
  public final TextView primaryText;

  public final TextView secondaryText;

  /**
   * Set by setViewModel in the subclass and read on each executeBindings pass; it may be null.
   */
  public StringProvider mViewModel;

  public AutoModeBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout autoModeView, LinearLayout mainView, LinearLayout routerModeView,
      TextView primaryText, RelativeLayout fragmentContainer, TextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
