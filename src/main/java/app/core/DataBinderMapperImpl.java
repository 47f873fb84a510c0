/*
 * Maps layout resource ids to data-binding classes for six layouts. LAYOUT_IDS turns a resource id
 * into a local index from 1 to 6. getDataBinder switches on that index, checks that the root
 * view's tag equals the expected layout tag, and builds the matching binding. LayoutTagMap
 * provides the reverse lookup from a tag string to a resource id for getLayoutId.
 * collectDependencies chains in the base adapters mapper so that its bindings resolve as well.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vodafone.superwifi.R;

import app.ui.binding.AutoModeBindingImpl;
import app.ui.binding.ForgotPasswordBindingImpl;
import app.ui.binding.FullNameBindingImpl;
import app.ui.binding.NoInternetBindingImpl;
import app.ui.binding.SlidesBindingImpl;
import app.ui.binding.WifiPasswordBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, which is why the real indexes start at 1: a
   * layout not in this table skips the switch and returns null.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(6);

  static {
    LAYOUT_IDS.put(com.vodafone.superwifi.R.layout.activity_set_up_your_new_wifi, 1);
    LAYOUT_IDS.put(com.vodafone.superwifi.R.layout.error_no_internet, 2);
    LAYOUT_IDS.put(com.vodafone.superwifi.R.layout.fragment_name_and_email, 3);
    LAYOUT_IDS.put(com.vodafone.superwifi.R.layout.fragment_reset_password, 4);
    LAYOUT_IDS.put(com.vodafone.superwifi.R.layout.modem_help_airport_time_capsule, 5);
    LAYOUT_IDS.put(R.layout.select_networking_mode, 6);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag written into the layout is required; a view without one cannot be matched to a
      // binding class, so the call throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match the single "_0" variant that is also registered in LayoutTagMap;
          // any other tag for a known layout throws IllegalArgumentException rather than returning
          // null.
          if ("layout/activity_set_up_your_new_wifi_0".equals(tag)) {
            return new WifiPasswordBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_up_your_new_wifi is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/error_no_internet_0".equals(tag)) {
            return new NoInternetBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for error_no_internet is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_name_and_email_0".equals(tag)) {
            return new FullNameBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_name_and_email is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_reset_password_0".equals(tag)) {
            return new ForgotPasswordBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reset_password is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/modem_help_airport_time_capsule_0".equals(tag)) {
            // This binding's constructor takes an array of root views, so the single view is
            // wrapped in a one-element array.
            return new SlidesBindingImpl(mBindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for modem_help_airport_time_capsule is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/select_networking_mode_0".equals(tag)) {
            return new AutoModeBindingImpl(mBindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for select_networking_mode is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup; after that, only the first view's tag
    // is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only index 5 builds a binding from several roots; the other five known layouts reach the
      // final return null on this path.
      switch(localizedLayoutId) {
        case  5: {
          if ("layout/modem_help_airport_time_capsule_0".equals(tag)) {
            return new SlidesBindingImpl(mBindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for modem_help_airport_time_capsule is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A result of 0 means "no binding" for both a null tag and an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.LAYOUT_TAGS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class LayoutTagMap {
    public static final HashMap<String, Integer> LAYOUT_TAGS;

    static {
      LAYOUT_TAGS = new HashMap<String, Integer>(6);
      LAYOUT_TAGS.put("layout/activity_set_up_your_new_wifi_0", com.vodafone.superwifi.R.layout.activity_set_up_your_new_wifi);
      LAYOUT_TAGS.put("layout/error_no_internet_0", com.vodafone.superwifi.R.layout.error_no_internet);
      LAYOUT_TAGS.put("layout/fragment_name_and_email_0", com.vodafone.superwifi.R.layout.fragment_name_and_email);
      LAYOUT_TAGS.put("layout/fragment_reset_password_0", com.vodafone.superwifi.R.layout.fragment_reset_password);
      LAYOUT_TAGS.put("layout/modem_help_airport_time_capsule_0", com.vodafone.superwifi.R.layout.modem_help_airport_time_capsule);
      LAYOUT_TAGS.put("layout/select_networking_mode_0", R.layout.select_networking_mode);
    }
  }
}
