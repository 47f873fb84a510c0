package app.device.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.vodafone.superwifi.R;

import javax.inject.Inject;

import app.WifiApplication;
import app.prefs.AppPreferences;
import app.onboarding.ui.MessageDialogFragment;

import d.g.a.b.o.b_2;

import h.d.p;
import h.d.s0.c_2;

import java.util.concurrent.TimeUnit;

/**
 * Device action sheet. Button presses go out through the click fields, and unassigning happens
 * here after a confirmation dialog.
 */
public class DeviceDetailsSheet extends b_2 {
    public h.d.s0.b_2 editNameClicks = h.d.s0.b_2.h();
    public c_2<Boolean> assignClicks = c_2.w();
    public h.d.s0.b_2 unassignClicks = h.d.s0.b_2.h();
    public h.d.s0.b_2 removeClicks = h.d.s0.b_2.h();
    public boolean removeHidden;
    public String personId;
    public String deviceMac;
    @Inject public CustomerApi api;
    @Inject public CustomerRepository customerRepository;
    @Inject public AppPreferences sessionStore;
    /**
     * Created in onCreateView and released in onPause. viewSubscriptions lasts until
     * onDestroyView.
     */
    public h.d.i0.b_2 requests;
    public h.d.i0.b_2 viewSubscriptions = new h.d.i0.b_2();

    public static DeviceDetailsSheet newInstance() {
        return new DeviceDetailsSheet();
    }

    /**
     * Read in onCreateView, so set it before the view is created.
     */
    public void setRemoveHidden(boolean removeHidden) {
        this.removeHidden = removeHidden;
    }

    /**
     * Every assign press passes true.
     */
    public p getAssignClicks() {
        return assignClicks;
    }

    public h.d.b_2 getRemoveClicks() {
        return removeClicks.c();
    }

    public h.d.b_2 getEditNameClicks() {
        return editNameClicks;
    }

    public h.d.b_2 getUnassignClicks() {
        return unassignClicks;
    }

    /**
     * The positive button unassigns. The negative button and dismissal both call the dialog's P0.
     */
    public final void showRemoveConfirmation() {
        final MessageDialogFragment dialog = MessageDialogFragment.newInstance(this.getActivity().getString(R.string.remove_assigned_person_alert_title),
                this.getActivity().getString(R.string.remove_assigned_person_alert_content),
                R.string.remove,
                R.string.cancel);
        dialog.setListener(new MessageDialogFragment.DialogActionListener() {
            @Override
            public void onNegativeClick() {
                dialog.P0();
            }

            @Override
            public void onPositiveClick() {
                unassignDevice();
            }

            @Override
            public void onDismissed() {
                dialog.P0();
            }
        });
        dialog.a(getActivity().getSupportFragmentManager(), "AlertDialogFragment");
    }

    /**
     * Success and failure both end on unassignClicks, and a failure passes its error along.
     */
    public final void unassignDevice() {
        this.requests.b(this.customerRepository.unassignSingleDeviceFromPerson(this.personId, this.deviceMac)
                .b(h.d.r0.b_2.b())
                .a(h.d.h0.c.a_2.a())
                .a(() -> this.unassignClicks.a(), e -> this.unassignClicks.a(e)));
    }

    /**
     * Read in onCreateView. Without a personId, the remove-assigned button is hidden.
     */
    public void setAssignment(String personId, String deviceMac) {
        this.personId = personId;
        this.deviceMac = deviceMac;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((WifiApplication) this.getActivity().getApplicationContext()).getAppComponent().inject(this);
        this.requests = new h.d.i0.b_2();
        View view = inflater.inflate(R.layout.fragment_device_details_bottomsheet, container);

        view.findViewById(R.id.editName).setOnClickListener((v) -> {
            this.editNameClicks.a();
        });
        view.findViewById(R.id.assignDevice).setOnClickListener((v) -> {
            this.assignClicks.b(Boolean.valueOf(true));
        });
        view.findViewById(R.id.remove_this_device).setOnClickListener((v) -> {
            this.removeClicks.a();
        });
        view.findViewById(R.id.remove_this_device).setVisibility(this.removeHidden ? View.GONE : View.VISIBLE);

        // The remove-assigned button is offered only when a person is assigned and auto IP is off.
        if (this.personId != null && !this.sessionStore.isAutoIpEnabled()) {
            this.viewSubscriptions.b(d.i.b.c.a_2.a(view.findViewById(R.id.removeAssignedDevice))
                    .c(500L, TimeUnit.MILLISECONDS)
                    .e(click -> {
                        this.showRemoveConfirmation();
                    }));
        } else {
            view.findViewById(R.id.removeAssignedDevice).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * viewSubscriptions is released before the superclass tears down the view.
     */
    @Override public void onDestroyView() {
        this.viewSubscriptions.a();
        super.onDestroyView();
    }

    @Override public void onPause() {
        super.onPause();
        this.requests.a();
    }
}
