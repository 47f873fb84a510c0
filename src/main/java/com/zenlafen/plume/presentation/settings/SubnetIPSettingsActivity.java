/*
 * Lets the user choose a LAN subnet from a popup of preset address ranges and edit its second and
 * third octets, with checks made by the presenter as the user types. The ValidateEditText fields
 * post focus and text events, which the @Subscribe handlers forward: the second octet goes to
 * showError, and both octets go to showPair. The presenter calls back through the EditSubnetView
 * methods to show hints or errors and to switch the next button between a "next" step and a "save"
 * step. On save, a changed subnet is confirmed in a dialog and sent by SubnetUpdateTask. After an
 * API error, a connectivity receiver waits for a network, then resends the subnet behind a restart
 * progress dialog. The presenter and that receiver follow the onResume/onPause pairing.
 */
package com.zenlafen.plume.presentation.settings;

import app.analytics.Analytics;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.NetworkHelper;
import com.zenlafen.plume.persist.AppDatabase;
import com.zenlafen.plume.presentation.widget.ValidateEditText;
import com.vodafone.superwifi.R;

import app.animation.AppSettings;
import app.animation.UiHelper;
import app.core.PlumeApplication;
import app.onboarding.ui.MessageDialogFragment;
import app.prefs.AppPreferences;
import app.settings.EditSubnetPresenter;
import app.settings.EditSubnetView;
import app.settings.SubnetIpView;
import app.settings.SubnetUpdateTask;
import app.ui.screen.BaseToolbarActivity;
import com.squareup.otto.Subscribe;

public class SubnetIPSettingsActivity extends BaseToolbarActivity implements EditSubnetView {

    public static void start(Context context) {
        Intent intent = new Intent(context, SubnetIPSettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * These are injected in onCreate before the base class setup runs, so they are ready when the
     * presenter is built.
     */
    public CustomerApi customerApi;
    public AppPreferences session;
    public AppDatabase database;

    public TextView subnetRuleView;
    public TextView backButton;
    public TextView nextButton;
    public TextView byte2View;
    public TextView byte1View;
    public TextView ipSelectionView;
    public ValidateEditText byte2Input;
    public ValidateEditText byte3Input;
    public Snackbar retrySnackbar;
    public SubnetIpView presenter;
    /**
     * Non-null only while a retry after an API error is pending; onPause and onResume use its
     * nullness to decide whether to unregister or re-register it.
     */
    public BroadcastReceiver connectivityReceiver6;
    /**
     * Created only in showRestartDialog; showConnectionError, showApiError and finishEdit dismiss
     * it, so they expect that dialog to exist.
     */
    public ProgressDialog progressDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_subnet_ipsettings;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((PlumeApplication) getApplication()).getAppComponent().inject(this);
        super.onCreate(savedInstanceState);

        setTitle2(getString(R.string.lanip_subnet));

        initViews();

        // The presenter starts from the cached subnet string, the same value closeOnSave compares
        // against to detect a change.
        presenter = new EditSubnetPresenter(this, customerApi, session, AppSettings.getCachedString());
        disableToolbarElevation();
        Analytics.getInstance(this).track("Advanced Settings", "Advanced Settings - IP Subnet Interest");
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.disposeAll();
        // The pending receiver is unregistered while paused, but the field is kept so onResume can
        // register it again.
        if (connectivityReceiver6 != null) {
            unregisterReceiver(connectivityReceiver6);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onStart();
        if (connectivityReceiver6 != null) {
            registerConnectivityReceiver();
        }
    }

    public final void initViews() {

        ipSelectionView = findViewById(R.id.TextView_ip_selection);

        PopupMenu popup = new PopupMenu(this, ipSelectionView, Gravity.END);
        popup.getMenuInflater().inflate(R.menu.subnet_dhcp_options, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            // Maps the chosen menu item to a preset index: 1 for classb, 2 for classc, and 0 for
            // anything else.
            int position = 0;
            switch (item.getItemId()) {
                case R.id.classb:
                    position = 1;
                    break;
                case R.id.classc:
                    position = 2;
                    break;
            }
            presenter.showMessage(position);
            return true;
        });
        ipSelectionView.setOnClickListener(view -> popup.show());

        byte1View = (TextView) findViewById(R.id.TextView_byte1);
        byte2View = (TextView) findViewById(R.id.TextView_byte2);

        byte2Input = (ValidateEditText) findViewById(R.id.EditText_byte2);
        // Both editable octets take numbers only.
        byte2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
        byte3Input = (ValidateEditText) findViewById(R.id.EditText_byte3);
        byte3Input.setInputType(InputType.TYPE_CLASS_NUMBER);

        subnetRuleView = (TextView) findViewById(R.id.TextView_subnet_rule);

        backButton = (TextView) findViewById(R.id.back_Button);
        nextButton = (TextView) findViewById(R.id.next_Button);
    }

    @Override
    public void showIpSegments(int position, String[] segment) {

        // The position indexes the subnet_ip_options string array, so it must stay within that
        // array's bounds.
        String fullIp = getResources().getStringArray(R.array.subnet_ip_options)[position];

        ipSelectionView.setText(fullIp);

        if (segment == null) {
            segment = fullIp.split("\\.");
        }
        byte1View.setText(segment[0]);
        byte2Input.setText(segment[1]);
        byte3Input.setText(segment[2]);

        // For preset 2 the second octet is fixed text and only the third is editable. INVISIBLE,
        // rather than GONE, keeps both views' space, so the octets stay aligned.
        if (position == 2) {

            byte2View.setVisibility(View.VISIBLE);
            byte2Input.setVisibility(View.INVISIBLE);
        } else {

            byte2Input.setVisibility(View.VISIBLE);
            byte2View.setVisibility(View.INVISIBLE);
        }

        // Editing restarts at the second octet, so the back button goes back to simply closing the
        // screen.
        showSubnetError();
    }

    @Override
    public void showConnectionError() {
        progressDialog.dismiss();
        UiHelper.showCallUsSnackbar(this, getRootLayout());
    }

    @Override
    public void showApiError() {
        progressDialog.dismiss();
        connectivityReceiver6 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // CONNECTIVITY_ACTION fires on any change, so the receiver acts only once a
                // network is available. It unregisters and clears itself first, so it runs once
                // and the pause/resume logic skips it.
                if (NetworkHelper.isAnyNetworkAvailable(context)) {
                    unregisterReceiver(connectivityReceiver6);
                    connectivityReceiver6 = null;
                    // The subnet is rebuilt from the shown fields as first.second.third; for
                    // example, 10, 20 and 30 give "10.20.30".
                    StringBuilder subnet = new StringBuilder()
                            .append(byte1View.getText()).append(".")
                            .append(byte2Input.getText()).append(".")
                            .append(byte3Input.getText());
                    showRestartDialog();
                    presenter.showSubnet(subnet);
                }
            }
        };

        registerConnectivityReceiver();
        // The indefinite snackbar stays up while the receiver waits for a network.
        retrySnackbar = UiHelper.makeSnackbar(this, getRootLayout(), R.string.no_connection_retrying, Snackbar.LENGTH_INDEFINITE);
        retrySnackbar.show();

    }

    @Override
    public void showErrorMessage(int errorDescription) {
        // The rule text turns to the error colour, and only the focused octet is marked invalid;
        // the third octet is checked first.
        subnetRuleView.setText(errorDescription);
        subnetRuleView.setTextColor(ContextCompat.getColor(this, R.color.sore));
        if (byte3Input.hasFocus()) {
            byte3Input.setInvalid(" ");
        } else if (byte2Input.hasFocus()) {
            byte2Input.setInvalid(" ");
        }
    }

    @Override
    public void showHint(int hintDescription) {
        // The rule text returns to the secondary colour, and the focused octet's invalid mark is
        // cleared.
        subnetRuleView.setText(hintDescription);
        subnetRuleView.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        if (byte3Input.hasFocus()) {
            byte3Input.markValid();
        } else if (byte2Input.hasFocus()) {
            byte2Input.markValid();
        }
    }

    @Override
    public void enableSave() {
        // First step: the button reads "next", moves focus to the third octet and has the
        // presenter check both octets.
        nextButton.setText(R.string.next);
        nextButton.setEnabled(true);
        nextButton.setOnClickListener(v -> {
            showNextButton();
            presenter.showPair(byte2Input.getText().toString(), byte3Input.getText().toString());
        });
    }

    @Override
    public void closeOnSave() {
        // Final step: the button reads "save" and builds the full subnet from the three fields.
        nextButton.setEnabled(true);
        nextButton.setText(R.string.save);
        nextButton.setOnClickListener(v -> {
            StringBuilder subnetBuilder = new StringBuilder();
            subnetBuilder.append(byte1View.getText()).append(".").append(byte2Input.getText()).append(".").append(byte3Input.getText());
            String updatedSubnet = subnetBuilder.toString();
            // An unchanged subnet just closes the screen with no dialog or request. For example, a
            // cached "10.20.30" with fields 10, 20 and 30 finishes directly.
            if (!updatedSubnet.equals(AppSettings.getCachedString())) {
                MessageDialogFragment dialog = MessageDialogFragment.newInstance(getString(R.string.update_subnet_dialog_title), getString(R.string.update_subnet_dialog_message), R.string.update, R.string.cancel);
                // Confirming the dialog runs SubnetUpdateTask with the built subnet.
                dialog.setListener(new SubnetUpdateTask(this, subnetBuilder));
                dialog.show(getSupportFragmentManager(), "Update Subnet IP");
            } else {
                finish();
            }
        });
    }

    @Override
    public void showButtonLabel(int nextButtonLabel) {
        // The button stays disabled with the given label until the presenter calls enableSave or
        // closeOnSave.
        nextButton.setText(nextButtonLabel);
        nextButton.setEnabled(false);
    }

    @Override
    public void showSubnetError() {
        backButton.setEnabled(true);
        backButton.setOnClickListener(v -> finish());
    }

    @Override
    public void showHideIpRange() {
        // Returns to the second-octet step.
        byte2Input.requestFocus();
        showSubnetError();
    }

    /**
     * During the third-octet step, back moves focus to the second octet and has the presenter
     * check it again, instead of closing the screen.
     */
    public void bindBackButton() {
        backButton.setEnabled(true);
        backButton.setOnClickListener(v -> {
            showHideIpRange();
            presenter.showError(byte2Input.getText().toString());
        });
    }

    @Override
    public void showNextButton() {
        // Moves to the third-octet step and rebinds back so it steps back instead of closing.
        byte3Input.requestFocus();
        bindBackButton();
    }

    @Override
    public void finishEdit() {
        progressDialog.dismiss();
        finish();
    }

    /* Broadcast receiver registration */
    public final void registerConnectivityReceiver() {
        // Registers whatever connectivityReceiver6 currently holds, so it must be non-null when
        // called.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver6, intentFilter);
    }

    /**
     * Each focus change checks the focused field again. Back steps to the second octet only when
     * the third octet's field sent the event and the second octet is editable (its fixed text view
     * is hidden). Otherwise back closes the screen.
     */
    @Subscribe
    public void onClientSideValidationCompletedEvent(ValidateEditText.FocusChangeEvent event) {

        reportInputChange();
        if (event.editText == byte3Input && byte2View.getVisibility() == View.INVISIBLE) {
            bindBackButton();
        } else {
            showSubnetError();
        }
    }

    @Subscribe
    public void onAfterTextChangedEvent(ValidateEditText.AfterTextChangedEvent event) {
        reportInputChange();
    }

    /**
     * The second octet is checked alone, while the third is checked together with the second,
     * since showPair receives both.
     */
    public final void reportInputChange() {
        if (byte2Input.hasFocus()) {
            presenter.showError(byte2Input.getText().toString());
        } else if (byte3Input.hasFocus()) {
            presenter.showPair(byte2Input.getText().toString(), byte3Input.getText().toString());
        }
    }

    public final void showRestartDialog() {
        // The dialog is indeterminate and can't be cancelled, so it blocks the screen until a
        // callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.this_can_take_up_to_90_seconds));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCustomTitle(UiHelper.createDialogTitle(this, getString(R.string.restarting_plume)));
        progressDialog.show();
    }
}
