/*
 * Presenter contract that stores a time template for each day of the week and returns it by day.
 */
package app.onboarding.ui;

import com.zenlafen.plume.network.model.Schedule;
import com.zenlafen.plume.network.model.TimeTemplate;

import app.ui.screen.ManagedPresenter;

public interface DayScheduleEditor extends ManagedPresenter {

    void setTimeTemplate(TimeTemplate timeTemplate, Schedule.DayOfWeek dayOfWeek);

    TimeTemplate getTimeTemplate(Schedule.DayOfWeek dayOfWeek);

}
