/*
 * Base for the app's activities: onCreate injects dependencies, sets the layout from getLayoutId,
 * and then configures the action bar, toolbar and home button in that order. Lifecycle callbacks
 * keep the resumed, stopped and destroyed flags. The auto-IP receiver is registered in onResume,
 * only when the preference allows it, and removed in onPause. handleError routes a throwable by
 * its type to a login dialog, a call-us snackbar, or a connectivity watcher that removes itself
 * once any network is available. Subclasses override getLayoutId, getParentIntent,
 * isCustomToolbarEnabled and onNetworkRestored to change this behaviour.
 */
package app.ui.screen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;

import com.google.android.material.snackbar.Snackbar;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.zenlafen.plume.network.api.ApiException;
import com.zenlafen.plume.network.api.AutoLoginException;
import com.zenlafen.plume.network.api.ConnectionException;
import com.zenlafen.plume.network.api.NetworkHelper;
import com.zenlafen.plume.presentation.homescreen.viewstate.ErrorViewType;
import com.zenlafen.plume.presentation.main.MainActivity;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.animation.AppSettings;
import app.animation.CallHelper;
import app.animation.LogUtils;
import app.animation.UiHelper;
import app.config.DefaultFeatureConfig;
import app.core.notification.LogHelper;
import app.prefs.AppPreferences;
import app.ui.BaseView;
import app.ui.StringProvider;
import app.onboarding.ui.MessageDialogFragment;

import javax.inject.Inject;

/**
 * Base activity holding common views and behaviours.
 */

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

  @Inject
  public AppPreferences sessionStore;

  @Inject
  public DefaultFeatureConfig preferences;

  @Inject
  public StringProvider viewModelFactory;
  /**
   * Non-null only while handleConnectionException is waiting for a network; it is cleared when a
   * network returns or in onDestroy.
   */
  public BroadcastReceiver connectivityReceiver;
  /**
   * The indefinite retrying snackbar, dismissed when the connectivity watcher sees a network.
   */
  public Snackbar snackbar;
  /**
   * Lets unregisterNetworkReceiver act only after registerNetworkReceiver has actually registered
   * the receiver.
   */
  public boolean networkReceiverRegistered = false;
  public boolean homeButtonEnabled = true;
  /**
   * Set in onCreate and onResume and cleared in onPause; together with stopped it decides whether
   * the auto-login dialog may appear.
   */
  public boolean resumed = false;

  public boolean stopped;
  public boolean destroyed = false;
  /**
   * One receiver instance, reused for every register and unregister cycle.
   */
  public NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();

  public void onContentReady() {
  }

  public void focusAndShowKeyboard(View view) {
    // Waits 200 ms, then shows the keyboard only if the view accepts focus.
    view.postDelayed(() -> {
      if (view != null && view.requestFocus()) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
      }
    }, 200);
  }

  /**
   * Returns the activity as a BaseActivity, or null if it is none.
   */
  public static BaseActivity from(Activity activity) {
    if (activity != null && activity instanceof BaseActivity) {
      return (BaseActivity) activity;
    }
    return null;
  }


  public void hideKeyboard() {
    // The content view's window token is enough to hide the keyboard; nothing happens if no
    // content view is found.
    View view = findViewById(android.R.id.content);

    if (view != null) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public void configureActionBar() {
    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      actionBar.setDisplayShowTitleEnabled(false);
    }
  }

  public abstract int getLayoutId();

  public void setHomeButtonEnabled(boolean enabled) {
    this.homeButtonEnabled = enabled;
  }

  public void setActionBarTitle(String title) {
    ActionBar actionBar = getSupportActionBar();

    if (actionBar != null && title != null) {
      actionBar.setTitle(title);
    }
  }

  public boolean isCustomToolbarEnabled() {
    return false;
  }

  /** Custom title */
  public void setActionBarTitle(@StringRes int titleResId) {
    setActionBarTitle(getString(titleResId));
  }

  /**
   * Override point for launching custom up navigation. Returning a non-null Intent will cause
   * the Activity to attempt to navigate up via that intent.
   *
   * <p>Always returns null by default. </p>
   */
  public Intent getParentIntent() {
    return null;
  }

  /**
   * Override point for handling up navigation.
   */
  public void navigateUp() {
    hideKeyboard();
    Intent upIntent = getParentIntent();

    if (upIntent != null) {
      launchIntent(upIntent);
    }

    // The activity finishes whether or not an up intent exists; launchIntent also finishes it.
    supportFinishAfterTransition();
  }

  @Override
  public void attachBaseContext(Context context) {
    // Every activity context is wrapped by PlumeApplication before it is attached.
    super.attachBaseContext(PlumeApplication.getInstance().wrapContext(context));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    resumed = true;
    ((PlumeApplication) getApplication()).getAppComponent().inject(this);
    super.onCreate(savedInstanceState);
    // setupToolbar must follow setContentView so findViewById can find R.id.toolbar, and
    // configureHomeButton follows it so it acts on that toolbar's action bar.
    setContentView(getLayoutId());
    configureActionBar();
    setupToolbar();
    configureHomeButton();
  }

  @Override
  public void onDestroy() {
    // Removes a pending connectivity watcher so it is not left registered after the activity is
    // destroyed.
    if (connectivityReceiver != null) {
      unregisterReceiver(connectivityReceiver);
      connectivityReceiver = null;
    }
    super.onDestroy();
    // handleConnectionException reads this flag and shows no snackbar once it is set.
    this.destroyed = true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Respond to the action bar's Up/Home button
    if (item.getItemId() != android.R.id.home) {
      return super.onOptionsItemSelected(item);
    }

    navigateUp();
    return true;
  }

  @Override
  public void onPause() {
    super.onPause();
    this.resumed = false;
    // Mirrors the registration in onResume, so the auto-IP broadcast is heard only while resumed.
    unregisterNetworkReceiver();

    // A logging failure is reported to Crashlytics instead of propagating out of onPause.
    try {
      LogHelper.logWarning(this);
    } catch (Exception ex) {
      com.crashlytics.android.Crashlytics.logException(ex);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    LogHelper.logDebug(this);
    registerNetworkReceiver();
    this.resumed = true;
  }

  @Override
  public void onStart() {
    super.onStart();
    this.stopped = false;
  }

  @Override
  public void onStop() {
    super.onStop();
    this.stopped = true;
  }

  public final void registerNetworkReceiver() {
    // With auto-IP off nothing is registered, and the flag stays false so unregistering does
    // nothing.
    if (!sessionStore.isAutoIpEnabled()) {
      return;
    }

    IntentFilter networkFilter = new IntentFilter();
    networkFilter.addAction(AppSettings.autoIpForbiddenAction);
    registerReceiver(networkReceiver, networkFilter);
    this.networkReceiverRegistered = true;
  }

  public final void unregisterNetworkReceiver() {
    if (!networkReceiverRegistered) {
      return;
    }

    unregisterReceiver(networkReceiver);
    networkReceiverRegistered = false;
  }

  public final void setupToolbar() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

    if (toolbar != null) {
      setSupportActionBar(toolbar);
    }
  }

  public final void configureHomeButton() {
    // With a custom toolbar the Up arrow is left alone; otherwise it follows homeButtonEnabled as
    // it stands when this runs.
    if (!isCustomToolbarEnabled()) {
      ActionBar actionBar = getSupportActionBar();

      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(homeButtonEnabled);
      }
    }
  }

  public void handleError(Throwable throwable, View parent) {
    // A null throwable is ignored.
    if (throwable == null) {
      return;
    }

    // The types are checked in this order, so a throwable that matches more than one type takes
    // the first matching branch.
    if (throwable instanceof AutoLoginException) {
      showAutoLoginDialog();
    } else if (throwable instanceof ApiException) {
      handleApiException(throwable, parent);
    } else if (throwable instanceof ConnectionException) {
      handleConnectionException(throwable, parent);
    } else {
      throwable.printStackTrace();
      handleStandardException(throwable, parent);
    }
  }

  public final void handleApiException(Throwable throwable, View parent) {
    LogUtils.logException(throwable,"api exception");
    UiHelper.showCallUsSnackbar(this, parent);
  }

  /**
   * The resource id wins when both are given; when both are null nothing is shown.
   */
  public void showToast(Integer message, String messageFromServer) {
    if (message != null) {
      Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    } else if (messageFromServer != null) {
      Toast.makeText(this, messageFromServer, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Starts the intent with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity.
   */
  public final void launchIntent(@NonNull Intent intent) {
    // CLEAR_TOP closes any activities above an existing instance of the target in the task, and
    // this activity then finishes.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    supportFinishAfterTransition();
  }

  public final void handleConnectionException(Throwable throwable, View parent) {
    // Show up retrying snackbar. Broadcast receiver will be notified when connection is restored.
    if (connectivityReceiver == null) {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          // Ignores broadcasts until some network is available, then unregisters itself, calls
          // onNetworkRestored and dismisses the snackbar.
          if (NetworkHelper.isAnyNetworkAvailable(context)) {
            unregisterReceiver(connectivityReceiver);
            onNetworkRestored();

            if (snackbar != null) {
              snackbar.dismiss();
            }

            // Cleared last so that a later connection error can create a new watcher.
            connectivityReceiver = null;
          }
        }
      };

      registerReceiver(connectivityReceiver, filter);
      // The receiver is registered either way, but the snackbar is skipped when the activity is
      // finishing or destroyed.
      if (!this.isFinishing() && !this.destroyed) {
        snackbar = UiHelper.makeSnackbar(this, parent, R.string.no_connection_retrying, Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
      }
    }
  }

  public final void handleStandardException(Throwable throwable, View parent) {
    LogUtils.logException(throwable,"standard exception");
    UiHelper.showCallUsErrorSnackbar(this, parent);
  }

  @Override
  public void showMessage(Integer resourceId, String message) {
    // Shows a short snackbar on the content view; the resource id takes precedence over the text.
    if (resourceId != null) {
      UiHelper.makeSnackbar(this,
          findViewById(android.R.id.content),
          resourceId,
          Snackbar.LENGTH_SHORT).show();
    } else if (message != null) {
      UiHelper.makeSnackbar(this,
          findViewById(android.R.id.content),
          message,
          Snackbar.LENGTH_SHORT).show();
    }
  }

  @Override
  public void showErrorState(ErrorViewType type) {
  }

  public void showAutoLoginDialog() {
    MessageDialogFragment dialog = MessageDialogFragment.newInstance(
        this.getString(R.string.auto_ip_login_required_title),
        this.getString(R.string.auto_ip_login_required_content),
        R.string.login,
        R.string.cancel);

    dialog.setListener(new MessageDialogFragment.DialogActionListener() {
      @Override
      public void onPositive() {

        // Records the login tap with Segment before navigating.
        Properties properties = new Properties();
        properties.put("Tap on Action", "Login");
        Analytics.with(BaseActivity.this).screen(
            "OnBoarding",
            "Onboarding - Autologin Login Prompt",
            properties
        );
        // If the current navigation graph cannot navigate to signIn, the IllegalArgumentException
        // is caught and MainActivity is started instead.
        try {
          Navigation.findNavController(BaseActivity.this, R.id.my_nav_host_fragment).navigate(R.id.signIn);
        } catch(IllegalArgumentException e) {
          e.printStackTrace();
          MainActivity.Companion.start(BaseActivity.this);
        }

      }

      @Override
      public void onNegative() {

        // Cancel records the same screen name and properties as login, then nothing else happens.
        Properties properties = new Properties();
        properties.put("Tap on Action", "Login");
        Analytics.with(BaseActivity.this).screen(
            "OnBoarding",
            "Onboarding - Autologin Login Prompt",
            properties
        );
      }

      @Override
      public void onNeutral() {
      }
    });

    dialog.show(getSupportFragmentManager(), "bellWarningDialog");
  }

  public boolean isAutoLoginNeeded() {
    return CallHelper.callSupportNumber(this, getSupportFragmentManager());
  }

  public void onNetworkRestored() {
  }

  /**
   * Reacts to the auto-IP forbidden broadcast by prompting for login, but only while the activity
   * is resumed and not stopped.
   */
  public final class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (resumed && !stopped) {
        showAutoLoginDialog();
      }
    }
  }
}
