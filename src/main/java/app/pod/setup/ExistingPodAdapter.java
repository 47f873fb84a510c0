/*
 * Lists fixed pod names in a RecyclerView, one row per array entry, each row inflated from
 * item_pod_name with the name in its text view. Tapping a row hands that name and the tapped text
 * view to the hosting NameThisPodActivity and records an analytics event. The context given to the
 * constructor must be that activity for taps to have any effect.
 */
package app.pod.setup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.presentation.pod.NameThisPodActivity;
import com.vodafone.superwifi.R;

import com.segment.analytics.Analytics;

public class ExistingPodAdapter extends RecyclerView.Adapter<ExistingPodAdapter.ExistingPodViewHolder> {
    public final Context context;
    public final String[] names;

    public ExistingPodAdapter(Context context, String[] names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public ExistingPodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pod_name, parent, false);
        return new ExistingPodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExistingPodViewHolder holder, int position) {

        holder.nameView.setText(names[position]);
        // The listener reads the holder's adapter position at tap time instead of capturing the
        // bind-time position, so a recycled holder reports the row it currently shows.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other context the tap is ignored: no name is saved and no event is
                // tracked.
                if (context instanceof NameThisPodActivity) {
                    ((NameThisPodActivity) context).savePodName(holder.nameView, names[holder.getAdapterPosition()]);
                    Analytics.with(context).track("User selects an existing pod to rename");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public class ExistingPodViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public ExistingPodViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.TextView_suggestedPodName);
        }
    }
}
