/*
 * Lists port forwarding rules, each row showing the rule name and "external → internal, protocol".
 * Tapping a row passes its rule to the PortForwardListener given at construction. The overflow
 * menu's delete entry wraps the rule in a PortForwardEvent and hands it to LogHelper.logError. The
 * list is supplied through setForwards or the public field and is not copied.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.notification.LogHelper;

import com.zenlafen.plume.network.model.PortForward;
import com.vodafone.superwifi.R;

import java.util.List;

public class PortForwardAdapter extends RecyclerView.Adapter<PortForwardAdapter.PortForwardHolder> {

    private Context context;
    /**
     * Public, and replaced by setForwards; a null list yields zero rows.
     */
    public List<PortForward> forwards;
    PortForwardListener listener;

    public PortForwardAdapter(Context context, PortForwardListener listener) {

        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return (forwards == null) ? 0 : forwards.size();
    }

    @Override
    public void onBindViewHolder(PortForwardHolder holder, int position) {
        PortForward portForward = forwards.get(position);
        holder.bind(portForward, listener);
    }

    @NonNull
    @Override
    public PortForwardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one; attachToRoot stays false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.port_assignment_item, parent, false);
        return new PortForwardHolder(view);
    }

    /**
     * A new PopupMenu is built on every bind, so the menu always refers to the rule the row
     * currently shows.
     */
    private void showOverflowMenu(ImageButton overflowButton, PortForward forward) {

        final PopupMenu menu = new PopupMenu(context, overflowButton);
        menu.getMenuInflater().inflate(R.menu.port_forward_item, menu.getMenu());

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                switch (menuItem.getItemId()) {

                    case R.id.delete:
                        LogHelper.logError(new PortForwardEvent(forward));
                        return true;

                    default:
                        // Every other item is consumed as well, with no action.
                        return true;
                }
            }
        });

        overflowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu.show();
            }
        });
    }

    /**
     * Replaces the list without a change notification, so rows redraw only after the caller
     * notifies the adapter.
     */
    public void setForwards(List<PortForward> forwards) {
        this.forwards = forwards;
    }

    public interface PortForwardListener {
        void onForwardClicked(PortForward portForward);
    }

    public static class PortForwardEvent {

        public PortForward forward;

        public PortForwardEvent(PortForward forward) {
            this.forward = forward;
        }

        public PortForward getForward() {
            return forward;
        }
    }

    public class PortForwardHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView protocolText;
        ImageButton overflowButton;

        PortForwardHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.Textview_assignmentName);
            protocolText = itemView.findViewById(R.id.Textview_portsProtocol);
            overflowButton = itemView.findViewById(R.id.overflow_ImageButton);
        }

        void bind(PortForward forward, PortForwardListener listener) {

            nameText.setText(forward.name);
            // For example, external 8080, internal 80 and a TCP protocol give "8080 → 80, TCP",
            // with the protocol written via its toString.
            protocolText.setText(String.valueOf(forward.externalPort) + " \u2192 " + String.valueOf(forward.internalPort) + ", " + forward.protocol.toString());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the rule bound to this row at the time of the bind.
                    listener.onForwardClicked(forward);
                }
            });

            showOverflowMenu(overflowButton, forward);
        }
    }
}
