/*
 * Asks the user to confirm deleting a pod, with text chosen by how that pod connects back. The
 * Node arrives through the arguments, and bindWarning wires both buttons. Confirming calls the
 * optional DeleteListener, logs a DeletePodEvent and dismisses; cancelling only dismisses. The
 * listener is a plain field and is not kept in the arguments, so it must be set again with
 * setListener after the fragment is recreated.
 */
package app.onboarding.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenlafen.plume.network.model.Node;
import com.vodafone.superwifi.R;

import app.core.notification.LogHelper;
import app.ui.BaseDialogFragment;

import org.parceler.Parcels;

public class PodWarningDialogFragment extends BaseDialogFragment {

    private static final String EXTRA_POD = "EXTRA_POD";

    public static PodWarningDialogFragment newInstance(Node node) {

        PodWarningDialogFragment fragment = new PodWarningDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_POD, Parcels.wrap(node));
        fragment.setArguments(args);

        return fragment;
    }

    public DeleteListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();

        if (dialog != null) {
            // getDialog() returns null when the fragment is shown embedded instead of as a dialog,
            // which is why this check is needed.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        View root = inflater.inflate(R.layout.fragment_warning_dialog, container, false);

        // Extract parameters
        final Node node = (Node) Parcels.unwrap(getArguments().getParcelable(EXTRA_POD));

        bindWarning(root, node);
        return root;
    }

    public final void bindWarning(View root, Node node) {
        TextView description = root.findViewById(R.id.TextView_description);
        TextView deletePodButton = root.findViewById(R.id.TextView_deletePod);
        // A pod whose backhaul is ETHERNET gets the main-pod warning; any other type, including
        // null, gets the normal warning.
        if (node.backhaulType == Node.BackhaulType.ETHERNET) {
            description.setText(R.string.warning_main_pod);
        } else {
            description.setText(R.string.warning_normal_pod);
        }

        TextView cancelPod = root.findViewById(R.id.TextView_cancelPodWarning);
        cancelPod.setOnClickListener(v -> dismiss());

        deletePodButton.setOnClickListener(v -> {
            // Copied to a local so that the null check and the call see the same value.
            DeleteListener listener = this.listener;
            if (listener != null) {
                listener.onDeleteConfirmed();
            }
            // The event is logged through logError on every confirm, with or without a listener.
            LogHelper.logError(new DeletePodEvent(node));
            dismiss();
        });
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by whoever shows the dialog, so they can act once a delete is confirmed.
     */
    public interface DeleteListener {
        void onDeleteConfirmed();
    }

    public static class DeletePodEvent {
        public Node node;

        public DeletePodEvent(Node node) {
            this.node = node;
        }
    }
}
