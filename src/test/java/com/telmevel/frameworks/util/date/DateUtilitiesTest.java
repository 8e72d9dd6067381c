/*
 * Checks DateUtilities' hours-from-now for a millisecond time and a date string, and its month
 * ranges, which give the first and last day of the month a given offset from a date, in the
 * caller's pattern.
 */
package com.telmevel.frameworks.util.date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;

public class DateUtilitiesTest {

	@Test
	public void hoursFromNowFromMillisAndFromAString() {
		long now = System.currentTimeMillis();
		// 5400000 ms is 90 minutes, so 1.5 hours; the 0.01 tolerance is 36 seconds.
		assertEquals(1.5, DateUtilities.timeDifferenceInHoursFromNow(now - 5400000), 0.01);
		String threeHoursAgo = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH).format(now - 3 * 3600000);
		assertEquals(3, DateUtilities.timeDifferenceInHoursFromNow(threeHoursAgo), 0.01);
	}

	@Test
	public void unreadableDateCountsFromTheEpoch() {
		// A string not in the yyyy/MM/dd HH:mm:ss form counts from time zero, so the result is
		// every hour since the epoch.
		assertEquals(System.currentTimeMillis() / 3600000.0, DateUtilities.timeDifferenceInHoursFromNow("17-12-2026"), 0.01);
	}

	@Test
	public void monthRangeCoversTheWholeOffsetMonth() {
		GregorianCalendar endOfJanuary = new GregorianCalendar(2024, Calendar.JANUARY, 31);
		// One month after 31 January 2024 is February of a leap year, so the range ends on the
		// 29th.
		assertArrayEquals(new String[] {"20240201", "20240229"}, DateUtilities.getMonthRange(1, "yyyyMMdd", endOfJanuary.getTime()));
		GregorianCalendar endOfMarch = new GregorianCalendar(2023, Calendar.MARCH, 31);
		// One month back from 31 March 2023 is a 28-day February.
		assertArrayEquals(new String[] {"2023-02-01", "2023-02-28"}, DateUtilities.getMonthRange(-1, "yyyy-MM-dd", endOfMarch.getTime()));
		String thisMonth = new SimpleDateFormat("yyyyMM").format(System.currentTimeMillis());
		// With no date given, the offset is taken from the current time.
		assertEquals(thisMonth + "01", DateUtilities.getMonthRange(0, "yyyyMMdd")[0]);
	}
}
