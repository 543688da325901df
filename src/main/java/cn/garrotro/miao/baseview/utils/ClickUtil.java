/*
 * Repeated-click guard shared by the whole app through static state. A call returns true when the
 * same id was seen on the previous call within the given window, 1500 ms by default. Every call
 * records its time and id, so a tap on another id resets the guard, and a steady stream of quick
 * taps on one id keeps returning true.
 */
package cn.garrotro.miao.baseview.utils;

import android.util.Log;

public class ClickUtil {

    private static long lastClickTime = 0;
    private static long lastViewId = 0;


    public static boolean isDoubleClick(int id){
        // Default window of 1500 ms.
        return isDoubleClick(id,1500);
    }

    public static boolean isDoubleClick(int id,long  duration){
        long time = System.currentTimeMillis();


        Log.d("ClickUtil", "now = " + time + " and 差值 = " + (time - lastClickTime) + " doubleClickId : " +
                lastViewId + " viewId : " + id);
        //第一次点击不进来这，记录时间
        if (lastViewId == id && (time - lastClickTime) <= duration) {
            // Storing the time on a true result means the window restarts from each repeated tap,
            // not from the first one.
            lastClickTime = System.currentTimeMillis();
            lastViewId = id;
            return true;
        }

        //记录点击事件以及其id
        lastClickTime = System.currentTimeMillis();
        lastViewId = id;
        return false;
    }
}
