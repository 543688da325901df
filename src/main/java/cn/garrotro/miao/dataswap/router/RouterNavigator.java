package cn.garrotro.miao.dataswap.router;

import android.content.Context;
import android.content.Intent;

import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;

/**
 * 按 mjk:// 地址打开页面，交给 ModuleJumpUtil_New
 */
public class RouterNavigator {

    public static void navigate(Context context, String url) {
        ModuleJumpUtil_New.toJump(context, url);
    }

    public static void open(Context context, String url) {
        navigate(context, url);
    }

    /** Opens a page by its name (such as "AllH5V") with the intent's extras. */
    public static void open(Context context, String page, Intent intent, boolean newTask) {
        ModuleJumpUtil_New.toJump(context, page, intent, newTask);
    }
}
