/*
 * Collects the sign-in email, or the setup name and email, then asks for a passwordless token and
 * opens the email verification screen. The mode comes from whether a customer extra was passed:
 * none means SIGNIN, a customer (as sent after a serial number lookup) means SETUP. Otto events
 * from the edit texts and onResume recompute the submit button state from canSubmit. The submit
 * button and the keyboard's Done action call validateAll, and onValidationPassed sends the
 * request. Its subscription is held in disposables, which are cleared on pause.
 */
package com.zenlafen.plume.presentation.enternameemail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.CustomerByNodeId;
import com.zenlafen.plume.presentation.verifyemail.VerifyEmailActivity;
import com.zenlafen.plume.presentation.verifyemail.VerifyEmailContract$Type;
import com.zenlafen.plume.presentation.view.EmailEditText;
import com.zenlafen.plume.presentation.widget.ValidateEditText;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.core.SessionManager;
import app.animation.ViewUtils;
import app.config.DefaultFeatureConfig;
import app.prefs.AppPreferences;
import app.form.events.ValidatedInput;
import app.ui.nameemail.NameEmailContract;
import app.ui.screen.ValidatedFragment;

import com.squareup.otto.Subscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import org.parceler.Parcels;

public class EnterNameEmailActivity extends ValidatedFragment implements NameEmailContract {

  /**
   * Holds the in-flight token request so onPause can drop it. A request cleared this way never
   * opens the verify screen.
   */
  public CompositeDisposable disposables = new CompositeDisposable();
  @Inject public CustomerRepository customerRepository;
  @Inject public AppPreferences sessionManager;
  public ValidateEditText nameEditText;
  public ImageView nameIconImageView;
  public EmailEditText emailEditText;
  public MaterialButton submitButton;
  public TextView descriptionTextView;
  @Inject public DefaultFeatureConfig brandingProvider;
  /**
   * Null in sign-in mode until onValidationPassed builds one. In setup mode it is the unwrapped
   * extra, and the entered name and email are written into it.
   */
  public CustomerByNodeId customer;
  /**
   * Null when started without extras, because getStringExtra returns null for a missing key. It is
   * passed on as is to the verify screen.
   */
  public String nodeId;
  public EnterNameEmailMode mode;

  @Inject public SessionManager initializer;

  /**
   * Starts with no extras, so onCreate sees a null customer and picks SIGNIN.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, EnterNameEmailActivity.class);
    context.startActivity(intent);
  }

  /**
   * The customer is wrapped with Parceler because the intent can carry it only as a Parcelable.
   * onCreate unwraps it from the same "ATTR_CUSTOMER" key, so the two keys must stay in step.
   */
  public static void start(Context context, CustomerByNodeId customer, String nodeId) {
    Intent intent = new Intent(context, EnterNameEmailActivity.class);
    intent.putExtra("ATTR_CUSTOMER", Parcels.wrap(customer));
    intent.putExtra("ATTR_NODE_ID", nodeId);
    context.startActivity(intent);
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_enter_name_email;
  }

  public void setSubmitEnabled(boolean enabled) {
    submitButton.setEnabled(enabled);
  }

  @Subscribe
  public void onClientSideValidationCompleted(
      ValidateEditText.AfterTextChangedEvent clientSideValidationCompleted) {
    this.updateSubmitButton();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    ((PlumeApplication) getApplicationContext()).getAppComponent().injectNameEmail(this);
    // Injection must come before clearSession, since initializer is an injected field.
    this.customer =
        Parcels.unwrap(getIntent().getParcelableExtra("ATTR_CUSTOMER"));
    this.nodeId = getIntent().getStringExtra("ATTR_NODE_ID");

    this.initializer.clearSession();

    // Without a customer from the serial number lookup this is a sign-in
    mode = (customer == null) ? EnterNameEmailMode.SIGNIN : EnterNameEmailMode.SETUP;
    
    // The activity's own toolbar from the layout replaces the default one before the back button
    // is configured on it.
    hideToolbar();
    
    setSupportActionBar(findViewById(R.id.enterNameToolbar));
    ViewUtils.setupBackButton(this, getSupportActionBar(), R.color.icon);

    // init views
    this.initViews();

    // Runs after initViews, because emailEditText is only looked up there and would still be null
    // before.
    this.configureEmailInput();
  }

  @Subscribe
  public void onEditTextCleared(ValidateEditText.TextClearedEvent event) {
    this.updateSubmitButton();
  }

  @Subscribe
  public void onEditTextPopulated(ValidateEditText.TextPopulatedEvent event) {
    this.updateSubmitButton();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Clearing disposes the pending token call, so a result that arrives after pausing neither
    // stores a user id nor opens the verify screen.
    this.disposables.clear();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-enables submit on return, for example from the verify screen, since onValidationPassed
    // disables it and nothing else here turns it back on.
    this.updateSubmitButton();
  }

  @Subscribe
  public void onServerSideValidationCompleted(
      ValidateEditText.FocusChangeEvent event) {
    this.updateSubmitButton();
  }

  @Override
  public void onValidationPassed() {
    // Disabled first so a second tap cannot send a duplicate token request while one is pending.
    this.setSubmitEnabled(false);

    if (mode == EnterNameEmailMode.SIGNIN) {
      // A new customer with only the email set is built for sign-in. The token is requested by
      // customer, not by node.
      customer = new CustomerByNodeId();
      customer.email = emailEditText.getString();

      disposables.add(
          customerRepository
              .createPasswordLessTokenByCustomer(customer)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  passwordLessToken -> {
                    sessionManager.setUserId(passwordLessToken.getUserId());
                    openVerifyEmail(customer, nodeId, mode);
                  },
                  throwable -> {
                    // On failure the verify screen still opens with the same arguments, but no
                    // user id is stored.
                    throwable.printStackTrace();
                    openVerifyEmail(customer, nodeId, mode);
                  }));
    } else {
      // The setup customer from the intent is changed in place, so the entered values replace the
      // looked-up name and email before the node-based request.
      this.customer.email = emailEditText.getString();
      this.customer.name = nameEditText.getString();

      disposables.add(
          customerRepository
              .createPasswordLessTokenByNode(nodeId, customer)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  passwordLessToken -> {
                    sessionManager.setUserId(passwordLessToken.getUserId());
                    openVerifyEmail(customer, nodeId, mode);
                  },
                  throwable -> {
                    throwable.printStackTrace();
                    openVerifyEmail(customer, nodeId, mode);
                  }));
    }
  }

  /**
   * Reads mode, so onCreate must set mode before calling this. In SETUP it also dereferences
   * customer, which is only non-null in that mode.
   */
  public final void initViews() {
    descriptionTextView = (TextView) this.findViewById(R.id.descTextView);
    nameEditText = (ValidateEditText) this.findViewById(R.id.vye_name_edit);
    nameIconImageView = (ImageView) findViewById(R.id.name_icon_image_view);
    emailEditText = (EmailEditText) this.findViewById(R.id.vye_email_edit);
    submitButton = (MaterialButton) this.findViewById(R.id.vye_button);

    int primary = getResources().getColor(R.color.text_primary);
    this.nameEditText.setTextColorInt(primary);
    this.emailEditText.setTextColorInt(primary);

    this.nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    this.bindEmailEditorAction(emailEditText);

    submitButton.setOnClickListener((v) -> this.validateAll());

    // Both modes validate only the email. Setup also requires a non-empty name, so submit stays
    // off until both fields are filled.
    if (mode == EnterNameEmailMode.SIGNIN) {
      showSigninLayout();
      setViewsToDisable(new View[] {this.emailEditText});

      setValidators(
          new ValidatedInput[] {
            this.emailEditText
          });
      setRequiredFields(
          new ValidatedInput[] {
            this.emailEditText
          });
    } else {
      showSignupLayout(customer.name, customer.email);
      setViewsToDisable(
          new View[] {
            this.nameEditText, this.emailEditText
          });

      setValidators(
          new ValidatedInput[] {
            this.emailEditText
          });
      setRequiredFields(
          new ValidatedInput[] {
            this.nameEditText, this.emailEditText
          });
    }
  }

  public final void configureEmailInput() {
    this.emailEditText.setInputType(
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    // Caps entry at 254 characters.
    this.emailEditText.setMaxLength(254);
  }

  public final void updateSubmitButton() {
    boolean submitEnabled = this.canSubmit();
    submitButton.setEnabled(submitEnabled);
  }

  public void showSigninLayout() {
    nameEditText.setVisibility(View.GONE);
    nameIconImageView.setVisibility(View.GONE);
    // Sign-in hides the name field and its icon, so only the email is entered.
    setTitle2(getString(R.string.enter_name_email_signin_title, brandingProvider.getProductName()));
    descriptionTextView.setText(R.string.enter_name_email_signin_desc);
  }

  public void showSignupLayout(String name, String email) {
    setTitle2(getString(R.string.enter_name_email_signup_title, brandingProvider.getProductName()));
    descriptionTextView.setText(R.string.enter_name_email_signup_desc);
    // Only the name is prefilled from the looked-up customer.
    nameEditText.setText(name);
  }

  public final void bindEmailEditorAction(final EmailEditText emailEditText) {
    emailEditText.setOnEditorActionListener(
        (v, actionId, event) -> {
          // Done submits only when canSubmit allows it. Returning true consumes the action;
          // returning false lets the keyboard handle Done in its default way.
          if ((actionId == EditorInfo.IME_ACTION_DONE) && this.canSubmit()) {
            ViewUtils.hideKeyboard(this, emailEditText);
            this.validateAll();
            return true;
          }

          return false;
        });
  }

  /**
   * The mode picks the verification type: SIGNIN maps to PASSWORDLESS_LOGIN and SETUP to
   * PASSWORDLESS_SETUP.
   */
  public void openVerifyEmail(CustomerByNodeId customer, String nodeId, EnterNameEmailMode mode) {
    if (mode == EnterNameEmailMode.SIGNIN) {
      VerifyEmailActivity.startForNode(
          this, customer, nodeId, VerifyEmailContract$Type.PASSWORDLESS_LOGIN);
    } else {
      VerifyEmailActivity.startForNode(
          this, customer, nodeId, VerifyEmailContract$Type.PASSWORDLESS_SETUP);
    }
  }

  public enum EnterNameEmailMode {
    SIGNIN,
    SETUP
  }
}
