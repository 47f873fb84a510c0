/*
 * Sorts a date into today, yesterday or a number of days ago, and stores the result in a plain
 * holder. TimeFormat's status labels read that holder to choose their phrases.
 */
package app.animation;

import android.content.Context;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RelativeDateHelper {

  public static class RelativeDateInfo {
    public boolean today = false;
    public boolean yesterday = false;
    public int dayCount = 0;
    public String label = null;

    public void setToday(boolean today) {
      this.today = today;
    }

    public void setYesterday(boolean yesterday) {
      this.yesterday = yesterday;
    }

    /**
     * Whole weeks by integer division: 13 days give 1 and 14 days give 2.
     */
    public int getWeekCount() {
        return getDayCount() / 7;
    }

    public boolean isToday() {
      return today;
    }

    public boolean isYesterday() {
      return yesterday;
    }

    public int getDayCount() {
      return dayCount;
    }

    public String getLabel() {
      return label;
    }

    public void setDayCount(int dayCount) {
      this.dayCount = dayCount;
    }

    public void setLabel(String label) {
      this.label = label;
    }
  }

  public static RelativeDateInfo getRelativeDay(Date date, Context context) {
    long time = date.getTime();
    boolean isToday = TimeFormat.isToday(time);
    boolean isYesterday = TimeFormat.isYesterday(time);
    RelativeDateInfo relativeDateInfo = new RelativeDateInfo();
    if (isToday || isYesterday) {
      // Grab the time of day using device's proper 24/12 hour format
      String timeOfDay = TimeFormat.getTimeOfDayFormat(context).format(date);
      relativeDateInfo.setToday(isToday);
      relativeDateInfo.setYesterday(isYesterday);
      relativeDateInfo.setLabel(timeOfDay);
    } else {
      // Whole elapsed days plus one, so a started day counts as a full one: 3 days 5 hours ago
      // gives 3 + 1 = 4. On this path the label stays null.
      long millis = new Date().getTime() - time;
      relativeDateInfo.setDayCount((int) TimeUnit.MILLISECONDS.toDays(millis) + 1);
    }
    return relativeDateInfo;
  }
}
