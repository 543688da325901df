/*
 * Formats a byte count as readable text with a unit, and cuts a URL down to its scheme and host.
 */
package cn.garrotro.miao.player.utils;

import java.text.DecimalFormat;

/**
 * 字符串的格式化
 */
public class StringUtils {
    public static String getDataSize(long size) {
        String convertStr = null;
        // The pattern always prints two decimals, so 1536 bytes becomes "1.50KB".
        DecimalFormat format = new DecimalFormat("###.00");

        // Negative sizes also take this branch, for example "-5bytes".
        if (size < 1024L) {
            return size + "bytes";
        } else if (size < 1024L * 1024) {//大于1kb
            // The divisor is a float, so the quotient is computed in float precision before it is
            // widened to double.
            double kByteValue = size / 1024.0F;
            convertStr = format.format(kByteValue) + "KB";
        } else if (size < 1024L * 1024 * 1024) {//大于1mb
            double mByteValue = size / 1024.0F / 1024.0F;
            convertStr = format.format(mByteValue) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {//大于1GB
            double gByteValue = size / 1024.0F / 1024.0F / 1024.0F;
            convertStr = format.format(gByteValue) + "GB";
        } else {
            // Any size of 1024^4 bytes or more gives "error".
            return "error";
        }
        return convertStr;
    }

    /**
     * 从地址中截取协议和主机部分
     */
    public static String getHostName(String url) {
        int doubleslash = url.indexOf("://");
        if (doubleslash == -1) {
            doubleslash = 0;
        } else {
            doubleslash += 3;
        }
        String scheme = url.substring(0, doubleslash);
        String remaining = url.substring(doubleslash);
        int end = remaining.indexOf("/");

        // end + 1 keeps the first slash after the host in the result.
        end = end == -1 ? remaining.length() : end + 1;

        String host = remaining.substring(0, end);


        return scheme + host;
    }
}
