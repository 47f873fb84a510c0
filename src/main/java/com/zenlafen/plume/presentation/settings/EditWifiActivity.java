/*
 * Edits either the Wi-Fi network name or its password on one screen, chosen by EXTRA_IS_PASSWORD
 * in the launch intent. onCreate binds the views, shows only the matching step with its validator
 * and required field, and keeps the next button's enabled state tied to canSubmit through
 * text-change subscriptions. When validation passes it sends a password update if a Password
 * object came in EXTRA_PASSWORD. Otherwise it sends a network update carrying both SSID and
 * password, taking the value not being edited from PreferencesStore. Success finishes with
 * RESULT_OK, and only the network update also writes the new values back to PreferencesStore.
 */
package com.zenlafen.plume.presentation.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlafen.plume.network.api.CustomerApiClient;
import com.zenlafen.plume.network.api.NetworkCallback;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.Password;
import com.zenlafen.plume.network.model.WifiNetwork;
import com.zenlafen.plume.presentation.view.WifiPasswordEditText;
import com.zenlafen.plume.presentation.widget.PasswordStrengthEditText;
import com.zenlafen.plume.presentation.widget.ValidateEditText;
import com.vodafone.superwifi.R;

import app.analytics.Analytics;
import app.core.PlumeApplication;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.form.events.ValidatedInput;
import app.ui.screen.ValidatedFragment;
import app.form.validation.SsidValidator;
import app.animation.ViewUtils;
import org.parceler.Parcels;

import java.util.List;

import javax.inject.Inject;

public class EditWifiActivity extends ValidatedFragment {

    @Inject
    public AppPreferences session;

    public ValidateEditText nameEditText;
    public WifiPasswordEditText passwordEditText;
    public TextView nextButton;
    public TextView backButton;
    public ConstraintLayout passwordContainer;
    public LinearLayout wifiNameContainer;
    /**
     * Fixed for the life of the screen from EXTRA_IS_PASSWORD, and it selects both the visible
     * step and which stored value onValidationPassed reuses.
     */
    public boolean isPasswordMode;
    /**
     * Stays null unless the launch intent carried EXTRA_PASSWORD, which neither start helper below
     * sets.
     */
    public Password password;

    private static final String EXTRA_IS_PASSWORD = "EXTRA_IS_PASSWORD";
    private static final String EXTRA_PASSWORD = "EXTRA_PASSWORD";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PlumeApplication) getApplication()).getAppComponent().inject(this);

        // The base toolbar is hidden and the layout's own wifiToolbar becomes the action bar, with
        // the back icon added only when one exists.
        hideToolbar();

        Toolbar toolbar = (Toolbar) findViewById(R.id.wifiToolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            ViewUtils.setupBackButton(this, getSupportActionBar(), R.color.icon);
        }

        // Must run before setDoneButton, setBackButton and either step, since they all dereference
        // the bound views.
        bindViews();

        setDoneButton(nextButton);
        setBackButton(backButton);

        isPasswordMode = getIntent().getBooleanExtra(EXTRA_IS_PASSWORD, false);
        password = (Password) Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_PASSWORD));

        if (isPasswordMode) {
            // Prefills from the stored password when no Password object was passed, otherwise from
            // that object's encryptionKey.
            showPasswordStep(password == null ? PreferencesStore.getWifiPassword() : password.encryptionKey);
            setActionBarTitle(R.string.wifi_password);

            setViewsToDisable(new View[] { passwordEditText });
            setValidators(passwordEditText);
            setRequiredFields(new ValidatedInput[] { passwordEditText });

            TextView wifiNamePasswordWarning = (TextView) findViewById(R.id.TextView_editPasswordWarning);
            // The warning text is formatted with the SSID held in the session.
            wifiNamePasswordWarning.setText(getString(R.string.editing_password_will_disconnect, session.getWifiSsid()));

            Analytics.getTracker(this).trackEvent(
                    "User taps \"Done\" on keyboard to edit WiFi password"
            );

        } else {
            showWifiNameStep();
            setActionBarTitle(R.string.wifi_name_title);

            setViewsToDisable(new View[] { nameEditText });
            setValidators(nameEditText);
            setRequiredFields(new ValidatedInput[] { nameEditText });

            Analytics.getTracker(this).trackEvent(
                    "Homepass - SSOD"
            );
        }

        updateNextButtonState();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNextButtonState();
    }

    @Override
    public void onValidationPassed() {
        showProgressBar();
        updateNextButtonState();

        String userId = session.getUserId();
        String locationId = PreferencesStore.getLocationId();

        // In password mode the name field is hidden, so the SSID comes from storage rather than
        // from the form.
        String ssid = isPasswordMode ? PreferencesStore.getWifiSsid() : nameEditText.getString();

        if (password != null) {
            // Writes the new key into the same Password object before sending, so the field keeps
            // the new key even if the request fails.
            password.encryptionKey = passwordEditText.getString();
            CustomerApiClient.updatePassword(userId, locationId, password, new NetworkCallback<List<Password>>() {
                @Override
                public void success(List<Password> passwords) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void apiError(CallbackApiError error) {
                    // Restores the form after the progress shown at the start of this method and
                    // re-enables the button so the user can retry.
                    onContentReady();
                    updateNextButtonState();
                    showMessage(R.string.plume_network_down, null);
                }

                @Override
                public void failure(Throwable error) {
                    onContentReady();
                    updateNextButtonState();
                    showMessage(R.string.no_internet, null);
                }
            }, this);
        } else {

            // This local password is a different value from the Password field. In name mode the
            // stored password is sent unchanged, so renaming the network keeps its current key.
            String password = isPasswordMode ? passwordEditText.getString() : PreferencesStore.getWifiPassword();

            Analytics.getTracker(this).trackEvent(
                    "User taps \"Done\" on keyboard to edit WiFi name"
            );

            CustomerApiClient.updateWifiNetwork(userId, locationId, ssid, password, new NetworkCallback<WifiNetwork>() {
                @Override
                public void success(WifiNetwork data) {
                    // Saved only on success, so a failed request leaves the stored SSID and
                    // password as they were.
                    PreferencesStore.setWifiSsid(ssid);
                    PreferencesStore.setWifiPassword(password);
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void apiError(CallbackApiError error) {
                    onContentReady();
                    updateNextButtonState();
                    showMessage(R.string.plume_network_down, null);
                }

                @Override
                public void failure(Throwable error) {
                    onContentReady();
                    updateNextButtonState();
                    showMessage(R.string.no_internet, null);
                }
            }, this);
        }
    }

    @SuppressLint("CheckResult")
    public final void showWifiNameStep() {
        passwordEditText.setVisibility(View.GONE);
        passwordContainer.setVisibility(View.GONE);
        wifiNameContainer.setVisibility(View.VISIBLE);
        nameEditText.setText(PreferencesStore.getWifiSsid());
        nameEditText.setVisibility(View.VISIBLE);
        nameEditText.setClientSideValidator(new SsidValidator(this));
        // Each change to the name re-checks canSubmit and updates the next button.
        nameEditText.getTextChangedObservable()
                .subscribe(text -> {
                    updateNextButtonState();
                });
    }

    public final void bindViews() {
        nameEditText = (ValidateEditText) findViewById(R.id.wifiName_ValidateEditText);
        passwordEditText = ((PasswordStrengthEditText) findViewById(R.id.password_WifiPasswordEditText)).getPasswordEditText();
        nextButton = (TextView) findViewById(R.id.next_Button);
        backButton = (TextView) findViewById(R.id.back_Button);
        wifiNameContainer = (LinearLayout) findViewById(R.id.LinearLayout_wifiName);
        passwordContainer = (ConstraintLayout) findViewById(R.id.ConstraintLayout_wifiPassword);
    }

    @SuppressLint("CheckResult")
    public final void showPasswordStep(String password) {
        nameEditText.setVisibility(View.GONE);
        wifiNameContainer.setVisibility(View.GONE);
        passwordContainer.setVisibility(View.VISIBLE);
        passwordEditText.setText(password);
        passwordEditText.setVisibility(View.VISIBLE);
        // Keyboard Done submits only when canSubmit is true. Returning false otherwise leaves the
        // action to the default handling.
        passwordEditText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE
                    && canSubmit()) {
                validateAll();
                return true;
            }

            return false;
        });
        passwordEditText.getTextChangedObservable()
                .subscribe(text -> {
                    updateNextButtonState();
                });
    }

    public final void updateNextButtonState() {
        Boolean buttonActive = canSubmit();

        nextButton.setEnabled(buttonActive);
    }

    /**
     * Only the mode flag is passed, so a screen opened here uses the network-update path.
     */
    public static void startForResult(Activity activity, boolean isPassword, int requestCode) {
        Intent intent = new Intent(activity, EditWifiActivity.class);
        intent.putExtra(EXTRA_IS_PASSWORD, isPassword);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The button is relabelled done whatever its layout text, and a click starts validateAll.
     */
    public final void setDoneButton(TextView doneButton) {
        doneButton.setText(R.string.done);
        doneButton.setOnClickListener(view -> validateAll());
    }

    /**
     * Same as startForResult, but no result is returned to the caller.
     */
    public static void start(Context context, boolean isPassword) {
        Intent intent = new Intent(context, EditWifiActivity.class);
        intent.putExtra(EXTRA_IS_PASSWORD, isPassword);
        context.startActivity(intent);
    }

    public final void setBackButton(TextView backButton) {
        // Closes without calling setResult, so a caller waiting for a result gets the default
        // RESULT_CANCELED.
        backButton.setOnClickListener(view -> finish());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_edit_wifi;
    }
}
