/*
 * A lazily created process-wide singleton that forwards each SDK request to whatever
 * CommonClientInterface the host registered, and owns a broadcast receiver for screen on, screen
 * off and user-present events. Every forwarding method returns without doing anything until
 * setClientListener has been called, so callbacks passed in before then are dropped and never
 * invoked. The screen callback is only stored and returned; initScreenReceiver must run before
 * unregisterReceiver has anything to remove.
 */
package com.rensavio.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.rensavio.interfaces.CommonClientInterface;
import com.rensavio.interfaces.CommonFinishCallback;
import com.rensavio.interfaces.CommonMoudleDataCallback;
import com.rensavio.interfaces.CommonScreenCallback;
import com.rensavio.receiver.ScreenBroadcastReceiver;

public class CommonManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CommonManager instance;
    /**
     * Null until setClientListener runs; setting it back to null disables all forwarding.
     */
    private CommonClientInterface listener;
    private CommonScreenCallback screenListener;

    /**
     * Non-null only between initScreenReceiver and unregisterReceiver, which checks it to avoid
     * unregistering twice.
     */
    private ScreenBroadcastReceiver screenBroadcastReceiver;

    String TAG = CommonManager.class.getSimpleName();


    private CommonManager() {

    }

    public static CommonManager getInstance() {
        if (instance == null) {
            instance = new CommonManager();
        }
        return instance;
    }


    public void finishAction(int num) {
        // num is passed through unchanged; with no listener the call is ignored.
        if (listener == null) return;
        listener.finishAction(num);
    }


    public void finishActionActivity(CommonFinishCallback callback) {
        // With no listener the callback is dropped and finish is never called.
        if (listener == null) return;
        listener.finishActionActivity(callback);
    }

    public void getSportData(CommonMoudleDataCallback callback) {
        if (listener == null) return;
        listener.getSportData(callback);
    }

    public void getSlimmingData(CommonMoudleDataCallback callback) {
        if (listener == null) return;
        listener.getSlimmingData(callback);
    }


    public void getAssessmentCompleteData(CommonMoudleDataCallback callback) {
        if (listener == null) return;
        listener.getAssessmentCompleteData(callback);
    }

    public void getPressureMusicNatureData(CommonMoudleDataCallback callback) {
        if (listener == null) return;
        listener.getPressureMusicNatureData(callback);
    }

    public void getPressureMusicData(CommonMoudleDataCallback callback) {
        if (listener == null) return;
        listener.getPressureMusicData(callback);
    }

    public void getPressureRelaxData(CommonMoudleDataCallback callback) {
        if (listener == null) return;
        listener.getPressureRelaxData(callback);
    }

    public void getPressureBreathData(CommonMoudleDataCallback callback) {
        if (listener == null) return;
        listener.getPressureBreathData(callback);
    }

    public void getUserArchivesData(CommonMoudleDataCallback callback) {
        if (listener == null) return;
        listener.getUserArchivesData(callback);
    }

    public void getSleepData(CommonMoudleDataCallback callback) {
        if (listener == null) return;
        listener.getSleepData(callback);
    }

    public void getBpData(CommonMoudleDataCallback callback) {

        if (listener == null) return;
        listener.getBpData(callback);
    }

    public void getBgData(CommonMoudleDataCallback callback) {

        if (listener == null) return;
        listener.getBgData(callback);
    }

    /**
     * Replaces any earlier listener; passing null makes every forwarding method a no-op.
     */
    public void setClientListener(CommonClientInterface listener) {

        this.listener = listener;
    }

    public void setScreenListener(CommonScreenCallback listener) {
        this.screenListener = listener;
    }

    public CommonScreenCallback getScreenListener(){
        return screenListener;
    }

    /**
     * Screen on and off broadcasts reach only receivers registered in code, as here; pass the same
     * context to unregisterReceiver later.
     */
    public void initScreenReceiver(Context context) {
        screenBroadcastReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenBroadcastReceiver, filter);
    }

    public boolean exist;
    /**
     * Does nothing when no receiver is held; clearing the field afterwards makes a second call a
     * no-op.
     */
    public void unregisterReceiver(Context context){
        if (screenBroadcastReceiver != null){
            context.unregisterReceiver(screenBroadcastReceiver);
            screenBroadcastReceiver = null;
            Log.d("tester","注销");
        }
    }
}
