/*
 * Shows a bottom sheet that cannot be cancelled and that tells how many more pods can be
 * installed. Install navigates to the addPods destination, and Remind only closes the sheet. Both
 * buttons store the current time through PreferencesStore, and isReminderDue compares against that
 * time to see whether a full day has passed. onCreateDialog injects dependencies and expands the
 * sheet when it is shown, and onCreateView binds the views and sets their texts from the count
 * given to newInstance.
 */
package app.topology.presenter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.navigation.Navigation;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.config.DefaultFeatureConfig;
import app.prefs.PreferencesStore;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.util.Calendar;

import javax.inject.Inject;

public class InstallRemainingPodsSheet extends BottomSheetDialogFragment {

    public MaterialButton installPodsButton;
    public MaterialButton remindLaterButton;
    public TextView remainingPodsText;
    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms.
     */
    private static final long MILLI_SECONDS_IN_DAY = 86400000L;

    @Inject
    public DefaultFeatureConfig appSettings;

    public BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    /**
     * Sent with the screen event when the sheet is shown and with each button tap.
     */
    public String analyticsScreenName = "Onboarding - Welcome Landing Setup Alert";

    /**
     * True only when strictly more than one day has passed since the recorded time. Example: a
     * time recorded at 10:00 and checked at 09:59 the next day gives 86,340,000 ms and false,
     * while a check at 10:01 gives 86,460,000 ms and true.
     */
    public static boolean isReminderDue(){
        return Calendar.getInstance().getTimeInMillis() - PreferencesStore.getRemindMeLater() > MILLI_SECONDS_IN_DAY;
    }

    /**
     * The count is stored in the fragment arguments under EXTRA_REMAINING_PODS, and onCreateView
     * reads it back as the remaining pod count.
     */
    public static InstallRemainingPodsSheet newInstance(int numInstalledPods) {
        InstallRemainingPodsSheet fragment = new InstallRemainingPodsSheet();
        Bundle args = new Bundle();
        args.putInt("EXTRA_REMAINING_PODS", numInstalledPods);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The time is recorded before navigating, so the one-day wait in isReminderDue starts again.
     * dismissAllowingStateLoss closes the sheet even if the state has already been saved.
     */
    public final void setupInstallButton(){
        installPodsButton.setOnClickListener((v) ->{
            Properties analyticsProperties = new Properties();
            analyticsProperties.put("Tap on Action","Install");
            Analytics.with(v.getContext()).screen("OnBoarding", analyticsScreenName, analyticsProperties);
            recordLastShownTime();
            Navigation.findNavController(getActivity(), R.id.my_nav_host_fragment).navigate(R.id.addPods);
            dismissAllowingStateLoss();
        });
    }

    public final void setupRemindButton(){
        remindLaterButton.setOnClickListener((v) -> {
            Properties analyticsProperties = new Properties();
            analyticsProperties.put("Tap on Action","Remind");
            Analytics.with(v.getContext()).screen("OnBoarding", analyticsScreenName, analyticsProperties);
            recordLastShownTime();
            dismissAllowingStateLoss();
        });
    }


    /**
     * Injection happens here because a dialog fragment creates its dialog before onCreateView. The
     * sheet container is looked up when the dialog is shown, and if it is absent the sheet is not
     * expanded.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        ((PlumeApplication)getContext().getApplicationContext()).getAppComponent().inject(InstallRemainingPodsSheet.this);
        dialog.setOnShowListener(dialogInterface -> {
            com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // 3 is the expanded state
                bottomSheetBehavior.setState(3);
            }
        });
        return dialog;
    }

    /**
     * Returns false until the dialog has first been shown, because bottomSheetBehavior is only
     * assigned in the show listener.
     */
    public boolean isBottomSheetExpanded() {
        if (bottomSheetBehavior == null) {
            return false;
        }
        return bottomSheetBehavior.getState() == 3;
    }

    public final void recordLastShownTime(){
        Calendar cal = Calendar.getInstance();
        PreferencesStore.setRemindMeLater(cal.getTimeInMillis());
    }

    /**
     * getQuantityString chooses the plural form for remainingPods and also formats that number
     * into the text. In English, 1 selects the singular form and 2 selects the plural form.
     */
    public void updateRemainingPodsText(int remainingPods){

        String remainingPodsTextString = getResources().getQuantityString(R.plurals.plural_you_can_still_install_x_pod_pods, remainingPods, remainingPods);
        remainingPodsText.setText(remainingPodsTextString);

        String installPodStringButtonText = getResources().getQuantityString(R.plurals.plural_install_pod_pods, remainingPods, remainingPods);
        installPodsButton.setText(installPodStringButtonText);
    }


    /**
     * setCancelable(false) blocks the back press and outside taps, so only the two buttons close
     * the sheet. bindViews must run first because the button setup and the text update use the
     * fields it fills.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCancelable(false);
        View view = inflater.inflate(R.layout.install_remaining_pods, container);
        bindViews(view);
        setupInstallButton();
        setupRemindButton();
        updateRemainingPodsText(getArguments().getInt("EXTRA_REMAINING_PODS"));
        Analytics.with(view.getContext()).screen("OnBoarding", analyticsScreenName);

        return view;
    }

    public final void bindViews(View view){
        installPodsButton = view.findViewById(R.id.Button_installPods);
        remindLaterButton = view.findViewById(R.id.Button_remindMeLater);
        remainingPodsText = view.findViewById(R.id.TextView_remainingPods);
    }
}
