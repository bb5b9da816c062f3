package co.ixrinex.android.libraries.calendar;

import co.ixrinex.android.libraries.calendar.model.CivilDate;
import co.ixrinex.android.libraries.calendar.model.PersianDate;

/**
 * Converts Gregorian dates to the Persian (Solar Hijri) calendar through the Julian day number.
 * Persian leap years follow the 33-year cycles between the break years below, which keeps
 * 1 Farvardin on the day of the March equinox for Persian years -61 to 3177.
 */
public class DateConverter {

    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    public static PersianDate civilToPersian(CivilDate civil) {
        return julianDayToPersian(civilToJulianDay(civil.getYear(), civil.getMonth(), civil.getDay()));
    }

    /**
     * Julian day number of a Gregorian date.
     */
    static long civilToJulianDay(int year, int month, int day) {
        long d = (year + (month - 8) / 6 + 100100) * 1461L / 4
                + (153 * ((month + 9) % 12) + 2) / 5
                + day - 34840408;
        return d - (year + 100100 + (month - 8) / 6) / 100 * 3 / 4 + 752;
    }

    /**
     * Gregorian year of a Julian day number.
     */
    private static int julianDayToCivilYear(long jdn) {
        long j = 4 * jdn + 139361631;
        j = j + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        long i = (j % 1461) / 4 * 5 + 308;
        int month = (int) ((i / 153) % 12) + 1;
        return (int) (j / 1461 - 100100 + (8 - month) / 6);
    }

    private static PersianDate julianDayToPersian(long jdn) {
        int civilYear = julianDayToCivilYear(jdn);
        int year = civilYear - 621;
        int[] info = yearInfo(year);
        // Days since 1 Farvardin of this Persian year, which falls in March of civilYear.
        long k = jdn - civilToJulianDay(civilYear, 3, info[1]);
        if (k >= 0) {
            if (k <= 185) {
                // The first six months have 31 days.
                return new PersianDate(year, 1 + (int) (k / 31), (int) (k % 31) + 1);
            }
            k -= 186;
        } else {
            // Still the end of the previous Persian year.
            year -= 1;
            k += 179;
            if (info[0] == 1)
                k += 1;
        }
        // Months 7 to 11 have 30 days, Esfand 29 or 30.
        return new PersianDate(year, 7 + (int) (k / 30), (int) (k % 30) + 1);
    }

    /**
     * For a Persian year: {years since the last leap year (0 = this year is leap),
     * day of March on which the year starts}.
     */
    private static int[] yearInfo(int persianYear) {
        if (persianYear < BREAKS[0] || persianYear >= BREAKS[BREAKS.length - 1])
            throw new IllegalArgumentException("Persian year out of range: " + persianYear);
        int civilYear = persianYear + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (persianYear < jm)
                break;
            leapJ += jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = persianYear - jp;
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4)
            leapJ += 1;
        int leapG = civilYear / 4 - (civilYear / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6)
            n = n - jump + (jump + 4) / 33 * 33;
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1)
            leap = 4;
        return new int[]{leap, march};
    }
}
