/*
 * Builds the Chinese reading of a positive int digit by digit, pairing each digit with its place
 * unit, then cleans up zeros with regular expressions.
 */
package cn.garrotro.miao.baseview.utils;

/**
 * 阿拉伯数字转中文
 */
public class IntToChineseNumUtils {

    public static String int2chineseNum(int times) {
        String[] zeroToNine = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        // Twelve place units cover more than the ten digits an int can have.
        String[] nuit = new String[]{"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};

        String ret = "";
        int count = 0;
        // Zero and negative input skip the loop and yield an empty string.
        while (times > 0) {
            int p = times % 10;
            ret = zeroToNine[p] + nuit[count] + ret;
            times /= 10;
            count++;
        }
        // For 1005 the loop builds 一千零百零十五; dropping units after zero gives 一千零零五, and collapsing
        // zero runs gives 一千零五.
        ret = ret.replaceAll("零[千百十]", "零")
                .replaceAll("零+万", "万")
                .replaceAll("零+亿", "亿")
                .replaceAll("亿万", "亿零")
                .replaceAll("零+", "零")
                .replaceAll("零$", "");
        return ret;
    }
}
