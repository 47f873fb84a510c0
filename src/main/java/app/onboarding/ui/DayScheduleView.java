/*
 * Contract for one day's schedule, bound to a DayScheduleEditor. setSchedule takes the start and
 * end times plus the expanded and frozen flags, and the getters expose them.
 */
package app.onboarding.ui;

import com.zenlafen.plume.network.model.Schedule;

import app.ui.screen.Presenter;

public interface DayScheduleView extends Presenter<DayScheduleEditor> {

    void setSchedule(Schedule.DayOfWeek day, String startTime, String endTime, boolean expand, boolean showFrozen);

    String getStartTime();

    String getEndTime();

    boolean getExpanded();

    boolean getFrozen();

}
