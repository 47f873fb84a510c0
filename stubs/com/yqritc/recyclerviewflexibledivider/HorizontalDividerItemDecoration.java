// Stand-in for recyclerview-flexibledivider (com.yqritc.recyclerviewflexibledivider): draws a horizontal divider under each item, from a drawable or a colour, with a size and side margins.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
  private static final int DEFAULT_SIZE_PX = 2;

  private final Drawable drawable;
  private final Paint paint;
  private final int size;
  private final int leftMargin;
  private final int rightMargin;
  private final boolean showLastDivider;

  HorizontalDividerItemDecoration(Builder builder) {
    this.drawable = builder.drawable;
    if (builder.drawable == null) {
      paint = new Paint();
      paint.setColor(builder.color);
    } else {
      paint = null;
    }
    int drawableHeight = builder.drawable == null ? -1 : builder.drawable.getIntrinsicHeight();
    this.size = builder.size >= 0 ? builder.size : (drawableHeight > 0 ? drawableHeight : DEFAULT_SIZE_PX);
    this.leftMargin = builder.leftMargin;
    this.rightMargin = builder.rightMargin;
    this.showLastDivider = builder.showLastDivider;
  }

  private boolean hasDivider(View child, RecyclerView parent) {
    int position = parent.getChildAdapterPosition(child);
    if (position == RecyclerView.NO_POSITION) {
      return false;
    }
    RecyclerView.Adapter<?> adapter = parent.getAdapter();
    int count = adapter == null ? 0 : adapter.getItemCount();
    return showLastDivider || position < count - 1;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(0, 0, 0, hasDivider(view, parent) ? size : 0);
  }

  @Override
  public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    int left = parent.getPaddingLeft() + leftMargin;
    int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      if (!hasDivider(child, parent)) {
        continue;
      }
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
      int bottom = top + size;
      if (drawable != null) {
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
      } else {
        canvas.drawRect(left, top, right, bottom, paint);
      }
    }
  }

  public static class Builder {
    private final Context context;
    private Drawable drawable;
    /**
     * With neither a drawable nor a colour set, this stub paints a fixed grey, while the real
     * builder falls back to the theme's listDivider drawable.
     */
    private int color = 0xFFDDDDDD;
    private int size = -1;
    private int leftMargin;
    private int rightMargin;
    private boolean showLastDivider;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder drawable(int drawableRes) {
      this.drawable = ContextCompat.getDrawable(context, drawableRes);
      return this;
    }

    public Builder colorResId(int colorRes) {
      this.drawable = null;
      this.color = ContextCompat.getColor(context, colorRes);
      return this;
    }

    public Builder size(int sizePx) {
      this.size = sizePx;
      return this;
    }

    public Builder sizeResId(int sizeRes) {
      this.size = context.getResources().getDimensionPixelSize(sizeRes);
      return this;
    }

    public Builder marginResId(int leftMarginRes, int rightMarginRes) {
      this.leftMargin = context.getResources().getDimensionPixelSize(leftMarginRes);
      this.rightMargin = context.getResources().getDimensionPixelSize(rightMarginRes);
      return this;
    }

    public Builder showLastDivider() {
      this.showLastDivider = true;
      return this;
    }

    public HorizontalDividerItemDecoration build() {
      return new HorizontalDividerItemDecoration(this);
    }
  }
}
