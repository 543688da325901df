/*
 * Bridges Bluetooth LE events from a common service to a single state listener. A caller creates
 * an object with getInstance, sets an OnStateChangeListener, calls registerReceiver so
 * MyBroadcastReceiver gets broadcasts, and calls connect to start a connection through
 * CommonServiceManager. The receiver turns the integer "what" extra of each broadcast into a
 * DataSourceState and an action string for the listener. release undoes both the registration and
 * the connection.
 */
package cn.garrotro.miao.sport.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.garrotro.miao.dataswap.BaseApplication;
import cn.garrotro.miao.dataswap.service.CommonServiceManager;
import cn.garrotro.miao.dataswap.service.CommonServiceUtil;
import cn.garrotro.miao.utils.LogUtil;

public class BleUtils {

    private Context context;

    private BaseApplication app;
    public static String BLE_STATE_ACTION = "ble_state";
    public static String REFRESH_COMPLETE_ACTION = "refresh_complete";
    public static String CONNECT_COMPLETE_ACTION = "connect_complete";
    public static String CONNECT_FAILED_ACTION = "connect_faile";
    public static String BLE_VALUE_EXTRA = "ble_value";
    /**
     * Same value as the failure code handled as case 3 in MyBroadcastReceiver.
     */
    public static int FAILED_WHAT = 3;

    /**
     * 广播接收器
     */
    private BroadcastReceiver receiver;
    /**
     * 状态切换监听
     */
    private OnStateChangeListener listener;
    /**
     * 获取监听
     */
    public OnStateChangeListener getStateChangeListener() {

        return listener;
    }
    /**
     * 设置状态切换监听
     */
    public void setStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;

    }
    /**
     * 注册接收器
     */
    public void registerReceiver(String action) {

        // Only one receiver is kept: a previously registered one is unregistered first, so calling
        // this twice does not leave two receivers sending duplicate callbacks. With a null context
        // the old receiver is dropped without being unregistered.
        if (null != receiver && null != context) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        receiver = new MyBroadcastReceiver();
        CommonServiceUtil.registerBleReceiver(context,receiver,action);
    }
    private static BleUtils instance;
    /**
     * 创建并返回新实例
     */
    public static BleUtils getInstance(Context context) {

        // Each call builds a new object and overwrites the static field, so the listener, receiver
        // and app set on an earlier object are not carried over.
        instance = new BleUtils(context);
        return instance;

    }
    /**
     * 私有构造方法
     */
    private BleUtils(Context context) {
        this.context = context;
    }

    private boolean connected = false;

    /**
     * Stores the application for release, then asks CommonServiceManager to connect. type must
     * hold a decimal integer, since Integer.valueOf throws NumberFormatException otherwise, and a
     * null or empty type skips the connection.
     */
    public void connect(BaseApplication application,String type,String deviceNo,String pricinpal) {
        this.app = application;
        if (!TextUtils.isEmpty(type)) {
            CommonServiceManager.getInstance(application).connectBle(Integer.valueOf(type),
                    deviceNo,pricinpal, new CommonServiceManager.BleManagerCallBack() {
                        @Override
                        public void scanCallBack(int ret) {
                        }

                        @Override
                        public void connectCallBack(int ret) {
                            connected = true;
                        }
                    });
        }
    }


    /**
     * 广播接收器内部类
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // DEVICE_HAVE is the default, so codes 4 and 6 and any unlisted code report
            // DEVICE_HAVE in the final refresh callback.
            DataSourceState state = DataSourceState.DEVICE_HAVE;
            int code = intent.getIntExtra("what",0);
            // Every path ends in the refresh callback below. For example, code 3 makes the
            // listener see CONNECT_FAILED_ACTION and then REFRESH_COMPLETE_ACTION, both with
            // DEVICE_BlUE_TOOTH_ERROR.
            switch (code) {
                case 4:
                        LogUtil.d("BLE_LOG", "BLE:" + "扫描时间结束，停止扫描...");

                    break;
                case 2:
                        LogUtil.d("BLE_LOG", "BLE:" + "发现服务");
                    state = DataSourceState.DEVICE_HAVE;
                    if (null!=listener){
                        listener.onStateChange(state,CONNECT_COMPLETE_ACTION);
                    }

                    break;
                case 3:
                    LogUtil.d("BLE_LOG", "BLE:" + "连接失败");
                    state = DataSourceState.DEVICE_BlUE_TOOTH_ERROR;
                    if (null!=listener){
                        listener.onStateChange(state,CONNECT_FAILED_ACTION);
                    }

                    break;
                case 5:
                    LogUtil.d("BLE_LOG", "BLENiu:" + "连接状态改变 ");
                    // A disconnect (state false) sends a failure callback; a true state only sets
                    // the state that the refresh callback carries.
                    boolean isconnected = intent.getBooleanExtra("state", false);
                    if (isconnected) {
                        state = DataSourceState.DEVICE_HAVE;
                    } else {
                        state = DataSourceState.DEVICE_BlUE_TOOTH_ERROR;
                        if (null!=listener){
                            listener.onStateChange(state,CONNECT_FAILED_ACTION);
                        }
                    }
                    break;
                case 6:
                    LogUtil.d("BLE_LOG", "BLE:" + "操作结果返回");
                    String result = intent.getStringExtra("content");
                    if (null!=listener){
                        // The id passed is always 1, and content is null when the broadcast has no
                        // content extra.
                        listener.onBLEDataResp(1,result);
                    }
                    break;
            }
            if(null!=listener) {
                listener.onStateChange(state,REFRESH_COMPLETE_ACTION);
            }
        }

    }

    public void release(){
        // Exceptions from either step are caught and dropped, so release does not throw; receiver
        // is not cleared here.
        try {
            if (null!=receiver){
                context.unregisterReceiver(receiver);
            }
            if (null!=app){
                CommonServiceManager.getInstance(app).disConnect();
            }
        }catch (Exception e){

        }
    }



    /**
     * 状态改变接口
     *
     */
    public interface OnStateChangeListener {
        public void onStateChange(DataSourceState state, String action);

        public void onBLEDataResp(int id,String content);
    }

}
