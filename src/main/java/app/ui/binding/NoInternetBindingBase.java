/*
 * Abstract binding base for the no-internet layout. It holds the StringProvider view model for
 * subclasses and passes the binding component, root and observed-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.StringProvider;

public abstract class NoInternetBindingBase extends ViewDataBinding {
  public StringProvider mViewModel;

  public NoInternetBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout LinearLayoutNoInternet, TextView callText, TextView needHelpText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
