/*
 * Presents a topology settings bottom sheet with two linked switches, one for frequency bands and
 * one for channel numbers, whose states are kept in AppSettings, plus an expandable learn-more
 * pager. onCreateDialog builds the content and wires both parts before it returns the dialog, and
 * onStart adds a light dim behind the sheet. Each switch change and each dismissal is passed to
 * LogHelper.logError as an event object, and switch changes and learn-more taps are also tracked
 * in analytics.
 */
package app.topology.presenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.rd.PageIndicatorView;
import com.vodafone.superwifi.R;

import app.animation.AppSettings;
import app.core.notification.LogHelper;
import app.ui.adapter.PodPagerAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class TopologySettingsSheet extends BottomSheetDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog, and
        // bindLearnMore relies on the same type when it casts the dialog later.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(),R.layout.topology_settings_bottom_sheet,null);
        bindSwitches(view);
        bindLearnMore(view, dialog);
        dialog.setContentView(view);
        // From Android M on, clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view makes the
        // status bar icons draw light while this dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(dialog.getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return dialog;
    }

    /**
     * Sends a TopologyDismissedEvent on every dismissal.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogHelper.logError(new TopologyDismissedEvent());
    }

    /**
     * getDialog() is available here because onCreateDialog has already run. FLAG_DIM_BEHIND turns
     * dimming on, and a dimAmount of 0.1 darkens what is behind the sheet only slightly.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if(window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = (float) 0.1;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
        }
    }

    /**
     * Event objects that carry the new switch state and are passed to LogHelper.logError.
     */
    public static class FrequencyBandsToggledEvent {
        public final boolean enabled;
        public FrequencyBandsToggledEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static class ChannelNumbersToggledEvent {
        public final boolean enabled;
        public ChannelNumbersToggledEvent(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public class TopologyDismissedEvent {}

    /**
     * Turning bands off unchecks and disables the channel switch and dims its row to 30%, and the
     * uncheck also fires the channel listener, which stores false. The listeners are attached
     * before the stored values are applied, so applying a value that differs from a switch's
     * current state fires its listener, which writes the value back and sends the log event and
     * the analytics track again.
     */
    public final void bindSwitches(View view) {
        SwitchCompat frequencyBandSwitch = view.findViewById(R.id.Switch_frequencyBands);
        SwitchCompat channelNumbersSwitch = view.findViewById(R.id.Switch_channelNumbers);
        View channelNumberLayout = view.findViewById(R.id.LinearLayout_channelNumbers);
        frequencyBandSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppSettings.setCachedBoolean(isChecked);
            channelNumbersSwitch.setEnabled(isChecked);
            if (isChecked) {
                channelNumberLayout.setAlpha(1f);
                channelNumbersSwitch.setEnabled(true);
            } else {
                channelNumberLayout.setAlpha(0.3f);
                channelNumbersSwitch.setChecked(false);
                channelNumbersSwitch.setEnabled(false);
            }
            LogHelper.logError(new FrequencyBandsToggledEvent(isChecked));
            com.segment.analytics.Analytics.with(getContext()).track(isChecked ? "Network - Topology Band Toggle On" :"Network - Topology Band Toggle Off");
        });
        channelNumbersSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppSettings.setCachedFlag(isChecked);
            LogHelper.logError(new ChannelNumbersToggledEvent(isChecked));
            com.segment.analytics.Analytics.with(getContext()).track(isChecked ? "Network - Topology Ch Toggle On" :"Network - Topology Ch Toggle Off");
        });

        // Example: with bands stored as false and channels as true, the channel switch is first
        // checked, which stores true, and then the else branch unchecks it, so its listener stores
        // false.
        channelNumbersSwitch.setChecked(AppSettings.getCachedFlag());
        frequencyBandSwitch.setChecked(AppSettings.getCachedBoolean());
        if(AppSettings.getCachedBoolean()){
            channelNumberLayout.setAlpha(1f);
            channelNumbersSwitch.setEnabled(true);
        } else {
            channelNumberLayout.setAlpha(0.3f);
            channelNumbersSwitch.setChecked(false);
            channelNumbersSwitch.setEnabled(false);
        }
    }

    /**
     * Sets up a two-page learn-more pager with a page indicator, both shown only after the
     * learn-more text is tapped.
     */
    public final void bindLearnMore(View view, Dialog dialog) {
        ViewPager viewPager = view.findViewById(R.id.ViewPager_learnMore);
        PodPagerAdapter.LayoutPagerAdapter pagerAdapter = new PodPagerAdapter.LayoutPagerAdapter(getContext(),
                new int[] {
                        R.layout.view_freq_band_learn_more,
                        R.layout.view_channel_num_learn_more});



        viewPager.setAdapter(pagerAdapter);

        PageIndicatorView lernMorePageIndicatorView = view.findViewById(R.id.PageIndicatorView_learnMore);
        lernMorePageIndicatorView.setViewPager(viewPager);
        AppCompatImageView learnMoreIcon = view.findViewById(R.id.learn_more_icon);

        // The play icon is looked up by name at run time, and if the lookup or setting the image
        // throws, the icon is hidden.
        try {
            Resources resources = getResources();
            final int resourceId = resources.getIdentifier("ic_icon_play_circle", "drawable", getContext().getPackageName());
            learnMoreIcon.setVisibility(View.VISIBLE);
            learnMoreIcon.setImageResource(resourceId);
        } catch (Exception ex) {
            learnMoreIcon.setVisibility(View.GONE);
        }

        TextView learnMoreTextView = view.findViewById(R.id.TextView_learnMore);
        // A tap shows the divider, the pager and the indicator, fades the text and the icon to
        // transparent over the normal animation duration, and puts the sheet into its expanded
        // state.
        learnMoreTextView.setOnClickListener(click -> {
            view.findViewById(R.id.View_horizontalDivider).setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            lernMorePageIndicatorView.setVisibility(View.VISIBLE);
            learnMoreTextView.animate().alpha(0).setDuration(getResources().getInteger(R.integer.anim_normal_duration));
            learnMoreIcon.animate().alpha(0).setDuration(getResources().getInteger(R.integer.anim_normal_duration));

            FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // 3 is the expanded state
                bottomSheetBehavior.setState(3);
            }
            com.segment.analytics.Analytics.with(getContext()).track("Topology learn more tap");
        });

    }
}
