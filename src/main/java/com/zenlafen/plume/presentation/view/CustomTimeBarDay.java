/*
 * Shows one day of a schedule as an expandable row with a day label, a pair of freeze and unfreeze
 * toggles, a switch button and a CustomTimeBar, all inflated into the row itself. The switch
 * button expands or collapses the row; setExpanded fades the controls and grows or shrinks the
 * row's height by expandedHeight. setSchedule stores the day, times, expanded flag and frozen flag
 * in fields and then reruns initViews, which finds the child views again, reapplies those fields
 * and rebuilds the presenter. Start and end times are read back from the time bar.
 */
package com.zenlafen.plume.presentation.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlafen.plume.network.model.Schedule;
import com.vodafone.superwifi.R;

import app.core.Styleable;
import app.onboarding.ui.DayScheduleEditor;
import app.onboarding.ui.DayScheduleView;
import app.onboarding.ui.ScheduleEditor;

public class CustomTimeBarDay extends RelativeLayout implements DayScheduleView {

    public TextView dayTextView;

    public TextView freezeTextView;
    public TextView unfreezeTextView;

    public ImageButton switchButton;

    public CustomTimeBar timeBar;


    public DayScheduleEditor presenter;

    public boolean expanded = false;

    /**
     * Both flags are inputs to initViews: setSchedule writes them first, and initViews then
     * applies them through setExpanded and setFrozenState.
     */
    public boolean frozen = false, expandedOnLoad = false;

    /**
     * Pixel amount that adjustHeight adds on expand and subtracts on collapse. It is recomputed
     * only when the row changes from collapsed to expanded, so a collapse subtracts the value from
     * the most recent expand.
     */
    public int expandedHeight;

    /**
     * dayLabel comes from the XML attribute or from setSchedule. startTime and endTime are handed
     * to the time bar each time the row is expanded.
     */
    public String dayLabel, startTime, endTime;

    public View contentView;

    public CustomTimeBarDay(Context context) {
        super(context);
        readAttributes(null, 0, context);
    }

    public CustomTimeBarDay(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0, context);
    }

    public CustomTimeBarDay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs, defStyle, context);
    }

    /**
     * The two toggles are always styled as opposites, so exactly one looks selected. The same flag
     * is also pushed to the time bar.
     */
    private void setFrozenState(boolean frozen) {
        this.frozen = frozen;
        timeBar.setIsFrozen(frozen);
        if (this.frozen) {
            styleFreezeButton(freezeTextView, true);
            styleFreezeButton(unfreezeTextView, false);
        }
        else {
            styleFreezeButton(freezeTextView, false);
            styleFreezeButton(unfreezeTextView, true);
        }
    }

    /**
     * An active button gets the bordered background and the selected text colour. An inactive one
     * gets the transparent background and the unselected colour.
     */
    public final void styleFreezeButton(TextView textView, boolean activate) {
        textView.setBackgroundResource(activate ? R.drawable.rounded_corners_freeze_border : R.drawable.rounded_corners_transparent);
        textView.setTextColor(getResources().getColor(activate ? R.color.selected_freeze_button_text_color : R.color.unselected_freeze_button_text_color));
    }

    /**
     * Only the first attribute of Styleable.CustomTimeBarDay is read, as the day label. The
     * TypedArray is recycled before initViews runs.
     */
    public final void readAttributes(AttributeSet attributeSet, int defStyle, Context context) {
        final TypedArray a = getContext().obtainStyledAttributes(attributeSet, Styleable.CustomTimeBarDay, defStyle, 0);

        dayLabel = a.getString(0);

        a.recycle();

        initViews();
    }

    public final void initViews() {
        // The null check stops a second copy of the layout being added when setSchedule calls
        // initViews again. Because inflate is given this row as its root, it attaches the layout
        // and returns the row itself, so contentView is this view.
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.sample_custom_time_bar_day, this);
            ViewGroup viewGroup = (ViewGroup) contentView;
            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            if (layoutTransition == null) {
                layoutTransition = new LayoutTransition();
                viewGroup.setLayoutTransition(layoutTransition);
            }
            // With CHANGING enabled, the children's layout shifts caused by adjustHeight are
            // animated.
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        }

        // The lookups run on every call, and they must come before setExpanded and setFrozenState,
        // which use these views.
        dayTextView = findViewById(R.id.custom_freeze_day_textview);
        freezeTextView = findViewById(R.id.custom_freeze_day_freeze_textview);
        unfreezeTextView = findViewById(R.id.custom_freeze_day_unfreeze_textview);
        timeBar = findViewById(R.id.custom_freeze_time_bar);
        switchButton = findViewById(R.id.custom_freeze_day_switch);

        // The row opens with the given times, and setFrozenState shows the given frozen flag.
        setExpanded(expandedOnLoad);
        setFrozenState(frozen);

        dayTextView.setText(dayLabel);

        // setOnClickListener replaces any earlier listener, so repeated initViews calls do not
        // stack handlers.
        setFreezeClickListener();
        setUnfreezeClickListener();
        setSwitchClickListener();

        // A new presenter is built on every initViews call, always with Mon and null, whatever day
        // setSchedule was given.
        presenter = new ScheduleEditor(this, Schedule.DayOfWeek.Mon, null);
    }

    public final void setFreezeClickListener() {
        freezeTextView.setOnClickListener(view -> setFrozenState(true));
    }

    public final void setUnfreezeClickListener() {
        unfreezeTextView.setOnClickListener(view -> setFrozenState(false));
    }

    public final void setSwitchClickListener() {
        switchButton.setOnClickListener(view -> {
            // Opening a collapsed day by hand drops its earlier times and starts frozen for the
            // whole day, while setSchedule keeps the times it is given.
            if (!expanded) {
                //Reset frozen state to frozen, at startTime "00:00", endTime "23:59"
                frozen = true;
                startTime = "00:00";
                endTime = "23:59";
            }
            // An expand then pushes the full-day times just set here to the time bar.
            setExpanded(!expanded);
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public String getEndTime() {
        // Before initViews has found the time bar, callers get null.
        if(timeBar == null) {
            return null;
        }
        String endTime = timeBar.getEndTime();
        // An end of "00:00" is reported as "23:59". For example, a bar ending at midnight reads
        // back as "23:59", matching the full-day range the switch button sets.
        if (endTime.equals("00:00")) {
            endTime = "23:59";
        }

        return endTime;
    }

    @Override
    public boolean getExpanded() {
        return expanded;
    }

    @Override
    public boolean getFrozen() {
        return frozen;
    }

    public DayScheduleEditor getPresenter() {
        return presenter;
    }

    @Override
    public String getStartTime() {
        if(timeBar == null) {
            return null;
        }
        return timeBar.getStartTime();
    }

    @Override
    public void setSchedule(Schedule.DayOfWeek day, String startTime, String endTime, boolean enabled, boolean frozen) {
        this.dayLabel = day.getDisplayShortName(getContext());
        this.startTime = startTime;
        this.endTime = endTime;
        this.expandedOnLoad = enabled;
        this.frozen = frozen;

        initViews();
    }

    public final void setExpanded(boolean expand) {
        // changed records whether the flag actually flips. Height is adjusted only on a flip, so
        // repeated calls with the same value do not add or subtract expandedHeight twice.
        boolean changed = false;
        if (expand != this.expanded) {
            changed = true;
        }
        this.expanded = expand;

        if (this.expanded) {
            freezeTextView.animate().alpha(1).setDuration(300);
            unfreezeTextView.animate().alpha(1).setDuration(300);
        }
        else {
            freezeTextView.animate().alpha(0).setDuration(300);
            unfreezeTextView.animate().alpha(0).setDuration(300);
        }

        // The remove icon shows while expanded and the add icon while collapsed.
        switchButton.setBackground(getResources().getDrawable(this.expanded ? R.drawable.icon_remove_dark: R.drawable.icon_add_circle_dark));

        if (!this.expanded) {
            timeBar.animate().alpha(0).setDuration(300);

            if (changed) {
                adjustHeight();
            }
        }
        else {
            // The times are pushed on every expand call, even when the row was already expanded.
            timeBar.setTimes(startTime, endTime);
            timeBar.animate().alpha(1).setDuration(300);
            if (changed) {
                // Taken from the time bar's last measurement plus 60 px; for example, a measured
                // 200 gives 260. Before the bar has been measured, this is 0 + 60.
                expandedHeight = timeBar.getMeasuredHeight() + 60;
                adjustHeight();
            }
        }
    }

    /**
     * The toggles are hidden instantly, without animation. The row shrinks only if it was
     * expanded, and the icon always ends on the add drawable because expanded is false by then.
     */
    public void collapse() {
        timeBar.setCustomFreeze(true);
        boolean changed = expanded;
        this.expanded = false;

        freezeTextView.setAlpha(0);
        unfreezeTextView.setAlpha(0);

        switchButton.setBackground(getResources().getDrawable(this.expanded ? R.drawable.icon_remove_dark: R.drawable.icon_add_circle_dark));

        if (changed) {
            adjustHeight();
        }
    }

    /**
     * The height changes relative to its current value, so expand and collapse must alternate to
     * return it to where it started. For example, 100 + 260 = 360, then 360 − 260 = 100.
     */
    public final void adjustHeight() {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (expanded) {
            params.height = params.height + expandedHeight;
        }
        else {
            params.height = params.height - expandedHeight;
        }

        contentView.setLayoutParams(params);
    }
}
