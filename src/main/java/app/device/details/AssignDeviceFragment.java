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

import app.WifiApplication;
import app.photo.PhotoPicker;
import app.ui.adapter.PersonAdapter;

import d.g.a.b.o.b_2;

import h.d.p;
import h.d.s0.c_2;

/**
 * Lists persons in a horizontal row so one can be assigned to the device whose MAC arrives in the
 * arguments. Both subject fields are handed to the adapter.
 */
public class AssignDeviceFragment extends b_2 {
    public c_2<String> selectedPersonSubject = c_2.w();
    public c_2<String> personClickSubject = c_2.w();
    public PhotoPicker personStore;
    public CustomerRepository customerRepository;
    public RecyclerView personList;
    public PersonAdapter adapter;
    public h.d.i0.c_2 personsSubscription;
    /**
     * Stays empty when no arguments were set.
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

    public p<String> getSelectedPersonSubject() {
        return selectedPersonSubject.g();
    }

    public p<String> getPersonClickSubject() {
        return personClickSubject.g();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((WifiApplication) getActivity().getApplication()).getAppComponent().inject(this);
        rootView = inflater.inflate(R.layout.fragment_assign_device_to_person, container);

        // Read before the adapter is built, so the adapter gets the passed MAC.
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
        // Null until the first onResume.
        if (personsSubscription != null) {
            personsSubscription.c();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses CACHE_ONLY. A new subscription is made on every resume, and onPause releases it.
        personsSubscription = this.customerRepository.getPersonsWithDevicesFlowable(CustomerRepository.CachePolicy.CACHE_ONLY)
                .b(h.d.r0.b_2.b())
                .a(h.d.h0.c.a_2.a())
                .d(1L)
                .e(adapter::updatePersons);
    }
}
