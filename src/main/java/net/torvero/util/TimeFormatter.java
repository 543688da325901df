package net.torvero.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of times for the old screens: a span of seconds as hours and minutes, today's date.
 */
public class TimeFormatter {

	/** A span given in seconds (as text) as "X小时Y分钟"; "0分钟" for an empty or bad value. */
	public static String format(String seconds) {
		int total;
		try {
			total = Integer.parseInt(seconds.trim());
		} catch (RuntimeException e) {
			total = 0;
		}
		int hours = total / 3600;
		int minutes = total % 3600 / 60;
		return hours > 0 ? hours + "小时" + minutes + "分钟" : minutes + "分钟";
	}

	public static String formatDuration(String seconds) {
		return format(seconds);
	}

	/** Today as yyyy-MM-dd. */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}
}
