package app.pod.setup;

import com.zenlafen.plume.network.model.LeafToRoot;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.UserDevice;

import app.onboarding.ui.PodWarningDialogFragment;
import app.ui.screen.Presenter;

import java.util.ArrayList;
import java.util.List;

public interface PodDetailsView extends Presenter<PodDetailsPresenter> {

    /**
     * update the ui with the node's details
     */
    void showNode(Node node);

    /**
     * show the path from the pod to the root, with the band and channel of its link
     */
    void showLeafToRoot(ArrayList<LeafToRoot> ancestors, String frequencyBandWithChannel);

    /**
     * show the devices and persons
     */
    void showDevicesAndPersons(List<UserDevice> devices, List<Person> persons);

    void showNoDevices();

    void showApiError();

    void showNodeDetails(Node node);

    void showSamsungLinked();

    void showSamsungLinkRequired();

    /**
     * The presenter passes true when linking is still required and false when the account is
     * already linked.
     */
    void setSamsungLinkState(boolean linked);

    /**
     * Receives whether the loaded node is a gateway.
     */
    void showGatewayOptions(boolean gatewayOptions);

    /**
     * show the dialog for editing a node
     */
    void showNodeUi(PodWarningDialogFragment podWarningDialogFragment);

    void showConnectionError();

    void showNoConnections();

    void showEditScreen();

    /**
     * textColor is a color resource id, and alpha runs from 0 up to 1.
     */
    void setTextColorAlpha(int textColor, float alpha);

    void showMultiHopWarning();

    void showRenameMode();

    /**
     * The presenter shows this at most once, guarded by a stored preference flag.
     */
    void showPendingSetupPrompt();

    void showPodNamingSuccess();

    void setPodName(String s);

    void showPodNamingPrompt();

    void showDoneState();
}
