/*
 * Adds the Chinese year, month and day characters after SimpleDateFormatter's output, so a month
 * the parent renders as "03" appears as "03月".
 */
package cn.qqtheme.framework.wheelpicker.impl;

public class BirthdayDateFormatter extends SimpleDateFormatter {

    @Override
    public String formatDay(int day) {
        return super.formatDay(day) + "日";
    }

    @Override
    public String formatMonth(int month) {
        return super.formatMonth(month) + "月";
    }

    @Override
    public String formatYear(int year) {
        return super.formatYear(year) + "年";
    }
}
