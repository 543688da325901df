/*
 * Runs a bound Android service that takes Bluetooth commands as Messenger messages and hands them
 * to BleManager. A client first sends the callback message carrying its reply Messenger, which is
 * stored in replyMessenger. Scan and connect requests then call BleManager and send the returned
 * int state back under the same what code. Stop-scan and disconnect reply with nothing.
 * PushDialogManager is set up when a client binds and released in onDestroy.
 */
package cn.garrotro.miao.dataswap.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import cn.garrotro.miao.dataswap.service.business.BleManager;
import cn.garrotro.miao.dataswap.service.business.PushDialogManager;

public class CommonService extends Service {

    /**回调**/
    private Messenger replyMessenger ;
    private final String className = CommonService.class.getName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; no work is done
        // here, so every command arrives through the binder.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        PushDialogManager.init(this);
        // Each bind wraps the same messageHandler in a new Messenger, so all bound clients feed
        // one handler and share one replyMessenger.
        return new Messenger(messageHandler).getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushDialogManager.destory();
    }

    /**
     * A Handler built without a Looper uses the looper of the thread creating the service, so
     * commands are handled one at a time, in arrival order.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case CommonServiceManager.WHAT_COMMON_SERVICE_SEND_COMMON_CALLBACK://绑定回调
                    // Only the latest replyTo is kept; a later registration replaces the earlier
                    // client's callback.
                    replyMessenger = msg.replyTo;
                    break;
                case CommonServiceManager.WHAT_COMMON_SERVICE_SEND_BLE_SCAN://搜索
                    // CommonServiceManager.scanBle puts only "type", so getString("device_sn")
                    // yields null for its requests.
                    int scanState = BleManager.getInstance(CommonService.this).scanBluetooth(msg.getData().getInt("type"), msg.getData().getString("device_sn"));
                    Bundle bundle = new Bundle();
                    bundle.putInt("state", scanState);
                    // The reply reuses the request's what code so the client can route it; if no
                    // callback was registered yet, sendMsg's catch absorbs the failed send and the
                    // state is lost.
                    CommonServiceUtil.sendMsg(replyMessenger, CommonServiceManager.WHAT_COMMON_SERVICE_SEND_BLE_SCAN, bundle);
                    break;
                case CommonServiceManager.WHAT_COMMON_SERVICE_SEND_BLE_STOP_SCAN://停止搜索
                    BleManager.getInstance(CommonService.this).stopScan();
                    break;
                case CommonServiceManager.WHAT_COMMON_SERVICE_SEND_BLE_CONNECT://连接
                    // Keys "type", "device_sn" and "mac" match the bundle built in
                    // CommonServiceManager.connectBle.
                    int connectState = BleManager.getInstance(CommonService.this).connectDevice(msg.getData().getInt("type"),msg.getData().getString("device_sn"), msg.getData().getString("mac"));
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("state", connectState);
                    CommonServiceUtil.sendMsg(replyMessenger, CommonServiceManager.WHAT_COMMON_SERVICE_SEND_BLE_CONNECT, bundle1);
                    break;
                case CommonServiceManager.WHAT_COMMON_SERVICE_SEND_BLE_DIS_CONNECT: //断开
                    BleManager.getInstance(CommonService.this).disConnected();
                    break;
            }
        }
    };

}
