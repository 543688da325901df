/*
 * Converts between date strings, epoch timestamps in seconds or milliseconds, and display text
 * such as relative ages, clock durations, week numbers and sleep lengths, all through static
 * helpers. Most methods build a fresh SimpleDateFormat, Calendar or Formatter for each call.
 * getCurrentTime and getFormatTimeFromTimestamp instead reset the pattern of one shared static
 * formatter before formatting, so a pattern left by one call does not carry into the next.
 * Calendar and formatter results follow the default time zone and locale. The hour-and-minute text
 * helpers pass each number through unitFormat, and the seven-day arrays call getStatetime or
 * getTiwenStatetime once per day offset.
 */
package cn.garrotro.data.entity.addfood;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 描述：时间日期工具类<br>
 */
public class CommonTimeUtil {
	/**
	 * Shared by getCurrentTime and getFormatTimeFromTimestamp (and getOldMainTime through the
	 * latter); each call applies a pattern before formatting, so the no-argument constructor's
	 * default pattern is not used.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat();
	public static final String FORMAT_ALL_TIME = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_ALL_TIME2 = "yyyy/MM/dd HH:mm:ss";

	public static final String FORMAT_DATE = "yyyy-MM-dd";
	public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
	public static final String FORMAT_TIME = "HH:mm";
	public static final String FORMAT_PART_TIME = "HH:mm:ss";
	public static final String FORMAT_MONTH_DAY_TIME = "MM月dd日 HH:mm";
	public static final String FORMAT_MONTH_DAY_TIME2 = "M月d日 HH:mm";

	public static final String FORMAT_MONTH_DAY = "MM-dd";

	public static final String FORMAT_IMAGE_DATE = "yyyy/MM/dd";

	/**
	 * Counts are in seconds for relative-age text; a month is fixed at 30 days and a year at 365
	 * days, so 400 days elapsed reads as 1 year and 35 days as 1 month.
	 */
	private static final int MINUTE = 60;
	private static final int HOUR = 60 * MINUTE;
	private static final int DAY = 24 * HOUR;
	private static final int MONTH = 30 * DAY;
	private static final int YEAR = 365 * DAY;

	/**
	 * Parses "yyyy-MM-dd HH:mm" text into epoch milliseconds and returns them as decimal text; a
	 * ParseException is printed and null is returned.
	 */
	public static String String2mLong(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String string = null;
		try {
			Date date = format.parse(time);
			long l = date.getTime();
			string = l + "";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return string;
	}
	/**
	 * Date-only input parses to local midnight, and dividing by 1000 gives whole epoch seconds as
	 * text; null is returned when parsing fails.
	 */
	public static String String3Long(String time){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String string = null;
		try {
			Date date = format.parse(time);
			long l = date.getTime()/1000;
			string = l + "";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return string;
	}
	/**
	 * Null or empty input returns 0 without parsing, and any exception during parsing also leaves
	 * 0, so callers cannot tell a failure from the epoch itself.
	 */
	public static Long String3mLong(String time){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Long millis = 0L;
		if(TextUtils.isEmpty(time))return millis;
		try {
			Date date = format.parse(time);
			long l = date.getTime();
			millis = l ;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return millis;
	}
	/**
	 * Parses with the caller's pattern and returns epoch seconds, or null after a ParseException;
	 * an invalid pattern throws from the SimpleDateFormat constructor instead.
	 */
	public static Long String4Long(String time,String type ){
		SimpleDateFormat format = new SimpleDateFormat(type);
		Long seconds = null;
		try {
			Date date = format.parse(time);
			long l = date.getTime()/1000;
			seconds = l ;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return seconds;
	}
	/**
	 * 格式化时间日期的方法
	 *
	 * @param time
	 * @param regex
	 * @return
	 */
	public static final String fomateTime(long time, String regex) {
		SimpleDateFormat format = new SimpleDateFormat(regex);
		Date date = new Date(time);
		return format.format(date);
	}

	/**
	 * 根据时间解析时间的方法，返回 分:秒
	 *
	 * @param time
	 * @return
	 */
	public static String formatTime(long time) {
		// Whole days and hours are stripped before the minutes are taken, so 3,725,000 ms (1 h 2
		// min 5 s) gives "02:05" and the hour is lost.
		long days = time / (24 * 3600 * 1000);
		time = time - days * (24 * 3600 * 1000);
		long hours = time / (3600 * 1000);
		time = time - hours * (3600 * 1000);
		long minutes = time / (60 * 1000);
		time = time - minutes * (60 * 1000);
		long seconds = time / 1000;
		time = time - seconds * 1000;

		return (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
	}

	/**
	 * 根据时间解析时间的方法
	 *
	 * @param time
	 * @return
	 */
	public static String formatTimeHour(long time) {
		// Days are dropped, so the hour field stays below 24: 90,061,000 ms (1 day 1 h 1 min 1 s)
		// gives "01:01:01".
		long days = time / (24 * 3600 * 1000);
		time = time - days * (24 * 3600 * 1000);
		long hours = time / (3600 * 1000);
		time = time - hours * (3600 * 1000);
		long minutes = time / (60 * 1000);
		time = time - minutes * (60 * 1000);
		long seconds = time / 1000;
		time = time - seconds * 1000;
		return (hours < 10 ? "0" + hours : "" + hours) + ":" + (minutes < 10 ? "0" + minutes : "" + minutes) + ":"
				+ (seconds < 10 ? "0" + seconds : "" + seconds);
	}

	/**
	 * Index 0 holds today and index 6 holds six days ago, newest first, each as yyyy-MM-dd.
	 */
	public static String[] get7daysDate() {
		String[] date = new String[7];
		for (int i = 0; i < 7; i++) {
			date[i] = getStatetime(i);
		}
		return date;
	}

	/**
	 * A null or blank pattern falls back to FORMAT_DATE_TIME; the chosen pattern stays on the
	 * shared formatter afterwards.
	 */
	public static String getCurrentTime(String regex) {
		if (regex == null || regex.trim().equals("")) {
			sdf.applyPattern(FORMAT_DATE_TIME);
		} else {
			sdf.applyPattern(regex);
		}
		return sdf.format(new Date());
	}

	/**
	 * timestamp转换回正常的显示时间的方法
	 *
	 * @param str
	 * @return
	 */
	public static String getDate(String str) {
		// The input is epoch seconds as decimal text and is scaled by 1000 to milliseconds;
		// non-numeric text throws NumberFormatException.
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE);
		// 将String格式转化成Long类型的timestamp
		Long timestamp = Long.parseLong(str);
		java.sql.Date date = new java.sql.Date(timestamp * 1000);
		return sdf.format(date);
	}

	/**
	 * 获取日期倒序list
	 *
	 * @param size
	 * @return
	 */
	public static ArrayList<String> getDateList(int size) {
		// Entry i is the date i days before now, newest first; a size of zero or less gives an
		// empty list.
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			final Calendar cal = Calendar.getInstance();
			final DateFormat mdf = new SimpleDateFormat(FORMAT_DATE);
			cal.setTime(new Date());
			cal.add(Calendar.DATE, 0 - i);
			list.add(mdf.format(cal.getTime()));
		}
		return list;
	}

	/**
	 * <根据传入的timeInMillis获，获取日期字符串
	 *
	 * @param timeInMillis
	 * @param isNeedYear
	 * @return
	 */
	public static String getDateStr(final long timeInMillis, final boolean isNeedYear) {
		// %tT prints 24-hour HH:MM:SS, and %1$ makes every field read the same Calendar argument.
		final Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeInMillis);
		Formatter mFormatter = new Formatter(Locale.CHINA);
		if (isNeedYear) {
			return mFormatter.format("%1$tY年%1$tm月%1$td日 %1$tT", c).toString();
		} else {
			return mFormatter.format("%1$tm月%1$td日 %1$tT", c).toString();
		}
	}

	/**
	 * <根据传入的timeInMillis获，获取日期字符串，不含时间
	 *
	 * @param timeInMillis
	 * @param isNeedYear
	 * @return
	 */
	public static String getDateWithoutTime(final long timeInMillis, final boolean isNeedYear) {
		final Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeInMillis);
		Formatter mFormatter = new Formatter(Locale.CHINA);
		if (isNeedYear) {
			return mFormatter.format("%1$tY年%1$tm月%1$td日", c).toString();
		} else {
			return mFormatter.format("%1$tm月%1$td日", c).toString();
		}
	}

	/**
	 * 描述：根据时间戳获得描述性的时间字符串.
	 *
	 * @param timestamp the timestamp
	 * @return the string
	 */
	public static String getDescriptionTimeFromTimestamp(long timestamp) {
		// A future timestamp gives negative elapsed time and falls through to the just-now text.
		long elapsedMillis = System.currentTimeMillis() - timestamp;

		long timestampSecond = elapsedMillis / 1000;
		//大于一年
		if (timestampSecond > YEAR) {
			return (timestampSecond / YEAR) + "年前";
		}
		//大于一月
		else if (timestampSecond > MONTH) {
			return (timestampSecond / MONTH) + "个月前";
		}
		//大于一天
		else if (timestampSecond > DAY) {
			return (timestampSecond / DAY) + "天前";
		}
		//大于一小时
		else if (timestampSecond > HOUR) {
			return (timestampSecond / HOUR) + "小时前";
		}
		//大于一分钟
		else if (timestampSecond > MINUTE) {
			return (timestampSecond / MINUTE) + "分钟前";
		}

		return "刚刚";
	}

	/**
	 * <根据timestamp、format返回格式化的时间，不传format时今年返回MM月dd日 HH:mm，否则返回yyyy-MM-dd HH:mm<br>
	 *
	 * @param timestamp
	 * @param format
	 * @return 设定文件
	 */
	public static String getFormatTimeFromTimestamp(long timestamp, String format) {
		// With no format, the year is read from the first four characters of the yyyy-MM-dd output
		// and compared with the current year: same year uses FORMAT_MONTH_DAY_TIME, any other year
		// uses FORMAT_DATE_TIME.
		if (format == null || format.trim().equals("")) {
			sdf.applyPattern(FORMAT_DATE);
			Calendar c = Calendar.getInstance();
			if (c.get(Calendar.YEAR) == Integer.valueOf(sdf.format(new Date(timestamp)).substring(0, 4))) {
				sdf.applyPattern(FORMAT_MONTH_DAY_TIME);
			} else {
				sdf.applyPattern(FORMAT_DATE_TIME);
			}
		} else {
			sdf.applyPattern(format);
		}
		Date date = new Date(timestamp);
		return sdf.format(date);
	}

	/**
	 * 描述：获取月报告和周报告字符串.
	 *
	 * @param str the 时间戳
	 * @param reportType the 类型 1：周报告 2：月报告
	 * @return the 月报或周报
	 */
	public static String getMonthAndweek(String str, String reportType) {
		// The input is epoch seconds as text; the month comes from characters 4–5 of yyyyMMdd and
		// parseInt drops a leading zero, so month 07 prints as 7.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Long timestamp = Long.parseLong(str);
		java.sql.Date date = new java.sql.Date(timestamp * 1000);
		String time = sdf.format(date);
		// Week of the month is taken from the Calendar, so its numbering follows the default
		// locale's first day of the week.
		int week = getWeek(date);
		int month = Integer.parseInt(time.substring(4, 6));// 月
		// Report type "1" gives month and week text, "2" gives month text only, and any other
		// value gives the custom-report text; a null reportType throws NullPointerException.
		if (reportType.equals("1")) {
			return month + "月" + "第" + week + "周";
		} else if (reportType.equals("2")) {
			return month + "月";
		}
		return "自定义报告";
	}

	/**
	 * @return 返回当前月份<br>
	 */
	public static int getNowMonth() {
		Calendar cd = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so adding 1 yields 1 to 12.
		return cd.get(Calendar.MONTH) + 1;
	}

	/**
	 * <当前的周><br>
	 *
	 * @return the now week 设定文件
	 */
	public static int getNowWeek() {
		Calendar cd = Calendar.getInstance();
		// WEEK_OF_YEAR depends on the default locale's first day of week and minimal days in the
		// first week.
		int week = cd.get(Calendar.WEEK_OF_YEAR);
		return week;
	}

	/**
	 * <功能：将4_8_11格式的字符串解析成数组>
	 *
	 * @param numStr
	 * @return 设定文件
	 */
	public static int[] getNum(String numStr) {
		// "4_8_11" yields {4, 8, 11}; null or empty input returns null, and any piece that is not
		// an integer, including an empty one from "4__8", throws NumberFormatException.
		if (numStr == null || numStr.equals(""))
			return null;
		String[] numStrs = numStr.split("_");
		int[] nums = new int[numStrs.length];
		for (int i = 0; i < numStrs.length; i++) {
			nums[i] = Integer.parseInt(numStrs[i]);
		}
		return nums;
	}

	/**
	 * 根据传入的时间戳。获取折线图适配时间
	 *
	 * @param time
	 * @return
	 */
	public static String getOldMainTime(long time) {
		// A zero or negative timestamp is treated as no reading and returns the never-measured
		// text.
		if (time <= 0)
			return "没有测量过";
		long today = System.currentTimeMillis();
		long olddate = today - time;
		olddate = olddate / 1000;
		Calendar cd = Calendar.getInstance();
		// In seconds, like olddate, which was divided by 1000 above.
		long secondsSinceMidnight = (cd.get(Calendar.HOUR_OF_DAY) * 60 * 60) + cd.get(Calendar.MINUTE) * 60
				+ cd.get(Calendar.SECOND);
		// Passing an explicit pattern sets the shared formatter to HH:mm, giving only the clock
		// part that follows the day prefix.
		String dateStr = getFormatTimeFromTimestamp(time, "HH:mm");

		// 测量时间小于当前时间，说明是当天测量的，否则是前一天。

		String pre = "";
		// At 10:00, secondsSinceMidnight is 36,000. A reading 5 hours old is "今天" and one 20 hours old is
		// "昨天". One 40 hours old gives (144,000 - 36,000) / 86,400 = 1, shown as "2天前".
		if (olddate < secondsSinceMidnight) {
			pre = "今天 ";
		} else if (olddate < secondsSinceMidnight + DAY && olddate >= secondsSinceMidnight) {
			pre = "昨天 ";
		} else {
			int day = (int) ((olddate - secondsSinceMidnight) / DAY);
			pre = day + 1 + "天前 ";
		}
		return pre + dateStr;

	}

	/**
	 * <返回num个月前的年月日>
	 *
	 * @return
	 */
	public static String getOverMonth(int num) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cd = Calendar.getInstance();
		// Calendar.add clamps the day of month, so stepping back one month from the 31st into a
		// 30-day month lands on the 30th.
		cd.add(Calendar.MONTH, -num);
		return sdf.format(cd.getTime());
	}

	/**
	 * <返回num周前的年月日>
	 *
	 * @return
	 */
	public static String getOverWeek(int num) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cd = Calendar.getInstance();

		// Going back num weeks subtracts num × 7 days, keeping the weekday.
		cd.add(Calendar.WEEK_OF_YEAR, -num);
		return sdf.format(cd.getTime());
	}

	/**
	 * 描述：单位为秒的时间获得xx小时xx分钟的时间.
	 *
	 * @param seconds 单位为秒
	 * @return 时间 String
	 */
	public static String getSleepHourStr(long seconds) {
		String time;
		// The cast to int keeps only the low 32 bits of longer values.
		int totalSecond = (int) seconds;
		if (totalSecond <= 0) {
			time = "--时--分";
		} else {
			int totalMinute = totalSecond / 60;
			// Under 60 seconds the minute count is 0 and the placeholder text is returned; 5,400
			// seconds is 90 minutes, which gives 1 hour 30 minutes.
			if (totalMinute < 60) {
				if ("0".equals(unitFormat(totalMinute))) {
					time = "--小时--分";
				} else {
					time = unitFormat(totalMinute) + "分";
				}
			} else {
				int totalHour = totalMinute / 60;
				// Above 99 hours the result is a fixed "99:59:59" string in place of hour and
				// minute text.
				if (totalHour > 99) {
					time = "99:59:59";
				} else {
					totalMinute = totalMinute % 60;
					time = (("0".equals(unitFormat(totalHour))) ? "" : unitFormat(totalHour) + "小时")
							+ unitFormat(totalMinute) + "分";
				}
			}
		}
		return time;
	}

	/**
	 * <单位为秒的时间返回包含小时和分钟的时间>
	 *
	 * @param seconds 单位为秒
	 * @return 返回：00小时00分
	 */
	public static String getSleepStatisticsTime(long seconds) {
		int totalSecond = (int) seconds;
		// Starts from the placeholder, so input under 60 seconds keeps it. There is no 99-hour
		// cap: 360,000 seconds gives 100 hours 0 minutes.
		String time = "--小时--分";
		if (totalSecond <= 0) {
			time = "--小时--分";
		} else {
			int totalMinute = totalSecond / 60;
			if (totalMinute < 60) {
				if (!"0".equals(unitFormat(totalMinute))) {
					time = unitFormat(totalMinute) + "分";
				}
			} else {
				int totalHour = totalMinute / 60;
				totalMinute = totalMinute % 60;
				time = (("0".equals(unitFormat(totalHour))) ? "" : unitFormat(totalHour) + "小时")
						+ unitFormat(totalMinute) + "分";
			}
		}
		return time;
	}

	/**
	 * 描述：单位为秒的时间获得xx小时xx分钟的时间.
	 *
	 * @param timeLong 单位为秒
	 * @return 时间 String
	 */
	public static String getSleepTimeStr(long timeLong) {
		// Non-positive input gives the no-data text; other input follows getSleepHourStr without
		// the 99-hour cap.
		int totalSecond = (int) timeLong;
		String time;
		if (totalSecond <= 0) {
			time = "暂无数据";
		} else {
			int totalMinute = totalSecond / 60;
			if (totalMinute < 60) {
				if ("0".equals(unitFormat(totalMinute))) {
					time = "--小时--分";
				} else {
					time = unitFormat(totalMinute) + "分";
				}
			} else {
				int totalHour = totalMinute / 60;
				totalMinute = totalMinute % 60;
				time = (("0".equals(unitFormat(totalHour))) ? "" : unitFormat(totalHour) + "小时")
						+ unitFormat(totalMinute) + "分";
			}
		}
		return time;
	}

	/**
	 * A negative beforeOfDay moves forward in time.
	 */
	public static String getStatetime(int beforeOfDay) {
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cc = Calendar.getInstance();
		cc.add(Calendar.DATE, -beforeOfDay);
		String dateString = dateformat.format(cc.getTime());
		return dateString;
	}

	/**
	 * <将时间戳转换为指定格式字符串>
	 *
	 * @param str 时间戳
	 * @param regex 时间格式
	 * @return 日期String
	 */
	public static String getTime(String str, String regex) {
		// The input is epoch seconds as text and is scaled by 1000 before formatting with the
		// caller's pattern.
		SimpleDateFormat sdf = new SimpleDateFormat(regex);
		// 将String格式转化成Long类型的timestamp
		Long timestamp = Long.parseLong(str);
		java.sql.Date date = new java.sql.Date(timestamp * 1000);
		return sdf.format(date);
	}

	/**
	 * Unlike getTime, the input is already epoch milliseconds and is used unscaled.
	 */
	public static String getTime2(String str, String regex) {
		SimpleDateFormat sdf = new SimpleDateFormat(regex);
		// 将String格式转化成Long类型的timestamp
		Long timestamp = Long.parseLong(str);
		java.sql.Date date = new java.sql.Date(timestamp);
		return sdf.format(date);
	}

	public static String getTimeStr(long startTimeStamp) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(startTimeStamp);
		Formatter mFormatter = new Formatter(Locale.CHINA);
		// %tT gives HH:MM:SS; cutting at the last colon leaves HH:MM, so 09:05:30 becomes 09:05.
		String timeStr = mFormatter.format("%1$tT", c).toString();
		if (timeStr.contains(":")) {
			timeStr = timeStr.substring(0, timeStr.lastIndexOf(":"));
		}
		return timeStr;
	}

	/**
	 * Epoch seconds as text, scaled by 1000 and shown with date, hours, minutes and seconds.
	 */
	public static String getTimem(String str) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 将String格式转化成Long类型的timestamp
		Long timestamp = Long.parseLong(str);
		java.sql.Date date = new java.sql.Date(timestamp * 1000);
		return sdf.format(date);
	}

	/**
	 * Same day order as get7daysDate, but each entry is month-day text from getTiwenStatetime.
	 */
	public static String[] getTiwen7daysDate() {
		String[] date = new String[7];
		for (int i = 0; i < 7; i++) {
			date[i] = getTiwenStatetime(i);
		}
		return date;
	}

	/**
	 * <返回beforeOfDay天前的月日>
	 *
	 * @param beforeOfDay 天数
	 * @return MM月dd日
	 */
	public static String getTiwenStatetime(int beforeOfDay) {
		SimpleDateFormat dateformat = new SimpleDateFormat("MM月dd日");
		Calendar cc = Calendar.getInstance();
		cc.add(Calendar.DATE, -beforeOfDay);
		String dateString = dateformat.format(cc.getTime());
		return dateString;
	}

	/**
	 * <获取当前日期>
	 *
	 * @return 2014-07-01
	 */
	public static String getTodayDate() {
		Date date = new Date(new Date().getTime());
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE);
		return sdf.format(date);
	}

	/**
	 * <获取当前日期>
	 *
	 * @return 2014年07月01日
	 */
	public static String getTodayDate2() {
		Date date = new Date(new Date().getTime());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(date);
	}

	/**
	 * <获取当前月份>
	 *
	 * @return 2014-07
	 */
	public static String getTodayMonth() {
		Date date = new Date(new Date().getTime());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		return sdf.format(date);
	}

	/**
	 * 传入date获取当月第几周
	 *
	 * @param date
	 * @return
	 */
	public static int getWeek(java.sql.Date date) {
		// WEEK_OF_MONTH counts a partial first week as week 1, with week boundaries set by the
		// default locale.
		Calendar cd = Calendar.getInstance();
		cd.setTime(date);
		int week = cd.get(Calendar.WEEK_OF_MONTH);
		return week;
	}

	/**
	 * <获取年月>
	 *
	 * @param timeInMillis
	 * @return
	 */
	public static String getYearAndMonth(long timeInMillis) {
		final Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeInMillis);
		Formatter mFormatter = new Formatter(Locale.CHINA);
		return mFormatter.format("%1$tY-%1$tm", c).toString();
	}

	/**
	 * <将传入的固定格式的日期字符串，转换成时间戳>
	 *
	 * @param str
	 * @param regex : 时间格式
	 * @param isMillisecond : 是否要转换成毫秒级的
	 * @return
	 */
	public static long myString2Long(String str, String regex, boolean isMillisecond) {
		SimpleDateFormat f = new SimpleDateFormat(regex);
		// The divisor is 1 for milliseconds and 1000 for seconds; a ParseException leaves the
		// result at 0.
		int level = isMillisecond ? 1 : 1000;
		long time = 0;
		try {
			time = f.parse(str).getTime() / level;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * <原地反转数组>
	 *
	 * @param array
	 * @return 设定文件
	 */
	public static String[] reverseArray(String[] array) {
		// length holds the last index and pairs swap until the indexes meet: five elements swap
		// (0,4) and (1,3), leaving index 2. An empty array makes length −1, so nothing swaps. The
		// input array is changed and returned.
		for (int i = 0, length = array.length - 1; length > i * 2; i++) {
			String temp = array[i];
			array[i] = array[length - i];
			array[length - i] = temp;
		}
		return array;
	}

	/**
	 * 描述：将秒转换成小时分钟
	 * @param secStr 秒字符串
	 * @return 时间 String
	 */
	public static String secToHourMinute(String secStr) {
		int totalSecond = 0;
		try {
			// Null, non-numeric or out-of-range text is ignored, leaving 0, which gives the
			// placeholder.
			totalSecond = Integer.parseInt(secStr);
		} catch (Exception e) {
		}
		String time = "";
		if (totalSecond <= 0) {
			time = "--小时--分";
		} else {
			int totalMinute = totalSecond / 60;
			// Under 60 seconds the minute count is 0, so the result stays an empty string; 3,660
			// seconds gives 1 hour 1 minute.
			if (totalMinute < 60) {
				if (!"0".equals(unitFormat(totalMinute))) {
					time = unitFormat(totalMinute) + "分";
				}
			} else {
				int totalHour = totalMinute / 60;
				totalMinute = totalMinute % 60;
				time = (("0".equals(unitFormat(totalHour))) ? "" : unitFormat(totalHour) + "小时")
						+ unitFormat(totalMinute) + "分";
			}
		}
		return time;
	}

	/**
	 * 描述：将秒转换成小时分秒
	 *
	 * @param secStr 秒字符串
	 * @return 时间 String
	 */
	public static String secToTime(String secStr) {
		int totalSecond = 0;
		try {
			totalSecond = Integer.parseInt(secStr);
		} catch (Exception e) {
		}
		String time = "";
		if (totalSecond <= 0) {
			// Non-positive or unparsable input returns "0" rather than an empty string.
			time = "0";
		} else {
			int totalMinute = totalSecond / 60;
			// Under an hour, minute and second parts are each left out when zero, so 60 gives 1
			// minute alone and 45 gives 45 seconds alone.
			if (totalMinute < 60) {
				totalSecond = totalSecond % 60;
				if (!"0".equals(unitFormat(totalMinute))) {
					time = unitFormat(totalMinute) + "分";
				}
				if (!"0".equals(unitFormat(totalSecond))) {
					time += unitFormat(totalSecond) + "秒";
				}
			} else {
				int totalHour = totalMinute / 60;
				totalMinute = totalMinute % 60;
				// The seconds left after whole hours and minutes; with the zero parts left out,
				// 3,605 gives 1 hour and 5 seconds.
				totalSecond = totalSecond - (totalHour * 60 * 60) - (totalMinute * 60);

				time = (("0".equals(unitFormat(totalHour))) ? "" : unitFormat(totalHour) + "小时")
						+ (("0".equals(unitFormat(totalMinute))) ? "" : unitFormat(totalMinute) + "分")
						+ (("0".equals(unitFormat(totalSecond))) ? "" : unitFormat(totalSecond) + "秒");
			}
		}
		return time;
	}

	/**
	 * <将时间由小到大排序，或由大到小排序>
	 *
	 * @param list
	 * @param isPositive : 是否升序
	 * @return
	 * @throws ParseException
	 */
	public static ArrayList<String> sortList(ArrayList<String> list, boolean isPositive) throws ParseException {
		ArrayList<String> result = new ArrayList<String>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Keys are epoch milliseconds, so values come out in ascending date order; two strings for
		// the same day keep only the later one.
		Map map = new TreeMap();
		for (int i = 0; i < list.size(); i++) {
			String date = list.get(i);
			// Any entry that is not yyyy-MM-dd throws ParseException out of the method.
			long time = format.parse(date).getTime();
			map.put(time, date);
		}
		result.addAll(map.values());
		if (isPositive) {
			// Ascending sorts the strings lexically, which matches date order for zero-padded
			// yyyy-MM-dd text; descending just reverses the ascending TreeMap order.
			Collections.sort(result);
		} else {
			Collections.reverse(result);
		}
		return result;
	}

	/**
	 * 描述：时间（小时,分或秒）格式化方法.
	 *
	 * @param time the time
	 * @return String
	 */
	public static String unitFormat(int time) {
		String timeStr;
		// Both branches give the plain decimal text with no zero padding, so 5 gives "5"; callers
		// compare with "0" to detect a zero unit.
		if (time >= 0 && time < 10) {
			timeStr = Integer.toString(time);
		} else {
			timeStr = time + "";
		}

		return timeStr;
	}

	/**
	 * <描述日期转换的方法>
	 *
	 * @param form
	 * @param toFom
	 * @param date
	 * @return
	 * @throws ParseException 设定文件
	 */
	public static final String fomateTime(String form, String toFom, String date) throws ParseException {
		// Parses date text with one pattern and reformats it with another; a ParseException
		// reaches the caller.
		SimpleDateFormat format = new SimpleDateFormat(form);
		Date time = format.parse(date);
		SimpleDateFormat format2 = new SimpleDateFormat(toFom);
		return format2.format(time);
	}

	/**
	 * <根据传入的timeInMillis获，获取是第几周>
	 *
	 * @param timeInMillis
	 * @return
	 */
	public static int getWeek(final long timeInMillis) {
		final Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeInMillis);
		// WEEK_OF_YEAR can return 1 for late-December days that the locale's rules place in the
		// next year's first week.
		return c.get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * <根据传入的timeInMillis获，获取日期字符串，不含时间>
	 *
	 * @param timeInMillis
	 * @param isNeedYear
	 * @return
	 */
	public static String getDate(final long timeInMillis, final boolean isNeedYear) {
		final Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeInMillis);
		Formatter mFormatter = new Formatter(Locale.CHINA);
		if (isNeedYear) {
			// Dash-separated counterpart of getDateWithoutTime, taking the same two arguments.
			return mFormatter.format("%1$tY-%1$tm-%1$td", c).toString();
		} else {
			return mFormatter.format("%1$tm-%1$td", c).toString();
		}
	}

	/**
	 * timestamp转换回正常的显示格式(例:2014-09-10 11:11)的方法
	 *
	 * @param str
	 * @return
	 */
	public static String getTime(String str) {
		// Epoch seconds as text, scaled by 1000 and shown as FORMAT_DATE_TIME.
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE_TIME);
		// 将String格式转化成Long类型的timestamp
		Long timestamp = Long.parseLong(str);
		java.sql.Date date = new java.sql.Date(timestamp * 1000);
		return sdf.format(date);
	}

}
