/*
 * Shows a bottom sheet that asks the user to label their pods, built from the flag that
 * newInstance puts in the arguments. The snooze button reads that flag. When it is set, the button
 * marks the tooltip as ignored in PreferencesStore. Otherwise it raises a stored snooze count and
 * stamps the time. The label button reads the session field, which is only filled by the app
 * component's inject call in onCreateView. With auto IP on, that button sends a broadcast;
 * otherwise it closes the sheet and opens WhichPodActivity.
 */
package app.onboarding.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.zenlafen.plume.presentation.pod.WhichPodActivity;
import com.vodafone.superwifi.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.core.PlumeApplication;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;
import app.analytics.Analytics;

public class LabelPodsBottomSheet extends BottomSheetDialogFragment {

    /**
     * The flag goes into the arguments rather than a field, so the framework keeps it when it
     * recreates the fragment; onCreateView reads it back under EXTRA_CAN_IGNORE.
     */
    public static LabelPodsBottomSheet newInstance(boolean canIgnore) {

        LabelPodsBottomSheet fragment = new LabelPodsBottomSheet();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_CAN_IGNORE, canIgnore);
        fragment.setArguments(args);

        return fragment;
    }

    public static final String EXTRA_CAN_IGNORE = "EXTRA_CAN_IGNORE";
    public AppPreferences session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.label_pods_bottom_sheet, container);

        ((PlumeApplication) view.getContext().getApplicationContext()).getAppComponent().inject(this);

        MaterialButton snoozeButton = view.findViewById(R.id.Button_snooze);
        final boolean canIgnore = getArguments().getBoolean(EXTRA_CAN_IGNORE);
        // Only the label changes here; the click listener below branches on the same captured
        // flag.
        if (canIgnore) {
            snoozeButton.setText(R.string.ignore);
        }
        snoozeButton.setOnClickListener(v -> {
            if (canIgnore) {
                dismiss();
                PreferencesStore.setIgnorePodLabelToolTip(true);
            } else {
                dismiss();
                // Read, add one, write back: a stored count of 2 becomes 3, and the current time
                // in milliseconds is saved next to it.
                PreferencesStore.setPodNamingSnoozeCount(PreferencesStore.getPodNamingSnoozeCount() + 1);
                PreferencesStore.setLastSnoozeTime(System.currentTimeMillis());

            }
        });

        MaterialButton labelPodButton = view.findViewById(R.id.Button_labelPods);
        labelPodButton.setOnClickListener(view1 -> {
            // This branch leaves the sheet open; only the other branch dismisses it, opens the pod
            // screen and logs the tap.
            if (session.isAutoIpEnabled()) {
                session.sendLanguageBroadcast(getActivity().getApplicationContext());
            } else {
                dismiss();
                WhichPodActivity.launch((Context) getActivity());
                Analytics.getInstance(getContext()).trackEvent("Onboarding - Rename Pods Tap");
            }
        });
        Analytics.getInstance(getContext()).trackScreen("OnBoarding", "Onboarding - Rename Pod popup");
        return view;
    }
}
