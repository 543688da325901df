/*
 * Default formatter that zero-pads day and month through DateTimeUtils.fillZero and prints the
 * year unchanged as decimal text. BirthdayDateFormatter builds on these results by appending unit
 * characters.
 */
package cn.qqtheme.framework.wheelpicker.impl;

import cn.qqtheme.framework.wheelview.contract.DateFormatter;
import cn.qqtheme.framework.wheelview.util.DateTimeUtils;

/**
 * 最简单的日期格式化器，只是补0
 */
public class SimpleDateFormatter implements DateFormatter {

    @Override
    public String formatDay(int day) {
        return DateTimeUtils.fillZero(day);
    }

    @Override
    public String formatMonth(int month) {
        return DateTimeUtils.fillZero(month);
    }

    @Override
    public String formatYear(int year) {
        return String.valueOf(year);
    }
}
