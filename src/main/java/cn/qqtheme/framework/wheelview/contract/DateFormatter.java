/*
 * Turns year, month and day numbers into the text each date wheel shows.
 */
package cn.qqtheme.framework.wheelview.contract;

/**
 * 年、月、日在滚轮上的写法
 */
public interface DateFormatter {
    String formatYear(int year);

    String formatMonth(int month);

    String formatDay(int day);
}
