/*
 * Bottom sheet that offers to unfreeze a device or clear its internet freeze, acting as the view
 * for a SuspendFreezePresenterImpl it creates in onCreateView. The caller supplies state through
 * setSuspendState and setFreezeData before the sheet resumes. onResume passes that state to the
 * presenter, starts it and sets the unfreeze label, and onPause disposes the presenter's work.
 * Each successful action emits on completions and dismisses the sheet, and each dismissal emits on
 * dismissals.
 */
package app.device.details;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.zenlafen.plume.network.api.ApiException;
import com.zenlafen.plume.network.api.CustomerRepository;
import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.animation.UiHelper;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class SuspendFreezeSheet extends BottomSheetDialogFragment implements SuspendFreezeView {
    public boolean suspended;
    public String mac;
    public CustomerRepository customerRepository;
    public TextView noChangeText;
    public TextView unfreezeText;
    public TextView clearInternetFreezeText;
    public String scheduleName;
    public boolean scheduled;
    public boolean unfreezeVisible;
    public SuspendFreezePresenter presenter;
    public View rootView;
    public UserDevice device;

    /**
     * Subscribers see only results emitted after they subscribe, so the caller should subscribe as
     * soon as it shows the sheet.
     */
    public PublishSubject completions = PublishSubject.create();
    public PublishSubject dismissals = PublishSubject.create();

    /**
     * The bundle is attached only when scheduleName is non-null; with a null name the sheet has no
     * arguments.
     */
    public static SuspendFreezeSheet newInstance(String scheduleName, boolean suspended) {
        SuspendFreezeSheet fragment = new SuspendFreezeSheet();
        if (scheduleName != null) {
            Bundle args = new Bundle();
            args.putString("SCHEDULE_NAME", scheduleName);
            args.putBoolean("SUSPEND_FLAG", suspended);
            fragment.setArguments(args);
        }

        return fragment;
    }

    /**
     * The first argument becomes the presenter's readOnly flag in onResume.
     */
    public void setSuspendState(boolean schedule, String mac) {
        this.suspended = schedule;
        this.mac = mac;
    }

    public void setFreezeData(String scheduleName, boolean scheduled, boolean unfreezeVisible, UserDevice device) {
        this.scheduleName = scheduleName;
        this.scheduled = scheduled;
        this.unfreezeVisible = unfreezeVisible;
        this.device = device;
    }

    @Override
    public void onFreezeSaved() {
        completions.onNext(new Object());
        dismiss();
    }

    @Override
    public void onFreezeRemoved() {
        completions.onNext(new Object());
        dismiss();
    }

    @Override
    public void onFreezeCleared() {
        completions.onNext(new Object());
        dismiss();
    }

    /**
     * RxView.clicks needs unfreezeText, so this works only after onCreateView. The presenter calls
     * it from onStart during onResume.
     */
    @Override
    public Observable<Object> getUnfreezeClicks() {
        return RxView.clicks(unfreezeText);
    }

    @Override
    public Observable<Object> getClearInternetClicks() {
        return RxView.clicks(clearInternetFreezeText);
    }

    public Observable getCompletions() {
        return completions.hide();
    }

    public Observable getDismissals() {
        return dismissals.hide();
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Injection must come before the presenter is created, because the presenter needs
        // customerRepository.
        rootView = (View) inflater.inflate(R.layout.suspend_freeze_bottom_sheet, container);
        ((PlumeApplication) this.getContext().getApplicationContext()).getAppComponent().inject(this);
        presenter = new SuspendFreezePresenterImpl(this, customerRepository);
        noChangeText = rootView.findViewById(R.id.TextView_noChange);
        noChangeText.setOnClickListener((view) -> {
            dismiss();
        });

        clearInternetFreezeText = rootView.findViewById(R.id.TextView_clearInternetFreeze);
        unfreezeText = rootView.findViewById(R.id.TextView_unfreeze);
        // Made visible here, then refreshUnfreezeText in onResume sets the final visibility from
        // unfreezeVisible.
        unfreezeText.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A successful action emits on completions and then, through dismiss, emits here as well.
        dismissals.onNext(new Object());
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.disposeAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.setSchedule(suspended, mac, device);
        presenter.onStart();
        refreshUnfreezeText();
    }

    /**
     * With a schedule, the label offers a reset to that schedule with scheduleName filled in.
     * Without one, it offers an unfreeze until the end of the day.
     */
    public final void refreshUnfreezeText() {
        if (scheduled) {
            unfreezeText.setText(this.getString(R.string.reset_to_schedule, scheduleName));
        } else {
            unfreezeText.setText(R.string.unfreeze_until_end_of_day);
        }
        unfreezeText.setVisibility(unfreezeVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Throwable error) {
        // An ApiException maps to the update-failed message, and any other error is treated as a
        // network failure.
        if (error instanceof ApiException) {
            showMessage(R.string.update_failed);
        } else {
            showMessage(R.string.network_failed);
        }
    }

    public final void showMessage(@StringRes int message) {
        UiHelper.makeSnackbar(getContext(), rootView, message, -1).show();
    }
}
