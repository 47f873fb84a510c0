/*
 * View side of the node claim screens. Presenters subscribe to its click and email streams, read
 * the node id from it, and send loading, error, customer and next-step results back through it.
 */
package app.ui.serialnumber;

import com.zenlafen.plume.network.model.CustomerByNodeId;

import app.ui.screen.Presenter;

import io.reactivex.Observable;

public interface ClaimView extends Presenter<ClaimPresenter> {

    Observable<Object> continueClicks();

    void showLoading();

    void showCustomer(CustomerByNodeId customer, String email);

    void showError(NameEmailPresenter.ValidationResult state, String message);

    void showException(Throwable throwable);

    String getNodeId();

    void proceedToNext(String nodeId);

    Observable<String> emailChanges();
}
