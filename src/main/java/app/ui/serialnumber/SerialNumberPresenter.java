/*
 * Checks an entered serial number against the customer's nodes read from the repository's cache,
 * and moves on only if the number is among them. onStart adds two subscriptions to disposables. In
 * the first, continue clicks show a loading state and then compare view.getNodeId() with the nodes
 * list. In the second, a cache-only fetch replaces that list on an io thread. disposeAll clears
 * both subscriptions. After an error, handleError shows it and calls onStart again.
 */
package app.ui.serialnumber;

import com.zenlafen.plume.network.api.ApiException;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Node;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SerialNumberPresenter implements ClaimPresenter {

    public ClaimView view;
    public CustomerRepository customerRepository;
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts empty and is replaced as a whole by the cached fetch; until that fetch arrives, every
     * check returns NODE_NOT_CLAIMED.
     */
    public List<Node> nodes;

    public SerialNumberPresenter(ClaimView container, CustomerRepository customerRepository) {
        this.view = container;
        this.customerRepository = customerRepository;
        this.nodes = new ArrayList<>();
    }

    @Override
    public void onStart() {
        // Validate the serial number
        disposables.add(view.continueClicks()
                .doOnNext(o -> {
                    view.showError(NameEmailPresenter.ValidationResult.API_IN_PROGRESS, null);
                    view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Runs on the main thread after observeOn, and reads the node id from the view
                    // at the moment of the click.
                    NameEmailPresenter.ValidationResult state = getClaimStatus(view.getNodeId());
                    if (state == NameEmailPresenter.ValidationResult.ALL_GOOD) {
                        view.proceedToNext(view.getNodeId());
                    } else {
                        view.showError(state, null);
                    }
                }, this::handleError));

        // Get the list of nodes that are already claimed by the customer
        disposables.add(customerRepository.getNodes(CustomerRepository.CachePolicy.CACHE_ONLY)
                .subscribeOn(Schedulers.io())
                .subscribe(nodes -> SerialNumberPresenter.this.nodes = nodes));
    }

    @Override
    public void disposeAll() {
        disposables.clear();
    }

    /*
    Check if the serial number matches any node that's already claimed by the customer
     */
    public final NameEmailPresenter.ValidationResult getClaimStatus(String nodeId) {
        // Example: if nodes holds id ABC123, an entry of abc123 still matches because containsNode
        // ignores case, so the result is ALL_GOOD and the view proceeds.
        if (!containsNode(nodeId)) {
            return NameEmailPresenter.ValidationResult.NODE_NOT_CLAIMED;
        } else {
            return NameEmailPresenter.ValidationResult.ALL_GOOD;
        }
    }

    /**
     * An error ends the click subscription, so this method finishes by calling onStart to
     * subscribe again. That call also restarts the node fetch and adds both new subscriptions to
     * disposables.
     */
    public final void handleError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.getCallbackApiError().getErrorId() == 403) {
                view.showError(NameEmailPresenter.ValidationResult.API_INVALID_IP, ((ApiException) e).getCallbackApiError().getMessage());
            } else if (apiException.getCallbackApiError().getErrorId() == 404) {
                view.showError(NameEmailPresenter.ValidationResult.API_INVALID_NODE_ID, ((ApiException) e).getCallbackApiError().getMessage());
            } else {
                view.showError(NameEmailPresenter.ValidationResult.API_ERROR, ((ApiException) e).getCallbackApiError().getMessage());
            }
        } else {
            // Errors that are not ApiExceptions carry no error id, so they are passed whole to
            // showException.
            view.showException(e);
        }
        // re-trigger on-next events
        onStart();
    }

    /**
     * Linear scan with a case-insensitive compare; an empty list or a null nodeId returns false.
     */
    public final boolean containsNode(String nodeId) {
        for (Node node : nodes) {
            if (node.id.equalsIgnoreCase(nodeId)) {
                return true;
            }
        }
        return false;
    }
}
