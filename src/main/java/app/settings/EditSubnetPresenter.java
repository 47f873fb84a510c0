/*
 * Drives the screen that edits a network's subnet. The constructor derives a class from the
 * current subnet's first octet, and showMessage replaces it when the user picks another. showError
 * and showPair check typed octets against that class. showSubnet uploads the new subnet and, on
 * success, starts loadHomeFacade, which polls every five seconds until the gateway node reports a
 * connection change later than the first one it saw, then calls finishEdit. The field disposable
 * holds whichever subscription is running, and disposeAll cancels it.
 */
package app.settings;

import android.text.TextUtils;

import com.zenlafen.plume.network.api.ApiException;
import com.zenlafen.plume.network.api.ConnectionException;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.model.Node;
import com.zenlafen.plume.network.model.Subnet;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.vodafone.superwifi.R;

import app.animation.AppSettings;
import app.prefs.AppPreferences;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EditSubnetPresenter implements SubnetIpView {

    public EditSubnetView view;
    public CustomerApi customerApi;
    public AppPreferences settingsRepository;
    public Disposable disposable;
    /**
     * Set once polling has started, so onStart knows to resume it.
     */
    public boolean loaded;
    /**
     * Baseline change time of the gateway node; null means the next poll that finds a gateway sets
     * it.
     */
    public Date lastConnectionChange;
    /**
     * 0 for a 10.x subnet, 1 for 172.x, 2 for 192.x; it selects both the hint and the validation
     * range.
     */
    public int ipClass;

    public EditSubnetPresenter(EditSubnetView view,
                               CustomerApi customerApi,
                               AppPreferences settingsRepository, String subnetIp) {
        this.customerApi = customerApi;
        this.settingsRepository = settingsRepository;
        this.view = view;

        String[] parts = subnetIp.split("\\.");

        if (parts.length == 3) {
            // Only the first octet decides the class: "172" gives 1, "192" gives 2, and "10" or
            // any other value gives 0.
            switch (parts[0]) {
                case "10":
                default:
                    ipClass = 0; // 10.x.x.x
                    break;
                case "172":
                    ipClass = 1;// 172.x.x.x
                    break;
                case "192":
                    ipClass = 2; //192.x.x.x
                    break;
            }

            view.showIpSegments(ipClass, parts);

            // Class 1 has its own hint; classes 0 and 2 share the general range hint.
            if(ipClass == 1){
                view.showHint(R.string.subnet_ip_range_classb);
            }else{
                view.showHint(R.string.subnet_ip_range);
            }
        }

    }

    /**
     * Called when the user picks a class (0, 1 or 2). It redraws the segments with no parts, swaps
     * the hint, stores the class for later validation and clears the subnet error. Only class 2
     * shows the next button; the other classes call showHideIpRange.
     */
    @Override public void showMessage(int segmentValue) {
        view.showIpSegments(segmentValue, null);

        if(segmentValue == 1){
            view.showHint(R.string.subnet_ip_range_classb);
        }else{
            view.showHint(R.string.subnet_ip_range);
        }

        ipClass = segmentValue;
        view.showSubnetError();

        if(segmentValue == 2){
            view.showNextButton();
        }else{
            view.showHideIpRange();
        }
    }

    public final void loadHomeFacade() {
        loaded = true;
        List<String> fields = new ArrayList<>();
        fields.add("summary");
        fields.add("nodes");

        // Requests only the summary and nodes fields, as "summary,nodes". Each completion
        // resubscribes five seconds later, and each error retries after five seconds, so polling
        // continues until disposable is disposed.
        disposable = customerApi.getHomeFacade(settingsRepository.getUserId(),
            settingsRepository.getLocationId(), TextUtils.join(",", fields))
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .repeatWhen(observable -> observable
                        .delay(5L, TimeUnit.SECONDS))
            .retryWhen(observable -> observable.flatMap(attempts -> Observable.timer(5L, TimeUnit.SECONDS)))
            .subscribe(facade -> {

                //Check if gateway is connected
                if (facade.summary.gatewayConnectionState != null &&
                    facade.summary.gatewayConnectionState ==
                        SummaryResponse.ConnectionState.CONNECTED) {

                    // Takes the first node whose isGateway is true; if none is found, this poll
                    // changes nothing.
                    Node node = null;
                    for (Node nd : facade.nodes) {
                        if (nd.isGateway() == false)  continue;
                        node = nd;
                        break;
                    }

                    if(node != null) {
                        // The first poll that finds a gateway records its change time as the
                        // baseline, so that same poll returns at the next check.
                        if (lastConnectionChange == null) {
                            lastConnectionChange = node.connectionStateChangeAt;
                        }

                        // An equal or earlier change time keeps polling; only a strictly later
                        // time ends the edit.
                        if (node.connectionStateChangeAt.compareTo(lastConnectionChange) <= 0)
                            return;

                        // Stops polling before closing the screen, so a later emission cannot call
                        // finishEdit again.
                        disposable.dispose();
                        view.finishEdit();
                    }
                }
            });
    }

    @Override
    public void disposeAll() {
        // disposable stays null until loadHomeFacade or showSubnet has subscribed.
        if (disposable != null) disposable.dispose();
    }

    /**
     * Validates the first editable octet, which must be all digits and within 16–31 for class 1,
     * or within 0–255 otherwise. On failure it shows the error and the next label and returns
     * before enableSave. For example, "40" fails for class 1 and passes for class 0.
     */
    @Override public void showError(String entered) {
        if (!isNumeric(entered) || !isValidOctet(entered, (ipClass != 1))) {
            view.showErrorMessage(ipClass == 1 ? R.string.subnet_ip_range_classb : R.string.subnet_ip_range);
            view.showButtonLabel(R.string.next);
            return;
        }else{
            view.showHint(ipClass == 1 ? R.string.subnet_ip_range_classb : R.string.subnet_ip_range);
        }
        view.enableSave();
    }

    /**
     * An empty string is rejected. Character.digit accepts any Unicode decimal digit, not only
     * ASCII 0–9.
     */
    public boolean isNumeric(String str) {
        if(str.isEmpty())
            return false;

        for (int i = 0; i < str.length(); i++) {
            if (Character.digit(str.charAt(i), 10) < 0) return false;
        }
        return true;
    }

    /**
     * The end octet must be digits within 0–255, and the start octet follows the class rule used
     * by showError. The view closes on save only when both pass; a bad end shows the error with
     * the save label.
     */
    @Override public void showPair(String start, String end) {
        if (!isNumeric(end) || !isValidOctet(end, true)) {
            view.showErrorMessage(R.string.subnet_ip_range);
            view.showButtonLabel(R.string.save);
        } else {
            view.showHint(R.string.subnet_ip_range);

            if (isNumeric(start) && isValidOctet(start, (ipClass != 1))) {
                view.closeOnSave();
            }
        }
    }

    @Override public void showSubnet(StringBuilder output) {
        Subnet subnet = new Subnet();

        output.append(".0");

        subnet.subnet = output.toString();

        // Replaces disposable with the upload. On completion it caches the full subnet string,
        // clears the baseline so the gateway's next change time is measured afresh, and starts
        // polling. Errors go to handleError.
        disposable = customerApi.updateSubnetIP(
                settingsRepository.getUserId(),
                settingsRepository.getLocationId(), subnet)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            AppSettings.setCachedString(output.toString());
                            lastConnectionChange = null;
                            loadHomeFacade();
                        },
                        throwable -> handleError(throwable)
                );
    }

    /**
     * A null throwable is ignored. ApiException calls showConnectionError, ConnectionException
     * calls showApiError, and any other throwable is only printed.
     */
    public final void handleError(Throwable throwable) {
        if (throwable == null) return;
        if (throwable instanceof ApiException) {
            view.showConnectionError();
        } else if (throwable instanceof ConnectionException) {
            view.showApiError();
        } else {
            throwable.printStackTrace();
        }
    }

    /**
     * Resumes polling only if it had already been started, for example after a save was sent.
     */
    @Override public void onStart() {
        if (loaded) {
            loadHomeFacade();
        }
    }


    /**
     * Callers pass last = (ipClass != 1), so the 16–31 range applies only to class 1. A digit
     * string beyond int range, such as ten nines, makes Integer.valueOf throw
     * NumberFormatException.
     */
    public boolean isValidOctet(String value, boolean last) {
        int val = Integer.valueOf(value);
        // Any octet 0-255, otherwise the class B range 16-31
        if(last) {
            return val >= 0 && val <= 255;
        }else{
            return val >= 16 && val <= 31;
        }
    }
}
