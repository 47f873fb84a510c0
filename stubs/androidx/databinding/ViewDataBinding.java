// Stand-in for the data binding runtime (androidx.databinding): the base of the app's *BindingImpl classes; maps a layout's tagged views, keeps the dirty state and runs executeBindings on the main thread.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding implements Observable {
  /** The binding of each bound root view. */
  private static final Map<View, ViewDataBinding> BINDINGS = new WeakHashMap<>();

  private static final String BINDING_TAG_PREFIX = "binding_";
  private static final String LAYOUT_TAG_PREFIX = "layout";

  private final View mRoot;
  private final DataBindingComponent mBindingComponent;
  private final Handler mUiHandler = new Handler(Looper.getMainLooper());
  /**
   * The library schedules this on the next frame through Choreographer and waits while the root is
   * detached from its window; this stub posts it to the main looper and runs it even when the root
   * is detached.
   */
  private final Runnable mRebindRunnable = () -> {
    synchronized (this) {
      mPendingRebind = false;
    }
    executePendingBindings();
  };
  private final LifecycleEventObserver mOnStartListener = (source, event) -> {
    if (event == Lifecycle.Event.ON_START) {
      executePendingBindings();
    }
  };
  private boolean mPendingRebind;
  private boolean mIsExecutingPendingBindings;
  private LifecycleOwner mLifecycleOwner;
  private CallbackRegistry<OnPropertyChangedCallback, Observable, Void> mCallbacks;

  /**
   * Subclasses pass the inflated root view; localFieldCount is the number of observed fields,
   * which this app's bindings do not use.
   */
  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    this.mBindingComponent = (DataBindingComponent) bindingComponent;
    this.mRoot = root;
  }

  /** Sets the layout variable with the given id; false when the layout has no such variable. */
  public abstract boolean setVariable(int variableId, Object value);

  public abstract boolean hasPendingBindings();

  /** Marks every expression dirty and asks for a rebind. */
  public abstract void invalidateAll();

  /** Writes the dirty expressions into the views. */
  protected abstract void executeBindings();

  public View getRoot() {
    return mRoot;
  }

  /** The binding whose root the view is, or null. */
  static ViewDataBinding getBinding(View view) {
    synchronized (BINDINGS) {
      return view == null ? null : BINDINGS.get(view);
    }
  }

  protected void setRootTag(View view) {
    synchronized (BINDINGS) {
      BINDINGS.put(view, this);
    }
  }

  protected void setRootTag(View[] views) {
    for (View view : views) {
      setRootTag(view);
    }
  }

  /**
   * Rebinding runs on the main thread soon after; while a lifecycle owner is set and not yet
   * started, it waits for the start.
   */
  protected void requestRebind() {
    LifecycleOwner owner = mLifecycleOwner;
    if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
      return;
    }
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    mUiHandler.post(mRebindRunnable);
  }

  /** Runs executeBindings now when anything is dirty. */
  public void executePendingBindings() {
    if (mIsExecutingPendingBindings) {
      requestRebind();
      return;
    }
    if (!hasPendingBindings()) {
      return;
    }
    mIsExecutingPendingBindings = true;
    try {
      // The library first asks its OnRebindCallbacks, which can cancel the pass; this stub has
      // none, so executeBindings runs whenever something is dirty and no pass is already running.
      executeBindings();
    } finally {
      mIsExecutingPendingBindings = false;
    }
  }

  /** Bindings wait for the owner to be started; a null owner binds at any time. */
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    if (mLifecycleOwner == lifecycleOwner) {
      return;
    }
    if (mLifecycleOwner != null) {
      mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
    }
    mLifecycleOwner = lifecycleOwner;
    if (lifecycleOwner != null) {
      lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
    }
  }

  @Override
  public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    if (mCallbacks == null) {
      mCallbacks = new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
        @Override
        public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int propertyId, Void unused) {
          callback.onPropertyChanged(sender, propertyId);
        }
      });
    }
    mCallbacks.add(callback);
  }

  @Override
  public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    if (mCallbacks != null) {
      mCallbacks.remove(callback);
    }
  }

  /** Tells the property callbacks that the property with the given id changed. */
  public void notifyPropertyChanged(int fieldId) {
    CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;
    synchronized (this) {
      callbacks = mCallbacks;
    }
    if (callbacks != null) {
      callbacks.notifyCallbacks(this, fieldId, null);
    }
  }

  /**
   * Collects the layout's views into numBindings slots. A root tagged "layout/name_N" goes to
   * slot N, a view tagged "binding_N" to slot N, and an untagged view whose id is in viewsWithIds
   * to that slot. Views that are already the root of another binding are skipped with their
   * children. The includes are not used by this app's layouts.
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
      IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(root, bindings, viewsWithIds, true);
    return bindings;
  }

  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
      IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    for (View root : roots) {
      mapBindings(root, bindings, viewsWithIds, true);
    }
    return bindings;
  }

  private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
    if (getBinding(view) != null) {
      return;
    }
    int index = -1;
    Object tag = view.getTag();
    if (tag instanceof String) {
      String tagString = (String) tag;
      if (isRoot && tagString.startsWith(LAYOUT_TAG_PREFIX)) {
        index = parseIndex(tagString, tagString.lastIndexOf('_') + 1);
      } else if (tagString.startsWith(BINDING_TAG_PREFIX)) {
        index = parseIndex(tagString, BINDING_TAG_PREFIX.length());
      }
    }
    if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
      index = viewsWithIds.get(view.getId(), -1);
    }
    if (index >= 0 && index < bindings.length && bindings[index] == null) {
      bindings[index] = view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
      }
    }
  }

  /** The number at the given place of the tag, or -1 when there is none. */
  private static int parseIndex(String tag, int start) {
    if (start <= 0 || start >= tag.length()) {
      return -1;
    }
    int value = 0;
    for (int i = start; i < tag.length(); i++) {
      char c = tag.charAt(i);
      if (c < '0' || c > '9') {
        return -1;
      }
      value = value * 10 + (c - '0');
    }
    return value;
  }

  /** The layouts included in a binding layout; this app's bindings include none. */
  public static class IncludedLayouts {
  }
}
