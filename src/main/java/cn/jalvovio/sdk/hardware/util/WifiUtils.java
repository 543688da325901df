/*
 * Wraps the system WifiManager to read and toggle the Wi-Fi switch, read the connected network
 * name, and log Wi-Fi state changes through a broadcast receiver. unregisterWifiReceiver acts only
 * after registerWifiReceiver has created the receiver held in mReceive. It then clears that field,
 * so the next registration builds a new receiver.
 */
package cn.jalvovio.sdk.hardware.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class WifiUtils {
    private Context _Context;
    private WifiManager _WifiManager;
    private WifiStateBroadcastReceive mReceive;

    public WifiUtils(Context context) {
        this._Context = context;
        // The application context is used for the service lookup, while the given context is kept
        // for registering and unregistering the receiver.
        _WifiManager = (WifiManager) _Context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 关闭Wifi
     *
     * @return 关闭成功/失败
     */
    public boolean cloaseWifi() {
        // Returns true without a call when Wi-Fi is already off; otherwise the result is whatever
        // setWifiEnabled reports.
        if (!getWifiState()) {
            return true;
        }
        return _WifiManager.setWifiEnabled(false);
    }

    public String getSSID() {
        WifiInfo wifiInfo = _WifiManager.getConnectionInfo();
        return wifiInfo != null ? wifiInfo.getSSID() : null;
    }

    /**
     * 获取Wifi开关状态
     */
    public boolean getWifiState() {
        return _WifiManager.isWifiEnabled();
    }

    /**
     * 打开Wifi
     *
     * @return 打开成功/失败
     */
    public boolean openWifi() {
        // Mirrors cloaseWifi: it returns true at once when Wi-Fi is already on.
        if (getWifiState()) {
            return true;
        }
        return _WifiManager.setWifiEnabled(true);
    }

    /**
     * 注册Wifi更改广播
     */
    public void registerWifiReceiver() {
        if (mReceive == null) {
            mReceive = new WifiStateBroadcastReceive();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        _Context.registerReceiver(mReceive, filter);
    }

    /***
     * 注销Wifi更改广播
     */
    public void unregisterWifiReceiver() {
        if (mReceive != null) {
            _Context.unregisterReceiver(mReceive);
            mReceive = null;
        }
    }

    class WifiStateBroadcastReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            /** 获取Wifi开关状态值 */
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            // A missing extra defaults to 0, which equals WIFI_STATE_DISABLING; states outside the
            // four cases, such as WIFI_STATE_UNKNOWN, log nothing.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    /** Wifi关 */
                    Log.d("device","onReceive: Wifi"+"\u5df2\u5173\u95ed");
                    break;

                case WifiManager.WIFI_STATE_DISABLING:
                    /** Wifi正在关闭 */
                    Log.d("device","onReceive: Wifi"+"\u6b63\u5728\u5173\u95ed...");
                    break;

                case WifiManager.WIFI_STATE_ENABLED:
                    Log.d("device","onReceive: Wifi"+"\u5df2\u6253\u5f00");
                    break;

                case WifiManager.WIFI_STATE_ENABLING:
                    Log.d("device","onReceive: Wifi\u6b63\u5728\u6253\u5f00...");
                    break;
            }
        }
    }

}
