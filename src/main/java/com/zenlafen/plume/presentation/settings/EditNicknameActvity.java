/*
 * Lets the user rename a device. createIntent wraps a UserDevice. onCreate prefills the single
 * required nickname input from the device's name and keeps the device's MAC in deviceMac.
 * onValidationPassed sends a new UserDevice that holds only the typed nickname and that MAC, and
 * on success it hands the nickname back to the caller as a plain string extra. Otto input events
 * and the error callbacks keep the done button in step with canSubmit.
 */
package com.zenlafen.plume.presentation.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.EmptyResponse;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.presentation.widget.ValidateEditText;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.form.events.ValidatedInput;
import app.ui.screen.ValidatedFragment;

import app.analytics.Analytics;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import org.parceler.Parcels;

public class EditNicknameActvity extends ValidatedFragment {

    /**
     * onCreate reads the same "EXTRA_DEVICE" key, and the caller launches the returned intent.
     */
    public static Intent createIntent(final Context context, final UserDevice userDevice) {
        final Intent intent = new Intent(context, EditNicknameActvity.class);
        intent.putExtra("EXTRA_DEVICE", Parcels.wrap(userDevice));
        return intent;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_edit_nickname;
    }

    @Inject
    public AppPreferences session;

    public ValidateEditText nicknameInput;

    public MaterialButton doneButton;

    /**
     * The MAC of the device being edited, captured in onCreate. The update request identifies the
     * device by this value.
     */
    public String deviceMac;

    @Subscribe
    public void onClientSideValidationCompleted(final ValidateEditText.FocusChangeEvent e) {
        updateDoneButtonState();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PlumeApplication)getApplicationContext()).getAppComponent().inject(this);

        nicknameInput = findViewById(R.id.ValidateEditText_deviceName);

        // Registers the one input with the superclass, which makes a non-empty nickname a
        // condition of canSubmit.
        setViewsToDisable(new View[]{nicknameInput});
        setValidators(nicknameInput);
        setRequiredFields(new ValidatedInput[]{nicknameInput});

        // Assigns doneButton before the updateDoneButtonState call below, which dereferences it.
        bindDoneButton();

        // The extra must hold a device, because its name and mac are read without a check.
        final Parcelable parcelable = getIntent().getParcelableExtra("EXTRA_DEVICE");
        final UserDevice userDevice = (UserDevice) Parcels.unwrap(parcelable);
        // The input starts from the device's name field, while the update below writes the
        // nickname field.
        nicknameInput.setText(userDevice.name);
        deviceMac = userDevice.mac;

        updateDoneButtonState();

        Analytics.getInstance(this).track("Advanced Settings", "Advanced Settings -Edit Nickname");
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onValidationPassed() {
        showProgressBar();
        updateDoneButtonState();

        // A fresh UserDevice carries only the nickname and the MAC; its other fields stay at their
        // defaults.
        final UserDevice userDevice = new UserDevice();
        userDevice.nickname = nicknameInput.getText().toString();
        userDevice.mac = deviceMac;

        // On success the nickname string is returned under "EXTRA_NICKNAME". An API error shows
        // the network-down string, not the server's message. Both error paths restore the form and
        // refresh the button.
        final NetworkCallback<EmptyResponse> callback = new NetworkCallback<EmptyResponse>() {
            @Override
            public void success(final EmptyResponse data) {
                onContentReady();

                final Intent intent = new Intent();
                intent.putExtra("EXTRA_NICKNAME", userDevice.nickname);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void apiError(final CallbackApiError e) {
                onContentReady();
                updateDoneButtonState();
                showMessage(R.string.plume_network_down, null);
            }

            @Override
            public void failure(final Throwable t) {
                onContentReady();
                updateDoneButtonState();
                showMessage(R.string.no_internet, null);
            }
        };

        // Keyed by the session user id and the stored location id.
        CustomerApiClient.putDevice(session.getUserId(), PreferencesStore.getLocationId(), userDevice, callback, this);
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
     * Enables the button exactly when canSubmit returns true.
     */
    public final void updateDoneButtonState() {
        final boolean buttonShouldBeEnabled = canSubmit();

        doneButton.setEnabled(buttonShouldBeEnabled);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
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

    /**
     * Clearing a field or giving it text re-checks the button, so an empty nickname disables it.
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
