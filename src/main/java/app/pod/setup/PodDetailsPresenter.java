package app.pod.setup;

import com.zenlafen.plume.network.model.Node;

import app.ui.screen.ManagedPresenter;

import java.util.List;

public interface PodDetailsPresenter extends ManagedPresenter {

    /**
     * load the details of the pod
     */
    void loadPodDetails();

    /**
     * when Edit is pressed
     */
    void onEditPressed();

    /**
     * when Continue is pressed
     */
    void onContinuePressed();

    /**
     * show the pod naming success or prompt, once per flow
     */
    void onPodNamed();

    /**
     * open the selected node
     */
    void openSelectedNode();

    /**
     * reloads the pod details if the new list of pod ids contains the currently
     * selected pod
     */
    void onPodsChanged(List<String> podIds);

    /**
     * Clears, fades in or fully shows the pod name as the scroll offset moves past from and then
     * to.
     */
    void updateLabelForScroll(int offset, int from, int to, int maxOffset);

    /**
     * Shows the name only when the alpha computed from the offset drops below 0.1.
     */
    void updateLabelForAlpha(int offset, float maxOffset);

    void setSelectedNode(Node selectedNode);

    /**
     * Also re-arms the once-per-flow naming message.
     */
    void setFromSetupFlow(boolean fromSetupFlow);
}
