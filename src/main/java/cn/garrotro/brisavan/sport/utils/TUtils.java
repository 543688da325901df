/*
 * Formats timestamps as text. formatDate takes seconds and a pattern and formats them in the zone
 * it sets, while both getcueDate methods take milliseconds and use the device's default zone.
 */
package cn.garrotro.brisavan.sport.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TUtils {
	//默认格式
	public static String format = "HH:mm:ss";
	public static String format2 = "HH:mm";
	/**
	 * 格式时间的默认方法
	 * @param time 时间（秒）
	 * @param format 格式
	 * @return String 按指定格式返回的时间
	 */
	public static String formatDate(long time,String format){
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		// The seconds are scaled to milliseconds first, so 90 becomes 90000.
		Date date = new Date(time*1000);
		dateFormat.setTimeZone(TimeZone.getTimeZone("ETC/GMT-8"));
		String formatedTime = dateFormat.format(date);
		return formatedTime;
	}
	
	public static String getcueDate(long timestamp){
		return new java.text.SimpleDateFormat("yyyy-MM-dd  HH:mm:ss ").format(new Date(timestamp));
	}
	public static String getcueDate2(long timestamp){
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp));
	}
}
