/*
 * Drives the pod details screen by loading a pod together with the force graph, then optionally
 * the customer and the persons, and pushing each result to the view on the main thread.
 * loadPodDetails is the entry point, run from onStart and again from onPodsChanged.
 * onPodDetailsLoaded then fills in ancestor names, the route label, one-time warnings and rename
 * mode. Every subscription joins one CompositeDisposable, which disposeAll ends.
 */
package app.pod.setup;

import com.zenlafen.plume.network.api.ApiException;
import com.zenlafen.plume.network.api.ConnectionException;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Customer;
import com.zenlafen.plume.network.model.Edge;
import com.zenlafen.plume.network.model.ForceGraph;
import com.zenlafen.plume.network.model.LeafToRoot;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.Vertice;
import com.vodafone.superwifi.R;

import app.animation.InputFocusHelper;
import app.animation.ListUtils;
import app.animation.LocalDevice;
import app.config.DefaultFeatureConfig;
import app.onboarding.ui.PodWarningDialogFragment;
import app.prefs.AppPreferences;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PodDetailsPresenterImpl implements PodDetailsPresenter {
    public CompositeDisposable disposables;
    public CustomerRepository repository;
    public String podId;
    /**
     * Shared by the multi-hop warning and onPodNamed: whichever runs first sets it and blocks the
     * other until setFromSetupFlow clears it.
     */
    public boolean nameSubmitted;
    public String bandFormat;
    public DefaultFeatureConfig networkStatus;
    /**
     * One-shot: the first successful load opens rename mode and clears this, so reloads do not
     * reopen it.
     */
    public boolean renameRequested;
    public boolean fromSetupFlow;
    public PodDetailsView view;
    public Node selectedNode;
    public AppPreferences session;
    public Node node;
    public LocalDevice deviceNameProvider;

    public boolean hopWarningShown;

    public PodDetailsPresenterImpl(PodDetailsView view,
                                   AppPreferences session,
                                   CustomerRepository repository,
                                   LocalDevice deviceNameProvider,
                                   String podId,
                                   String bandFormat,
                                   DefaultFeatureConfig networkStatus,
                                   boolean renameRequested,
                                   Node node) {
        this.view = view;
        this.repository = repository;
        this.podId = podId;
        this.deviceNameProvider = deviceNameProvider;
        this.bandFormat = bandFormat;
        this.networkStatus = networkStatus;
        this.renameRequested = renameRequested;
        this.node = node;
        this.session = session;

        // Runs before disposables exists and relies on view, session and node being assigned
        // above; with a null node it does nothing until the first load.
        updateGatewayState();
        disposables = new CompositeDisposable();
    }

    @Override
    public void onStart() {
        loadPodDetails();
    }

    @Override
    public void disposeAll() {
        if (disposables != null) disposables.dispose();
    }

    @Override
    public void loadPodDetails() {
        // Zips pod details with the force graph (cache first, then network) into one
        // PodDetailsData and adds the customer when needed. Errors from any source end in
        // handleError on the main thread.
        disposables.add(
                Observable.zip(
                        repository.getPodDetails(podId),
                        repository.getForceGraph(
                                CustomerRepository.CachePolicy.CACHE_THEN_NETWORK),
                        PodDetailsData::new)
                        .flatMap(this::fetchCustomerIfNeeded)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPodDetailsLoaded, this::handleError));
    }

    private Observable<PodDetailsData> fetchCustomerIfNeeded(PodDetailsData data) {
        // Skips the customer when the session's login check is true, the node is not the hub type,
        // or the node is not connected; customer then stays null.
        if (session.isSamsungLogin() ||
                data.getNode().getType() != Node.NodeType.SMART_THINGS_HUB ||
                data.getNode().getConnectionState() !=
                        SummaryResponse.ConnectionState.CONNECTED) {
            //no need to fetch Customer
            return Observable.just(data);
        }
        //need to fetch Customer
        return repository.getCustomerFromMemory()
                .toObservable()
                .flatMap(customer -> {
                    data.setCustomer(customer);
                    return Observable.just(data);
                });
    }

    private void onPodDetailsLoaded(PodDetailsData data) {
        Node node = data.getNode();
        ForceGraph graph = data.getForceGraph();

        // this.node must be replaced before updateGatewayState and loadPersonsForDevices, which
        // read the field, not the local variable.
        this.node = node;
        updateGatewayState();

        selectedNode = node;
        view.showNode(node);
        onCustomerFetched(data.getCustomer());

        loadPersonsForDevices();

        for (LeafToRoot ancestor : node.leafToRoot) {
            // An ancestor whose nickname equals its id has no real name, so it takes its vertex
            // label from the graph, falling back to the id.
            if (ancestor.id.compareTo(ancestor.nickname) == 0) {
                ancestor.nickname = resolveVertexLabel(ancestor.id, graph);
            }
        }

        if (node.leafToRoot.size() > 0) {
            view.showLeafToRoot(node.leafToRoot, formatRouteLabel(node, graph));

            //shows the multi-hop warning the first time only
            if (!this.nameSubmitted && node.leafToRoot.size() > 1 && !hopWarningShown) {
                // Reached only with more than one entry on the path to the root; setting
                // nameSubmitted here also suppresses onPodNamed's prompt.
                nameSubmitted = true;
                view.showMultiHopWarning();
                hopWarningShown = true;
            }

        } else {
            view.showNoConnections();
        }
        if (renameRequested) {
            view.showRenameMode();
            renameRequested = false;
        }
    }

    private void onPersonsLoaded(List<Person> persons) {
        InputFocusHelper.moveDeviceToFront(node.devices, deviceNameProvider.getDeviceName());
        view.showDevicesAndPersons(node.devices, persons);
    }

    private void onCustomerLoaded(Customer customer) {
        // An unlinked account gets the link prompt, passes true to the link-state setter and may
        // get the pending setup card once.
        if (!customer.getSamsungAccountLinked()) {
            view.showSamsungLinkRequired();
            view.setSamsungLinkState(true);
            handleSessionExpiry();
        } else {
            view.setSamsungLinkState(false);
            view.showSamsungLinked();
        }
    }

    private void handleSessionExpiry() {
        // Returns early once session reports the card shown; marking it right after showing keeps
        // later loads from repeating it.
        if (session.isSaPodScreenCardAutoShown()) {
            return;
        }

        view.showPendingSetupPrompt();
        session.markSaPodScreenCardShown();
    }

    private void onCustomerFetched(Customer customer) {
        //customer is null when it was not fetched
        if (!session.isSamsungLogin() && customer != null) {
            onCustomerLoaded(customer);
        }
    }

    private String formatRouteLabel(Node node, ForceGraph graph) {
        String id = node.id;
        // The first ancestor is taken as the direct parent; callers reach this only with a
        // non-empty path, so get(0) always has an entry.
        String parentId = node.leafToRoot.get(0).id;

        for (Edge edge : graph.edges) {
            // Only an edge from parent to this node matches; a reversed edge is ignored, and no
            // match gives an empty label.
            if (edge.source.equals(parentId) && edge.target.equals(id)) {
                String freqBand = edge.getFreqBand();
                // Any band containing 5G collapses to plain 5G, e.g. band 5GL with channel 44
                // passes 5G and 44 into bandFormat.
                return String.format(bandFormat,
                        !freqBand.contains("5G") ? freqBand : "5G",
                        edge.getChannel());
            }
        }

        return "";
    }

    private String resolveVertexLabel(String vertexId, ForceGraph graph) {
        for (Vertice vertice : graph.vertices) {
            if (vertice.id.compareTo(vertexId) == 0) {
                return vertice.label;
            }
        }

        return vertexId;
    }

    @Override
    public void onEditPressed() {
        // Without a selected node this does nothing; auto IP on goes straight to edit, otherwise
        // the warning dialog comes first.
        if (selectedNode != null) {
            if (session.isAutoIpEnabled()) {
                view.showEditScreen();
            } else {
                view.showNodeUi(PodWarningDialogFragment.newInstance(selectedNode));
            }
        }
    }

    @Override
    public void onContinuePressed() {
        //with pod removal enabled, only a gateway without notifications enabled goes on
        if (networkStatus.isRemovePodEnabled()) {
            // When pod removal is off, done is shown for any selected node, even null.
            if (selectedNode == null || !selectedNode.isGateway() ||
                    networkStatus.isNotificationsEnabled()) {
                return;
            }
        }

        view.showDoneState();
    }

    @Override
    public void onPodNamed() {
        // Fires once until setFromSetupFlow resets the flag; an earlier multi-hop warning also
        // uses up this one time.
        if (nameSubmitted == false) {
            nameSubmitted = true;
            if (fromSetupFlow == true) {
                view.showPodNamingSuccess();
            } else {
                view.showPodNamingPrompt();
            }
        }
    }

    @Override
    public void openSelectedNode() {
        if (selectedNode != null) {
            view.showNodeDetails(selectedNode);
        }
    }

    @Override
    public void onPodsChanged(List<String> podIds) {
        if (selectedNode != null) {
            for (String id : podIds) {
                if (id.equals(selectedNode.id)) {
                    loadPodDetails();
                    return;
                }
            }
        }
    }

    @Override
    public void updateLabelForScroll(int offset, int min, int max, int maxOffset) {
        // Fades the title in across (min, max]: e.g. min 100, max 300, maxOffset 200 and offset
        // 200 give alpha (200-100)/200 = 0.5; past max alpha is 1. selectedNode must be non-null
        // past min.
        if (offset <= min) {
            view.setPodName("");
        } else if (offset > min && offset <= max) {
            view.setPodName(selectedNode.getName());
            view.setTextColorAlpha(R.color.text_primary, ((float) offset - min) / maxOffset);
        } else {
            view.setPodName(selectedNode.getName());
            view.setTextColorAlpha(R.color.text_primary, 1);
        }
    }

    @Override
    public void updateLabelForAlpha(int offset, float maxOffset) {
        // Alpha falls 1.1 per maxOffset of scroll either way: maxOffset 100 and offset -90 give 1
        // - 0.99 = 0.01, below 0.1, so the name shows; offset 50 gives 0.45 and clears it.
        float alpha = (float) (1 - (1.1 * Math.abs(offset)) / maxOffset);
        if (alpha < 0.1) {
            view.setPodName(selectedNode.getName());
        } else {
            view.setPodName("");
        }
    }

    @Override
    public void setSelectedNode(Node selectedNode) {
        this.selectedNode = selectedNode;
    }

    @Override
    public void setFromSetupFlow(boolean fromSetupFlow) {
        this.fromSetupFlow = fromSetupFlow;
        this.nameSubmitted = false;
    }

    private void updateGatewayState() {
        if (node == null) {
            return;
        }

        if (!session.isSamsungLogin() &&
                node.getType() != Node.NodeType.SMART_THINGS_HUB) {
            return;
        }

        view.showGatewayOptions(node.isGateway());
    }

    private void loadPersonsForDevices() {
        if (ListUtils.isNullOrEmpty(node.devices)) {
            view.showNoDevices();
            return;
        }

        disposables.add(repository.getPersons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPersonsLoaded, this::handleError));
    }

    private void handleError(Throwable throwable) {
        // Only the two known error types reach the view; anything else is printed and the screen
        // is left as it was.
        if (throwable != null) {
            if (throwable instanceof ApiException) {
                view.showApiError();
            } else if (throwable instanceof ConnectionException) {
                view.showConnectionError();
            } else {
                throwable.printStackTrace();
            }
        }
    }
}
