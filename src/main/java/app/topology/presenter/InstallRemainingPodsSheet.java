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

import b.v.t;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.config.DefaultFeatureConfig;
import app.prefs.PreferencesStore;

import d.g.a.b.o.b_2;
import d.n.a.a_2;
import d.n.a.m_2;

import java.util.Calendar;

import javax.inject.Inject;

public class InstallRemainingPodsSheet extends b_2 {

    public MaterialButton installPodsButton;
    public MaterialButton remindLaterButton;
    public TextView remainingPodsText;
    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000.
     */
    private static final long MILLI_SECONDS_IN_DAY = 86400000L;

    @Inject
    public DefaultFeatureConfig appSettings;

    public BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    public String analyticsScreenName = "Onboarding - Welcome Landing Setup Alert";

    /**
     * True only when strictly more than one day has passed since the stored time. For example, a
     * time stored at 10:00 still gives false at exactly 10:00 the next day.
     */
    public static boolean isReminderDue(){
        return Calendar.getInstance().getTimeInMillis() - PreferencesStore.getRemindMeLater() > MILLI_SECONDS_IN_DAY;
    }

    /**
     * The value is stored under EXTRA_REMAINING_PODS, and onCreateView reads it back as the
     * remaining count.
     */
    public static InstallRemainingPodsSheet newInstance(int numInstalledPods) {
        InstallRemainingPodsSheet fragment = new InstallRemainingPodsSheet();
        Bundle args = new Bundle();
        args.putInt("EXTRA_REMAINING_PODS", numInstalledPods);
        fragment.setArguments(args);
        return fragment;
    }

    public final void setupInstallButton(){
        installPodsButton.setOnClickListener((v) ->{
            m_2 analyticsProperties = new m_2();
            analyticsProperties.put("Tap on Action","Install");
            a_2.b(v.getContext()).a("OnBoarding", analyticsScreenName, analyticsProperties);
            // Both buttons store the current time first, so isReminderDue stays false for the next
            // day whichever button was tapped.
            recordLastShownTime();
            t.a(getActivity(), R.id.my_nav_host_fragment).b(R.id.addPods);
            Q0();
        });
    }

    public final void setupRemindButton(){
        remindLaterButton.setOnClickListener((v) -> {
            m_2 analyticsProperties = new m_2();
            analyticsProperties.put("Tap on Action","Remind");
            a_2.b(v.getContext()).a("OnBoarding", analyticsScreenName, analyticsProperties);
            recordLastShownTime();
            Q0();
        });
    }


    @NonNull
    @Override
    public Dialog a(@Nullable Bundle savedInstanceState) {
        d.g.a.b.o.a_2 dialog = (d.g.a.b.o.a_2) super.a(savedInstanceState);
        ((PlumeApplication)getContext().getApplicationContext()).getAppComponent().inject(InstallRemainingPodsSheet.this);
        // The behavior is looked up when the dialog is shown. If the sheet view is not found,
        // bottomSheetBehavior stays null.
        dialog.setOnShowListener(dialogInterface -> {
            d.g.a.b.o.a_2 bottomSheetDialog = (d.g.a.b.o.a_2) dialogInterface;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheetBehavior = BottomSheetBehavior.b(bottomSheet);
                // 3 is the expanded state
                bottomSheetBehavior.c(3);
            }
        });
        return dialog;
    }

    /**
     * Returns false until the show listener has found the behavior. The state value 3 is the same
     * one set on show.
     */
    public boolean isBottomSheetExpanded() {
        if (bottomSheetBehavior == null) {
            return false;
        }
        return bottomSheetBehavior.c() == 3;
    }

    public final void recordLastShownTime(){
        Calendar cal = Calendar.getInstance();
        PreferencesStore.setRemindMeLater(cal.getTimeInMillis());
    }

    public void updateRemainingPodsText(int remainingPods){

        // The first count picks the plural form and the second fills the number placeholder.
        String remainingPodsTextString = getResources().getQuantityString(R.plurals.plural_you_can_still_install_x_pod_pods, remainingPods, remainingPods);
        remainingPodsText.setText(remainingPodsTextString);

        String installPodStringButtonText = getResources().getQuantityString(R.plurals.plural_install_pod_pods, remainingPods, remainingPods);
        installPodsButton.setText(installPodStringButtonText);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        y(false);
        View view = inflater.inflate(R.layout.install_remaining_pods, container);
        bindViews(view);
        setupInstallButton();
        setupRemindButton();
        // Needs the arguments set by newInstance. A sheet built with the bare constructor has null
        // arguments and fails here.
        updateRemainingPodsText(getArguments().getInt("EXTRA_REMAINING_PODS"));
        // Logs the screen view every time the view is created.
        a_2.b(view.getContext()).a("OnBoarding", analyticsScreenName);

        return view;
    }

    public final void bindViews(View view){
        installPodsButton = view.findViewById(R.id.Button_installPods);
        remindLaterButton = view.findViewById(R.id.Button_remindMeLater);
        remainingPodsText = view.findViewById(R.id.TextView_remainingPods);
    }
}
