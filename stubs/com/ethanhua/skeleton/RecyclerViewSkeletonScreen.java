// Stand-in for skeleton (com.ethanhua.skeleton): while shown, the list holds placeholder rows instead of its adapter's items.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen implements SkeletonScreen {
  private final RecyclerView recyclerView;
  private final RecyclerView.Adapter<?> actualAdapter;
  private final SkeletonAdapter skeletonAdapter;

  RecyclerViewSkeletonScreen(Builder builder) {
    this.recyclerView = builder.recyclerView;
    this.actualAdapter = builder.actualAdapter;
    this.skeletonAdapter = new SkeletonAdapter(builder.layoutResArray != null ? builder.layoutResArray
        : new int[] {builder.layoutRes}, builder.count);
  }

  @Override
  public void show() {
    recyclerView.setAdapter(skeletonAdapter);
  }

  @Override
  public void hide() {
    recyclerView.setAdapter(actualAdapter);
  }

  /** count rows, cycling through the placeholder layouts. */
  static final class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int[] layouts;
    private final int count;

    SkeletonAdapter(int[] layouts, int count) {
      this.layouts = layouts;
      this.count = count;
    }

    @Override
    public int getItemViewType(int position) {
      return layouts[position % layouts.length];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
      return new RecyclerView.ViewHolder(view) {
      };
    }

    /**
     * Empty here: the library wraps each placeholder row in a shimmer layout and starts its
     * animation when binding, so in this stub the rows stay still whatever shimmer, color and
     * angle say.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
      return count;
    }
  }

  public static class Builder {
    private final RecyclerView recyclerView;
    private RecyclerView.Adapter<?> actualAdapter;
    private int layoutRes;
    private int[] layoutResArray;
    private int count = 10;
    private int color;
    private int angle = 20;
    private boolean shimmer = true;

    Builder(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
    }

    public Builder adapter(RecyclerView.Adapter<?> adapter) {
      this.actualAdapter = adapter;
      return this;
    }

    public Builder load(int skeletonLayoutRes) {
      this.layoutRes = skeletonLayoutRes;
      return this;
    }

    /** Several placeholder layouts, used in turn row by row. */
    public Builder loadArrayOfLayouts(int[] skeletonLayoutResArray) {
      this.layoutResArray = skeletonLayoutResArray;
      return this;
    }

    public Builder count(int itemCount) {
      this.count = itemCount;
      return this;
    }

    /** The shimmer's colour; this stand-in draws no shimmer. */
    public Builder color(int shimmerColor) {
      this.color = shimmerColor;
      return this;
    }

    /** The shimmer's angle; this stand-in draws no shimmer. */
    public Builder angle(int shimmerAngle) {
      this.angle = shimmerAngle;
      return this;
    }

    /** Whether the rows shimmer; this stand-in draws no shimmer. */
    public Builder shimmer(boolean shimmer) {
      this.shimmer = shimmer;
      return this;
    }

    public RecyclerViewSkeletonScreen show() {
      RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
      screen.show();
      return screen;
    }
  }
}
