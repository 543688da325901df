/*
 * Forwards broadcasts to one optional callback. getIntentFillter builds a filter for the
 * "on_exchargeSuccess" action, and onReceive calls the listener set through setOnReceive, doing
 * nothing while none is set.
 */
package cn.garrotro.miao.business.usercenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ExchargeSuccessReceiver extends BroadcastReceiver {

    public static IntentFilter getIntentFillter(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("on_exchargeSuccess");
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener!=null){
            listener.onreceive();
        }
    }

    /**
     * Replaces any earlier listener; passing null makes onReceive do nothing.
     */
    public void setOnReceive(OnReceive listener){
        this.listener = listener;
    }

    private OnReceive listener;

    public interface OnReceive{
        void onreceive();
    }
}
