/*
 * Shows website strings in a RecyclerView through BaseRecyclerAdapter, working on its items list.
 * Each bound row displays its string and passes a tap on it to the WebsiteClickListener.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.vodafone.superwifi.R;

import app.ui.screen.BaseRecyclerAdapter;
import app.ui.screen.BindableViewHolder;

public class WebsiteListAdapter extends BaseRecyclerAdapter<String, WebsiteListAdapter.WebsiteViewHolder> {

    public WebsiteClickListener listener;

    public WebsiteListAdapter(WebsiteClickListener listener) {
        this.listener = listener;
    }

    public void updateWebsite(String website) {
        // Rebinds the row holding the first string equal to website.
        notifyItemChanged(items.indexOf(website));
    }

    public void removeWebsite(String website) {
        // The index is found before removal so notifyItemRemoved can animate that exact row away;
        // the website is expected to be in items.
        int index = items.indexOf(website);
        items.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public WebsiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_website, parent, false);
        return new WebsiteViewHolder(itemView);
    }

    public class WebsiteViewHolder extends BindableViewHolder<String> {
        public View itemView;
        public AppCompatTextView websiteText;

        public WebsiteViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.websiteText = itemView.findViewById(R.id.websiteTextView);
        }

        @Override
        public void bind(final String item) {
            this.websiteText.setText(item);
            // The listener is set again on every bind, so a reused row reports the string it now
            // shows.
            this.itemView.setOnClickListener(view -> listener.onWebsiteClicked(item));
        }
    }

    public interface WebsiteClickListener {
        void onWebsiteClicked(String website);
    }
}
