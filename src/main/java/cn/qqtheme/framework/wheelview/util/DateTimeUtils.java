/*
 * Text helpers for date and time wheels.
 */
package cn.qqtheme.framework.wheelview.util;

/**
 * 日期时间的写法
 */
public class DateTimeUtils {

    /** 一位数前补 0：7 写作 "07"，12 写作 "12" */
    public static String fillZero(int number) {
        // Pads only to two digits: 7 gives "07", while 123 stays "123".
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
