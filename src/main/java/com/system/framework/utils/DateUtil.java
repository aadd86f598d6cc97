package com.system.framework.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	public static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * The day as yyyy-MM-dd, the form that the statistics requests parse back.
	 */
	public static String formatDate(Date date) {
		return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(date);
	}

	public static Date parseDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Calendar days from the day of the given time to today: 0 for today, 1 for yesterday.
	 */
	public static int daysSince(long timeMillis) {
		return (int) ((startOfDay(System.currentTimeMillis()) - startOfDay(timeMillis) + 12 * 3600000L) / 86400000L);
	}

	private static long startOfDay(long timeMillis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeMillis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
