/*
 * Abstract binding base for the Wi-Fi password layout, holding the StringProvider view model for
 * subclasses. Its constructor receives the layout's views and passes only the binding component,
 * root and observed-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.ui.StringProvider;
import com.zenlafen.plume.presentation.view.WifiPasswordEditText;
import com.zenlafen.plume.presentation.widget.ValidateEditText;

public abstract class WifiPasswordBindingBase extends ViewDataBinding {
  public StringProvider mViewModel;

  public WifiPasswordBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout LinearLayoutViews, View ViewHorizontalDivider, View include,
      WifiPasswordEditText passwordValidateEditText, ValidateEditText wifiNameValidateEditText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
