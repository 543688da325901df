/*
 * Left-pads numbers below 10 with a zero: 7 gives "07", and 12 gives "12".
 */
package cn.jalvovio.sdk.hardware.util;

public class NumberUtils {
    /**
     * 将一位数补位成两位
     */
    public static String formatIntegerTo2(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return String.valueOf(i);
        }
    }
}
