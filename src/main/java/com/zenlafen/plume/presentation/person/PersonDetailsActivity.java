/*
 * Shows one person's profile and lets the user edit it. The profile covers the name, an avatar
 * chosen on a slide pager (two built-in avatars plus an optional photo page), the primary device,
 * assigned devices with swipe-to-remove, and content-protection settings. onCreate reads the
 * Person from the intent, binds the views and builds the presenter with this activity as its view.
 * onResume starts the presenter and the timeout controller, and onPause disposes them, so loading
 * restarts on each return. The view callbacks below render what arrives. enterEditMode and
 * exitEditMode toggle editing, and the shared keepLocalEdits flag stops reloads from overwriting a
 * typed name or chosen photo during camera, gallery and crop round trips.
 */
package com.zenlafen.plume.presentation.person;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.filestack.Config;
import com.zenlafen.plume.network.api.CustomerApi;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.SecurityPolicy;
import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.UserDevice;
import com.zenlafen.plume.network.model.WifiNetwork;
import com.zenlafen.plume.presentation.pager.LockableViewPager;
import com.zenlafen.plume.presentation.privaNor.LimitAccessActivity;
import com.zenlafen.plume.presentation.privaNor.MelneVoAccessActivity;
import com.zenlafen.plume.presentation.privaNor.MelneVoType;
import com.zenlafen.plume.presentation.privaNor.PrivaNorActivity;
import com.zenlafen.plume.presentation.view.IconTitleAndDescMenuItem;
import com.zenlafen.plume.presentation.view.OverlayIconTitleInfoAndDismiss;
import com.zenlafen.plume.presentation.widget.TimeoutWidget;
import com.rd.PageIndicatorView;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.vodafone.superwifi.R;

import com.jakewharton.rxbinding2.view.RxView;
import com.segment.analytics.Analytics;
import app.core.PlumeApplication;
import app.config.DefaultFeatureConfig;
import app.photo.PhotoPicker;
import app.prefs.AppPreferences;
import app.ui.adapter.DeviceListAdapter2;
import app.ui.adapter.FragmentListAdapter;
import app.ui.adapter.SwipeActionCallback;
import app.ui.adapter.SwipeListener;
import app.home.alerts.DepthPageTransformer;
import app.dialog.ApproveDialog;
import app.form.events.PersonFreezeController;
import app.onboarding.ui.MessageDialogFragment;
import app.person.ui.AssignDeviceBottomSheet;
import app.person.ui.PersonDetailsBottomSheet;
import app.person.ui.PersonDetailsDelegate;
import app.person.ui.PersonDetailsPresenterImpl;
import app.person.ui.PersonDetailsView;
import app.person.ui.ProfileImageBottomSheet;
import app.person.ui.ProfileImagePreviewFragment;
import app.ui.screen.BaseActivity;
import app.settings.DevicesBottomSheet;
import app.animation.ListUtils;
import app.animation.LogUtils;
import app.animation.TimeFormat;
import app.animation.UiHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class PersonDetailsActivity extends BaseActivity implements PersonDetailsView {
  /**
   * Intent extra keys used by launch and onCreate; the edit-profile extra is only tested for
   * presence, so launch adds it only when the flag is true.
   */
  private static final String EXTRA_PERSON = "EXTRA_PERSON";
  private static final String EXTRA_IS_EDIT_PROFILE = "EXTRA_IS_EDIT_PROFILE";

  @Inject public CustomerRepository customerRepo;
  @Inject public PhotoPicker imageHelper;
  @Inject public AppPreferences settingsStore;
  @Inject public DefaultFeatureConfig featureFlags;
  @Inject public CustomerApi customerApi;

  public Toolbar toolbar;
  public EditText nameEdit;
  public View nameUnderline;
  public TextView nameHint;
  /**
   * Starts as the intent copy; each showPersonInfo replaces it and onPrimaryDeviceSelected changes
   * its primary device in place.
   */
  public Person person;
  public View emptyDeviceLayout;
  public TextView noDevicesText;
  public RecyclerView assignedDeviceList;
  public DeviceListAdapter2 adapter;
  public DevicesBottomSheet devicesSheet;
  public TextView assignedDevicesText;
  public TextView primaryDeviceText;
  public TextView homeSinceText;
  public TextView homeStatusText;
  public PageIndicatorView pageIndicator;
  public LockableViewPager slidePager;
  public ViewGroup rootLayout;
  public AlertDialog savingDialog;
  public PersonDetailsPresenterImpl presenter;
  public TimeoutWidget timeoutWidget;
  public ProfileImagePreviewFragment imageFragment;
  public ImageView cameraIcon;
  /**
   * Uri returned by takePhoto when a capture starts; the camera result crops this Uri because that
   * result is handled without reading the returned Intent.
   */
  public Uri pendingImageUri;
  /**
   * Result of the last successful crop; setupSlides uses it for the third page when no server
   * image is given, and saveName sends it when the photo page is selected.
   */
  public Uri croppedImageUri;
  public PersonFreezeController timeoutController;
  public CompositeDisposable subscription;
  /**
   * Holds only the four click subscriptions made in showWifiNetwork; it is cleared before they are
   * rebound and again in onPause.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * True from a camera-icon tap or a successful crop until exitEditMode; while set, showPersonInfo
   * keeps the typed name and showProfileImage keeps the current page.
   */
  private boolean keepLocalEdits;

  @Override public int getLayoutId() {
    return R.layout.activity_person_details;
  }

  @Override public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    ((PlumeApplication) getApplication()).getAppComponent().inject(this);
    person = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_PERSON));
    Analytics.with(this).screen("Network", "People - Profile");
    rootLayout = findViewById(R.id.root_layout);
    toolbar = findViewById(R.id.toolbar);
    setupToolbar2();
    nameEdit = findViewById(R.id.personName);
    nameEdit.setOnClickListener(v -> enterEditMode());
    nameUnderline = findViewById(R.id.personNameUnderline);
    nameHint = findViewById(R.id.personNameHint);
    assignedDevicesText = findViewById(R.id.assignedDevices);
    primaryDeviceText = findViewById(R.id.primaryDeviceTextView);
    homeSinceText = findViewById(R.id.homeSinceTextView);
    homeStatusText = findViewById(R.id.homeStatusTextView);
    findViewById(R.id.profileImagePreview).setOnClickListener(v -> enterEditMode());
    timeoutWidget = findViewById(R.id.person_details_timeout_widget);
    emptyDeviceLayout = findViewById(R.id.empty_device_list_in_person_details_layout);
    noDevicesText = emptyDeviceLayout.findViewById(R.id.person_list_no_devices_text);
    cameraIcon = findViewById(R.id.cameraIcon);
    assignedDeviceList = findViewById(R.id.assignedDeviceList);
    assignedDeviceList.setLayoutManager(new LinearLayoutManager(this));
    assignedDeviceList.setNestedScrollingEnabled(false);
    assignedDeviceList.addItemDecoration(
        new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).drawable(R.drawable.line_divider).build());
    // The adapter gets the photo helper and the people-feature flag, and later receives whole
    // Person objects through showPerson.
    adapter = new DeviceListAdapter2(this, imageHelper, featureFlags.isPeopleFeatureEnabled(), null);
    assignedDeviceList.setAdapter(adapter);
    Typeface actionFont = ResourcesCompat.getFont(this, R.font.regular);
    // getFont can return null, so the swipe label falls back to the default typeface.
    if (actionFont == null) actionFont = Typeface.DEFAULT;
    // Swiping a device that is not DISCONNECTED is refused with a snackbar, and notifyItemChanged
    // redraws the row back in place. A disconnected device is sent to the presenter with its
    // position, so onDeviceRemoved or onDeviceRemoveFailed can update that same row.
    SwipeActionCallback cb = new SwipeActionCallback(new SwipeListener() {
      @Override public void onSwiped(int position, int direction) {
        if (adapter.getDeviceAt(position).connectionState != SummaryResponse.ConnectionState.DISCONNECTED) {
          UiHelper.makeSnackbar(PersonDetailsActivity.this, rootLayout, R.string.device_is_online, -1).show();
          adapter.notifyItemChanged(position);
        } else {
          Analytics.with(PersonDetailsActivity.this).track("Device Remove Swiped");
          presenter.removeDevice(adapter.getMacAt(position), position);
        }
      }
    }, null, new SwipeActionCallback.SwipeAction(getString(R.string.remove), -1, ContextCompat.getColor(this, R.color.sore), actionFont));
    new ItemTouchHelper(cb).attachToRecyclerView(assignedDeviceList);
    // Draws the active swipe background on every frame through the callback that tracks the swipe.
    assignedDeviceList.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        cb.drawActiveSwipe(c);
      }
    });
    // Must run before enterEditMode or exitEditMode, which use slidePager and pageIndicator that
    // setupSlides assigns.
    setupSlides(null);
    // exitEditMode(false) is safe here although the presenter is not created yet, because it only
    // calls the presenter when saving.
    if (getIntent().hasExtra(EXTRA_IS_EDIT_PROFILE)) {
      enterEditMode();
    } else {
      exitEditMode(false);
    }
    subscription = new CompositeDisposable();
    findViewById(R.id.manageWebAccess).setOnClickListener(v -> startActivity(MelneVoAccessActivity.createIntent(this, person)));
    timeoutController = new PersonFreezeController(timeoutWidget, customerRepo);
    // Filestack settings come from string resources and are handed to the presenter for photo
    // uploads.
    Config config = new Config(getString(R.string.filestack_api_key), getString(R.string.return_url), getString(R.string.filestack_policy), getString(R.string.filestack_signature));
    presenter = new PersonDetailsPresenterImpl(this, customerRepo, person, config, imageHelper);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.device_details_with_people, menu);
    return true;
  }

  /**
   * The overflow item opens a bottom sheet whose clicks edit the profile, edit assigned devices or
   * ask to remove the person; the toolbar close icon finishes the activity. Every item is reported
   * as handled.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_dots) {
      Analytics.with(this).track("People - ⋮ Menu");
      PersonDetailsBottomSheet sheet = PersonDetailsBottomSheet.create();
      sheet.getEditNameClicks()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(() -> {
            Analytics.with(this).screen("People - Menu, Edit Profile Tap");
            sheet.dismiss();
            enterEditMode();
          });
      sheet.getEditDevicesClicks()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(() -> {
            Analytics.with(this).screen("People - Menu, Edit Assigned Devices Tap");
            sheet.dismiss();
            openDeviceAssignment();
          });
      sheet.getRemovePersonClicks().subscribe(() -> {
        Analytics.with(this).screen("People - Menu, Remove Person Tap");
        sheet.dismiss();
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(
            getString(R.string.remove_person_dialog_title),
            getString(R.string.remove_person_dialog_message), R.string.remove, R.string.cancel);
        // Removal happens only after confirmation; the delegate receives both this activity and
        // the dialog it answers.
        dialog.setListener(new PersonDetailsDelegate(this, dialog));
        dialog.show(getSupportFragmentManager(), "AlertDialogFragment");
      });
      sheet.show(getSupportFragmentManager(), "PersonDetailsBottomSheet");
    } else if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return true;
  }

  /**
   * Disposes what onResume started, so nothing keeps updating views while the screen is paused.
   */
  @Override public void onPause() {
    super.onPause();
    presenter.disposeAll();
    timeoutController.disposeAll();
    subscription.clear();
    disposables.clear();
  }

  @Override public void onResume() {
    super.onResume();
    presenter.onStart();
    timeoutController.onStart();
  }

  public final void openDeviceAssignment() {
    presenter.editAssignedDevices();
  }

  /**
   * Opens a device sheet filled with the person's devices and the current primary device; the
   * selected MAC goes to onPrimaryDeviceSelected.
   */
  public final void showPrimaryDevicePicker() {
    devicesSheet = DevicesBottomSheet.newInstance(person.devices, getString(R.string.select_primary_device), person.primaryDevice, true);
    devicesSheet.selectionObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onPrimaryDeviceSelected);
    devicesSheet.show(getSupportFragmentManager(), "DevicesBottomSheet");
  }

  public final void onPrimaryDeviceSelected(String mac) {
    // Updated locally before the presenter call, so reopening the picker already shows the new
    // choice.
    person.primaryDevice = mac;
    presenter.setPrimaryDevice(mac);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 10902: camera capture, 10903: gallery pick, 203: crop result
    if (requestCode == 10902 && resultCode == RESULT_OK) {
      imageHelper.startCrop(pendingImageUri, this);
    } else if (requestCode == 10903 && resultCode == RESULT_OK) {
      imageHelper.startCrop(data.getData(), this);
    } else if (requestCode == 203) {
      CropImageView.CropResult cropResult = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);
      if (resultCode == RESULT_OK) {
        croppedImageUri = cropResult.getUri();
        keepLocalEdits = true;
        // Without a photo page the pager is rebuilt; setupSlides then adds a third page from
        // croppedImageUri, which was set just above.
        if (imageFragment == null) {
          setupSlides(null);
        } else {
          imageFragment.loadImage(croppedImageUri);
        }
        // Page index 2 is always the photo page, because the two built-in avatars occupy 0 and 1.
        slidePager.setCurrentItem(2);
        focusAndShowKeyboard(nameEdit);
      } else if (resultCode == 204) {
        LogUtils.logException(cropResult.getError(), "failed to crop image");
      }
    }
  }

  /**
   * Unlocks pager swiping so an avatar can be chosen, shows the page indicator, fades in the
   * underline and hint, and makes the name editable. The Done key or a tap on the info layout
   * leaves edit mode and saves.
   */
  public final void enterEditMode() {
    slidePager.setSwipeLocked(false);
    pageIndicator.setVisibility(View.VISIBLE);
    nameUnderline.animate()
        .alpha(1f)
        .setDuration(getResources().getInteger(R.integer.anim_duration_half_normal))
        .setStartDelay(0);
    nameHint.animate()
        .alpha(1f)
        .setDuration(getResources().getInteger(R.integer.anim_duration_half_normal))
        .setStartDelay(0);
    nameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    nameEdit.setFocusableInTouchMode(true);
    nameEdit.setFocusable(true);
    nameEdit.setCursorVisible(true);
    // Places the cursor after the existing name, so typing appends to it.
    nameEdit.setSelection(nameEdit.getText().length());
    focusAndShowKeyboard(nameEdit);
    nameEdit.setOnEditorActionListener((v, actionId, e) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        exitEditMode(true);
        return true;
      }
      return false;
    });
    cameraIcon.setVisibility(View.VISIBLE);
    cameraIcon.setOnClickListener(v -> {
      // The camera and gallery leave this screen, and the reload on return must not reset the
      // typed name.
      keepLocalEdits = true;
      ProfileImageBottomSheet t = ProfileImageBottomSheet.create();
      // The returned Uri is kept for the camera result, which crops from it.
      t.getTakePhotoClicks().subscribe(() -> pendingImageUri = imageHelper.takePhoto(this));
      t.getPickGalleryClicks().subscribe(() -> imageHelper.pickFromGallery(this));
      t.show(getSupportFragmentManager(), "ProfileImageBottomSheet");
    });
    // This listener exists only during edit mode; exitEditMode removes it.
    findViewById(R.id.personInfoLayout).setOnClickListener(v -> exitEditMode(true));
  }

  /**
   * Reverses enterEditMode; only a true argument writes the changes. keepLocalEdits is cleared
   * before saving so later reloads may refresh the name and image again.
   */
  public final void exitEditMode(final boolean save) {
    slidePager.setSwipeLocked(true);
    pageIndicator.setVisibility(View.INVISIBLE);
    nameUnderline.animate()
        .alpha(0f)
        .setDuration(getResources().getInteger(R.integer.anim_duration_half_normal))
        .setStartDelay(0);
    nameHint.animate()
        .alpha(0f)
        .setDuration(getResources().getInteger(R.integer.anim_duration_half_normal))
        .setStartDelay(0);
    // Resetting alpha to 0 makes the name fade back in as the field turns read-only.
    nameEdit.setAlpha(0f);
    nameEdit.animate()
        .alpha(1f)
        .setDuration(getResources().getInteger(R.integer.anim_duration_half_normal))
        .setStartDelay(0);
    nameEdit.setInputType(InputType.TYPE_NULL);
    nameEdit.setFocusableInTouchMode(false);
    nameEdit.setFocusable(false);
    nameEdit.setCursorVisible(false);
    hideKeyboard();
    keepLocalEdits = false;
    if (save) {
      saveName();
    }
    cameraIcon.setVisibility(View.GONE);
    findViewById(R.id.personInfoLayout).setOnClickListener(null);
  }

  /**
   * The pager page picks the avatar. On page 0 the name is saved with "PROFILE_MAN", on page 1
   * with "PROFILE_WOMAN", and on page 2 the name and croppedImageUri go through
   * updateNameAndPhoto.
   */
  public final void saveName() {
    if (slidePager.getCurrentItem() == 0) {
      presenter.updatePerson(nameEdit.getText().toString(), "PROFILE_MAN");
    } else if (slidePager.getCurrentItem() == 1) {
      presenter.updatePerson(nameEdit.getText().toString(), "PROFILE_WOMAN");
    } else if (slidePager.getCurrentItem() == 2) {
      presenter.updateNameAndPhoto(nameEdit.getText().toString(), croppedImageUri);
    }
  }

  /**
   * Entry point for opening this screen; the Person is wrapped with Parceler so onCreate can
   * unwrap it.
   */
  public static void launch(Context ctx, Person person, boolean startInEditMode) {
    Intent intent = new Intent(ctx, PersonDetailsActivity.class);
    intent.putExtra(EXTRA_PERSON, Parcels.wrap(person));
    if (startInEditMode) {
      intent.putExtra(PersonDetailsActivity.EXTRA_IS_EDIT_PROFILE, startInEditMode);
    }
    ctx.startActivity(intent);
  }

  /**
   * Reloads data through the presenter once the network is back.
   */
  @Override public void onNetworkRestored() {
    presenter.onStart();
  }

  /**
   * With no primary device, the hint is shown and the text cleared. Otherwise the label shows
   * home-since for a connected device and last-home for a disconnected one. The home status group
   * also needs a non-empty primaryDevice id and a non-empty device list.
   */
  @Override public void showPersonInfo(Person person) {
    this.person = person;
    // Rebound on each call; setting a new listener replaces the previous one.
    findViewById(R.id.primaryDeviceView).setOnClickListener(v -> showPrimaryDevicePicker());
    UserDevice primaryDevice = person.getPrimaryDevice();
    if (primaryDevice == null) {
      primaryDeviceText.setHint(R.string.select_primary_device);
      primaryDeviceText.setText("");
    } else {
      primaryDeviceText.setText(primaryDevice.getName());
      homeSinceText.setText(primaryDevice.connectionState != SummaryResponse.ConnectionState.DISCONNECTED ? R.string.home_since : R.string.last_home);
      homeStatusText.setText(TimeFormat.getLastSeenLabel(primaryDevice, this));
    }
    findViewById(R.id.primaryDeviceGroup).setVisibility(ListUtils.isNullOrEmpty(person.devices) ? View.GONE : View.VISIBLE);
    findViewById(R.id.homeStatusGroup).setVisibility(!ListUtils.isNullOrEmpty(person.devices) && !TextUtils.isEmpty(person.primaryDevice) ? View.VISIBLE : View.GONE);
    // The timeout widget shows only when the person allows it and the timeout feature flag is on.
    if (!person.shouldHideAutoFreezeWidget() && featureFlags.isTimeoutEnabled()) {
      timeoutWidget.setVisibility(View.VISIBLE);
    } else {
      timeoutWidget.setVisibility(View.GONE);
    }
    timeoutController.applyFreeze(person);
    adapter.showPerson(person);
    // Keeps an in-progress name edit from being replaced by the loaded nickname.
    if (!keepLocalEdits) {
      nameEdit.setText(person.nickname);
    }
    assignedDevicesText.setText(String.format(getString(R.string.person_device), person.nickname));
  }

  /**
   * In private mode all four protection entries are disabled and an overlay is shown; its dismiss
   * action asks the presenter to leave private mode. Otherwise the entries are enabled and
   * described only when the person has a security policy. With a null policy the views keep their
   * previous state.
   */
  @Override public void showWifiNetwork(WifiNetwork network, Person person) {
    IconTitleAndDescMenuItem privaNorItem = findViewById(R.id.privaNorViewGroup);
    IconTitleAndDescMenuItem limitAccessItem = findViewById(R.id.limitAccessViewGroup);
    IconTitleAndDescMenuItem adBlockItem = findViewById(R.id.adBlockViewGroup);
    AppCompatTextView melneVoView = findViewById(R.id.manageWebAccess);
    OverlayIconTitleInfoAndDismiss privacyEnabledOverlay = findViewById(R.id.privacyEnabledOverlay);
    if (network.privateMode) {
      privaNorItem.setEnabled(false);
      limitAccessItem.setEnabled(false);
      adBlockItem.setEnabled(false);
      melneVoView.setEnabled(false);
      melneVoView.setVisibility(View.GONE);
      privacyEnabledOverlay.setVisibility(View.VISIBLE);
      privacyEnabledOverlay.setOnDismissClickListener(view -> {
        presenter.disablePrivateMode();
        // The overlay listeners are Kotlin functions, so each must return Unit.INSTANCE.
        return Unit.INSTANCE;
      });
      privacyEnabledOverlay.setOnInfoClickListener(view -> {
        ApproveDialog dialog = ApproveDialog.Companion.newInstance(R.layout.dialog_privacy_mode_info, true);
        dialog.show(getSupportFragmentManager(), "privacy_popup");
        return Unit.INSTANCE;
      });
    } else {
      SecurityPolicy policy = person.securityPolicy;
      if (policy != null) {
        melneVoView.setVisibility(View.VISIBLE);
        privacyEnabledOverlay.setVisibility(View.GONE);
        privaNorItem.setEnabled(true);
        limitAccessItem.setEnabled(true);
        adBlockItem.setEnabled(true);
        melneVoView.setEnabled(true);
        privaNorItem.setDesc(policy.secureAndProtect ? R.string.enabled : R.string.disabled);
        adBlockItem.setDesc(!policy.getAdBlocking() ? R.string.disabled : R.string.enabled);
        limitAccessItem.setDesc(policy.getLimitAccessOption().getStringRes());

        // Clears the old click subscriptions first, so repeated calls don't stack duplicate
        // handlers.
        disposables.clear();
        // throttleFirst passes the first click in each 2-second window. Two taps 300 ms apart
        // therefore open one screen.
        Disposable a = RxView.clicks(melneVoView).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
          Analytics.with(this).track("Content - Manage Website Access Tap");
          startActivity(MelneVoAccessActivity.createIntent(this, person));
        });
        Disposable b = RxView.clicks(limitAccessItem).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
          // These handlers use the person passed to this call, not the field, so they read that
          // object's policy at click time.
          LimitAccessActivity.start(this, person.id, person.securityPolicy, MelneVoType.PERSON);
          Analytics.with(this).track("Content - Limit Content Access Tap");
        });
        Disposable c = RxView.clicks(privaNorItem).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
          Analytics.with(this).track("Content - Secure & Protect Tap");
          PrivaNorActivity.start(this, person.id, person.securityPolicy, MelneVoType.PERSON, PrivaNorActivity.ProtectionOption.SECURE_PROTECT);
        });
        Disposable d = RxView.clicks(adBlockItem).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
          Analytics.with(this).track("Content - Block Ads Tap");
          PrivaNorActivity.start(this, person.id, person.securityPolicy, MelneVoType.PERSON, PrivaNorActivity.ProtectionOption.BLOCK_ADS);
        });
        disposables.add(a);
        disposables.add(b);
        disposables.add(c);
        disposables.add(d);
      }
    }
  }

  @Override public void showError(Throwable error) {
    handleError(error, rootLayout);
  }

  /**
   * Shows no title and a close icon as the up button; onOptionsItemSelected finishes on that
   * button.
   */
  private void setupToolbar2() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle((CharSequence) null);
    toolbar.setNavigationIcon(R.drawable.icon_close_dark);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override public void showAssignDeviceSheet(AssignDeviceBottomSheet assignSheet) {
    assignSheet.show(getSupportFragmentManager(), "AssignDevicesBottomSheet");
  }

  @Override public void onPersonDeleted() {
    finish();
  }

  /**
   * Builds a new non-cancelable dialog on each call. Its cancel button drops pending updates and
   * returns the user to edit mode.
   */
  @Override public void showProgress() {
    View view = getLayoutInflater().inflate(R.layout.dialog_saving_profile, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setView(view);
    builder.setCancelable(false);
    builder.setPositiveButton(getString(R.string.cancel), (dialog, which) -> {
      presenter.cancelPendingUpdates();
      dialog.dismiss();
      enterEditMode();
    });
    savingDialog = builder.create();
    // Button styling waits for the show listener because the dialog's buttons exist only after it
    // is shown.
    savingDialog.setOnShowListener(dialog -> {
      savingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTransformationMethod(null);
      savingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.hot_primary));
      savingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(18);
    });
    savingDialog.show();
  }

  @Override public void hideProgress() {
    // The null check covers hideProgress arriving before any showProgress.
    if (savingDialog != null) savingDialog.dismiss();
  }

  /**
   * With no devices, the empty layout names the person. The security group is hidden when the
   * AI-security flag is on, and shown only when that flag is on and a policy exists.
   */
  @Override public void showPersonDevices(Person person) {
    if (ListUtils.isNullOrEmpty(person.devices)) {
      emptyDeviceLayout.setVisibility(View.VISIBLE);
      assignedDeviceList.setVisibility(View.GONE);
      noDevicesText.setText(getResources().getString(R.string.there_are_currently_no_devices_assigned_to, person.nickname));
      if (featureFlags.isAiSecurityEnabled()) {
        findViewById(R.id.securityViewGroup).setVisibility(View.GONE);
      }
    } else {
      emptyDeviceLayout.setVisibility(View.GONE);
      assignedDeviceList.setVisibility(View.VISIBLE);
      adapter.showPerson(person);
      if (featureFlags.isAiSecurityEnabled() && person.securityPolicy != null) {
        findViewById(R.id.securityViewGroup).setVisibility(View.VISIBLE);
      }
    }
  }

  @Override public void onDeviceRemoved(String mac, int position) {
    // The position is the one passed with the removal request from the swipe handler.
    adapter.removeAt(position);
  }

  @Override public void onDeviceRemoveFailed(Throwable error, int position) {
    // Redraws the swiped row back in place before showing the error.
    adapter.notifyItemChanged(position);
    showError(error);
  }

  /**
   * "PROFILE_MAN" and "PROFILE_WOMAN" select pages 0 and 1. Any other value goes to
   * buildFilestackUrl and is shown on page 2, building the pager again when no photo page exists
   * yet.
   */
  @Override public void showProfileImage(String image) {
    if (keepLocalEdits) {
      // A cropped photo picked during this edit stays selected until edit mode ends.
    } else if (image.equals("PROFILE_MAN")) {
      slidePager.setCurrentItem(0);
    } else if (image.equals("PROFILE_WOMAN")) {
      slidePager.setCurrentItem(1);
    } else {
      if (imageFragment == null) {
        setupSlides(image);
      } else {
        imageFragment.loadImage(Uri.parse(imageHelper.buildFilestackUrl(image)));
      }
      slidePager.setCurrentItem(2);
    }
    slidePager.setVisibility(View.VISIBLE);
  }

  /**
   * Rebuilds the pager with a new fragment list: two built-in avatars plus a photo page when a
   * server image or a cropped Uri exists, with the server image taking priority. An offscreen
   * limit of 2 keeps all three pages alive, and the indicator is rebound to the pager.
   */
  public final void setupSlides(String url) {
    slidePager = findViewById(R.id.profileSlides);
    slidePager.setPageTransformer(true, new DepthPageTransformer());
    List<Fragment> fragments = new ArrayList<>();
    fragments.add(ProfileImagePreviewFragment.newInstance("PROFILE_MAN"));
    fragments.add(ProfileImagePreviewFragment.newInstance("PROFILE_WOMAN"));
    if (url != null) {
      imageFragment = ProfileImagePreviewFragment.forUri(Uri.parse(imageHelper.buildFilestackUrl(url)));
      fragments.add(imageFragment);
    } else if (croppedImageUri != null) {
      imageFragment = ProfileImagePreviewFragment.forUri(croppedImageUri);
      fragments.add(imageFragment);
    }
    FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
    slidePager.setAdapter(adapter);
    slidePager.setOffscreenPageLimit(2);
    pageIndicator = findViewById(R.id.PageIndicatorView_slides);
    pageIndicator.setViewPager(slidePager);
  }
}
