/*
 * Turns elapsed durations into localized relative-time strings, and dates into the time of day
 * plus a Persian calendar date, using string resources. Month and weekday name arrays are read
 * from resources once and cached in static fields. Later calls reuse those arrays whatever context
 * they pass.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;

import co.ixrinex.android.libraries.R;
import co.ixrinex.android.libraries.calendar.DateConverter;
import co.ixrinex.android.libraries.calendar.model.CivilDate;
import co.ixrinex.android.libraries.calendar.model.PersianDate;

import java.util.Calendar;
import java.util.Date;

public class DateFormatter {

    private static final long s1SECOND = 1000L;
    private static final long s1MIN = 60 * s1SECOND;
    private static final long s1HOUR = 60 * s1MIN;
    private static final long s1DAY = 24 * s1HOUR;
    /**
     * A month counts as 30 days for the relative-time text.
     */
    private static final long s1MONTH = 30 * s1DAY;

    private static DateFormatter instance;
    private static String[] persianMonths;
    private static String[] persianWeekDays;

    public static DateFormatter getInstance() {
        if (instance == null) {
            instance = new DateFormatter();
        }

        return instance;
    }

    public String formatRelativeTime(long ms, Context context) {
        // Negative durations get the not_yet text.
        if (ms < 0) {
            return context.getString(R.string.not_yet);
        } else if (ms < 60 * s1SECOND) {
            if (ms < 5 * s1SECOND) {
                return context.getString(R.string.few_second_ago);
            } else {
                // Whole seconds, truncated: 42,700 ms gives 42.
                return context.getString(
                        R.string.some_seconds_ago,
                        (int) (ms / s1SECOND));
            }
        } else if (ms < 2 * s1MIN) {
            return context.getString(R.string.a_min_ago);
        } else if (ms < 45 * s1MIN) {
            // Example: 630,000 ms divided by s1MIN gives 10 minutes.
            return context.getString(
                    R.string.some_mins_ago,
                    (int) (ms / s1MIN));
        } else if (ms < 2 * s1HOUR) {
            return context.getString(R.string.an_hour_ago);
        } else if (ms < 24 * s1HOUR) {
            // Covers 2 hours up to 23 hours, truncated.
            return context.getString(
                    R.string.some_hours_ago,
                    (int) (ms / s1HOUR));
        } else if (ms < 2 * s1DAY) {
            return context.getString(R.string.yesterday);
        } else if (ms < 30 * s1DAY) {
            // Covers 2 to 29 days.
            return context.getString(
                    R.string.some_days_ago,
                    (int) (ms / s1DAY));
        } else if (ms < 360 * s1DAY) {
            // Uses 30-day months: 75 days gives 2. The range ends below 360 days, so at most 11.
            return context.getString(
                    R.string.some_month_ago,
                    (int) (ms / s1MONTH));
        }
        // Durations of 360 days or more give an empty string.
        return "";
    }

    public String[] getPersianMonths(Context context) {
        // Loaded on the first call only; later calls ignore their context.
        if (persianMonths == null) {
            persianMonths = context.getResources().getStringArray(R.array.persian_months);
        }

        return persianMonths;
    }

    public String[] getPersianWeekDays(Context context) {
        if (persianWeekDays == null) {
            persianWeekDays = context.getResources().getStringArray(R.array.persian_week_days);
        }

        return persianWeekDays;
    }

    public Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    protected PersianDate toPersianDate(Calendar calendar) {
        return  DateConverter.civilToPersian(
                new CivilDate(calendar));
    }

    /**
     * Formats the given date with its time of day and its Persian calendar date.
     */
    public CharSequence formatNewsDate(Context context, Date date) {
        CharSequence formattedDate = "";
        if (date == null) {
            formattedDate = "";
        } else {
            // Both conversions go through the singleton rather than this instance.
            Calendar calendar = getInstance().toCalendar(date);
            PersianDate persianDate =  getInstance().toPersianDate(calendar);
            // Hour and minute are joined as plain ints, so 9:05 appears as "9:5".
            String timeDate = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);

            // Time, then day, month and year, fill the format arguments in that order.
            formattedDate = context.getString(R.string.news_date, timeDate,
                    persianDate.getDay(),
                    persianDate.getMonth(),
                    persianDate.getYear());
        }

        return formattedDate;
    }

}
