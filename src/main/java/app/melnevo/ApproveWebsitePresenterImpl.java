/*
 * Runs the requests behind the approve-website dialog and reports their results to the view.
 * onStart shows who the request targets, and the approve methods whitelist the site for the
 * location or for the person or device. Each repository call runs on the io scheduler and delivers
 * on the main thread. On success the dialog is closed and the site name is passed to the callback;
 * on error the view's showError is called. All subscriptions share one composite, which disposeAll
 * ends.
 */
package app.melnevo;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.presentation.fragments.BlockedRequestsContract;

import app.onboarding.ui.StringResultListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ApproveWebsitePresenterImpl implements ApproveWebsitePresenter {

    private ApproveWebsiteView view;

    private CustomerRepository customerRepository;

    private BlockedRequestsContract.BlockedRequest request;

    /**
     * Shared by onStart and both approve methods; after disposeAll, RxJava disposes at once any
     * subscription added to it.
     */
    private CompositeDisposable disposables;
    /**
     * Called with the site name only after a successful approval, once the dialog is closed.
     */
    private StringResultListener callback;

    ApproveWebsitePresenterImpl(ApproveWebsiteView view, CustomerRepository customerRepository, BlockedRequestsContract.BlockedRequest request, StringResultListener resultListener) {
        this.view = view;
        this.customerRepository = customerRepository;
        this.request = request;
        disposables = new CompositeDisposable();
        callback = resultListener;
    }

    public void cancel() {
        view.closeDialog();
    }

    /**
     * Whitelists the site for the whole location, whatever person or device the request names.
     */
    public void approveForLocation() {
        disposables.add(customerRepository.whiteListSiteForLocation(request.getSiteName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(securityPolicy -> {
                    view.closeDialog();
                    callback.onResult(request.getSiteName());
                }, this::showError));
    }

    /**
     * Uses the person whitelist when the request has a person id, and the device whitelist with
     * the device id otherwise.
     */
    public void approveForPerson() {
        if (request.getPersonId() != null)
            disposables.add(customerRepository.whiteListSiteForPerson(request.getPersonId(), request.getSiteName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(securityPolicy -> {
                        view.closeDialog();
                        callback.onResult(request.getSiteName());
                    }, this::showError));
        else
            disposables.add(customerRepository.whiteListSiteForDevice(request.getDeviceId(), request.getSiteName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(securityPolicy -> {
                        view.closeDialog();
                        callback.onResult(request.getSiteName());
                    }, this::showError));
    }

    /**
     * For a person request, reads the person from cache only (CACHE_ONLY) to show the first name,
     * with scope true. For a device request, shows the device name at once, with scope false.
     */
    public void onStart() {
        if (request.getPersonId() != null)
            disposables.add(customerRepository.getPerson(CustomerRepository.CachePolicy.CACHE_ONLY, request.getPersonId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(person -> {
                        view.showWebsiteName(((Person) person).getPersonFirstName());
                        view.showScope(true);
                    }, this::showError));
        else {
            view.showWebsiteName(request.getUserDevice().getName());
            view.showScope(false);
        }
    }

    @Override
    public void disposeAll() {
        disposables.dispose();
    }

    private void showError(Throwable e) {
        view.showError(e);
    }
}
