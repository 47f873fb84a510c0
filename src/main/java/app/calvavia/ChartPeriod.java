/*
 * The three time spans a dashboard chart can cover: day, week and month.
 */
package app.calvavia;

public enum ChartPeriod {
    DAY, WEEK, MONTH
}
