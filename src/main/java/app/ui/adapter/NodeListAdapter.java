/*
 * Shows a RecyclerView row for each pod (Node) with its name, an online, poor-connection or
 * offline status, and an icon. Tapping a row opens the pod's details. Each bind builds a new popup
 * menu. Its troubleshoot and remove entries depend on the node's poor-connection alert and on
 * flags read from the DefaultFeatureConfig. If no entry is left visible, the overflow button is
 * hidden. Removal goes through a confirmation dialog, and a confirmed removal takes the node out
 * of the adapter's own list and animates the row away.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.config.DefaultFeatureConfig;
import app.core.notification.LogHelper;
import app.prefs.AppPreferences;
import app.onboarding.ui.PodWarningDialogFragment;
import app.ui.screen.BaseActivity;

import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.notification.alert.NodeAlertCard;
import com.zenlafen.plume.presentation.pod.PodDetailsActivity;
import com.zenlafen.plume.presentation.pod.PodTroubleshootingActivity;
import com.vodafone.superwifi.R;

import java.util.ArrayList;
import java.util.List;

public class NodeListAdapter extends RecyclerView.Adapter<NodeListAdapter.NodeViewHolder> {

    /**
     * Package-private and held by reference, so a list passed to setNodes is the same list the
     * delete handler later removes from.
     */
    List<Node> nodes;
    private Context context;
    private AppPreferences nodeRepository;
    private DefaultFeatureConfig userRole;

    public NodeListAdapter(Context context, AppPreferences nodeRepository, DefaultFeatureConfig userRole) {

        this.context = context;
        this.nodeRepository = nodeRepository;
        this.userRole = userRole;
        nodes = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // setNodes can store null, and then the adapter reports zero rows instead of throwing.
        if (nodes != null) {
            return nodes.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the list without a change notification, so rows redraw only after the caller
     * notifies the adapter.
     */
    public void setNodes(List<Node> nodes) {
        this.nodes = nodes;
    }

    @NonNull
    @Override
    public NodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View views = layoutInflater.inflate(R.layout.item_pod, parent, false);

        return new NodeViewHolder(views);
    }

    @Override
    public void onBindViewHolder(@NonNull NodeViewHolder holder, int position) {
        // getItemCount is zero for a null list, so a row is only bound when a non-null list is
        // present.
        holder.bind(nodes.get(position));
    }

    public class NodeViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        AppCompatTextView nameText;
        ColorStateList defaultNameColors;
        AppCompatImageView iconView;
        AppCompatTextView statusText;
        ImageButton overflowButton;

        NodeViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_TextView);
            // Read once from the inflated layout, so each bind can restore the default name colour
            // that a recycled row may have lost to the warning colour.
            defaultNameColors = nameText.getTextColors();
            statusText = itemView.findViewById(R.id.status_TextView);
            overflowButton = itemView.findViewById(R.id.overflow_ImageButton);
            iconView = itemView.findViewById(R.id.pod_item_image_icon);

            rootView = itemView;
        }

        void bind(Node node) {

            nameText.setText(node.getName());
            // The default colour is restored first, and only the poor-connection branch below
            // overrides it.
            nameText.setTextColor(defaultNameColors);

            // A connected pod with a poor-connection alert shows the warning colour on both name
            // and status. Otherwise the name keeps its default colour.
            if (node.connectionState == SummaryResponse.ConnectionState.CONNECTED) {

                if (Node.getPoorConnectionAlert(node) != null) {
                    statusText.setText(R.string.poor_connection);
                    statusText.setTextColor(ContextCompat.getColor(context, R.color.warningColor));
                    nameText.setTextColor(ContextCompat.getColor(context, R.color.warningColor));
                } else {
                    statusText.setText(R.string.online);
                    statusText.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
                }

                iconView.setImageResource(node.getPodIconForListResource());
            } else {
                statusText.setText(R.string.offline);
                statusText.setTextColor(ContextCompat.getColor(context, R.color.pod_offline));

                iconView.setImageResource(node.getPodIconForListResource());
            }

            // The position is captured at bind time. The troubleshoot and delete handlers use the
            // bound node, not this position.
            showOverflowMenu(overflowButton, node, getAdapterPosition());

            // Tapping anywhere on the row opens the detail screen for the node captured at this
            // bind.
            rootView.setOnClickListener(view -> {

                Intent intent = PodDetailsActivity.createIntent(context, node.id, node);
                context.startActivity(intent);
            });
        }

        /**
         * Builds a new PopupMenu for each bind, themed through CustomMenuOverflow and anchored at
         * the end edge of the overflow button.
         */
        private void showOverflowMenu(ImageButton overflowButton, final Node node, final int position) {
            Context wrapper = new ContextThemeWrapper(context, R.style.CustomMenuOverflow);
            final PopupMenu menu = new PopupMenu(wrapper, overflowButton, Gravity.END);

            menu.getMenuInflater().inflate(R.menu.edit_delete, menu.getMenu());

            // This entry depends only on the alert, not on connection state, so an offline node
            // that has an alert still offers troubleshooting.
            boolean troubleShootingVisible = Node.getPoorConnectionAlert(node) != null;
            if (!troubleShootingVisible) {
                menu.getMenu().findItem(R.id.troubleshoot).setVisible(false);
            }

            // Remove needs isRemovePodEnabled, plus either isNotificationsEnabled or a non-gateway
            // node. For example, with remove enabled and notifications disabled, a gateway node
            // hides the entry while any other node shows it.
            boolean removePodVisible = userRole.isRemovePodEnabled() && (userRole.isNotificationsEnabled() || !node.isGateway());
            if (!removePodVisible) {
                menu.getMenu().findItem(R.id.delete_pod).setVisible(false);
            }

            // Scans every item, including view_hardware_info, which is never hidden here. The
            // button disappears only when the menu holds no visible item at all.
            boolean allHidden = true;
            for (int i = 0; i < menu.getMenu().size(); i++) {
                if (menu.getMenu().getItem(i).isVisible()) {
                    allHidden = false;
                    break;
                }
            }

            if (allHidden) {
                // Returning early attaches no click listener, so an empty popup can never be
                // opened.
                overflowButton.setVisibility(View.GONE);
                return;
            }

            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {

                    switch (menuItem.getItemId()) {

                        case R.id.troubleshoot:
                            NodeAlertCard alertCard = new NodeAlertCard();
                            // Uses the captured node, not the list at the bound position.
                            alertCard.alert = Node.getPoorConnectionAlert(node);
                            alertCard.podName = node.getName();
                            PodTroubleshootingActivity.start(context, alertCard);
                            return true;

                        case R.id.view_hardware_info:
                            // Wraps the node in a NodeEvent and hands it to LogHelper.logError; no
                            // screen is opened.
                            LogHelper.logError(new NodeEvent(node));
                            return true;

                        case R.id.delete_pod:
                            // When isAutoIpEnabled is true, the dialog is skipped. A broadcast is
                            // sent with the application context, and returning false leaves the
                            // click unconsumed.
                            if (nodeRepository.isAutoIpEnabled()) {
                                nodeRepository.sendLanguageBroadcast(context.getApplicationContext());
                                return false;
                            }

                            // Deletion waits for the user; the list changes only inside
                            // onDeleteConfirmed.
                            PodWarningDialogFragment deleteDialog = PodWarningDialogFragment.newInstance(node);
                            deleteDialog.setListener(new PodWarningDialogFragment.DeleteListener() {
                                @Override
                                public void onDeleteConfirmed() {
                                    // The node's current index is looked up, so only the row
                                    // of the confirmed node is removed and animated.
                                    int currentPosition = nodes.indexOf(node);
                                    if (currentPosition >= 0) {
                                        nodes.remove(currentPosition);
                                        notifyItemRemoved(currentPosition);
                                    }
                                }
                            });
                            // The cast requires the adapter's context to be a BaseActivity; any
                            // other context throws ClassCastException when this item is chosen.
                            deleteDialog.show(((BaseActivity) context).getSupportFragmentManager(), "DELETE_POD_WARNING_DIALOG");
                            return true;

                        default:
                            return false;
                    }
                }
            });

            // Shows the menu built for this bind. A later bind replaces this listener with a
            // listener for a new menu.
            overflowButton.setOnClickListener(v -> menu.show());
        }
    }

    /**
     * Carries the node whose hardware info was requested to LogHelper.logError.
     */
    public static class NodeEvent {

        public Node node;

        public NodeEvent(Node node) {
            this.node = node;
        }
    }
}
