/*
 * Bottom sheet of device actions that turns taps into Rx signals for whoever shows it. The caller
 * must call setRemoveHidden and setAssignment before the view is created, because onCreateView
 * reads them once to decide which rows appear. The unassign row opens a confirmation dialog, and a
 * positive answer calls the repository; success or failure then terminates unassignClicks. Network
 * work goes into requests, which is cleared on pause, and click streams go into viewSubscriptions,
 * which is cleared when the view is destroyed.
 */
package app.device.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.vodafone.superwifi.R;

import javax.inject.Inject;

import app.core.PlumeApplication;
import app.prefs.AppPreferences;
import app.onboarding.ui.MessageDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class DeviceDetailsSheet extends BottomSheetDialogFragment {
    /**
     * A CompletableSubject signals only once. After the first onComplete, further taps add
     * nothing, so each sheet instance reports at most one edit, remove or unassign.
     */
    public io.reactivex.subjects.CompletableSubject editNameClicks = io.reactivex.subjects.CompletableSubject.create();
    /**
     * A PublishSubject rather than a Completable, so every assign tap emits true again.
     */
    public PublishSubject<Boolean> assignClicks = PublishSubject.create();
    public io.reactivex.subjects.CompletableSubject unassignClicks = io.reactivex.subjects.CompletableSubject.create();
    public io.reactivex.subjects.CompletableSubject removeClicks = io.reactivex.subjects.CompletableSubject.create();
    public boolean removeHidden;
    public String personId;
    public String deviceMac;
    @Inject public CustomerApi api;
    @Inject public CustomerRepository customerRepository;
    @Inject public AppPreferences sessionStore;
    /**
     * Created only in onCreateView, so unassignDevice must not run before the view exists.
     */
    public io.reactivex.disposables.CompositeDisposable requests;
    public io.reactivex.disposables.CompositeDisposable viewSubscriptions = new io.reactivex.disposables.CompositeDisposable();

    public static DeviceDetailsSheet newInstance() {
        return new DeviceDetailsSheet();
    }

    public void setRemoveHidden(boolean removeHidden) {
        this.removeHidden = removeHidden;
    }

    public Observable<Boolean> getAssignClicks() {
        return assignClicks;
    }

    public io.reactivex.Completable getRemoveClicks() {
        return removeClicks.hide();
    }

    public io.reactivex.Completable getEditNameClicks() {
        return editNameClicks;
    }

    public io.reactivex.Completable getUnassignClicks() {
        return unassignClicks;
    }

    public final void showRemoveConfirmation() {
        final MessageDialogFragment dialog = MessageDialogFragment.newInstance(this.getActivity().getString(R.string.remove_assigned_person_alert_title),
                this.getActivity().getString(R.string.remove_assigned_person_alert_content),
                R.string.remove,
                R.string.cancel);
        dialog.setListener(new MessageDialogFragment.DialogActionListener() {
            @Override
            public void onNegative() {
                dialog.dismiss();
            }

            @Override
            public void onPositive() {
                unassignDevice();
            }

            @Override
            public void onNeutral() {
                dialog.dismiss();
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "AlertDialogFragment");
    }

    /**
     * Runs the unassign call on the io scheduler and reports back on the main thread. An error is
     * forwarded only if the subject has not already terminated, since a CompletableSubject takes a
     * single terminal event. The call is held in requests, so pausing the sheet cancels it and no
     * signal fires.
     */
    public final void unassignDevice() {
        this.requests.add(this.customerRepository.unassignSingleDeviceFromPerson(this.personId, this.deviceMac)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> this.unassignClicks.onComplete(), e -> {
                    if (!this.unassignClicks.hasComplete() && !this.unassignClicks.hasThrowable()) {
                        this.unassignClicks.onError(e);
                    }
                }));
    }

    public void setAssignment(String personId, String deviceMac) {
        this.personId = personId;
        this.deviceMac = deviceMac;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((PlumeApplication) this.getActivity().getApplicationContext()).getAppComponent().inject(this);
        this.requests = new io.reactivex.disposables.CompositeDisposable();
        View view = inflater.inflate(R.layout.fragment_device_details_bottomsheet, container);

        view.findViewById(R.id.editName).setOnClickListener((v) -> {
            this.editNameClicks.onComplete();
        });
        view.findViewById(R.id.assignDevice).setOnClickListener((v) -> {
            this.assignClicks.onNext(Boolean.valueOf(true));
        });
        view.findViewById(R.id.remove_this_device).setOnClickListener((v) -> {
            this.removeClicks.onComplete();
        });
        // Read once here, so calling setRemoveHidden after the view exists does not change this
        // row.
        view.findViewById(R.id.remove_this_device).setVisibility(this.removeHidden ? View.GONE : View.VISIBLE);

        // The unassign row is shown only when a person is assigned and auto IP is off.
        // throttleFirst keeps the first tap in each 500 ms window: taps at 0 ms and 300 ms open
        // one dialog, and a tap at 600 ms opens another.
        if (this.personId != null && !this.sessionStore.isAutoIpEnabled()) {
            this.viewSubscriptions.add(com.jakewharton.rxbinding2.view.RxView.clicks(view.findViewById(R.id.removeAssignedDevice))
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(click -> {
                        this.showRemoveConfirmation();
                    }));
        } else {
            view.findViewById(R.id.removeAssignedDevice).setVisibility(View.GONE);
        }

        return view;
    }

    @Override public void onDestroyView() {
        this.viewSubscriptions.clear();
        super.onDestroyView();
    }

    /**
     * clear cancels pending requests but leaves the container usable for later unassign calls.
     */
    @Override public void onPause() {
        super.onPause();
        this.requests.clear();
    }
}
