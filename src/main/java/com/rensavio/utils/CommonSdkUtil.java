/*
 * Global click throttle: isNotFastClick lets through at most one call per DELAY milliseconds,
 * shared by every caller.
 */
package com.rensavio.utils;

public class CommonSdkUtil {
    private static long lastClickTime;
    public static final int DELAY = 1000;        //传入下次点击的间隔

    //防抖操作，全局变量
    public static boolean isNotFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > DELAY) {
            lastClickTime = time;
            return true;
        }
        return false;
    }
}
