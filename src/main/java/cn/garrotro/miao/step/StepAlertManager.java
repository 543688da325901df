package cn.garrotro.miao.step;

import android.content.Context;
import android.content.Intent;

import cn.brisavan.stepcounter.lib.TodayStepCounter;
import cn.garrotro.miao.custom.utils.NotifyUtil;

/**
 * The step reminder: when its alarm goes off (StepAlertReceive), a notification tells today's steps, as the step
 * counter has them; a tap opens the app.
 */
public class StepAlertManager {

    public static void onStepAlert(Context context) {
        int steps = new TodayStepCounter(context, null, false, false).getCurrentStep();
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open == null) {
            open = new Intent().setPackage(context.getPackageName());
        }
        NotifyUtil.addAppNotify(context, "步数提醒", "步数提醒", "今天已走 " + steps + " 步，起来走走吧", open);
    }
}
