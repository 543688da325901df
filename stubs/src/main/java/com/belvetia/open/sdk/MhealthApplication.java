// Stand-in for the blood pressure meter SDK's connection API (com.belvetia.open.sdk: MhealthApplication and the
// bluetooth classes beside the ConnectProtocol the tree holds; the vendor's library, not served): a device, not
// rebuilt. It answers as a phone with no meter nearby: a connect reports that none was found.
package com.belvetia.open.sdk;

import android.content.Context;

import com.belvetia.open.sdk.bluetooth.BluetoothConnector;
import com.belvetia.open.sdk.bluetooth.ConnectStatus;

public class MhealthApplication {
    private static MhealthApplication instance;
    private BluetoothConnector.ConnectStatusListener statusListener;
    private BluetoothConnector.ExceptionListener exceptionListener;
    private BluetoothConnector.MeasureDataListener dataListener;

    private MhealthApplication() {
    }

    public static synchronized MhealthApplication getInstance(Context context) {
        if (instance == null) {
            instance = new MhealthApplication();
        }
        return instance;
    }

    public void registerListeners(BluetoothConnector.ConnectStatusListener statusListener,
            BluetoothConnector.ExceptionListener exceptionListener,
            BluetoothConnector.MeasureDataListener dataListener) {
        this.statusListener = statusListener;
        this.exceptionListener = exceptionListener;
        this.dataListener = dataListener;
    }

    /** No meter answers here: the connect fails at once. */
    public void beginConnect() {
        if (statusListener != null) {
            statusListener.onConnectStatusChanged(ConnectStatus.CONNECTING, "正在连接血压计");
            statusListener.onConnectStatusChanged(ConnectStatus.CONNECT_FAILED, "未找到血压计");
        }
    }
}
