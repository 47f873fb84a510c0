/*
 * Abstract binding base for the full-name layout. Its constructor takes the email and name fields,
 * their layouts, the header and the next button, and passes only the binding component, root and
 * observed-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.zenlafen.plume.presentation.view.EmailEditText;
import com.zenlafen.plume.presentation.view.NameEditText;

public abstract class FullNameBindingBase extends ViewDataBinding {
  public FullNameBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout emailLayout, EmailEditText emailValidateEditText,
      NameEditText fullNameValidateEditText, View header, LinearLayout nameLayout,
      MaterialButton nextButton) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
