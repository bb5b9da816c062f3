/*
 * Formats dates for display in the Persian calendar. Each formatter converts through the inherited
 * toCalendar and toPersianDate, then fills a localized string template with the day, the month
 * name or number, the year and the weekday name. One lazily created instance serves all callers.
 */
package co.ixrinex.android.chanchan.helpers;

import android.content.Context;

import co.ixrinex.android.chanchan.models.TextPair;
import co.ixrinex.android.libraries.calendar.model.PersianDate;

import com.varzesh3.chandchand.R;

import java.util.Calendar;
import java.util.Date;

public class DateFormatter extends co.ixrinex.android.libraries.util.DateFormatter {

	private static DateFormatter instance;

	public static DateFormatter getInstance() {
		if (instance == null) {
			instance = new DateFormatter();
		}
		return instance;
	}

	public TextPair formatMatchHeader(long matchTime, Context context) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(matchTime);
		PersianDate persianCalendar = toPersianDate(calendar);
		TextPair result = new TextPair();
		// The Persian month is 1-based here, so it is shifted down by one to index the month-name
		// array; for example, month 3 reads entry 2.
		String header = context.getString(R.string.match_header_date, persianCalendar.getDay(), getPersianMonths(context)[persianCalendar.getMonth() - 1], persianCalendar.getYear());
		result.value = header;
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Modulo 7 turns Saturday
		// into 0 and Sunday into 1, so entry 0 of the week-day array is used for Saturday.
		result.key = getPersianWeekDays(context)[calendar.get(Calendar.DAY_OF_WEEK) % 7];

		return result;
	}

	public String formatPeriodDate(Context context, Date date) {
		PersianDate persianCalendar = toPersianDate(toCalendar(date));
		// The modulo keeps the index inside 0 to 11. Months 1 to 12 map to entries 0 to 11, so the
		// modulo changes nothing for them.
		String dateString = context.getString(R.string.period_date, persianCalendar.getDay(), getPersianMonths(context)[(persianCalendar.getMonth() - 1) % 12]);
		return dateString;
	}

	@Override
	public CharSequence formatNewsDate(Context context, Date date) {
		String result = "";
		// A null date yields an empty string instead of failing in toCalendar.
		if (date == null) {
			return result;
		}
		Calendar calendar = toCalendar(date);
		PersianDate persianCalendar = toPersianDate(calendar);

		// Month and day are zero-padded to two digits, so month 7 becomes "07". The year goes in
		// unpadded, and every argument is passed as a string.
		result = context.getString(R.string.news_detail_date, getPersianWeekDays(context)[calendar.get(Calendar.DAY_OF_WEEK) % 7], persianCalendar.getYear() + "", ((persianCalendar.getMonth() < 10) ? ("0" + persianCalendar.getMonth()) : persianCalendar.getMonth()) + "",
				((persianCalendar.getDay() < 10) ? ("0" + persianCalendar.getDay()) : persianCalendar.getDay()) + "");

		return result;
	}
}
