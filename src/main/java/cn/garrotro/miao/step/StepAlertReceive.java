/*
 * Handles the step-alert broadcast. On devices older than Android O it restarts TodayStepService
 * with the incoming separate flag. It then hands the alert to StepAlertManager.
 */
package cn.garrotro.miao.step;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.brisavan.stepcounter.lib.TodayStepService;

public class StepAlertReceive extends BroadcastReceiver {

    public static final String actionStepAlert = "action_step_alert";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if("action_step_alert".equals(intent.getAction())){
            // From Android O, starting a service from the background is restricted, so the restart
            // is only tried below it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // A missing extra reads as false.
                boolean zeroSeparate= intent.getBooleanExtra("intent_name_0_separate",false);
                Intent newIntent=new Intent(context, TodayStepService.class);
                newIntent.putExtra("intent_name_0_separate",zeroSeparate);
                context.startService(newIntent);
            }
            // The application context is passed so the manager does not keep this receiver's
            // short-lived context.
            StepAlertManager.onStepAlert(context.getApplicationContext());
        }

    }
}
