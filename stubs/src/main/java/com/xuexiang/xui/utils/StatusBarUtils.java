// Stand-in for XUI's StatusBarUtils (XUI is an outside UI library served only by JitPack): the status bar's height,
// the one member the service tab's dialog and app bar listener call.
package com.xuexiang.xui.utils;

import android.content.Context;

public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
