package cn.garrotro.miao.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串的格式化
 */
public class StringUtils {

    /**
     * The day of a date as the day's requests send it (the same form as CommonTimeUtil.getTodayDate).
     */
    public static String formatyyyyMMdd(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
