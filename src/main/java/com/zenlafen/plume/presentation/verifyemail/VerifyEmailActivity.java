/*
 * Confirms a user's email address in one of the VerifyEmailContract$Type modes, which the static
 * start helper that launched the screen chooses. onCreate reads the email, password, node id,
 * customer and mode from the Intent extras and sets the resend button for that mode. It then hands
 * these values to a VerifyEmailPresenter, which drives the screen through the VerifyEmailView
 * callbacks. The presenter is started in onResume and stopped in onPause. A back press, or
 * destruction that is not a configuration change, calls its signOutIfUnverified. Two callbacks log
 * an onboarding login to analytics and open the main screen only after that call completes.
 */
package com.zenlafen.plume.presentation.verifyemail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.zenlafen.plume.network.api.ApiException;
import com.zenlafen.plume.network.api.ConnectionException;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.CallbackApiError;
import com.zenlafen.plume.network.model.CustomerByNodeId;
import com.zenlafen.plume.network.model.HomeFacade;
import com.zenlafen.plume.presentation.common.ConnectionErrorActivity;
import com.zenlafen.plume.presentation.main.MainActivity;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.core.SessionManager;
import app.prefs.AppPreferences;
import app.ui.ErrorDialogHelper;
import app.ui.screen.BaseActivity;
import app.verifyemail.VerifyEmailPresenter;
import app.verifyemail.VerifyEmailView;
import app.animation.AnalyticsHelper;
import app.animation.UiHelper;

import com.jakewharton.rxbinding2.view.RxView;
import com.segment.analytics.Analytics;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

import org.parceler.Parcels;

public class VerifyEmailActivity extends BaseActivity implements VerifyEmailView {

    public static final String TAG = VerifyEmailActivity.class.getSimpleName();

    /**
     * Extra keys shared by the start helpers and onCreate. The parent type and the customer are
     * wrapped with Parcels, so onCreate reads them back with Parcels.unwrap, not as plain strings.
     */
    public static final String EXTRA_EMAIL = "EXTRA_EMAIL";
    public static final String EXTRA_PASSWORD = "EXTRA_PASSWORD";
    private static final String EXTRA_NODE_ID = "EXTRA_NODE_ID";
    private static final String EXTRA_CUSTOMER = "EXTRA_CUSTOMER";
    private static final String EXTRA_PARENT_TYPE = "EXTRA_PARENT_TYPE";

    /**
     * Built at the end of onCreate and null if onCreate finished early for a missing parent type.
     * The lifecycle methods and the back button forward to it.
     */
    public VerifyEmailPresenter presenter;
    @Inject
    public SessionManager sessionManager;
    @Inject
    public CustomerRepository customerRepository;
    @Inject
    public CustomerApi customerApi;
    @Inject
    public AppPreferences sessionStore;

    /**
     * Holds the analytics login subscriptions from showHomeFacade and setProgressVisible, whose
     * completion opens the main screen.
     */
    public CompositeDisposable disposables;
    public String email;
    public String password ;
    public String nodeId;
    public CustomerByNodeId customer;

    public TextView descriptionText;
    public TextView badgeText;
    public MaterialButton resendButton;
    public MaterialButton openMailButton;
    public TextView backButton;

    /**
     * Puts only the email and the mode, so onCreate reads the password, node id and customer as
     * null.
     */
    static public void start(Context context, String email, VerifyEmailContract$Type parent) {
        Intent intent = new Intent(context, VerifyEmailActivity.class);
        intent.putExtra(EXTRA_PARENT_TYPE, Parcels.wrap(parent));
        intent.putExtra(EXTRA_EMAIL, email);
        context.startActivity(intent);
    }

    /**
     * Puts no email extra. onCreate takes the address from customer.email instead.
     */
    static public void startForNode(Context context, CustomerByNodeId customer, String nodeId, VerifyEmailContract$Type setup) {
        Intent intent = new Intent(context, VerifyEmailActivity.class);
        intent.putExtra(EXTRA_CUSTOMER, Parcels.wrap(customer));
        intent.putExtra(EXTRA_NODE_ID, nodeId);
        intent.putExtra(EXTRA_PARENT_TYPE, Parcels.wrap(setup));
        context.startActivity(intent);
    }

    /**
     * NEW_TASK with CLEAR_TASK makes the new screen replace every activity in the task. showError
     * uses this helper to restart the screen in SIGN_UP mode with the same credentials.
     */
    public static void startWithPassword(Context context, String email, String password, VerifyEmailContract$Type parent) {
        Intent intent = new Intent(context, VerifyEmailActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_PARENT_TYPE, Parcels.wrap(parent));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_email_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((PlumeApplication) getApplication())
                .getAppComponent()
                .inject(this);

        // Injection runs before this call, so the injected fields are already set for each step
        // below. initViews must run before applyTypeState, which uses the resendButton it finds.
        super.onCreate(savedInstanceState);

        initViews();

        disposables = new CompositeDisposable();

        this.destroyed = false;

        Intent intent = getIntent();

        // When a customer extra is present, as from startForNode, its email replaces the extra.
        // Without a customer the email comes from EXTRA_EMAIL and may be null.
        this.email = (intent.getStringExtra(EXTRA_EMAIL));
        this.password = (intent.getStringExtra(EXTRA_PASSWORD));
        this.nodeId = intent.getStringExtra(EXTRA_NODE_ID);
        this.customer = ((CustomerByNodeId) Parcels.unwrap(intent.getParcelableExtra(EXTRA_CUSTOMER)));
        if (customer != null) {
            email = customer.email;
        }

        VerifyEmailContract$Type parent = ((VerifyEmailContract$Type) Parcels.unwrap(intent.getParcelableExtra(EXTRA_PARENT_TYPE)));
        // Each start helper here puts this extra, but its value can still unwrap to null. In that
        // case the screen closes before a presenter exists.
        if (parent == null) {
            finish();
            return;
        }

        // Sets the resend button for the mode before the presenter starts updating the views.
        applyTypeState(parent);

        // The presenter gets the values read above and this screen as its view. It is injected
        // separately because it is created here, not by the component.
        presenter = new VerifyEmailPresenter(this, parent, email, password, nodeId, customer);
        ((PlumeApplication) getApplication()).getAppComponent().inject(presenter);

        Analytics.with(this).screen("OnBoarding", "Check Email");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // presenter is still null when onCreate returned early for a missing parent type. A
        // configuration change recreates the screen, so the flow goes on signed in.
        if (presenter != null && !isChangingConfigurations()) {
            presenter.signOutIfUnverified();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with presenter.onStart in onResume, so the presenter's work stops and starts again
        // with each pause and resume.
        presenter.disposeAll();
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.onStart();
    }

    /**
     * Hides the next button from the shared layout, keeps references to the views the callbacks
     * update, and wires the open-mail button.
     */
    public final void initViews() {
        descriptionText = findViewById(R.id.descCheckEmail_TextView);
        badgeText = findViewById(R.id.badgePopup);
        resendButton = findViewById(R.id.resendEmail_Button);
        openMailButton = findViewById(R.id.openMail_Button);
        findViewById(R.id.next_Button).setVisibility(View.GONE);
        backButton = findViewById(R.id.back_Button);

        openMailButton.setOnClickListener(button -> {
            openEmailApp();
        });
    }

    /**
     * Builds a selector Intent for any app in the email category and asks the PackageManager which
     * activities can take it. With one or more matches a chooser with an empty title opens. With
     * zero matches an error dialog says no email client is available.
     */
    public final void openEmailApp() {
        final Intent emailIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        // launch email app
        if (matches.size() > 0) {
            startActivity(Intent.createChooser(emailIntent, ""));
        } else {
            ErrorDialogHelper.showErrorDialog(getSupportFragmentManager(), R.string.error_no_email_client_available);
        }
    }

    /**
     * Opens MainActivity on top without finishing this screen.
     */
    public final void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the passwordless sent-email text with the address. The back button goes through
     * onBackPressed, so leaving also reaches signOutIfUnverified.
     */
    @Override
    public void showLoadingSpinner() {
        descriptionText.setText(getString(R.string.passwordLessEmailSent, email));
        backButton.setText(R.string.back);
        backButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        presenter.signOutIfUnverified();
    }

    /**
     * In this state the back button is labelled sign out and calls sessionManager.logout instead
     * of going back.
     */
    @Override
    public void showSignupProgress() {
        descriptionText.setText(getString(R.string.verify_email_subtitle, email));
        backButton.setText(R.string.sign_out);
        backButton.setOnClickListener(v -> sessionManager.logout());
    }

    /**
     * RxView.clicks must be subscribed on the main thread, hence subscribeOn. doOnEach runs for
     * every notification, including completion or error as well as clicks, and each one disables
     * the resend button until showEmailSent or applyTypeState sets it again.
     */
    @Override
    public Observable<Object> getResendClicks() {
        return (
                RxView.clicks(findViewById(R.id.resendEmail_Button))
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doOnEach((Consumer<Notification<Object>>) click -> {
                            resendButton.setEnabled(false);
                        })
        );
    }

    @Override
    public void showPasswordResetWait() {
        descriptionText.setText(getString(R.string.verify_email_reset_subtitle, email));
        backButton.setText(R.string.sign_in);
        backButton.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Handles only ApiException and ConnectionException; any other Throwable leaves the screen
     * unchanged.
     */
    @Override
    public void showError(Throwable error) {
        if (error instanceof ApiException) {
            onContentReady();
            ApiException apiException = ((ApiException) error);
            CallbackApiError apiError = apiException.getCallbackApiError();
            String errorMessage = apiError.getMessage();
            String errorCode = apiError.getCode();
            // An email-not-verified login error restarts this screen in SIGN_UP mode with the same
            // email and password and closes this instance. Every other API error code logs out and
            // opens MainActivity. Both paths then show the server's message in a snackbar.
            if (errorCode.equals("LOGIN_FAILED_EMAIL_NOT_VERIFIED")){
                startWithPassword(this, email, password, VerifyEmailContract$Type.SIGN_UP);
                finish();
            } else {
                sessionManager.logout();
                goToMain();
            }
            showSnackbar(errorMessage);
        } else if (error instanceof ConnectionException) {
            onContentReady();
            openConnectionError(error);
        }
    }

    /**
     * Disables the button and shows the sent label, the same state applyTypeState gives
     * RESET_PASSWORD.
     */
    @Override
    public void showEmailSent() {
        resendButton.setEnabled(false);
        resendButton.setText(R.string.email_sent);
    }

    public final void showSnackbar(String message) {
        UiHelper.makeSnackbar(this, resendButton, message, BaseTransientBottomBar.LENGTH_SHORT).show();
    }

    /**
     * Logs the onboarding login with the stored user id, name, email and partner id. Only when
     * that call completes does it open MainActivity and finish this screen. The subscription is
     * added to disposables.
     */
    @Override
    public void showHomeFacade(HomeFacade homeFacade) {
        disposables.add(
                AnalyticsHelper.logOnboardingLogin(
                        this,
                        sessionStore.getUserId(),
                        sessionStore.getUserName(),
                        sessionStore.getUserEmail(),
                        "vodafone",
                        sessionStore.getPartnerId())
                        .subscribe(() -> {
                            startActivity(new Intent(this, MainActivity.class));
                            finish();
                        }));
    }

    /**
     * Records the email-verified event first. From the callback chained to the onboarding login
     * analytics call, it then opens MainActivity's home screen, passing withPassword as the
     * from-onboarding flag, and closes this screen.
     */
    @Override
    public void setProgressVisible(boolean withPassword) {
        Analytics.with(this).track("Onboarding - Email Verified");

        disposables.add(
                AnalyticsHelper.logOnboardingLogin(
                        this, sessionStore.getUserId(),
                        sessionStore.getUserName(), sessionStore.getUserEmail(), "vodafone",
                        sessionStore.getPartnerId())
                        .subscribe(() -> {
                            MainActivity.Companion.startHomeScreen(this, withPassword);
                            finish();
                        })
        );
    }

    /**
     * RESET_PASSWORD starts with the button disabled and labelled as sent. The other three modes
     * (SIGN_UP, PASSWORDLESS_LOGIN and PASSWORDLESS_SETUP) start with it enabled and labelled for
     * resending the link.
     */
    public final void applyTypeState(VerifyEmailContract$Type parent) {
        switch (parent) {
            case RESET_PASSWORD:
                resendButton.setEnabled(false);
                resendButton.setText(R.string.email_sent);
                break;
            default:
                resendButton.setEnabled(true);
                resendButton.setText(R.string.resend_verivification_link);
                break;
        }
    }

    /**
     * Opens the connection error screen and leaves this one open beneath it.
     */
    public final void openConnectionError(Throwable e) {
        ConnectionErrorActivity.start((Context) this);
    }

    /**
     * Pulses the badge: its X scale, Y scale and text X scale each go 1 → 1.4 → 1 together over
     * 800 ms, eased by an overshoot interpolator.
     */
    @Override
    public void showSetupProgress() {
        badgeText.setScaleX(0);
        badgeText.setScaleY(0);

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(badgeText, "scaleX", 1f, 1.4f, 1f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(badgeText, "scaleY", 1f, 1.4f, 1f);
        ObjectAnimator textAnimator = ObjectAnimator.ofFloat(badgeText, "textScaleX", 1f, 1.4f,1f);

        AnimatorSet alertChangeAnimiatorSet = new AnimatorSet();
        alertChangeAnimiatorSet.setInterpolator(new OvershootInterpolator());
        alertChangeAnimiatorSet.playTogether(scaleDownX, scaleDownY, textAnimator);
        alertChangeAnimiatorSet.setDuration(800);
        alertChangeAnimiatorSet.setInterpolator(new OvershootInterpolator());
        alertChangeAnimiatorSet.start();
    }
}
