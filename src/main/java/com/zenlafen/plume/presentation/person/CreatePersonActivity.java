/*
 * Screen for creating a person, with a nickname, a profile image and the devices assigned to that
 * person. A slide pager offers two preset images, plus a third slide for a cropped photo once one
 * exists. The selected slide is pushed through profileTypeSubject to the device adapter. Picking a
 * photo runs from a bottom sheet to the camera or gallery, then to a crop activity, and
 * onActivityResult rebuilds or updates the slides. The presenter validates, loads and creates
 * through the CreatePersonView callbacks. The outcome goes back to the caller through setResult.
 */
package com.zenlafen.plume.presentation.person;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.filestack.Config;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Person;
import com.zenlafen.plume.network.model.UserDevice;
import com.rd.PageIndicatorView;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.photo.PhotoPicker;
import app.prefs.AppPreferences;
import app.ui.adapter.AssignDeviceAdapter;
import app.ui.adapter.FragmentListAdapter;
import app.home.alerts.DepthPageTransformer;
import app.person.ui.CreatePersonPresenterImpl;
import app.person.ui.CreatePersonView;
import app.person.ui.ProfileImageBottomSheet;
import app.person.ui.ProfileImagePreviewFragment;
import app.ui.screen.BaseToolbarActivity;
import app.animation.LogUtils;
import androidx.core.content.ContextCompat;
import com.theartofdev.edmodo.cropper.CropImage;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CreatePersonActivity extends BaseToolbarActivity implements CreatePersonView {

  /**
   * Carries "PROFILE_MAN", "PROFILE_WOMAN" or the cropped photo's path. It is a PublishSubject, so
   * only observers already subscribed receive a value.
   */
  public io.reactivex.subjects.PublishSubject<String> profileTypeSubject = io.reactivex.subjects.PublishSubject.create();

  @Inject public PhotoPicker imagePicker;
  @Inject public CustomerRepository customerRepository;
  public BroadcastReceiver connectivityReceiver4;

  public Toolbar toolbar2;
  public MenuItem doneMenuItem;

  public TextView nameHint;
  public EditText nameEditText;
  public AssignDeviceAdapter assignAdapter;
  public CreatePersonPresenterImpl presenter;
  public UserDevice userDevice;
  public RecyclerView deviceList;
  public ViewPager slidesPager;
  public androidx.appcompat.app.AlertDialog savingDialog;
  @Inject public AppPreferences helper;
  @Override public int getContentLayoutId() {
    return R.layout.activity_create_person;
  }

  /**
   * Starts for result with request code 10901. The caller later gets RESULT_OK with the new id and
   * name, or RESULT_CANCELED from the close button.
   */
  public static void start(Activity activity, UserDevice userDevice) {
    Intent intent = new Intent(activity, CreatePersonActivity.class);
    if (userDevice != null) {
      intent.putExtra("EXTRA_USERDEVICE", Parcels.wrap(userDevice));
    }
    activity.startActivityForResult(intent, 10901);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    ((PlumeApplication) getApplication()).getAppComponent().inject(this);
    super.onCreate(savedInstanceState);
    disableToolbarElevation();
    setActionBarTitle("");
    presenter = new CreatePersonPresenterImpl(this, customerRepository,
        new Config(getString(R.string.filestack_api_key), getString(R.string.return_url),
            getString(R.string.filestack_policy), getString(R.string.filestack_signature)), imagePicker);
    if (getIntent().hasExtra("EXTRA_USERDEVICE")) {
      userDevice = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_USERDEVICE"));
    }

    // The page listener installed here uses assignAdapter, which is only assigned further down.
    setupSlides();

    deviceList = (RecyclerView) findViewById(R.id.assignDeviceList);
    deviceList.setLayoutManager(new LinearLayoutManager(this));
    deviceList.setNestedScrollingEnabled(false);
    deviceList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).drawable(R.drawable.line_divider).build());

    nameHint = (TextView) findViewById(R.id.personNameHint);
    nameEditText = (EditText) findViewById(R.id.personName);
    nameEditText.setOnClickListener(v -> enableNameEditing());
    // RxTextView also emits the current text on subscription, so validation runs once right away
    // and then on every edit.
    com.jakewharton.rxbinding2.widget.RxTextView.textChanges(nameEditText).subscribe(sequence -> presenter.validateNickname(sequence.toString()));
    // doneMenuItem is still null here because the menu is created later, so only the hint changes.
    hideNicknameError();

    toolbar2 = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar2);
    toolbar2.setNavigationIcon(R.drawable.icon_close_dark);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    assignAdapter = new AssignDeviceAdapter(this, userDevice, imagePicker);
    assignAdapter.observeProfileImage(profileTypeSubject.hide());
    deviceList.setAdapter(assignAdapter);
    // Any change to the device selection closes name editing and the keyboard.
    assignAdapter.observeSelections()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(selectionsCounnt -> disableNameEditing());

    // View.setOnScrollChangeListener exists only from API 23, so older devices skip this.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      View nestedScrollView = findViewById(R.id.nestedScrollView_createPerson);
      nestedScrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> disableNameEditing());
    }
    // Seeds the adapter, subscribed above, with the preset that matches slide 0.
    profileTypeSubject.onNext("PROFILE_MAN");
    findViewById(R.id.cameraIcon).setOnClickListener(v -> {
      ProfileImageBottomSheet f = ProfileImageBottomSheet.create();
      // The Uri is kept because the 10902 result branch crops from this field and not from the
      // result intent.
      f.getTakePhotoClicks().subscribe(() -> cameraImageUri = imagePicker.takePhoto(this));
      f.getPickGalleryClicks().subscribe(() -> imagePicker.pickFromGallery(this));
      f.show(getSupportFragmentManager(), "ProfileImageBottomSheet");
    });
    // The name field starts read-only and opens only when tapped.
    disableNameEditing();
  }

  public ProfileImagePreviewFragment photoFragment;
  public Uri cameraImageUri;
  public Uri croppedImageUri;
  public FragmentListAdapter slidesAdapter;

  /**
   * Camera or gallery success starts a crop. Results with other request codes, and cancelled
   * camera or gallery results, are ignored. A failed crop (204) is only logged.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 10902: photo taken with the camera, 10903: photo picked from the gallery, 203: crop finished
    if (requestCode == 10902 && resultCode == Activity.RESULT_OK) {
      imagePicker.startCrop(cameraImageUri, this);
    } else if (requestCode == 10903 && resultCode == Activity.RESULT_OK) {
      imagePicker.startCrop(data.getData(), this);
    } else if (requestCode == 203) {
      CropImageView.CropResult result = CropImage.getActivityResult(data);
      if (resultCode == Activity.RESULT_OK) {
        croppedImageUri = result.getUri();
        if (photoFragment == null) {
          // The first crop rebuilds the slides, and croppedImageUri is now set, so a third photo
          // slide is added. Later crops only reload that slide.
          setupSlides();
        } else {
          photoFragment.loadImage(croppedImageUri);
        }
        // Selecting slide 2 fires onPageSelected when the page actually changes, which emits the
        // photo path.
        slidesPager.setCurrentItem(2);
      } else if (resultCode == 204) {
        LogUtils.logException(result.getError(), "failed to crop image");
      }
    }
  }

  /**
   * Also sets photoFragment as a side effect, so onActivityResult can tell whether the photo slide
   * exists yet.
   */
  public final List<Fragment> createProfileFragments() {
    List<Fragment> fragments = new ArrayList<>();
    fragments.add(ProfileImagePreviewFragment.newInstance("PROFILE_MAN"));
    fragments.add(ProfileImagePreviewFragment.newInstance("PROFILE_WOMAN"));
    if (croppedImageUri != null) {
      photoFragment = ProfileImagePreviewFragment.forUri(croppedImageUri);
      fragments.add(photoFragment);
    }
    return fragments;
  }

  public final void setupSlides() {
    slidesPager = (ViewPager) findViewById(R.id.profileSlides);
    List<Fragment> fragments = createProfileFragments();
    slidesAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
    slidesPager.setPageTransformer(true, new DepthPageTransformer());

    slidesPager.setAdapter(slidesAdapter);
    // With at most three pages, a limit of 2 keeps every slide attached.
    slidesPager.setOffscreenPageLimit(2);
    slidesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        switch (position) {
          case 0:
            profileTypeSubject.onNext("PROFILE_MAN");
            break;
          case 1:
            profileTypeSubject.onNext("PROFILE_WOMAN");
            break;
          case 2:
            // Position 2 exists only when a crop has been stored, so croppedImageUri is non-null
            // here.
            profileTypeSubject.onNext(croppedImageUri.getPath());
            break;
        }
        // Redraws the device rows so they pick up the new profile value.
        assignAdapter.notifyDataSetChanged();
      }

      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });

    PageIndicatorView pageIndicatorView = (PageIndicatorView) findViewById(R.id.PageIndicatorView_slides);
    pageIndicatorView.setViewPager(slidesPager);
  }

  /**
   * The dialog cannot be cancelled by back or outside taps. Its only exit is the button, which
   * releases the presenter and dismisses it, or hideProgress.
   */
  @Override public void showProgress() {
    View dialogView = getLayoutInflater().inflate(R.layout.dialog_saving_profile, null);
    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
    builder.setView(dialogView);
    builder.setCancelable(false);
    builder.setPositiveButton(getString(R.string.cancel), (di, i) -> {
      presenter.release();
      di.dismiss();
    });

    savingDialog = builder.create();
    savingDialog.setOnShowListener(di -> {
      // Clearing the transformation method drops the button's default all-caps rendering, so the
      // text shows as written.
      savingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTransformationMethod(null);
      savingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(CreatePersonActivity.this, R.color.hot_primary));
      savingDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(18f);
    });
    savingDialog.show();
  }

  @Override public void hideProgress() {
    // Must follow showProgress, because savingDialog is null until that first runs.
    savingDialog.dismiss();
  }

  /**
   * The grey check icon marks an empty name. Before the menu exists, only the hint is restyled.
   */
  @Override public void showNicknameError() {
    nameHint.setText(getString(R.string.person_name_cannot_be_empty));
    nameHint.setTextColor(ContextCompat.getColor(this, R.color.sore));
    if (doneMenuItem != null) {
      doneMenuItem.setIcon(R.drawable.onboarding_check_grey);
    }
  }

  @Override public void hideNicknameError() {
    nameHint.setText(getString(R.string.person_name));
    nameHint.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
    if (doneMenuItem != null) {
      doneMenuItem.setIcon(R.drawable.onboarding_check);
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.check_button_grey, menu);
    // Kept so that later nickname callbacks can swap the check icon.
    doneMenuItem = menu.findItem(R.id.menu_done);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_done) {
      submitPerson();
    } else if (item.getItemId() == android.R.id.home) {
      // The close icon set in onCreate arrives as android.R.id.home and returns RESULT_CANCELED
      // with an empty intent.
      setResult(RESULT_CANCELED, new Intent());
      finish();
    }
    return true;
  }

  public final void submitPerson() {
    String nickname = nameEditText.getText().toString();
    // The selected MAC strings are what get passed on as the uuids argument.
    List<String> uuids = assignAdapter.getSelectedMacs();
    // Without a crop, index 0 maps to "PROFILE_MAN" and any other index to "PROFILE_WOMAN". With a
    // crop, the photo is submitted only while the photo slide is showing.
    if (croppedImageUri == null || slidesPager.getCurrentItem() != 2) {
      String imageId = slidesPager.getCurrentItem() == 0 ? "PROFILE_MAN" : "PROFILE_WOMAN";
      presenter.createPerson(nickname, imageId, uuids);
    } else {
      presenter.createPersonWithImage(nickname, croppedImageUri, uuids);
    }
  }

  @Override public void onPause() {
    super.onPause();
    // The presenter's subscriptions are disposed here and restarted by onStart in onResume, so no
    // work runs while paused.
    presenter.disposeAll();
    // Registration and unregistration both depend on the same null check, which keeps the pause
    // and resume calls paired.
    if (connectivityReceiver4 != null) {
      unregisterReceiver(connectivityReceiver4);
    }
  }

  @Override public void onResume() {
    super.onResume();
    presenter.onStart();
    if (connectivityReceiver4 != null) {
      registerConnectivityReceiver();
    }
  }

  public final void registerConnectivityReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(connectivityReceiver4, filter);
  }

  public final void enableNameEditing() {
    // The input type is restored before focus is enabled, so the field can take typing once the
    // keyboard appears.
    nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    nameEditText.setFocusableInTouchMode(true);
    nameEditText.setFocusable(true);
    nameEditText.setCursorVisible(true);
    focusAndShowKeyboard(nameEditText);
  }

  public final void disableNameEditing() {
    // Keeps the name field read-only until it is tapped
    nameEditText.setInputType(InputType.TYPE_NULL);
    nameEditText.setFocusableInTouchMode(false);
    nameEditText.setFocusable(false);
    nameEditText.setCursorVisible(false);
    hideKeyboard();
  }

  @Override public void onPersonCreated(String newPersonId, String newPersonName) {
    // Closes the saving dialog opened by showProgress before finishing with the new person's id
    // and name.
    this.hideProgress();
    Intent data = new Intent();
    data.putExtra("EXTRA_NEW_PERSON_ID", newPersonId);
    data.putExtra("EXTRA_NEW_PERSON_NAME", newPersonName);
    setResult(RESULT_OK, data);
    finish();
  }

  @Override public void showDevices(androidx.core.util.Pair<List<UserDevice>, List<Person>> devicesPersonsPair) {
    assignAdapter.updateDevices(devicesPersonsPair.first, devicesPersonsPair.second);
  }

  @Override public void showError(Throwable throwable) {
    // Errors that arrive while the screen is not resumed are dropped without being shown.
    if (isResumed()) {
      handleError(throwable, getRootLayout());
    }
  }
}
