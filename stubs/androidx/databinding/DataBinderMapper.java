// Stand-in for the data binding runtime (androidx.databinding): turns a layout id or a root tag into its binding.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

  /** The layout id for a root tag such as "layout/name_0", or 0 when none is known. */
  public abstract int getLayoutId(String tag);

  /** Mappers of the libraries this one's layouts depend on. */
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
