package app.onboarding.ui;

import com.zenlafen.plume.network.model.Schedule;
import com.zenlafen.plume.network.model.TimeInterval;
import com.zenlafen.plume.network.model.TimeTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Maintains/updates state changes for day data.
 */
public class ScheduleEditor implements DayScheduleEditor {
    /**
     * Both fields are the state applyDay edits. setTimeTemplate and getTimeTemplate overwrite day
     * on every call, so the last day passed wins.
     */
    public Schedule.DayOfWeek day;
    public TimeTemplate template;

    public final DayScheduleView editor;

    public ScheduleEditor(DayScheduleView editor, Schedule.DayOfWeek day, TimeTemplate timeTemplate) {
        this.editor = editor;
        this.day = day;
        template = timeTemplate;
    }

    /**
     * Shows the slots of the given template for the day in the view. The given template is not
     * stored, so a later getTimeTemplate edits this.template, not this one.
     */
    @Override
    public void setTimeTemplate(TimeTemplate timeTemplate, Schedule.DayOfWeek day) {
        this.day = day;
        SlotState slot = readTimes(timeTemplate);
        editor.setSchedule(day, slot.start, slot.end,  slot.expanded, slot.frozen);
    }

    /**
     * Writes the view state for the day into this.template and returns that same instance, so the
     * caller's template is changed in place.
     */
    @Override
    public TimeTemplate getTimeTemplate(Schedule.DayOfWeek day) {
        this.day = day;
        applyDay();
        return template;
    }

    // The editor holds no subscriptions, so starting and disposing have nothing to do.
    @Override
    public void onStart() {
    }

    @Override
    public void disposeAll() {
    }

    // helper class to store slot information
    public class  SlotState {
        public String start;
        public String end;
        public boolean frozen;
        public boolean expanded;
    }

    // read times from template for specific date
    public SlotState readTimes(TimeTemplate template) {
        Schedule dayScheduleSrc;

        SlotState result = new SlotState();
        day.name();
        // consider the current day as selected, update the view accordingly
        result.start = editor.getStartTime();
        result.end = editor.getEndTime();
        // if no data is found
        result.frozen = true;
        result.expanded = editor.getExpanded();

        // A null template, a missing schedule list or an empty one all keep the view defaults.
        if (null == template || null == template.schedules || template.schedules.size() == 0) {
            return result;
        }

        // 1. try find schedule of number for the day
        dayScheduleSrc  = findScheduleForDay(template, day);
        if (null == dayScheduleSrc) {
            // 2. no schedule found - continue with view settings
        } else if (dayScheduleSrc.times == null || dayScheduleSrc.times.size() == 0) {
            // 3. day w/o any slots
        } else if (dayScheduleSrc.times.size() == 1) {
            // 4. classic x-x format - fill UI with both
            TimeInterval interval = dayScheduleSrc.times.get(0);
            // One interval maps straight to the view: 08:00-17:00 shows start 08:00 and end 17:00,
            // frozen.
            result.start = interval.start;
            result.end = interval.end;
            result.expanded = true;
            result.frozen = true;
        } else if (dayScheduleSrc.times.size() == 2) {
            // 5. X - Y format, i.e. gap
            TimeInterval interval1 = dayScheduleSrc.times.get(0);
            TimeInterval interval2 = dayScheduleSrc.times.get(1);
            // Two intervals are read as the gap between them. [00:00-08:00, 17:00-23:59] shows
            // start 08:00 and end 17:00, not frozen. toIntervals builds the same pair back from
            // these values.
            result.start = interval1.end;
            result.end = interval2.start;
            result.expanded = true;
            result.frozen = false;
        }
        // Three or more intervals fall through with the view values.
        return result;
    }

    /**
     * When the view is collapsed, only expanded is set and start and end stay null. applyDay
     * returns before it reads them in that case.
     */
    public SlotState readState() {
        SlotState result = new SlotState();
        result.expanded = editor.getExpanded();
        if (!result.expanded) {
            return result;
        }

        result.frozen = editor.getFrozen();
        result.start = editor.getStartTime();
        result.end = editor.getEndTime();
        day.name(); // XXX - TODO - Day -based code structure - might want to make it easier to operate w/o joggling
        return result;
    }

    // keep in mind that here we operate with date model described in template
    // which can differ from what we have in SlotState
    public void applyDay() {
        Schedule dayScheduleSrc;
        SlotState state = readState();

        // With no template, a CUSTOM one is created and named after its enum constant.
        if (null == this.template) {
            // the template empty - initialize custom template
            this.template = new TimeTemplate();
            this.template.id = TimeTemplate.TemplateType.CUSTOM;
            this.template.name = this.template.id.name();
        }
        if (null == this.template.schedules) {
            this.template.schedules = new ArrayList<>();
        }

        // 1. try find schedule of number for the day
        dayScheduleSrc  = findScheduleForDay(this.template, this.day);

        // A day with no schedule and a collapsed view leaves the template untouched.
        if (null == dayScheduleSrc) {
            // no schedule found for the day

            // does not make sense to proceed further if no schedule is found and no explicit flag given
            if (!state.expanded) {
                return;
            }

            // make sure we keep the state list
            if (this.template.schedules == null)
                this.template.schedules = new ArrayList<Schedule>();
            Schedule daySchedule = new Schedule();
            // assign only one day to the schedule
            daySchedule.daysOfWeek = new ArrayList<Schedule.DayOfWeek>();
            daySchedule.daysOfWeek.add(this.day);

            List<TimeInterval> intervals = toIntervals(state);
            // Each interval becomes its own Schedule entry. Both entries share one daysOfWeek
            // list, so changing one entry's days changes the other's.
            if (intervals.size() > 0) {
                daySchedule.startTime = intervals.get(0).start;
                daySchedule.endTime = intervals.get(0).end;
                this.template.schedules.add(daySchedule);
            }
            if (intervals.size() > 1) {
                Schedule nextSchedule = new Schedule();
                nextSchedule.daysOfWeek = daySchedule.daysOfWeek;
                nextSchedule.startTime = intervals.get(1).start;
                nextSchedule.endTime = intervals.get(1).end;
                this.template.schedules.add(nextSchedule);
            }
        } else {
            // schedule found for the day
            if (dayScheduleSrc.daysOfWeek.size() > 1) {
                // found source schedule with multiple days and wanted an exception- break the schedule and update
                dayScheduleSrc.daysOfWeek.remove(this.day);
            }
            // The day was already removed from a shared schedule above. A collapsed view therefore
            // drops the day from that schedule without adding a replacement.
            if (!state.expanded) {
                return;
            }
            // a schedule of this day alone is replaced, together with the entries sharing its days
            if (dayScheduleSrc.daysOfWeek.contains(this.day)) {
                for (int i = template.schedules.size() - 1; i >= 0; i--) {
                    if (template.schedules.get(i).daysOfWeek == dayScheduleSrc.daysOfWeek) {
                        template.schedules.remove(i);
                    }
                }
            }
            // TODO - c+p - clean up later
            Schedule daySchedule = new Schedule();
            // assign only one day to the schedule
            daySchedule.daysOfWeek = new ArrayList<Schedule.DayOfWeek>();
            daySchedule.daysOfWeek.add(this.day);
            List<TimeInterval> intervals = toIntervals(state);
            if (intervals.size() > 0) {
                daySchedule.startTime = intervals.get(0).start;
                daySchedule.endTime = intervals.get(0).end;
                template.schedules.add(daySchedule);
            }
            if (intervals.size() > 1) {
                Schedule nextSchedule = new Schedule();
                nextSchedule.daysOfWeek = daySchedule.daysOfWeek;
                nextSchedule.startTime = intervals.get(1).start;
                nextSchedule.endTime = intervals.get(1).end;
                template.schedules.add(nextSchedule);
            }
        }
    }

    /**
     * Helper method
     * Convert UI data model to list of intervals structure for backend
     *
     * @param slot slot
     * @return intervals list
     */
    public List<TimeInterval> toIntervals(SlotState slot) {
        List<TimeInterval> templates = new ArrayList<TimeInterval>();

        if (!slot.frozen) {
            // A full day that is not frozen gives an empty list, so applyDay adds no schedule for
            // the day.
            if ("00:00".equalsIgnoreCase(slot.start) && "23:59".equalsIgnoreCase(slot.end)) {
                return templates;
            } else if (slot.start == "00:00") {
                // we have an interval x-yyy
                TimeInterval timeInterval = new TimeInterval();
                timeInterval.start = slot.end;
                timeInterval.end = "23:59";
                templates.add(makeBoundary(true));
                templates.add(timeInterval);
            } else if (slot.start == "00:00") {
                // we have an interval xxx-y
                TimeInterval timeInterval = new TimeInterval();
                timeInterval.start= "00:00";
                timeInterval.end = slot.start;
                templates.add(makeBoundary(false));
                templates.add(timeInterval);
            } else {
                TimeInterval timeInterval1 = new TimeInterval();
                timeInterval1.start = "00:00";
                timeInterval1.end = slot.start;
                templates.add(timeInterval1);
                TimeInterval timeInterval2 = new TimeInterval();
                timeInterval2.start = slot.end;
                timeInterval2.end = "23:59";
                templates.add(timeInterval2);
            }

        } else {
            TimeInterval timeInterval1 = new TimeInterval();
            timeInterval1.start = slot.start;
            timeInterval1.end = slot.end;
            // special case - 00:00-23:59 treated as all-day
            if ("00:00".equalsIgnoreCase(timeInterval1.start) && "23:59".equalsIgnoreCase(slot.end)) {
                // A null end marks an all-day interval.
                timeInterval1.end = null;
            }
            templates.add(timeInterval1);
        }
        return templates;
    }

    // create a zero-length boundary interval at the start or end of the day
    public TimeInterval makeBoundary(boolean isStartOfDay) {
        TimeInterval boundary = new TimeInterval();
        boundary.start = isStartOfDay ? "00:00": "23:59";
        boundary.end = boundary.start;
        return boundary;
    }

    // Find schedule for a week day on the schedule
    public static Schedule findScheduleForDay(TimeTemplate template, Schedule.DayOfWeek day) {
        Schedule result = null;

        if (null == template) {
            return null;
        }

        List<Schedule> schedules = template.schedules;
        if (null == schedules || schedules.size() == 0) {
            return null;
        }

        for (int i = 0; i < template.schedules.size(); i++) {
            Schedule currentSchedule = template.schedules.get(i);
            if (null != currentSchedule.daysOfWeek && currentSchedule.daysOfWeek.contains(day)) {
                result = currentSchedule;
                break;
            }
        }
        return result;
    }
}
