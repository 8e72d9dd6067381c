package com.telmevel.frameworks.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtilities {

	/**
	 * Determine the difference in hours between now and the Date passed
	 * in, parameter is expected to be the milliseconds returned from
	 * Calendar.getTimeInMillis();
	 * @param timeDelta
	 * @return
	 */
	public static double timeDifferenceInHoursFromNow(long timeDelta) {
		Calendar calNow = Calendar.getInstance();
		long diffInMillis = calNow.getTimeInMillis() - timeDelta;
		// Positive when the given time is in the past. For example, 5,400,000 ms ago gives 1.5
		// hours.
		double differenceInHours = diffInMillis / 1000.0 / 60.0 / 60.0;
		
		return differenceInHours;
	}

	
	/**
	 * Determine the difference in hours, between now and the timestamp
	 * passed in.  Expected String format to be 'YYYY/MM/DD HH:MM:SS'
	 * 
	 * @param thenDate
	 * @return
	 */
	public static double timeDifferenceInHoursFromNow(String thenDate) {
		// If we can't get a valid date, 
		// default to 1970 (Unix epoch).
		long lThen = 0;
		
		try {
			Calendar calThen = Calendar.getInstance();
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
			calThen.setTime(format.parse(thenDate));
			lThen = calThen.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// If parsing failed, lThen is still 0, so the result is the hours since the epoch, a very
		// large positive number.
		return DateUtilities.timeDifferenceInHoursFromNow(lThen);
	}
	
	
	
	/**
	 * Get the full month range for the month offset from the current month.
	 * Pass a 0 to get the current month, or approriate +/- numeral to get
	 * a month from now or in the past.
	 * 
	 * Pass in the String format for the date format (i.e. "yyyyMMdd")
	 * 
	 * Returns as:
	 * [0] from date
	 * [1] to date
	 * 
	 * @param monthOffset
	 * @param dateFormat
	 * @return
	 */
	public static String[] getMonthRange(int monthOffset, String dateFormat) {
		return getMonthRange(monthOffset, dateFormat, null);
	}
	
	
	/**
	 * Get the full month range for the month offset from the date
	 * passed in (as long as its not null).
	 * Pass in the String format for the date format (i.e. "yyyyMMdd")
	 * 
	 * Returns as:
	 * [0] from date
	 * [1] to date
	 * 
	 * @param monthOffset
	 * @param dateFormat
	 * @param dateToUse
	 * @return
	 */
	public static String[] getMonthRange(int monthOffset, String dateFormat, Date dateToUse) {
		String[] rhett = new String[2];
		// Uses the default locale and time zone. The time of day from now or dateToUse is kept in
		// both results.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Calendar calendar = Calendar.getInstance();
		
		if (dateToUse != null) {
			calendar.setTime(dateToUse);
		}
		
		// The month is shifted before the day is set. From Jan 31 with offset 1, add gives the end
		// of February, then the day becomes 1.
		calendar.add(Calendar.MONTH, monthOffset);
		
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		rhett[0] = sdf.format(calendar.getTime());
		
		// getActualMaximum reflects the shifted month, so February yields 28 or 29 and April
		// yields 30.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		rhett[1] = sdf.format(calendar.getTime());
		
		return rhett;
	}
	
	
	
}
