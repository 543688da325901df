package cn.garrotro.miao.dataswap.route;

import android.app.Activity;

import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;

import me.jessyan.autosize.utils.LogUtils;

public class StartAppMiddleWare {
    public static void jumpInApp(Activity activity) {
        // 通知请求今天的内容，再跳转首页
        LiveEventBus.get()
                .with("REQUEST_TODAY_CONTENT", String.class)
                .post("-1");
        ModuleJumpUtil_New.toJump(activity, "mjk://homePage", null, false);
    }

    public static void jumpInApp(Activity activity, boolean isRegister) {
        // Unlike the one-argument overload, posts nothing to the bus; UserManager is read only to
        // build the log text.
        LogUtils.d("jumpInApp UserManager.getInstance(activity).isLogin() : " + UserManager.getInstance(activity).isLogin());
        ModuleJumpUtil_New.toJump(activity, "mjk://homePage");
    }

    public static void loginPathMagic(Activity activity, boolean isRegister) {
    }
}
