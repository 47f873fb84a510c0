/*
 * Abstract binding base for the forgot-password layout. Its constructor receives the email group,
 * image, email field, message text, send button and toolbar, and passes only the binding
 * component, root and observed-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.zenlafen.plume.presentation.view.EmailEditText;

public abstract class ForgotPasswordBindingBase extends ViewDataBinding {
  public ForgotPasswordBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Group emailGroup, ImageView emailImageView, EmailEditText emailValidateEditText,
      AppCompatTextView resetPasswordMessage, MaterialButton sendResetLinkButton,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
