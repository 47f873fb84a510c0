// Stand-in for the data binding adapters (androidx.databinding.adapters): sets a TextView's text only when it changed.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
  /** A null text clears the view. Spanned text is compared with its spans, plain text by its characters. */
  public static void setText(TextView view, CharSequence text) {
    CharSequence current = view.getText();
    boolean same;
    if (text == null) {
      same = current == null || current.length() == 0;
    } else if (text instanceof Spanned) {
      same = text.equals(current);
    } else {
      same = TextUtils.equals(text, current);
    }
    if (!same) {
      view.setText(text);
    }
  }
}
