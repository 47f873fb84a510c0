/*
 * Helpers for the dashboard charts. They filter, sort and sum per-device consumption lists, find
 * extreme values and their positions in the day, week and month speed charts, build axis and speed
 * labels, and style text spans. computeIndices, or computeExtremaIndices for one chart, stores the
 * minimum and maximum download and upload positions in each PeriodChart. peakValue, minValue,
 * minIndex and maxIndex only read those stored fields back, so they must run after it.
 * chartForPeriod and periodFromIndex map a ChartPeriod or a page position to the matching chart or
 * period. Every method is static and the class keeps no state of its own.
 */
package app.calvavia;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.zenlafen.plume.network.model.Chart;
import com.zenlafen.plume.network.model.DashboardResponse;
import com.zenlafen.plume.network.model.DeviceConsumption;
import com.zenlafen.plume.network.model.PeriodChart;
import com.vodafone.superwifi.R;

import app.animation.TimeFormat;
import app.animation.TypefaceSpan;
import app.dashboard.DashboardPagerAdapter;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Chart utility functions that are shared to provide consistency across different charts
 */
public class DashboardCharts {
    /**
     * Removes in place every device whose download, or upload when download is false, is below 1.
     * Each pass calls next() exactly once, because the short-circuit && skips the call in the
     * branch that does not apply.
     */
    public static void removeBelowThreshold(List<DeviceConsumption> deviceList,
            boolean download) {
        Iterator<DeviceConsumption> iterator = deviceList.iterator();
        while (iterator.hasNext()) {
            if (download && iterator.next().download < 1) {
                iterator.remove();
            } else if (!download && iterator.next().upload < 1) {
                iterator.remove();
            }
        }
    }

    /**
     * Sorts the list in place by upload, largest first. The arguments are swapped in Float.compare
     * to get descending order.
     */
    public static void sortByUpload(List<DeviceConsumption> deviceList) {
        Collections.sort(deviceList, new Comparator<DeviceConsumption>() {
            @Override
            public int compare(DeviceConsumption left,
                    DeviceConsumption right) {
                return Float.compare(right.upload, left.upload);
            }
        });
    }

    /**
     * Any period other than DAY or WEEK, MONTH included, falls through to the thirty-day string.
     */
    public static String periodLabel(final ChartPeriod period, final Context context) {
        final Resources resources = context.getResources();
        if (period == ChartPeriod.DAY) {
            return resources.getString(R.string.twenty_four_hrs);
        } else if (period == ChartPeriod.WEEK) {
            return resources.getString(R.string.seven_days);
        } else {
            return resources.getString(R.string.thirty_days);
        }
    }

    /**
     * Set the medium font on part of a string
     */
    public static Spannable boldSpan(String text, String substring, Context context) {
        Spannable spannable = new SpannableString(text);
        // Only the first occurrence of substring is styled, and it must occur in text: a missing
        // one gives a start of -1, which setSpan rejects.
        int start = text.indexOf(substring);
        int end = start + substring.length();
        Typeface medium = ResourcesCompat.getFont(context, R.font.medium);
        spannable.setSpan(new TypefaceSpan(medium), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Color part of a string
     */
    public static Spannable colorSpan(String text, String subString, Context context) {
        Spannable spannable = new SpannableString(text);
        // Same range rule as boldSpan: only the first occurrence is used, and it must be present.
        // Both the colour and the medium font span cover the same characters.
        int start = text.indexOf(subString);
        int end = start + subString.length();

        // Colored
        spannable.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.hot_primary)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Typefaced
        Typeface medium = ResourcesCompat.getFont(context, R.font.medium);
        spannable.setSpan(new TypefaceSpan(medium), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * Maximum speed number instance
     */
    public static float peakValue(final DashboardResponse data, final ChartPeriod period,
            boolean download) {

        // Reads the position stored by computeExtremaIndices for the chosen period and direction,
        // then returns that entry's download or upload value; the initial 0 is always overwritten.
        int index = 0;
        // download peak
        if (period == ChartPeriod.DAY) {
            index = download ? data.day.maxIndexDownload : data.day.maxIndexUpload;
            return download ? data.day.chart.get(index).download : data.day.chart.get(index).upload;

        } else if (period == ChartPeriod.WEEK) {
            index = download ? data.week.maxIndexDownload : data.week.maxIndexUpload;
            return download ? data.week.chart.get(index).download : data.week.chart.get(index).upload;
        } else {
            index = download ? data.month.maxIndexDownload : data.month.maxIndexUpload;
            return download ? data.month.chart.get(index).download : data.month.chart.get(index).upload;
        }
    }

    /**
     * Minimum speed
     *
     * @param data
     * @param period
     * @param download
     * @return
     */
    public static float minValue(final DashboardResponse data, final ChartPeriod period, boolean download) {

        int index = 0;
        // Works like peakValue with the stored minimum positions. Those skip zero readings, so
        // this is the smallest positive speed, or entry 0's value when no entry is positive.
        if (period == ChartPeriod.DAY) {
            index = download ? data.day.minIndexDownload : data.day.minIndexUpload;
            return download ? data.day.chart.get(index).download :
                    data.day.chart.get(index).upload;

        } else if (period == ChartPeriod.WEEK) {
            index = download ? data.week.minIndexDownload : data.week.minIndexUpload;
            return download ? data.week.chart.get(index).download :
                    data.week.chart.get(index).upload;
        } else {
            index = download ? data.month.minIndexDownload : data.month.minIndexUpload;
            return download ? data.month.chart.get(index).download :
                    data.month.chart.get(index).upload;
        }
    }

    /**
     * Minimum speed index for a given period
     *
     * @param data
     * @param period
     * @param download
     * @return
     */
    public static float minIndex(final DashboardResponse data, final ChartPeriod period,
            boolean download) {

        // Nested ternaries: the period picks the day, the week or otherwise the month chart, then
        // download picks the download or upload field, and the int index is widened to float.
        return period == ChartPeriod.DAY ? download ? data.day.minIndexDownload :
                data.day.minIndexUpload :
                period == ChartPeriod.WEEK ? download ? data.week.minIndexDownload :
                        data.week.minIndexUpload : download ? data.month.minIndexDownload :
                        data.month.minIndexUpload;
    }

    /**
     * Maximum speed index for a given period
     */
    public static float maxIndex(final DashboardResponse data, final ChartPeriod period,
            boolean download) {

        // Same selection as minIndex, over the stored maximum positions.
        return period == ChartPeriod.DAY ? download ? data.day.maxIndexDownload :
                data.day.maxIndexUpload :
                period == ChartPeriod.WEEK ? download ? data.week.maxIndexDownload :
                        data.week.maxIndexUpload : download ? data.month.maxIndexDownload :
                        data.month.maxIndexUpload;
    }

    /**
     * The one index is applied to the upload value as well when isDownload is false.
     */
    public static float valueAt(boolean isDownload, final List<Chart> charts,
            int maxIndexDownload) {
        return isDownload ? charts.get(maxIndexDownload).download : charts.get(maxIndexDownload).upload;
    }

    /**
     * Corresponding period chart label
     *
     * @param chartPeriod period to label
     * @param response    server response to graph
     */
    public static String[] axisLabels(ChartPeriod chartPeriod, DashboardResponse response,
            Context context) {

        // Month gets five fixed relative labels, oldest first and ending with this week; response
        // is not read.
        if (chartPeriod == ChartPeriod.MONTH) {
            return new String[]{
                    context.getString(R.string.x_weeks_ago, 4),
                    context.getString(R.string.x_weeks_ago, 3),
                    context.getString(R.string.x_weeks_ago, 2),
                    context.getString(R.string.x_days_ago, 7),
                    context.getString(R.string.this_week)
            };
        } else if (chartPeriod == ChartPeriod.WEEK) {

            // The short weekday array is indexed by the Calendar day constants, SUNDAY = 1 through
            // SATURDAY = 7, so a DAY_OF_WEEK value indexes it directly.
            String[] shortWeekdays =
                    DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();

            Calendar c = Calendar.getInstance();
            int day = c.get(Calendar.DAY_OF_WEEK);
            final String[] formattedMap;

            // On Sunday, copying from 2 to length + 1 takes Monday to Saturday and pads one null
            // slot at the end, which the today label then fills.
            if (day == Calendar.SUNDAY) {
                // Monday to Saturday, plus a last slot for today
                formattedMap = Arrays.copyOfRange(shortWeekdays, 2, shortWeekdays.length + 1);
            } else {
                // Otherwise the days after today come first, then Sunday up to yesterday. For
                // Wednesday (4), front is Thursday to Saturday and last is Sunday to Tuesday,
                // filling slots 0 to 5 and leaving slot 6 for today.
                String[] front = Arrays.copyOfRange(shortWeekdays, day + 1, shortWeekdays.length);
                String[] last = Arrays.copyOfRange(shortWeekdays, 1, day);
                formattedMap = new String[7];

                // Add all to one
                System.arraycopy(front, 0, formattedMap, 0, front.length);
                System.arraycopy(last, 0, formattedMap, front.length, last.length);
            }

            // Position
            formattedMap[formattedMap.length - 1] = context.getString(R.string.today_abbreviated);
            return formattedMap;
        } else {

            // Otherwise do day
            final Resources resources = context.getResources();

            // DAY reaches this branch and gets the day chart. Its list needs at least one entry or
            // get(0) throws. Entry 0 gives the recent label and the last entry the distant one.
            final PeriodChart dayChart = chartForPeriod(chartPeriod, response);
            // Recent Label
            long lastTimestamp = dayChart.chart.get(0).timestamp;
            final String recentLabel = resources.getString(R.string.x_yesterday,
                    TimeFormat.formatLastChange(lastTimestamp, context));

            // Distant label
            long distantTimeStamp = dayChart.chart.get(dayChart.chart.size() - 1).timestamp;

            final String distantRelativeTime = TimeFormat.getRelativeTime(distantTimeStamp);

            return new String[]{recentLabel, distantRelativeTime};
        }
    }

    /**
     * Computes the smallest and largest download and upload indices for the day, week and month
     * charts.
     */
    public static void computeIndices(DashboardResponse response) {
        // response must be non-null, but a null chart for any period is skipped by
        // computeExtremaIndices.
        computeExtremaIndices(response.day);
        computeExtremaIndices(response.week);
        computeExtremaIndices(response.month);
    }

    public static void computeExtremaIndices(PeriodChart chart) {

        // Returns without touching the stored indices when there is no chart data.
        if (chart == null || chart.chart == null) {
            return;
        }

        int minIndexDownload = 0;
        int minIndexUpload = 0;
        int maxIndexDownload = 0;
        int maxIndexUpload = 0;

        // Find a non-zero value to begin with
        for (int i = 0; i < chart.chart.size(); ++i) {
            if (chart.chart.get(i).download > 0) {
                minIndexDownload = i;
                break;
            }
        }
        for (int i = 0; i < chart.chart.size(); ++i) {
            if (chart.chart.get(i).upload > 0) {
                minIndexUpload = i;
                break;
            }
        }

        // Find smallest or largest indices
        for (int i = 0; i < chart.chart.size(); ++i) {
            // Download
            if (chart.chart.get(i).download > 0.0f &&
                    chart.chart.get(i).download < chart.chart.get(minIndexDownload).download) {
                minIndexDownload = i;
            }
            // The maximum starts at entry 0 and moves only on a strictly larger value, so ties
            // keep the earliest position. For downloads 0, 5, 2, 5, the minimum starts at 1 and
            // moves to 2, and the maximum moves to 1 and stays there.
            if (chart.chart.get(i).download > chart.chart.get(maxIndexDownload).download) {
                maxIndexDownload = i;
            }

            // Upload
            if (chart.chart.get(i).upload > 0.0f &&
                    chart.chart.get(i).upload < chart.chart.get(minIndexUpload).upload) {
                minIndexUpload = i;
            }
            if (chart.chart.get(i).upload > chart.chart.get(maxIndexUpload).upload) {
                maxIndexUpload = i;
            }
        }

        // Inject indices into object
        chart.minIndexDownload = minIndexDownload;
        chart.maxIndexDownload = maxIndexDownload;

        chart.minIndexUpload = minIndexUpload;
        chart.maxIndexUpload = maxIndexUpload;

        String downMin = "minIndexDownload :" + minIndexDownload;
        String downMax = "maxIndexDownload :" + maxIndexDownload;

        String upMin = "minIndexUpload :" + minIndexUpload;
        String upMax = "maxIndexUpload :" + maxIndexUpload;
    }

    public static PeriodChart chartForPeriod(final ChartPeriod period, final DashboardResponse data) {
        // Any period other than DAY or WEEK selects the month chart; the response's own
        // PeriodChart object is returned.
        return period == ChartPeriod.DAY ? data.day : (period == ChartPeriod.WEEK ? data.week : data.month);
    }

    /**
     * Period for a given index
     */
    public static ChartPeriod periodFromIndex(int index) {
        // Returns a month for any index other than 0 or 1
        return index == 0 ? ChartPeriod.DAY : index == 1 ? ChartPeriod.WEEK : ChartPeriod.MONTH;
    }

    /**
     * Compute a percentage value relative to a total
     *
     * @param total total value
     * @param value value for which relative percentage will be computed
     */
    public static int percentOf(float total, float value) {
        // A zero value returns 0 without dividing. Otherwise the value is rounded as a percentage
        // of total: total 300 and value 50 give 16.67, rounded to 17.
        if (value != 0) {
            return Math.round((value * 100) / total);
        }
        return 0;
    }

    /**
     * Accumulate consumption for corresponding upload and download indices in the bar graph
     */
    public static void computeCumulative(List<DeviceConsumption> deviceList) {

        // Each device receives the totals of the devices before it, excluding itself, so bar
        // segments stack. Downloads 3, 5, 2 give cumulativeDownload 0, 3, 8, and list order
        // decides the stacking.
        float upload = 0;
        float download = 0;

        // Sum by incrementing for every position
        for (DeviceConsumption device : deviceList) {
            device.cumulativeDownload = download;
            device.cumulativeUpload = upload;

            download += device.download;
            upload += device.upload;
        }
    }

    /**
     * Maximum speed number instance
     */
    public static int maxValue(final PeriodChart periodChart, boolean downloadThread) {

        // periodChart must be non-null; a null chart list gives 0.
        List<Chart> chart = periodChart.chart;

        if (chart == null) {
            return 0;
        }

        // First value starts off at zero
        int value = 0;
        if (downloadThread) {
            for (Chart chartEntry : chart) {
                value = Math.max(value, (int) chartEntry.download);
            }
        } else {
            for (Chart chartEntry : chart) {
                value = Math.max(value, (int) chartEntry.upload);
            }
        }

        return value;
    }


    /**
     * Widest label width as measured by the given paint; 0 for an empty array.
     */
    public static float maxTextWidth(String[] axisLabels, TextPaint mTextPaint) {
        float max = 0;
        for (String label : axisLabels) {
            max = Math.max(max, mTextPaint.measureText(label));
        }
        return max;
    }

    public static Spannable speedLabel(DashboardPagerAdapter.DashboardState state,
            float currentSpeed, Context context) {
        final Spannable message;
        final Resources resources = context.getResources();
        // Only ACTIVE_DAY shows a speed, and there a zero speed returns null, so callers must
        // handle a null Spannable. Every other state gets the plain awaiting message.
        if (state == DashboardPagerAdapter.DashboardState.ACTIVE_DAY) {

            if (currentSpeed == 0) {
                return null;
            }

            // The formatted speed is embedded in the sentence and then located again by boldSpan
            // to apply the medium font.
            String rail = resources.getString(R.string.x_mbps, currentSpeed);
            message = boldSpan(
                    resources.getString(R.string.most_recent_x_mbps, rail), rail, context);

        } else {
            message = new SpannableString(resources.getString(R.string.awaiting_speed_test_data));
        }
        return message;
    }


    public static Spannable smallSuffix(String subTitle) {
        Spannable superscript = new SpannableString(subTitle);
        // Shrinks only the final character to 70% size. subTitle must be non-empty, since an empty
        // string gives a start of -1.
        final int unitPosition = subTitle.length() - 1;
        superscript.setSpan(new RelativeSizeSpan(0.70f), unitPosition, subTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return superscript;
    }
}
