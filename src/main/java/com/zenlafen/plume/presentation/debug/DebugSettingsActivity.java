/*
 * start() opens the screen. onCreate injects the fields, then checks isNonProd before it touches
 * any view, then wires the save button. The label shows the build's environment and API address
 * from DefaultFeatureConfig. The edit field shows and writes the override kept in
 * app.config.AppPreferences. Saving writes the override, clears the CustomerRepository cache and
 * logs out through SessionManager.
 */
package com.zenlafen.plume.presentation.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.vodafone.superwifi.R;
import com.zenlafen.plume.network.api.CustomerRepository;

import app.animation.WifiConnector;
import app.config.DefaultFeatureConfig;
import app.core.PlumeApplication;
import app.core.SessionManager;
import app.prefs.AppPreferences;
import app.ui.screen.BaseActivity;

import javax.inject.Inject;

/**
 * Debug settings of non-production builds: the API address the app talks to. Saving an address
 * signs out, so the next session starts against the new host. Production builds close the screen
 * at once.
 */
public class DebugSettingsActivity extends BaseActivity {

  @Inject
  public app.config.AppPreferences debugPrefs;

  @Inject
  public DefaultFeatureConfig secondaryPrefs;

  @Inject
  public AppPreferences appPrefs;

  @Inject
  public SessionManager userManager;

  @Inject
  public CustomerRepository customerRepository;

  @Inject
  public WifiConnector sessionStore2;

  public static void start(Context context) {
    context.startActivity(new Intent(context, DebugSettingsActivity.class));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_debug_settings;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The base class injects only its own members; this screen's members need its own overload.
    ((PlumeApplication) getApplication()).getAppComponent().inject(this);
    // finish() does not end onCreate, so the return keeps the views from being set up on
    // production builds.
    if (!debugPrefs.isNonProd()) {
      finish();
      return;
    }
    TextView environmentText = findViewById(R.id.environmentTextView);
    EditText apiUrlInput = findViewById(R.id.edit);
    environmentText.setText(secondaryPrefs.getEnvironment() + ": " + secondaryPrefs.getApiUrl());
    apiUrlInput.setText(debugPrefs.getApiUrl());
    findViewById(R.id.saveButton).setOnClickListener(v -> {
      // trim() turns input of only spaces into an empty string, which then counts as no override.
      String apiUrl = apiUrlInput.getText().toString().trim();
      // An empty address removes the override, so the default host of the build applies again.
      debugPrefs.setApiUrl(TextUtils.isEmpty(apiUrl) ? null : apiUrl);
      // The repository cache is cleared before logout, so the next session starts with it empty.
      customerRepository.clearCache();
      userManager.logout();
    });
  }
}
