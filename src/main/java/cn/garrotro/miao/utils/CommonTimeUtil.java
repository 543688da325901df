/*
 * Converts between date strings, epoch timestamps and durations, and builds display text for
 * calendar dates, relative times, week and month labels and sleep lengths. Parsing and formatting
 * use the device's default time zone. getCurrentTime and getFormatTimeFromTimestamp reapply a
 * pattern on the single static sharedDateFormat, which keeps the last pattern applied; the other
 * formatting methods build a new SimpleDateFormat, Calendar or Formatter per call. Timestamp
 * inputs differ per method: some take seconds and multiply by 1000, others take milliseconds as
 * given. The duration helpers turn numbers into text through unitFormat, and getOldMainTime takes
 * its clock part from getFormatTimeFromTimestamp.
 */
package cn.garrotro.miao.utils;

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

public class CommonTimeUtil {
	/**
	 * One formatter shared by getCurrentTime and getFormatTimeFromTimestamp. Each of them applies
	 * its pattern right before formatting, so the pattern left over from an earlier call never
	 * reaches the output.
	 */
	private static SimpleDateFormat sharedDateFormat = new SimpleDateFormat();
	public static final String FORMAT_ALL_TIME = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_ALL_TIME2 = "yyyy/MM/dd HH:mm:ss";
	public static final String FORMAT_IMAGE_DATE = "yyyy/MM/dd";
	public static final String FORMAT_DATE = "yyyy-MM-dd";
	public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
	public static final String FORMAT_MONTH_DAY = "MM-dd";
	public static final String FORMAT_MONTH_DAY_TIME = "MM月dd日 HH:mm";
	public static final String FORMAT_MONTH_DAY_TIME2 = "M月d日 HH:mm";
	public static final String FORMAT_MONTH_DAY2 = "MM月dd日";
	public static final String FORMAT_MONTH_DAY3 = "MM.dd";
	public static final String FORMAT_PART_TIME = "HH:mm:ss";
	public static final String FORMAT_TIME = "HH:mm";
	/**
	 * 将日期字符串转换时间戳字符串，精确到毫秒
	 * @param times 日期字符串 格式 yyyy-MM-dd HH:mm
	 * @return 成功即返回时间戳字符串，精确到毫秒
	 */
	public static String String2mLong(String times) {
		SimpleDateFormat sdr = new SimpleDateFormat(FORMAT_DATE_TIME);
		String datas = null;
		long l;
		try {
			// A ParseException is caught below, so an unparseable string yields null rather than
			// an exception.
			l = sdr.parse(times).getTime();
			datas = l + "";
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return datas;
	}
	/**
	 * 将日期字符串转换时间戳字符串，精确到毫秒
	 * @param times 日期字符串 格式 HH:mm:ss
	 * @return 成功即返回时间戳字符串，精确到毫秒
	 */
	public static String String2mLongForHHmmss(String times) {
		SimpleDateFormat sdr = new SimpleDateFormat(FORMAT_PART_TIME);
		String datas = null;
		long l;
		try {
			// Only the clock fields are parsed, so the date defaults to 1970-01-01 in the local
			// zone. The result is that time's epoch offset: "01:00:00" gives 3600000 under UTC but
			// -25200000 under UTC+8.
			l = sdr.parse(times).getTime();
			datas = l + "";
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return datas;
	}
	
	
	/**
	 * 将日期字符串转换时间戳字符串，精确到秒
	 * @param times 日期字符串 格式 yyyy-MM-dd
	 * @return 成功即返回时间戳字符串，精确到秒
	 */
	public static String String3Long(String times) {
		SimpleDateFormat sdr = new SimpleDateFormat(FORMAT_DATE);
		String datas = null;
		long l;
		try {
			// Dividing by 1000 gives whole seconds at local midnight of the given date; null is
			// returned on a parse failure.
			l = sdr.parse(times).getTime() / 1000;
			datas = l + "";
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return datas;
	}
	
	/** 将日期字符串（yyyy-MM-dd）转换为时间毫秒数 */
	public static Long String3mLong(String datestr) {
		SimpleDateFormat myFmt2 = new SimpleDateFormat(
				"yyyy-MM-dd");
		// Null or empty input returns 0. The broader catch below also turns any parse failure into
		// 0, so callers cannot tell a bad date from the epoch.
		if(TextUtils.isEmpty(datestr)){
			return 0L;
		}
		long l=0;
		try {
			l = myFmt2
					.parse(datestr).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}
	
	/**
	 * 将日期字符串转换为时间戳
	 * @param times   日期字符串
	 * @param format  日期格式
	 * @return 时间戳的秒数
	 */
	public static Long String4Long(String times, String format) {
		SimpleDateFormat sdr = new SimpleDateFormat(format);
		Long datas = null;
		try {
			// Gives epoch seconds for any caller-supplied pattern. The boxed result stays null
			// when parsing fails.
			Long l = sdr.parse(times).getTime() / 1000;
			datas = l;
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		return datas;
	}


	/**
	* 按指定格式格式化毫秒时间戳
	*
	* @param time  时间 ms值
	* @param format 日期格式
	* @return 格式化以后的字符串
	*/
	public static final String fomateTime(long time, String format) {
		SimpleDateFormat dateformat = new SimpleDateFormat(format);
		return dateformat.format(new Date(time));
	}

		public static String formatTime(long time) {

		StringBuilder sb = new StringBuilder();

		// Splits a millisecond duration into days, hours, minutes, seconds and milliseconds by
		// subtracting each larger unit in turn.
		long day = time / (24 * 3600000);

		long hour = (time - day * (24 * 3600000)) / 3600000;

		long minute = (time - day * (24 * 3600000) - hour * 3600000) / 60000;

		long second = (time - day * (24 * 3600000) - hour * 3600000 -
		minute * 60000) / 1000;

		long millisecond = (time - day * (24 * 3600000) - hour * 3600000 -
		minute * 60000) % 1000;


		String strDay = day < 10 ? "0" + day : "" + day; // 天

		String strHour = hour < 10 ? "0" + hour : "" + hour;// 小时

		String strMinute = minute < 10 ? "0" + minute : "" + minute;// 分钟

		String strSecond = second < 10 ? "0" + second : "" + second;// 秒

		String strMilli = millisecond < 10 ? "0" + millisecond : "" +
		millisecond;// 毫秒

		strMilli = millisecond < 100 ? "0" + strMilli : "" +
		strMilli;

		// Only minutes and seconds within the hour are returned. For 3723000 ms: day 0, hour 1,
		// minute 2, second 3, which gives "02:03".
		return strMinute + ":" + strSecond;

		}

		/** 将毫秒时长转换为HH:mm:ss格式的字符串（不含天数部分） */
		public static String formatTimeHour(long time) {
			// Drops whole days first, so 90061000 ms (1 day, 1 h, 1 min, 1 s) becomes "01:01:01".
			long remainder = time - time / (24 * 3600000) * (24 * 3600000);
			long hour = remainder / 3600000;
			long minute = (remainder - hour * 3600000) / 60000;
			long second = (remainder - hour * 3600000 - minute * 60000) / 1000;
			String strHour = hour < 10 ? "0" + hour : "" + hour;
			String strMinute = minute < 10 ? "0" + minute : "" + minute;
			String strSecond = second < 10 ? "0" + second : "" + second;
			return strHour + ":" + strMinute + ":" + strSecond;
		}

		/**
		 * 获取当前时间的最近7天
		 *
		 * @return
		 */
		public static String[] get7daysDate() {
			String[] dates = new String[7];
			for (int i = 0; i < 7; i++) {
				// Index 0 is today and index 6 is six days earlier, each as yyyy-MM-dd.
				dates[i] = getStatetime(i);
			}
			return dates;

		}

		public static String getCurrentTime(String timeFormat) {
			// A null or blank pattern falls back to FORMAT_DATE_TIME.
			if (timeFormat == null || timeFormat.trim().equals("")) {
				sharedDateFormat.applyPattern(FORMAT_DATE_TIME);
			} else {
				sharedDateFormat.applyPattern(timeFormat);
			}
			return sharedDateFormat.format(new Date());
		}

		public static String getDate(String time) {
			SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
			// The argument is epoch seconds as text. A non-numeric string throws
			// NumberFormatException, and the java.sql.Date is formatted as the full instant it
			// holds.
			Long lcc = Long.parseLong(time);
			String times = sdr.format(new java.sql.Date(lcc * 1000L));
			return times;
		}

		/**
		 * 获取最近size天的日期列表
		 *
		 * @param size
		 * @return
		 */
		public static ArrayList<String> getDateList(int size) {
			ArrayList<String> datelist = new ArrayList<String>();
			// Builds the dates newest first, today at index 0. A size of zero or less returns an
			// empty list.
			for (int i = 0; i < size; i++) {
				Calendar calendar = Calendar.getInstance();
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date date = new Date();
				calendar.setTime(date);
				calendar.add(Calendar.DATE, 0 - i);
				datelist.add(sdf.format(calendar.getTime()));
			}
			return datelist;
		}

		/**
		 * @param time
		 * @params haveYear 是否显示年部分
		 * @return
		 */
		public static String getDateStr(long time, boolean haveYear) {
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(time);
			StringBuilder mStringBuilder = new StringBuilder();
			Formatter mFormatter = new Formatter(mStringBuilder,
					Locale.CHINA);
			if (haveYear)
				return mFormatter
						.format("%1$tY年%1$tm月%1$td日 %1$tT", mCalendar)
						.toString();
			else
				return mFormatter
						.format("%1$tm月%1$td日 %1$tT", mCalendar)
						.toString();
		}

		public static String getDateWithoutTime(long time, boolean haveYear) {
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(time);
			StringBuilder mStringBuilder = new StringBuilder();
			Formatter mFormatter = new Formatter(mStringBuilder,
					Locale.CHINA);
			if (haveYear)
				return mFormatter
						.format("%1$tY年%1$tm月%1$td日", mCalendar)
						.toString();
			else
				return mFormatter
						.format("%1$tm月%1$td日", mCalendar)
						.toString();
		}

		/**
		 * 获取当前为每个月的那一天
		 *
		 * @return
		 */
		public static int getDayOfMonth() {
			Calendar d = Calendar.getInstance();
			int dayOfMonth = d.get(Calendar.DAY_OF_MONTH);
			return dayOfMonth;

		}

		/**
		 * 将时间戳转换成相应描述时间
		 *
		 * @param timeStamp
		 * @return
		 */
		private static final int SECONDS_PER_YEAR = 365 * 24 * 60 * 60;
		private static final int SECONDS_PER_MONTH = 30 * 24 * 60 * 60;
		private static final int SECONDS_PER_DAY = 24 * 60 * 60;
		private static final int SECONDS_PER_HOUR = 60 * 60;
		private static final int SECONDS_PER_MINUTE = 60;

		public static String getDescriptionTimeFromTimestamp(long lastTime) {

			long currentTimeMillis = System.currentTimeMillis();
			long elapsedMillis = currentTimeMillis - lastTime;
			// The elapsed time is truncated to whole seconds. A timestamp in the future gives a
			// negative value and falls through to "刚刚".
			long timestamp = elapsedMillis / 1000;
			String timeStr = "刚刚";
			// The checks use strict greater-than, so exactly 3600 s falls to the minute branch and
			// reads "60分钟前", while 7200 s reads "2小时前".
			if (timestamp > SECONDS_PER_YEAR) {
				timeStr = timestamp / SECONDS_PER_YEAR + "年前";
			} else if (timestamp > SECONDS_PER_MONTH) {
				timeStr = timestamp / SECONDS_PER_MONTH + "个月前";
			} else if (timestamp > SECONDS_PER_DAY) {// 1天以上
				timeStr = timestamp / SECONDS_PER_DAY + "天前";
			} else if (timestamp > SECONDS_PER_HOUR) {// 1小时-24小时
				timeStr = timestamp / SECONDS_PER_HOUR + "小时前";
			} else if (timestamp > SECONDS_PER_MINUTE) {// 1分钟-59分钟
				timeStr = timestamp / SECONDS_PER_MINUTE + "分钟前";
			} else {
				// 1秒钟-59秒钟
				timeStr = "刚刚";
			}
			return timeStr;
		}

		/**
		 * 将时间戳转换成格式化以后的一个字符串,方便展示
		 *
		 * @param timeStamp
		 *            时间戳
		 * @return 格式化以后的字符串
		 */
		public static String getFormatTimeFromTimestamp(long timeStamp,
				String timeFormat) {
			// With no pattern, the stamp's year is compared against the current year. A same-year
			// stamp shows as "MM月dd日 HH:mm", otherwise as "yyyy-MM-dd HH:mm".
			if (timeFormat == null || timeFormat.trim().equals("")) {
				sharedDateFormat.applyPattern(FORMAT_DATE);
				String stampDate = sharedDateFormat.format(new Date(timeStamp));// 时间戳转日期
				Calendar c = Calendar.getInstance();// 获得一个日历的实例
				int currentYear = c.get(Calendar.YEAR);// 获取年份
				// The year is read as the first four characters of the yyyy-MM-dd text.
				String stampYear = stampDate.substring(0, 4);
				int stampYearInt = Integer.valueOf(stampYear);
				if (currentYear == stampYearInt) {
					sharedDateFormat.applyPattern(FORMAT_MONTH_DAY_TIME);
				} else {
					sharedDateFormat.applyPattern(FORMAT_DATE_TIME);
				}
			} else {
				sharedDateFormat.applyPattern(timeFormat);
			}
			Date date = new Date(timeStamp);

			return sharedDateFormat.format(date);
		}

		public static String getMonthAndweek(String timestamp, String reportType) {
			SimpleDateFormat sdr = new SimpleDateFormat("yyyyMMdd");
			// The timestamp is in seconds. The month comes from characters 4–6 of the yyyyMMdd
			// text, and the week is WEEK_OF_MONTH from getWeek(java.sql.Date).
			Long lcc = Long.parseLong(timestamp);
			java.sql.Date date = new java.sql.Date(lcc * 1000L);
			String times = sdr.format(date);
			int week = getWeek(date);
			int month = Integer.parseInt(times.substring(4, 6));
			// Report type "1" gives a month-and-week label such as "3月第2周", "2" gives a month
			// label, and any other value gives the custom-report label.
			if (reportType.equals("1")) {
				return month + "月第" + week + "周";
			} else if (reportType.equals("2")) {
				return month + "月";
			} else {
				return "自定义报告";
			}

		}

		/** 获得当前时间月份 */
		public static int getNowMonth() {
			Calendar calendar = Calendar.getInstance();
			// Calendar.MONTH is zero-based, so 1 is added to get 1–12.
			int currentMonth = calendar.get(Calendar.MONTH) + 1;
			return currentMonth;
		}

		/** 获得当前时间周 */
		public static int getNowWeek() {
			Calendar calendar = Calendar.getInstance();
			int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
			return currentWeek;
		}

		/**
		 * 将以下划线分隔的数字字符串转换为整数数组
		 *
		 * @param nums
		 * @return
		 */
		public static int[] getNum(String nums) {
			// "3_15_7" becomes {3, 15, 7}. Null or empty input returns null, and a non-numeric
			// piece throws NumberFormatException.
			if (nums != null && !nums.equals("")) {
				String[] str = nums.split("_");
				int[] numbers = new int[str.length];
				for (int i = 0; i < numbers.length; i++) {
					numbers[i] = Integer.parseInt(str[i]);
				}
				return numbers;
			}
			return null;
		}

		public static String getOldMainTime(long lastTime) {
			// Zero or negative means no reading was ever taken.
			if (lastTime <= 0) {
				return "没有测量过";
			}
			long now = System.currentTimeMillis();
			long timestamp = (now - lastTime) / 1000;
			Calendar c = Calendar.getInstance();
			// nowZero is the number of seconds since local midnight today; it is the boundary
			// between "today" and "yesterday".
			long nowZero = (c.get(Calendar.HOUR_OF_DAY) * 60 * 60) + (c.get(Calendar.MINUTE) * 60)
					+ c.get(Calendar.SECOND);
			String day = "";
			if (timestamp < nowZero) {
				day = "今天 ";
			} else if (timestamp >= nowZero && timestamp < nowZero + 86400) {
				day = "昨天 ";
			} else {
				// At 10:00 nowZero is 36000. A gap of 39600 s is yesterday. A gap of 144000 s
				// gives (144000-36000)/86400 = 1, and 1+1 gives "2天前 ".
				int i = (int) ((timestamp - nowZero) / 86400);
				day = (i + 1) + "天前 ";
			}
			// The clock part comes from getFormatTimeFromTimestamp with HH:mm, which changes the
			// pattern held by sharedDateFormat.
			String time = getFormatTimeFromTimestamp(lastTime, CommonTimeUtil.FORMAT_TIME);
			return day + time;
		}

		/**
		 * 获取m个月前的日期
		 *
		 * @param m
		 *            x月前0到n
		 * @return
		 */
		public static String getOverMonth(int m) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			// Calendar.add clamps to the last valid day, so one month before March 31 formats as
			// the end of February.
			calendar.add(Calendar.MONTH, -m);
			String str = sdf.format(calendar.getTime());
			return str;
		}

		/**
		 * 获取n周前的日期
		 *
		 * @param n
		 * @return
		 */
		public static String getOverWeek(int n) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.WEEK_OF_YEAR, -n);
			String str = sdf.format(calendar.getTime());
			return str;
		}

		/** 获得睡眠时长字符串（入参单位：秒） */
		public static String getSleepHourStr(long sleepTime) {
			// The input is in seconds. The int cast keeps the low 32 bits, so a long beyond int
			// range can turn negative and hit the placeholder.
			int slp = (int) sleepTime;
			if (slp <= 0) {
				return "--"+ "时"+"--"+"分";
			}
			int minute = slp / 60;
			String string = "";
			if (minute < 60) {
				String m = unitFormat(minute);
				// unitFormat gives plain decimal text, so "0" here means less than one minute
				// (0–59 s). That case shows the placeholder.
				if ("0".equals(m)) {
					string = "--"+"小时"+"--"+"分";
				} else {
					string = m + "分";
				}
			} else {
				int hour = minute / 60;
				int minutes = minute % 60;
				// Beyond 99 hours a fixed clock-style cap is returned instead of hours and
				// minutes. For example, 5400 s becomes minute 90, so hour 1 and minutes 30 give
				// "1小时30分".
				if (hour > 99) {
					string = "99:59:59";
				} else {
					string = new StringBuilder().append(
							("0".equals(unitFormat(hour)) ? "" : (unitFormat(hour) + "小时"))).append(unitFormat(minutes))
							.append("分").toString();
				}

			}
			return string;
		}

		/**
		 * 获取睡眠时长的统计时长
		 * @param sleepTime
		 * @return
		 */
		public static String getSleepStatisticsTime(long sleepTime) {
			int slp = (int) sleepTime;
			if (slp <= 0) {
				return "--"+ "小时"+"--"+"分";
			}
			int minute = slp / 60;
			// Starts with the placeholder, so inputs under 60 s keep it. Unlike getSleepHourStr,
			// there is no 99-hour cap here.
			String string = "--"+"小时"+"--"+"分";
			if (minute < 60) {
				String m = unitFormat(minute);
				if (!"0".equals(m)) {
					string =  m + "分";
				}
			} else {
				int hour = minute / 60;
				int minutes = minute % 60;
				string = new StringBuilder().append(
						("0".equals(unitFormat(hour)) ? "" : (unitFormat(hour) + "小时"))).append(unitFormat(minutes))
						.append("分").toString();
			}
			return string;
		}



		/**
		 * 获得睡眠时间
		 */
		public static String getSleepTimeStr(long sleepTime) {
			int slp = (int) sleepTime;
			if (slp <= 0) {
				// Zero or negative seconds mean there is no data. Positive inputs under a minute
				// get the dash placeholder instead.
				return "暂无数据";
			}
			int minute = slp / 60;
			String string ="";
			if (minute < 60) {
				String m = unitFormat(minute);
				if ("0".equals(m)) {
					return "--"+ "小时"+"--"+"分";
				} else {
					string = m + "分";
				}
			} else {
				int hour = minute / 60;
				int minutes = minute % 60;
				string = new StringBuilder().
						append(("0".equals(unitFormat(hour)) ? "" : (unitFormat(hour)+"小时"))).
						append(unitFormat(minutes))
						.append("分").toString();
			}
			return string;
		}

		public static long getStartOfDayInMillis() {
			Calendar calendar = Calendar.getInstance();
			// Clears every field below the day, giving local midnight at the start of today.
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			return calendar.getTimeInMillis();
		}

		public static long getEndOfDayInMillis() {
			long startDay = getStartOfDayInMillis();
			long endMillisDay = getOneDayMillSecond();
			// Adds a fixed 24 hours to today's start. On a day with a DST change this can differ
			// from the real next local midnight.
			return startDay + endMillisDay;
		}
		
		public static long getOneDayMillSecond() {
			// 86,400,000 fits in an int, so the int arithmetic does not overflow before widening
			// to long.
			return 24 * 60 * 60 * 1000;
		}

		/**
		 * 获取之前或之后几天的时间
		 *
		 * @param i
		 *            传入 大于0 时为之前的时间
		 * @return
		 */
		public static String getStatetime(int i) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			// A positive i moves back i days, and a negative i moves forward.
			calendar.add(Calendar.DATE, -i);
			String str = sdf.format(calendar.getTime());
			return str;
		}

		/**
		 * 将时间戳字符串转换指定时间格式
		 *
		 * @param time 时间戳字符串
		 * @param format 需要转换的格式
		 * @return 指定的格式日期字符串
		 */
		public static String getTime(String time , String format) {
			SimpleDateFormat sdr = new SimpleDateFormat(format);
			Long lcc = Long.parseLong(time);
			// The argument is in epoch seconds, unlike getTime2, which takes milliseconds.
			String times = sdr.format(new java.sql.Date(lcc * 1000L));
			return times;
		}

		public static String getTime2(String time , String format) {
			SimpleDateFormat sdr = new SimpleDateFormat(format);

			Long lcc = Long.parseLong(time);
			// The argument is taken as milliseconds, with no scaling.
			String times = sdr.format(new java.sql.Date(lcc));
			return times;
		}

		public static String getTimeStr(long time) {
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(time);
			StringBuilder mStringBuilder = new StringBuilder();
			Formatter mFormatter = new Formatter(mStringBuilder,
					Locale.CHINA);
			String timeStr = mFormatter.format("%1$tT", mCalendar).toString();
			if(timeStr.contains(":"))
				return timeStr.substring(0, timeStr.lastIndexOf(":"));
			return  timeStr;
		}

		public static String getTimem(String time) {
			SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Long lcc = Long.parseLong(time);
			String times = sdr.format(new java.sql.Date(lcc * 1000L));
			return times;
		}

		public static String[] getTiwen7daysDate() {
			String[] dates = new String[7];
			for (int i = 0; i < 7; i++) {
				dates[i] = getTiwenStatetime(i);
			}
			return dates;

		}

		public static String getTiwenStatetime(int i) {
			// Same as getStatetime except the format is "MM月dd日", for example "03月05日".
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");// 设置日期格式

			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE, -i);
			String str = sdf.format(calendar.getTime());
			return str;
		}

		/**
		 * 获取今天的时间字符串（日期年月日）
		 * @return
		 */
		public static String getTodayDate() {
			Date currentTime = new Date(new Date().getTime());
			SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_DATE);
			String dateString = formatter.format(currentTime);
			return dateString;
		}

		public static String getTodayDate2() {
			Date currentTime = new Date(new Date().getTime());
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
			String dateString = formatter.format(currentTime);
			return dateString;
		}
		/**
		 * 获取当前的时间（日期年月）
		 * @return
		 */
		public static String getTodayMonth() {
			Date currentTime = new Date(new Date().getTime());
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
			String dateString = formatter.format(currentTime);
			return dateString;
		}
		public static String getTodayOrMd(long timelong){
			// Both instants are reduced to local yyyy-MM-dd text, so any time on the same calendar
			// day counts as today. Other days show as "MM.dd".
			String currentTimeStr = fomateTime(timelong,CommonTimeUtil.FORMAT_DATE);
			String todayTimeStr = fomateTime(System.currentTimeMillis(),CommonTimeUtil.FORMAT_DATE);
			String dateStr;
			if(TextUtils.equals(currentTimeStr,todayTimeStr)){
				dateStr = "今天";
			}else{
				dateStr = fomateTime(timelong,CommonTimeUtil.FORMAT_MONTH_DAY3);
			}
			return dateStr;
		}

		public static int getWeek(java.sql.Date date) {

			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(date);
			// WEEK_OF_MONTH depends on the default locale's first day of the week. The
			// getWeek(long) overload returns WEEK_OF_YEAR instead.
			int wk = cal1.get(Calendar.WEEK_OF_MONTH);
			return wk;
		}

		public static String getYearAndMonth(long time) {
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(time);
			StringBuilder mStringBuilder = new StringBuilder();
			Formatter mFormatter = new Formatter(mStringBuilder,
					Locale.CHINA);
			return mFormatter.format("%1$tY-%1$tm", mCalendar).toString();
		}

		public static int getWeek(long time) {
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(time);
			return mCalendar.get(Calendar.WEEK_OF_YEAR);
		}

		/**
		 * 根据传入的时间戳获取指定格式字段（年月日，日）
		 * @param time
		 * @param haveYear
		 * @return
		 */
		public static String getDate(long time, boolean haveYear) {
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(time);
			StringBuilder mStringBuilder = new StringBuilder();
			Formatter mFormatter = new Formatter(mStringBuilder,
					Locale.CHINA);
			if (haveYear)
				return mFormatter
						.format("%1$tY-%1$tm-%1$td", mCalendar).toString();
			else
				return mFormatter
						.format("%1$tm-%1$td", mCalendar).toString();
		}

		/**
		 * 将时间戳字符串转换为日期格式
		 *
		 * @param timestamp 时间戳字符串
		 * @return  日期字符串 格式 yyyy-MM-dd HH:mm
		 */
		public static String getTime(String timestamp) {
			SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Long lcc = Long.parseLong(timestamp);
			// The argument is in epoch seconds and is shown to the minute.
			String times = sdr.format(new java.sql.Date(lcc * 1000L));
			return times;
		}

		/**
		 * 将日期字符串从一种格式转换为另一种格式
		 *
		 * @param sourceFormat 原日期格式
		 * @param target 需要转换的格式
		 * @param dateString 日期字符串
		 * @return  格式化以后的日期,
		 * @throws ParseException
		 */
		public static final String fomateTime(String sourceFormat, String target, String dateString) throws ParseException {
			// A ParseException from the source pattern goes to the caller, not caught here.
			Date date = new SimpleDateFormat(sourceFormat).parse(dateString);
			return new SimpleDateFormat(target).format(date);
		}

		/**
		 * 将秒转换为小时分钟 返回字符串
		 *
		 * @param time 时间戳（单位：秒）
		 * @return 返回X小时X分的字符串
		 */
		public static String secToHourMinute(String time) {
			int slp;
			try {
				// Any parse failure, including null or non-numeric text, counts as zero and
				// returns the placeholder.
				slp = Integer.parseInt(time);
			} catch (Exception e) {
				slp = 0;
			}
			if (slp <= 0) {
				return "--"+ "小时"+"--"+"分";
			}
			int minute = slp / 60;
			String string ="";
			if (minute < 60) {
				String m = unitFormat(minute);
				// Under one minute this returns an empty string, unlike the placeholders of the
				// sleep helpers.
				if ("0".equals(m)) {
					string =  "";
				} else {
					string = m + "分";
				}
			} else {
				int hour = minute / 60;
				int minutes = minute % 60;
				string = new StringBuilder(
						"0".equals(unitFormat(hour))?"":(unitFormat(hour)+"小时"))
						.append(unitFormat(minutes))
						.append("分").toString();
			}
			return string;
		}

		public static String secToTime(String time) {
			int totalSeconds;
			try {
				totalSeconds = Integer.parseInt(time);
			} catch (Exception e) {
				totalSeconds = 0;
			}
			if (totalSeconds <= 0) {
				// Non-positive or unparseable input returns "0".
				return "0";
			}
			int minute = totalSeconds / 60;
			String string ="";
			if (minute < 60) {
				int second = totalSeconds % 60;
				// Zero parts are left out. 59 s gives "59秒", 60 s gives "1分", and 3725 s gives
				// hour 1, minute 2, second 5, which makes "1小时2分5秒".
				string = new StringBuilder().
						append(("0".equals(unitFormat(minute)) ? ""
								: (unitFormat(minute)+"分"))).
						append(("0".equals(unitFormat(second)) ? ""
								: (unitFormat(second) + "秒")))
						.toString();
			} else {
				int hour = minute / 60;
				minute = minute % 60;
				int second = totalSeconds - hour * 3600 - minute * 60;
				string = new StringBuilder().append(
						("0".equals(unitFormat(hour)) ? ""
								: (unitFormat(hour)+"小时")))
						.append(("0".equals(unitFormat(minute)) ? ""
								: (unitFormat(minute) + "分")))
						.append(("0".equals(unitFormat(second)) ? ""
								: (unitFormat(second) + "秒")))
						.toString();
			}
			return string;
		}


		/** 对日期进行排序 */
		public static ArrayList<String> sortList(ArrayList<String> list, boolean reserve)
				throws ParseException {
			ArrayList<String> resutlList = new ArrayList<String>();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// 用的是TreeMap，它是顺序存储，而且相同键值的数据会被当作是相同的对象
			Map<Long, String> dateMap = new TreeMap<Long, String>();
			for (int i = 0; i < list.size(); i++) {
				String dateValueStr = list.get(i);
				Date dateValue;
				// Unparseable entries throw ParseException to the caller, and no list is returned.
				dateValue = sdf.parse(dateValueStr);
				long longTimeValue = dateValue.getTime();
				dateMap.put(longTimeValue, dateValueStr);
			}
			// 对Map的值进行排序
			resutlList.addAll(dateMap.values());
			if(reserve){
				// True re-sorts the strings lexically, which matches date order for zero-padded
				// yyyy-MM-dd. False reverses the list to give newest first.
				Collections.sort(resutlList);// 升序排序
			}else{
				Collections.reverse(resutlList);// 反转
			}
			return resutlList;
		}

		public static String[] reverseArray(String[] _input) {
			int len = _input.length;
			// Reverses in place and returns the same array. For length 5, indices 0↔4 and 1↔3 are
			// swapped and the middle stays. Length 0 or 1 is left unchanged.
			for (int i = 0; i * 2 < len - 1; i++) {
				String tem = _input[i];
				_input[i] = _input[len - 1 - i];
				_input[len - 1 - i] = tem;
			}
			return _input;
		}

		/**
		 * 将一个字符串转换为long型
		 *
		 * @param timestamp 时间，明确表明转换的时间一致性,例如 2018-08-15 12:50
		 * @param timestampType 时间戳格式，例如 yyyy-MM-dd HH:mm:ss
		 * @param inMillis 为true时返回毫秒，否则返回秒
		 * @return 时间戳
		 */
		public static long myString2Long(String timestamp, String timestampType, boolean inMillis) {
			SimpleDateFormat sdr = new SimpleDateFormat(timestampType);
			long datas = 0;
			long l;
			int radixValue = 1;
			// The divisor is 1 for milliseconds and 1000 for seconds. A parse failure leaves the
			// result at 0.
			if(inMillis) {
				radixValue = 1;
			}else {
				radixValue = 1000;
			}
			try {

				l = sdr.parse(timestamp).getTime() / radixValue;
				datas = l ;
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
			return datas;
		}


		public static String unitFormat(int i) {
			String retStr = null;
			// Both branches give the plain decimal text, with no zero padding. Callers compare the
			// result against "0" to find empty parts.
			if (i >= 0 && i < 10)
				retStr = Integer.toString(i);
			else
				retStr = "" + i;
			return retStr;
		}
}
