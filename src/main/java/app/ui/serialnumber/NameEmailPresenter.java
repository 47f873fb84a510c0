package app.ui.serialnumber;

import com.zenlafen.plume.network.api.ApiException;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.CustomerByNodeId;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * On each continue click, looks up the customer that owns the entered node id. The result goes to
 * the view together with that node id.
 */
public class NameEmailPresenter implements ClaimPresenter {

    public ClaimView view;
    public CustomerRepository customerRepository;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until the first non-null email emission.
     */
    public String lastEmail;

    public NameEmailPresenter(ClaimView container, CustomerRepository customerRepository) {
        this.view = container;
        this.customerRepository = customerRepository;
    }

    @Override
    public void onStart() {
        // Remember the email as the user changes it
        disposables.add(view.emailChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEmailChanged));

        // Look up the customer for the entered node id
        disposables.add(view.continueClicks()
                .doOnNext(o -> {
                    // The in-progress state is shown before the lookup starts, so the view is busy
                    // while the request runs.
                    view.showError(NameEmailPresenter.ValidationResult.API_IN_PROGRESS, null);
                    view.showLoading();
                })
                .flatMap(o -> customerRepository.getCustomerByNodeId(view.getNodeId()).toObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCustomerLoaded, this::handleError));
    }

    @Override
    public void disposeAll() {
        disposables.clear();
    }

    public final void onEmailChanged(String value) {
        // Null values are ignored. A value that differs only in case keeps the stored spelling:
        // after "A@x" then "a@x", lastEmail stays "A@x".
        if (value != null && !value.equalsIgnoreCase(lastEmail)) {
            this.lastEmail = value;
        }
    }

    public final void onCustomerLoaded(CustomerByNodeId customer) {
        // A customer whose email is already verified is passed as null, so the view then receives
        // only the node id.
        view.showCustomer(customer.emailVerified ? null : customer, view.getNodeId());
    }

    /**
     * Same error-id mapping as SerialNumberPresenter. A failed lookup travels through flatMap and
     * ends the click stream. The onStart call resubscribes both the click and the email streams.
     */
    public final void handleError(Throwable e) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (apiException.getCallbackApiError().getErrorId() == 403) {
                view.showError(ValidationResult.API_INVALID_IP, ((ApiException) e).getCallbackApiError().getMessage());
            } else if (apiException.getCallbackApiError().getErrorId() == 404) {
                view.showError(ValidationResult.API_INVALID_NODE_ID, ((ApiException) e).getCallbackApiError().getMessage());
            } else {
                view.showError(ValidationResult.API_ERROR, ((ApiException) e).getCallbackApiError().getMessage());
            }
        } else {
            view.showException(e);
        }
        // re-trigger on-next events
        onStart();
    }

    /**
     * Outcomes passed to ClaimView.showError. The same enum is used by SerialNumberPresenter.
     */
    public enum ValidationResult {

        TOO_SHORT,
        TOO_LONG,

        API_INVALID_NODE_ID,
        API_INVALID_IP,
        API_INVALID_STATE,
        API_IN_PROGRESS,
        API_ERROR,

        NODE_NOT_CLAIMED,
        ALL_GOOD
    }
}
