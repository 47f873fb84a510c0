/*
 * Shows a list of nodes by nickname in a RecyclerView, reusing the item_pod_name layout with a
 * white_10 background on each row. Tapping a row hands the node and its current position to the
 * hosting PodNamingActivity and records an analytics event. The context must be that activity for
 * taps to act.
 */
package app.pod.setup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.presentation.pod.PodNamingActivity;
import com.vodafone.superwifi.R;

import com.segment.analytics.Analytics;

import java.util.ArrayList;

public class PodSuggestionAdapter extends RecyclerView.Adapter<PodSuggestionAdapter.SuggestionViewHolder> {
    public final Context context;
    /**
     * Held by reference, not copied: changes made to this list elsewhere appear in the rows once
     * the adapter is notified.
     */
    public ArrayList<Node> nodes;

    public PodSuggestionAdapter(Context context, ArrayList<Node> nodes) {
        this.context = context;
        this.nodes = nodes;
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pod_name, parent, false);
        return new SuggestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuggestionViewHolder holder, int position) {

        holder.nameView.setText(nodes.get(position).nickname);
        holder.nameView.setBackgroundColor(ContextCompat.getColor(context, R.color.white_10));
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other context a tap does nothing and tracks nothing.
                if (context instanceof PodNamingActivity) {
                    ((PodNamingActivity) context).onPodFound(nodes.get(holder.getAdapterPosition()), holder.getAdapterPosition());
                    Analytics.with(context).track("User selects a suggested name from the list");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }


    /**
     * Only swaps the reference; the shown rows change after the caller notifies the adapter.
     */
    public void setNodes(ArrayList<Node> nodes) {
        this.nodes = nodes;
    }

    public class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.TextView_suggestedPodName);
        }
    }
}
