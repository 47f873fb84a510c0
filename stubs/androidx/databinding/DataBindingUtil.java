// Stand-in for the data binding runtime (androidx.databinding): binds an inflated binding layout through the app's mapper.
package androidx.databinding;

import android.view.View;

public class DataBindingUtil {
  private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

  private DataBindingUtil() {
  }

  /**
   * The binding of a root view inflated from a binding layout: its tag ("layout/name_0") names
   * the layout. An existing binding of the view is returned as is.
   *
   * @throws IllegalArgumentException when the view is not the root of a binding layout
   */
  public static <T extends ViewDataBinding> T bind(View root) {
    @SuppressWarnings("unchecked")
    T existing = (T) ViewDataBinding.getBinding(root);
    if (existing != null) {
      return existing;
    }
    Object tagObj = root.getTag();
    if (!(tagObj instanceof String)) {
      throw new IllegalArgumentException("The view has no binding layout tag");
    }
    String tag = (String) tagObj;
    int layoutId = sMapper.getLayoutId(tag);
    if (layoutId == 0) {
      throw new IllegalArgumentException("No binding layout has the tag " + tagObj);
    }
    @SuppressWarnings("unchecked")
    T binding = (T) sMapper.getDataBinder(null, root, layoutId);
    return binding;
  }
}
