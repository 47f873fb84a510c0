// Stand-in for pageindicatorview (com.rd): keeps the pager's page count and selected page and draws one dot per page.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float radius;
  private final float padding;
  private int count;
  private int selection;
  private ViewPager viewPager;
  private PagerAdapter observedAdapter;

  private final DataSetObserver dataSetObserver = new DataSetObserver() {
    @Override
    public void onChanged() {
      updateFromPager();
    }
  };

  /**
   * Only whole-page selections move the dot; the real view also animates while the pager scrolls.
   */
  private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
    @Override
    public void onPageSelected(int position) {
      setSelection(position);
    }
  };

  private final ViewPager.OnAdapterChangeListener adapterChangeListener = (pager, oldAdapter, newAdapter) -> {
    observeAdapter(newAdapter);
    updateFromPager();
  };

  public PageIndicatorView(Context context) {
    this(context, null);
  }

  public PageIndicatorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // XML attributes are ignored, so radius, spacing and colours are fixed; the real view reads
    // these from its attributes.
    float density = context.getResources().getDisplayMetrics().density;
    radius = 3 * density;
    padding = 8 * density;
  }

  /** Follows the pager: its adapter's count and its current page. Null stops following. */
  public void setViewPager(ViewPager pager) {
    if (viewPager != null) {
      viewPager.removeOnPageChangeListener(pageChangeListener);
      viewPager.removeOnAdapterChangeListener(adapterChangeListener);
    }
    observeAdapter(null);
    viewPager = pager;
    if (pager != null) {
      pager.addOnPageChangeListener(pageChangeListener);
      pager.addOnAdapterChangeListener(adapterChangeListener);
      observeAdapter(pager.getAdapter());
    }
    updateFromPager();
  }

  private void observeAdapter(PagerAdapter adapter) {
    if (observedAdapter != null) {
      observedAdapter.unregisterDataSetObserver(dataSetObserver);
    }
    observedAdapter = adapter;
    if (adapter != null) {
      adapter.registerDataSetObserver(dataSetObserver);
    }
  }

  private void updateFromPager() {
    PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
    count = adapter == null ? 0 : adapter.getCount();
    setSelection(viewPager == null ? 0 : viewPager.getCurrentItem());
    requestLayout();
  }

  private void setSelection(int position) {
    selection = count == 0 ? 0 : Math.max(0, Math.min(position, count - 1));
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = (int) (count * 2 * radius + Math.max(0, count - 1) * padding) + getPaddingLeft() + getPaddingRight();
    int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float y = getPaddingTop() + radius;
    for (int i = 0; i < count; i++) {
      float x = getPaddingLeft() + radius + i * (2 * radius + padding);
      paint.setColor(i == selection ? Color.WHITE : Color.argb(0x66, 0xff, 0xff, 0xff));
      canvas.drawCircle(x, y, radius, paint);
    }
  }
}
