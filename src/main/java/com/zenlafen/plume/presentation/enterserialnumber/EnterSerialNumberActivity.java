/*
 * Gets a pod serial number either by scanning a QR code with the camera or by typing it, and hands
 * it to a presenter chosen by the start type. LOGIN uses NameEmailPresenter and any other type
 * uses SerialNumberPresenter. The presenter reads input through continueClicks, emailChanges and
 * getNodeId, and answers through proceedToNext, showCustomer, showError and showException. Scanned
 * texts go through serialSubject, are throttled, and are written into the edit text before a
 * submit is pushed on submitRelay. Scanner, subscription and presenter are started in onResume and
 * torn down in onPause, so each resume builds them again.
 */
package com.zenlafen.plume.presentation.enterserialnumber;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.CustomerByNodeId;
import com.zenlafen.plume.presentation.enternameemail.EnterNameEmailActivity;
import com.zenlafen.plume.presentation.pod.PodDetailsActivity;
import com.zenlafen.plume.presentation.widget.ValidateEditText;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.animation.BundleUtils;
import app.animation.UiHelper;
import app.animation.ViewUtils;
import app.onboarding.ui.MessageDialogFragment;
import app.ui.screen.BaseToolbarActivity;
import app.ui.serialnumber.ClaimPresenter;
import app.ui.serialnumber.ClaimView;
import app.ui.serialnumber.NameEmailPresenter;
import app.ui.serialnumber.SerialNumberPresenter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.jakewharton.rxbinding2.widget.RxTextView;

import com.segment.analytics.Analytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class EnterSerialNumberActivity extends BaseToolbarActivity
    implements ClaimView {

  /**
   * The start type travels as a Serializable enum extra, which onCreate reads with LOGIN as its
   * default.
   */
  public static void start(final Context context, SerialStartType startType) {
    final Intent intent = new Intent(context, EnterSerialNumberActivity.class);
    intent.putExtra("ARG_START_TYPE", startType);
    context.startActivity(intent);
  }

  public final BarcodeCallback barcodeCallback =
      new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
          // Only the decoded text is forwarded. The throttling in onResume decides which scans are
          // acted on, since continuous decoding can report the same code many times.
          serialSubject.onNext(result.getText());
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> list) {}
      };

  public ValidateEditText serialEditText;

  public View userInputView;
  public View qrInputView;

  public BarcodeView barcodeScanner;
  public MaterialButton qrToEsnButton;

  @Inject public CustomerRepository customerRepository;

  public Disposable scanDisposable;

  public ClaimPresenter inputPresenter;
  public SerialStartType startType;

  // Texts read from scanned QR codes
  public PublishSubject<String> serialSubject = PublishSubject.create();
  /**
   * Each item is one submit request, whether from the Done key or a scan. The presenter only ever
   * sees it through continueClicks.
   */
  public PublishSubject<Object> submitRelay = PublishSubject.create();
  public Snackbar snackbar2;

  // True while the QR scanner input is shown
  public boolean isManualEntry = true;

  // Set once the camera permission request is refused, so it is not asked again on each resume
  public boolean cameraPermissionDenied = false;

  /**
   * Passing true shows the QR view and its title, and false shows the typed-entry view.
   * isManualEntry stores the argument, so it is true while the QR view is visible. showError and
   * onBackPressed branch on it.
   */
  public final void showManualEntry(boolean showManualEntry) {
    onContentReady();
    if (showManualEntry) {
      this.userInputView.setVisibility(View.GONE);
      this.qrInputView.setVisibility(View.VISIBLE);

      this.setActionBarTitle(R.string.esn_qr_title);
    } else {
      this.userInputView.setVisibility(View.VISIBLE);
      this.qrInputView.setVisibility(View.GONE);

      this.setActionBarTitle(R.string.enter_serial_number);
    }

    this.isManualEntry = showManualEntry;
  }

  @Override
  public Observable<Object> continueClicks() {
    // hide() returns a plain Observable, so the presenter can subscribe but cannot push items into
    // the subject.
    return this.submitRelay.hide();
  }

  @Override
  public void showLoading() {
    onContentReady();
  }

  public final void bindQrToEsnButton() {
    qrToEsnButton.setOnClickListener(
        v -> {
          this.showManualEntry(false);

          Analytics.with(this).track("Onboarding - Can't Find QR Code Button");
        });
  }

  @Override
  public String getNodeId() {
    // Upper-cased so a typed "ab12cd34ef" and a scanned "AB12CD34EF" give the presenter the same
    // id.
    return serialEditText.getText().toString().toUpperCase();
  }

  public final void startScanner() {
    // Limiting decoding to QR codes means other barcode formats never reach the callback.
    final List<BarcodeFormat> formats = Collections.singletonList(BarcodeFormat.QR_CODE);

    barcodeScanner.setDecoderFactory(new DefaultDecoderFactory(formats));
    barcodeScanner.decodeContinuous(barcodeCallback);
  }

  public final void bindSerialEditor() {
    serialEditText.setOnEditorActionListener(
        (v, actionId, event) -> {
          if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitRelay.onNext(new Object());
            return true;
          }

          return false;
        });
  }

  public final void requestCameraPermission() {
    final String cameraPermission = Manifest.permission.CAMERA;
    // If permission is already granted, scanning starts at once. Otherwise the request is sent
    // only if it has not been refused before; a refusal leaves the QR view without a running
    // scanner.
    if (ContextCompat.checkSelfPermission(this, cameraPermission) != PackageManager.PERMISSION_GRANTED) {
      if (cameraPermissionDenied) {
        return;
      }
      final String[] permissions = {cameraPermission};
      // onRequestPermissionsResult ignores any result whose code is not this 1111.
      final int requestCode = 1111;
      ActivityCompat.requestPermissions(this, permissions, requestCode);
    } else {
      startScanner();
    }
  }

  @Override
  public void onBackPressed() {
    // From the QR view, back leaves the screen. From typed entry, back returns to the QR view
    // instead.
    if (isManualEntry) {
      super.onBackPressed();
    } else {
      this.showManualEntry(true);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A missing extra, as well as a missing bundle, falls back to LOGIN.
    startType =
        BundleUtils.getExtraOrDefault(
            "ARG_START_TYPE", getIntent().getExtras(), SerialStartType.LOGIN);
    ((PlumeApplication) getApplicationContext()).getAppComponent().injectSerialNumber(this);

    // Views are looked up before a presenter is built, because presenters call back into this
    // view. Injection above must also run first, since both presenters take customerRepository.
    initViews();

    if (startType == SerialStartType.LOGIN)
      inputPresenter = new NameEmailPresenter(this, customerRepository);
    else inputPresenter = new SerialNumberPresenter(this, customerRepository);

    hideToolbar();

    setSupportActionBar(findViewById(R.id.enterSerialNumberToolbar));
    setActionBarTitle(R.string.esn_qr_title);
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      ViewUtils.setupBackButton(this, actionBar, R.color.icon);
    }

    Analytics.with(this).screen("OnBoarding", "Onboarding - Scan QR Code");
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    // Returns true for every item, so no item is passed on to other handlers.
    return true;
  }

  @Override
  public void onPause() {
    // Presenter subscriptions are disposed before the base pause. The scanner is then stopped and
    // the scan subscription released, because onResume creates a new one each time and the old one
    // would otherwise also deliver scans.
    inputPresenter.disposeAll();
    super.onPause();

    barcodeScanner.pause();

    if (scanDisposable != null) {
      scanDisposable.dispose();
      scanDisposable = null;
    }
  }

  @Override
  public void onRequestPermissionsResult(
      final int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode != 1111) {
      return;
    }
    // An empty result array, as when the dialog is dismissed, is treated like a denial.
    if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
      startScanner();
    } else {
      cameraPermissionDenied = true;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The presenter is started before the scanner, so it is already subscribed to continueClicks
    // when the first scan or Done key arrives.
    inputPresenter.onStart();

    requestCameraPermission();
    barcodeScanner.resume();

    // Handles at most one scanned code every five seconds
    scanDisposable =
        serialSubject
            .throttleFirst(5L, TimeUnit.SECONDS)
            .subscribe(
                qrSerial -> {
                  setSerialAndSubmit(qrSerial);
                });
  }

  public final void initViews() {
    serialEditText = findViewById(R.id.esn_edit);
    userInputView = findViewById(R.id.esn_user_input);
    qrInputView = findViewById(R.id.esn_qr_input);
    barcodeScanner = findViewById(R.id.barcode_scanner);
    qrToEsnButton = findViewById(R.id.esn_qr_to_esn_btn);

    this.bindQrToEsnButton();
    this.bindSerialEditor();
  }

  @Override
  public Observable<String> emailChanges() {
    // Typing is debounced by 100 ms and upper-cased. Only values longer than 8 characters pass, so
    // "AB12CD34" (8) is held back and "AB12CD34E" (9) is emitted on the main thread.
    return RxTextView.textChanges(serialEditText.getChildEditText())
        .debounce(100L, TimeUnit.MILLISECONDS)
        .map(
            cause -> {
              return cause.toString().toUpperCase();
            })
        .filter(
            (Predicate<String>)
                cause -> {
                  return (cause != null) && (cause.length() > 8);
                })
        .observeOn(AndroidSchedulers.mainThread());
  }

  public final void setSerialAndSubmit(String serialNumber) {
    // The text is set before the submit item is emitted, so getNodeId returns the scanned value
    // when the presenter handles the click.
    serialEditText.setText(serialNumber);
    submitRelay.onNext(new Object());
  }

  @Override
  public void proceedToNext(String nodeId) {
    startActivity(PodDetailsActivity.createIntent(this, nodeId, true, null));
  }

  @Override
  public void showError(NameEmailPresenter.ValidationResult result, String description) {
    // A server-supplied description is shown as is, and only the IP and node-id cases add
    // tracking. An invalid IP also opens a dialog. Without a description, the result is mapped to
    // a local string, and any unlisted result gives null.
    String error = description;

    if (error != null) {
      if (result == NameEmailPresenter.ValidationResult.API_INVALID_IP) {
        Analytics.with(this).track("Onboarding - Connect to your WiFi");

        MessageDialogFragment.newInstance(
                getString(R.string.connect_to_your_wifi),
                getString(R.string.connect_to_your_existing_wifi),
                R.string.close)
            .show(getSupportFragmentManager(), "WAN_IP_DIALOG");
      } else if (result == NameEmailPresenter.ValidationResult.API_INVALID_NODE_ID) {
        Analytics.with(this).track("Onboarding - Serial Number Not Valid");
      }
    } else {
      switch (result) {
        case TOO_LONG:
          error = getString(R.string.entry_too_long);
          break;
        case TOO_SHORT:
          error = getString(R.string.entry_too_short);
          break;
        case API_ERROR:
          error = getString(R.string.generic_api_error_title);
          break;
        case API_INVALID_IP:
          Analytics.with(this).track("Onboarding - Connect to your WiFi");
          error = getString(R.string.invalid_ip_address);
          break;
        case API_INVALID_NODE_ID:
          Analytics.with(this).track("Onboarding - Serial Number Not Valid");
          error = getString(R.string.entry_does_not_exist);
          break;
        case API_INVALID_STATE:
          error = getString(R.string.customer_not_set_up_properly);
          break;
        case NODE_NOT_CLAIMED:
          error = getString(R.string.pod_not_part_of_household);
          break;
        default:
          error = null;
      }
    }

    // While the QR view is showing, errors go to a single reused snackbar and a null error shows
    // nothing. On the typed view, the field is marked invalid, or marked valid when the error is
    // null.
    if (isManualEntry) {
      if (error != null) {
        if (snackbar2 == null)
          this.snackbar2 = UiHelper.makeSnackbar(this, qrInputView, error, Snackbar.LENGTH_SHORT);
        else {
          snackbar2.setText(error);
          snackbar2.setDuration(Snackbar.LENGTH_SHORT);
        }

        snackbar2.show();
      }
    } else {
      if (error != null) {
        serialEditText.setInvalid(error);
      } else {
        serialEditText.markValid();
      }
    }
  }

  @Override
  public void showException(Throwable throwable) {
    handleError(throwable, userInputView.getRootView());
  }

  @Override
  public void showCustomer(CustomerByNodeId customer, String nodeId) {
    showLoading();
    // Passing a customer starts the name and email screen in its SETUP mode.
    EnterNameEmailActivity.start(this, customer, nodeId);
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_enter_serial_number;
  }

  public enum SerialStartType {
    LOGIN,
    NAME
  }
}
