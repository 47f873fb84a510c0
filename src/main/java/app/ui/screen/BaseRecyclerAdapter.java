/*
 * Holds the item list for a RecyclerView and binds each position by passing its item to the
 * holder's bind method. Subclasses supply holder creation.
 */
package app.ui.screen;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends BindableViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> items;

    public BaseRecyclerAdapter() {
        this(null);
    }

    public BaseRecyclerAdapter(List<T> items) {
        // A null list becomes an empty ArrayList, so clearItems and onBindViewHolder can use items
        // straight after construction.
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        // The count is read before clearing so that the removal notice covers the old range. For
        // example, 5 items gives positions 0 to 4.
        int itemCount = getItemCount();
        items.clear();
        notifyItemRangeRemoved(0,itemCount);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(items.get(position));
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
