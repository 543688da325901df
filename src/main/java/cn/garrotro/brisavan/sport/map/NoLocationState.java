/*
 * Times a sport session that has no continuous location. The constructor registers a receiver for
 * ACTION_BTN_STATE, whose intents carry a LocationEnum that changeState turns into start, pause,
 * resume or stop of a SportTimer. Each timer tick broadcasts SportData with the elapsed time, a
 * fixed kcal value and the address last saved under "address". onDestory unregisters the receiver
 * and drops the timer, after which changeState does nothing.
 */
package cn.garrotro.brisavan.sport.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.garrotro.brisavan.sport.Common;
import cn.garrotro.brisavan.sport.bean.SportData;
import cn.garrotro.brisavan.sport.cache.SharedPreferencesManager;
import cn.garrotro.brisavan.sport.cache.SharedPreferencesUtil;
import cn.garrotro.brisavan.sport.map.eume.LocationEnum;
import cn.garrotro.brisavan.sport.service.SportTimer;

/**
 * 用于没有连续定位的运动状态，只计算运动时间
 */

public class NoLocationState implements SportTimer.onTimeChangeListener {
    private LocationEnum state;
    private SportTimer timer;
    private Context context;
    private ServiceReceiver receiver;
    private final SharedPreferencesUtil prefs;

    public NoLocationState(Context context) {
        this.context = context;
        if (receiver == null) {
            receiver = new ServiceReceiver();
            // The receiver is registered before the timer is created. A state broadcast handled in
            // between reaches changeState with a null timer and is ignored.
            registerReceiver(receiver);
        }
        prefs = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(context, Common.USER_ADRESS_INFO);
        timer = new SportTimer();
        timer.setOnTimeChangeListener(this);
    }

    /**
     * 注册广播接收器函数
     *
     * @param receiver
     */
    private void registerReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        // Only button-state broadcasts are delivered to this receiver.
        filter.addAction(Common.ACTION_BTN_STATE);
        context.registerReceiver(receiver, filter);
    }

    /**
     * 根据不同状态执行对应操作
     *
     * @param state
     */
    public void changeState(LocationEnum state) {
        // After onDestory the timer is null and further state changes are ignored.
        if (timer == null) return;
        this.state = state;
        if (this.state == LocationEnum.START) {
            timer.start();
        } else if (this.state == LocationEnum.PAUST) {
            timer.pause();
        } else if (this.state == LocationEnum.CONTINUE) {
            timer.restart();
        } else if (this.state == LocationEnum.END) {
            timer.stop();
            onEnd();
        }
    }

    /**
     * 停止计时并释放计时器
     */
    public void onDestory() {
        // Unregisters only once, because the field is cleared afterwards.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        timer.stop();
        timer = null;
    }

    @Override
    public void onTimeChange(Long second) {

        // Every tick broadcasts the current data, whatever the state.
        sendMsg(Common.DATA_RECORD);
    }

    /**
     * 封装数据${@link SportData},然后发送广播
     *
     * @param action
     */

    public void sendMsg(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(context.getPackageName());
        SportData data = new SportData();
        // The sport time is read from the timer, so this method needs the timer to still exist.
        data.setSportTime(timer.getmCurrentTime());
        //地址取自上次定位时保存的地址
        data.setKcal(1.1f);
        // Falls back to the default when nothing has been saved under "address".
        data.setLocation(prefs.read("address",""));
        intent.putExtra(action, data);
        intent.addFlags(16777216);
        context.sendBroadcast(intent);

    }

    /**
     * 执行结束操作
     */
    private void onEnd() {
    }

    /**
     * 接收按钮状态变化的广播
     */
    class ServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Common.ACTION_BTN_STATE.equals(action)) {
                // The state travels as a parcelable extra under the same key as the action.
                LocationEnum parcelableExtra = intent.getParcelableExtra(Common.ACTION_BTN_STATE);
                changeState(parcelableExtra);
            }
        }
    }
}
