/*
 * Shows a full-height bottom sheet that lists the devices that can be assigned to one person, and
 * reports the chosen device MACs to subscribers. Call setPerson before the dialog is built,
 * because onCreateDialog hands the stored person to the adapter. onCreateDialog injects
 * dependencies and builds the list. onResume then reads cached devices and persons into the
 * adapter, and onPause disposes that read. Done pushes the adapter's selected MACs through the
 * subject and dismisses the sheet. Cancel only dismisses, so nothing is emitted.
 */
package app.person.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.Person;
import com.vodafone.superwifi.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.animation.DisplayUtils;
import app.core.PlumeApplication;
import app.photo.PhotoPicker;
import app.ui.adapter.AssignDeviceAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;

public class AssignDeviceBottomSheet extends BottomSheetDialogFragment {
  // Emits the ids of the selected devices when the done action is tapped
  public PublishSubject<List<String>> selectedDevicesSubject = PublishSubject.create();

  @Inject public CustomerRepository customerRepository;
  @Inject public PhotoPicker userSession;

  public RecyclerView recyclerView;
  public Person person;
  public AssignDeviceAdapter deviceAdapter;
  public Disposable resultSubscription;

  public AssignDeviceBottomSheet() {
  }

  public static AssignDeviceBottomSheet create() {
    return new AssignDeviceBottomSheet();
  }

  public Observable<List<String>> getSelectedDevices() {
    // hide() hands callers an Observable view, so they cannot push values into the subject
    // themselves.
    return selectedDevicesSubject.hide();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops the cache read started in onResume, so a result that arrives later is not handed to
    // the adapter while the sheet is paused.
    resultSubscription.dispose();
  }

  public void setPerson(Person person) {
    this.person = person;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
    View contentView = View.inflate(getContext(), R.layout.fragment_assign_device_bottomsheet, null);
    dialog.setContentView(contentView);

    FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(com.zendesk.sdk.R.id.design_bottom_sheet);

    // Setting the peek height to the screen height and the state to expanded makes the sheet open
    // at full height instead of partly collapsed.
    com.google.android.material.bottomsheet.BottomSheetBehavior.from(bottomSheet).setPeekHeight(DisplayUtils.getScreenHeight(getContext()));
    com.google.android.material.bottomsheet.BottomSheetBehavior.from(bottomSheet).setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);


    ((PlumeApplication) getActivity().getApplication()).getAppComponent()
        .inject(this);

    recyclerView = contentView.findViewById(R.id.assignDeviceList);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
        .drawable(R.drawable.line_divider)
        .colorResId(R.color.grey_supa_light)
        .build());

    // The adapter is built after the injection above, so userSession is already set here. The
    // person is whatever setPerson stored, or null if setPerson was never called.
    deviceAdapter = new AssignDeviceAdapter(getContext(), person,userSession);
    recyclerView.setAdapter(deviceAdapter);

    dialog.findViewById(R.id.cancelAction).setOnClickListener(v -> {
      this.dismiss();
    });
    dialog.findViewById(R.id.doneAction).setOnClickListener(v -> {
      // Emits the current selection once per tap before dismissing; subscribers receive a list of
      // MAC strings.
      selectedDevicesSubject.onNext(deviceAdapter.getSelectedMacs());
      this.dismiss();
    });

    return dialog;
  }

  @Override
  public void onResume() {
    // zip pairs the first device emission with the first persons emission, the second with the
    // second, and so on. The adapter therefore updates only when both cached sources have produced
    // a value. The read runs on the io scheduler, and results arrive on the main thread.
    super.onResume();


    //combine the cached devices with the cached persons
    resultSubscription = Observable
    .zip(
        customerRepository.getDevices(CustomerRepository.CachePolicy.CACHE_ONLY),
        customerRepository.getPersonsWithDevicesFlowable(CustomerRepository.CachePolicy.CACHE_ONLY),
        Pair::new)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(resultPair -> deviceAdapter.updateDevices(resultPair.first, resultPair.second));
  }
}
