/*
 * Tracks screen state from system broadcasts. Each action sets the shared
 * CommonConstant.common_screen flag: 2 when the screen turns off, 1 when it turns on or is
 * unlocked. When a listener was supplied, it also forwards screen-off and unlock events to that
 * listener.
 */
package com.rensavio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.rensavio.constant.CommonConstant;
import com.rensavio.interfaces.CommonScreenCallback;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    CommonScreenCallback screenListener=null;

    public ScreenBroadcastReceiver(CommonScreenCallback screenListener) {
        this.screenListener=screenListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("sdk_dev","监听到的动作"+action);
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            // 锁屏
            Log.e("sdk_dev","锁屏");
            CommonConstant.common_screen=2;
            if(screenListener!=null){
                screenListener.screenOff();
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            // 解锁
            Log.e("sdk_dev","解锁");
            CommonConstant.common_screen=1;
        } else if(action.equals("android.intent.action.USER_PRESENT")){
            CommonConstant.common_screen=1;
            if(screenListener!=null){
                screenListener.screenOn();
            }
            Log.e("sdk_dev","开屏");
        }
    }

    /**
     * With this constructor the listener stays null, so only the shared flag is updated.
     */
    public ScreenBroadcastReceiver() {}
}
