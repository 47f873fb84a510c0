/*
 * Formats and parses dates and times for the UI, and builds localized status phrases from when a
 * device's connection state last changed. Most helpers share static SimpleDateFormat instances, so
 * their time zone is shared state. parseDate and formatLastChange swap the zone and restore it in
 * a finally block, while formatIsoUtc and getHouseholdTimeFormat leave the zone they set.
 * Household-zone values come from PreferencesStore.getLocation, but isToday, isYesterday and the
 * greeting use the device's default zone. The status labels get a today, yesterday or day-count
 * result from RelativeDateHelper.getRelativeDay and choose string and plural resources from it.
 */
package app.animation;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.zenlafen.plume.network.model.SummaryResponse;
import com.zenlafen.plume.network.model.UserDevice;
import com.vodafone.superwifi.R;

import app.core.PlumeApplication;
import app.prefs.AppPreferences;
import app.prefs.PreferencesStore;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeFormat {
    /**
     * Formatters created without a locale take the default locale when the class loads. getFormat
     * returns these same objects, so a zone set on one of them by any method is seen by every
     * later caller.
     */
    public static final SimpleDateFormat timestampMillisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat minuteTimestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat timeOfDayFormat = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat timeAmPmFormat = new SimpleDateFormat("HH:mm a");
    public static final SimpleDateFormat time12hFormat = new SimpleDateFormat("h:mm a");
    public static final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.US);
    public static final SimpleDateFormat isoUtcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    public static final SimpleDateFormat dateTime12hFormat = new SimpleDateFormat("MMM dd, yyyy h:mm a", Locale.US);
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MMM dd, yyyy HH:mm");
    public static final SimpleDateFormat weekdayDateFormat = new SimpleDateFormat("EEE MMM dd", Locale.US);
    public static final SimpleDateFormat isoMillisUtcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    /**
     * Holds formatters for patterns that getFormat does not list, keyed by the pattern string. An
     * entry is created on the first request and is never removed.
     */
    public static final HashMap<String, SimpleDateFormat> formatCache = new HashMap<>();

    /**
     * A null or empty pattern falls back to the millisecond timestamp pattern. Listed patterns map
     * to the static instances above; any other pattern maps to a cached instance.
     */
    public static SimpleDateFormat getFormat(String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss.SSS";
        }
        switch (format) {
            case "yyyy-MM-dd HH:mm:ss.SSS":
                return timestampMillisFormat;
            case "yyyy-MM-dd HH:mm:ss":
                return timestampFormat;
            case "yyyy-MM-dd HH:mm":
                return minuteTimestampFormat;
            case "HH:mm":
                return timeOfDayFormat;
            case "HH:mm a":
                return timeAmPmFormat;
            case "EEE":
                return weekdayFormat;
            case "yyyy-MM-dd'T'HH:mm:ss'Z'":
                return isoUtcFormat;
            case "MMM dd, yyyy h:mm a":
                return dateTime12hFormat;
            case "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'":
                return isoMillisUtcFormat;
            // "h:mm a" and "MMM dd, yyyy HH:mm" are not listed above. They therefore get their own
            // cached instance, not the static field that has the same pattern.
            default:
                SimpleDateFormat formatter = formatCache.get(format);
                if (formatter != null) {
                    return formatter;
                }
                SimpleDateFormat formatter2 = new SimpleDateFormat(format);
                formatCache.put(format, formatter2);
                return formatter2;
        }
    }

    /**
     * Compares year, month and day of month of now and of time, in the device's default zone. All
     * three must match, so the same calendar day in another year is not today.
     */
    public static boolean isToday(long time) {
        Calendar now = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(time);
        return now.get(1) == yesterday.get(1) && now.get(2) == yesterday.get(2) && now.get(5) == yesterday.get(5);
    }

    /**
     * Parses "HH:mm" with the shared formatter. Fields the pattern lacks take epoch defaults, so
     * the date part is 1 January 1970. Null input or text that fails to parse gives null.
     */
    public static Date parseTimeOfDay(String timeStr) {
        if (timeStr == null) {
            return null;
        }
        try {
            return timeOfDayFormat.parse(timeStr);
        } catch (ParseException e) {
            String str = "Unable to parse " + timeStr + ": " + e;
            return null;
        }
    }

    public static Calendar parseCalendar(String timeStr) {
        Date time = parseTimeOfDay(timeStr);
        if (time == null) {
            return null;
        }
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(time);
        return calendar;
    }

    /**
     * Starts from the current instant in the household zone and keeps the current seconds and
     * milliseconds, so each call returns a slightly later value.
     */
    public static Date getInOneHour() {
        Calendar calendar = getCalendar();
        calendar.add(11, 1);
        return calendar.getTime();
    }

    public static Date getInThreeHours() {
        Calendar calendar = getCalendar();
        calendar.add(11, 3);
        return calendar.getTime();
    }

    public static String getCurrentWeekday() {
        return weekdayFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Like isToday, this compares in the device's default zone, but against the calendar day
     * before now.
     */
    public static boolean isYesterday(long time) {
        Calendar now = Calendar.getInstance();
        // Step back one day so month and year boundaries are compared correctly
        now.add(5, -1);
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(time);
        return now.get(1) == yesterday.get(1) && now.get(2) == yesterday.get(2) && now.get(5) == yesterday.get(5);
    }

    /**
     * Gives midnight at the start of the next day in the household zone. At 15:40 on day N it
     * clears the time to 00:00 on day N, then adds a day to reach 00:00 on day N+1.
     */
    public static Date getEndOfDay() {
        Calendar calendar = getCalendar();
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        calendar.add(5, 1);
        return calendar.getTime();
    }

    /**
     * Uses the short time style in the app's stored locale, lowercased, so "3:45 PM" becomes "3:45
     * pm". Null in gives null out.
     */
    public static String formatTimeOfDay(Date date) {
        if (date == null) {
            return null;
        }
        return DateFormat.getTimeInstance(3, PreferencesStore.getSystemLocale()).format(date).toLowerCase();
    }

    public static String formatTimeOfDay(String date) {
        return formatTimeOfDay(parseTimeOfDay(date));
    }

    /**
     * TimeZone.getTimeZone returns GMT for an ID it does not recognise. An unknown stored location
     * therefore falls back to GMT, here and in toHouseholdTime.
     */
    public static Calendar getCalendar() {
        // Built in the zone, so fields set later (as the end of day does) count in the household's date.
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(PreferencesStore.getLocation()));
        return calendar;
    }

    /**
     * Shifts the instant by the household zone's offset at that instant, so formatting the result
     * in UTC shows household wall-clock time. With a +2 hour offset, the value moves 7,200,000 ms
     * later.
     */
    public static Date toHouseholdTime(Date date) {
        return new Date(date.getTime() + TimeZone.getTimeZone(PreferencesStore.getLocation()).getOffset(date.getTime()));
    }

    public static long nowMillis() {
        return new Date().getTime();
    }

    /**
     * Sets UTC on the shared isoUtcFormat and leaves it set. Later getFormat callers asking for
     * the same pattern therefore also format in UTC.
     */
    public static String formatIsoUtc(Date date) {
        SimpleDateFormat simpleDateFormat = isoUtcFormat;
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }

    /**
     * Today or yesterday gives the time label followed by that word. A day count above 1 gives the
     * full locale time and date. Any other case, such as a future timestamp, gives an empty
     * string.
     */
    public static String getLastSeenLabel(UserDevice device, Context context) {
        RelativeDateHelper.RelativeDateInfo relativeDateInfo = RelativeDateHelper.getRelativeDay(device.connectionStateChangeAt, context);
        if (relativeDateInfo.isToday()) {
            return relativeDateInfo.getLabel() + ", " + context.getString(R.string.today);
        } else if (relativeDateInfo.isYesterday()) {
            return relativeDateInfo.getLabel() + ", " + context.getString(R.string.yesterday);
        } else if (relativeDateInfo.getDayCount() <= 1) {
            return "";
        } else {
            return formatTimeOfDay(device.connectionStateChangeAt) + ", " + formatDate(device.connectionStateChangeAt);
        }
    }

    /**
     * Parses the text as UTC with the formatter chosen by getFormat. Empty text or a parse failure
     * gives null. The shared formatter's old zone is saved first and put back in finally, so the
     * temporary UTC and default zones do not reach other callers.
     */
    public static Date parseDate(String date, String format) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        SimpleDateFormat dateFormat = getFormat(format);
        TimeZone timeZone = dateFormat.getTimeZone();
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date parsed = dateFormat.parse(date);
            dateFormat.setTimeZone(TimeZone.getDefault());
            dateFormat.format(parsed);
            return parsed;
        } catch (ParseException e) {
            String str = "Unable to parse " + date + ": " + e;
            return null;
        } finally {
            dateFormat.setTimeZone(timeZone);
        }
    }

    /**
     * A connected device (any state other than DISCONNECTED) gets the home-since and home-for
     * phrases; a disconnected one gets the last-at and ago phrases. Today or yesterday inserts
     * that word and the time label. A day count above 1 inserts a plural of days; anything else
     * gives an empty string.
     */
    public static String getHomeStatus(UserDevice item, Context context) {
        RelativeDateHelper.RelativeDateInfo relativeDateInfo = RelativeDateHelper.getRelativeDay(item.connectionStateChangeAt, context);
        return item.connectionState != SummaryResponse.ConnectionState.DISCONNECTED ? relativeDateInfo.isToday() ? context.getString(R.string.person_home_since, context.getString(R.string.today), relativeDateInfo.getLabel()) : relativeDateInfo.isYesterday() ? context.getString(R.string.person_home_since, context.getString(R.string.yesterday), relativeDateInfo.getLabel()) : relativeDateInfo.getDayCount() > 1 ? context.getString(R.string.person_home_for, context.getResources().getQuantityString(R.plurals.x_days, relativeDateInfo.getDayCount(), Integer.valueOf(relativeDateInfo.getDayCount()))) : "" : relativeDateInfo.isToday() ? context.getString(R.string.person_home_last_at, context.getString(R.string.today), relativeDateInfo.getLabel()) : relativeDateInfo.isYesterday() ? context.getString(R.string.person_home_last_at, context.getString(R.string.yesterday), relativeDateInfo.getLabel()) : relativeDateInfo.getDayCount() > 1 ? context.getString(R.string.person_home_last_ago, context.getString(R.string.ago, context.getResources().getQuantityString(R.plurals.x_days, relativeDateInfo.getDayCount(), Integer.valueOf(relativeDateInfo.getDayCount())))) : "";
    }

    public static SimpleDateFormat getTimeOfDayFormat(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context) ? timeOfDayFormat : time12hFormat;
    }

    /**
     * Zero means no recorded change and gives null. Otherwise this formats the time of day in the
     * device zone, then restores the shared formatter's zone.
     */
    public static String formatLastChange(long connectionStateChangeAt, Context context) {
        if (connectionStateChangeAt == 0) {
            return null;
        }
        SimpleDateFormat timeFormat = getTimeOfDayFormat(context);
        TimeZone timeZone = timeFormat.getTimeZone();
        try {
            Date date = new Date(connectionStateChangeAt);
            timeFormat.setTimeZone(TimeZone.getDefault());
            return timeFormat.format(date);
        } finally {
            timeFormat.setTimeZone(timeZone);
        }
    }

    /**
     * Builds a phrase with the app context's resources. Spans within today are shown in minutes or
     * hours, yesterday as a word, and older spans as days, weeks or months. The past flag then
     * wraps the phrase as "ago" or as "since"/"for".
     */
    public static String getRelativeTimeLabel(long time, boolean past) {
        Context context = PlumeApplication.getInstance();
        long millis = System.currentTimeMillis() - time;
        boolean isDays = false;
        String timeStr = null;
        if (DateUtils.isToday(time)) {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
            // Under two minutes, a past span becomes "moments" and still gets the ago wrapper. An
            // ongoing span returns "just now" directly, with no wrapper.
            if (minutes < 2) {
                if (past) {
                    timeStr = context.getString(R.string.moments);
                } else {
                    return context.getString(R.string.just_now);
                }
            } else if (minutes < 60) {
                timeStr = context.getString(R.string.x_mins, Long.valueOf(minutes));
            } else {
                long hours = TimeUnit.MILLISECONDS.toHours(millis);
                // A quantity of 1 or 2 only chooses between the singular and plural forms. 75
                // minutes give hours = 1 and the singular form; 150 minutes give 2.
                timeStr = context.getResources().getQuantityString(R.plurals.x_hours, hours == 1 ? 1 : 2, Long.valueOf(hours));
            }
        } else if (isYesterday(time)) {
            timeStr = context.getString(R.string.yesterday);
            isDays = true;
        } else if (millis < 4233600000L) {
            // A started day counts as whole: 3.5 days elapsed gives 3 + 1 = 4 days.
            int days = ((int) TimeUnit.MILLISECONDS.toDays(millis)) + 1;
            timeStr = context.getResources().getQuantityString(R.plurals.x_days, days, Integer.valueOf(days));
        } else if (millis < 2592000000L) {
            int weeks = (((int) TimeUnit.MILLISECONDS.toDays(millis)) + 1) / 7;
            timeStr = context.getResources().getQuantityString(R.plurals.x_weeks, weeks, Integer.valueOf(weeks));
        } else {
            int months = (((int) TimeUnit.MILLISECONDS.toDays(millis)) + 1) / 30;
            timeStr = context.getResources().getQuantityString(R.plurals.x_months, months, Integer.valueOf(months));
        }
        // Yesterday is a day word, not a span. A past phrase keeps it bare and an ongoing one uses
        // "since". Every other span gets "ago" when past and "for" when ongoing.
        return past ? isDays ? timeStr : context.getString(R.string.ago, timeStr) : isDays ? context.getString(R.string.ongoing_since, timeStr) : context.getString(R.string.ongoing_for, timeStr);
    }

    public static String getRelativeTime(long time) {
        return (String) DateUtils.getRelativeTimeSpanString(PlumeApplication.getInstance(), time);
    }

    /**
     * The check is inclusive: an age exactly equal to maxAge already counts as older.
     */
    public static boolean isOlderThan(long timestamp, long maxAge) {
        return System.currentTimeMillis() - timestamp >= maxAge;
    }

    /**
     * Uses the hour in the device zone: 0 to 11 is morning, 12 to 17 afternoon, 18 to 23 evening.
     * The second test reaches evening only from 18 onward, because earlier hours have already
     * returned.
     */
    public static int getGreetingStringRes() {
        int hour = Calendar.getInstance().get(11);
        if (hour >= 0 && hour < 12) {
            return R.string.good_morning;
        }
        if (hour < 12 || hour >= 18) {
            return R.string.evening;
        }
        return R.string.good_afternoon;
    }

    /**
     * Uses the short date style in the app's stored locale, lowercased. Null in gives null out.
     */
    public static String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        return DateFormat.getDateInstance(3, PreferencesStore.getSystemLocale()).format(date).toLowerCase();
    }

    /**
     * Adds calendar days in the default zone, so the wall-clock time is kept across
     * daylight-saving changes. A negative days value moves back.
     */
    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(5, days);
        return calendar.getTime();
    }

    /**
     * Null reads as "never". Otherwise the date is tested for exact millisecond equality with end
     * of day, then with now plus three hours, then with now plus one hour, each computed during
     * this call. If none match, the 12/24-hour date-time pattern is used.
     */
    public static String formatDateLabel(Context context, Date date) {
        if (date == null) {
            return context.getString(R.string.never);
        }
        if (date.getTime() == getEndOfDay().getTime()) {
            return context.getString(R.string.end_of_day);
        }
        if (date.getTime() == getInThreeHours().getTime()) {
            return context.getString(R.string.in_three_hours);
        }
        if (date.getTime() == getInOneHour().getTime()) {
            return context.getString(R.string.in_one_hour);
        }
        return getDateTimeFormat(context).format(date);
    }

    /**
     * Uses the same connected and disconnected split as getHomeStatus. Day counts 2 to 6 are shown
     * as days, and counts above 6 as whole weeks from getWeekCount, so 9 days give 1 week. A count
     * of 1 or less gives an empty string.
     */
    public static String getOnlineStatus(UserDevice item, Context context) {
        RelativeDateHelper.RelativeDateInfo relativeDateInfo = RelativeDateHelper.getRelativeDay(item.connectionStateChangeAt, context);
        return item.connectionState != SummaryResponse.ConnectionState.DISCONNECTED ? relativeDateInfo.isToday() ? context.getString(R.string.device_list_online_since, context.getString(R.string.today), relativeDateInfo.getLabel()) : relativeDateInfo.isYesterday() ? context.getString(R.string.device_list_online_since, context.getString(R.string.yesterday), relativeDateInfo.getLabel()) : (relativeDateInfo.getDayCount() <= 1 || relativeDateInfo.getDayCount() > 6) ? relativeDateInfo.getDayCount() > 6 ? context.getString(R.string.device_list_online_for, context.getResources().getQuantityString(R.plurals.x_weeks, relativeDateInfo.getWeekCount(), Integer.valueOf(relativeDateInfo.getWeekCount()))) : "" : context.getString(R.string.device_list_online_for, context.getResources().getQuantityString(R.plurals.x_days, relativeDateInfo.getDayCount(), Integer.valueOf(relativeDateInfo.getDayCount()))) : relativeDateInfo.isToday() ? context.getString(R.string.device_list_last_online_at, context.getString(R.string.today), relativeDateInfo.getLabel()) : relativeDateInfo.isYesterday() ? context.getString(R.string.device_list_last_online_at, context.getString(R.string.yesterday), relativeDateInfo.getLabel()) : (relativeDateInfo.getDayCount() <= 1 || relativeDateInfo.getDayCount() > 6) ? relativeDateInfo.getDayCount() > 6 ? context.getString(R.string.device_list_last_online_ago, context.getString(R.string.ago, context.getResources().getQuantityString(R.plurals.x_weeks, relativeDateInfo.getWeekCount(), Integer.valueOf(relativeDateInfo.getWeekCount())))) : "" : context.getString(R.string.device_list_last_online_ago, context.getString(R.string.ago, context.getResources().getQuantityString(R.plurals.x_days, relativeDateInfo.getDayCount(), Integer.valueOf(relativeDateInfo.getDayCount()))));
    }

    /**
     * Chooses the 24-hour or 12-hour date-time instance and sets the household zone on it. The
     * zone stays on that shared instance, so getDateTimeFormat and formatDateLabel later format in
     * it too.
     */
    public static SimpleDateFormat getHouseholdTimeFormat(AppPreferences prefs, Context context) {
        SimpleDateFormat dateFormat = dateTime12hFormat;
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            dateFormat = dateTimeFormat;
        }
        dateFormat.setTimeZone(TimeZone.getTimeZone(prefs.getLocation()));
        return dateFormat;
    }

    public static SimpleDateFormat getDateTimeFormat(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context) ? dateTimeFormat : dateTime12hFormat;
    }
}
