/*
 * Immutable Gregorian date with months 1 to 12; the Calendar constructor converts from Calendar's
 * zero-based MONTH field.
 */
package co.ixrinex.android.libraries.calendar.model;

import java.util.Calendar;

/**
 * A day of the Gregorian (civil) calendar. Months run from 1 to 12.
 */
public class CivilDate {

    private final int year;
    private final int month;
    private final int day;

    public CivilDate(Calendar calendar) {
        // Calendar.MONTH counts from 0, so January 0 becomes month 1.
        this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public CivilDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
