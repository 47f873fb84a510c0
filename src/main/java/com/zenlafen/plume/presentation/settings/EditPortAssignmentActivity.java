/*
 * Creates or edits one port-forwarding rule for the device whose MAC address arrives in the launch
 * intent. onCreate binds the form, installs validators and the protocol spinner, and fills the
 * fields when a wrapped PortForward is passed (edit mode). It then checks the device's DHCP
 * reservation and creates one from the passed IP when the server reports none; any failure in that
 * step closes the screen. The done button calls validateAll, and onValidationPassed builds a
 * PortForward from the fields and sends an update or a create depending on isEditing, finishing
 * with RESULT_OK on success. The bus subscribers and onViewsRestored re-check the done button as
 * input changes.
 */
package com.zenlafen.plume.presentation.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.material.button.MaterialButton;
import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.DhcpReservation;
import com.zenlafen.plume.network.model.PortForward;
import com.zenlafen.plume.presentation.view.PortEditText;
import com.zenlafen.plume.presentation.widget.ValidateEditText;
import com.vodafone.superwifi.R;

import app.analytics.Analytics;
import com.squareup.otto.Subscribe;
import app.core.PlumeApplication;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.form.events.ValidatedInput;
import app.ui.screen.ValidatedFragment;
import org.parceler.Parcels;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class EditPortAssignmentActivity extends ValidatedFragment {

    private static final String EXTRA_PORT_FORWARD = "EXTRA_PORT_FORWARD";
    private static final String EXTRA_MAC = "EXTRA_MAC";
    private static final String EXTRA_IP = "EXTRA_IP";
    /**
     * Kept in enum declaration order, the same order as the spinner adapter built from values(),
     * so indexOf on this list gives the spinner position.
     */
    public List<PortForward.Protocol> protocols = Arrays.asList(PortForward.Protocol.values());

    @Inject
    public AppPreferences session;

    public ValidateEditText nameEditText;
    public PortEditText externalPortEditText;
    public PortEditText internalPortEditText;
    public Spinner protocolSpinner;
    public MaterialButton doneButton;
    /**
     * Set only when a PortForward extra is present, and decides between updatePortForward and
     * createPortForward.
     */
    public boolean isEditing = false;

    /**
     * Read from EXTRA_MAC and reused by the DHCP lookup, the DHCP save and both port-forward
     * requests.
     */
    public String macAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PlumeApplication) getApplicationContext()).getAppComponent().inject(this);

        nameEditText = (ValidateEditText) findViewById(R.id.ValidateEditText_assignmentName);
        externalPortEditText = (PortEditText) findViewById(R.id.ValidateEditText_externalPort);
        internalPortEditText = (PortEditText) findViewById(R.id.ValidateEditText_internalPort);
        protocolSpinner = (Spinner) findViewById(R.id.Spinner_protocolType);

        this.nameEditText.setClientSideValidator(name -> {
            try { // no more than 32 bytes
                // Counts UTF-8 bytes, not characters: 32 ASCII letters pass, but 11 three-byte
                // characters make 33 bytes and fail. Returning null means the name is accepted; a
                // string is the error shown.
                if (name.getBytes("UTF-8").length > 32) {
                    return getString(R.string.name_too_long);
                } else {
                    return null;
                }
            } catch (UnsupportedEncodingException e) {
                // Java always supports UTF-8, so this branch is not expected to run; if it does,
                // the name is still rejected.
                return getString(R.string.name_too_long);
            }
        });

        // The adapter must be in place before setSelection is called in the edit branch below.
        setupProtocolSpinner();

        // Only the two port fields are given to setValidators and setRequiredFields, so the name
        // may be left empty; its only check is the byte limit set above.
        setViewsToDisable(new View[] {nameEditText, externalPortEditText, internalPortEditText});
        setValidators(externalPortEditText, internalPortEditText);
        setRequiredFields(new ValidatedInput[] {externalPortEditText, internalPortEditText});

        // doneButton must be bound here, because updateDoneButtonState further down dereferences
        // it.
        setupDoneButton();

        Parcelable parcelable = getIntent().getParcelableExtra(EXTRA_PORT_FORWARD);
        PortForward portForward = (PortForward) Parcels.unwrap(parcelable);
        macAddress = getIntent().getStringExtra(EXTRA_MAC);

        // A null PortForward means create mode, and every field keeps its layout default.
        if (portForward != null) { // Editing
            isEditing = true;

            // A port of 0 is treated as unset and leaves the field empty. An existing external
            // port is shown but made read-only.
            if (portForward.externalPort != 0) {
                externalPortEditText.getEditText().setText(String.valueOf(portForward.externalPort));
                externalPortEditText.setEnabled(false);
            }

            if (portForward.internalPort != 0) {
                internalPortEditText.getEditText().setText(String.valueOf(portForward.internalPort));
            }

            this.nameEditText.getEditText().setText(portForward.name);

            // Valid only because protocols and the spinner adapter share the enum order; for
            // example, the second enum constant maps to spinner position 1.
            int protocolIndex = protocols.indexOf(portForward.protocol);
            protocolSpinner.setSelection(protocolIndex);
        }

        updateDoneButtonState();
        // Starts with the progress bar shown. onContentReady is reached only after the reservation
        // check, or the save that follows it, succeeds.
        loadDhcpReservation();

        Analytics.getTracker(this).trackEvent(
                "Advanced Settings",
                "Advanced Settings - Edit Port Assignment"
        );

    }

    @Subscribe
    public void onClientSideValidationCompleted(ValidateEditText.FocusChangeEvent event) {
        updateDoneButtonState();
    }

    @Subscribe
    public void onEditTextCleared(ValidateEditText.TextClearedEvent event) {
        updateDoneButtonState();
    }

    @Subscribe
    public void onEditTextPopulated(ValidateEditText.TextPopulatedEvent event) {
        updateDoneButtonState();
    }

    @Override
    public void onViewsRestored() {
        updateDoneButtonState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // On API 21 and above the screen closes with finishAfterTransition and the left/right
        // slide animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
            overridePendingTransition(R.anim.enter_from_left,
                    R.anim.exit_to_right);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onValidationPassed() {
        // Runs after the base class's validation. Both error callbacks below re-run
        // updateDoneButtonState so the user can submit again.
        updateDoneButtonState();
        String userId = session.getUserId();
        String locationId = PreferencesStore.getLocationId();

        NetworkCallback callback = new NetworkCallback<PortForward>() {
            @Override
            public void success(PortForward portForward) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void apiError(CallbackApiError error) {
                updateDoneButtonState();
                showMessage(null, error.getMessage());
            }

            @Override
            public void failure(Throwable error) {
                updateDoneButtonState();
                showMessage(R.string.no_internet, null);
            }
        };

        // The same MAC and built rule go to either endpoint; only isEditing decides which.
        if (isEditing) {
            CustomerApiClient.updatePortForward(userId, locationId, macAddress, buildPortForward(), callback, this);
        } else {
            CustomerApiClient.createPortForward(userId, locationId, macAddress, buildPortForward(), callback, this);
        }
    }

    /**
     * Pairs macAddress with the EXTRA_IP address and sends it as the device's reservation. It is
     * reached only from loadDhcpReservation when no reservation exists, and any error shows a
     * message and closes the screen.
     */
    public final void saveDhcpReservation() {
        String userId = session.getUserId();
        String locationId = PreferencesStore.getLocationId();
        DhcpReservation request = new DhcpReservation();
        request.mac = macAddress;
        request.ip = getIntent().getStringExtra(EXTRA_IP);

        CustomerApiClient.updateDhcpReservation(
                userId,
                locationId,
                request,
                new NetworkCallback<DhcpReservation>() {
                    @Override
                    public void success(DhcpReservation response) {
                        onContentReady();
                    }

                    @Override
                    public void apiError(CallbackApiError error) {
                        showMessage(null, error.getMessage());
                        finish();
                    }

                    @Override
                    public void failure(Throwable error) {
                        showMessage(R.string.no_internet, null);
                        finish();
                    }
                },
                this);
    }

    public final void loadDhcpReservation() {
        showProgressBar();

        String userId = session.getUserId();
        String locationId = PreferencesStore.getLocationId();
        NetworkCallback<DhcpReservation> callback = new NetworkCallback<DhcpReservation>() {
            @Override
            public void success(DhcpReservation reservation) {
                // A reservation whose mac is null is taken to mean the device has none yet, so one
                // is created before the form is shown.
                if (reservation.mac == null) {
                    saveDhcpReservation();
                } else {
                    onContentReady();
                }
            }

            @Override
            public void apiError(CallbackApiError error) {
                showMessage(null, error.getMessage());
                finish();
            }

            @Override
            public void failure(Throwable error) {
                showMessage(R.string.no_internet, null);
                finish();
            }
        };

        CustomerApiClient.getDhcpReservation(userId, locationId, macAddress, callback, this);
    }

    /**
     * Integer.valueOf throws NumberFormatException on empty or non-numeric text, so this depends
     * on both port fields having passed validation; for example, the text "8080" becomes 8080.
     */
    public final PortForward buildPortForward() {
        PortForward portForward = new PortForward();
        portForward.name = nameEditText.getString();
        // The cast holds because the spinner adapter is filled only with Protocol values.
        portForward.protocol = (PortForward.Protocol) protocolSpinner.getSelectedItem();
        portForward.internalPort = Integer.valueOf(internalPortEditText.getString());
        portForward.externalPort = Integer.valueOf(externalPortEditText.getString());

        return portForward;
    }

    public final void setupDoneButton() {
        doneButton = (MaterialButton) findViewById(R.id.Button_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAll();
            }
        });
    }

    public final void setupProtocolSpinner() {
        ArrayAdapter<PortForward.Protocol> adapter = new ArrayAdapter<PortForward.Protocol>(
                this,
                android.R.layout.simple_spinner_item,
                PortForward.Protocol.values());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        protocolSpinner.setAdapter(adapter);
    }

    /**
     * Enables the button only when the base class's canSubmit reports true.
     */
    public final void updateDoneButtonState() {
        Boolean buttonActive = canSubmit();

        doneButton.setEnabled(buttonActive);
    }

    /**
     * Pass a null portForward to open in create mode. ip is read only when saveDhcpReservation
     * runs.
     */
    public static Intent newIntent(Context context, String mac, String ip, PortForward portForward) {
        Intent intent = new Intent(context, EditPortAssignmentActivity.class);
        intent.putExtra(EXTRA_PORT_FORWARD, Parcels.wrap(portForward));
        intent.putExtra(EXTRA_MAC, mac);
        intent.putExtra(EXTRA_IP, ip);
        return intent;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_edit_port_assignment;
    }
}
