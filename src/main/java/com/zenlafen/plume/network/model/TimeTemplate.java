/*
 * Models a time template whose type Gson can map from JSON through the @SerializedName values, and
 * turns a list of templates into display text. A template carries a type, an enable flag marking
 * it as the one in use, fixed schedules for timed types and customSchedules for the CUSTOM type.
 * The static helpers pick enabled templates from a list. The two display methods take the first
 * enabled template and choose a string by its type: a plain name, a day-pattern summary built from
 * the union of the custom schedule days, or a name with the start and end of the first time range.
 */
package com.zenlafen.plume.network.model;

import android.content.Context;

import com.vodafone.superwifi.R;

import com.google.gson.annotations.SerializedName;
import com.zenlafen.plume.network.model.Schedule.DayOfWeek;
import app.animation.ListUtils;
import app.animation.TimeFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TimeTemplate implements Serializable {

    /**
     * Fixed schedules; the display methods read only the first time range of the first schedule.
     */
    public List<Schedule> schedules;

    public String name;

    /**
     * Holds the template type; getName and every type check in the display methods go through it.
     */
    public TemplateType id;

    /**
     * Marks the template as selected; the list helpers treat the first enabled entry as the active
     * one.
     */
    public boolean enable;

    public boolean deleteAllExceptSuspend;

    /**
     * Day-based schedules for the CUSTOM type; null or empty makes isScheduledForToday answer
     * true.
     */
    public List<Schedule> customSchedules;

    public enum TemplateType {
        /**
         * Each constant pairs the JSON value Gson maps to it with a string resource for its
         * display name; the Parcel code stores the constant name instead.
         */
        @SerializedName("residentialGwManaged") GATEWAY_MANAGED("residentialGwManaged", R.string.gateway_managed_template_name),
        @SerializedName("untilMidnight") UNTIL_MIDNIGHT("untilMidnight", R.string.until_end_of_day),
        @SerializedName("forever") FOREVER("forever", R.string.indefinitely),
        @SerializedName("schoolNights") SCHOOL_NIGHTS("schoolNights", R.string.school_nights),
        @SerializedName("bedTime") BED_NIGHT("bedTime", R.string.bed_time),
        @SerializedName("suspend") SUSPEND("suspend", R.string.freeze_suspend),
        @SerializedName("custom") CUSTOM("custom", R.string.freeze_custom);

        public String serializedName;
        public int nameRes;

        TemplateType(String serializedName, int nameRes) {
            this.serializedName = serializedName;
            this.nameRes = nameRes;
        }

        public int getNameRes() {
            return nameRes;
        }

        public String serializedName() {return serializedName;}
    }

    public String getName(Context context) {
        // Throws NullPointerException when id is null, because the display string comes from the
        // type.
        return context.getString(this.id.getNameRes());
    }

    /**
     * Returns the first enabled template itself, or null when none is enabled or the list is
     * empty; a null list throws.
     */
    public static TimeTemplate getSelectedTemplateName(List<TimeTemplate> timeTemplates) {
        for (TimeTemplate template : timeTemplates) {
            if (template.enable) {
                return template;
            }
        }
        return null;
    }

    /**
     * Returns the index of the first enabled template, or 0 when none is enabled, which looks the
     * same as the first entry being enabled.
     */
    public static int getSelectedTemplate(List<TimeTemplate> timeTemplates) {
        for (int index = 0; index < timeTemplates.size() ; index++) {
            if (timeTemplates.get(index).enable) {
                return index;
            }
        }
        return 0;
    }

    /**
     * A null input yields an empty list rather than null, so callers can test for emptiness
     * without a null check.
     */
    public static List<TimeTemplate> getScheduledTemplates(List<TimeTemplate> allTemplates) {
        List<TimeTemplate> scheduledTemplates = new ArrayList<>();
        if (allTemplates != null) {
            for (TimeTemplate template: allTemplates) {
                if (template.enable) {
                    scheduledTemplates.add(template);
                }
            }
        }
        return scheduledTemplates;
    }

    public boolean isScheduledForToday() {
        // With no custom schedules the template applies every day, so today counts.
        if (ListUtils.isNullOrEmpty(customSchedules)) {
            return true;
        }
        boolean isInCustomSchedule = false;
        String currentWeekday = TimeFormat.getCurrentWeekday();
        // Stops at the first schedule whose days include today's weekday; for example, schedules
        // [MON, TUE] and [SAT] on a Saturday give true at the second.
        for (Schedule schedule: customSchedules) {
            isInCustomSchedule = schedule.daysOfWeek.contains(DayOfWeek.findByString(currentWeekday));
            if (isInCustomSchedule) {
                break;
            }
        }
        return isInCustomSchedule;
    }

    public static int findTemplateIndexByTemplateType(List<TimeTemplate> timeTemplates, TemplateType type) {
        if (timeTemplates != null && type != null) {
            for (int index = 0; index < timeTemplates.size(); index ++) {
                TimeTemplate timeTemplate = timeTemplates.get(index);
                if (timeTemplate.id == type) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Get the display schedule of the first enabled template, including its time range when it has one
     * @param timeTemplates all TimeTemplates
     * @param context Context to get String
     * @return schedule description
     */
    public static String getDisplaySchedule(List<TimeTemplate> timeTemplates, Context context) {
        // Requires at least one enabled template; with none, get(0) on the empty list throws
        // IndexOutOfBoundsException.
        TimeTemplate template = getScheduledTemplates(timeTemplates).get(0);

        if (template.id == TemplateType.UNTIL_MIDNIGHT || template.id == TemplateType.FOREVER) {
            return template.getName(context);
        } else if (template.id == TemplateType.CUSTOM) {
            if (ListUtils.isNullOrEmpty(template.customSchedules)) {
                return template.getName(context);
            }
            // Union of the days over all custom schedules, with duplicates across schedules
            // collapsed.
            HashSet<DayOfWeek> daysOfWeek = getDaysOfWeek(template.customSchedules);
            // True only for the exact weekday pattern: the set holds all of WEEKDAYS and has five
            // entries, so MON–FRI passes and MON–SAT (size 6) does not.
            boolean isEveryWeekdayOnly = daysOfWeek.containsAll(DayOfWeek.WEEKDAYS) && daysOfWeek.size() == 5;
            boolean isEveryWeekendOnly = daysOfWeek.containsAll(DayOfWeek.WEEKENDS) && daysOfWeek.size() == 2;
            // All seven days count as both patterns, so the every-day string wins in the check
            // below.
            boolean repeatsEveryWeekday = daysOfWeek.size() == 7 || isEveryWeekdayOnly;
            boolean repeatsEveryWeekendDay = daysOfWeek.size() == 7 || isEveryWeekendOnly;
            if (repeatsEveryWeekday && repeatsEveryWeekendDay) {
                return context.getString(R.string.custom_freeze_every_day);
            } else if (repeatsEveryWeekday) {
                return context.getString(R.string.custom_freeze_weekdays);
            } else if (repeatsEveryWeekendDay) {
                return context.getString(R.string.custom_freeze_weekends);
            } else {
                // Any other set, for example {MON, SAT}, lists its short names joined by spaces in
                // HashSet iteration order.
                List<String> shortDays = new ArrayList<>();
                for (DayOfWeek day : daysOfWeek) {
                    shortDays.add(day.getDisplayShortName(context));
                }
                return context.getString(R.string.custom_freeze_random_days, ListUtils.join(" ", shortDays));
            }
        }
        if (template.id == TemplateType.GATEWAY_MANAGED) {
            return context.getString(R.string.gateway_managed_template_title);
        }
        // Timed types show the first range of the first schedule; a null or empty schedules or
        // times list throws here.
        String startTime = TimeFormat.formatTimeOfDay(template.schedules.get(0).times.get(0).start);
        String endTime = TimeFormat.formatTimeOfDay(template.schedules.get(0).times.get(0).end);


        if (template.id == TemplateType.SCHOOL_NIGHTS) {
            return context.getString(R.string.school_nights_schedule, template.getName(context), startTime, endTime);
        } else {
            // The remaining types, BED_NIGHT and SUSPEND, use the bed-time format.
            return context.getString(R.string.bed_times_schedule, template.getName(context), startTime, endTime);
        }
    }

    public static String getFrozenDisplaySchedule(Freeze freeze, List<TimeTemplate> timeTemplates, Context context) {
        // When no template is enabled, or the freeze itself has auto-expiry enabled, the freeze's
        // own expiry description is shown instead of any template.
        if (ListUtils.isNullOrEmpty(getScheduledTemplates(timeTemplates)) || freeze.isAutoExpiredEnabled()) {
            return freeze.getAutoExpiredDescription(context, false);
        }

        // From here the logic matches getDisplaySchedule, except that timed types are handled in
        // the final else branch.
        TimeTemplate template = getScheduledTemplates(timeTemplates).get(0);

        if (template.id == TemplateType.UNTIL_MIDNIGHT || template.id == TemplateType.FOREVER) {
            return template.getName(context);
        } else if (template.id == TemplateType.CUSTOM) {
            if (ListUtils.isNullOrEmpty(template.customSchedules)) {
                return template.getName(context);
            }
            HashSet<DayOfWeek> daysOfWeek = getDaysOfWeek(template.customSchedules);
            boolean isEveryWeekdayOnly = daysOfWeek.containsAll(DayOfWeek.WEEKDAYS) && daysOfWeek.size() == 5;
            boolean isEveryWeekendOnly = daysOfWeek.containsAll(DayOfWeek.WEEKENDS) && daysOfWeek.size() == 2;
            boolean repeatsEveryWeekday = daysOfWeek.size() == 7 || isEveryWeekdayOnly;
            boolean repeatsEveryWeekendDay = daysOfWeek.size() == 7 || isEveryWeekendOnly;
            if (repeatsEveryWeekday && repeatsEveryWeekendDay) {
                return context.getString(R.string.custom_freeze_every_day);
            } else if (repeatsEveryWeekday) {
                return context.getString(R.string.custom_freeze_weekdays);
            } else if (repeatsEveryWeekendDay) {
                return context.getString(R.string.custom_freeze_weekends);
            } else {
                List<String> shortDays = new ArrayList<>();
                for (DayOfWeek day : daysOfWeek) {
                    shortDays.add(day.getDisplayShortName(context));
                }
                return context.getString(R.string.custom_freeze_random_days, ListUtils.join(" ", shortDays));
            }
        } else if (template.id == TemplateType.GATEWAY_MANAGED) {
            return context.getString(R.string.gateway_managed_template_title);
        } else if (template.id == TemplateType.CUSTOM) {
            return template.getName(context);
        } else {
            String startTime = TimeFormat.formatTimeOfDay(template.schedules.get(0).times.get(0).start);
            String endTime = TimeFormat.formatTimeOfDay(template.schedules.get(0).times.get(0).end);
            if (template.id == TemplateType.SCHOOL_NIGHTS) {
                return context.getString(R.string.school_nights_schedule, template.getName(context), startTime, endTime);
            } else {
                return context.getString(R.string.bed_times_schedule, template.getName(context), startTime, endTime);
            }
        }
    }

    /**
     * Throws on a null list; both callers check isNullOrEmpty before calling it.
     */
    public static HashSet<DayOfWeek> getDaysOfWeek(List<Schedule> schedules) {
        HashSet<DayOfWeek> daysOfWeekSet = new HashSet<>();
        for(Schedule schedule : schedules) {
            daysOfWeekSet.addAll(schedule.daysOfWeek);
        }
        return daysOfWeekSet;
    }
}
