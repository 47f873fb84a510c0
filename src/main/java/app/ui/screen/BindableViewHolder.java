package app.ui.screen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder used to bind adaptive lists.
 */

public abstract class BindableViewHolder<T> extends RecyclerView.ViewHolder {

  public BindableViewHolder(View view) {
    super(view);
  }

  /**
   * Called with each item to show. The same holder view is reused across items.
   */
  public abstract void bind(T item);
}
