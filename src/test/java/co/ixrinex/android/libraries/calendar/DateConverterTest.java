/*
 * Converts Gregorian days through CivilDate and DateConverter.civilToPersian. It compares year,
 * month and day as one "y/m/d" string, so a failure shows the whole date.
 */
package co.ixrinex.android.libraries.calendar;

import static org.junit.Assert.assertEquals;

import co.ixrinex.android.libraries.calendar.model.CivilDate;
import co.ixrinex.android.libraries.calendar.model.PersianDate;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateConverterTest {

    @Test
    public void gregorianDaysBecomeTheirSolarHijriDays() {
        // Nowruz 1395, and the last day of the leap year 1403.
        assertPersian(1395, 1, 1, new GregorianCalendar(2016, Calendar.MARCH, 20));
        assertPersian(1403, 12, 30, new GregorianCalendar(2025, Calendar.MARCH, 20));
        // A mid-year date in month 10, away from the year boundary the other two cases test.
        assertPersian(1378, 10, 11, new GregorianCalendar(2000, Calendar.JANUARY, 1));
    }

    private static void assertPersian(int year, int month, int day, Calendar civil) {
        PersianDate persian = DateConverter.civilToPersian(new CivilDate(civil));
        assertEquals(year + "/" + month + "/" + day,
                persian.getYear() + "/" + persian.getMonth() + "/" + persian.getDay());
    }
}
