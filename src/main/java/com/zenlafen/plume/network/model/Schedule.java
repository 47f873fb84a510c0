/*
 * Models a schedule as time intervals, start and end strings, and a list of weekdays. The nested
 * DayOfWeek enum numbers days from Monday as 1 to Sunday as 7 and carries a short string code and
 * string resources for display. It also converts an int or a string code back to a constant.
 */
package com.zenlafen.plume.network.model;

import android.content.Context;
import android.text.TextUtils;

import com.vodafone.superwifi.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Schedule implements Serializable {
    public List<TimeInterval> times;
    public String startTime;
    public String endTime;
    public List<DayOfWeek> daysOfWeek;


    /**
     * Each constant's name field equals its enum constant name, so findByString and Enum.valueOf
     * accept the same codes.
     */
    public enum DayOfWeek{
        Mon("Mon", 1, R.string.weekday_monday, R.string.weekday_monday_abbr),
        Tue("Tue", 2, R.string.weekday_tuesday, R.string.weekday_tuesday_abbr),
        Wed("Wed", 3, R.string.weekday_wednesday, R.string.weekday_wednesday_abbr),
        Thu("Thu", 4, R.string.weekday_thursday, R.string.weekday_thursday_abbr),
        Fri("Fri", 5, R.string.weekday_friday, R.string.weekday_friday_abbr),
        Sat("Sat", 6, R.string.weekday_saturday, R.string.weekday_saturday_abbr),
        Sun("Sun", 7, R.string.weekday_sunday, R.string.weekday_sunday_abbr);

        public String name;
        public int value;
        public int nameRes;
        public int nameAbbrRes;

        DayOfWeek(String name, int value, int nameRes, int nameAbbrRes){
            this.name = name;
            this.value = value;
            this.nameRes = nameRes;
            this.nameAbbrRes = nameAbbrRes;
        }

        /**
         * These are fixed-size lists from Arrays.asList, so add or remove on them throws
         * UnsupportedOperationException.
         */
        public static final List<DayOfWeek> WEEKENDS = Arrays.asList(Sat, Sun);
        public static final List<DayOfWeek> WEEKDAYS = Arrays.asList(Mon,Tue,Wed,Thu,Fri);

        public String getDisplayFullName(Context context){
            return context.getString(nameRes);
        }

        /**
         * Takes the first three characters of the localized full name, so that name must be at
         * least three characters long; for example, a full name Monday gives Mon.
         */
        public String getDisplayShortName(Context context){
            String fullName = getDisplayFullName(context);
            return fullName.substring(0,3);
        }

        /**
         * Inverse of value: 1 gives Mon and 7 gives Sun, while 0, 8 or any other number gives
         * null.
         */
        public static DayOfWeek findByInt(int intValue){
            switch (intValue){
                case 1:
                    return Mon;
                case 2:
                    return Tue;
                case 3:
                    return Wed;
                case 4:
                    return Thu;
                case 5:
                    return Fri;
                case 6:
                    return Sat;
                case 7:
                    return Sun;
                default:
                    return null;
            }
        }

        /**
         * Compares against each constant's name code case-sensitively. Null, mon or Monday all
         * return null, while Tue returns Tue.
         */
        public static DayOfWeek findByString(String dayOfWeekStr){
            if (TextUtils.equals(dayOfWeekStr, Mon.name)){
                return Mon;
            } else if (TextUtils.equals(dayOfWeekStr, Tue.name)){
                return Tue;
            } else if (TextUtils.equals(dayOfWeekStr, Wed.name)){
                return Wed;
            } else if (TextUtils.equals(dayOfWeekStr, Thu.name)){
                return Thu;
            } else if (TextUtils.equals(dayOfWeekStr, Fri.name)){
                return Fri;
            } else if (TextUtils.equals(dayOfWeekStr, Sat.name)){
                return Sat;
            } else if (TextUtils.equals(dayOfWeekStr, Sun.name)){
                return Sun;
            } else {
                return null;
            }
        }
    }
}
