/*
 * Turns an epoch-millisecond timestamp into a label relative to the current clock, such as
 * minutes, hours, days or weeks ago, or a yyyy-MM-dd date once at least one 30-day month has
 * passed. getDateDiff computes the elapsed time once, tests units from coarsest to finest, and
 * calls formatDate only for the date case.
 */
package cn.garrotro.miao.healthy.vp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeDateFormat {
	private static final long ONE_MINUTE = 60000L;
	private static final long ONE_HOUR = 3600000L;
	private static final long ONE_DAY = 86400000L;
	private static final long ONE_WEEK = 604800000L;
	/**
	 * A month is fixed at 30 days and a year at 12 such months (360 days), not calendar lengths.
	 */
	private static final long ONE_MONTH = 2592000000L;
	private static final long ONE_YEAR = 31104000000L;
	     
	/**
	 * 相对时间
	 * ?分钟前 ? 小时前 ?天前 ?周前
	 * 大于一个月，显示发帖日期
	 */
    
   private static String formatDate(long time){
    	SimpleDateFormat formatter = new   java.text.SimpleDateFormat("yyyy-MM-dd");
    	String date = formatter.format(new java.util.Date(time));     //指定格式化格式
    	return date;
    }
	public  static String getDateDiff(long timesamp){
        String diffTime = "";
       
        // A timestamp in the future gives a negative diff, so every quotient is at most zero and
        // the result is the empty string.
        long diff = System.currentTimeMillis() - timesamp;
     
        long diffYear = diff / ONE_YEAR;
        long diffMonth = diff / ONE_MONTH;
        long diffWeek = diff / ONE_WEEK;
        long diffDay = diff / ONE_DAY;
        long diffHour = diff / ONE_HOUR;
        long diffMinute = diff / ONE_MINUTE;
     
        // Any diff of a year or more is also a month or more, so both branches give the same date
        // string.
        if(diffYear >= 1){
        	diffTime = formatDate(timesamp);
        }else if(diffMonth >= 1){

          diffTime = formatDate(timesamp);
        }else if(diffWeek >= 1){
            // Example: 20 days elapsed gives diffWeek 20/7 = 2, so "2周前", and the day count is not
            // shown.
            diffTime = diffWeek + "周前";
       }else if(diffDay >= 1){
            diffTime = diffDay + "天前";
       }else if(diffHour >= 1){
            diffTime = diffHour + "小时前";
       }else if(diffMinute >= 1){
            diffTime = diffMinute + "分钟前";
       }else {
             // Less than one minute elapsed yields an empty label rather than a "just now" text.
             diffTime = "";
       }
       return diffTime;
     }
}
