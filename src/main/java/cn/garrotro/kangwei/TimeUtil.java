/*
 * Formats millisecond times or Date objects as text and parses text back into a Calendar, building
 * a new SimpleDateFormat with Locale.CHINA on each call.
 */
package cn.garrotro.kangwei;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Times as text in a pattern (SimpleDateFormat's), and back. */
public final class TimeUtil {

	private TimeUtil() {
	}

	public static String getCurrentTime(String pattern) {
		return fomateTime(System.currentTimeMillis(), pattern);
	}

	public static String fomateTime(long millis, String pattern) {
		// A fresh formatter per call means no SimpleDateFormat, which is not thread-safe, is
		// shared between threads.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	public static String getStringFromTime(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * Throws ParseException when the text does not fit the pattern; the returned calendar uses the
	 * default time zone.
	 */
	public static Calendar getTimeFromString(String text, String pattern) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(text));
		return calendar;
	}
}
