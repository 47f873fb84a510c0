/*
 * Bottom sheet that lists persons in a horizontal row for one device, identified by the MAC
 * address passed to newInstance. onCreateView injects dependencies, reads the MAC and builds a
 * PersonAdapter that is given both subjects, so person clicks and selections come out through the
 * getter Observables. onResume loads persons once from the cache, and onPause cancels that load.
 */
package app.device.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.api.CustomerRepository;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.photo.PhotoPicker;
import app.ui.adapter.PersonAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class AssignDeviceFragment extends BottomSheetDialogFragment {
    /**
     * PersonAdapter emits into this subject. PublishSubject only reaches observers that are
     * already subscribed, so callers must subscribe before the user taps.
     */
    public PublishSubject<String> selectedPersonSubject = PublishSubject.create();
    public PublishSubject<String> personClickSubject = PublishSubject.create();
    public PhotoPicker personStore;
    public CustomerRepository customerRepository;
    public RecyclerView personList;
    public PersonAdapter adapter;
    public io.reactivex.disposables.Disposable personsSubscription;
    /**
     * Stays empty when the fragment has no arguments. Otherwise onCreateView overwrites it with
     * the value stored by newInstance.
     */
    public String macAddress = "";
    public View rootView;

    public static AssignDeviceFragment newInstance(String macAddress) {
        AssignDeviceFragment fragment = new AssignDeviceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_MAC_EXTRA", macAddress);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * hide() lets callers observe the subject but not cast it back and emit into it.
     */
    public Observable<String> getSelectedPersonSubject() {
        return selectedPersonSubject.hide();
    }

    public Observable<String> getPersonClickSubject() {
        return personClickSubject.hide();
    }

    /**
     * Injection runs first because personStore is null until the app component fills it, and the
     * adapter built below needs it.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((PlumeApplication) getActivity().getApplication()).getAppComponent().inject(this);
        rootView = inflater.inflate(R.layout.fragment_assign_device_to_person, container);

        if (getArguments() != null) {
            macAddress = getArguments().getString("SELECTED_MAC_EXTRA");
        }

        adapter = new PersonAdapter(getContext(), macAddress, personClickSubject, selectedPersonSubject, personStore);
        personList = rootView.findViewById(R.id.personList);
        personList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        personList.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (personsSubscription != null) {
            personsSubscription.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With CACHE_ONLY and take(1), the adapter gets at most the first cached list and the
        // stream then completes. Later changes only show up when the next onResume subscribes
        // again. The work runs on the io scheduler and results arrive on the main thread, where
        // updatePersons touches views.
        personsSubscription = this.customerRepository.getPersonsWithDevicesFlowable(CustomerRepository.CachePolicy.CACHE_ONLY)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .take(1L)
                .subscribe(adapter::updatePersons);
    }
}
