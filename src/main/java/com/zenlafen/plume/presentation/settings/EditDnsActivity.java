/*
 * Lets the user edit a primary and a secondary DNS server and save them to the backend. A caller
 * opens the screen with start, which wraps the current DnsServer into the intent with Parceler.
 * initViews unwraps that server to prefill both inputs, and it registers validators and the done
 * button. Otto events from the inputs and the error callbacks call updateDoneButtonState, so the
 * button follows canSubmit. When the superclass reports that validation passed, onValidationPassed
 * sends a new DnsServer, and on success it returns the server from the response to the caller.
 */
package com.zenlafen.plume.presentation.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.DnsServer;
import com.zenlafen.plume.presentation.view.IpAddressEditText;
import com.zenlafen.plume.presentation.widget.ValidateEditText;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.form.events.ValidatedInput;
import app.ui.screen.ValidatedFragment;
import app.form.validation.IpAddressValidator;

import app.analytics.Analytics;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.parceler.Parcels;

@SuppressWarnings("WeakerAccess")
public class EditDnsActivity extends ValidatedFragment {

    /**
     * Opens the editor for a result with request code 1. initViews reads primaryDns and
     * secondaryDns from the unwrapped extra, so the caller must pass a server; the returned server
     * comes back under the same "EXTRA_DNS_SERVER" key.
     */
    public static void start(final Activity activity, final DnsServer dnsServer) {
        final Intent intent = new Intent(activity, EditDnsActivity.class);
        intent.putExtra("EXTRA_DNS_SERVER", Parcels.wrap(dnsServer));
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // On API 21 and later the activity finishes after its transition and plays the slide-left
        // and slide-right animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //noinspection AndroidLintNewApi
            finishAfterTransition();
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        } else {
            super.onBackPressed();
        }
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

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_edit_dns;
    }

    /**
     * Set by the application component in onCreate; its user id is one of the keys of the update
     * request.
     */
    @Inject
    public AppPreferences session;

    public MaterialButton doneButton;

    public IpAddressEditText primaryDnsInput;

    public IpAddressEditText secondaryDnsInput;

    /**
     * Re-checks the done button whenever an input reports a focus change, so the button reflects
     * that input's latest validation state.
     */
    @Subscribe
    public void onClientSideValidationCompleted(final ValidateEditText.FocusChangeEvent e) {
        updateDoneButtonState();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PlumeApplication)getApplicationContext()).getAppComponent().inject(this);

        // initViews must run before updateDoneButtonState, because that method dereferences
        // doneButton, and bindDoneButton assigns it only at the end of initViews.
        initViews();
        updateDoneButtonState();

        Analytics.getInstance(this).track("Advanced Settings", "Advanced Settings - DNS");
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onValidationPassed() {
        // The progress bar shows before the request, and the button is refreshed alongside it.
        showProgressBar();
        updateDoneButtonState();

        final DnsServer dnsServer = buildDnsServer();
        // Each outcome either finishes with a result or restores the form through onContentReady
        // and refreshes the button. An API error shows the server's message, and any other failure
        // shows the no-internet string.
        final NetworkCallback<DnsServer> callback = new NetworkCallback<DnsServer>() {
            @Override
            public void success(final DnsServer d) {
                final Intent intent = new Intent();
                // The result carries the server returned in the response, not the one built
                // locally.
                intent.putExtra("EXTRA_DNS_SERVER", Parcels.wrap(d));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void apiError(final CallbackApiError e) {
                e.toString();
                onContentReady();
                updateDoneButtonState();
                showMessage(null, e.getMessage());
            }

            @Override
            public void failure(final Throwable t) {
                onContentReady();
                updateDoneButtonState();
                showMessage(R.string.no_internet, null);
            }
        };

        // The request is keyed by the session user id and the stored location id, and this
        // activity is passed as the last argument.
        CustomerApiClient.updateDnsServers(session.getUserId(), PreferencesStore.getLocationId(), dnsServer, callback, this);
    }

    /**
     * enabled is always true, so a save from this screen never produces a disabled record. Both
     * addresses are taken as typed, which includes an empty secondary.
     */
    public final DnsServer buildDnsServer() {
        final DnsServer dnsServer = new DnsServer();
        dnsServer.enabled = true;
        dnsServer.primaryDns = primaryDnsInput.getString();
        dnsServer.secondaryDns = secondaryDnsInput.getString();
        return dnsServer;
    }

    public final void bindDoneButton() {
        // Must run before any updateDoneButtonState call, because that method reads this field.
        doneButton =  findViewById(R.id.Button_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                validateAll();
            }
        });
    }

    public final void initViews() {
        primaryDnsInput = findViewById(R.id.ValidateEditText_primaryDNS);
        secondaryDnsInput = findViewById(R.id.ValidateEditText_secondaryDNS);

        // Reverses the Parcels.wrap done in start, giving back the DnsServer that the caller
        // passed.
        final Parcelable parcelable = getIntent().getParcelableExtra("EXTRA_DNS_SERVER");
        final DnsServer dnsServer = (DnsServer) Parcels.unwrap(parcelable);
        primaryDnsInput.setText(dnsServer.primaryDns);
        secondaryDnsInput.setText(dnsServer.secondaryDns);

        // These three calls register the inputs with the superclass. Only the primary field is
        // listed as required.
        setViewsToDisable(new View[]{primaryDnsInput, secondaryDnsInput});

        setValidators(primaryDnsInput, secondaryDnsInput);
        setRequiredFields(new ValidatedInput[]{primaryDnsInput});

        // Initialize client-side validators
        primaryDnsInput.setClientSideValidator(new IpAddressValidator(this));
        // Each field gets its own IpAddressValidator instance, and the two fields are checked
        // independently.
        secondaryDnsInput.setClientSideValidator(new IpAddressValidator(this));

        secondaryDnsInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // The keyboard's Done action on the secondary field submits only while canSubmit
                // is true. Returning false lets the system handle the action in the usual way.
                if (actionId == EditorInfo.IME_ACTION_DONE && canSubmit()) {
                    validateAll();
                    return true;
                }
                return false;
            }
        });

        bindDoneButton();
    }

    /**
     * The button is enabled exactly when canSubmit returns true. It is called from onCreate, from
     * every Otto input event and from the error callbacks.
     */
    public final void updateDoneButtonState() {
        final boolean buttonShouldBeEnabled = canSubmit();

        doneButton.setEnabled(buttonShouldBeEnabled);
    }

    /**
     * The cleared and populated events keep the button in step as a field becomes empty or gains
     * text.
     */
    @Subscribe
    public void onEditTextCleared(final ValidateEditText.TextClearedEvent e) {
        updateDoneButtonState();
    }

    @Subscribe
    public void onEditTextPopulated(final ValidateEditText.TextPopulatedEvent e) {
        updateDoneButtonState();
    }
}
