/*
 * Static facade that forwards each call to AutoUtils2.
 */
package cn.garrotro.miao.baseview.utils;

import android.app.Activity;
import android.view.View;

public class AutoUtils {

    public static void auto(Activity activity) {
        AutoUtils2.auto(activity);
    }

    /*
     * 按照设计宽度和目标设备宽度自适应布局
     */
    public static void setSize(Activity activity,boolean isLongPhone,int designWidth,int designHeight){
        // Routes to the overload below with isLongPhone always true, whatever value is passed
        // here.
        setSize(activity,designWidth,designHeight,true);
    }

    public static void auto(View view) {
        AutoUtils2.auto(view);
    }

    public static void setSize(Activity activity, int designWidth, int designHeight, boolean isLongPhone) {
        // Sets the static scaling state that both auto methods rely on, so it must run first.
        AutoUtils2.setSize(activity, designWidth, designHeight, isLongPhone);
    }
}
