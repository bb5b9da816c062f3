package co.ixrinex.android.libraries.calendar.model;

/**
 * A day of the Persian (Solar Hijri) calendar. Months run from 1 (Farvardin) to 12 (Esfand).
 */
public class PersianDate {

    private final int year;
    private final int month;
    private final int day;

    public PersianDate(int year, int month, int day) {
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
