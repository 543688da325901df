/*
 * Client-side singleton that binds CommonService and turns method calls into Messenger messages.
 * getInstance creates the one instance and starts a bind whenever no service Messenger is held. On
 * connection it first registers its own reply Messenger, then flushes any scan or connect
 * requested while unbound. Replies reach replyHandler, which passes the int state to the last
 * stored BleManagerCallBack. While unbound, one scan (its type) and one connect bundle are held,
 * each replaced by a later request of its kind.
 */
package cn.garrotro.miao.dataswap.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.garrotro.miao.utils.CommonLog;

public class CommonServiceManager {

    /**回调what 类型**/
    public static final int WHAT_COMMON_SERVICE_SEND_COMMON_CALLBACK = 10100;

    /**蓝牙相关**/
    public static final int WHAT_COMMON_SERVICE_SEND_BLE_SCAN = 10101; //搜索
    /**
     * These codes are shared with CommonService, which switches on them and answers scan and
     * connect under the same code.
     */
    public static final int WHAT_COMMON_SERVICE_SEND_BLE_CONNECT = 10102; //连接
    public static final int WHAT_COMMON_SERVICE_SEND_BLE_STOP_SCAN = 10103; //停止搜索
    public static final int WHAT_COMMON_SERVICE_SEND_BLE_DIS_CONNECT = 10104; //断开


    /**
     * Shared by scan and connect replies; a null argument to scanBle or connectBle leaves the
     * previous callback in place.
     */
    private BleManagerCallBack bleCallBack;
    private static CommonServiceManager instance;
    private final String className = CommonServiceManager.class.getName();

    /**
     * serviceMessenger is only set in onServiceConnected, so every call made before that, or after
     * a disconnect, calls bindService again, even while an earlier bind is still pending.
     */
    public static CommonServiceManager getInstance(Context context){
        if(instance == null){
            instance = new CommonServiceManager(context);
        }
        if(instance.serviceMessenger == null) instance.bindCommonService(context);
        return  instance;
    }
    /**
     * 服务对象
     **/
    private Messenger serviceMessenger;

    /**
     * 回调客户端信使
     **/
    private Messenger callbackMessenger;

    /** Scan requested before the service was bound, sent once onServiceConnected runs. */
    private boolean pendingScan;
    /**
     * Only the type is held; the callback passed with the scan is stored in bleCallBack at once.
     */
    private int pendingScanType;
    /** Connect requested before the service was bound, sent once onServiceConnected runs. */
    private Bundle pendingConnect;

    /**
     * The context is unused here; binding uses the application context in bindCommonService.
     */
    private CommonServiceManager(Context context) {
    }

    /**
     * 绑定服务
     *
     * @return 是否绑定成功
     */
    private boolean bindCommonService(Context context) {
        // BIND_AUTO_CREATE creates the service if it is not running; getInstance ignores the
        // boolean result, so a failed bind just leaves serviceMessenger null.
        return context.getApplicationContext().bindService(new Intent(context.getApplicationContext(), CommonService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Created on the thread that builds the singleton; codes other than scan and connect are
     * ignored.
     */
    private Handler replyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CommonLog.i(className,"收到消息 "+msg.toString());
            switch (msg.what) {
                case WHAT_COMMON_SERVICE_SEND_BLE_SCAN:
                    // getInt returns 0 if the reply bundle has no "state" key.
                    int scanState = msg.getData().getInt("state");
                    CommonLog.i(className,"收到消息 "+ "state " + scanState + " bleManagerCallBack  " + bleCallBack);

                    if(bleCallBack != null){
                        bleCallBack.scanCallBack(scanState);
                        CommonLog.i(className,"返回消息 "+ "state " + scanState);
                    }

                    break;
                case WHAT_COMMON_SERVICE_SEND_BLE_CONNECT: //连接状态
                    int connectState = msg.getData().getInt("state");
                    CommonLog.i(className,"收到消息 "+ "state " + connectState + " bleManagerCallBack  " + bleCallBack);
                    if(bleCallBack != null) bleCallBack.connectCallBack(connectState);
                    break;

            }
        }
    };

    /**
     * 服务管理器
     **/
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            callbackMessenger = new Messenger(replyHandler);
            // The callback registration is sent before the pending requests below, so the service
            // holds replyMessenger before their replies are produced.
            Message message = Message.obtain(null, WHAT_COMMON_SERVICE_SEND_COMMON_CALLBACK);
            message.replyTo = callbackMessenger;
            try {
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (pendingScan) {
                pendingScan = false;
                // Passing null keeps the stored callback; serviceMessenger is now set, so scanBle
                // sends at once.
                scanBle(pendingScanType, null);
            }
            if (pendingConnect != null) {
                // The held bundle is sent unchanged, then cleared so a later connection does not
                // resend it.
                CommonServiceUtil.sendMsg(serviceMessenger, WHAT_COMMON_SERVICE_SEND_BLE_CONNECT, pendingConnect);
                pendingConnect = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            CommonLog.i(className,"绑定服务失败");
            // With serviceMessenger null, scanBle and connectBle are held until the next connection,
            // stopScanBle and disConnect drop what is held, and the next getInstance binds again.
            serviceMessenger = null;
        }
    };

    /**
     * 开始连接蓝牙
     *
     * @param readyType         搜索设备类型
     * @param phoneSn          设备sn码
     * @param bleManagerCallBack 回调
     */
    public void connectBle(int readyType, String phoneSn, String mac, BleManagerCallBack bleManagerCallBack) {
        CommonLog.d(className, "发送开始连接 " + bleManagerCallBack);
        if (bleManagerCallBack != null){
            this.bleCallBack = bleManagerCallBack;
        }
        // A fresh bundle per call, keyed the way CommonService reads it.
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", readyType);
        mBundle.putString("mac",mac);
        mBundle.putString("device_sn",phoneSn);
        // If the service is not bound yet, the request is held and sent on connection.
        if (serviceMessenger == null) {
            // A second connect before binding overwrites the first; only the latest is sent on
            // connection.
            pendingConnect = mBundle;
            return;
        }
        CommonServiceUtil.sendMsg(serviceMessenger, WHAT_COMMON_SERVICE_SEND_BLE_CONNECT, mBundle);
    }

    /**
     * 断开蓝牙
    *  */
    public void disConnect(){
        // While unbound nothing can be sent, so disconnecting only cancels a held connect.
        if (serviceMessenger == null) {
            pendingConnect = null;
            return;
        }
        CommonServiceUtil.sendMsg(serviceMessenger, WHAT_COMMON_SERVICE_SEND_BLE_DIS_CONNECT);
    }

    /**
     * 开始搜索蓝牙
     *
     * @param maxReadyType          搜索设备类型
     * @param bleManagerCallBack 回调
     */
    public void scanBle(int maxReadyType, BleManagerCallBack bleManagerCallBack) {
        // Before binding completes the callback is stored and the scan is sent on connection.
        if (bleManagerCallBack != null) {
            this.bleCallBack = bleManagerCallBack;
        }
        if(serviceMessenger == null) {
            pendingScan = true;
            pendingScanType = maxReadyType;
            return;
        }
        CommonLog.d(className, "发送开始扫描 " + bleManagerCallBack);
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", maxReadyType);
        CommonServiceUtil.sendMsg(serviceMessenger, WHAT_COMMON_SERVICE_SEND_BLE_SCAN, mBundle);
    }

    /**
     * 停止搜索蓝牙
    *  */
    public void stopScanBle() {
        // While unbound, stopping only cancels a held scan; nothing is sent.
        if(serviceMessenger == null) {
            pendingScan = false;
            return;
        }
        CommonServiceUtil.sendMsg(serviceMessenger, WHAT_COMMON_SERVICE_SEND_BLE_STOP_SCAN);
    }

    /**
     * 回调
     **/
    public interface BleManagerCallBack {
        /**
         * 扫描状态返回
        * */
        void scanCallBack(int state);
        /**
         * 连接状态
        * */
        void connectCallBack(int state);
    }

}
