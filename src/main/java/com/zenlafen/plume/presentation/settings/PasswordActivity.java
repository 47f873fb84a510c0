/*
 * Screen for creating or editing a Wi-Fi password or an access zone, acting as the PasswordView a
 * presenter drives. onCreate reads the zone and password from the intent, binds views, sets
 * validation and builds the presenter. The presenter then calls the show and update methods to
 * fill the title, fields, device list and expiry spinner. Expiry choices live in the spinner and
 * customExpiryDate, which the expiry listener classes reach through the static accessors;
 * getScheduledDate turns them into a Date. Text edits, device selection changes and menu creation
 * each ask the presenter to reload, and resume and pause start and dispose its work.
 */
package com.zenlafen.plume.presentation.settings;

import app.analytics.Analytics;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.model.AccessZone;
import com.zenlafen.plume.network.model.Password;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.presentation.common.ConnectionErrorActivity;
import com.zenlafen.plume.presentation.view.NoisySpinner;
import com.zenlafen.plume.presentation.view.WifiPasswordEditText;
import com.zenlafen.plume.presentation.widget.PasswordStrengthEditText;
import com.zenlafen.plume.presentation.widget.ValidateEditText;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import plume.analytics.AnalyticsTracker;
import app.photo.PhotoPicker;
import app.prefs.AppPreferences;
import app.ui.adapter.GuestDeviceAdapter;
import app.onboarding.ui.MessageDialogFragment;
import app.ui.screen.BaseToolbarActivity;
import app.settings.PasswordPresenter;
import app.settings.AccessZonePresenter;
import app.settings.PasswordView;
import app.animation.LinkSpans;
import app.animation.TimeFormat;
import app.animation.UiHelper;
import app.animation.ViewUtils;

import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;
import com.segment.analytics.Properties;

public class PasswordActivity extends BaseToolbarActivity implements PasswordView
{
    /**
     * Stays true until ExpiryItemSelectedListener finishes its first call. That call can then show
     * the stored schedule without opening pickers or sending analytics.
     */
    public boolean initialSelection = true;
    public Toolbar toolbar4;
    /**
     * Null until onCreateOptionsMenu runs; the expiry listener, showSaveSuccess and showEmptyState
     * check it before use.
     */
    public MenuItem doneMenuItem;

    public WifiPasswordEditText passwordField;
    public ValidateEditText accessZoneNameField;

    public RecyclerView deviceRecycler;
    public NoisySpinner expirySpinner;

    @Inject
    public AnalyticsTracker analyticsTracker;

    @Inject
    public CustomerApi customerApi;

    @Inject
    public AppPreferences preferences2;

    @Inject
    public PhotoPicker photoPicker;

    /**
     * Latest custom date dialog built by ExpiryItemSelectedListener; ExpiryDateSetListener clears
     * its dismiss handler through the accessor.
     */
    public DatePickerDialog datePickerDialog;
    /**
     * Set by ExpiryTimeSetListener or showSchedule, and cleared when a preset option is picked. A
     * null value tells ExpiryDismissListener that a custom pick was cancelled.
     */
    public Date customExpiryDate;
    /**
     * Created in setupDeviceList, so getRecentPasswords needs the device list shown first.
     */
    public GuestDeviceAdapter deviceListAdapter;
    /**
     * Created in setupExpiryViews. showSchedule and the item listener look up positions and items
     * in it, so a show method that calls setupExpiryViews must run before them.
     */
    public ArrayAdapter<ExpiryOption> expiryAdapter;

    private static final String RESET_PASSWORD_DIALOG_TAG = "EDIT_PASSWORD_TAG";
    public AccessZone accessZone;
    public PasswordPresenter presenter;

    /**
     * Entries appear in the spinner in declaration order, so position 0 is THREE_HOUR, which
     * ExpiryDismissListener selects on a cancelled custom pick. NOTHING is a prompt entry that
     * maps to no date.
     */
    public enum ExpiryOption
    {
        THREE_HOUR(R.string.three_hours_from_now),
        NOTHING(R.string.select_auto_expire),
        NEVER(R.string.never),
        ONE_HOUR(R.string.one_hour_from_now),
        MIDNIGHT(R.string.end_of_day),
        CUSTOM(R.string.custom_ellipsis);

        public int stringResId;

        ExpiryOption(int stringResId)
        {
            this.stringResId = stringResId;
        }

        /**
         * The ArrayAdapter shows each item through toString, so the resolved string resource is
         * the text the spinner displays.
         */
        @Override
        public String toString()
        {
            return PlumeApplication.getInstance().getString(stringResId);
        }
    }

    // Accessors used by the expiry picker listeners
    public static NoisySpinner getExpirySpinner(PasswordActivity activity)
    {
        return activity.expirySpinner;
    }

    public static boolean isInitialSelection(PasswordActivity activity)
    {
        return activity.initialSelection;
    }

    public static Date getCustomExpiryDate(PasswordActivity activity)
    {
        return activity.customExpiryDate;
    }

    public static DatePickerDialog getDatePickerDialog(PasswordActivity activity)
    {
        return activity.datePickerDialog;
    }

    public static ArrayAdapter getExpiryAdapter(PasswordActivity activity)
    {
        return activity.expiryAdapter;
    }

    public static MenuItem getDoneMenuItem(PasswordActivity activity)
    {
        return activity.doneMenuItem;
    }

    public static PasswordPresenter getPresenter(PasswordActivity activity)
    {
        return activity.presenter;
    }

    public static AccessZone getAccessZone(PasswordActivity activity)
    {
        return activity.accessZone;
    }

    /**
     * Like the other setters here, it returns the value it stored.
     */
    public static boolean setInitialSelection(PasswordActivity activity, boolean initialSelection)
    {
        activity.initialSelection = initialSelection;
        return initialSelection;
    }

    public static Date setCustomExpiryDate(PasswordActivity activity, Date customExpiryDate)
    {
        activity.customExpiryDate = customExpiryDate;
        return customExpiryDate;
    }

    public static DatePickerDialog setDatePickerDialog(PasswordActivity activity, DatePickerDialog datePickerDialog)
    {
        activity.datePickerDialog = datePickerDialog;
        return datePickerDialog;
    }

    /**
     * Starts with no extras, so onCreate takes the password branch and unwraps neither a zone nor
     * a password. Like every launcher here it uses request code 1, and the caller gets the result
     * from showLoading.
     */
    public static void startForGuest(Activity activity)
    {
        activity.startActivityForResult(new Intent(activity, PasswordActivity.class), 1);
    }

    public static void startForZone(Activity activity, AccessZone accessZone)
    {
        Intent intent = new Intent(activity, PasswordActivity.class);
        intent.putExtra("EXTRA_ACCESS_ZONE", Parcels.wrap(accessZone));
        activity.startActivityForResult(intent, 1);
    }

    // use this where it may be used for editing access zone name and password
    public static void start(Activity activity, AccessZone accessZone, boolean isEditZone)
    {
        Intent intent = new Intent(activity, PasswordActivity.class);
        intent.putExtra("EXTRA_ACCESS_ZONE", Parcels.wrap(accessZone));
        // onCreate checks only whether this extra is present to pick the zone presenter; its value
        // is passed on as the presenter's flag.
        intent.putExtra("EXTRA_IS_EDIT_ZONE", isEditZone);
        activity.startActivityForResult(intent, 1);
    }

    public static void startForPassword(Activity activity, Password password, AccessZone zone)
    {
        Intent intent = new Intent(activity, PasswordActivity.class);
        intent.putExtra("EXTRA_PASSWORD", Parcels.wrap(password));
        intent.putExtra("EXTRA_ACCESS_ZONE", Parcels.wrap(zone));
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((PlumeApplication) getApplication()).getAppComponent().inject(this);

        // Either extra may be absent, depending on which start method was used.
        accessZone = (AccessZone) Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_ACCESS_ZONE"));
        Password password = (Password) Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_PASSWORD"));

        toolbar4 = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar4);
        toolbar4.setNavigationIcon(R.drawable.icon_close_dark);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        expirySpinner = (NoisySpinner) findViewById(R.id.Spinner_autoDisable);
        deviceRecycler = (RecyclerView) findViewById(R.id.RecyclerView_devices);

        accessZoneNameField = (ValidateEditText) findViewById(R.id.EditText_accessZoneName);
        // The password field is the inner edit text of the strength widget.
        passwordField = ((PasswordStrengthEditText) findViewById(R.id.WifiPasswordEditText)).getPasswordEditText();

        accessZoneNameField.setTextColorInt(getResources().getColor(R.color.text_primary));
        passwordField.setTextColorInt(getResources().getColor(R.color.text_primary));

        accessZoneNameField.setRequired(true);
        passwordField.setRequired(true);

        // The limit is 32 bytes of UTF-8, not 32 characters. For example, a 20-character name made
        // of two-byte letters such as é is 40 bytes and gets name_too_long.
        accessZoneNameField.setClientSideValidator(name -> {
            try
            {
                return (name.getBytes("UTF-8").length > 32) ? getString(R.string.name_too_long) : null;
            }
            catch (UnsupportedEncodingException e)
            {
                // Every Java platform must support UTF-8, so this branch is only a fallback that
                // also reports the name as too long.
                return getString(R.string.name_too_long);
            }
        });

        // Presence of the extra, set only by start(), selects zone editing; otherwise a password
        // is being edited.
        if (getIntent().hasExtra("EXTRA_IS_EDIT_ZONE"))
        {
            // show edit access zone
            presenter = new AccessZonePresenter(this, customerApi, preferences2, analyticsTracker,
                                              accessZone, getIntent().getBooleanExtra("EXTRA_IS_EDIT_ZONE", false));
        }
        else
        {
            // show edit password
            presenter = new AccessZonePresenter(this, customerApi, preferences2, analyticsTracker, password, accessZone);
        }
    }

    @Override
    public int getContentLayoutId()
    {
        return R.layout.activity_password;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.edit_password, menu);
        // The item is captured before loadPassword so that the presenter's callbacks can change
        // its icon.
        doneMenuItem = menu.findItem(R.id.menu_done);
        presenter.loadPassword();

        return true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // onStart here pairs with disposeAll in onPause, so presenter work runs only while the
        // screen is in the foreground.
        presenter.onStart();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        presenter.disposeAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.menu_done)
        {
            ViewUtils.hideKeyboard(this, passwordField);

            String validationError = passwordField.getValidationError();

            // Validation only marks the field invalid; onShareClicked is called either way.
            if (validationError != null)
            {
                passwordField.setInvalid(validationError);
            }

            presenter.onShareClicked();
        }
        else if (item.getItemId() == android.R.id.home)
        {
            // Up navigation sends the same Onboarding - Back event as the back key, always with
            // the GUEST type.
            Properties analyticsProperties = new Properties();
            analyticsProperties.put("Access zone type", AccessZone.Type.GUEST.name());
            Analytics.getInstance(this).track("Onboarding - Back", analyticsProperties);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        Properties analyticsProperties = new Properties();
        analyticsProperties.put("Access zone type", AccessZone.Type.GUEST.name());
        Analytics.getInstance(this).track("Onboarding - Back", analyticsProperties);
    }

    /**
     * Delivered through the event bus; any text edit or device selection change asks the presenter
     * to reload.
     */
    @Subscribe
    public void onTextChangedEvent(ValidateEditText.TextChangedEvent textChangedEvent)
    {
        presenter.loadPassword();
    }

    @Subscribe
    public void onDeviceSelectionChange(GuestDeviceAdapter.DeviceCountEvent deviceCountEvent)
    {
        presenter.loadPassword();
    }

    @Override
    public void showSaveSuccess()
    {
        if (doneMenuItem != null) doneMenuItem.setIcon(R.drawable.onboarding_check);
    }

    @Override
    public void showEmptyState()
    {
        if (doneMenuItem != null) doneMenuItem.setIcon(R.drawable.onboarding_check_grey);
    }

    @Override
    public boolean isEditing()
    {
        // getValidationError() returns null if no error is present
        return accessZoneNameField.getValidationError() == null;
    }

    @Override
    public boolean isPasswordShared()
    {
        return passwordField.getValidationError() == null;
    }

    @Override
    public String getNetworkName()
    {
        return passwordField.getString();
    }

    @Override
    public String getPasswordText()
    {
        return accessZoneNameField.getString();
    }

    @Override
    public List<String> getRecentPasswords()
    {
        // Returns the MACs of the devices selected in the adapter. deviceListAdapter is null until
        // setupDeviceList runs, so this call must come after it.
        return deviceListAdapter.getSelectedMacList();
    }

    /**
     * Get the schedule date for the currently selected expiry option.
     *
     * @return A date value, or null if no expiry schedule date has been selected.
     */
    @Override
    public Date getScheduledDate()
    {
        // Preset dates are computed at call time, so ONE_HOUR means one hour from when the
        // presenter asks, not from when it was picked. NEVER and NOTHING give null. The spinner
        // must have a selected item, since switching on a null value throws.
        switch ((ExpiryOption) expirySpinner.getSelectedItem())
        {
            case THREE_HOUR:
                return TimeFormat.getInThreeHours();
            case ONE_HOUR:
                return TimeFormat.getInOneHour();
            case MIDNIGHT:
                return TimeFormat.getEndOfDay();
            case CUSTOM:
                return customExpiryDate;
            default:
                return null;
        }
    }

    @Override
    public void showMessage(String message)
    {
        ViewUtils.hideKeyboard(this, passwordField);
        UiHelper.makeSnackbar(this, passwordField, message, 0).show();
    }

    @Override
    public void showAccessZone(AccessZone zone)
    {
        toolbar4.setTitle(getString(R.string.new_x_password, zone.description));
        setupExpiryViews();
    }

    @Override
    public void showDevices(List<UserDevice> accessibleDevices, List<Person> people)
    {
        toolbar4.setTitle(getString(R.string.new_x_password, AccessZone.Type.GUEST.toString()));
        setupExpiryViews();
        // Makes the name row visible for a new zone; showDevices then focuses it.
        findViewById(R.id.LinearLayout_accessZoneName).setVisibility(View.VISIBLE);
        accessZoneNameField.requestFocus();
        passwordField.setError(null);
        setupDeviceList(accessibleDevices, people);
    }

    public final void setupExpiryViews()
    {
        findViewById(R.id.View_horizontalDivider1).setVisibility(View.VISIBLE);
        findViewById(R.id.LinearLayout_autoDisable).setVisibility(View.VISIBLE);
        findViewById(R.id.View_horizontalDivider2).setVisibility(View.VISIBLE);
        // The items are the ExpiryOption constants themselves. That lets the listener compare
        // selections by identity and lets showSchedule find positions with getPosition. A new
        // adapter is built on each call.
        expiryAdapter = new ArrayAdapter<>(this, R.layout.purple_spinner_textview, ExpiryOption.values());
        expiryAdapter.setDropDownViewResource(R.layout.spinner_item);
        expirySpinner.setAdapter(expiryAdapter);
    }

    public final void attachExpiryListener()
    {
        // Called only from showSchedule, after the stored option is selected. Spinner changes made
        // before the schedule is shown therefore reach no listener.
        expirySpinner.setOnItemSelectedListener(new ExpiryItemSelectedListener(this));
    }

    @Override
    public void updateAccessZoneDevices(AccessZone zone, List<UserDevice> accessibleDevices, List<Person> people)
    {
        // Editing a zone shows its name and devices and hides the password row entirely.
        if (zone.type == AccessZone.Type.GUEST)
        {
            toolbar4.setTitle(R.string.edit_guest_access_title);
        }
        else
            {
            toolbar4.setTitle(getString(R.string.edit_x_name, AccessZone.Type.GUEST.toString()));
        }

        accessZoneNameField.setText(zone.description);
        findViewById(R.id.LinearLayout_accessZoneName).setVisibility(View.VISIBLE);
        findViewById(R.id.RelativeLayout_wifiPassword).setVisibility(View.GONE);
        setupDeviceList(accessibleDevices, people);
    }

    @Override
    public void showAccessZoneDevices(AccessZone zone, List<UserDevice> accessibleDevices, List<Person> people)
    {
        accessZoneNameField.setText(zone.description);
        // The name is filled first; showDevices then sets the title, expiry views and device list.
        showDevices(accessibleDevices, people);
    }

    @Override
    public void showAccessZoneName(AccessZone zone, String password)
    {
        toolbar4.setTitle(getString(R.string.edit_x_password, zone.description));
        passwordField.setText(password);
        setupExpiryViews();
    }

    @Override
    public void setPassword(String password)
    {
        toolbar4.setTitle(getString(R.string.edit_x_password, AccessZone.Type.HOME.toString()));
        passwordField.setText(password);
    }

    @Override
    public void dismissDialog()
    {
        toolbar4.setTitle(getString(R.string.new_x_password, AccessZone.Type.HOME.toString()));
    }

    @Override
    public void showAccessZonePassword(AccessZone accessZone, Password password)
    {
        // The warning text includes the current encryption key; only the positive button triggers
        // a reset through the presenter.
        final MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                getString(R.string.edit_password_question),
                getString(R.string.editing_password_will_disconnect, password.encryptionKey),
                R.string.edit,
                R.string.cancel);

        dialog.setListener(new MessageDialogFragment.NoOpDialogActionListener()
        {
            @Override
            public void onPositive()
            {
                presenter.onResetClicked();
            }
        });

        dialog.show(getSupportFragmentManager(), RESET_PASSWORD_DIALOG_TAG);
    }

    public final void setupDeviceList(List<UserDevice> deviceList, List<Person> people)
    {
        TextView tapToSelect = (TextView) findViewById(R.id.TextView_tapToSelect);
        tapToSelect.setText(Html.fromHtml(LinkSpans.getColoredString(this, R.string.tap_to_select_guest_devices, R.color.text_primary)));
        tapToSelect.setVisibility(View.VISIBLE);

        List<UserDevice> guestDevices = null;

        // Devices already decorated on the zone are passed as the guest devices; without a zone or
        // decorated list, the adapter receives null.
        if (accessZone != null && accessZone.accessibleDevicesDecorated != null)
        {
            guestDevices = accessZone.accessibleDevicesDecorated;
        }

        deviceListAdapter = new GuestDeviceAdapter(this, deviceList, guestDevices, accessZone, people, photoPicker);
        deviceRecycler.setLayoutManager(new LinearLayoutManager(this));
        com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder dividerBuilder = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this);
        dividerBuilder.colorResId(R.color.grey_light);
        dividerBuilder.marginResId(R.dimen.eight_grid_nonuple, R.dimen.eight_grid_double);
        dividerBuilder.sizeResId(R.dimen.one_dp);
        deviceRecycler.addItemDecoration(dividerBuilder.build());
        deviceRecycler.setAdapter(deviceListAdapter);
        deviceRecycler.setVisibility(View.VISIBLE);
        findViewById(R.id.View_horizontalDivider2).setVisibility(View.VISIBLE);
    }

    @Override
    public void showSchedule(ExpiryOption expiryOption, Date customExpiryDate)
    {
        // The stored option is selected before the listener is attached, and the date is stored
        // below, so the listener's first call finds a restored value to display.
        expirySpinner.setSelection(expiryAdapter.getPosition(expiryOption));
        attachExpiryListener();

        this.customExpiryDate = customExpiryDate;
    }

    @Override
    public void showLoading()
    {
        // Hands the saved message back to the caller as a result and closes the screen.
        Intent intent = new Intent();
        intent.putExtra("SNACK_BAR_MESSAGE_EXTRA", getString(R.string.password_saved));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void hideLoading()
    {
        // Opens the connection-error screen.
        ConnectionErrorActivity.start((Context) this);
    }

    @Override
    public void setAccessEnabled(boolean enabled)
    {
        if (enabled)
        {
            // hide keyboard if password field is active
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            findViewById(R.id.RelativeLayout_loadingIndicator).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.RelativeLayout_loadingIndicator).setVisibility(View.GONE);
        }
    }

    /**
     * Attached to both the custom date and time dialogs. A null customExpiryDate at dismissal
     * means no time was set, so the spinner falls back to position 0 (THREE_HOUR). If that changes
     * the selection, the item listener runs again.
     */
    public class ExpiryDismissListener implements DialogInterface.OnDismissListener
    {
        @Override
        public void onDismiss(DialogInterface dialogInterface)
        {
            // handle cancelled custom expiry selection
            if (customExpiryDate == null)
            {
                expirySpinner.setSelection(0);
            }
        }
    }
}
