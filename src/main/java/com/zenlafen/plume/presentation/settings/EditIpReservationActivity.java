/*
 * Lets the user reserve a fixed DHCP address for a device's MAC and save it. createIntent wraps a
 * UserDevice for onCreate. onCreate finds both inputs, attaches the IP and MAC validators and
 * marks both fields as required, then prefills them from the device. The IP field gets the
 * device's current address only when that address is non-empty and the device is connected;
 * otherwise it gets a cached string. A known MAC is filled in and locked. onValidationPassed sends
 * the reservation, and on success it returns the locally built reservation to the caller.
 */
package com.zenlafen.plume.presentation.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.DhcpReservation;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.presentation.view.IpAddressEditText;
import com.zenlafen.plume.presentation.view.MacAddressEditText;
import com.zenlafen.plume.presentation.widget.ValidateEditText;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.form.events.ValidatedInput;
import app.ui.screen.ValidatedFragment;
import app.form.validation.IpAddressValidator;
import app.form.validation.MacAddressValidator;
import app.animation.AppSettings;

import app.analytics.Analytics;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.parceler.Parcels;

public class EditIpReservationActivity extends ValidatedFragment {

    /**
     * The intent is returned unstarted, so the caller chooses how to launch it. onCreate reads the
     * same "EXTRA_DEVICE" key.
     */
    public static Intent createIntent(final Context context, final UserDevice userDevice) {
        final Intent intent = new Intent(context, EditIpReservationActivity.class);
        intent.putExtra("EXTRA_DEVICE", Parcels.wrap(userDevice));
        return intent;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // On API 21 and later the activity finishes after its transition and plays the slide
        // animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //noinspection AndroidLintNewApi
            finishAfterTransition();
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_edit_ip_reservation;
    }

    /**
     * Set by the application component in onCreate; its user id keys the reservation request.
     */
    @Inject
    public AppPreferences session;

    public MacAddressEditText macAddressInput;

    public IpAddressEditText ipAddressInput;

    public MaterialButton doneButton;

    @Subscribe
    public void onClientSideValidationCompleted(final ValidateEditText.FocusChangeEvent e) {
        updateDoneButtonState();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PlumeApplication)getApplicationContext()).getAppComponent().inject(this);

        // The inputs are looked up first, because all the registration calls below need them.
        ipAddressInput = findViewById(R.id.ValidateEditText_ipAddress);
        macAddressInput = findViewById(R.id.ValidateEditText_macAddress);

        // Initialize client-side validators
        ipAddressInput.setClientSideValidator(new IpAddressValidator(this));
        macAddressInput.setClientSideValidator(new MacAddressValidator(this));

        // Both fields are registered with the superclass, and both must be filled before canSubmit
        // can allow a save.
        setViewsToDisable(new View[] {ipAddressInput, macAddressInput});
        setValidators(ipAddressInput, macAddressInput);
        // Set required fields
        setRequiredFields(new ValidatedInput[]{ipAddressInput, macAddressInput});

        // Runs before the prefill, so doneButton is assigned before any later
        // updateDoneButtonState call.
        bindDoneButton();

        final Parcelable parcelable = getIntent().getParcelableExtra("EXTRA_DEVICE");
        final UserDevice userDevice = (UserDevice) Parcels.unwrap(parcelable);

        // The cached string is read in every case, but it is used only as the fallback IP prefill.
        final String ip = AppSettings.getCachedString();
        // With a null device both fields stay empty and both stay editable.
        if (userDevice != null) {
            if (!TextUtils.isEmpty(userDevice.ip) && userDevice.connectionState == SummaryResponse.ConnectionState.CONNECTED) {
                ipAddressInput.getEditText().setText(userDevice.ip);
            } else {
                ipAddressInput.getEditText().setText(ip);
            }
            // move the cursor to the end
            ipAddressInput.getEditText().setSelection(ipAddressInput.getEditText().getText().length());

            // When the MAC is known, it is written into the field and the field is disabled, so
            // the reservation targets the device that was passed in. Without a MAC, the user types
            // one and MacAddressValidator checks it.
            if (!TextUtils.isEmpty(userDevice.mac)) {
                macAddressInput.getEditText().setText(userDevice.mac);
                macAddressInput.setEnabled(false);
            }
        }

        Analytics.getInstance(this).track("Advanced Settings", "Advanced Settings - Edit IP Reservation");
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onValidationPassed() {
        showProgressBar();

        // Built from the current text of both fields once validation has passed.
        final DhcpReservation dhcpReservation = new DhcpReservation();
        dhcpReservation.mac = macAddressInput.getString();
        dhcpReservation.ip = ipAddressInput.getString();

        final NetworkCallback<DhcpReservation> callback = new NetworkCallback<DhcpReservation>() {
            @Override
            public void success(final DhcpReservation data) {
                onContentReady();

                final Intent intent = new Intent();
                // The result holds the reservation built locally; the response data is not used.
                intent.putExtra("EXTRA_DHCP_RESERVATION", Parcels.wrap(dhcpReservation));
                setResult(RESULT_OK, intent);
                finish();
            }

            // An API error shows the server's message and refreshes the button, while a transport
            // failure shows the no-internet string.
            @Override
            public void apiError(final CallbackApiError e) {
                onContentReady();
                updateDoneButtonState();
                showMessage(null, e.getMessage());
            }

            @Override
            public void failure(final Throwable t) {
                onContentReady();
                showMessage(R.string.no_internet, null);
            }
        };
        // Keyed by the session user id and the stored location id, and this activity is passed as
        // the last argument.
        CustomerApiClient.updateDhcpReservation(session.getUserId(), PreferencesStore.getLocationId(), dhcpReservation, callback, this);
    }

    public final void bindDoneButton() {
        doneButton =  findViewById(R.id.Button_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                validateAll();
            }
        });
    }

    /**
     * Enables the done button exactly when canSubmit is true. It is called from the Otto input
     * events and from the API-error path.
     */
    public final void updateDoneButtonState() {
        final boolean buttonShouldBeEnabled = canSubmit();

        doneButton.setEnabled(buttonShouldBeEnabled);
    }

    /**
     * The cleared and populated events keep the button in step as a field empties or gains text.
     */
    @Subscribe
    public void onEditTextCleared(final ValidateEditText.TextClearedEvent e) {
        updateDoneButtonState();
    }

    @Subscribe
    public void onEditTextPopulated(final ValidateEditText.TextPopulatedEvent e) {
        updateDoneButtonState();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Treats the toolbar home arrow like the back key and consumes the event.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
