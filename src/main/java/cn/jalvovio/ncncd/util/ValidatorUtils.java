/*
 * isMobile rejects null and otherwise needs the whole string to match MOBILE. For example,
 * "13800000000" passes, while "12800000000" fails on its second digit.
 */
package cn.jalvovio.ncncd.util;

import java.util.regex.Pattern;

public class ValidatorUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 中国大陆手机号：1 开头、第二位 3–9 的 11 位数字 */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
