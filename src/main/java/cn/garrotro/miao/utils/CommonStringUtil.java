package cn.garrotro.miao.utils;

import java.text.DecimalFormat;

/**
 * 字符串格式化
 */
public class CommonStringUtil {

    /**
     * A sum of money in yuan (fen / 100) as the subsidy screens show it: two decimals, 12.50.
     */
    public static String formatNumber2decimal(float number) {
        return new DecimalFormat("0.00").format(number);
    }
}
