package cn.garrotro.miao.module_home.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The running check comes from AppManager, and the route is handed over directly.
        if (AppManager.getAppManager().isRunning()) {
            ModuleJumpUtil_New.toJump(context, "mjk://sleep", null, true);

        } else {
            //应用未运行时先打开启动界面，由其再跳转
            Intent intent2 = new Intent();
            intent2.putExtra("relationUrl", "mjk://sleep");
            intent2.setClassName(context, "cn.garrotro.miao.ui.AppStartActivity");
            intent2.setPackage("cn.garrotro.miao");
            // Needed because the context of a broadcast receiver is not an activity, and starting
            // an activity from such a context requires a new task.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }

    }
}
