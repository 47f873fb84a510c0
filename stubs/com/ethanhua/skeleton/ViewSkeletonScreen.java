// Stand-in for skeleton (com.ethanhua.skeleton): puts a placeholder layout in a view's place in its parent while shown.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewSkeletonScreen implements SkeletonScreen {
  private final View actualView;
  private final int layoutRes;
  private View skeletonView;

  ViewSkeletonScreen(Builder builder) {
    this.actualView = builder.view;
    this.layoutRes = builder.layoutRes;
  }

  @Override
  public void show() {
    ViewGroup parent = (ViewGroup) actualView.getParent();
    if (parent == null || (skeletonView != null && skeletonView.getParent() != null)) {
      return;
    }
    if (skeletonView == null) {
      // The library wraps this placeholder in a shimmer layout by default; this stub inserts the
      // plain inflated layout, which does not move.
      skeletonView = LayoutInflater.from(actualView.getContext()).inflate(layoutRes, parent, false);
    }
    int index = parent.indexOfChild(actualView);
    parent.removeView(actualView);
    parent.addView(skeletonView, index, actualView.getLayoutParams());
  }

  @Override
  public void hide() {
    if (skeletonView == null) {
      return;
    }
    ViewGroup parent = (ViewGroup) skeletonView.getParent();
    if (parent == null) {
      return;
    }
    int index = parent.indexOfChild(skeletonView);
    parent.removeView(skeletonView);
    parent.addView(actualView, index, skeletonView.getLayoutParams());
  }

  public static class Builder {
    private final View view;
    private int layoutRes;

    Builder(View view) {
      this.view = view;
    }

    public Builder load(int skeletonLayoutRes) {
      this.layoutRes = skeletonLayoutRes;
      return this;
    }

    public ViewSkeletonScreen show() {
      ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
      screen.show();
      return screen;
    }
  }
}
